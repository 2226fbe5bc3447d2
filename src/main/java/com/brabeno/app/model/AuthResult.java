package com.brabeno.app.model;

import android.text.TextUtils;

import java.util.Map;

/**
 * Result of an Alipay account authorisation: the map that the auth task hands back holds
 * "resultStatus" ("9000" on success) and "result", a query string such as
 * "success=true&result_code=200&auth_code=xxx".
 */
public class AuthResult {

	private String resultStatus;
	private String resultCode;
	private String authCode;

	/**
	 * @param rawResult      the map from the auth task; null gives an empty result
	 * @param removeBrackets strip the quotes or braces that wrap a value in the result string
	 */
	public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
		if (rawResult == null) {
			return;
		}
		resultStatus = rawResult.get("resultStatus");
		String result = rawResult.get("result");
		if (TextUtils.isEmpty(result)) {
			return;
		}
		for (String pair : result.split("&")) {
			int eq = pair.indexOf('=');
			if (eq < 0) {
				continue;
			}
			String key = pair.substring(0, eq);
			String value = pair.substring(eq + 1);
			if (removeBrackets) {
				value = unwrap(value);
			}
			if ("result_code".equals(key)) {
				resultCode = value;
			} else if ("auth_code".equals(key)) {
				authCode = value;
			}
		}
	}

	private static String unwrap(String value) {
		if (value.length() >= 2) {
			char first = value.charAt(0);
			char last = value.charAt(value.length() - 1);
			if ((first == '"' && last == '"') || (first == '{' && last == '}')) {
				return value.substring(1, value.length() - 1);
			}
		}
		return value;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getAuthCode() {
		return authCode;
	}
}
