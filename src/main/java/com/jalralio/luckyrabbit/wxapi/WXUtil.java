/*
 * WXUtil must have init called before any other method, because each of them uses api. Each send
 * first checks that WeChat is installed and otherwise posts TYPE_WX_NOT_INSTALLED. Answers to
 * sends come back through WXEntryActivity. getUserInfo then exchanges a login code on its own
 * thread and posts first the token, then the user info. share and pay fetch their picture or order
 * synchronously with the shared OkHttpClient, so they block the calling thread.
 */
package com.jalralio.luckyrabbit.wxapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.jalralio.luckyrabbit.model.JSContent;
import com.jalralio.luckyrabbit.model.Share;
import com.jalralio.luckyrabbit.model.ShareType;
import com.jalralio.luckyrabbit.util.RxBus;
import com.jalralio.luckyrabbit.wxapi.http.WXHttpApi;
import com.jalralio.luckyrabbit.wxapi.http.WXResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Process-wide singleton for WeChat login, pay and share; results reach RxBus subscribers as JSContent.
 */
public class WXUtil {

    public static final String APP_ID = "YOUR_WX_APP_ID";
    public static final String APP_SECRET = "YOUR_WX_APP_SECRET";
    /**
     * 微信开放平台接口地址
     */
    public static String WX_API_URL = "https://api.weixin.qq.com/";
    /**
     * 缩略图边长上限，微信不接受超过32K的缩略图
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Null until init runs.
     */
    private IWXAPI api;
    /**
     * Shared by the direct downloads in share and pay and by the Retrofit client in getUserInfo.
     */
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Holder idiom: the JVM creates the instance on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
    private static class Instance {
        public static final WXUtil instance = new WXUtil();
    }

    public static WXUtil getInstance() {
        return WXUtil.Instance.instance;
    }

    public void init(Activity activity) {
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), APP_ID);
        api.registerApp(APP_ID);
    }

    public IWXAPI getApi() {
        return api;
    }

    /**
     * 未安装微信时通知MainPresenter提示
     */
    private boolean checkInstalled() {
        if (api.isWXAppInstalled())
            return true;
        // The payload is null, so subscribers get only the type.
        RxBus.getDefault().post(new JSContent(JSContent.TYPE_WX_NOT_INSTALLED, null));
        return false;
    }

    /**
     * 微信授权登录
     */
    public void auth() {
        if (!checkInstalled())
            return;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        api.sendReq(req);
    }

    /**
     * 分享网页给微信好友
     * @param share 页面指定的分享类型，作为transaction以区分回调
     * @param uid 自定义信息
     */
    public void share(String title, String link, String pic, String content, String share, String uid) throws Exception {
        if (!checkInstalled())
            return;
        // The Share singleton is cleared and refilled on every share, so it holds only the latest
        // request.
        Share model = Share.getInstance();
        model.clearData();
        model.setShareType(ShareType.WEBPAGE);
        model.setTitle(title);
        model.setDescription(content);
        model.setWebpageUrl(link);
        model.setThumbUrl(pic);
        model.setExtInfo(uid);

        // A non-2xx answer throws IOException from get. Bytes that BitmapFactory cannot decode
        // give a null bitmap, and the next line then throws NullPointerException.
        byte[] picture = get(pic).bytes();
        Bitmap original = BitmapFactory.decodeByteArray(picture, 0, picture.length);
        // Shrinks the longer side to at most THUMB_SIZE and never enlarges. For example, 600x300
        // gives 150/600 = 0.25, so the thumbnail is 150x75, while 100x80 keeps a scale of 1.
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(original.getWidth(), original.getHeight()));
        // Math.max(1, …) keeps each side at least one pixel. For example, 3000x5 scales by 0.05 to
        // 150x1 rather than 150x0.
        Bitmap thumb = Bitmap.createScaledBitmap(original, Math.max(1, Math.round(original.getWidth() * scale)),
                Math.max(1, Math.round(original.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        model.setOriginalBitmap(original);
        model.setThumb(thumb);
        model.setThumbData(out.toByteArray());
        model.setMediaObject(new WXWebpageObject(model.getWebpageUrl()));

        WXMediaMessage message = new WXMediaMessage(model.getMediaObject());
        message.title = model.getTitle();
        message.description = model.getDescription();
        message.thumbData = model.getThumbData();
        message.messageExt = model.getExtInfo();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = share;
        req.message = message;
        // WXSceneSession sends to a chat, not to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 微信支付：从url取得订单后发起支付
     */
    public void pay(String url) throws Exception {
        if (!checkInstalled())
            return;
        // The order JSON needs all seven keys below; getString throws JSONException for a missing
        // one, and that exception reaches the caller.
        JSONObject order = new JSONObject(get(url).string());
        PayReq req = new PayReq();
        req.appId = order.getString("appid");
        req.partnerId = order.getString("partnerid");
        req.prepayId = order.getString("prepayid");
        req.nonceStr = order.getString("noncestr");
        req.timeStamp = order.getString("timestamp");
        req.packageValue = order.getString("package");
        req.sign = order.getString("sign");
        api.sendReq(req);
    }

    private ResponseBody get(String url) throws IOException {
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        // A failed status closes the response before throwing; on success the caller owns the open
        // body.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code());
        }
        return response.body();
    }

    /**
     * 用授权code换取token，再获取用户信息；失败时用户信息为null
     */
    public void getUserInfo(final String code) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userInfo = null;
                try {
                    WXHttpApi httpApi = new Retrofit.Builder()
                            .baseUrl(WX_API_URL)
                            .client(client)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                            .create(WXHttpApi.class);
                    WXResp.WXTokenResp token = httpApi.getWXToken(APP_ID, APP_SECRET, code, "authorization_code").execute().body();
                    // The token is posted before the profile request. An error reply without
                    // access_token skips both.
                    if (token != null && !TextUtils.isEmpty(token.access_token)) {
                        RxBus.getDefault().post(new JSContent(JSContent.TYPE_WX_ACCESS_TOKEN, token));
                        ResponseBody body = httpApi.getWXUserInfo(token.access_token, token.openid).execute().body();
                        if (body != null)
                            userInfo = body.string();
                    }
                } catch (Exception e) {
                    Log.e("wx_auth", "获取用户信息失败", e);
                }
                // Posted after success and after any caught exception, so each call yields one
                // TYPE_WX_USER_INFO event.
                RxBus.getDefault().post(new JSContent(JSContent.TYPE_WX_USER_INFO, userInfo));
            }
        }).start();
    }
}
