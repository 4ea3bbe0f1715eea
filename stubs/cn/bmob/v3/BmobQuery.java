/*
 * Part of the in-process replacement of the cloud backend SDK (cn.bmob.v3) and of its server,
 * written for this app: no cloud service can be reached here.
 * A query on one table of the in-process store. The table comes from the FindListener's type
 * argument, from the Class given to count, or from the name given to the constructor. Conditions
 * are ANDed; or/and take sub-queries (nestable). An array column matches equalTo/containedIn when
 * one of its elements does; a number matches a numeric string of the same value. Every cache
 * policy reads the store, as there is no cache between the app and this server.
 */
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.datatype.BmobGeoPoint;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.CountListener;
import cn.bmob.v3.listener.FindCallback;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.server.Json;
import cn.bmob.v3.server.MainThread;
import cn.bmob.v3.server.Store;
import cn.bmob.v3.server.Values;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class BmobQuery<T> {

	/** Rows answered when no (positive) limit is set, and the most one query answers. */
	static final int DEFAULT_LIMIT = 100;
	static final int MAX_LIMIT = 1000;

	public enum CachePolicy { NETWORK_ONLY, CACHE_ELSE_NETWORK, NETWORK_ELSE_CACHE }

	/** One where-clause, tested on a row of the query's table. */
	private interface Condition {
		boolean test(JsonObject row, String table) throws BmobException;
	}

	private final String tableName;
	private final List<Condition> conditions = new ArrayList<Condition>();
	private final List<String> includes = new ArrayList<String>();
	private final Set<String> keys = new LinkedHashSet<String>();
	private String order;
	private int limit = DEFAULT_LIMIT;
	private int skip;
	private String nearKey;
	private BmobGeoPoint nearPoint;
	/** Kept for the callers; every policy reads the store itself. */
	private CachePolicy cachePolicy = CachePolicy.NETWORK_ONLY;

	public BmobQuery() {
		this(null);
	}

	public BmobQuery(String tableName) {
		this.tableName = tableName;
	}

	public void addWhereEqualTo(final String key, Object value) {
		final JsonElement expected = Json.toValue(value);
		conditions.add(new Condition() {
			@Override
			public boolean test(JsonObject row, String table) {
				return matchesAny(row.get(key), expected);
			}
		});
	}

	public void addWhereNotEqualTo(final String key, Object value) {
		final JsonElement unwanted = Json.toValue(value);
		conditions.add(new Condition() {
			@Override
			public boolean test(JsonObject row, String table) {
				return !matchesAny(row.get(key), unwanted);
			}
		});
	}

	public void addWhereGreaterThan(final String key, Object value) {
		final JsonElement bound = Json.toValue(value);
		conditions.add(new Condition() {
			@Override
			public boolean test(JsonObject row, String table) {
				JsonElement actual = row.get(key);
				return !Values.isNull(actual) && !Values.isNull(bound) && Values.compare(actual, bound) > 0;
			}
		});
	}

	public void addWhereGreaterThanOrEqualTo(final String key, Object value) {
		final JsonElement bound = Json.toValue(value);
		conditions.add(new Condition() {
			@Override
			public boolean test(JsonObject row, String table) {
				JsonElement actual = row.get(key);
				return !Values.isNull(actual) && !Values.isNull(bound) && Values.compare(actual, bound) >= 0;
			}
		});
	}

	public void addWhereContainedIn(final String key, Collection<? extends Object> values) {
		final List<JsonElement> allowed = elements(values);
		conditions.add(new Condition() {
			@Override
			public boolean test(JsonObject row, String table) {
				return containedIn(row.get(key), allowed);
			}
		});
	}

	public void addWhereNotContainedIn(final String key, Collection<? extends Object> values) {
		final List<JsonElement> unwanted = elements(values);
		conditions.add(new Condition() {
			@Override
			public boolean test(JsonObject row, String table) {
				return !containedIn(row.get(key), unwanted);
			}
		});
	}

	/** Substring match on a text column; a null text matches no row. */
	public void addWhereContains(final String key, final String text) {
		conditions.add(new Condition() {
			@Override
			public boolean test(JsonObject row, String table) {
				JsonElement actual = row.get(key);
				return text != null && !Values.isNull(actual) && actual.isJsonPrimitive()
						&& actual.getAsString().contains(text);
			}
		});
	}

	/** Regular expression found anywhere in a text column. */
	public void addWhereMatches(final String key, final String regex) {
		conditions.add(new Condition() {
			@Override
			public boolean test(JsonObject row, String table) throws BmobException {
				JsonElement actual = row.get(key);
				if (Values.isNull(actual) || !actual.isJsonPrimitive()) {
					return false;
				}
				try {
					return Pattern.compile(regex).matcher(actual.getAsString()).find();
				} catch (PatternSyntaxException e) {
					throw new BmobException(BmobException.BAD_REQUEST, "bad regular expression " + regex);
				}
			}
		});
	}

	/** Rows held by the relation column key of the row the pointer names. */
	public void addWhereRelatedTo(final String key, final BmobPointer owner) {
		conditions.add(new Condition() {
			@Override
			public boolean test(JsonObject row, String table) {
				return Store.related(owner.getClassName(), owner.getObjectId(), key).contains(Values.isNull(row.get("objectId")) ? null : row.get("objectId").getAsString());
			}
		});
	}

	/** Rows whose pointer column key names no row that the inner query finds in table className. */
	public void addWhereDoesNotMatchQuery(final String key, final String className, final BmobQuery<?> inner) {
		conditions.add(new Condition() {
			@Override
			public boolean test(JsonObject row, String table) throws BmobException {
				Set<String> found = new LinkedHashSet<String>();
				for (JsonObject match : inner.filter(className)) {
					found.add(match.get("objectId").getAsString());
				}
				JsonElement pointer = row.get(key);
				return Values.isNull(pointer) || !found.contains(Values.text(pointer));
			}
		});
	}

	/** Rows with a point in column key, nearest first. */
	public void addWhereNear(String key, BmobGeoPoint point) {
		nearKey = key;
		nearPoint = point;
		conditions.add(hasPoint(key));
	}

	public void addWhereWithinKilometers(final String key, final BmobGeoPoint point, final double kilometers) {
		conditions.add(new Condition() {
			@Override
			public boolean test(JsonObject row, String table) {
				BmobGeoPoint at = point(row.get(key));
				return at != null && at.distanceInKilometersTo(point) <= kilometers;
			}
		});
	}

	/** A row matches when it matches one of the sub-queries; an empty list adds no condition. */
	public void or(final List<BmobQuery<T>> queries) {
		final List<BmobQuery<T>> copy = new ArrayList<BmobQuery<T>>(queries);
		if (copy.isEmpty()) {
			return;
		}
		conditions.add(new Condition() {
			@Override
			public boolean test(JsonObject row, String table) throws BmobException {
				for (BmobQuery<T> query : copy) {
					if (query.matches(row, table)) {
						return true;
					}
				}
				return false;
			}
		});
	}

	/** A row matches when it matches every sub-query. */
	public void and(final List<BmobQuery<T>> queries) {
		final List<BmobQuery<T>> copy = new ArrayList<BmobQuery<T>>(queries);
		conditions.add(new Condition() {
			@Override
			public boolean test(JsonObject row, String table) throws BmobException {
				for (BmobQuery<T> query : copy) {
					if (!query.matches(row, table)) {
						return false;
					}
				}
				return true;
			}
		});
	}

	/** Comma-separated column names, each descending when it starts with "-". */
	public void order(String order) {
		this.order = order;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setSkip(int skip) {
		this.skip = skip;
	}

	/** Resolves a pointer column (or a path of them, "project.owner") into whole objects. */
	public void include(String path) {
		for (String part : path.split(",")) {
			if (part.trim().length() > 0) {
				includes.add(part.trim());
			}
		}
	}

	/** Answers only these comma-separated columns (objectId and the time stamps always come too). */
	public void addQueryKeys(String columns) {
		for (String part : columns.split(",")) {
			if (part.trim().length() > 0) {
				keys.add(part.trim());
			}
		}
	}

	public void setCachePolicy(CachePolicy policy) {
		this.cachePolicy = policy;
	}

	public void findObjects(Context context, final FindListener<T> listener) {
		try {
			@SuppressWarnings("unchecked")
			Class<T> type = (Class<T>) typeArgument(listener.getClass(), FindListener.class);
			if (type == null) {
				throw new BmobException(BmobException.BAD_REQUEST,
						"the listener " + listener.getClass().getName() + " gives no result class for this query");
			}
			final List<T> results = new ArrayList<T>();
			for (JsonObject row : run(Store.tableOf(type))) {
				results.add(Json.fromRow(row, type));
			}
			MainThread.post(new Runnable() {
				@Override
				public void run() {
					listener.onSuccess(results);
				}
			});
		} catch (final BmobException e) {
			MainThread.post(new Runnable() {
				@Override
				public void run() {
					listener.onError(e.getErrorCode(), e.getMessage());
				}
			});
		}
	}

	/** Rows of the table named in the constructor, as JSON. */
	public void findObjects(Context context, final FindCallback callback) {
		try {
			if (tableName == null) {
				throw new BmobException(BmobException.BAD_REQUEST, "the table of this query is unknown");
			}
			final JSONArray results = new JSONArray();
			for (JsonObject row : run(tableName)) {
				results.put(new JSONObject(row.toString()));
			}
			MainThread.post(new Runnable() {
				@Override
				public void run() {
					callback.onSuccess(results);
				}
			});
		} catch (final BmobException e) {
			MainThread.post(new Runnable() {
				@Override
				public void run() {
					callback.onFailure(e.getErrorCode(), e.getMessage());
				}
			});
		} catch (final JSONException e) {
			MainThread.post(new Runnable() {
				@Override
				public void run() {
					callback.onFailure(BmobException.BAD_REQUEST, e.getMessage());
				}
			});
		}
	}

	/** Counts the rows matching the conditions; limit, skip, order and include play no part. */
	public void count(Context context, Class<T> type, final CountListener listener) {
		try {
			final int count = filter(Store.tableOf(type)).size();
			MainThread.post(new Runnable() {
				@Override
				public void run() {
					listener.onSuccess(count);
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

	/** The matching rows of a table in the query's order, paged, with includes and keys applied. */
	List<JsonObject> run(String table) throws BmobException {
		// Matching, sorting, paging and includes all run on the calling thread before findObjects
		// or count returns, and only the listener call is posted. The real SDK asks the server in
		// the background and returns at once.
		List<Store.Row> rows = new ArrayList<Store.Row>();
		for (Store.Row row : Store.rows(table)) {
			if (matches(row.data, table)) {
				rows.add(row);
			}
		}
		sort(rows);
		List<JsonObject> page = new ArrayList<JsonObject>();
		int end = Math.min(rows.size(), Math.max(0, skip) + Math.min(limit > 0 ? limit : DEFAULT_LIMIT, MAX_LIMIT));
		for (int i = Math.max(0, skip); i < end; i++) {
			JsonObject row = rows.get(i).data;
			for (String path : includes) {
				resolve(row, path.split("\\."), 0);
			}
			page.add(answer(table, row));
		}
		return page;
	}

	/** All matching rows of a table, unordered and unpaged. */
	List<JsonObject> filter(String table) throws BmobException {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (Store.Row row : Store.rows(table)) {
			if (matches(row.data, table)) {
				found.add(row.data);
			}
		}
		return found;
	}

	boolean matches(JsonObject row, String table) throws BmobException {
		for (Condition condition : conditions) {
			if (!condition.test(row, table)) {
				return false;
			}
		}
		return true;
	}

	private void sort(List<Store.Row> rows) {
		final List<Comparator<Store.Row>> orders = new ArrayList<Comparator<Store.Row>>();
		if (nearPoint != null) {
			orders.add(new Comparator<Store.Row>() {
				@Override
				public int compare(Store.Row a, Store.Row b) {
					return Double.compare(point(a.data.get(nearKey)).distanceInKilometersTo(nearPoint),
							point(b.data.get(nearKey)).distanceInKilometersTo(nearPoint));
				}
			});
		}
		if (order != null) {
			for (String part : order.split(",")) {
				final String key = part.trim().startsWith("-") ? part.trim().substring(1) : part.trim();
				final int sign = part.trim().startsWith("-") ? -1 : 1;
				if (key.length() > 0) {
					orders.add(new Comparator<Store.Row>() {
						@Override
						public int compare(Store.Row a, Store.Row b) {
							return sign * Store.compareColumn(a, b, key);
						}
					});
				}
			}
		}
		if (orders.isEmpty()) {
			return;
		}
		Collections.sort(rows, new Comparator<Store.Row>() {
			@Override
			public int compare(Store.Row a, Store.Row b) {
				for (Comparator<Store.Row> order : orders) {
					int result = order.compare(a, b);
					if (result != 0) {
						return result;
					}
				}
				return 0;
			}
		});
	}

	/** Replaces the pointer at path[index] by a copy of the row it names, then goes on inside it. */
	private static void resolve(JsonObject row, String[] path, int index) {
		JsonElement pointer = row.get(path[index]);
		if (!Json.isPointer(pointer)) {
			return;
		}
		JsonObject target = pointer.getAsJsonObject();
		String table = Values.text(target.get("className"));
		JsonObject whole = Store.get(table, Values.text(target.get("objectId")));
		if (whole == null) {
			return;
		}
		whole.remove("password");
		row.add(path[index], whole);
		if (index + 1 < path.length) {
			resolve(whole, path, index + 1);
		}
	}

	private JsonObject answer(String table, JsonObject row) {
		if (table.equals("_User")) {
			row.remove("password");
		}
		if (keys.isEmpty()) {
			return row;
		}
		JsonObject some = new JsonObject();
		for (Map.Entry<String, JsonElement> column : row.entrySet()) {
			String key = column.getKey();
			if (keys.contains(key) || key.equals("objectId") || key.equals("createdAt") || key.equals("updatedAt")) {
				some.add(key, column.getValue());
			}
		}
		return some;
	}

	/** Equal, or for an array column: one element equal. */
	private static boolean matchesAny(JsonElement actual, JsonElement expected) {
		if (actual != null && actual.isJsonArray() && !(expected != null && expected.isJsonArray())) {
			for (JsonElement element : actual.getAsJsonArray()) {
				if (Values.same(element, expected)) {
					return true;
				}
			}
			return false;
		}
		return Values.same(actual, expected);
	}

	private static boolean containedIn(JsonElement actual, List<JsonElement> allowed) {
		for (JsonElement value : allowed) {
			if (!Values.isNull(actual) && matchesAny(actual, value)) {
				return true;
			}
		}
		return false;
	}

	private static List<JsonElement> elements(Collection<? extends Object> values) {
		List<JsonElement> elements = new ArrayList<JsonElement>();
		if (values != null) {
			for (Object value : values) {
				elements.add(Json.toValue(value));
			}
		}
		return elements;
	}

	private static Condition hasPoint(final String key) {
		return new Condition() {
			@Override
			public boolean test(JsonObject row, String table) {
				return point(row.get(key)) != null;
			}
		};
	}

	private static BmobGeoPoint point(JsonElement value) {
		if (value == null || !value.isJsonObject() || !value.getAsJsonObject().has("latitude")) {
			return null;
		}
		return Json.fromRow(value.getAsJsonObject(), BmobGeoPoint.class);
	}

	/**
	 * The class given for the type parameter of base by the class hierarchy of concrete, as in
	 * "class X extends FindListener<Project>" or "new FindListener<User>() {}"; null when the
	 * hierarchy leaves it open.
	 */
	public static Class<?> typeArgument(Class<?> concrete, Class<?> base) {
		Map<TypeVariable<?>, Type> bound = new HashMap<TypeVariable<?>, Type>();
		for (Class<?> type = concrete; type != null && type != base; type = type.getSuperclass()) {
			Type parent = type.getGenericSuperclass();
			if (parent instanceof ParameterizedType) {
				ParameterizedType generic = (ParameterizedType) parent;
				TypeVariable<?>[] names = ((Class<?>) generic.getRawType()).getTypeParameters();
				Type[] given = generic.getActualTypeArguments();
				for (int i = 0; i < names.length; i++) {
					Type value = given[i];
					while (value instanceof TypeVariable && bound.containsKey(value)) {
						value = bound.get(value);
					}
					bound.put(names[i], value);
				}
			}
		}
		TypeVariable<?>[] parameters = base.getTypeParameters();
		Type found = parameters.length == 0 ? null : bound.get(parameters[0]);
		if (found instanceof ParameterizedType) {
			found = ((ParameterizedType) found).getRawType();
		}
		return found instanceof Class ? (Class<?>) found : null;
	}
}
