// 替身：微信 SDK（不重建）
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;
}
