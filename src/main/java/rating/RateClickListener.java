package rating;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import f1.CompatUtils;

/**
 * Kind 1 opens this app's store page and stops the prompts, kind 0 is "later". Both close the
 * dialog and finish the activity, whose back press opened it.
 */
public final class RateClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final RateHelper helper;

    public RateClickListener(RateHelper helper, int kind) {
        this.kind = kind;
        this.helper = helper;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity activity = this.helper.activity;
        if (this.kind == 1) {
            String packageName = activity.getPackageName();
            // The web page is the fallback when no store app handles the market link.
            if (!CompatUtils.tryOpenUrl(activity, "market://details?id=" + packageName)) {
                CompatUtils.tryOpenUrl(activity, "https://play.google.com/store/apps/details?id=" + packageName);
            }
            activity.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit().putBoolean("dontshowagain", true).apply();
        }
        dialog.dismiss();
        activity.finish();
    }
}
