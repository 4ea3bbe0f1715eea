/*
 * Part of the in-process replacement of the cloud backend SDK (cn.bmob.v3) and of its server,
 * written for this app: no cloud service can be reached here.
 * How the server compares stored values: pointers by objectId, dates by their text, and a number
 * against a numeric string by value (callers pass config ids as strings against Integer columns).
 */
package cn.bmob.v3.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;

public final class Values {

	private Values() {
	}

	/** Pointers compare by objectId, dates by their "yyyy-MM-dd HH:mm:ss" text. */
	static JsonElement plain(JsonElement value) {
		if (value != null && value.isJsonObject()) {
			JsonObject object = value.getAsJsonObject();
			JsonElement type = object.get("__type");
			if (type != null && type.isJsonPrimitive()) {
				String name = type.getAsString();
				if (name.equals("Pointer")) {
					return object.get("objectId");
				}
				if (name.equals("Date")) {
					return object.get("iso");
				}
			}
		}
		return value;
	}

	public static boolean isNull(JsonElement value) {
		return value == null || value.isJsonNull();
	}

	public static boolean same(JsonElement a, JsonElement b) {
		a = plain(a);
		b = plain(b);
		if (isNull(a) || isNull(b)) {
			return isNull(a) && isNull(b);
		}
		if (a.isJsonPrimitive() && b.isJsonPrimitive()) {
			BigDecimal x = number(a.getAsJsonPrimitive());
			BigDecimal y = number(b.getAsJsonPrimitive());
			if ((a.getAsJsonPrimitive().isNumber() || b.getAsJsonPrimitive().isNumber()) && x != null && y != null) {
				return x.compareTo(y) == 0;
			}
			return a.getAsString().equals(b.getAsString());
		}
		return a.equals(b);
	}

	/** Orders values: missing first, then numbers by value, the rest by their text. */
	public static int compare(JsonElement a, JsonElement b) {
		a = plain(a);
		b = plain(b);
		if (isNull(a) || isNull(b)) {
			return isNull(a) ? (isNull(b) ? 0 : -1) : 1;
		}
		if (a.isJsonPrimitive() && b.isJsonPrimitive()) {
			BigDecimal x = number(a.getAsJsonPrimitive());
			BigDecimal y = number(b.getAsJsonPrimitive());
			if (x != null && y != null) {
				return x.compareTo(y);
			}
		}
		return text(a).compareTo(text(b));
	}

	public static String text(JsonElement value) {
		value = plain(value);
		if (isNull(value)) {
			return null;
		}
		return value.isJsonPrimitive() ? value.getAsString() : value.toString();
	}

	private static BigDecimal number(JsonPrimitive value) {
		if (value.isBoolean()) {
			return null;
		}
		try {
			return new BigDecimal(value.getAsString().trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
