// Stand-in for a data response: the value a source returned.
package T1;

public final class Response {
    private final Object value;

    public Response(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
