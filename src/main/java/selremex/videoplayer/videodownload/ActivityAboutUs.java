/*
 * Shows the About screen: a toolbar with an up arrow, and a label with the app name followed by
 * the installed version name, which is read from the package manager.
 */
package selremex.videoplayer.videodownload;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/** The About screen: the app's name and version. */
public class ActivityAboutUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.app_name);

        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package lookup fails, the label becomes the app name followed by a single
            // trailing space.
            version = "";
        }
        ((TextView) findViewById(R.id.tvAboutVersion)).setText(getString(R.string.app_name) + " " + version);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up finishes the activity, so the user returns to the screen beneath it on the back
        // stack.
        finish();
        return true;
    }
}
