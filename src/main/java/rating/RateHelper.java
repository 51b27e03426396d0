package rating;

import android.app.Activity;

/**
 * State of the rating prompt for one activity.
 */
public final class RateHelper {
    public final Activity activity;
    public final String appName;
    /**
     * Set once the dialog was shown; the activity then stays behind it.
     */
    public boolean dialogShown;

    public RateHelper(Activity activity, String appName) {
        this.activity = activity;
        this.appName = appName;
    }
}
