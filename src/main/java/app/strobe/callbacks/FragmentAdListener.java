/*
 * Records on the ad fragment that an ad request has finished, so AdsRunnable does not request
 * again.
 */
package app.strobe.callbacks;

import com.evralia.strobe.AdFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.Objects;

public final class FragmentAdListener extends AdListener {

    public final AdFragment fragment;

    public FragmentAdListener(AdFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        Objects.toString(loadAdError);
        // A failure also sets adLoaded, so no further request follows after an error.
        this.fragment.adLoaded = true;
    }

    @Override
    public final void onAdLoaded() {
        this.fragment.adLoaded = true;
    }
}
