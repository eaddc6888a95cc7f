/*
 * Drives MainPresenter through the JavaScript bridge and checks the page calls and toasts for QQ
 * login, Alipay answers and opening a browser link. QQ and Alipay come from the stubs, and some
 * results are posted on RxBus directly.
 */
package com.jalralio.luckyrabbit.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jalralio.luckyrabbit.AppFixture;
import com.jalralio.luckyrabbit.model.JSContent;
import com.jalralio.luckyrabbit.util.RxBus;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainPresenterTest extends AppFixture {

	@Test
	public void qqLoginHandsTheUserToThePageAndLogoutEndsTheSession() {
		launch();
		ShadowActivity screen = shadowOf(activity);
		presenter().qqLogin();
		ShadowActivity.IntentForResult login = screen.getNextStartedActivityForResult();
		// Fakes the QQ login screen's result through a key_response extra. The page should then
		// get the token through thirdPartyLogins with login type '1'.
		Intent answer = new Intent().putExtra("key_response",
				"{\"access_token\":\"QT\",\"expires_in\":\"7776000\",\"openid\":\"QO\",\"ret\":0}");
		screen.receiveResult(login.intent, Activity.RESULT_OK, answer);
		ShadowLooper.idleMainLooper();
		String url = web().getLastLoadedUrl();
		assertTrue(url, url.startsWith("javascript:thirdPartyLogins(") && url.endsWith(",'1')"));
		// The JSON arrives URL-encoded in the page call, so %22 stands for a quote and %3A for a
		// colon.
		assertTrue(url.contains("access_token%22%3A%22QT") && url.contains("openid%22%3A%22QO"));

		// After logout, a new qqLogin must open the login screen again.
		presenter().logout("1");
		presenter().qqLogin();
		assertNotNull(screen.getNextStartedActivityForResult());
	}

	@Test
	public void alipayAnswersGiveTheirToastsAndPageCalls() {
		launch();
		// The Alipay stub always answers unpaid, so this call gives the failure toast and
		// paySuccess('0').
		presenter().alipayUrl("order", "");
		ShadowLooper.idleMainLooper();
		assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
		assertEquals("javascript:paySuccess('0')", web().getLastLoadedUrl());

		// Posting directly tests the result handling: per the asserts, status 9000 gives the
		// success toast and paySuccess('1'), and 8000 gives the pending-confirmation toast.
		RxBus.getDefault().post(new JSContent(JSContent.TYPE_ALIPAY, "resultStatus={9000};memo={};result={success=\"true\"}"));
		assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
		assertEquals("javascript:paySuccess('1')", web().getLastLoadedUrl());

		RxBus.getDefault().post(new JSContent(JSContent.TYPE_ALIPAY, "resultStatus={8000};memo={处理中};result={}"));
		assertEquals("充值结果确认中", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void jumpToBrowserOpensTheUrl() {
		launch();
		presenter().jumpToBrowser("http://localhost/help");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://localhost/help"), intent.getData());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
