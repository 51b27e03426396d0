// Stand-in for the consent SDK: told when an info update succeeded.
package listeners;

public interface ConsentUpdateSuccessListener {
    void onConsentInfoUpdateSuccess();
}
