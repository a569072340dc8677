package com.pridero.math.index.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pridero.math.baseActivity.BaseActivity;
import com.pridero.math.global.Constant;
import com.pridero.math.tools.FileUtils;

/**
 * Sign-in through WeChat, UI built in code. WXEntryActivity finishes the sign-in and writes the
 * "phonenum" file; nothing tells this screen, so it checks that file when it comes back to the
 * front and then returns RESULT_OK with loginST 1. Extras "outTradeNo" and "urltype" come from
 * MainActivity (an order to bind after a logged-out purchase); no server takes them here.
 */
public class LoginActivity extends BaseActivity {
    public static String wx_APP_ID, wx_APP_SECRET;

    private boolean waiting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = titledColumn("登录");
        Button btn = new Button(this);
        btn.setText("微信登录");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waiting = Constant.sendWxAuth(LoginActivity.this, wx_APP_ID, "login");
            }
        });
        layout.addView(btn);
        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (waiting && FileUtils.getStringFromFile("phonenum").length() > 0) {
            Intent data = new Intent();
            data.putExtra("loginST", 1);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
