// Stand-in for the consent SDK: hands on the component that form loading takes its parts from.
package consent;

public final class FormFactory {
    public final ConsentComponent component;

    public FormFactory(ConsentComponent component) {
        this.component = component;
    }
}
