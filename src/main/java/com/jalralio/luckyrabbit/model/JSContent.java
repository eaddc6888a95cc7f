/*
 * Tagged event carried over RxBus or a direct observable. The type field holds one of the TYPE_
 * constants and decides how the receiver casts content.
 */
package com.jalralio.luckyrabbit.model;

/**
 * 推送数据，用于RxBus传值
 */
public class JSContent{
	//微信支付回调类型
	public static final int TYPE_WX_PAY = 0;
	//微信登录回调类型
	public static final int TYPE_WX_AUTH = 1;
	//微信分享回调类型
	public static final int TYPE_WX_SHARE = 2;
	//支付宝支付回调类型
	public static final int TYPE_ALIPAY = 3;
	//QQ登录授权回调类型
	public static final int TYPE_QQ_AUTH = 4;
	//QQ登录信息回调类型
	public static final int TYPE_QQ_INFO = 5;
	//微信token回调类型
	public static final int TYPE_WX_ACCESS_TOKEN = 6;
	//微信用户信息回调类型
	public static final int TYPE_WX_USER_INFO = 7;
	//未安装微信
	public static final int TYPE_WX_NOT_INSTALLED = 8;
	//检查版本更新
	public static final int TYPE_APP_UPDATE = 9;

	/**
	 * MainPresenter's subscriber switches on this value; a value matching no case is ignored.
	 */
	public int type;
	/**
	 * Payload whose class follows type: for example a String for TYPE_ALIPAY, an UpdateInfo for
	 * TYPE_APP_UPDATE, a BaseResp for TYPE_WX_AUTH and TYPE_WX_PAY.
	 */
	public Object content;

	public JSContent(int type, Object content) {
		this.type = type;
		this.content = content;
	}
}
