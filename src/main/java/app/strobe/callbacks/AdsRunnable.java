/*
 * Runs one of two ad steps chosen by kind. Kind 0 initializes the Mobile Ads SDK and then queues
 * kind 1 on the UI thread. Kind 1 requests an ad into the ad fragment's AdView.
 */
package app.strobe.callbacks;

import com.evralia.strobe.AdFragment;
import com.evralia.strobe.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public final class AdsRunnable implements Runnable {
    public static final int AD_LOAD_SUCCESS = 1;
    public final int kind;
    public final MainActivity activity;

    public AdsRunnable(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                InitializationListener listener = new InitializationListener();
                MobileAds.initialize(activity, listener);
                activity.runOnUiThread(new AdsRunnable(activity, AD_LOAD_SUCCESS));
                break;
            default:
                AdFragment fragment = activity.adFragment;
                boolean isLoading = fragment.adView.isLoading();
                // Skips the request while one is still in flight, or once adLoaded is set, which
                // FragmentAdListener does after either a load or a failure.
                if (!fragment.adLoaded && !isLoading) {
                    AdRequest adRequest = (new AdRequest.Builder()).build();
                    fragment.adView.loadAd(adRequest);
                }
                break;
        }
    }
}
