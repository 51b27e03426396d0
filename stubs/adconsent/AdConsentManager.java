// Stand-in for the consent SDK: the request parameters (defaults; none are read).
package adconsent;

public final class AdConsentManager {
    public AdConsentManager(byte unused) {
    }
}
