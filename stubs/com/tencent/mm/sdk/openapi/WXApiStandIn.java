// Stand-in for the old WeChat SDK (not in the build; sign-in and payment are not rebuilt).
// There is no WeChat here, so every request is answered as the real app does when the user backs
// out: sendReq starts <package>.wxapi.WXEntryActivity (sign-in) or WXPayEntryActivity (payment)
// with an Intent carrying a response with errCode ERR_USER_CANCEL, and handleIntent on that Intent
// hands the response to onResp. Never a login, never paid.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

class WXApiStandIn implements IWXAPI {
    private static final String TYPE = "wxstandin_type", ERR_CODE = "wxstandin_errcode",
            TRANSACTION = "wxstandin_transaction", STATE = "wxstandin_state";

    private final Context context;
    private String appId;

    WXApiStandIn(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        String entry;
        if (req instanceof SendAuth.Req) {
            entry = ".wxapi.WXEntryActivity";
        } else if (req instanceof PayReq) {
            entry = ".wxapi.WXPayEntryActivity";
        } else {
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), context.getPackageName() + entry);
        intent.putExtra(TYPE, req.getType());
        intent.putExtra(ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
        intent.putExtra(TRANSACTION, req.transaction);
        if (req instanceof SendAuth.Req) {
            intent.putExtra(STATE, ((SendAuth.Req) req).state);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null || !intent.hasExtra(TYPE)) {
            return false;
        }
        BaseResp resp;
        int type = intent.getIntExtra(TYPE, 0);
        if (type == SendAuth.TYPE) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.state = intent.getStringExtra(STATE);
            resp = auth;
        } else if (type == PayReq.TYPE) {
            resp = new PayResp();
        } else {
            return false;
        }
        resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
        resp.transaction = intent.getStringExtra(TRANSACTION);
        handler.onResp(resp);
        return true;
    }
}
