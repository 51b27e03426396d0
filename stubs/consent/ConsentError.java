// Stand-in for the consent SDK: an error with its code.
package consent;

public final class ConsentError {
    public final String message;
    public final int code;

    public ConsentError(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public errors.FormError toFormError() {
        return new errors.FormError(code, message);
    }
}
