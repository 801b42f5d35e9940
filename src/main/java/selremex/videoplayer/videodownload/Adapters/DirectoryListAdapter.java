/*
 * Binds a list of AlbumDetail folders to RecyclerView rows and keeps a multi-select state for
 * them, keyed by row position. A long press shows the checkbox area on every row and toggles the
 * pressed row. After that, taps toggle rows until none are left, which hides the checkboxes again.
 * A tap outside that mode increments Constant.FolderCount and asks the RegularVideo screen to show
 * that folder's videos. Every selection change calls notifyDataSetChanged so that onBindViewHolder
 * repaints from the two SparseBooleanArrays, and selectView and removeSelection call
 * BottomMenuHandlar so the screen can update its menu.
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

import java.util.HashMap;
import java.util.List;

import selremex.videoplayer.videodownload.Activityes.RegularVideo;
import selremex.videoplayer.videodownload.Model.AlbumDetail;
import selremex.videoplayer.videodownload.R;
import selremex.videoplayer.videodownload.Utility.Constant;

public class DirectoryListAdapter extends RecyclerView.Adapter<DirectoryListAdapter.MyViewHolder>{

    /**
     * The shown list, held by reference; row positions and selection keys index straight into it.
     */
    private List<AlbumDetail> VideoDirectoryList;
    /**
     * Used as the Glide owner and to open a folder; bottom-menu callbacks go through the separate
     * activity field instead.
     */
    private RegularVideo directoryList;
    Context mContext;
    /**
     * Positions the user has selected. Only true entries are stored because selectView deletes the
     * key on false, so size() is the selected count.
     */
    private SparseBooleanArray mSelectedItemsIds;
    /**
     * Positions whose checkbox area is shown. A long press fills it for every row, and it is
     * emptied when the last selection is removed.
     */
    private SparseBooleanArray mSelectedItemsCheck;
    /**
     * True while at least one row is selected; it decides whether a row tap toggles selection or
     * opens the folder.
     */
    public boolean multi_select_flag=false;
    private HashMap<Integer, Boolean> checkBoxStates= new HashMap<>();
    RegularVideo activity;

    public DirectoryListAdapter(RegularVideo activity, Context context, List<AlbumDetail> VideoDirectoryList, RegularVideo directoryList){
        this.VideoDirectoryList=VideoDirectoryList;
        this.directoryList=directoryList;
        mContext=context;
        this.activity=activity;
        mSelectedItemsIds = new SparseBooleanArray();
        mSelectedItemsCheck=new SparseBooleanArray();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_directory, parent, false);

        return new MyViewHolder(itemView);
    }

    // Initializable holder for Listview
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDirectoryName;
        public LinearLayout wrapperLL,checkboxLL;
        public ImageView idIvDirectoryBitmap;
        public ImageView idIvDirectoryBitmap1;
        public ImageView idIvDirectoryBitmap2;
        public TextView tvDirectoryTotalVideo;
        public CheckBox checkbox;





        public MyViewHolder(View view){
            super(view);
          tvDirectoryName=view.findViewById(R.id.tvDirectoryName);
            wrapperLL=view.findViewById(R.id.wrapperLL);
            checkboxLL=view.findViewById(R.id.ll_checkbox);
          idIvDirectoryBitmap=view.findViewById(R.id.idIvDirectoryBitmap);
          idIvDirectoryBitmap1=view.findViewById(R.id.idIvDirectoryBitmap1);
          idIvDirectoryBitmap2=view.findViewById(R.id.idIvDirectoryBitmap2);
          tvDirectoryTotalVideo=view.findViewById(R.id.tvDirectoryTotalVideo);
          checkbox=view.findViewById(R.id.checkbox);

        }
    }


// Initializable view inside onBindViewHolder
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        AlbumDetail ad= VideoDirectoryList.get(position);
        holder.tvDirectoryName.setText(ad.getFoldername());
        holder.tvDirectoryTotalVideo.setText("Local Videos: "+ad.getTotalVideo());
        final RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.video_placeholder);
        requestOptions.centerCrop();
        // The same source from getSize is loaded into all three image views; only the first gets
        // the placeholder and center crop.
        Glide.with(directoryList).load(ad.getSize()).apply(requestOptions).into(holder.idIvDirectoryBitmap);
        Glide.with(directoryList).load(ad.getSize()).into(holder.idIvDirectoryBitmap1);
        Glide.with(directoryList).load(ad.getSize()).into(holder.idIvDirectoryBitmap2);


        // SparseBooleanArray.get returns a primitive false for absent keys, so the boxed value is
        // never null. Unselected rows therefore take the else branch, which resets a recycled
        // view's color and checkbox.
        Boolean checked=mSelectedItemsIds.get(position);
        if (checked != null) {
            if (checked) {
                holder.wrapperLL.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
                holder.checkbox.setChecked(true);

            } else {

                holder.wrapperLL.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
                holder.checkbox.setChecked(false);
            }

        }
        // The same autoboxing applies here: rows without a flag get GONE, so checkbox areas
        // disappear once mSelectedItemsCheck is cleared.
        Boolean selectCheck=mSelectedItemsCheck.get(position);
        if (selectCheck != null) {
            if (selectCheck) {

                holder.checkboxLL.setVisibility(View.VISIBLE);



            } else {

                holder.checkboxLL.setVisibility(View.GONE);
            }

        }
        // The listener uses the position captured at bind time; selection keys are adapter
        // positions, not item identities.
        holder.wrapperLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // toggling the views if the long press is activated
                if(multi_select_flag){
                    toggleSelection(position);
                    // Once the last row is deselected, checkbox areas are hidden on all rows;
                    // selectView has already cleared multi_select_flag by then.
                    if(getSelectedCount()==0){
                        for(int i=0;i<VideoDirectoryList.size();i++){
                            selectViewCheck(i, false);
                        }
                    }
                }else{
                    multi_select_flag=false;
                    Constant.FolderCount = Constant.FolderCount + 1;
                    directoryList.showVideoListing(position);
                }

            }
        });
        holder.wrapperLL.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Each call triggers a full notifyDataSetChanged, so a list of n folders repaints
                // n times before the toggle.
                for(int i=0;i<VideoDirectoryList.size();i++){
                    selectViewCheck(i, true);
                }
                // The pressed row flips its state. A long press on a row that is already selected
                // deselects it, which leaves zero selected while the checkboxes stay visible.
                toggleSelection(position);
                return true;
            }
        });

  }

    /**
     * Clears all selections and leaves multi-select mode.
     */
    public void removeSelection() {

        // Fresh arrays replace the old ones, so any array obtained earlier from getSelectedIds no
        // longer reflects the adapter.
        mSelectedItemsIds = new SparseBooleanArray();
        mSelectedItemsCheck=new SparseBooleanArray();
        notifyDataSetChanged();
        multi_select_flag=false;
        activity.BottomMenuHandlar(mContext);

    }

    public boolean isMultiSelected() {
        return multi_select_flag;
    }
    /**
     * Stores true, or removes the key for false, then repaints. The flag ends true only if at
     * least one position remains selected; for example, deselecting the only selected row drops
     * the count to 0 and clears it.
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
     * Shows or hides one row's checkbox area without touching the selection or the flag.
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

    /**
     * An absent position reads as false, so a first toggle selects it and the next one removes it.
     */
    public void toggleSelection(int position) {
        selectView(position, !mSelectedItemsIds.get(position));
    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    /**
     * Returns the live array, whose keys are the selected positions, each mapped to true.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    @Override
    public int getItemCount() {
        return VideoDirectoryList.size();
    }


}
