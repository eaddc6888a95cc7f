// 替身：QQ SDK（不重建）。经 startActivityForResult 向 QQ 请求登录，保存会话
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	//登录请求码
	private static final int REQUEST_LOGIN = 11101;

	private final QQToken qqToken = new QQToken();

	/**
	 * Ignores appId and context and returns a fresh instance, while the real SDK binds the
	 * instance to appId.
	 */
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/**
	 * Keeps no listener; callbacks go only to the one passed to onActivityResultData.
	 */
	public void login(Activity activity, String scope, IUiListener listener) {
		Intent intent = new Intent().setClassName("com.tencent.mobileqq", "com.tencent.open.agent.AgentActivity");
		activity.startActivityForResult(intent.putExtra("scope", scope), REQUEST_LOGIN);
	}

	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		if (requestCode != REQUEST_LOGIN)
			return false;
		handleResultData(data, listener);
		return true;
	}

	public static void handleResultData(Intent data, IUiListener listener) {
		String response = data == null ? null : data.getStringExtra("key_response");
		if (response == null) {
			listener.onCancel();
			return;
		}
		try {
			listener.onComplete(new JSONObject(response));
		} catch (JSONException e) {
			listener.onError(new UiError(e.getMessage()));
		}
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		qqToken.accessToken = accessToken;
		qqToken.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	public void setOpenId(String openId) {
		qqToken.openId = openId;
	}

	public String getAccessToken() {
		return qqToken.accessToken;
	}

	public String getOpenId() {
		return qqToken.openId;
	}

	public QQToken getQQToken() {
		return qqToken;
	}

	public boolean isSessionValid() {
		return qqToken.accessToken != null && qqToken.openId != null && System.currentTimeMillis() < qqToken.expiresAt;
	}

	public void logout(Context context) {
		qqToken.accessToken = null;
		qqToken.openId = null;
		qqToken.expiresAt = 0;
	}
}
