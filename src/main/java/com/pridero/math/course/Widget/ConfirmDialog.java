/*
 * Shows a custom, centered dialog whose layout and behavior depend on the type passed to setType.
 * setType must be called before the dialog is first shown, because onCreate reads it. Types 1 and
 * 2 inflate layouts with negative and positive buttons that report the tap through
 * DialogClickInterFace and then dismiss. Type 1 also changes its text, images and button
 * backgrounds when the answer is not correct. Type 3 shows a result message with no buttons and
 * dismisses itself after one second. Each handled type gives the window a transparent background
 * and 80% of the screen width, while any other type sets no content view.
 */
package com.pridero.math.course.Widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.DialogClickInterFace;

public class ConfirmDialog extends AlertDialog implements View.OnClickListener {
    String TAG = "Dialog";
    RelativeLayout rl_negative, rl_positive;
    DialogClickInterFace dialogClickInterFace;
    /**
     * Chooses the correct or incorrect appearance for types 1 and 3; type 2 ignores it.
     */
    boolean isCorrect;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    protected ConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Content is built in onCreate rather than in the constructor, so values from setType take
        // effect as long as they are set before show.
        Init();
    }

    int type;
    Context mContext;

    public void setType(int type, boolean isCorrect) {
        this.type = type;
        this.isCorrect = isCorrect;
    }

    void Init() {
        if (type == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.confirmdialog, null);
            TextView tv = view.findViewById(R.id.dialog_tv_content);
            ImageView ivl = view.findViewById(R.id.dialog_ivl);
            ImageView iv = view.findViewById(R.id.dialog_iv);
            RelativeLayout rl1 = view.findViewById(R.id.dialog_rl_negative);
            RelativeLayout rl2 = view.findViewById(R.id.dialog_rl_positive);
            // The inflated layout's default look is the correct-answer one. Only the incorrect
            // case overwrites the message, both images, the text color and both button
            // backgrounds.
            if (!isCorrect) {
                tv.setText("太遗憾了!");
                iv.setBackgroundResource(R.drawable.cry);
                ivl.setBackgroundResource(R.drawable.cry_l);
                tv.setTextColor(mContext.getResources().getColor(R.color.red));
                rl1.setBackgroundResource(R.drawable.dialogbtnborder2);
                rl2.setBackgroundResource(R.drawable.dialogbtnborder2);
            }
            setContentView(view);
            Window window = getWindow();
            rl_negative = view.findViewById(R.id.dialog_rl_negative);
            rl_positive = view.findViewById(R.id.dialog_rl_positive);
            // The window attributes are read, widened to 80% of widthPixels and written back with
            // setAttributes. The new width takes effect only through that setAttributes call.
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕尺寸
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕的80%
            window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            window.setAttributes(lp);

            rl_positive.setOnClickListener(this);
            rl_negative.setOnClickListener(this);
        } else if (type == 2) {

            // Type 2 has no correct or incorrect variant; it only wires the two buttons.
            View view = LayoutInflater.from(mContext).inflate(R.layout.neutraldialog, null);
            rl_negative = view.findViewById(R.id.dialog_rl_negative);
            rl_positive = view.findViewById(R.id.dialog_rl_positive);
            setContentView(view);
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕尺寸
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕的80%
            window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            window.setAttributes(lp);

            rl_positive.setOnClickListener(this);
            rl_negative.setOnClickListener(this);
        } else if (type == 3) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.confirmdialog3, null);
            TextView tv = view.findViewById(R.id.dialog3_tv_content);
            ImageView ivl = view.findViewById(R.id.dialog3_ivl);
            ImageView iv = view.findViewById(R.id.dialog3_iv);
            if (!isCorrect) {
                tv.setText("再想一想!");
                iv.setBackgroundResource(R.drawable.cry);
                ivl.setBackgroundResource(R.drawable.cry_l);
                tv.setTextColor(mContext.getResources().getColor(R.color.red));
            }
            setContentView(view);
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕尺寸
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕的80%
            window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            window.setAttributes(lp);

            // Type 3 closes itself 1000 ms after onCreate. It has no button listeners, so
            // DialogClickInterFace is never called for it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 1000);
        }
    }

    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs the
     * dialog, so the delayed dismiss runs on that thread. handleMessage adds nothing; the handler
     * is used only for postDelayed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public void setDialogClick(DialogClickInterFace c) {
        dialogClickInterFace = c;
    }

    @Override
    public void onClick(View v) {
        // Both buttons call the listener before dismissing, so setDialogClick must have been
        // called before a type 1 or type 2 button is tapped.
        switch (v.getId()) {
            case R.id.dialog_rl_negative:
                dialogClickInterFace.Negative();
                dismiss();
                break;
            case R.id.dialog_rl_positive:
                dialogClickInterFace.Positive();
                dismiss();
                break;
        }
    }
}
