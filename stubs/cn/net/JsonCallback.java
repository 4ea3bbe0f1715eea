/*
 * Replacement of the small HTTP helper library (cn.net) that the push and IM libraries use,
 * written for this app: given on the main thread the JSON answer (an org.json.JSONObject) of a
 * request.
 */
package cn.net;

public interface JsonCallback {

	void onResponse(Object response);
}
