// Stand-in for the consent SDK: a module made from providers; kind 2 gives a FormLoadTask.
package modules;

import java.util.function.Supplier;

public final class ModuleFactory implements Supplier<Object> {
    private final Supplier<?> application;
    private final Supplier<?> config;
    private final int kind;

    // Kind 2 gets (application, requester, application, executor, config, loader module).
    public ModuleFactory(Supplier<?> application, Supplier<?> b, Supplier<?> c, Supplier<?> d,
            Supplier<?> config, Supplier<?> f, int kind) {
        this.application = application;
        this.config = config;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind != 2) {
            throw new UnsupportedOperationException("module kind " + kind);
        }
        return new consent.FormLoadTask(application, config);
    }
}
