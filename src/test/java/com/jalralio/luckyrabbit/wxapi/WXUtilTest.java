/*
 * installWeChat registers the com.tencent.mm package so that wxLogin no longer gives the
 * not-installed toast. answer builds an entry activity and hands it a response, as WeChat would.
 * The mock server answers the token and profile requests and serves the order and the picture.
 */
package com.jalralio.luckyrabbit.wxapi;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.jalralio.luckyrabbit.AppFixture;
import com.jalralio.luckyrabbit.model.Share;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WXUtilTest extends AppFixture {

	private void installWeChat() {
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(activity.getPackageManager()).installPackage(weChat);
	}

	/**
	 * 微信启动入口界面并给出回应
	 */
	private void answer(Class<? extends WXEntryActivity> entry, BaseResp resp) {
		// create() runs onCreate, whose handleIntent finishes the activity for a non-WeChat
		// intent; onResp is then called directly.
		Robolectric.buildActivity(entry).create().get().onResp(resp);
		ShadowLooper.idleMainLooper();
	}

	private SendAuth.Resp authResp(int errCode, String code) {
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = errCode;
		resp.code = code;
		return resp;
	}

	@Test
	public void loginTradesTheCodeForUserInfo() throws Exception {
		launch();
		presenter().wxLogin();
		assertEquals("未安装微信客户端，请安装后再试", ShadowToast.getTextOfLatestToast());

		installWeChat();
		presenter().wxLogin();
		// These are registered before the response, because the token request starts only once the
		// entry activity posts the code.
		answers.put("/sns/oauth2/access_token", new MockResponse().setBody("{\"access_token\":\"T1\",\"openid\":\"O1\"}"));
		answers.put("/sns/userinfo", new MockResponse().setBody("{\"nickname\":\"rabbit\"}"));
		answer(WXEntryActivity.class, authResp(BaseResp.ErrCode.ERR_OK, "C1"));
		// The token and profile requests run on getUserInfo's thread, so the test polls instead of
		// idling once.
		waitFor("javascript:thirdPartyLogins(");
		String url = web().getLastLoadedUrl();
		assertTrue(url, url.contains("rabbit") && url.endsWith(",'2')"));
		// The first recorded request is the update check made during launch; the second is the
		// token exchange, which must carry C1.
		server.takeRequest();
		assertEquals("C1", server.takeRequest().getRequestUrl().queryParameter("code"));

		// An error body has no access_token, so null user info is posted and the failure toast
		// follows.
		answers.put("/sns/oauth2/access_token", new MockResponse().setBody("{\"errcode\":40029,\"errmsg\":\"invalid code\"}"));
		answer(WXEntryActivity.class, authResp(BaseResp.ErrCode.ERR_OK, "C2"));
		waitFor("获取用户信息失败");
		assertEquals("获取用户信息失败", ShadowToast.getTextOfLatestToast());

		// A non-OK errCode with no code gives the login failure toast at once, with no request.
		answer(WXEntryActivity.class, authResp(-2, null));
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payAnswersReachThePage() throws Exception {
		launch();
		// A new BaseResp keeps the default errCode 0, which reaches the page as paySuccess('1').
		BaseResp resp = new BaseResp();
		answer(WXPayEntryActivity.class, resp);
		assertEquals("javascript:paySuccess('1')", web().getLastLoadedUrl());
		resp.errCode = -2;
		answer(WXPayEntryActivity.class, resp);
		assertEquals("javascript:paySuccess('0')", web().getLastLoadedUrl());

		installWeChat();
		// A 500 makes get throw IOException, which shows as a toast starting with 异常：.
		answers.put("/order", new MockResponse().setResponseCode(500));
		presenter().wxpayUrl(server.url("/order").toString(), "");
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("异常："));
	}

	@Test
	public void shareFillsTheModelWithAScaledThumbnail() {
		launch();
		installWeChat();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		answers.put("/pic.png", new MockResponse().setBody(new Buffer().write(png.toByteArray())));
		presenter().commodityShare("{\"title\":\"好运\",\"link\":\"http://localhost/p\",\"pic\":\"" + server.url("/pic.png")
				+ "\",\"content\":\"兔子\",\"share\":\"goods\",\"uid_local\":\"42\"}");

		Share share = Share.getInstance();
		assertEquals("好运", share.getTitle());
		assertEquals("http://localhost/p", share.getWebpageUrl());
		// 600x300 scales by 150/600 = 0.25 to 150x75.
		assertEquals(150, share.getThumb().getWidth());
		assertEquals(75, share.getThumb().getHeight());
	}
}
