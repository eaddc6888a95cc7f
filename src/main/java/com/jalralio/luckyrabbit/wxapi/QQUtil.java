/*
 * Wraps the QQ SDK in a singleton. qqAuth creates the Tencent client on first use, then either
 * starts login or, if the session is already valid, asks for user info directly. Results return
 * through QQUiListener: an auth result stores the token and openid on the client, while a
 * user-info result has them added to its JSON. Each completed result is posted to RxBus as a
 * JSContent tagged with the listener's type. Activities must forward onActivityResult to
 * onActivityResultData so that login results reach the listener.
 */
package com.jalralio.luckyrabbit.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.jalralio.luckyrabbit.model.JSContent;
import com.jalralio.luckyrabbit.util.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

public class QQUtil {

    /**
     * Null until qqAuth first runs; until then logout and getUserInfo do nothing.
     */
    private Tencent         tencent;
    /**
     * TYPE_QQ_AUTH marks login results and user-info requests use TYPE_QQ_INFO; both reach RxBus
     * subscribers as JSContent.
     */
    private QQUiListener    listener = new QQUiListener(JSContent.TYPE_QQ_AUTH);

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    /**
     * Holder class: the JVM creates the single instance on the first getInstance call.
     */
    private static class Instance {
        public static final QQUtil instance = new QQUtil();
    }

    public static QQUtil getInstance() {
        return QQUtil.Instance.instance;
    }

    /**
     * QQ授权
     * @param activity
     */
    public void qqAuth(Activity activity) {
        if (tencent == null) {
            tencent = Tencent.createInstance(QQ_APP_ID, activity.getApplicationContext());
        }
        if (! tencent.isSessionValid()) {
            tencent.login(activity, "all", listener);
        } else {
            getUserInfo(activity);
        }
    }

    /**
     * 退出QQ授权
     * @param context
     */
    public void logout(Context context) {
        if (tencent != null && tencent.isSessionValid()) {
            tencent.logout(context);
        }
    }

    /**
     * call in onActivityResult(int requestCode, int resultCode, Intent intent) in activity for QQ auth
     * @param requestCode Request Code
     * @param resultCode Result Code
     * @param data Data.
     */
    public void onActivityResultData(int requestCode, int resultCode, Intent data) {
        // Both calls hand the result to the shared auth listener; only request code 10100 also
        // goes through handleResultData.
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        if (requestCode == 10100) {
            Tencent.handleResultData(data, listener);
        }
    }

    /**
     * 获取登录QQ用户信息
     * @param activity
     */
    public void getUserInfo(Activity activity) {
        // A fresh listener tagged TYPE_QQ_INFO is used, so its result is enriched and posted under
        // that type instead of being treated as an auth result.
        if (tencent!=null && tencent.isSessionValid()) {
            UserInfo mInfo = new UserInfo(activity, tencent.getQQToken());
            mInfo.getUserInfo(new QQUiListener(JSContent.TYPE_QQ_INFO));
        }
    }

    /**
     * auth回调，获取Openid和token
     * @param jsonObject
     */
    private void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            // Token and openid are stored only when all three fields are non-empty; a missing key
            // throws, and then nothing is stored.
            if (! TextUtils.isEmpty(token) && ! TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
            }
        } catch(Exception e) {
        }
    }

    class QQUiListener implements IUiListener {
        private int type;

        public QQUiListener(int type){
            this.type = type;
        }

        @Override
        public void onComplete(Object o) {
            Log.e("qq_auth", "" + type);
            // Both branches cast the result to JSONObject.
            if(type == JSContent.TYPE_QQ_AUTH){
                initOpenidAndToken((JSONObject) o);
            } else {
                //将返回的用户信息JSON对象添加上accessToken和openId
                try {
                    ((JSONObject) o).put("access_token", tencent.getAccessToken());
                    ((JSONObject) o).put("openid", tencent.getOpenId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            RxBus.getDefault().post(new JSContent(type, o));
        }

        @Override
        public void onError(UiError e) {
            // Errors and cancellations are only logged, so RxBus subscribers receive nothing in
            // these cases.
            Log.e("qq_auth", e.errorMessage);
        }

        @Override
        public void onCancel() {
            Log.e("qq_auth", "cancel");
        }
    }
}
