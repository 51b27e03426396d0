// Stand-in for the consent SDK: an info request.
package request;

public final class ConsentRequest {
    public final adconsent.AdConsentManager parameters;

    public ConsentRequest(adconsent.AdConsentManager parameters) {
        this.parameters = parameters;
    }
}
