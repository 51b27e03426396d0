// Stand-in for the consent SDK: the k1 name of ConsentState, calling its component platform.
package k1;

public final class S_2 extends consent.ConsentInfo {
    public final b_2 platform;

    public S_2(b_2 platform) {
        super(platform);
        this.platform = platform;
    }
}
