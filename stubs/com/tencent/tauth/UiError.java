// 替身：QQ SDK（不重建）
package com.tencent.tauth;

/**
 * Holds only a message, whereas the QQ SDK error also carries a code and detail.
 */
public class UiError {
	public String errorMessage;

	public UiError(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
