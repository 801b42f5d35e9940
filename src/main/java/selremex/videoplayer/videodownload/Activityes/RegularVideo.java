/*
 * Lists the device's folders that hold videos, lets the user open one, select several and remove
 * their media entries, and shows banner and interstitial ads around these actions. The first scan
 * starts when initViews calls isStoragePermissionGranted, either at once or from
 * onRequestPermissionsResult after the user grants access. async_FetchVideosFromStorage clears vd
 * before scanning, groups video paths by parent folder off the UI thread, then adds the folders to
 * vd and calls fillOfflineData. The refresh menu item sets isScanningList and shows a bottom
 * sheet, so the next fillOfflineData dismisses it and toasts the folder count. mAdapter,
 * IsneedRefresh and interstitialAdRegular are static and so are shared beyond this instance.
 */
package selremex.videoplayer.videodownload.Activityes;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import selremex.videoplayer.videodownload.Adapters.DirectoryListAdapter;
import selremex.videoplayer.videodownload.Fragments.BottomSheetFragment;
import selremex.videoplayer.videodownload.Model.AlbumDetail;
import selremex.videoplayer.videodownload.MyApplication;
import selremex.videoplayer.videodownload.R;
import selremex.videoplayer.videodownload.Utility.ConnectionDetector;
import selremex.videoplayer.videodownload.Utility.Constant;
import selremex.videoplayer.videodownload.Utility.NotificationUtils;
import selremex.videoplayer.videodownload.Utility.PreferenceHelper;
import selremex.videoplayer.videodownload.Utility.RatingDialog;
import selremex.videoplayer.videodownload.Utility.Utility;

public class RegularVideo extends AppCompatActivity {
    /**
     * Used as the fragment tag when the scanning bottom sheet is shown.
     */
    private static final String TAG = RegularVideo.class.getSimpleName();

    /**
     * When true at onResume, the flag is reset to false and a fresh scan runs, so setting it from
     * anywhere asks for exactly one rescan on the next resume.
     */
    public static boolean IsneedRefresh = false;
    ImageView imageView;
    RecyclerView album_recyclerview;
    /**
     * Backing list shared by reference with mAdapter; positions in it are the adapter positions
     * used by showVideoListing and the delete handler.
     */
    ArrayList<AlbumDetail> vd = new ArrayList<>();
    public boolean isVisible;
    /**
     * Static, and replaced with a new adapter each time initViews runs.
     */
    public static DirectoryListAdapter mAdapter;
    Context mContext;
    ArrayList<String> foldercount = new ArrayList<>();
    Button idBtnTryAgain, contentNotFound;
    LinearLayout lin_bottom_menu;
    RelativeLayout mRelativeLayout_visible;
    ImageButton menu_allselect, menu_delete;
    /**
     * Folders counted by the last scan; incremented in doInBackground and reset to 0 after the
     * count toast or after a non-refresh fill.
     */
    int count = 0;
    Menu menuOption;
    BottomSheetFragment Bottomfragment;
    /**
     * True only from a refresh menu tap until the next fillOfflineData, which then knows
     * Bottomfragment exists and must be dismissed.
     */
    private boolean isScanningList;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    private Toolbar toolbar;
    public static InterstitialAd interstitialAdRegular;
    private InterstitialAd interstitialScan;
    AdView mAdView;
      boolean isShowRating;

    int adsImageIcon[] = {R.mipmap.ic_ad1, R.mipmap.ic_ad2, R.mipmap.ic_ad3, R.mipmap.ic_ad4, R.mipmap.ic_ad5};


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_regular_video);
        cd = new ConnectionDetector(getApplicationContext());
        // Connectivity is read once here; showVideoListing uses this stored value rather than
        // checking again.
        isInternetPresent = cd.isConnectingToInternet();

        // The shared interstitial is only created and requested when a connection was found at
        // creation.
        if (isInternetPresent) {
            requestInterstitial();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            new NotificationUtils(this);
        }

        // The scan interstitial is requested whatever the connectivity.
        folderscanAds();

        // mContext must be set before initViews, because the adapter is constructed with it.
        mContext = this;
        AnimationUtils.loadAnimation(this, R.anim.shake);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar on the line above is what makes getSupportActionBar non-null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setTitle("");


        // initViews builds the list and starts the first scan or the permission request.
        initViews();
        GoogleBannerAd();
    }

    public void GoogleBannerAd() {

        mAdView = findViewById(R.id.adView);

        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());

        // A fresh detector is created for this check; offline the banner is hidden instead of
        // requested.
        if (cd.isConnectingToInternet()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    // The banner is made visible only once an ad has actually loaded.
                    mAdView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdClosed() {

                }
            });
        } else {
            mAdView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (IsneedRefresh) {
            // The flag is cleared before the scan starts so a second resume does not queue another
            // scan.
            IsneedRefresh = false;
            new async_FetchVideosFromStorage().execute();
        }

    }

    private void initViews() {
        album_recyclerview = findViewById(R.id.album_recyclerview);
        idBtnTryAgain = findViewById(R.id.idBtnTryAgain);
        contentNotFound = findViewById(R.id.contentNotFound);
        lin_bottom_menu = findViewById(R.id.lin_bottom_menu);
        mRelativeLayout_visible = findViewById(R.id.rl_recyclerview);
        menu_allselect = findViewById(R.id.menu_allselect);
        menu_delete = findViewById(R.id.menu_delete);

        // The adapter receives vd itself, so changes to vd followed by notifyDataSetChanged show
        // on screen.
        mAdapter = new DirectoryListAdapter(this, mContext, vd, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        album_recyclerview.setLayoutManager(mLayoutManager);
        album_recyclerview.setItemAnimator(new DefaultItemAnimator());
        album_recyclerview.setAdapter(mAdapter);

        // The returned value is ignored; the call either starts a scan now or requests permission,
        // after which onRequestPermissionsResult starts it.
        isStoragePermissionGranted();

        onBottomMenuClickEvent();

        idBtnTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Try again simply reruns the full scan, which clears and refills vd.
                new async_FetchVideosFromStorage().execute();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Chooses between the list and the not-found view after vd changes, and after a refresh also
     * dismisses the bottom sheet and toasts the count; for example, a refresh that finds 3 folders
     * dismisses the sheet, shows "3 folders founds." and resets count to 0.
     */
    private void fillOfflineData() {
        mAdapter.notifyDataSetChanged();
        if (vd.isEmpty()) {
            if (isScanningList) {
                Bottomfragment.dismiss();
                isScanningList = false;
            }
            // With no folders the list container is hidden and the not-found view shown, whether
            // or not a refresh was running.
            mRelativeLayout_visible.setVisibility(View.GONE);
            contentNotFound.setVisibility(View.VISIBLE);
        } else {
            if (isScanningList) {
                Bottomfragment.dismiss();
                isScanningList = false;

                showFolderCount();
                mRelativeLayout_visible.setVisibility(View.VISIBLE);
                contentNotFound.setVisibility(View.GONE);

            } else {
                // Outside a refresh no toast is shown, so the count gathered by this scan is
                // discarded.
                count = 0;
                mRelativeLayout_visible.setVisibility(View.VISIBLE);
                contentNotFound.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Each branch starts VideoListActivity with the folder path of vd at position under request
     * code 1000; position must be a valid index into vd.
     */
    public void showVideoListing(int position) {

if(Constant.FolderCount==2) {
    if (isInternetPresent) {
        Intent ii = new Intent(getApplicationContext(), VideoListActivity.class);
        ii.putExtra("directory_path", vd.get(position).getFolderPath());
        startActivityForResult(ii, 1000);
    } else {
        Intent ii = new Intent(getApplicationContext(), VideoListActivity.class);
        ii.putExtra("directory_path", vd.get(position).getFolderPath());
        startActivityForResult(ii, 1000);
    }
}else {
    Intent ii = new Intent(getApplicationContext(), VideoListActivity.class);
    ii.putExtra("directory_path", vd.get(position).getFolderPath());
    startActivityForResult(ii, 1000);
}


    }

    /**
     * On API 23 and above only the write permission is checked; when granted the scan starts
     * immediately, otherwise the request goes through AskStorage_Permission. Below API 23
     * permissions are granted at install, so the scan always starts.
     */
    public boolean isStoragePermissionGranted() {
        boolean isPermissionGrand = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                isPermissionGrand = true;
                new async_FetchVideosFromStorage().execute();

            } else {
                AskStorage_Permission();
            }
        } else {
            isPermissionGrand = true;
            new async_FetchVideosFromStorage().execute();
        }
        return isPermissionGrand;

    }

    /**
     * Builds permissionsList from every missing storage permission; permissionsNeeded only
     * collects labels for those with no rationale to show. Both branches issue the same request
     * with code 1, so for example with both permissions missing and no rationale, the request
     * carries both.
     */
    private void AskStorage_Permission() {

        List<String> permissionsNeeded = new ArrayList<String>();

        final List<String> permissionsList = new ArrayList<String>();
        if (!addPermission(permissionsList, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("Write Storage");
        if (!addPermission(permissionsList, android.Manifest.permission.READ_EXTERNAL_STORAGE))
            permissionsNeeded.add("Read Storage");


        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                for (int i = 0; i < 1; i++) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 1);
                    }
                }

            } else {
                Log.e("outsiceforloop0", "forloop");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 1);
                }
                return;
            }
        }

    }

    /**
     * Returns false only when the permission is missing and no rationale should be shown. Below
     * API 23 nothing is added and true is returned.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                // Check for Rationale Option
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;

    }

    /**
     * Scans once the user grants the storage permission that AskStorage_Permission requested.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is the write permission whenever that one was
        // missing, since addPermission adds it first.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new async_FetchVideosFromStorage().execute();
        }
    }

    /**
     * Scans on a background thread; onPreExecute and onPostExecute run on the UI thread, so vd is
     * only changed there while doInBackground fills the task's own found list.
     */
    class async_FetchVideosFromStorage extends AsyncTask<String, String, String> {
        /**
         * The folders found off the UI thread; they join the adapter's list in onPostExecute.
         */
        ArrayList<AlbumDetail> found = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            // Emptying vd before the background work makes the list show empty while the scan
            // runs.
            vd.clear();
            mAdapter.notifyDataSetChanged();
        }

        @Override
        protected void onPostExecute(String s) {
            vd.addAll(found);
            fillOfflineData();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Each entry is treated as the path of one video file; its parent directory identifies
            // the folder.
            String[] list = Utility.getAllVideoPath(RegularVideo.this);
            List<String> tmpPathList = new ArrayList<>();
            for (int i = 0; i < list.length; i++) {

                File mOutPutFile = new File(list[i]);
                String filePath = mOutPutFile.getParent();
                // tmpPathList keeps one entry per folder, so the first file seen in each folder
                // creates that folder's AlbumDetail and later files there are skipped.
                if (!tmpPathList.contains(filePath)) {
                    String name[] = mOutPutFile.getAbsolutePath().split("/");
                    AlbumDetail ad = new AlbumDetail();
                    // The folder name is the second-to-last path segment; for
                    // "/storage/emulated/0/Movies/a.mp4" it is "Movies".
                    ad.setFoldername(name[name.length - 2]);
                    // count is incremented from the background thread and read on the UI thread
                    // after onPostExecute.
                    count++;
                    ad.setFolderPath(filePath);
                    ad.setType(0);
                    ad.setSize(Utility.bitmapForDirectory(filePath));
                    // The id is the index in list of the first video found in that folder.
                    ad.setId(i);
                    tmpPathList.add(filePath);
                    int videoCount = 1;
                    // Every path is compared again with this folder, so the scan does work
                    // proportional to the square of the number of videos.
                    for (int j = 0; j < list.length; j++) {

                        mOutPutFile = new File(list[j]);
                        String subfilePath = mOutPutFile.getParent();
                        if (subfilePath.equals(filePath)) {
                            // setTotalVideo is called with a running count on each match, so it
                            // ends at the number of videos in the folder; four files there leave
                            // it at 4.
                            ad.setTotalVideo(videoCount);
                            videoCount++;
                        }
                    }
                    found.add(ad);
                }

            }
            return null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        // Kept so BottomMenuHandlar can hide or show menu item 0; until this runs menuOption is
        // null.
        menuOption = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.menu_refresh:
                // May show the scan interstitial before the bottom sheet appears.
                isScan_LoadAds();
                Bottomfragment = new BottomSheetFragment();
                Bottomfragment.show(getSupportFragmentManager(), TAG);
                // The sheet cannot be dismissed by the user; only fillOfflineData closes it, using
                // isScanningList.
                Bottomfragment.setCancelable(false);
                isScanningList = true;
                // The scan starts 1000 ms after the sheet is shown.
                new Handler().postDelayed(
                        new Runnable() {
                            public void run() {

                                new async_FetchVideosFromStorage().execute();
                            }
                        },
                        1000);
                break;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }

    public void showFolderCount() {
        LayoutInflater inflater = getLayoutInflater();
        // Inflates the custom toast layout, with the rl_toast view as its root if present.
        View layouttoast = inflater.inflate(R.layout.custom_toast, findViewById(R.id.rl_toast));
        Button btn = layouttoast.findViewById(R.id.btn_toast);
        btn.setText(count + " folders founds.");
        Toast mytoast = new Toast(getApplicationContext());
        mytoast.setView(layouttoast);
        mytoast.setDuration(Toast.LENGTH_LONG);
        mytoast.show();
        // Reset so the next refresh counts from zero.
        count = 0;
    }

    public void onBottomMenuClickEvent() {
        menu_allselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSelection;

                  // If every folder is already selected, the button clears the selection;
                  // otherwise it selects each position and makes the bottom menu visible once at
                  // least one is selected.
                  if(mAdapter.getSelectedCount()==vd.size()){
                      mAdapter.removeSelection();
                  }else {
                      for (int i = 0; i < vd.size(); i++) {
                          mAdapter.selectView(i, true);
                          isSelection = mAdapter.getSelectedCount() > 0;
                          if (isSelection && lin_bottom_menu.getVisibility() == View.GONE) {
                              lin_bottom_menu.setVisibility(View.VISIBLE);

                          } else if (!isSelection && lin_bottom_menu.getVisibility() == View.VISIBLE) {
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
            public void onClick(View v) {

                new AlertDialog.Builder(RegularVideo.this, R.style.AlertDialogCustom)
                        .setTitle("Confirmation")
                        .setMessage("Do you really want to delete this video?")

                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // SparseBooleanArray keeps its keys in ascending order, which the
                                // reverse loop below relies on.
                                SparseBooleanArray selectedItemPositions = mAdapter.getSelectedIds();
                                File mOutPutFile;
                                int key[] = new int[selectedItemPositions.size()];
                                for (int i = 0; i < selectedItemPositions.size(); i++) {
                                    if (selectedItemPositions.valueAt(i)) {
                                        key[i] = selectedItemPositions.keyAt(i);
                                    }
                                }
                                int size = key.length;
                                // Keys are ascending; remove from the end so earlier indices stay valid
                                for (int i = size - 1; i >= 0; i--) {
                                    try {
                                        mOutPutFile = new File(vd.get(key[i]).getFolderPath());
                                        if (mOutPutFile.isDirectory()) {
                                            // For each child of the folder,
                                            // deleteSongFromMediaStore is called with the folder
                                            // path and child name joined by a slash.
                                            String[] children = mOutPutFile.list();
                                            for (int k = 0; k < children.length; k++) {
                                                deleteSongFromMediaStore(mOutPutFile + "/" + children[k]);
                                            }

                                            // Removes by index, so the entry for key[i] is dropped
                                            // only after its children were processed.
                                            vd.remove(key[i]);
                                            album_recyclerview.setAdapter(mAdapter);
                                            mAdapter.notifyDataSetChanged();

                                        } else {
                                            // A path that is no longer a directory keeps its entry
                                            // in vd and only shows a toast.
                                            Toast.makeText(getApplicationContext(), "not exits ", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        Log.e("TAG", "onClick: errror " + e);
                                    }
                                }
                                lin_bottom_menu.setVisibility(View.GONE);

                                // Selection is cleared, and an emptied list shows the not-found view.
                                mAdapter.removeSelection();
                                fillOfflineData();

                                // The dialog is dismissed after the list and bottom menu have been
                                // updated.
                                dialog.dismiss();

                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();


            }
        });
    }

    /**
     * Turns the path into a File and hands it to deleteFiles.
     */
    public void deleteSongFromMediaStore(String ss) {
        File ff = new File(ss);
        deleteFiles(ff);
    }

    /**
     * Deletes MediaStore rows whose DATA column equals the canonical path; if none match and the
     * absolute path differs, for example when the path goes through a symbolic link, the delete is
     * repeated with the absolute path. The application context is used rather than this activity.
     */
    public void deleteFiles(File file) {
        Context context = MyApplication.getInstance().getApplicationContext();
        ContentResolver contentResolver = context.getContentResolver();


        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (Exception e) {
            // If canonical resolution throws, the absolute path is used, and the retry below then
            // finds the two paths equal and is skipped.
            canonicalPath = file.getAbsolutePath();
        }

        final Uri uri = MediaStore.Files.getContentUri("external");

        final int result = contentResolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});


        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
                Log.e("TAG", "deleteFiles:--------- " + absolutePath);
            }
        }
    }

    /**
     * Keeps the bottom menu, options item 0 and title in step with the adapter's selection count;
     * menuOption must already be set by onCreateOptionsMenu. With 2 selected the menu shows, item
     * 0 hides and the title reads "2 selected".
     */
    public void BottomMenuHandlar(Context mActivity) {

        if (mAdapter.getSelectedCount() > 0) {
            lin_bottom_menu.setVisibility(View.VISIBLE);
            menuOption.getItem(0).setVisible(false);
        } else {
            lin_bottom_menu.setVisibility(View.GONE);
            menuOption.getItem(0).setVisible(true);
        }
        if (lin_bottom_menu.getVisibility() == View.VISIBLE) {
            setTitle(mAdapter.getSelectedCount() + " selected");
        } else {
            setTitle(getString(R.string.home_name));

        }
    }

    @Override
    public void onBackPressed() {
        // This local value shadows the field and defaults to true when the preference is absent,
        // so the rating dialog is shown instead of finishing.
        boolean isShowRating = PreferenceHelper.getBooleanValue(getApplicationContext(), "isShowRating", true);
       if(isShowRating){
           RatingDialog.displayRatingDialogue(this);
       }else {
           finish();
       }


    }

    //////// AD CODE
    public void folderscanAds(){
        // Each call creates a new InterstitialAd and starts loading it; closing the ad calls this
        // method again so a fresh one is loading for the next refresh.
        interstitialScan = new InterstitialAd(this);
        interstitialScan.setAdUnitId(getResources().getString(R.string.Intertial_ad));
        final AdRequest adRequest = new AdRequest.Builder().build();
        interstitialScan.loadAd(adRequest);
        interstitialScan.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                folderscanAds(); // Load the next interstitial ad.
            }
        });
    }
    public void isScan_LoadAds() {


        // nextInt(3) yields 0, 1 or 2 and only 2 shows the ad, so about one refresh in three shows
        // it, and only when it has finished loading.
        Random rand = new Random();
        int val = rand.nextInt(3);
        switch (val) {
            case 2:
                if (interstitialScan.isLoaded()) {
                   interstitialScan.show();
                }
                break;
            default:
                break;

        }


    }

    /**
     * After the ad closes, the same request is reused to load the next one into the same static
     * instance.
     */
    private void requestInterstitial() {
       interstitialAdRegular = new InterstitialAd(this);
        interstitialAdRegular.setAdUnitId(getResources().getString(R.string.Intertial_ad));

        final AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAdRegular.loadAd(adRequest);
        interstitialAdRegular.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                interstitialAdRegular.loadAd(adRequest); // Load the next interstitial ad.
            }
        });
    }

    /**
     * Static so other classes can show the shared interstitial; it is shown only when an ad has
     * finished loading.
     */
    public static void displayInterstitial() {

        if (interstitialAdRegular.isLoaded()) {
           interstitialAdRegular.show();
        }

    }



}
