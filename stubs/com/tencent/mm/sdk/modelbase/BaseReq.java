// Stand-in for the old WeChat SDK (not in the build; sign-in and payment are not rebuilt).
// A request the app sends through IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
