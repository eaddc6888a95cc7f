/*
 * Hosts the web app in a single XWalkView and gives the page a MainPresenter under the JavaScript
 * name android. onCreate binds the view and, on the first start of a new version, clears the web
 * cache. It then creates the presenter, exposes it to JavaScript and loads BASE_URL, all before
 * presenter.start(). onDestroy stops the presenter before unbinding. The presenter drives the
 * screen back through the WebActivityView methods, and getActivity lets it start other screens
 * whose results return through onActivityResult.
 */
package com.jalralio.luckyrabbit.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.jalralio.luckyrabbit.R;
import com.jalralio.luckyrabbit.presenter.MainPresenter;
import com.jalralio.luckyrabbit.util.AppUtil;
import com.jalralio.luckyrabbit.util.PreferenceUtil;
import com.jalralio.luckyrabbit.view.WebActivityView;

import org.xwalk.core.XWalkView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 唯一的界面：网页运行在XWalkView中，通过MainPresenter同javascript交互
 */
public class MainActivity extends Activity implements WebActivityView<MainPresenter> {
	//分享的类型(指定回调)
	public static String shareType;

	/**
	 * Set by ButterKnife.bind in onCreate and set to null by unbind in onDestroy, so it is usable
	 * only between the two.
	 */
	@BindView(R.id.xwalkView)
	XWalkView xWalkView;

	private MainPresenter presenter;
	private Unbinder unbinder;
	private ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		unbinder = ButterKnife.bind(this);
		//新版本首次启动，清除网页缓存
		if (PreferenceUtil.isNewVersion(this)) {
			xWalkView.clearCache(true);
			PreferenceUtil.updateVersion(this);
		}
		setPresenter(new MainPresenter(this));
		xWalkView.addJavascriptInterface(presenter, "android");
		xWalkView.load(AppUtil.BASE_URL, null);
		presenter.start();
	}

	@Override
	protected void onDestroy() {
		presenter.stop();
		unbinder.unbind();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		presenter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void setPresenter(MainPresenter presenter) {
		this.presenter = presenter;
	}

	//javascript在其他线程调用，界面操作切换到UI线程
	@Override
	public void showToast(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void showToast(int messageRes) {
		showToast(getString(messageRes));
	}

	@Override
	public void loadUrl(final String url) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				xWalkView.load(url, null);
			}
		});
	}

	@Override
	public void showLoadingDialog(String title, boolean doCancelable) {
		// Closing any open dialog first means a second call does not leave the earlier dialog on
		// screen with no reference left to dismiss it.
		dismissLoadingDialog();
		loadingDialog = ProgressDialog.show(this, title, null, true, doCancelable);
	}

	@Override
	public void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}

	@Override
	public Activity getActivity() {
		return this;
	}
}
