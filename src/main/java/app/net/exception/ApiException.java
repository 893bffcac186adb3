/*
 * Runtime exception carrying the code and message of a non-200 response envelope.
 */
package app.net.exception;

public class ApiException extends RuntimeException {
	public int code;
	public String message;

	public ApiException(String message, int code) {
		super(message);
		this.code = code;
		this.message = message;
	}
}
