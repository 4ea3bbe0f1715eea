/*
 * Part of the in-process replacement of the cloud backend SDK (cn.bmob.v3) and of its server,
 * written for this app: no cloud service can be reached here.
 * Result of a query built with a table name: the rows as JSON.
 */
package cn.bmob.v3.listener;

import org.json.JSONArray;

public interface FindCallback {

	void onSuccess(JSONArray rows);

	void onFailure(int code, String msg);
}
