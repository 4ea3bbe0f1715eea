/*
 * Replacement of the small HTTP helper library (cn.net) that the push and IM libraries use,
 * written for this app: why a request failed.
 */
package cn.net;

public class RequestError {

	private final String message;

	public RequestError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
