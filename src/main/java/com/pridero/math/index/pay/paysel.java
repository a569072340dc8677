/*
 * Builds a payment screen in code from the extras pname, pjiage and pkey, sends a WeChat pay
 * request from its button, and returns the purchase to the caller when the hidden wxPay_ok view is
 * clicked. The button and that view are static fields that each onCreate replaces, so code outside
 * the activity reaches the newest screen's views.
 */
package com.pridero.math.index.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridero.math.baseActivity.BaseActivity;
import com.pridero.math.global.Constant;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Payment screen, UI built in code. "确认支付" sends a WeChat PayReq; WXPayEntryActivity resets
 * zhifu and, only when WeChat reports the payment done, clicks wxPay_ok, which returns
 * RESULT_OK with payStatus 12, payKey (extra "pkey") and outTradeNo.
 */
public class paysel extends BaseActivity {
    /**
     * Declared as TextView but holds the Button made in onCreate, which changes its text and
     * enabled state.
     */
    public static TextView zhifu;
    public static View wxPay_ok;

    private String pkey;
    /**
     * Empty until the button is pressed, so a wxPay_ok click before that returns an empty
     * outTradeNo.
     */
    private String outTradeNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        pkey = intent.getStringExtra("pkey");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView name = new TextView(this);
        name.setText(intent.getStringExtra("pname"));
        name.setTextSize(24);
        layout.addView(name);
        TextView price = new TextView(this);
        // A missing pjiage extra shows as ￥0.
        price.setText("￥" + intent.getIntExtra("pjiage", 0));
        price.setTextSize(20);
        layout.addView(price);
        zhifu = new Button(this);
        zhifu.setText("确认支付");
        zhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhifu.setText("正在支付...");
                // Disabling the button keeps a second tap from sending another request while one
                // is pending.
                zhifu.setEnabled(false);
                // The trade number is the product key, an underscore and the current milliseconds;
                // for example, key k1 at 123456 ms gives k1_123456.
                outTradeNo = pkey + "_" + System.currentTimeMillis();
                IWXAPI api = WXAPIFactory.createWXAPI(paysel.this, Constant.wx_APP_ID);
                api.registerApp(Constant.wx_APP_ID);
                PayReq req = new PayReq();
                req.appId = Constant.wx_APP_ID;
                req.transaction = outTradeNo;
                api.sendReq(req);
            }
        });
        layout.addView(zhifu);
        // Never added to the layout; it serves only as a click target for the result path.
        wxPay_ok = new View(this);
        wxPay_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("payStatus", 12);
                data.putExtra("payKey", pkey);
                data.putExtra("outTradeNo", outTradeNo);
                // The result is set before finish so the caller's onActivityResult receives this
                // data.
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(layout);
    }
}
