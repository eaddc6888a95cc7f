// 替身：微信 SDK（不重建）
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

	public interface ErrCode {
		/**
		 * Only ERR_OK is kept here; the WeChat SDK also defines negative error codes.
		 */
		int ERR_OK = 0;
	}

	public int errCode;
}
