/*
 * startServer must run before launch, because MainActivity reads BASE_URL in onCreate. It also
 * makes IO work synchronous. stopServer destroys the activity, shuts the server down and resets
 * the RxJava hooks, so no test leaks into the next. The helpers reach the web view's shadow and
 * the presenter registered as android. waitFor polls for results that other threads produce.
 */
package com.jalralio.luckyrabbit;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.jalralio.luckyrabbit.activity.MainActivity;
import com.jalralio.luckyrabbit.presenter.MainPresenter;
import com.jalralio.luckyrabbit.util.AppUtil;
import com.jalralio.luckyrabbit.wxapi.WXUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.robolectric.Shadows.shadowOf;

/**
 * 测试的公共部分：MockWebServer 作为应用和微信的服务器，按路径回应（其余404）；MainActivity 从启动器的 intent 打开
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppFixture {
	protected final MockWebServer server = new MockWebServer();
	/**
	 * A concurrent map, because the dispatcher reads it on the server's thread while tests write
	 * to it.
	 */
	protected final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void startServer() throws Exception {
		// io 线程的工作立即执行，结果仍经主线程送达
		RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
			@Override
			public Scheduler call(Scheduler scheduler) {
				return Schedulers.immediate();
			}
		});
		server.setDispatcher(new Dispatcher() {
			@Override
			public MockResponse dispatch(RecordedRequest request) {
				MockResponse answer = answers.get(request.getRequestUrl().encodedPath());
				return answer != null ? answer : new MockResponse().setResponseCode(404);
			}
		});
		server.start();
		// Each run gets a new port, so both static URLs are reset in every test.
		AppUtil.BASE_URL = server.url("/").toString();
		WXUtil.WX_API_URL = AppUtil.BASE_URL;
	}

	@After
	public void stopServer() throws Exception {
		if (controller != null)
			controller.destroy();
		server.shutdown();
		RxJavaHooks.reset();
	}

	protected void launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		activity = controller.get();
		// Runs the main-thread messages queued during launch, such as the update check's result.
		ShadowLooper.idleMainLooper();
	}

	protected ShadowWebView web() {
		return shadowOf((WebView) activity.findViewById(R.id.xwalkView));
	}

	protected MainPresenter presenter() {
		return (MainPresenter) web().getJavascriptInterface("android");
	}

	/**
	 * 等待其他线程的结果：提示为text，或网页的地址以text开头
	 */
	protected void waitFor(String text) throws Exception {
		// Polls at most 500 times at 10 ms, about five seconds, idling the main looper each time.
		// On timeout it returns silently, so callers assert afterwards.
		for (int i = 0; i < 500 && !text.equals(ShadowToast.getTextOfLatestToast())
				&& !web().getLastLoadedUrl().startsWith(text); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}
}
