/*
 * Replacement of the small HTTP helper library (cn.net) that the push and IM libraries use,
 * written for this app: told on the main thread when a request failed.
 */
package cn.net;

public interface ErrorListener {

	void onEvent(RequestError error);
}
