// Stand-in for the consent SDK: another name of ConsentState.
package consent;

public class ConsentInfo extends ConsentState {
    protected ConsentInfo(ConsentComponent component) {
        super(component);
    }
}
