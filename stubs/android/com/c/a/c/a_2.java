// Adapter: the obfuscated name of Gson's TypeToken; b() = getType, the type argument of the subclass.
package com.c.a.c;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class a_2<T> {
	public Type b() {
		return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}
}
