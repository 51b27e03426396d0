// Stand-in for Google Mobile Ads: the status handed to OnInitializationCompleteListener (no adapters, so no content).
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
