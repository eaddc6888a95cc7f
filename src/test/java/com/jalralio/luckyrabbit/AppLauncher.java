/*
 * Opens MainActivity under Robolectric against the app.url system property, or the default
 * BASE_URL, and reports the screen's state without asserting anything, so it passes whatever the
 * app shows. It takes a fixed pause instead of polling, and it installs no RxJava hook.
 */
package com.jalralio.luckyrabbit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.jalralio.luckyrabbit.activity.MainActivity;
import com.jalralio.luckyrabbit.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

/**
 * 启动应用并打印界面上的内容：mvn -B test -Dtest=AppLauncher [-Dapp.url=…]
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		AppUtil.BASE_URL = System.getProperty("app.url", AppUtil.BASE_URL);
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// Gives the real IO-thread update check time to answer before the main looper is run.
		Thread.sleep(2000);
		ShadowLooper.idleMainLooper();
		ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.xwalkView));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("address loaded: " + web.getLastLoadedUrl()
				+ "\ninterface android: " + web.getJavascriptInterface("android")
				+ "\ndialog: " + (dialog == null ? null : shadowOf(dialog).getTitle())
				+ "\ntoast: " + ShadowToast.getTextOfLatestToast());
	}
}
