/*
 * Stores the running Application in a static field during onCreate, so code without a Context can
 * reach one. The field is null before then.
 */
package selremex.videoplayer.videodownload;

import android.app.Application;

public class MyApplication extends Application {
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /** The running application. */
    public static MyApplication getInstance() {
        return instance;
    }
}
