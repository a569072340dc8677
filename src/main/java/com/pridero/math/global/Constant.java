package com.pridero.math.global;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat settings shared by the sign-in, restore and pay screens and their wxapi callbacks.
 */
public class Constant {
    public static String wx_APP_ID;
    // "login" (LoginActivity) or "huifu" (huifu_pay); WXEntryActivity branches on it.
    public static String i_wx_State = "";
    // Created and registered by sendWxAuth; WXEntryActivity hands it the callback intent.
    public static IWXAPI ncy_wx_api;

    // 微信授权: 记下状态, 建立并注册 ncy_wx_api, 发送 SendAuth
    public static boolean sendWxAuth(Context context, String appId, String state) {
        i_wx_State = state;
        ncy_wx_api = WXAPIFactory.createWXAPI(context, appId);
        ncy_wx_api.registerApp(appId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = state;
        return ncy_wx_api.sendReq(req);
    }
}
