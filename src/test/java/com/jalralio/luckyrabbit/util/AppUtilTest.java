/*
 * Runs the update check end to end against the mock server and tests isNewer directly.
 * answerVersion serves version JSON whose link points back at the same server, so the download can
 * be checked.
 */
package com.jalralio.luckyrabbit.util;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;

import com.jalralio.luckyrabbit.AppFixture;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.MockResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppUtilTest extends AppFixture {

	private void answerVersion(String version) {
		answers.put("/api/getVersion.jsp", new MockResponse().setBody(
				"{\"version\":\"" + version + "\",\"describe\":\"新功能\",\"link\":\"" + server.url("/app.apk") + "\"}"));
	}

	@Test
	public void newerVersionOffersTheDownload() throws Exception {
		answerVersion("1.8");
		launch();
		// takeRequest returns the first request the server received, here the update check sending
		// the application id as appsign.
		assertEquals("appsign=com.jalralio.luckyrabbit", server.takeRequest().getRequestUrl().query());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本", shadowOf(dialog).getTitle());

		// Pressing the positive button should queue exactly one download of the served link, with
		// the APK mime type.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
		assertEquals(1, downloads.getRequestCount());
		ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
		assertEquals(server.url("/app.apk").toString(), request.getUri().toString());
		assertEquals("application/vnd.android.package-archive", request.getMimeType());
	}

	@Test
	public void sameVersionShowsNoDialog() {
		answerVersion("1.7");
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void versionsCompareAsNumbersPartByPart() {
		assertTrue(AppUtil.isNewer("1.10", "1.7"));
		assertTrue(AppUtil.isNewer("2", "1.7"));
		assertFalse(AppUtil.isNewer("1.7", "1.7"));
		// A trailing .0 counts as equal, not newer.
		assertFalse(AppUtil.isNewer("1.7.0", "1.7"));
		assertFalse(AppUtil.isNewer("1.6.9", "1.7"));
	}
}
