// Stand-in for a data request: the key the caller asks for.
package g0;

public final class Request {
    private final String key;

    public Request(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
