package selremex.videoplayer.videodownload.Utility;

public class Constant {
    /** Folder taps since the last interstitial; VideoListActivity resets it. */
    public static int FolderCount = 0;
}
