// Adapter: the obfuscated name of Gson (final, so wrapped); a(json, type) = fromJson.
package com.c.a;

import java.lang.reflect.Type;

import com.google.gson.Gson;

public class j {
	private final Gson gson = new Gson();

	public <T> T a(String json, Type type) {
		return gson.fromJson(json, type);
	}
}
