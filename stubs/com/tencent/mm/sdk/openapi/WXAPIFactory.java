// Stand-in for the old WeChat SDK (not in the build; sign-in and payment are not rebuilt).
// Makes the stand-in API (WXApiStandIn).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApiStandIn(context, appId);
    }
}
