/*
 * Base for value objects, parsing JSON into a caller-given type with one Gson instance each.
 */
package com.renvinia.android.vo;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public abstract class AbstractVO {

	protected Gson gson = new Gson();

	protected Object parse(String json, Type datasetListType) {
		return gson.fromJson(json, datasetListType);
	}
}
