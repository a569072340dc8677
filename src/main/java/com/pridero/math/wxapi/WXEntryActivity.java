/*
 * Receives WeChat SDK callbacks and, for an authorization result, drives a chain of HTTP requests
 * through the handler. Constant.i_wx_State picks the flow. In the login flow, the code is
 * exchanged for a token, then user info is fetched, the nickname is stored, and the avatar URL is
 * requested. In the huifu flow, only the openid is extracted and handed to huifu_pay. Each request
 * passes handler to geturl, and message 11 is read from GetUrlData. wx_now_state says which step
 * that response belongs to.
 */
package com.pridero.math.wxapi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pridero.math.baseActivity.BaseActivity;
import com.pridero.math.global.Constant;
import com.pridero.math.index.activity.LoginActivity;
import com.pridero.math.index.pay.geturl;
import com.pridero.math.index.pay.huifu_pay;
import com.pridero.math.tools.FileUtils;
import com.pridero.math.tools.UIUtils;
import com.pridero.math.tools.canshu;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends BaseActivity implements
		IWXAPIEventHandler {
	// 基本参数
	private Context context = this;

	// 设置SD卡路径
	private List<String> NowSdPath = new ArrayList<String>();

	public static String GetUrlData;

	// 本地变量
	private String wx_resp_code;
	private String wx_resp_openid;

	private int wx_now_state;

	/**
	 * Steps of the request chain. They advance from TOKEN to IMAGE to SAVEIMG, and message 11 is
	 * dispatched on the current step.
	 */
	private static final int WX_STATE_TOKEN = 2,
			WX_STATE_IMAGE = 3, WX_STATE_SAVEIMG = 4;

	/**
	 * Values compared against Constant.i_wx_State to choose between the login flow and the
	 * payment-binding flow.
	 */
	private static final String STATE_LOGIN = "login", STATE_HUIFU = "huifu";
	
	private static final int msg_wxaccept=201;
	


	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (Thread.currentThread().isInterrupted()) {
				return;
			}
			switch (msg.what) {
				case msg_wxaccept:
					// Set before sending the token request, so the next message 11 is treated as
					// the token response. If i_wx_State matches neither value, no request is made.
					wx_now_state = WX_STATE_TOKEN;
					if(Constant.i_wx_State.equals(STATE_LOGIN)){  
						// login模块
						new geturl("https://api.weixin.qq.com/sns/oauth2/access_token?appid="+ LoginActivity.wx_APP_ID
								+ "&secret="+ LoginActivity.wx_APP_SECRET+ "&code="+ wx_resp_code+ "&grant_type=authorization_code",
								handler, "").execute("");

					} else if(Constant.i_wx_State.equals(STATE_HUIFU)){
						new geturl("https://api.weixin.qq.com/sns/oauth2/access_token?appid="+huifu_pay.wx_APP_ID
								+ "&secret="+ huifu_pay.wx_APP_SECRET+ "&code="+ wx_resp_code
								+ "&grant_type=authorization_code", handler, "")
								.execute("");
					}
					
					break;
				// Handled as a completed request, with the response body expected in the static
				// GetUrlData. SAVEIMG has no case, so the response to the avatar request is
				// ignored here.
				case 11:
					switch (wx_now_state) {
						case WX_STATE_TOKEN: { // 得到用户信息

							if (Constant.i_wx_State.equals(STATE_LOGIN)) {
								GetUserInfo(GetUrlData);

							} else if (Constant.i_wx_State
									.equals(STATE_HUIFU)) {
								String openid = GetUserOpenID(GetUrlData);
								// A missing openid or bad JSON makes GetUserOpenID return empty,
								// which cancels the payment instead of continuing it.
								if (openid.length() == 0) {
									huifu_pay.WX_cancel();
								} else {
									huifu_pay.wx_openID = openid;
									huifu_pay.btn_wx_end.callOnClick();
								}
							}

							break;
						}
						case WX_STATE_IMAGE: { // 得到头像图片
							
							try {
								GetUserImg(GetUrlData);
							} catch (IOException e) {
								e.printStackTrace();
							}

							break;
						}
					}
					break;
			}
		}
	};

	private void handleIntent(Intent paramIntent) {
		Constant.ncy_wx_api.handleIntent(paramIntent, this);
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		handleIntent(getIntent());
	}

	protected void onNewIntent(Intent paramIntent) {
		super.onNewIntent(paramIntent);
		setIntent(paramIntent);
		handleIntent(paramIntent);
	}

	// ===========================//

	public void onReq(BaseReq paramBaseReq) {
		finish();
	}

	public void onResp(BaseResp resp) {
		
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED: // 用户拒绝授权
				Toast.makeText(context, "拒绝授权！", Toast.LENGTH_LONG).show();

				if (Constant.i_wx_State.equals(STATE_HUIFU)) {
					huifu_pay.WX_cancel();
				}
	
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL: // 用户取消
				Toast.makeText(context, "用户取消", Toast.LENGTH_LONG).show();
	
				if (Constant.i_wx_State.equals(STATE_HUIFU)) {
					huifu_pay.WX_cancel();
				}
	
				break;
	
			case BaseResp.ErrCode.ERR_OK:
				if (2 == resp.getType()) {		//分享。。。
					Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
				}else if(resp.getType()== 1){		//登陆。。
					// The cast to SendAuth.Resp is only made for type 1. The code is kept in a
					// field because the handler runs after this method returns.
					String code = ((SendAuth.Resp) resp).code;
					wx_resp_code=code;
					UIUtils.handleMSG(handler, msg_wxaccept);
					
				}
				break;
		}

		// Reached for every error code, including ones not listed, so the activity closes whatever
		// the result.
		finish();
	}

	private void GetUserInfo(String res) {
		try {
			JSONObject json = new JSONObject(res);

			wx_resp_openid = json.getString("openid");
			String wx_access_token = json.getString("access_token");

			// Advanced only after the JSON parsed, so a failed token response leaves the state at
			// TOKEN.
			wx_now_state = WX_STATE_IMAGE;
			new geturl("https://api.weixin.qq.com/sns/userinfo?access_token="+ wx_access_token + "&openid="+ wx_resp_openid, handler, "").execute("");

		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_LONG).show();
		}
	}

	private String GetUserOpenID(String res) {
		String wx_openid = "";
		try {
			JSONObject json = new JSONObject(res);
			wx_openid = json.getString("openid");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return wx_openid;
	}

	private void GetUserImg(String res) throws IOException {
		// 微信登录保存头像
		try {
			JSONObject json = new JSONObject(res);

			String user_nc = json.getString("nickname"); // 用户昵称			
			// The nickname is saved before the avatar request, so it stays stored even if that
			// request fails.
			FileUtils.writeStringFilePath(user_nc, "phonenum");

			String uimg = json.getString("headimgurl");

			wx_now_state = WX_STATE_SAVEIMG;
			new geturl(uimg, handler, canshu.GetWriteSdCard(NowSdPath, 1)
					+ "/phonenum").execute("");

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
