/*
 * Builds a read-aloud exercise from a pipe-separated parameter string: a picture from
 * compParam[0], a large number line from compParam[1], a passage from compParam[2], and a round
 * play button beneath them. sendData must run before onCreateView, because AddView indexes
 * compParam directly. Tapping the button starts a fresh VoicePlayer on the passage and a 500 ms
 * self-reposting runnable that cycles the play icon through imgs via this class's handler. The
 * cycle stops when playback reports Complete or in onStop, and makeCalculate reports a fixed
 * result.
 */
package com.pridero.math.course.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.VoiceCompleteInterface;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Utiles.VoicePlayer;

import java.lang.ref.WeakReference;

//纯朗读练习
public class ReadOnlyFrag extends BaseFragment {
    LinearLayout linearLayout;
    ImageView iv_play;

    String compRequire;
    String[] compParam;

    /**
     * This field hides a handler field of the same name in BaseFragment, which Click reaches
     * explicitly through ReadOnlyFrag.super.
     */
    private Handler mHandler = new mHandler();

    /**
     * Animation tick counter; Click resets it to 0, so every playback starts the icon cycle at
     * imgs[0].
     */
    int CurrentStep = 0;
    /**
     * Each tick sends message 1 and then reposts itself, so the loop runs every 500 ms until
     * removeCallbacks(mRunnable) is called.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(1);
            mHandler.postDelayed(this, 500);
        }
    };
    /**
     * Index 2 also serves as the idle icon, set in AddView and again in Complete.
     */
    int[] imgs = new int[]{R.drawable.number_play1, R.drawable.number_play2, R.drawable.number_play3};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // AddView runs after the base call and adds into ll_content; the view returned is the base
        // class's baseview.
        super.onCreateView(inflater, container, savedInstanceState);
        AddView();
        return baseview;
    }

    /**
     * Needs compParam to hold at least three entries; with fewer, the array reads below throw
     * ArrayIndexOutOfBoundsException.
     */
    void AddView() {
        linearLayout = new LinearLayout(mContext);
        ll_content.addView(linearLayout);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        linearLayout.setLayoutParams(lp_ll);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        ImageView iv = new ImageView(mContext);
        linearLayout.addView(iv);
        LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 135));
        lp_iv.gravity = Gravity.CENTER_HORIZONTAL;
        iv.setLayoutParams(lp_iv);
        iv.setImageBitmap(GetBitMap(compParam[0]));

        TextView tv = new TextView(mContext);
        linearLayout.addView(tv);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 30),
                DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 0));
        lp_tv.gravity = Gravity.CENTER_HORIZONTAL;
        tv.setLayoutParams(lp_tv);
        tv.setText(compParam[1]);
        tv.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv.setTextSize(30);
        tv.getPaint().setFakeBoldText(true);

        TextView tv2 = new TextView(mContext);
        tv2.setLineSpacing(5, 1.3f);
        tv2.getPaint().setFakeBoldText(true);
        linearLayout.addView(tv2);
        tv2.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv2.gravity = Gravity.CENTER_HORIZONTAL;
        lp_tv2.setMargins(DisplayUtil.dip2px(mContext, 81), DisplayUtil.dip2px(mContext, 75),
                DisplayUtil.dip2px(mContext, 81), 0);
        tv2.setLayoutParams(lp_tv2);
        tv2.setText(compParam[2]);
        tv2.setTextColor(getResources().getColor(R.color.titleSelect));
        tv2.setTextSize(21);

        RelativeLayout rl_img = new RelativeLayout(mContext);
        linearLayout.addView(rl_img);
        LinearLayout.LayoutParams lp_rl_img = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 44), DisplayUtil.dip2px(mContext, 44));
        lp_rl_img.setMargins(0, DisplayUtil.dip2px(mContext, 24), 0, 0);
        lp_rl_img.gravity = Gravity.CENTER_HORIZONTAL;
        rl_img.setLayoutParams(lp_rl_img);
        rl_img.setBackgroundResource(R.drawable.circle_38bb00);
        // The 44dp circle, not the small icon inside it, receives taps.
        rl_img.setOnClickListener(new Click());

        iv_play = new ImageView(mContext);
        rl_img.addView(iv_play);
        RelativeLayout.LayoutParams lp_iv_play = new RelativeLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18));
        lp_iv_play.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv_play.setLayoutParams(lp_iv_play);
        // Starts on the idle frame, matching the state Complete restores.
        iv_play.setImageResource(R.drawable.number_play3);
    }

    @Override//点击“确定”进行校验的逻辑
    public void makeCalculate() {
        super.makeCalculate();
        // A read-only exercise has no answer to check, so pressing confirm always reports true
        // with 2.
        mCalculationInterface.Calculation(true, 2);
    }

    @Override//接收解析后的数据
    public void sendData(String paramsText, String requireText, String p23, String r23, final String p24
            , String r24, String p25, String r25, String p26, String r26, String p27, String r27) {
        super.sendData(paramsText, requireText, p23, r23, p24, r24, p25, r25, p26, r26, p27, r27);
        // The pipe is escaped because split takes a regex; "a.png|12|twelve" gives
        // ["a.png","12","twelve"], while a trailing "|" yields no empty last entry.
        compParam = paramsText.split("\\|");
        require = requireText;
    }

    @Override//切换Fragment，销毁资源
    public void onStop() {
        super.onStop();
        // Stops the icon loop and the player so no ticks or audio continue after the fragment is
        // no longer visible.
        mHandler.removeCallbacks(mRunnable);
        vp.end();
    }

    class mHandler extends Handler {
        final WeakReference<Activity> mActivity = new WeakReference<>(getActivity());

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Modulo wraps the counter over the three frames: ticks 0,1,2,3,4 show
                // imgs[0],[1],[2],[0],[1].
                int index = CurrentStep % imgs.length;
                iv_play.setImageResource(imgs[index]);
                CurrentStep++;
            }
        }
    }

    class Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            CurrentStep = 0;
            // The base flag makes the button-status change happen only on the first tap.
            if (firstChangeBtnStatus) {
                firstChangeBtnStatus = false;
                mChangeBtnStatusInterface.BtnStatusChange();//第一次点击时更改“确定按钮”的状态
            }
            // Removing pending ticks first keeps a repeated tap from running two icon loops at
            // once.
            if (mHandler != null) {
                mHandler.removeCallbacks(mRunnable);
            }
            if (vp != null) {
                vp.end();
                // A question reading on this player ends unreported: its icon stops as its
                // Complete would stop it.
                if (ReadOnlyFrag.super.mHandler != null) {
                    ReadOnlyFrag.super.mHandler.removeCallbacks(countRounnable);
                }
                iv_content.setBackgroundResource(ReadOnlyFrag.super.imgs[2]);
            }
            vp = null;
            // Each tap gets its own player, so replaying starts from the beginning rather than
            // resuming.
            vp = new VoicePlayer();
            // Plays the passage text compParam[2], passing the tapped view along with it.
            vp.play(new WeakReference<>(getActivity()), 0, true, compParam[2], v);//播放声音
            // The animation starts right away, before the completion listener is attached on the
            // next call.
            mHandler.post(mRunnable);
            vp.SetVoiceInterface(new VoiceCompleteInterface() {
                @Override
                public void paused(View view) {

                }

                @Override
                public void Complete(int mode) {
                    // Completion restores the idle frame and ends the loop; paused and progress
                    // are left empty, so only completion affects the icon.
                    iv_play.setImageResource(imgs[2]);
                    mHandler.removeCallbacks(mRunnable);
                }

                @Override
                public void progress(int progress) {

                }
            });
        }
    }
}
