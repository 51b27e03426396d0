// Stand-in for the consent SDK: another name of ConsentState.
package consent;

public final class ConsentInfo extends ConsentState {
    ConsentInfo(ConsentComponent component) {
        super(component);
    }
}
