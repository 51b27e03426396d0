// Stand-in for the consent SDK: told when an info update failed.
package listeners;

public interface ConsentUpdateFailureListener {
    void onConsentInfoUpdateFailure(errors.FormError error);
}
