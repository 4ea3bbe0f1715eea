/*
 * Part of the in-process replacement of the cloud backend SDK (cn.bmob.v3) and of its server,
 * written for this app: no cloud service can be reached here.
 * One pending change that a bean carries to its next save or update (increment, addAll,
 * addUnique, removeAll, setValue, relation add/remove).
 */
package cn.bmob.v3.server;

import com.google.gson.JsonElement;

public final class Op {

	public enum Kind { INCREMENT, ADD, ADD_UNIQUE, REMOVE, SET, ADD_RELATION, REMOVE_RELATION }

	final Kind kind;
	final String key;
	final JsonElement value;

	public Op(Kind kind, String key, JsonElement value) {
		this.kind = kind;
		this.key = key;
		this.value = value;
	}
}
