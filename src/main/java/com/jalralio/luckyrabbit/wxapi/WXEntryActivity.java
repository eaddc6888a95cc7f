/*
 * handleIntent runs for the first intent and for each later one sent to a running instance. It
 * passes them to the shared WXUtil API, which calls back onReq or onResp. A SendAuth.Resp is
 * posted as TYPE_WX_AUTH and any other response as TYPE_WX_SHARE, and the screen finishes in every
 * case.
 */
package com.jalralio.luckyrabbit.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalralio.luckyrabbit.model.JSContent;
import com.jalralio.luckyrabbit.util.RxBus;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * WeChat starts this screen with its answer; login and share answers go to RxBus subscribers.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Not an answer from WeChat: nothing to wait for.
        if (!WXUtil.getInstance().getApi().handleIntent(intent, this))
            finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int type = baseResp instanceof SendAuth.Resp ? JSContent.TYPE_WX_AUTH : JSContent.TYPE_WX_SHARE;
        RxBus.getDefault().post(new JSContent(type, baseResp));
        finish();
    }
}
