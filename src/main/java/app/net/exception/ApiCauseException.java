/*
 * Runtime exception that wraps a cause with a numeric code; the message field stays unset.
 */
package app.net.exception;

public class ApiCauseException extends RuntimeException {
    public int code;
    public String message;

    public ApiCauseException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

}
