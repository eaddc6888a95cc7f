package com.jalralio.luckyrabbit.wxapi;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.jalralio.luckyrabbit.model.JSContent;
import com.jalralio.luckyrabbit.util.RxBus;

public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp baseResp) {
        // Type 0 tags payment responses for RxBus subscribers; then this screen closes.
        RxBus.getDefault().post(new JSContent(0, baseResp));
        finish();
    }
}
