package com.pridero.math.global;

import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * WeChat settings shared by the sign-in, restore and pay screens and their wxapi callbacks.
 */
public class Constant {
    public static String wx_APP_ID;
    // "login" (LoginActivity) or "huifu" (huifu_pay); WXEntryActivity branches on it.
    public static String i_wx_State = "";
    // Created and registered by the screen that sends SendAuth; WXEntryActivity hands it the callback intent.
    public static IWXAPI ncy_wx_api;
}
