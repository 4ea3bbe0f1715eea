/*
 * Part of the in-process replacement of the cloud backend SDK (cn.bmob.v3) and of its server,
 * written for this app: no cloud service can be reached here.
 * The server's data: one store in the process, a table of JSON rows per class, shared by every
 * screen. It assigns objectId and createdAt/updatedAt, merges partial updates, applies pending
 * operations, keeps relations beside the rows, and refuses a second row with the same values in a
 * unique column set (its own table settings below). It starts with the rows of server-data.json.
 */
package cn.bmob.v3.server;

import android.util.Log;

import cn.bmob.v3.BmobInstallation;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class Store {

	public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/** The server's unique indexes: table, then the column sets that no two rows may share. */
	private static final Map<String, List<List<String>>> UNIQUE = new HashMap<String, List<List<String>>>();

	static {
		UNIQUE.put("_User", Arrays.asList(Arrays.asList("username"), Arrays.asList("mobilePhoneNumber")));
		UNIQUE.put("_Installation", Collections.singletonList(Arrays.asList("installationId")));
		UNIQUE.put("Follower", Collections.singletonList(Arrays.asList("user", "follower")));
		UNIQUE.put("FollowedProject", Collections.singletonList(Arrays.asList("user", "project")));
	}

	private static final String ID_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private static final Map<String, LinkedHashMap<String, Row>> TABLES = new HashMap<String, LinkedHashMap<String, Row>>();
	private static final Map<String, LinkedHashSet<String>> RELATIONS = new HashMap<String, LinkedHashSet<String>>();
	private static final Random RANDOM = new Random();
	private static long sequence;
	private static boolean seeded;

	/** A stored row; created and updated order rows finer than the second-wide time stamps. */
	public static final class Row {
		public final JsonObject data;
		final long created;
		final long updated;

		Row(JsonObject data, long created, long updated) {
			this.data = data;
			this.created = created;
			this.updated = updated;
		}

		public String objectId() {
			return data.get("objectId").getAsString();
		}
	}

	private Store() {
	}

	/** Table of a bean class: _User for users, _Installation for installations, else its simple name. */
	public static String tableOf(Class<?> type) {
		if (BmobUser.class.isAssignableFrom(type)) {
			return "_User";
		}
		if (BmobInstallation.class.isAssignableFrom(type)) {
			return "_Installation";
		}
		return type.getSimpleName();
	}

	public static String now() {
		return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
	}

	/** Adds a row built from the given values and operations; answers a copy of the stored row. */
	public static synchronized JsonObject insert(String table, JsonObject values, List<Op> ops) throws BmobException {
		seed();
		JsonObject row = values.deepCopy();
		row.remove("objectId");
		row.remove("createdAt");
		row.remove("updatedAt");
		apply(row, ops);
		LinkedHashMap<String, Row> rows = table(table);
		checkUnique(table, rows, row, null);
		String objectId = newId(rows);
		String time = now();
		row.addProperty("objectId", objectId);
		row.addProperty("createdAt", time);
		row.addProperty("updatedAt", time);
		long order = ++sequence;
		rows.put(objectId, new Row(row, order, order));
		changeRelations(table, objectId, ops);
		return row.deepCopy();
	}

	/** Writes the given (non-null) values and operations into a row; answers a copy of it. */
	public static synchronized JsonObject update(String table, String objectId, JsonObject patch, List<Op> ops) throws BmobException {
		seed();
		LinkedHashMap<String, Row> rows = table(table);
		Row old = objectId == null ? null : rows.get(objectId);
		if (old == null) {
			throw new BmobException(BmobException.OBJECT_NOT_FOUND, "object not found for id " + objectId + " in " + table);
		}
		JsonObject row = old.data.deepCopy();
		for (Map.Entry<String, JsonElement> field : patch.entrySet()) {
			String key = field.getKey();
			if (!key.equals("objectId") && !key.equals("createdAt") && !key.equals("updatedAt")) {
				row.add(key, field.getValue().deepCopy());
			}
		}
		apply(row, ops);
		checkUnique(table, rows, row, objectId);
		row.addProperty("updatedAt", now());
		rows.put(objectId, new Row(row, old.created, ++sequence));
		changeRelations(table, objectId, ops);
		return row.deepCopy();
	}

	/** Several updates that all take place, or none when one of them fails. */
	public static synchronized List<JsonObject> updateAll(List<String> tables, List<String> objectIds,
			List<JsonObject> patches, List<List<Op>> ops) throws BmobException {
		seed();
		Map<String, Map<String, Row>> before = new HashMap<String, Map<String, Row>>();
		for (int i = 0; i < tables.size(); i++) {
			Map<String, Row> saved = before.get(tables.get(i));
			if (saved == null) {
				saved = new HashMap<String, Row>();
				before.put(tables.get(i), saved);
			}
			saved.put(objectIds.get(i), table(tables.get(i)).get(objectIds.get(i)));
		}
		List<JsonObject> results = new ArrayList<JsonObject>();
		try {
			for (int i = 0; i < tables.size(); i++) {
				results.add(update(tables.get(i), objectIds.get(i), patches.get(i), ops.get(i)));
			}
		} catch (BmobException e) {
			for (Map.Entry<String, Map<String, Row>> saved : before.entrySet()) {
				for (Map.Entry<String, Row> row : saved.getValue().entrySet()) {
					if (row.getValue() != null) {
						table(saved.getKey()).put(row.getKey(), row.getValue());
					}
				}
			}
			throw e;
		}
		return results;
	}

	public static synchronized void delete(String table, String objectId) throws BmobException {
		seed();
		if (objectId == null || table(table).remove(objectId) == null) {
			throw new BmobException(BmobException.OBJECT_NOT_FOUND, "object not found for id " + objectId + " in " + table);
		}
		String prefix = relationKey(table, objectId, "");
		for (Iterator<String> keys = RELATIONS.keySet().iterator(); keys.hasNext(); ) {
			if (keys.next().startsWith(prefix)) {
				keys.remove();
			}
		}
	}

	/** Copies of all rows of a table, in the order they were added. */
	public static synchronized List<Row> rows(String table) {
		seed();
		List<Row> copies = new ArrayList<Row>();
		for (Row row : table(table).values()) {
			copies.add(new Row(row.data.deepCopy(), row.created, row.updated));
		}
		return copies;
	}

	/** Orders two rows by a column; createdAt and updatedAt follow the order of the writes. */
	public static int compareColumn(Row a, Row b, String key) {
		if (key.equals("createdAt")) {
			return Long.compare(a.created, b.created);
		}
		if (key.equals("updatedAt")) {
			return Long.compare(a.updated, b.updated);
		}
		return Values.compare(a.data.get(key), b.data.get(key));
	}

	/** A copy of one row, or null. */
	public static synchronized JsonObject get(String table, String objectId) {
		seed();
		Row row = objectId == null ? null : table(table).get(objectId);
		return row == null ? null : row.data.deepCopy();
	}

	/** objectIds held by the relation column key of the given row. */
	public static synchronized Set<String> related(String table, String objectId, String key) {
		LinkedHashSet<String> ids = RELATIONS.get(relationKey(table, objectId, key));
		return ids == null ? Collections.<String>emptySet() : new LinkedHashSet<String>(ids);
	}

	/** Empties every table and relation and loads the starting rows again (for tests). */
	public static synchronized void reset() {
		TABLES.clear();
		RELATIONS.clear();
		seeded = false;
		seed();
	}

	private static LinkedHashMap<String, Row> table(String table) {
		LinkedHashMap<String, Row> rows = TABLES.get(table);
		if (rows == null) {
			rows = new LinkedHashMap<String, Row>();
			TABLES.put(table, rows);
		}
		return rows;
	}

	private static String newId(Map<String, Row> rows) {
		while (true) {
			StringBuilder id = new StringBuilder();
			for (int i = 0; i < 10; i++) {
				id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
			}
			if (!rows.containsKey(id.toString())) {
				return id.toString();
			}
		}
	}

	private static void checkUnique(String table, Map<String, Row> rows, JsonObject row, String ownId) throws BmobException {
		List<List<String>> indexes = UNIQUE.get(table);
		if (indexes == null) {
			return;
		}
		for (List<String> columns : indexes) {
			boolean complete = true;
			for (String column : columns) {
				complete &= !Values.isNull(row.get(column));
			}
			if (!complete) {
				continue;
			}
			for (Row other : rows.values()) {
				if (other.objectId().equals(ownId)) {
					continue;
				}
				boolean clash = true;
				for (String column : columns) {
					clash &= Values.same(row.get(column), other.data.get(column));
				}
				if (clash) {
					throw new BmobException(BmobException.DUPLICATE_VALUE,
							"unique index cannot has duplicate value: " + table + " " + columns);
				}
			}
		}
	}

	private static void apply(JsonObject row, List<Op> ops) throws BmobException {
		if (ops == null) {
			return;
		}
		for (Op op : ops) {
			JsonElement current = row.get(op.key);
			switch (op.kind) {
				case INCREMENT:
					double sum = (Values.isNull(current) ? 0 : current.getAsDouble()) + op.value.getAsDouble();
					row.add(op.key, sum == Math.rint(sum) ? new JsonPrimitive((long) sum) : new JsonPrimitive(sum));
					break;
				case ADD:
				case ADD_UNIQUE:
				case REMOVE:
					JsonArray array = array(row, op.key, current);
					for (JsonElement value : op.value.getAsJsonArray()) {
						if (op.kind == Op.Kind.REMOVE) {
							for (Iterator<JsonElement> it = array.iterator(); it.hasNext(); ) {
								if (Values.same(it.next(), value)) {
									it.remove();
								}
							}
						} else if (op.kind == Op.Kind.ADD || !contains(array, value)) {
							array.add(value.deepCopy());
						}
					}
					break;
				case SET:
					setPath(row, op.key, op.value.deepCopy());
					break;
				default:
					break;
			}
		}
	}

	private static JsonArray array(JsonObject row, String key, JsonElement current) throws BmobException {
		if (Values.isNull(current)) {
			JsonArray array = new JsonArray();
			row.add(key, array);
			return array;
		}
		if (!current.isJsonArray()) {
			throw new BmobException(BmobException.BAD_REQUEST, key + " is not an array");
		}
		return current.getAsJsonArray();
	}

	private static boolean contains(JsonArray array, JsonElement value) {
		for (JsonElement element : array) {
			if (Values.same(element, value)) {
				return true;
			}
		}
		return false;
	}

	/** Sets a value at a path such as "projectExperiences.2" (array index) or "a.b" (nested key). */
	private static void setPath(JsonObject row, String path, JsonElement value) throws BmobException {
		String[] parts = path.split("\\.");
		JsonElement current = row;
		for (int i = 0; i < parts.length; i++) {
			boolean last = i == parts.length - 1;
			JsonElement next = last ? value : null;
			if (current.isJsonObject()) {
				JsonObject object = current.getAsJsonObject();
				if (!last) {
					next = object.get(parts[i]);
					if (Values.isNull(next)) {
						next = isIndex(parts[i + 1]) ? new JsonArray() : new JsonObject();
						object.add(parts[i], next);
					}
				} else {
					object.add(parts[i], next);
				}
			} else if (current.isJsonArray() && isIndex(parts[i])) {
				JsonArray array = current.getAsJsonArray();
				int index = Integer.parseInt(parts[i]);
				if (index > array.size()) {
					throw new BmobException(BmobException.BAD_REQUEST, "index out of range in " + path);
				}
				if (!last) {
					if (index == array.size()) {
						array.add(isIndex(parts[i + 1]) ? new JsonArray() : new JsonObject());
					}
					next = array.get(index);
				} else if (index == array.size()) {
					array.add(next);
				} else {
					array.set(index, next);
				}
			} else {
				throw new BmobException(BmobException.BAD_REQUEST, "cannot set " + path);
			}
			current = next;
		}
	}

	private static boolean isIndex(String part) {
		return part.matches("\\d+");
	}

	private static void changeRelations(String table, String objectId, List<Op> ops) {
		if (ops == null) {
			return;
		}
		for (Op op : ops) {
			if (op.kind != Op.Kind.ADD_RELATION && op.kind != Op.Kind.REMOVE_RELATION) {
				continue;
			}
			String key = relationKey(table, objectId, op.key);
			LinkedHashSet<String> ids = RELATIONS.get(key);
			if (ids == null) {
				ids = new LinkedHashSet<String>();
				RELATIONS.put(key, ids);
			}
			for (JsonElement pointer : op.value.getAsJsonArray()) {
				String id = Values.text(pointer);
				if (op.kind == Op.Kind.ADD_RELATION) {
					ids.add(id);
				} else {
					ids.remove(id);
				}
			}
		}
	}

	private static String relationKey(String table, String objectId, String key) {
		return table + '\u0000' + objectId + '\u0000' + key;
	}

	/** Loads the starting rows ({"Table":[{column:value,..},..],..}; other members are notes) once. */
	private static void seed() {
		if (seeded) {
			return;
		}
		seeded = true;
		InputStream in = Store.class.getResourceAsStream("server-data.json");
		if (in == null) {
			Log.w("BmobStore", "server-data.json is not on the class path: the store starts empty");
			return;
		}
		try {
			JsonObject data = Json.parse(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
			for (Map.Entry<String, JsonElement> table : data.entrySet()) {
				if (!table.getValue().isJsonArray()) {
					continue;
				}
				for (JsonElement row : table.getValue().getAsJsonArray()) {
					insert(table.getKey(), row.getAsJsonObject(), null);
				}
			}
		} catch (Exception e) {
			Log.e("BmobStore", "server-data.json could not be loaded", e);
		}
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		try {
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}
}
