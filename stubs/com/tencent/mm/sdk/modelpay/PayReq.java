// Stand-in for the old WeChat SDK (not in the build; sign-in and payment are not rebuilt).
// Payment request (type 5); its answer comes back as a PayResp.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public static final int TYPE = 5;
    public String appId;

    @Override
    public int getType() {
        return TYPE;
    }
}
