/*
 * Holds the fields of one pending share (kind, text, images, links and a WeChat media object) in a
 * single process-wide instance reached through getInstance. Callers fill it through the setters
 * and read it back through the getters. They call clearData to recycle the bitmaps and reset most
 * fields before the next share. Setters store the references they are given, so arrays and bitmaps
 * are shared with the caller, not copied.
 */
package com.jalralio.luckyrabbit.model;

import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

/**
 * 基础的Share类型
 */

public class Share {
	/**
	 * 消息类型
	 */
	private ShareType shareType;
	/**
	 * 标题
	 */
	private String title;
	/**
	 * 描述
	 */
	private String description;
	/**
	 * 媒体数据
	 */
	private byte[] mediaObjects;
	/**
	 * 微信分享的媒体对象
	 */
	private WXMediaMessage.IMediaObject mediaObject;
	/**
	 * 自定义
	 */
	private String app;
	/**
	 * 展示的缩略图
	 */
	private String thumbUrl;
	/**
	 * 展示的缩略图（byte）
	 */
	private byte[] thumbData;
	/**
	 * 缩略图
	 */
	private Bitmap thumb;
	/**
	 * 原始图片
	 */
	private Bitmap originalBitmap;
	/**
	 * 展示的图片地址
	 */
	private String urlImage;
	/**
	 * 链接地址
	 */
	private String urlContent;
	/**
	 * 网页url
	 */
	private String webpageUrl;
	/**
	 * 是否是朋友圈
	 */
	private boolean isFriendCircle = false;
	/**
	 * 图片宽度
	 */
	private int width;
	/**
	 * 图片高度
	 */
	private int height;
	/**
	 * 自定义信息
	 */
	private String extInfo;

	/**
	 * 系统自带消息返回内容
	 */
	private String systemMsg;

	/**
	 * 请求码
	 */
	public static final int RESULT_ID = 10;

	/**
	 * 图片选择的回调
	 */
	private PreferenceManager.OnActivityResultListener activityResultListener;

	/**
	 * Null until the first getInstance call creates it.
	 */
	private static Share share;

	/**
	 * Creates the instance on the first call and returns that same object on each later call, so
	 * all callers read and write one shared set of fields.
	 */
	public static Share getInstance() {
		if (share == null) {
			share = new Share();
		}
		return share;
	}

	/**
	 * 清除所有值
	 */
	public void clearData() {
		// Recycling frees the pixel memory, so a Bitmap fetched through getThumb or
		// getOriginalBitmap before clearData can no longer be drawn afterwards.
		if (thumb != null)
			thumb.recycle();
		if (originalBitmap != null)
			originalBitmap.recycle();

		// Fields not reset below, such as shareType, width, height, app, webpageUrl and
		// activityResultListener, keep their values into the next share. isFriendCircle goes back
		// to its default of false.
		title = null;
		description = null;
		mediaObjects = null;
		urlImage = null;
		urlContent = null;
		isFriendCircle = false;
		extInfo = null;
		mediaObject=null;
		systemMsg=null;
		thumbUrl=null;
		thumbData=null;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public byte[] getMediaObjects() {
		return mediaObjects;
	}

	/**
	 * Keeps the caller's array itself, so later writes to that array show through getMediaObjects.
	 */
	public void setMediaObjects(byte[] mediaObjects) {
		this.mediaObjects = mediaObjects;
	}

	public String getUrlImage() {
		return urlImage;
	}

	public void setUrlImage(String urlImage) {
		this.urlImage = urlImage;
	}

	public String getUrlContent() {
		return urlContent;
	}

	public void setUrlContent(String urlContent) {
		this.urlContent = urlContent;
	}

	public boolean isFriendCircle() {
		return isFriendCircle;
	}

	public void setFriendCircle(boolean friendCircle) {
		isFriendCircle = friendCircle;
	}

	public ShareType getShareType() {
		return shareType;
	}

	public void setShareType(ShareType shareType) {
		this.shareType = shareType;
	}

	public String getExtInfo() {
		return extInfo;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

	public Bitmap getThumb() {
		return thumb;
	}

	/**
	 * clearData recycles whatever bitmap is stored here, so only pass a bitmap that no other code
	 * still needs to draw.
	 */
	public void setThumb(Bitmap thumb) {
		this.thumb = thumb;
	}

	public WXMediaMessage.IMediaObject getMediaObject() {
		return mediaObject;
	}

	public void setMediaObject(WXMediaMessage.IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	public Bitmap getOriginalBitmap() {
		return originalBitmap;
	}

	/**
	 * Same rule as setThumb: clearData recycles this bitmap.
	 */
	public void setOriginalBitmap(Bitmap originalBitmap) {
		this.originalBitmap = originalBitmap;
	}

	public PreferenceManager.OnActivityResultListener getActivityResultListener() {
		return activityResultListener;
	}

	public void setActivityResultListener(PreferenceManager.OnActivityResultListener activityResultListener) {
		this.activityResultListener = activityResultListener;
	}

	public String getSystemMsg() {
		return systemMsg;
	}

	public void setSystemMsg(String systemMsg) {
		this.systemMsg = systemMsg;
	}

	public int getWidth() {
		return width;
	}

	/**
	 * Not reset by clearData; the value from an earlier share stays until set again.
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getApp() {
		return app;
	}

	public void setApp(String app) {
		this.app = app;
	}

	public String getWebpageUrl() {
		return webpageUrl;
	}

	public void setWebpageUrl(String webpageUrl) {
		this.webpageUrl = webpageUrl;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public byte[] getThumbData() {
		return thumbData;
	}

	public void setThumbData(byte[] thumbData) {
		this.thumbData = thumbData;
	}
}
