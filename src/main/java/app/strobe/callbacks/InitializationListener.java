/*
 * Receives the Mobile Ads initialization result and ignores it; AdsRunnable queues ad loading
 * separately.
 */
package app.strobe.callbacks;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitializationListener implements OnInitializationCompleteListener {

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
