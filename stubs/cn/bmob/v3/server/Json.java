/*
 * Part of the in-process replacement of the cloud backend SDK (cn.bmob.v3) and of its server,
 * written for this app: no cloud service can be reached here.
 * Turns beans into stored JSON rows and back with Gson. A BmobObject held in a field of another
 * bean is written as a pointer {"__type":"Pointer","className":..,"objectId":..}; a pointer read
 * back gives an instance carrying only its objectId, an included (resolved) row gives it whole.
 */
package cn.bmob.v3.server;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobRelation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public final class Json {

	private static final PointerFactory POINTERS = new PointerFactory();

	/** Relations are kept by the store beside the rows, never inside them. */
	private static final TypeAdapter<BmobRelation> NO_RELATION = new TypeAdapter<BmobRelation>() {
		@Override
		public void write(JsonWriter out, BmobRelation value) throws IOException {
			out.nullValue();
		}

		@Override
		public BmobRelation read(JsonReader in) throws IOException {
			in.skipValue();
			return null;
		}
	};

	public static final Gson GSON = new GsonBuilder()
			.registerTypeAdapterFactory(POINTERS)
			.registerTypeAdapter(BmobRelation.class, NO_RELATION)
			.create();

	private Json() {
	}

	/** The whole bean as a row: null fields left out (so an update writes only the set ones), BmobObject fields as pointers. */
	@SuppressWarnings("unchecked")
	public static JsonObject toRow(BmobObject object) {
		TypeAdapter<BmobObject> adapter = (TypeAdapter<BmobObject>) rowAdapter(object.getClass());
		JsonObject row = adapter.toJsonTree(object).getAsJsonObject();
		for (Map.Entry<String, JsonElement> field : new ArrayList<Map.Entry<String, JsonElement>>(row.entrySet())) {
			if (field.getValue().isJsonNull()) {
				row.remove(field.getKey());
			}
		}
		return row;
	}

	/** A row (or a part of it) read into the given bean class. */
	public static <T> T fromRow(JsonObject row, Class<T> type) {
		return rowAdapter(type).fromJsonTree(row);
	}

	/** Any value as stored: a BmobObject becomes a pointer, a POJO an embedded object. */
	public static JsonElement toValue(Object value) {
		return value == null ? JsonNull.INSTANCE : GSON.toJsonTree(value);
	}

	public static JsonObject pointer(String className, String objectId) {
		JsonObject pointer = new JsonObject();
		pointer.addProperty("__type", "Pointer");
		pointer.addProperty("className", className);
		pointer.addProperty("objectId", objectId);
		return pointer;
	}

	public static boolean isPointer(JsonElement value) {
		return value != null && value.isJsonObject() && value.getAsJsonObject().has("__type")
				&& "Pointer".equals(value.getAsJsonObject().get("__type").getAsString());
	}

	public static JsonElement parse(String text) {
		return JsonParser.parseString(text);
	}

	@SuppressWarnings("unchecked")
	private static <T> TypeAdapter<T> rowAdapter(Class<T> type) {
		if (BmobObject.class.isAssignableFrom(type)) {
			return GSON.getDelegateAdapter(POINTERS, TypeToken.get(type));
		}
		return GSON.getAdapter(type);
	}

	private static final class PointerFactory implements TypeAdapterFactory {
		@Override
		@SuppressWarnings("unchecked")
		public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
			if (!BmobObject.class.isAssignableFrom(type.getRawType())) {
				return null;
			}
			final TypeAdapter<T> whole = gson.getDelegateAdapter(this, type);
			return new TypeAdapter<T>() {
				@Override
				public void write(JsonWriter out, T value) throws IOException {
					if (value == null) {
						out.nullValue();
						return;
					}
					BmobObject target = (BmobObject) value;
					JsonObject pointer = pointer(Store.tableOf(target.getClass()), target.getObjectId());
					GSON.toJson(pointer, out);
				}

				@Override
				public T read(JsonReader in) throws IOException {
					JsonElement element = JsonParser.parseReader(in);
					if (element.isJsonNull()) {
						return null;
					}
					if (isPointer(element)) {
						JsonObject idOnly = new JsonObject();
						idOnly.add("objectId", element.getAsJsonObject().get("objectId"));
						return whole.fromJsonTree(idOnly);
					}
					return whole.fromJsonTree(element);
				}
			};
		}
	}
}
