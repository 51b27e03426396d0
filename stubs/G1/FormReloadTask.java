// Stand-in for the consent SDK: kind 27 puts a fresh form in the host (after one was shown, or an update found consent).
package G1;

import k1.ConsentHost;

public final class FormReloadTask implements Runnable {
    private final ConsentHost host;
    private final int kind;

    public FormReloadTask(ConsentHost host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 27) {
            throw new UnsupportedOperationException("FormReloadTask kind " + kind);
        }
        Object state = host.component.consentStateProvider.get();
        host.formReference.set(new k1.ConsentForm((consent.ConsentState) state));
    }
}
