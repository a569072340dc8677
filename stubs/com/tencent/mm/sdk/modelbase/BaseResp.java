// Stand-in for the old WeChat SDK (not in the build; sign-in and payment are not rebuilt).
// The answer WeChat hands back to the app's wxapi activity; getType() tells the request kind.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String transaction;

    public abstract int getType();

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
