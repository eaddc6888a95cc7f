package com.jalralio.luckyrabbit.model;

/**
 * 分享的消息类型
 */

public enum ShareType {
	/**
	 * 视频
	 */
	VIDEO("video"),
	/**
	 * 图片
	 */
	IMG("img"),
	/**
	 * 文本
	 */
	TXT("text"),
	/**
	 * 音乐
	 */
	MUSIC("music"),
	/**
	 * 网页
	 */
	WEBPAGE("webpage"),
	/**
	 * app程序
	 */
	APPDATA("appdata"),
	/**
	 * emoji
	 */
	EMOJI("emoji"),
	/**
	 * 音频
	 */
	VOICE("voice");

	private String name;

	ShareType(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
