/*
 * Bridges a web page's JavaScript to native login, payment, share and update features. Each
 * JavascriptInterface method parses or forwards the page's arguments to WXUtil, QQUtil, the Alipay
 * PayTask or an Android intent. Results come back as JSContent events, either straight from the
 * Alipay observable or over RxBus once start has subscribed. MainSubscriber turns each event into
 * a toast, a dialog or a javascript: URL loaded into the view. stop releases the RxBus
 * subscription, and onActivityResult passes activity results on to QQUtil.
 */
package com.jalralio.luckyrabbit.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.jalralio.luckyrabbit.activity.MainActivity;
import com.jalralio.luckyrabbit.base.BasePresenter;
import com.jalralio.luckyrabbit.model.JSContent;
import com.jalralio.luckyrabbit.model.UpdateInfo;
import com.jalralio.luckyrabbit.util.AppUtil;
import com.jalralio.luckyrabbit.util.DialogUtil;
import com.jalralio.luckyrabbit.util.RxBus;
import com.jalralio.luckyrabbit.view.WebActivityView;
import com.jalralio.luckyrabbit.wxapi.QQUtil;
import com.jalralio.luckyrabbit.wxapi.WXUtil;
import com.yintong.secure.demo.Result;

import org.json.JSONObject;
import org.xwalk.core.JavascriptInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *
 * 同javascript交互代理的管理类
 */
public class MainPresenter implements BasePresenter {
	/**
	 * Supplies the Activity for SDK calls and receives toasts and javascript: URLs.
	 */
	private WebActivityView activityView;
	/**
	 * RxBus subscription made in start, kept so start does not subscribe twice and stop can
	 * release it.
	 */
	private Subscription subscription;
	private Context context;

	/**
	 * WXUtil is initialised here with the view's Activity, so the view must already return its
	 * Activity when the presenter is built.
	 */
	public MainPresenter(WebActivityView activityView) {
		this.activityView = activityView;
		//初始化微信回调对象
		WXUtil.getInstance().init(activityView.getActivity());
	}

	/**
	 * 商品的分享
	 *
	 * @param jsonRet
	 */
	@JavascriptInterface
	public void commodityShare(String jsonRet) {
		// Same handling as shareFriends; both go through share.
		share(jsonRet);
	}

	/**
	 * 分享给好友
	 *
	 * @param jsonRet
	 */
	@JavascriptInterface
	public void shareFriends(String jsonRet) {
		share(jsonRet);
	}

	/**
	 * 集中的分享的方法
	 *
	 * @param jsonRet
	 */
	private void share(String jsonRet) {
		// Every key read here is required. A missing key makes getString throw, the exception is
		// only printed, and no share is sent. MainActivity.shareType is assigned before the other
		// keys are read. For example, {"share":"x"} without "title" sets shareType but sends
		// nothing.
		try {
			JSONObject jsonObject = new JSONObject(jsonRet);
			//分享的类型(指定回调)
			MainActivity.shareType = jsonObject.getString("share");
			WXUtil.getInstance().share(jsonObject.getString("title"),
					jsonObject.getString("link"),
					jsonObject.getString("pic"),
					jsonObject.getString("content"),
					jsonObject.getString("share"),
					jsonObject.getString("uid_local"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 微信支付
	 *
	 * @param url
	 * @param returnURL 回调的路径（忽略）
	 */
	@JavascriptInterface
	public void wxpayUrl(String url, String returnURL) {
		try {
			// Any exception from WXUtil.pay becomes a toast with its message; returnURL is not
			// used.
			WXUtil.getInstance().pay(url);
		} catch (Exception e) {
			activityView.showToast("异常：" + e.getMessage());
		}
	}

	/**
	 * 跳转到系统浏览器上
	 *
	 * @param url 跳转到的链接路径
	 */
	@JavascriptInterface
	public void jumpToBrowser(String url) {
		// FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task. A url that no installed
		// activity can open makes startActivity throw ActivityNotFoundException, which is not
		// caught here.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activityView.getActivity().startActivity(intent);
	}

	/**
	 * 支付宝支付
	 *
	 * @param info
	 * @param returnURL 回调的路径（忽略）
	 */
	@JavascriptInterface
	public void alipayUrl(final String info, String returnURL) {
		// PayTask.pay runs on an io thread, not the UI thread. Its raw result string is wrapped as
		// TYPE_ALIPAY and handed on the main thread to a fresh MainSubscriber, without passing
		// through RxBus.
		Observable<JSContent> observable = Observable.create(new Observable.OnSubscribe<JSContent>() {
			@Override
			public void call(Subscriber<? super JSContent> subscriber) {
				PayTask alipay = new PayTask(activityView.getActivity());
				String result = alipay.pay(info);
				subscriber.onNext(new JSContent(JSContent.TYPE_ALIPAY, result));
				subscriber.onCompleted();
			}
		});
		// This subscription is not stored, so stop does not cancel it.
		observable.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new MainSubscriber(activityView));

	}

	/**
	 * QQ登录
	 */
	@JavascriptInterface
	public void qqLogin() {
		QQUtil.getInstance().qqAuth(activityView.getActivity());
	}

	/**
	 * 微信登录
	 */
	@JavascriptInterface
	public void wxLogin() {
		WXUtil.getInstance().auth();
	}

	/**
	 * 退出QQ登录
	 *
	 * @param type 退出的类型
	 */
	@JavascriptInterface
	public void logout(String type) {
		// The type argument is ignored; QQUtil.logout is called whatever it holds.
		QQUtil.getInstance().logout(activityView.getActivity());
	}

	@Override
	public void start() {
		// The null check keeps repeated start calls from adding a second RxBus subscriber, while
		// checkUpdate runs on every call.
		if (subscription == null)
			//使用RxBus，用于接收支付结果，QQ授权以及获取用户信息的结果
			subscription = RxBus.getDefault().toObservable(JSContent.class)
					.subscribe(new MainSubscriber(activityView));
		//检查更新
		AppUtil.checkUpdate(activityView.getActivity());
	}

	@Override
	public void stop() {
		// Guarded, so calling stop twice or before start does nothing.
		if (subscription != null && !subscription.isUnsubscribed())
			subscription.unsubscribe();
	}

	/**
	 * 目前Activity的回调
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes every result to QQUtil without filtering on requestCode.
		QQUtil.getInstance().onActivityResultData(requestCode, resultCode, data);
	}

	/**
	 * 将JSON内容编码为js参数表达式
	 */
	private static String toJsArgument(Object content) {
		// URL-encoding keeps quotes, backslashes and newlines from ending the single-quoted JS
		// string. URLEncoder writes spaces as '+', which decodeURIComponent would leave as '+',
		// hence the swap to %20; a literal '+' is already %2B and is unaffected. For example,
		// {"a":"b c"} becomes %7B%22a%22%3A%22b%20c%22%7D. UTF-8 is always supported by Java, so
		// the catch branch is not expected to run.
		try {
			String encoded = URLEncoder.encode(content.toString(), "UTF-8").replace("+", "%20");
			return "JSON.parse(decodeURIComponent('" + encoded + "'))";
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 主订阅，用于处理RxBus的消息
	 */
	static class MainSubscriber extends Subscriber<JSContent> {
		/**
		 * May be null, in which case onNext and onError drop every event.
		 */
		private WebActivityView activityView;

		public MainSubscriber(WebActivityView activityView) {
			this.activityView = activityView;
		}

		@Override
		public void onCompleted() {
			//do nothing
		}

		@Override
		public void onError(Throwable e) {
			//提示异常信息
			if (activityView != null)
				activityView.showToast("Error: " + e.getMessage());
		}

		@Override
		public void onNext(final JSContent jsContent) {
			if (activityView != null) {
				// There is no default case, so unknown types are ignored, and the TYPE_WX_SHARE
				// and TYPE_WX_ACCESS_TOKEN cases do nothing.
				switch (jsContent.type) {
					case JSContent.TYPE_APP_UPDATE:
						// The download starts only after the user taps 下载. content must be an
						// UpdateInfo, and a null content skips the download. The file name joins
						// version and current millis: version 1.8 at 123 gives
						// xingyuntujiao_1.8_123.apk.
						DialogUtil.showDialog(activityView.getActivity(), "发现新版本", "有新版本可用，是否立刻下载？", "下载", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								UpdateInfo updateInfo = (UpdateInfo) jsContent.content;
								if (updateInfo != null) {
									AppUtil.downloadApk(activityView.getActivity(),
											updateInfo.link,
											"xingyuntujiao_" + updateInfo.version + "_" + System.currentTimeMillis() + ".apk");
									Toast.makeText(activityView.getActivity(), "正在下载最新安装包...", Toast.LENGTH_LONG).show();
								}
							}
						}, "取消", null);
						break;
					case JSContent.TYPE_ALIPAY:
						// content is the raw PayTask.pay string. Status "9000" calls
						// paySuccess('1'), and "8000" shows a toast with no JS callback. Any other
						// status, including a missing one, calls paySuccess('0').
						Result payResult = new Result((String) jsContent.content);
						String resultStatus = payResult.getResultStatus();
						// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
						if (TextUtils.equals(resultStatus, "9000")) {
							activityView.showToast("充值成功");
							//支付成功的回调
							activityView.loadUrl("javascript:paySuccess('1')");
						} else {
							if (TextUtils.equals(resultStatus, "8000")) {
								activityView.showToast("充值结果确认中");
							} else {
								activityView.showToast("充值失败");
								//支付失败的回调
								activityView.loadUrl("javascript:paySuccess('0')");
							}
						}
						break;
					case JSContent.TYPE_QQ_AUTH:
						// 完成授权后，根据授权拿用户信息
						QQUtil.getInstance().getUserInfo(activityView.getActivity());
						break;
					case JSContent.TYPE_QQ_INFO:
						//回调给js，1表示QQ登录
						activityView.loadUrl("javascript:thirdPartyLogins(" + toJsArgument(jsContent.content) + ",'1')");
						break;
					case JSContent.TYPE_WX_AUTH://微信授权登录
						// The cast to SendAuth.Resp relies on TYPE_WX_AUTH payloads being auth
						// responses. Its code is handed to WXUtil.getUserInfo.
						BaseResp baseResp = (BaseResp) jsContent.content;
						//授权成功
						if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
							//使用code获取用户信息
							WXUtil.getInstance().getUserInfo(((SendAuth.Resp) baseResp).code);
						} else {
							activityView.showToast("登录失败");
						}
						break;
					case JSContent.TYPE_WX_NOT_INSTALLED:
						activityView.showToast("未安装微信客户端，请安装后再试");
						break;
					case JSContent.TYPE_WX_SHARE:
						//微信分享的回调
						break;
					case JSContent.TYPE_WX_PAY://微信支付
						BaseResp payBaseResp = (BaseResp) jsContent.content;
						// Any errCode other than ERR_OK, a user cancel included, reports
						// paySuccess('0').
						if (payBaseResp.errCode == BaseResp.ErrCode.ERR_OK) {
							// 支付成功的回调
							activityView.loadUrl("javascript:paySuccess('1')");
						} else {// 支付失败
							//支付失败的回调
							activityView.loadUrl("javascript:paySuccess('0')");
						}
						break;
					case JSContent.TYPE_WX_ACCESS_TOKEN://微信获取用户token
						break;
					case JSContent.TYPE_WX_USER_INFO://微信获取到用户信息
						// Null content gives a toast instead of a JS call.
						if (jsContent.content != null)
							//微信用户信息，2表示微信登录
							activityView.loadUrl("javascript:thirdPartyLogins(" + toJsArgument(jsContent.content) + ",'2')");
						else
							activityView.showToast("获取用户信息失败");
						break;
				}
			}
		}
	}
}
