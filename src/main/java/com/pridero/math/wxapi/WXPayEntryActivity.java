/*
 * Receives WeChat payment results and reports them to the paysel screen. It restores paysel.zhifu
 * to Zhifu_STR and enables it for success, user cancel and error -1. It then triggers wxPay_ok on
 * success or shows a toast otherwise, and it always closes itself.
 */
package com.pridero.math.wxapi;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.pridero.math.baseActivity.BaseActivity;
import com.pridero.math.global.Constant;
import com.pridero.math.index.pay.paysel;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

//weixin pay baseactivity...
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler{
	
	private static final String TAG = "WXPayEntryActivity";

	private IWXAPI WX_api;
	
	private static final String Zhifu_STR="确认支付";
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// WX_api is created here, and onNewIntent reuses it.
		WX_api =  WXAPIFactory.createWXAPI(this, Constant.wx_APP_ID);
        WX_api.handleIntent(getIntent(), this);
        
        
	}
	
	
	
	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WX_api.handleIntent(intent, this);
    }

	
	
	@Override
	public void onReq(BaseReq req) {}

	
	
	// 支付结果等待回调
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
	@Override
	public void onResp(BaseResp resp) {
		
		Log.d(TAG, "onPayFinish,errCode = " + resp.errCode);
		
		// Other error codes skip every branch, so they leave the pay button unchanged and show
		// nothing before finish().
		switch (resp.errCode) { 
			case BaseResp.ErrCode.ERR_OK: //支付成功 关闭页面
			    paysel.zhifu.setText(Zhifu_STR);
				paysel.zhifu.setEnabled(true);
				
				// callOnClick needs API 15, which the TargetApi annotation covers.
				paysel.wxPay_ok.callOnClick();
			    break; 
			case BaseResp.ErrCode.ERR_USER_CANCEL: //用户取消支付
				paysel.zhifu.setText(Zhifu_STR);
			    paysel.zhifu.setEnabled(true);
			    Toast.makeText(this, "用户取消付款", Toast.LENGTH_LONG).show();
			    break;
			case -1: //普通错误
			    paysel.zhifu.setText(Zhifu_STR);
				paysel.zhifu.setEnabled(true);
				Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
				
				break;
	    }
		   
	    finish();
   }
	
	
	
	
}
