// Stand-in for the consent SDK: what a form is built from: the state it records consent in.
package consent;

public final class FormConfig {
    public final ConsentState state;

    public FormConfig(ConsentState state) {
        this.state = state;
    }
}
