/*
 * Runs the app's launcher activity under Robolectric on a copy of a chosen folder and prints the
 * home screen's title and its folder rows, or "No videos found". main hands the folder to the test
 * class through a system property, since JUnitCore builds Launch itself; Launch copies the folder
 * onto external storage, registers the MediaStore provider over it, grants storage and starts the
 * launcher activity.
 */
package selremex.videoplayer.videodownload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * Starts the app's launcher activity under Robolectric, as a device would, on the video files of
 * the folder given as the argument, and prints what the home screen shows. Not a test: the
 * README's start command runs it.
 */
public class Start {

    public static void main(String[] args) {
        System.setProperty("start.folder", new File(args[0]).getAbsolutePath());
        // Exits 0 only if launch ran without failure; failure traces go to stderr.
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Copies a tree recursively; Files.copy throws if a target file already exists.
     */
    private static void copy(File from, File to) throws Exception {
        if (from.isDirectory()) {
            to.mkdirs();
            for (File child : from.listFiles()) copy(child, new File(to, child.getName()));
        } else {
            Files.copy(from.toPath(), to.toPath());
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            // The copy must come before scanMedia, since the provider indexes external storage
            // only when registered.
            copy(new File(System.getProperty("start.folder")), Environment.getExternalStorageDirectory());
            MediaFixture.scanMedia();
            MediaFixture.grantStorage();
            Context context = RuntimeEnvironment.getApplication();
            // The activity class is read from the manifest's launcher intent, as a device would
            // find it, rather than named here.
            Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity home = Robolectric.buildActivity(
                    Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
            // Waits for the background scan so the list holds its rows before printing.
            MediaFixture.settle();

            System.out.println("Title: " + home.getTitle());
            RecyclerView list = home.findViewById(R.id.album_recyclerview);
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                View row = MediaFixture.row(list, i);
                TextView name = row.findViewById(R.id.tvDirectoryName);
                TextView count = row.findViewById(R.id.tvDirectoryTotalVideo);
                System.out.println(name.getText() + "  " + count.getText());
            }
            if (list.getAdapter().getItemCount() == 0) System.out.println("No videos found");
        }
    }
}
