/*
 * Hosts a banner ad inside a fragment. onCreateView inflates the layout, and onViewCreated finds
 * the banner and gives it a listener that is handed this fragment. The banner is then paused,
 * resumed and destroyed along with the fragment.
 */
package com.evralia.strobe;

import app.strobe.callbacks.FragmentAdListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;

public class AdFragment extends Fragment {
    public AdView adView;
    public boolean adLoaded = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        adView = view.findViewById(R.id.adBanner);
        adView.setAdListener(new FragmentAdListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ad, container, false);
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // Detach the banner from its parent and clear its children before destroy().
            // getParent() is null once the view is already detached, which the inner check covers.
            ViewGroup parentView = (ViewGroup) adView.getParent();
            if (parentView != null) {
                parentView.removeView(adView);
            }
            adView.removeAllViews();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        // adView stays null if onViewCreated never ran, so every lifecycle call on it is guarded.
        // Pause happens before the superclass call.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume happens after the superclass call, the reverse of the order used in onPause.
        if (adView != null) {
            adView.resume();
        }
    }
}
