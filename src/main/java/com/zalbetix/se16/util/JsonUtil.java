/*
 * Shared Gson wrappers. Both readers return null for null input or malformed JSON instead of
 * throwing, and the tasks rely on this to handle failed requests.
 */
package com.zalbetix.se16.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JsonUtil {

	private static final Gson gson = new Gson();

	public static <T> List<T> Json2List(String json, Class<T> cls) {
		try {
			// Builds List<cls> at runtime so that Gson creates real cls elements rather than maps.
			return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
		} catch (JsonParseException e) {
			return null;
		}
	}

	public static <T> T Json2Object(String json, Class<T> cls) {
		try {
			return gson.fromJson(json, cls);
		} catch (JsonParseException e) {
			return null;
		}
	}

	public static String Object2Json(Object object) {
		return gson.toJson(object);
	}
}
