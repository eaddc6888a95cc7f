package com.jalralio.luckyrabbit.wxapi;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.jalralio.luckyrabbit.model.JSContent;
import com.jalralio.luckyrabbit.util.RxBus;

public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp baseResp) {
        // Payment responses go to RxBus subscribers tagged TYPE_WX_PAY; then this screen closes.
        RxBus.getDefault().post(new JSContent(JSContent.TYPE_WX_PAY, baseResp));
        finish();
    }
}
