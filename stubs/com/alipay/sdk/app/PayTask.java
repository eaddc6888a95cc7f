// 替身：支付宝 SDK（不重建），总是回应未支付
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	/**
	 * Ignores the order and always returns this fixed string, whereas the Alipay SDK runs the
	 * payment.
	 */
	public String pay(String orderInfo) {
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
