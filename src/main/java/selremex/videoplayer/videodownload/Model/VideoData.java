package selremex.videoplayer.videodownload.Model;

/**
 * One video as the lists show it. Function fills the public fields straight from the MediaStore;
 * the folder screen's scan goes through the setters.
 */
public class VideoData {
    public String path;
    public String title;
    public String duration;
    public String bucket_id;
    public String bucket_name;
    public String video_thumnail;
    public long video_id;
    public String size;
    public String mime_type;
    /** The date as shown, "MMM dd". */
    public String date;
    /** The last-modified time in milliseconds, which stringdate orders by. */
    public long date1;
    public int width;
    public int height;
    public int No_of_Video;
    public int viewType;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setVideo_id(long video_id) {
        this.video_id = video_id;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setMime_type(String mime_type) {
        this.mime_type = mime_type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDate1(long date1) {
        this.date1 = date1;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
