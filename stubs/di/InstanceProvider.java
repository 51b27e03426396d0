// Stand-in for the consent SDK: hands on the instance it was given.
package di;

public final class InstanceProvider implements java.util.function.Supplier<Object> {
    private final Object instance;

    public InstanceProvider(Object instance) {
        this.instance = instance;
    }

    @Override
    public Object get() {
        return instance;
    }
}
