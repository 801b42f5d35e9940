/*
 * Starts the video player and the about screen under Robolectric and checks what each shows on
 * start and what the up button does.
 */
package selremex.videoplayer.videodownload;

import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import selremex.videoplayer.videodownload.Activityes.VideoPlayActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerAboutTest {

    @Test
    public void playerPlaysThePathTitledWithTheNameAndCountsThePlay() {
        // count_ads is static and outlives a test, so it is set first; one start of the player
        // raises it from 1 to 2.
        VideoPlayActivity.count_ads = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("video_path", "/sdcard/Movies/a.mp4").putExtra("video_name", "a.mp4");
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        assertEquals("a.mp4", activity.getSupportActionBar().getTitle().toString());
        VideoView video = activity.findViewById(R.id.videoView);
        assertEquals("/sdcard/Movies/a.mp4", shadowOf(video).getVideoPath());
        // START means the activity started playback on the VideoView after setting the path from
        // the video_path extra.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        assertEquals(2, VideoPlayActivity.count_ads);
    }

    @Test
    public void aboutShowsNameAndVersionAndGoesUp() {
        ActivityAboutUs activity = Robolectric.buildActivity(ActivityAboutUs.class).setup().get();
        assertEquals("Video Player 1.0", ((TextView) activity.findViewById(R.id.tvAboutVersion)).getText().toString());
        // The home item, the up arrow, finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
