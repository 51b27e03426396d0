// Stand-in for the consent SDK: gives a form config only while consent is required.
package consent;

import java.util.function.Supplier;

public final class FormLoader {
    public final Supplier<Object> config;
    public final Supplier<Object> factoryProvider;

    public FormLoader(ConsentComponent component) {
        ConsentState state = (ConsentState) component.consentStateProvider.get();
        config = () -> state.consentRequired() ? new FormConfig(state) : null;
        factoryProvider = new di.InstanceProvider(new FormFactory(component));
    }
}
