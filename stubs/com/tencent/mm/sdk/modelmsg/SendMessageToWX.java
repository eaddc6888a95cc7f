// 替身：微信 SDK（不重建）
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {

	/**
	 * Only the chat scene is kept; the WeChat SDK also offers timeline and favorites scenes.
	 */
	public static class Req extends BaseReq {
		//发送到聊天界面
		public static final int WXSceneSession = 0;

		public WXMediaMessage message;
		public int scene;
	}
}
