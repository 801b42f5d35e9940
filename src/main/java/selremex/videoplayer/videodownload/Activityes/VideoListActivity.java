/*
 * Lists the videos in one directory and lets the user play, share, delete, inspect, sort and
 * multi-select them, with interstitial and banner ads placed around playback. The directory path
 * arrives as an intent extra, and an AsyncTask scans it off the UI thread, builds VideoData
 * entries, sorts them by the saved sort choice and hands them to the adapter's list on the UI
 * thread. Single-item actions run from a per-row bottom sheet, and bulk actions run from a bottom
 * bar driven by the adapter's selection state. Deletions are reported back to the caller through
 * the IS_DELETED result extra and through the static RegularVideo.IsneedRefresh flag.
 */
package selremex.videoplayer.videodownload.Activityes;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

import selremex.videoplayer.videodownload.ActivityAboutUs;
import selremex.videoplayer.videodownload.Adapters.VideoListAdapter;
import selremex.videoplayer.videodownload.Fragments.BottomSheetFragment;
import selremex.videoplayer.videodownload.Model.VideoData;
import selremex.videoplayer.videodownload.MyApplication;
import selremex.videoplayer.videodownload.R;
import selremex.videoplayer.videodownload.Utility.ConnectionDetector;
import selremex.videoplayer.videodownload.Utility.Constant;
import selremex.videoplayer.videodownload.Utility.Utility;
import selremex.videoplayer.videodownload.Utility.preferences;
import selremex.videoplayer.videodownload.Utility.Function;

public class VideoListActivity extends AppCompatActivity {
    /**
     * Also used as the tag under which the refresh bottom sheet is shown.
     */
    private static final String TAG = VideoListActivity.class.getSimpleName();
    //BottomSheetFragment
    BottomSheetFragment Bottomfragment;
    /**
     * Created once in onCreate; GoogleBannerAd builds its own detector and checks connectivity
     * again.
     */
    ConnectionDetector cd;
    /* true directory is  scanning.*/
    private boolean isScanningList;
    private boolean resolution;
    private boolean thumbnail;
    private boolean location;
    private boolean length;
    private boolean size;
    private boolean file_extention;
    /**
     * Index into vdList of the row whose option sheet was opened last; -1 means no row has been
     * chosen yet, and the share and delete handlers check for that value.
     */
    int selectedPos = -1;
    /**
     * Becomes true after any single-item delete succeeds and is sent back to the caller as
     * IS_DELETED when the screen closes.
     */
    private boolean isDeleted = false;
    private Toolbar toolbar;
    //    google addmob,fb ad
    int Pos;
    String group_pos = "0";
    /**
     * Connectivity read once in onCreate; later decisions in playVideo use this snapshot, not a
     * fresh check.
     */
    Boolean isInternetPresent = false;
    /**
     * Random pick between the two interstitial providers when FolderCount reaches 2.
     */
    int posads;
    private InterstitialAd interstitialAdVidelist;
    com.facebook.ads.InterstitialAd interstitialAdfb;
    //Adapter
    VideoListAdapter mAdapter;
    /**
     * Backing data for the RecyclerView; every change to it is followed by a notifyDataSetChanged
     * call on mAdapter.
     */
    ArrayList<VideoData> vdList = new ArrayList<>();
    //menu option
    Menu menuOption;
    //Recylerview
    RecyclerView rvVideoList;

    /**
     * Directory being listed, taken from the "directory_path" extra; playback rebuilds a file path
     * by joining it with a title, and the toolbar title is its last segment.
     */
    String path;

    // sort
    String[] listItems;
    /**
     * Labels of the field chooser, loaded when that dialog opens; fieldItemArrayload matches them
     * by text.
     */
    String[] listField;

    //    GoogleAdd
    AdView mAdView;
//    for action bar
    private ImageButton menu_allselect, menu_delete;
    /**
     * Bottom action bar shown while at least one row is selected.
     */
    LinearLayout lin_bottom_menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Ad setup comes before any views are found, so the interstitial paths below must not
        // touch views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        // The connectivity snapshot gates both the folder interstitial and the ad requests below.
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        try {
            // When the shared folder counter reaches 2 and the device is online, one interstitial
            // is scheduled and the counter goes back to 0 inside the delayed task, so the next two
            // folder opens must happen before another one shows.
            if (Constant.FolderCount == 2 && isInternetPresent) {

                // nextInt(1) returns a value in the range 0 up to but not including 1.
                posads = new Random().nextInt(1);
                if (posads == 2) {
                    interstitialAdfb = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_Intertial_ad));
                    if (isInternetPresent)
                        interstitialAdfb.loadAd();
                    // Posting with a 50 ms delay lets onCreate finish before the full-screen ad is
                    // shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            /* runs on UI thread */
                            Constant.FolderCount = 0;
                            // Only attaches the listener; the ad is shown from its onAdLoaded
                            // callback.
                            show_fb_full_ads();
                        }
                    }, 50);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            /* runs on UI thread */
                            Constant.FolderCount = 0;
                            // Uses the interstitial held statically by RegularVideo, not the one
                            // this screen requests.
                            RegularVideo.displayInterstitial();
                        }
                    }, 50);
                }
            }
        } catch (Exception e) {
            // Any failure here only skips the ad; the list still loads.
            e.printStackTrace();
        }
        // The interstitial is preloaded here so that playVideo can show it later without waiting.
        if (isInternetPresent) {
            requestInterstitial();
            GoogleBannerAd();
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar must be set as the action bar before getSupportActionBar is called below;
        // otherwise it returns null.
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
//        For action menu specified image button
        lin_bottom_menu = findViewById(R.id.lin_bottom_menu);
        menu_allselect = findViewById(R.id.menu_allselect);
        menu_delete = findViewById(R.id.menu_delete);
        // initView must run before fillOfflineData, because that method notifies mAdapter.
        initView();
        onBottomMenuClickEvent();
        // The caller must supply extras; getExtras() returning null would throw here.
        Bundle bundle = getIntent().getExtras();
        if (bundle.getString("directory_path") != null) {
            path = bundle.getString("directory_path");
            // The title is the text after the last slash, so "/storage/Movies" shows "Movies".
            setTitle(path.substring(path.lastIndexOf("/") + 1));
            fillOfflineData(path);
        }

    }

    /**
     * Binds the adapter to vdList with a vertical list layout; fieldItemArrayload repeats this
     * setup with a new adapter.
     */
    private void initView() {
        rvVideoList = findViewById(R.id.rvVideoList);
        mAdapter = new VideoListAdapter(vdList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvVideoList.setLayoutManager(mLayoutManager);
        rvVideoList.setItemAnimator(new DefaultItemAnimator());
        rvVideoList.setAdapter(mAdapter);
    }

    /**
     * Loads a banner into the layout's adView, which becomes visible only once onAdLoaded fires;
     * offline, the view is hidden.
     */
    public void GoogleBannerAd() {
        mAdView = findViewById(R.id.adView);
        if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    mAdView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that covers the screen.
                }

                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when when the user is about to return to the app after tapping on an ad.
                }
            });
        } else
            mAdView.setVisibility(View.GONE);
    }

    /**
     * Empties the visible list at once, then fills it from the background scan; isScanningList
     * stays false here, so onPostExecute appends without clearing again and shows no count toast.
     */
    private void fillOfflineData(String directory) {
        vdList.clear();
        mAdapter.notifyDataSetChanged();
        new async_FetchVideosListFromDirectory().execute(directory);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Opens a bottom sheet with Share, Delete and Details for one row; the position is stored in
     * selectedPos so that the click handlers, which run later, read the same index.
     */
    public void showVideoOption(int position) {
        selectedPos = position;
        View view = getLayoutInflater().inflate(R.layout.bottomsheet_video_option, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        TextView videoOption_Share = dialog.findViewById(R.id.videoOption_Share);
        TextView videoOption_Delete = dialog.findViewById(R.id.videoOption_Delete);
        TextView videoOption_Details = dialog.findViewById(R.id.videoOption_Details);


        videoOption_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedPos > -1) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    // Builds a content URI through the FileProvider registered under packageName +
                    // ".provider", so the receiving app can read the file without direct
                    // file-system access.
                    Uri screenshotUri = FileProvider.getUriForFile(VideoListActivity.this, getPackageName() + ".provider", new File(vdList.get(selectedPos).getPath()));
                    // Without this flag, the app that receives the share could not open the
                    // content URI.
                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sharingIntent.setType("video/*");
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                    startActivity(Intent.createChooser(sharingIntent, "Share video using"));
                }
                dialog.dismiss();
            }
        });
        // Asks for confirmation first; the sheet is dismissed at once, while the confirmation
        // dialog stays open on its own.
        videoOption_Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedPos > -1) {
                    new AlertDialog.Builder(VideoListActivity.this, R.style.AlertDialogCustom)
                            .setTitle("Confirmation")
                            .setMessage("Do you really want to delete this video?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // The file is deleted first; the media index entry, the list
                                    // row and the refresh flags change only if that delete returns
                                    // true, so a failed delete leaves everything as it was.
                                    File mOutPutFile = new File(vdList.get(selectedPos).getPath());
                                    if (mOutPutFile.delete()) {
                                        Utility.DeleteContentResolverValue(VideoListActivity.this, vdList.get(selectedPos).getPath());
                                        vdList.remove(selectedPos);
                                        mAdapter.notifyDataSetChanged();
                                        // Tells the other screen to rescan, and isDeleted carries
                                        // the same news back through the activity result.
                                        RegularVideo.IsneedRefresh = true;
                                        isDeleted = true;
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, null).show();


                }
                dialog.dismiss();
            }
        });
        // Unlike Share and Delete, this handler does not check selectedPos for -1.
        videoOption_Details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The size comes from the file's current length, not from the stored size string;
                // Utility.getFileSize formats the byte count.
                String size = Utility.getFileSize(new File(vdList.get(selectedPos).getPath()).length());
                AlertDialog.Builder builder = new AlertDialog.Builder(VideoListActivity.this, R.style.AlertDialogCustom);
                // Height and width show the fixed 500 and 720 that the scan stores for every
                // video.
                builder.setMessage("Title: "+vdList.get(selectedPos).getTitle()+ "\n\nDuration: "+vdList.get(selectedPos).getDuration()+ "\n\nSize: "+size+
                        "\n\nDate: "+vdList.get(selectedPos).getDate()+ "\n\nHeight-Width: "+vdList.get(selectedPos).getHeight()+"x"+vdList.get(selectedPos).getWidth()+
                        "\n\nPath: "+vdList.get(selectedPos).getPath())
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int id) {
                                Log.e("detail", vdList.get(selectedPos).toString());
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is kept in menuOption because BottomMenuHandlar later hides and shows items 0
        // and 1 by index.
        getMenuInflater().inflate(R.menu.menu, menu);
        menuOption = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The Up arrow returns the same IS_DELETED result as the back button, so the caller
            // learns of deletions either way.
            case android.R.id.home:
                Intent resultIntent = new Intent();
                resultIntent.putExtra("IS_DELETED", isDeleted);
                setResult(RESULT_OK, resultIntent);
                finish();
                return true;
            case R.id.menu_refresh:
                // Create an instance of the dialog fragment and show it
                Bottomfragment = new BottomSheetFragment();
                Bottomfragment.show(getSupportFragmentManager(), TAG);
                Bottomfragment.setCancelable(false);
                // Set before execute so that onPostExecute clears the list and closes the sheet.
                isScanningList = true;
                // Rescans the same directory; with isScanningList set, onPostExecute replaces the
                // list and shows the count toast.
                new async_FetchVideosListFromDirectory().execute(path);
                return true;

            case R.id.menu_option:
                showOptionMenuBootom();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Shows the overflow sheet with Sort, Field, Share-app and About entries; each entry dismisses
     * the sheet after opening its own dialog or activity.
     */
    public void showOptionMenuBootom() {
        View view = getLayoutInflater().inflate(R.layout.bottomsheet_menu_option, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        TextView menuOption_Sort = dialog.findViewById(R.id.menuOption_sort);
        TextView menuOption_Field = dialog.findViewById(R.id.menuOption_field);
        TextView menuOption_Share = dialog.findViewById(R.id.menuOption_share);
        TextView menuOption_About = dialog.findViewById(R.id.menuOption_about);


        menuOption_Sort.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                // The saved index preselects the current choice in the single-choice list.
                int indexSort = preferences.getSelectedIndexSort(VideoListActivity.this, "selected_dailog_index");

                listItems = getResources().getStringArray(R.array.sort_by);
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(new ContextThemeWrapper(VideoListActivity.this, R.style.CustomAlertDialogTheme));
                mBuilder.setTitle("Sort by");


                mBuilder.setSingleChoiceItems(listItems, indexSort, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                                        /*To choice array list index and save index in shared preference*/
                        preferences.saveSelectedIndexSort(VideoListActivity.this, "selected_dailog_index", i);
                        shorArraylist(vdList);
                        // Setting the same adapter again rebinds all rows after the in-place sort.
                        rvVideoList.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        dialogInterface.dismiss();
                    }
                });

                AlertDialog mDialog = mBuilder.create();
                mDialog.show();
                dialog.dismiss();

            }
        });
        menuOption_Field.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                /*To choice array list index and save index in shared preference*/
                final boolean[] checkedfield = {true, preferences.getSize(getApplicationContext(), "resolution"), true, preferences.getSize(getApplicationContext(), "size")};
                listField = getResources().getStringArray(R.array.fields);
                // Arrays.asList gives a fixed-size view over listField, used only to read each
                // label for the toast.
                final List<String> fieldList = Arrays.asList(listField);
                AlertDialog.Builder mBuilderField = new AlertDialog.Builder(new ContextThemeWrapper(VideoListActivity.this, R.style.CustomAlertDialogTheme));
                mBuilderField.setTitle("Field by");
                mBuilderField.setCancelable(false);
                mBuilderField.setMultiChoiceItems(R.array.fields, checkedfield, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // The array is updated on each click and read only when OK is pressed, so
                        // No and Cancel leave the saved flags unchanged.
                        checkedfield[which] = isChecked;
                        String currentItem = fieldList.get(which);

                        Toast.makeText(getApplicationContext(), currentItem + " " + isChecked, Toast.LENGTH_SHORT).show();
                    }
                });
                mBuilderField.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // fieldItemArrayload reads the flags by fixed position, so R.array.fields
                        // must list Thumbnail, Resolution, Date and Size in that order.
                        fieldItemArrayload(checkedfield, listField);
                    }
                });

                mBuilderField.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                mBuilderField.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                AlertDialog mDialogfield = mBuilderField.create();
                mDialogfield.show();
                dialog.dismiss();


            }
        });
        menuOption_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shares a text link to the app's store page, built from the running package name.
                String shareBody = "Video Player Open it in Google Play Store to Download the Application \n https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                dialog.dismiss();
            }
        });

        menuOption_About.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ActivityAboutUs.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Scans one directory on a worker thread and publishes the result on the UI thread; each
     * execute needs a new instance, because an AsyncTask runs only once.
     */
    class async_FetchVideosListFromDirectory extends AsyncTask<String, String, String> {
        /**
         * The videos found off the UI thread; they replace the adapter's list in onPostExecute.
         */
        ArrayList<VideoData> found = new ArrayList<>();

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String s) {
            // A refresh clears the old entries here; the first load already cleared them in
            // fillOfflineData, so both paths end with vdList holding just the found entries.
            if (isScanningList) {
                vdList.clear();
            }
            vdList.addAll(found);
            mAdapter.notifyDataSetChanged();
            // Both branches dismiss the sheet only during a refresh and reset isScanningList so a
            // later load does not clear again; the count toast is shown only when something was
            // found.
            if (vdList.isEmpty()) {
                if (isScanningList) {
                    // The one-second delay keeps the refresh sheet visible briefly even when the
                    // scan returns at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            /* runs on UI thread */
                            Bottomfragment.dismiss();
                        }
                    }, 1000);
                    isScanningList = false;
                }
            } else {
                if (isScanningList) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            /* runs on UI thread */
                            Bottomfragment.dismiss();
                        }
                    }, 1000);

                    isScanningList = false;
                    showFolderCount();
                }
            }

        }

        @Override
        protected String doInBackground(String... strings) {
            // Utility.getFiles decides which files under the directory count as videos.
            List<File> ff = Utility.getFiles(new File(strings[0]));
            for (int i = 0; i < ff.size(); i++) {
                String path = ff.get(i).getAbsolutePath();
                String title = path.substring(path.lastIndexOf('/') + 1);
                File file = new File(path);
                // Zero-length files are skipped, so empty or half-written files never reach the
                // list.
                if (file.length() > 0) {
                    VideoData vd = new VideoData();
                    // Every entry gets the same id 1, so ids cannot tell entries apart.
                    vd.setVideo_id(1);
                    vd.setPath(path);
                    vd.setTitle(title);
                    // Reading the duration can be slow for each file, which is one reason this
                    // work stays off the UI thread.
                    vd.setDuration(Utility.getVideoPathDuration(path, getApplicationContext()));
                    // Size is stored as the decimal byte count, so a 1 MiB file gives "1048576".
                    vd.setSize(String.valueOf(new File(path).length()));
                    long millisecond = file.lastModified();
                    // Formatted as month and day, so a file changed on 5 March shows "Mar 05"; the
                    // raw milliseconds are kept in date1 next to it.
                    String date1 = DateFormat.format("MMM dd", new Date(millisecond)).toString();
                    vd.setDate(date1);
                    vd.setDate1(millisecond);
                    vd.setMime_type(Utility.getMimeType(file));
                    // Fixed placeholder dimensions; the real video size is never read.
                    vd.setHeight(500);
                    vd.setWidth(720);
                    found.add(vd);
                }
            }
            // Sorting here, before onPostExecute, means the list is already in the saved order
            // when it reaches the adapter.
            shorArraylist(found);
            return null;
        }
    }

    /**
     * Starts playback of the row at position, passing the directory path joined with the file
     * title as video_path and the title as video_name.
     */
    public void playVideo(int position) {
        // Every time count_ads reaches 2 it goes back to 0. When online, the position is kept in
        // Pos and playback starts from displayInterstitial or onAdClosed instead of here.
        if (VideoPlayActivity.count_ads == 2) {
            VideoPlayActivity.count_ads = 0;
            // Online, playback starts from displayInterstitial: at once if no ad is loaded, or
            // from onAdClosed after the ad is shown.
            if (isInternetPresent) {
                Pos = position;
                displayInterstitial();
            } else {
                Intent ii = new Intent(this, VideoPlayActivity.class);
                ii.putExtra("video_path", path + "/" + vdList.get(position).getTitle());
                ii.putExtra("video_name", vdList.get(position).getTitle());
                startActivity(ii);
            }
        } else {
            Intent ii = new Intent(this, VideoPlayActivity.class);
            ii.putExtra("video_path", path + "/" + vdList.get(position).getTitle());
            ii.putExtra("video_name", vdList.get(position).getTitle());
            startActivity(ii);
        }

    }

    @Override
    public void onBackPressed() {
        // Reports whether anything was deleted before closing, so the caller can refresh its
        // folder view.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("IS_DELETED", isDeleted);
        setResult(RESULT_OK, resultIntent);
        finish();

    }

    /**
     * Shows a custom long toast with the list size, so 12 videos give "12 Video founds."; it runs
     * only after a refresh that found videos.
     */
    public void showFolderCount() {
        LayoutInflater inflater = getLayoutInflater();
        View layouttoast = inflater.inflate(R.layout.custom_toast, findViewById(R.id.rl_toast));
        Button btnoast = layouttoast.findViewById(R.id.btn_toast);
        btnoast.setText(vdList.size() + " Video founds.");
        Toast mytoast = new Toast(getApplicationContext());
        mytoast.setView(layouttoast);
        mytoast.setDuration(Toast.LENGTH_LONG);
        mytoast.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sorts the given list in place by the saved choice: 0 title, 2 size, 3 date, 4 resolution, 5
     * type and 6 location; index 1 or any other value leaves the order unchanged.
     */
    public void shorArraylist(ArrayList<VideoData> allFileDatas) {

        // The preference is read again for each comparison; because only one branch runs, this
        // costs at most six reads.
        if ((preferences.getSelectedIndex(this, "selected_dailog_index")) == 0) {
            Collections.sort(allFileDatas, Function.stringTitle);
        } else if ((preferences.getSelectedIndex(this, "selected_dailog_index")) == 2) {
            Collections.sort(allFileDatas, Function.stringSize);
        } else if ((preferences.getSelectedIndex(this, "selected_dailog_index")) == 3) {
            Collections.sort(allFileDatas, Function.stringdate);
        } else if ((preferences.getSelectedIndex(this, "selected_dailog_index")) == 4) {
            Collections.sort(allFileDatas, Function.stringresolution);
        } else if ((preferences.getSelectedIndex(this, "selected_dailog_index")) == 5) {
            Collections.sort(allFileDatas, Function.stringType);
        } else if ((preferences.getSelectedIndex(this, "selected_dailog_index")) == 6) {
            Collections.sort(allFileDatas, Function.strigLocation);
        }
    }

    /**
     * Saves the checked fields to preferences, then rebuilds the adapter and layout manager so
     * every row binds again with the new settings.
     */
    public void fieldItemArrayload(boolean[] checkedfield, String[] listField) {
        for (int i = 0; i < listField.length; i++) {
            if (listField[i].equals("Thumbnail")) {
                // For Thumbnail only a true value is ever saved; unchecking it does not clear the
                // stored flag.
                if (checkedfield[0]) {
                    /*To choice array list index and save index in shared preference*/
                    preferences.saveThumbnail(this, "thumbnail", true);
                }

            } else if (listField[i].equals("Resolution")) {
                if (checkedfield[1]) {
                    preferences.saveResolution(this, "resolution", true);
                } else {
                    preferences.saveResolution(this, "resolution", false);
                }


            } else if (listField[i].equals("Date")) {
                // A checked Date entry is saved under the "location" key, and only a true value is
                // saved.
                if (checkedfield[2]) {
                    preferences.saveLocation(this, "location", true);
                }
            } else if (listField[i].equals("Size")) {
                if (checkedfield[3]) {
                    preferences.saveSize(this, "size", true);
                } else {
                    preferences.saveSize(this, "size", false);
                }
            }
        }

        // A new adapter starts with an empty selection, so any rows selected before are
        // deselected.
        mAdapter = new VideoListAdapter(vdList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvVideoList.setLayoutManager(mLayoutManager);
        rvVideoList.setItemAnimator(new DefaultItemAnimator());
        rvVideoList.setAdapter(mAdapter);
    }

    /**
     * Wires the select-all and delete buttons of the bottom bar; the bar is shown and hidden from
     * the adapter's selection count.
     */
    public void onBottomMenuClickEvent() {
        View view = getLayoutInflater().inflate(R.layout.bottomsheet_video_option, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        menu_allselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean hasCheckedItems;

                // Acts as a toggle: when every row is already selected it clears the selection,
                // otherwise it selects every row.
                if (mAdapter.getSelectedCount() == vdList.size()) {
                    mAdapter.removeSelection();
                } else {
                    for (int i = 0; i < vdList.size(); i++) {
                        // After the first row is selected the count is above 0, so the bar becomes
                        // visible on the first pass, and later passes change nothing.
                        mAdapter.selectView(i, true);

                        if (mAdapter.getSelectedCount() > 0) {
                            hasCheckedItems = true;
                        } else {
                            hasCheckedItems = false;
                        }
                        if (hasCheckedItems && lin_bottom_menu.getVisibility() == View.GONE) {
                            lin_bottom_menu.setVisibility(View.VISIBLE);
                        } else if (!hasCheckedItems && lin_bottom_menu.getVisibility() == View.VISIBLE) {
                            lin_bottom_menu.setVisibility(View.GONE);
                        }
                        if (lin_bottom_menu.getVisibility() == View.VISIBLE) {

                        }
                    }
                }


            }
        });

        menu_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(VideoListActivity.this, R.style.AlertDialogCustom)
                        .setTitle("Confirmation")
                        .setMessage("Do you really want to delete this video?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                SparseBooleanArray selected = mAdapter
                                        .getSelectedIds();
                                // Sized to the number of entries in the sparse array, which can
                                // include entries whose value is false.
                                int[] position = new int[selected.size()];

                                // Capture all selected ids with a loop
                                // SparseBooleanArray keeps its keys in ascending order, so
                                // position holds ascending indexes and the reverse loop below
                                // walks from the highest index down.
                                for (int i = 0; i < selected.size(); i++) {
                                    if (selected.valueAt(i)) {
                                        position[i] = selected.keyAt(i);
                                        Log.e("selecteditem", String.valueOf(vdList.get(position[i]).path));
                                    }
                                }
                                // Remove from the highest index down so earlier removals don't shift later positions
                                for (int i = position.length - 1; i >= 0; i--) {
                                    try {
                                        File mOutPutFile = new File(vdList.get(position[i]).path);
                                        // Only existing regular files are processed; a row whose
                                        // file has gone keeps its place in the list.
                                        if (mOutPutFile.exists() && mOutPutFile.isFile()) {
                                            // Removes the file's MediaStore entry; this call does
                                            // not delete the file on disk.
                                            deleteSongFromMediaStore(vdList.get(position[i]).path);
                                            vdList.remove(position[i]);
                                            rvVideoList.setAdapter(mAdapter);
                                            mAdapter.notifyDataSetChanged();
                                            RegularVideo.IsneedRefresh = true;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The toast text is the same whether or not any row was removed.
                                Toast.makeText(VideoListActivity.this, "Delete successfully", Toast.LENGTH_SHORT).show();
                                // removeSelection is skipped when the list is empty.
                                if (vdList.size() > 0) {
                                    mAdapter.removeSelection();
                                }

                                dialog.dismiss();

                            }
                        })


                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .show();
                // show() returns without waiting for an answer, so this sort runs as soon as the
                // dialog appears, before the user confirms.
                shorArraylist(vdList);
            }
        });

    }


    /**
     * Switches between selection mode and normal mode from the adapter's selection count: the bar
     * appears, menu items 0 and 1 hide, and the title shows the count, such as "3 selected". It
     * needs menuOption, so it must not run before onCreateOptionsMenu.
     */
    public void BottomMenuHandlar(Context context) {
        if (mAdapter.getSelectedCount() > 0) {
            lin_bottom_menu.setVisibility(View.VISIBLE);
            menuOption.getItem(0).setVisible(false);
            menuOption.getItem(1).setVisible(false);


        } else {
            lin_bottom_menu.setVisibility(View.GONE);
            menuOption.getItem(0).setVisible(true);
            menuOption.getItem(1).setVisible(true);
        }

        if (lin_bottom_menu.getVisibility() == View.VISIBLE) {
            setTitle(mAdapter.getSelectedCount() + " selected");
        } else {
            // Leaving selection mode restores the folder-name title, taken the same way as in
            // onCreate.
            setTitle(path.substring(path.lastIndexOf("/") + 1));

        }

    }

    /**
     * Resolves the path to a File and removes the matching media-index row through deleteFiles.
     */
    public void deleteSongFromMediaStore(String filePath) {
        /*that these types of operations need Manifest.permission.WRITE_EXTERNAL_STORAGE Permission*/
        File ff = new File(filePath);
        deleteFiles(ff);
    }

    /**
     * Deletes the MediaStore Files row whose DATA column equals the file's path, trying the
     * canonical path first and the absolute path second.
     */
    public void deleteFiles(File file) {
        final String where = MediaStore.MediaColumns.DATA + "=?";
        // Uses the application context, so the deletion does not depend on this activity's
        // lifetime.
        Context context = MyApplication.getInstance().getApplicationContext();
        final ContentResolver contentResolver = context.getContentResolver();

        String canonicalPath;
        try {
            // The canonical path resolves links and relative parts; if that fails, the absolute
            // path is used instead.
            canonicalPath = file.getCanonicalPath();
        } catch (final Exception e) {
            canonicalPath = file.getAbsolutePath();
        }

        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = contentResolver.delete(uri, where, new String[]{
                canonicalPath});
        // Zero rows removed means the index may store the path in its non-canonical form, so a
        // second delete uses the absolute path, but only when it differs, to avoid repeating the
        // same query.
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri, where, new String[]{
                        absolutePath});
            }
        }
    }

    /**
     * Creates and starts loading the screen's interstitial; the listener attached here is what
     * starts the pending video once the ad closes.
     */
    private void requestInterstitial() {
        interstitialAdVidelist = new InterstitialAd(this);
        interstitialAdVidelist.setAdUnitId(getResources().getString(R.string.Intertial_ad));

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        interstitialAdVidelist.loadAd(adRequest);
        interstitialAdVidelist.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Resets the shared counter so that two more trigger rounds must pass before the
                // next ad.
                VideoPlayActivity.count_ads = 0;
                Intent ii = new Intent(VideoListActivity.this, VideoPlayActivity.class);
                // Reads Pos, which playVideo set before showing the ad.
                ii.putExtra("video_path", path + "/" + vdList.get(Pos).getTitle());
                ii.putExtra("video_name", vdList.get(Pos).getTitle());
                startActivity(ii);
            }
        });
    }

    /**
     * Called from playVideo when the counter reaches 2.
     */
    public void displayInterstitial() {
        // show() is called only once the ad has finished loading; while it is still loading,
        // the video plays at once.
        if (interstitialAdVidelist.isLoaded()) {
            interstitialAdVidelist.show();
        } else {
            Intent ii = new Intent(this, VideoPlayActivity.class);
            ii.putExtra("video_path", path + "/" + vdList.get(Pos).getTitle());
            ii.putExtra("video_name", vdList.get(Pos).getTitle());
            startActivity(ii);
        }
    }

    /**
     * Attaches a listener that shows the Facebook interstitial as soon as it finishes loading; the
     * load itself was started in onCreate.
     */
    public void show_fb_full_ads() {
        interstitialAdfb.setAdListener(new InterstitialAdExtendedListener() {
            @Override
            public void onInterstitialActivityDestroyed() {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shown only from the load callback, so show() never runs on an ad that has not
                // loaded.
                interstitialAdfb.show();
            }


            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }
}
