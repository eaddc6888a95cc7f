// 替身：QQ SDK（不重建）。QQ 的服务器也不重建：回应只有 ret 和 msg
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

	public UserInfo(Context context, QQToken token) {
	}

	/**
	 * Answers at once with no request, unlike the QQ SDK.
	 */
	public void getUserInfo(IUiListener listener) {
		try {
			listener.onComplete(new JSONObject().put("ret", 0).put("msg", ""));
		} catch (JSONException e) {
			listener.onError(new UiError(e.getMessage()));
		}
	}
}
