/*
 * Binds VideoData entries to RecyclerView rows, using a separate BannerAds layout for positions
 * whose entry is null, and keeps a position-keyed multi-select state for video rows. Video rows
 * show the title, the date and a Glide thumbnail loaded from the file path. Depending on stored
 * preferences, they can also show the file size and resolution. A long press swaps the options
 * icon for a checkbox on every row and toggles the pressed row; taps then toggle rows until none
 * remain. A tap outside that mode asks VideoListActivity to play the video, and every selection
 * change repaints through notifyDataSetChanged and reports to BottomMenuHandlar.
 */
package selremex.videoplayer.videodownload.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import selremex.videoplayer.videodownload.Activityes.VideoListActivity;
import selremex.videoplayer.videodownload.Model.VideoData;
import selremex.videoplayer.videodownload.R;
import selremex.videoplayer.videodownload.Utility.Utility;
import selremex.videoplayer.videodownload.Utility.preferences;

public class VideoListAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes that getItemViewType returns and that onCreateViewHolder and
     * onBindViewHolder switch on.
     */
    private static final int BannerAds = 0;
    private static final int ITEM = 1;
    /**
     * May hold null entries, each shown as a BannerAds row. These slots count toward getItemCount
     * and toward the positions used as selection keys.
     */
    private List<VideoData> VideoListData;
    /**
     * Selected positions. False is never stored, so size() is the selected count.
     */
    private SparseBooleanArray mSelectedItemsIds;
    public boolean multi_select_flag=false;
    private HashMap<Integer, Boolean> checkBoxStates= new HashMap<>();
    /**
     * Positions where the checkbox replaces the options icon.
     */
    private SparseBooleanArray mSelectedItemsCheck;
    Context mContext;
    VideoListActivity activity;

    /**
     * The activity also serves as the Context for resources and as the Glide owner.
     */
    public VideoListAdapter(List<VideoData> VideoList, VideoListActivity videoList){
        this.VideoListData=VideoList;
        this.activity=videoList;
        mContext=videoList;
        mSelectedItemsIds = new SparseBooleanArray();
        mSelectedItemsCheck=new SparseBooleanArray();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for an unknown viewType, but getItemViewType only yields the two handled
        // codes.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case BannerAds:
                View itemViewAds = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_admob, parent, false);
                viewHolder =new BannerAdsVH(itemViewAds);
                break;
            case ITEM:
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_video_listing, parent, false);
                viewHolder=new MyViewHolder(itemView);
                break;
        }
        return viewHolder;
    }



    // Initializable holder for Listview
    public  class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView tvVideoListingName;
        public ImageView idIvVideoOption;
        public LinearLayout llVideoList;
        public TextView tvVideoListingSize,tvVideoListingDuration,tvVideoListingResolution,tvVideoListingDate;
        public ImageView tvVideoListingThumbnail;
        public CheckBox checkbox;




        public MyViewHolder(View itemView) {
            super(itemView);

            tvVideoListingName=itemView.findViewById(R.id.tvVideoListingName);
            idIvVideoOption=itemView.findViewById(R.id.idIvVideoOption);
            llVideoList=itemView.findViewById(R.id.llVideoList);
            tvVideoListingThumbnail=itemView.findViewById(R.id.tvVideoListingThumbnail);
            tvVideoListingSize=itemView.findViewById(R.id.tvVideoListingSize);
            tvVideoListingDuration=itemView.findViewById(R.id.tvVideoListingDuration);
            tvVideoListingResolution=itemView.findViewById(R.id.tvVideoListingResolution);
            tvVideoListingDate=itemView.findViewById(R.id.tvVideoListingDate);
            checkbox=itemView.findViewById(R.id.cb_checkbox_list);




        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // video is null for an ad slot and is read only in the ITEM branch.
        VideoData video= VideoListData.get(position);

        // BannerAds rows get no binding; their inflated layout is shown as is.
        int type = getItemViewType(position);
        switch (type) {
            case BannerAds:
                break;
            case ITEM:
                final MyViewHolder holder = (MyViewHolder) viewHolder;
                holder.tvVideoListingName.setText(video.getTitle());
                // The size is read from the file on disk at each bind. File.length returns 0 for a
                // missing file, and that value is then formatted by Utility.getFileSize.
                if (preferences.getSize(activity, "size")) {
                    holder.tvVideoListingSize.setVisibility(View.VISIBLE);
                    holder.tvVideoListingSize.setText(Utility.getFileSize(new File(VideoListData.get(position).getPath()).length()));
                } else {
                    holder.tvVideoListingSize.setVisibility(View.GONE);
                }
                if (preferences.getSize(activity, "resolution")) {

                    // Height comes first, so a height of 720 and a width of 1280 show as "720 X
                    // 1280".
                    holder.tvVideoListingResolution.setText(video.getHeight() + " X " + video.getWidth());
                    holder.tvVideoListingResolution.setVisibility(View.VISIBLE);
                }else {
                    holder.tvVideoListingResolution.setVisibility(View.GONE);
                }

                holder.tvVideoListingDate.setText(video.getDate());
                holder.idIvVideoOption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Passes the bind-time position, which counts any BannerAds slots before
                        // it.
                        activity.showVideoOption(position);
                    }
                });
                final RequestOptions requestOptions1 = new RequestOptions();
                requestOptions1.placeholder(R.drawable.video_placeholder);
                requestOptions1.centerCrop();
                Glide.with(activity).load(video.getPath()).apply(requestOptions1).into(holder.tvVideoListingThumbnail);

                // Apply the selection state to the row
                Boolean checked=mSelectedItemsIds.get(position);
                // The boxed result of SparseBooleanArray.get is never null, so unselected rows
                // always take the else branch and a recycled row gets its color and checkbox
                // reset.
                if (checked != null) {
                    if (checked) {
                        holder.llVideoList.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
                        holder.checkbox.setChecked(true);
                    } else {

                        holder.llVideoList.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
                        holder.checkbox.setChecked(false);
                    }

                }
                // Rows without a flag show the options icon again, so clearing mSelectedItemsCheck
                // restores normal rows.
                Boolean selectCheck=mSelectedItemsCheck.get(position);
                if (selectCheck != null) {
                    if (selectCheck) {
                        holder.idIvVideoOption.setVisibility(View.GONE);
                        holder.checkbox.setVisibility(View.VISIBLE);
                    } else {

                        holder.checkbox.setVisibility(View.GONE);
                        holder.idIvVideoOption.setVisibility(View.VISIBLE);
                    }

                }
                holder.llVideoList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // toggling the views if the long press is activated
                        if (multi_select_flag) {
                            toggleSelection(position);
                            // Deselecting the last row hides every checkbox. This includes
                            // BannerAds positions, whose keys are stored but never read during
                            // binding.
                            if (getSelectedCount() == 0) {
                                for (int i = 0; i < VideoListData.size(); i++) {
                                    selectViewCheck(i, false);
                                }
                            }
                        } else {
                            multi_select_flag = false;
                            activity.playVideo(position);
                        }

                    }
                });
                holder.llVideoList.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        // Checkboxes are enabled on all positions, each call repainting the list,
                        // and then the pressed row is toggled. A long press on a row that is
                        // already selected therefore deselects it while the checkboxes stay
                        // visible.
                        for(int i=0;i<VideoListData.size();i++){
                            selectViewCheck(i, true);
                        }
                        toggleSelection(position);
                        return true;
                    }
                });
                break;
        }

    }

    /**
     * Clears all selections and leaves multi-select mode.
     */
    public void removeSelection() {

        // New arrays replace the old ones, so arrays returned earlier by getSelectedIds go stale.
        mSelectedItemsIds = new SparseBooleanArray();
        mSelectedItemsCheck=new SparseBooleanArray();
        notifyDataSetChanged();
        multi_select_flag=false;
        activity.BottomMenuHandlar(mContext);

    }

    public boolean isMultiSelected() {
        return multi_select_flag;
    }

    @Override
    public int getItemCount() {
        return VideoListData.size();
    }


    // Null entries are ad slots
    @Override
    public int getItemViewType(int position) {

        // For [v0, v1, null], position 2 gives BannerAds and positions 0 and 1 give ITEM.
        return (VideoListData.get(position) == null) ? BannerAds : ITEM;
    }


    /**
     * Puts true or deletes the key, repaints, then leaves multi_select_flag true only while a
     * position remains selected. For example, selecting positions 0 and 3 and then deselecting 0
     * keeps the flag on with a count of 1.
     */
    public void selectView(int position, boolean value){

        if(value){
            mSelectedItemsIds.put(position,value);
        }
        else{
            mSelectedItemsIds.delete(position);
        }
        notifyDataSetChanged();
        if(!multi_select_flag){
            multi_select_flag=true;
        }

        if (getSelectedCount() <= 0) {
            multi_select_flag = false;
        }
        activity.BottomMenuHandlar(mContext);


    }

    /**
     * An absent key reads as false, so a position's first toggle selects it and the next one
     * removes it.
     */
    public void toggleSelection(int position) {
        selectView(position, !mSelectedItemsIds.get(position));
    }

    /**
     * Changes only the checkbox visibility state, not the selection or the flag.
     */
    public void selectViewCheck(int position, boolean value){

        if(value){
            mSelectedItemsCheck.put(position,value);
        }
        else{
            mSelectedItemsCheck.delete(position);
        }
        notifyDataSetChanged();

    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    /**
     * The live array, keyed by positions that include BannerAds slots.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    /**
     * Holder for rows whose entry is null; onBindViewHolder leaves it unchanged.
     */
    protected class BannerAdsVH extends RecyclerView.ViewHolder{

        private LinearLayout mLinearLayout;

        public BannerAdsVH(View itemView) {
            super(itemView);

            mLinearLayout=itemView.findViewById(R.id.unitads_related);
               }
    }
}
