// Stand-in for the old WeChat SDK (not in the build; sign-in and payment are not rebuilt).
// The app's handle on WeChat: registerApp, sendReq, and handleIntent on the callback activity.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
