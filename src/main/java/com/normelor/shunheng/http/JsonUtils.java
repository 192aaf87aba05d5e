/*
 * The opt wrappers pass straight through to org.json. parseBean creates the type through its
 * no-argument constructor, walks the class and its superclasses below Object, and sets each
 * non-static int, boolean or String field whose name is a key in the JSON. parseBeanList does this
 * for every element of an array.
 */
package com.normelor.shunheng.http;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads values out of the server's answers and fills entities from them: each field, public or
 * private, takes the JSON value of the same name.
 */
public class JsonUtils {

	public static int optInt(JSONObject json, String name, int fallback) {
		return json.optInt(name, fallback);
	}

	public static String optString(JSONObject json, String name) {
		return json.optString(name);
	}

	public static JSONArray optJSONArray(JSONObject json, String name) {
		return json.optJSONArray(name);
	}

	public static <T> List<T> parseBeanList(JSONArray array, Class<T> type) throws Exception {
		List<T> beans = new ArrayList<T>();
		for (int i = 0; i < array.length(); i++) {
			// getJSONObject throws on an element that is not an object, and that fails the whole
			// list.
			beans.add(parseBean(array.getJSONObject(i), type));
		}
		return beans;
	}

	public static <T> T parseBean(JSONObject json, Class<T> type) throws Exception {
		T bean = type.newInstance();
		// Walking the superclasses also fills fields inherited from JsonBean subclasses.
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				// A key missing from the JSON leaves the field at its Java default.
				if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName())) {
					continue;
				}
				// Needed because entity fields are private.
				field.setAccessible(true);
				Class<?> fieldType = field.getType();
				if (fieldType == int.class) {
					// optInt coerces values: "12" becomes 12, and anything unparseable becomes 0.
					// Fields of other types are never touched.
					field.setInt(bean, json.optInt(field.getName()));
				} else if (fieldType == boolean.class) {
					field.setBoolean(bean, json.optBoolean(field.getName()));
				} else if (fieldType == String.class) {
					// A JSON null becomes a Java null rather than a string.
					field.set(bean, json.isNull(field.getName()) ? null : json.optString(field.getName()));
				}
			}
		}
		return bean;
	}
}
