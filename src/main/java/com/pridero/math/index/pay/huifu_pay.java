package com.pridero.math.index.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridero.math.baseActivity.BaseActivity;
import com.pridero.math.global.Constant;

/**
 * Restore purchases, UI built in code: signs in through WeChat; WXEntryActivity sets wx_openID
 * and clicks btn_wx_end, or calls WX_cancel when the user backs out. Extra "uid": the user.
 */
public class huifu_pay extends BaseActivity {
    public static String wx_APP_ID, wx_APP_SECRET;
    public static String wx_openID;
    public static View btn_wx_end;

    private static final String WX_STR = "微信恢复";
    private static TextView btn_wx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = titledColumn("恢复购买");
        btn_wx = new Button(this);
        btn_wx.setText(WX_STR);
        btn_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_wx.setText("正在恢复...");
                btn_wx.setEnabled(false);
                Constant.sendWxAuth(huifu_pay.this, wx_APP_ID, "huifu");
            }
        });
        layout.addView(btn_wx);
        btn_wx_end = new View(this);
        btn_wx_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Purchases would be looked up by wx_openID on the shop's server, which this build
                // does not have: nothing is restored.
                Intent data = new Intent();
                data.putExtra("HuifuST", 0);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(layout);
    }

    public static void WX_cancel() {
        if (btn_wx != null) {
            btn_wx.setText(WX_STR);
            btn_wx.setEnabled(true);
        }
    }
}
