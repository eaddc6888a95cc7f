// 替身：微信 SDK（不重建）
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

	/**
	 * Empty here, whereas the WeChat SDK interface declares serialize and type methods.
	 */
	public interface IMediaObject {
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public String messageExt;
	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
