/*
 * Part of the in-process replacement of the cloud backend SDK (cn.bmob.v3) and of its server,
 * written for this app: no cloud service can be reached here.
 * Base of every stored bean. The table is the class's simple name (_User and _Installation for
 * users and installations); the bean goes to and from its row through Gson (server.Json).
 * save and update carry the pending operations (increment, addAll, addUnique, removeAll, setValue).
 */
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.datatype.BmobRelation;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.DeleteListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;
import cn.bmob.v3.server.Json;
import cn.bmob.v3.server.MainThread;
import cn.bmob.v3.server.Op;
import cn.bmob.v3.server.Store;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class BmobObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private String objectId;
	private String createdAt;
	private String updatedAt;
	private transient List<Op> pendingOps;

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	/** "yyyy-MM-dd HH:mm:ss", set by the server on save. */
	public String getCreatedAt() {
		return createdAt;
	}

	/** Adds a new row; objectId, createdAt and updatedAt are written back into this instance. */
	public void save(Context context, final SaveListener listener) {
		// The row is written on the calling thread before save returns, where the real SDK sends
		// the request in the background and answers later. So code that reads the table right
		// after save already finds the row here, though against the real SDK it might not yet.
		try {
			JsonObject row = Store.insert(Store.tableOf(getClass()), Json.toRow(this), takeOps());
			saved(row);
			listener.postOnSuccess();
		} catch (BmobException e) {
			listener.postOnFailure(e.getErrorCode(), e.getMessage());
		}
	}

	/** Partial update of row objectId: only the non-null fields of this instance and its operations. */
	public void update(Context context, String objectId, final UpdateListener listener) {
		try {
			String table = Store.tableOf(getClass());
			JsonObject row = Store.update(table, objectId, Json.toRow(this), takeOps());
			BmobUser.refreshCurrentUser(context, table, row);
			listener.postOnSuccess();
		} catch (BmobException e) {
			listener.postOnFailure(e.getErrorCode(), e.getMessage());
		}
	}

	public void update(Context context, UpdateListener listener) {
		update(context, objectId, listener);
	}

	/** Each object is a partial update of its own row; either all rows change or none. */
	public void updateBatch(Context context, List<BmobObject> objects, final UpdateListener listener) {
		List<String> tables = new ArrayList<String>();
		List<String> ids = new ArrayList<String>();
		List<JsonObject> patches = new ArrayList<JsonObject>();
		List<List<Op>> ops = new ArrayList<List<Op>>();
		for (BmobObject object : objects) {
			tables.add(Store.tableOf(object.getClass()));
			ids.add(object.getObjectId());
			patches.add(Json.toRow(object));
			ops.add(object.takeOps());
		}
		try {
			List<JsonObject> rows = Store.updateAll(tables, ids, patches, ops);
			for (int i = 0; i < rows.size(); i++) {
				BmobUser.refreshCurrentUser(context, tables.get(i), rows.get(i));
			}
			listener.postOnSuccess();
		} catch (BmobException e) {
			listener.postOnFailure(e.getErrorCode(), e.getMessage());
		}
	}

	public void delete(Context context, String objectId, final DeleteListener listener) {
		try {
			Store.delete(Store.tableOf(getClass()), objectId);
			MainThread.post(new Runnable() {
				@Override
				public void run() {
					listener.onSuccess();
				}
			});
		} catch (final BmobException e) {
			MainThread.post(new Runnable() {
				@Override
				public void run() {
					listener.onFailure(e.getErrorCode(), e.getMessage());
				}
			});
		}
	}

	public void delete(Context context, DeleteListener listener) {
		delete(context, objectId, listener);
	}

	/** Adds 1 to a number column on the next save or update. */
	public void increment(String key) {
		pending(new Op(Op.Kind.INCREMENT, key, new JsonPrimitive(1)));
	}

	/** Appends the values to an array column. */
	public void addAll(String key, Collection<?> values) {
		pending(new Op(Op.Kind.ADD, key, array(values)));
	}

	/** Appends the value to an array column unless an equal value is there. */
	public void addUnique(String key, Object value) {
		pending(new Op(Op.Kind.ADD_UNIQUE, key, array(Collections.singletonList(value))));
	}

	/** Takes every value equal to one of these out of an array column. */
	public void removeAll(String key, Collection<?> values) {
		pending(new Op(Op.Kind.REMOVE, key, array(values)));
	}

	/**
	 * Sets a column, or a place inside one: "projectExperiences.2" is the third element of that array.
	 * A BmobRelation value adds objects to or removes them from a relation column.
	 */
	public void setValue(String key, Object value) {
		if (value instanceof BmobRelation) {
			for (Op op : ((BmobRelation) value).ops(key)) {
				pending(op);
			}
		} else {
			pending(new Op(Op.Kind.SET, key, Json.toValue(value)));
		}
	}

	/** Writes the server's objectId and time stamps into this instance. */
	void saved(JsonObject row) {
		objectId = row.get("objectId").getAsString();
		createdAt = row.get("createdAt").getAsString();
		updatedAt = row.get("updatedAt").getAsString();
	}

	/** The pending operations, with those of BmobRelation fields, handed over once. */
	List<Op> takeOps() {
		List<Op> ops = new ArrayList<Op>();
		if (pendingOps != null) {
			ops.addAll(pendingOps);
		}
		pendingOps = null;
		for (Class<?> type = getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				if (field.getType() == BmobRelation.class) {
					try {
						field.setAccessible(true);
						BmobRelation relation = (BmobRelation) field.get(this);
						if (relation != null) {
							ops.addAll(relation.ops(field.getName()));
						}
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
		return ops;
	}

	private void pending(Op op) {
		if (pendingOps == null) {
			pendingOps = new ArrayList<Op>();
		}
		pendingOps.add(op);
	}

	private static JsonArray array(Collection<?> values) {
		JsonArray array = new JsonArray();
		if (values != null) {
			for (Object value : values) {
				array.add(Json.toValue(value));
			}
		}
		return array;
	}
}
