/*
 * Converts between JSON text and Java objects using two libraries. Jackson's ObjectMapper handles
 * serialization, map parsing and one list variant, while Gson handles single-object and list
 * decoding. Each getBuilder call constructs a new instance with its own configured mapper, and the
 * Gson paths build a fresh Gson on every call. The Jackson methods print errors and return null,
 * whereas Gson parse exceptions propagate to the caller.
 */
package com.brabeno.app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class JSONBuilder {
	ObjectMapper mapper = new ObjectMapper();

	/**
	 * Writing includes every property, nulls too. Reading ignores JSON fields that have no match
	 * in the target class instead of failing.
	 */
	private JSONBuilder() {
		mapper.getSerializationConfig().setSerializationInclusion(JsonSerialize.Inclusion.ALWAYS);
		mapper.getDeserializationConfig().set(
				DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	public String toJson(Object o) {
		try {
			return mapper.writeValueAsString(o);
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public <T> T jsonToObject(String jsonStr, Class<T> clazz) {
		Gson mGson = new GsonBuilder().create();
		return mGson.fromJson(jsonStr, clazz);
	}

	/**
	 * Parses the text as a JSON array and decodes each element separately. Text that is not an
	 * array throws IllegalStateException from getAsJsonArray.
	 */
	public <T> List<T> jsonToObjects(String jsonStr, Class<T> clazz) {
		Gson mGson = new GsonBuilder().create();
		List<T> _objs = new ArrayList<T>();
		JsonParser parser = new JsonParser();
		JsonArray Jarray = parser.parse(jsonStr).getAsJsonArray();
		for(JsonElement obj : Jarray){
			T t = mGson.fromJson(obj, clazz);
			_objs.add(t);
		}
		return _objs;

	}

	/**
	 * Reads the array into generic maps and values first, then converts each element to clazz. Any
	 * failure is printed, logged and returns null.
	 */
	public <T> List<T> jsonToObjectsUnUsedGson(String jsonStr, Class<T> clazz) {
		try {
			List<Object> objs = mapper.readValue(jsonStr, List.class);
			if (objs == null) {
				return null;
			}
			List<T> _objs = new ArrayList<T>();
			for (Object obj : objs) {
				T t = mapper.convertValue(obj, clazz);
				_objs.add(t);
			}
			mapper.convertValue(objs, _objs.getClass());
			return _objs;
		}  catch (Exception e) {
			e.printStackTrace();
            LogForYJP.i("JSONException", e.toString());
		}
		return null;

	}

	public Map<String, Object> jsonStringToMap(String jsonStr) {
		try {
			return (Map<String, Object>) mapper.readValue(jsonStr, Map.class);
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns a new builder on every call rather than a shared one.
	 */
	public static JSONBuilder getBuilder() {
		return new JSONBuilder();
	}

}
