// Stand-in for the old WeChat SDK (not in the build; sign-in and payment are not rebuilt).
// The app's wxapi activities implement it to receive what handleIntent decodes.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
