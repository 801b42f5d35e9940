/*
 * Plays one video file in a VideoView with the stock media controls, and titles the screen from
 * the intent. Each creation also raises the shared play counter, which paces the list screen's
 * interstitials.
 */
package selremex.videoplayer.videodownload.Activityes;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import selremex.videoplayer.videodownload.R;

/** Plays the video at the extra video_path, titled with video_name. */
public class VideoPlayActivity extends AppCompatActivity {
    /** Plays since the last interstitial; VideoListActivity reads and resets it. */
    public static int count_ads = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getIntent().getStringExtra("video_name"));
        // The counter is raised in onCreate, so a rotation that recreates the activity counts as
        // another play.
        count_ads++;

        VideoView videoView = findViewById(R.id.videoView);
        MediaController controller = new MediaController(this);
        // Anchoring the controller to the video view places its control bar over the video.
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoPath(getIntent().getStringExtra("video_path"));
        // Playback starts at once. The controller's bar appears when the user touches the view.
        videoView.start();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
