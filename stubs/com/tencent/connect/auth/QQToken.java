// 替身：QQ SDK（不重建）
package com.tencent.connect.auth;

public class QQToken {
	public String accessToken;
	public String openId;
	public long expiresAt;
}
