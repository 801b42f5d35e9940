/*
 * A plain holder for one folder entry. The name, path, picture path and video count are read back
 * through getters, while type and id can only be set.
 */
package selremex.videoplayer.videodownload.Model;

/**
 * One folder row of the home screen. size holds the folder's picture, as Utility.bitmapForDirectory
 * gives it, for Glide to load.
 */
public class AlbumDetail {
    private String foldername;
    private String folderPath;
    /**
     * There is no getter for this field, so it is only ever written.
     */
    private int type;
    private String size;
    /**
     * Like type, this field is set but never read back here.
     */
    private int id;
    private int totalVideo;

    public String getFoldername() {
        return foldername;
    }

    public void setFoldername(String foldername) {
        this.foldername = foldername;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTotalVideo() {
        return totalVideo;
    }

    public void setTotalVideo(int totalVideo) {
        this.totalVideo = totalVideo;
    }
}
