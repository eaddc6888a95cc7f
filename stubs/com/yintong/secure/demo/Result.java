// 替身：支付 SDK 示例的 Result，解析 PayTask 的回应
package com.yintong.secure.demo;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Result {
	private static final Pattern FIELD = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;|$)");

	private final Map<String, String> fields = new HashMap<>();

	public Result(String rawResult) {
		Matcher matcher = FIELD.matcher(rawResult == null ? "" : rawResult);
		while (matcher.find())
			fields.put(matcher.group(1), matcher.group(2));
	}

	public String getResultStatus() {
		return fields.get("resultStatus");
	}
}
