/*
 * Builds a full-screen activity with a title row of progress dots and a verdict panel that slides
 * in after an answer is judged and slides out again. The panel has two arrangements: a bottom bar
 * when BtnType is 1, and a column on the right for any other value. onCreate finds the title
 * layout's views and inflates the content layout into base_content; SetParam or SetParam2 then
 * sizes whichever arrangement is used. Calculations styles the panel and starts JudgeAnimation or
 * JudgeAnimation2, whose chained listeners reveal three buttons one after another, and
 * DisapperAnimation slides the panel away. Progress goes out as integer codes through
 * mBaseTitle2title.sendData, so setBaseTitle2titleInF must be called before any of those
 * animations ends.
 */
package com.pridero.math.course.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.baseActivity.BaseActivity;
import com.pridero.math.course.InterFace.BaseTitle2title;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Utiles.VoicePlayer;

/**
 * Extends BaseActivity and keeps all its state in view fields that onCreate fills, so no method
 * below may run before onCreate has finished.
 */
public class BaseTitleActivity extends BaseActivity {
    String TAG = "BaseTitle";
    /**
     * Root RelativeLayout from the title layout. AddViewBiao adds the inflated content view into
     * it, and ShowAnimotion1 runs its timer animation on it.
     */
    RelativeLayout base_content;
    /**
     * Parent view into which siderSubmit adds each newly built btnSubmit.
     */
    RelativeLayout match_rl;
    /**
     * Bottom verdict bar used when BtnType is 1. Its buttons content_ll_rl1 to content_ll_rl3 are
     * revealed one by one by JudgeAnimation, and DisapperAnimation slides the bar down by 77 dp.
     */
    RelativeLayout content_ll;
    RelativeLayout content_ll_rl1;
    RelativeLayout content_ll_rl2;
    RelativeLayout content_ll_rl3;
    /**
     * Panel that sits above content_ll and shows the verdict text and background. It slides in and
     * out over a 243 dp distance.
     */
    RelativeLayout content_rl;
    ImageView content_ll_iv;
    ImageView content_rl_iv;
    TextView content_ll_tv2;
    TextView content_ll_tv3;
    TextView content_rl_tv1;
    TextView content_rl_tv2;
    /**
     * Receives the sendData codes 1 to 4 at fixed points of the animations. It stays null until
     * setBaseTitle2titleInF is called.
     */
    BaseTitle2title mBaseTitle2title;
    ImageView iv_titleback;
    ImageView iv_titletip;
    LinearLayout ll_titlecenter;
    /**
     * Dot views created by SetCount, indexed from 0. SetCurrentCount reads this array and depends
     * on its length.
     */
    ImageView[] imgs;
    /**
     * Duration in milliseconds shared by the overshoot steps of every button animation. The settle
     * steps use 10 ms and the pause steps use 200 ms.
     */
    int time = 50;
    Context mContext;
    /**
     * Vertical submit button built by siderSubmit. It is null until the first call with a BtnType
     * other than 1, which is why ShowAnimotion2 checks it.
     */
    RelativeLayout btnSubmit;
    /**
     * Frame inside the inflated content view. ShowAnimotion2 runs its 1500 ms timer animation on
     * it.
     */
    FrameLayout fl_content;
    /**
     * Button layout used by the bottom arrangement. It is hidden while entrance animations wait
     * and shown again when they end.
     */
    RelativeLayout layout_Button;
    /**
     * Right-hand column used when BtnType is not 1. SetParam2 aligns it to the parent's right edge
     * and fills its two inner columns.
     */
    LinearLayout content_biao_ll;
    LinearLayout content_biao_ll_ll;
    LinearLayout content_biao_ll_ll2;
    RelativeLayout content_biao_ll_ll_rl1;
    RelativeLayout content_biao_ll_ll_rl2;
    RelativeLayout content_biao_ll_ll2_rl1;
    RelativeLayout content_biao_ll_ll2_rl2;
    RelativeLayout content_biao_ll_ll2_rl3;
    /**
     * Created in onCreate and used only by Calculations. Index 0 is played for correct or done
     * results and index 1 for wrong ones.
     */
    VoicePlayer vp;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added, so this call and the
        // fullscreen flag have to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.basetitle);
        vp=new VoicePlayer();
        mContext = this;
        // InitView looks views up by id, so it works only after setContentView has installed the
        // basetitle layout.
        InitView();
    }

    private void InitView() {
        // addTitleTop must run first because it assigns base_content, and AddViewBiao adds the
        // inflated view into base_content.
        addTitleTop();
        addBottomSubmit();
        // The view is inflated with a null parent, so the layout parameters of its XML root are
        // dropped. AddViewBiao replaces them with MATCH_PARENT after attaching it.
        View view = View.inflate(this, R.layout.content, null);
        AddViewBiao(view);

    }

    void addTitleTop() {
        iv_titleback = (ImageView) findViewById(R.id.title_back);
        iv_titletip = (ImageView) findViewById(R.id.title_tip);
        ll_titlecenter = (LinearLayout) findViewById(R.id.basetitle_centerll);
        base_content = (RelativeLayout) findViewById(R.id.basetitle_rl);
        layout_Button = (RelativeLayout) findViewById(R.id.content_button);
    }

    void addBottomSubmit() {
        // These lookups run before the content view is attached, so they can only find views that
        // belong to the basetitle layout.
        content_ll = (RelativeLayout) findViewById(R.id.content_rl_ll);
        match_rl = (RelativeLayout) findViewById(R.id.content_matchrl);
        content_rl = (RelativeLayout) findViewById(R.id.content_rl_rl);
        content_rl_tv1 = (TextView) findViewById(R.id.content_rl_rl_tv1);
        content_rl_tv2 = (TextView) findViewById(R.id.content_rl_rl_tv2);
        content_ll_iv = (ImageView) findViewById(R.id.content_rl_ll_rl1_iv1);
        content_rl_iv = (ImageView) findViewById(R.id.content_rl_rl_iv);
        content_ll_tv2 = (TextView) findViewById(R.id.content_rl_ll_tv2);
        content_ll_tv3 = (TextView) findViewById(R.id.content_rl_ll_tv3);
        content_ll_rl1 = (RelativeLayout) findViewById(R.id.content_rl_ll_rl1);
        content_ll_rl2 = (RelativeLayout) findViewById(R.id.content_rl_ll_rl2);
        content_ll_rl3 = (RelativeLayout) findViewById(R.id.content_rl_ll_rl3);

    }

    /**
     * The lookups use view.findViewById because the view is not yet in the activity's hierarchy
     * until the addView call below.
     */
    void AddViewBiao(View view) {
        content_biao_ll = (LinearLayout) view.findViewById(R.id.content_biao_ll);
        content_biao_ll_ll = (LinearLayout) view.findViewById(R.id.content_biao_ll_ll);
        content_biao_ll_ll2 = (LinearLayout) view.findViewById(R.id.content_biao_ll_ll2);
        content_biao_ll_ll_rl1 = (RelativeLayout) view.findViewById(R.id.content_biao_ll_ll_rl1);
        content_biao_ll_ll_rl2 = (RelativeLayout) view.findViewById(R.id.content_biao_ll_ll_rl2);
        content_biao_ll_ll2_rl1 = (RelativeLayout) view.findViewById(R.id.content_biao_ll_ll2_rl1);
        content_biao_ll_ll2_rl2 = (RelativeLayout) view.findViewById(R.id.content_biao_ll_ll2_rl2);
        content_biao_ll_ll2_rl3 = (RelativeLayout) view.findViewById(R.id.content_biao_ll_ll2_rl3);
        fl_content = (FrameLayout) view.findViewById(R.id.content_fl);
        base_content.addView(view);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The view fills base_content in both directions, which replaces the parameters lost when
        // it was inflated without a parent.
        view.setLayoutParams(lp);
    }

    /**
     * With BtnType 1 this only replays the bottom button's entrance. With any other value it hides
     * layout_Button and builds a new vertical submit button at the right edge. Each such call adds
     * another view to match_rl, and btnSubmit keeps only the newest one.
     */
    void siderSubmit(final int BtnType) {
        if(BtnType==1){
            ShowAnimotion1(BtnType);
        }else {


            layout_Button.setVisibility(View.GONE);
            btnSubmit = new RelativeLayout(mContext);
            // The button is 41 dp wide and 235 dp tall, aligned to the right edge and centred
            // vertically, with 23 dp of margin on the left and 18 dp on the right.
            RelativeLayout.LayoutParams lp_btn = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 41), DisplayUtil.dip2px(mContext, 235));
            lp_btn.setMargins(DisplayUtil.dip2px(mContext, 23), 0, DisplayUtil.dip2px(mContext, 18), 0);
            lp_btn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp_btn.addRule(RelativeLayout.CENTER_VERTICAL);
            btnSubmit.setLayoutParams(lp_btn);
            LinearLayout ll = new LinearLayout(mContext);
            RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_ll.addRule(RelativeLayout.CENTER_IN_PARENT);
            btnSubmit.addView(ll);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setLayoutParams(lp_ll);
            // The label is a RotateTextView given 270 degrees inside a 100 by 80 dp box, which
            // turns its text for the narrow vertical button.
            RotateTextView tv3 = new RotateTextView(mContext);
            LinearLayout.LayoutParams lp_tv3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 100), DisplayUtil.dip2px(mContext, 80));
            tv3.setLayoutParams(lp_tv3);
            ll.addView(tv3);
            tv3.setTextColor(getResources().getColor(R.color.titleUnSelect));
            tv3.setGravity(Gravity.CENTER_HORIZONTAL);
            tv3.setDegrees(270);
            tv3.setTextSize(16);
            tv3.setText("提交");
            // The button is attached before ShowAnimotion2 runs, because that method hides it and
            // later animates it back into view.
            match_rl.addView(btnSubmit);
            btnSubmit.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
            // BtnType is never 1 on this branch, so ShowAnimotion2 takes its horizontal path and
            // animates btnSubmit.
            ShowAnimotion2(BtnType);
        }
    }

    /**
     * Rebuilds the dot row with count grey dots, each 15 by 15 dp and centred vertically. A count
     * of 0 leaves the row empty. A negative count makes the array allocation throw
     * NegativeArraySizeException.
     */
    public void SetCount(int count) {
        imgs=null;
        // Clearing the container first means a second call replaces the earlier dots instead of
        // adding to them.
        this.ll_titlecenter.removeAllViews();
        // 初始化容器
        imgs = new ImageView[count];
        // 循环取得小点图片
        for (int i = 0; i < count; i++) {
            ImageView mImageView;
            mImageView = new ImageView(this);
            imgs[i] = mImageView;
            // Each dot's view id is its index, so for count 3 the ids are 0, 1 and 2.
            imgs[i].setId(i);
                mImageView.setBackgroundResource(R.drawable.flower_grey);

            // Only the first dot gets a zero left margin; the last dot and every middle dot get 12
            // dp. For count 3 the left margins are 0, 12 and 12 dp.
            if (i == count - 1) {
                // 放入布局
                LinearLayout.LayoutParams Lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 15));
                Lp.setMargins(DisplayUtil.dip2px(mContext, 12), 0, 0, 0);
                Lp.gravity = Gravity.CENTER_VERTICAL;
                mImageView.setLayoutParams(Lp);
            } else {
                if (i == 0) {
                    LinearLayout.LayoutParams Lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 15));
                    Lp.setMargins(0, 0, 0, 0);
                    Lp.gravity = Gravity.CENTER_VERTICAL;
                    mImageView.setLayoutParams(Lp);
                } else {
                    LinearLayout.LayoutParams Lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 15));
                    Lp.setMargins(DisplayUtil.dip2px(mContext, 12), 0, 0, 0);
                    Lp.gravity = Gravity.CENTER_VERTICAL;
                    mImageView.setLayoutParams(Lp);
                }
            }
            ll_titlecenter.addView(mImageView);
        }

    }
    /**
     * Turns dots 0 to count-1 red and logs each step. SetCount must have run first, and count must
     * not exceed its length. Dots at index count or above keep whatever background they already
     * had, so a lower count does not turn them grey again.
     */
    public void SetCurrentCount(int count){
               for (int i=0;i<count;i++){
                   imgs[i].setBackgroundResource(R.drawable.flower_red);
                   Log.e(TAG, "SetCurrentCount: "+count+"  i  "+i );
               }

    }
    /**
     * Lays out the bottom arrangement. content_rl is 115 dp tall and placed above the 77 dp
     * content_ll, which is pinned to the bottom edge.
     */
    void SetParam() {
        RelativeLayout.LayoutParams lp_rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 115));
        lp_rl.addRule(RelativeLayout.ABOVE, R.id.content_rl_ll);
        // The 60 dp bottom margin holds content_rl above the bar; the 14 dp right margin insets it
        // from the edge.
        lp_rl.setMargins(0, 0, DisplayUtil.dip2px(mContext, 14), DisplayUtil.dip2px(mContext, 60));
        content_rl.setLayoutParams(lp_rl);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 77));
        lp_ll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        content_ll.setLayoutParams(lp_ll);
        LinearLayout.LayoutParams lp_rl_tv1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weights of 0.61 and 0.39 split the free width of the parent row between the two verdict
        // texts at about three to two.
        lp_rl_tv1.weight = (float) 0.61;
        lp_rl_tv1.setMargins(DisplayUtil.dip2px(mContext, 18), 0, 0, 0);
        content_rl_tv1.setLayoutParams(lp_rl_tv1);
        content_rl_tv1.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp_rl_tv2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_rl_tv2.weight = (float) 0.39;
        lp_rl_tv2.setMargins(DisplayUtil.dip2px(mContext, 18), 0, 0, 0);
        content_rl_tv2.setLayoutParams(lp_rl_tv2);
        content_rl_tv2.setGravity(Gravity.CENTER);

        // The rightmost button, content_ll_rl3, is 121 by 41 dp and sits 21 dp from the right
        // edge.
        RelativeLayout.LayoutParams lp_ll_rl3 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 121), DisplayUtil.dip2px(mContext, 41));
        lp_ll_rl3.setMargins(0, 0, DisplayUtil.dip2px(mContext, 21), 0);
        lp_ll_rl3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp_ll_rl3.addRule(RelativeLayout.CENTER_VERTICAL);
        content_ll_rl3.setLayoutParams(lp_ll_rl3);

        RelativeLayout.LayoutParams lp_ll_rl2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 121), DisplayUtil.dip2px(mContext, 41));
        lp_ll_rl2.setMargins(0, 0, DisplayUtil.dip2px(mContext, 18), 0);
        // content_ll_rl2 has the same size as rl3 and is placed 18 dp to its left, so rl3's id
        // must exist in the same parent.
        lp_ll_rl2.addRule(RelativeLayout.LEFT_OF, R.id.content_rl_ll_rl3);
        lp_ll_rl2.addRule(RelativeLayout.CENTER_VERTICAL);
        content_ll_rl2.setLayoutParams(lp_ll_rl2);
        // content_ll_rl1 fills whatever space is left to the left of rl2. Its 30 dp icon is
        // centred in that space.
        RelativeLayout.LayoutParams lp_ll_rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp_ll_rl.addRule(RelativeLayout.LEFT_OF, R.id.content_rl_ll_rl2);
        lp_ll_rl.addRule(RelativeLayout.CENTER_VERTICAL);
        content_ll_rl1.setLayoutParams(lp_ll_rl);
        RelativeLayout.LayoutParams lp_ll_rl_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        lp_ll_rl_iv.addRule(RelativeLayout.CENTER_IN_PARENT);
        content_ll_iv.setLayoutParams(lp_ll_rl_iv);


    }

    /**
     * Lays out the right-hand arrangement and hides the bottom bar and both columns until
     * JudgeAnimation2 reveals them. It also builds the vertical labels for the three buttons and
     * leaves each of those buttons invisible.
     */
    void SetParam2() {
        content_rl.setVisibility(View.INVISIBLE);
        content_ll.setVisibility(View.INVISIBLE);
        content_biao_ll_ll.setVisibility(View.INVISIBLE);
        content_biao_ll_ll2.setVisibility(View.INVISIBLE);

        RelativeLayout.LayoutParams lp_rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp_rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        content_biao_ll.setLayoutParams(lp_rl);
        // The column widths of 77 dp and 115 dp mirror the bar heights used in SetParam, so the
        // slide distances of 77 dp and 243 dp keep the same meaning when turned horizontal.
        LinearLayout.LayoutParams lp_ll2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 77), RelativeLayout.LayoutParams.MATCH_PARENT);
        content_biao_ll_ll2.setLayoutParams(lp_ll2);
        content_biao_ll_ll2.setBackgroundColor(getResources().getColor(R.color.qianlv));
        LinearLayout.LayoutParams lp_ll1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 115), RelativeLayout.LayoutParams.MATCH_PARENT);
        // The 60 dp right margin separates the verdict column from the button column, and the 18
        // dp top margin insets it from the top.
        lp_ll1.setMargins(0, DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 60), 0);
        content_biao_ll_ll.setLayoutParams(lp_ll1);
        content_biao_ll_ll.setBackgroundResource(R.drawable.judge_bg_green2);
        LinearLayout.LayoutParams lp_rl1 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp_rl1.weight = (float) 0.61;
        content_biao_ll_ll_rl1.setLayoutParams(lp_rl1);
        // The container is final so the layout listener below can add the rotated label into it
        // later.
        final LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_ll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_ll.setMargins(0, 0, 0, DisplayUtil.dip2px(mContext, 18));
        ll.setLayoutParams(lp_ll);
        content_biao_ll_ll_rl1.addView(ll);
        // A one-element array works as a mutable flag that the anonymous listener can change. It
        // ensures the label is created only on the first layout pass, even though the listener is
        // never removed and fires on every later pass.
        final boolean[] b1 = {true};
        final TextView tv1 = new TextView(mContext);
        tv1.setVisibility(View.INVISIBLE);
        tv1.setTextSize(24);
        tv1.setText("完成");
        content_biao_ll_ll_rl1.addView(tv1);
        // the hidden text is only measured to size the rotated label
        tv1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(b1[0]){
                    b1[0] =false;
                    RotateTextView tv2=new RotateTextView(mContext);
                    // The rotated label is made square, with each side equal to the measured width
                    // of the hidden text. This gives it room to show the text turned by 270
                    // degrees.
                    LinearLayout.LayoutParams lp_tv=new LinearLayout.LayoutParams(tv1.getMeasuredWidth(),tv1.getMeasuredWidth());
                    tv2.setLayoutParams(lp_tv);
                    tv2.setTextColor(getResources().getColor(R.color.titleSelect));
                    tv2.setDegrees(270);
                    tv2.setTextSize(24);
                    tv2.setText("完成");
                    ll.addView(tv2);
                }

            }
        });
        LinearLayout.LayoutParams lp_rl2 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp_rl2.weight = (float) 0.39;
        content_biao_ll_ll_rl2.setLayoutParams(lp_rl2);

        // Size used for content_biao_ll_ll2_rl1: 41 by 181 dp, with 42 dp above it and 36 dp below
        // it in the column.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 41), DisplayUtil.dip2px(mContext, 181));

        LinearLayout ll2 = new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp__ll2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp__ll2.addRule(RelativeLayout.CENTER_VERTICAL);
        ll2.setLayoutParams(lp__ll2);
        ll2.setOrientation(LinearLayout.VERTICAL);
        RotateTextView tv2 = new RotateTextView(mContext);

        LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 100), DisplayUtil.dip2px(mContext, 80));
        tv2.setLayoutParams(lp_tv2);
        ll2.addView(tv2);
        tv2.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv2.setGravity(Gravity.CENTER_HORIZONTAL);
        tv2.setDegrees(270);
        tv2.setTextSize(16);
        tv2.setText("下一题");
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.setMargins(0, DisplayUtil.dip2px(mContext, 42), 0, DisplayUtil.dip2px(mContext, 36));
        content_biao_ll_ll2_rl1.setLayoutParams(lp);
        content_biao_ll_ll2_rl1.addView(ll2);
        // The three column buttons all start invisible. JudgeAnimation2 shows them in the order
        // rl3, rl2, rl1.
        content_biao_ll_ll2_rl1.setVisibility(View.INVISIBLE);
        content_biao_ll_ll2_rl1.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
        LinearLayout.LayoutParams lp_1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 41), DisplayUtil.dip2px(mContext, 180));
        lp_1.gravity = Gravity.CENTER_HORIZONTAL;
        content_biao_ll_ll2_rl2.setLayoutParams(lp_1);

        content_biao_ll_ll2_rl2.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
        LinearLayout ll3 = new LinearLayout(mContext);
        content_biao_ll_ll2_rl2.addView(ll3);
        content_biao_ll_ll2_rl2.setVisibility(View.INVISIBLE);
        ll3.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams lp__ll3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp__ll3.addRule(RelativeLayout.CENTER_VERTICAL);
        ll3.setLayoutParams(lp__ll3);
        RotateTextView tv3 = new RotateTextView(mContext);

        LinearLayout.LayoutParams lp_tv3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 100), DisplayUtil.dip2px(mContext, 80));
        tv3.setLayoutParams(lp_tv3);
        ll3.addView(tv3);
        tv3.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv3.setGravity(Gravity.CENTER_HORIZONTAL);
        tv3.setDegrees(270);
        tv3.setTextSize(16);
        tv3.setText("重做");
        LinearLayout.LayoutParams lp_3 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        lp_1.gravity = Gravity.CENTER_HORIZONTAL;
        // content_biao_ll_ll2_rl3 fills the remaining space of its column and holds only a centred
        // 30 dp icon.
        content_biao_ll_ll2_rl3.setLayoutParams(lp_3);
        ImageView iv = new ImageView(mContext);
        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        lp_iv.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv.setLayoutParams(lp_iv);
        iv.setImageResource(R.drawable.good2);
        content_biao_ll_ll2_rl3.addView(iv);
        content_biao_ll_ll2_rl3.setVisibility(View.INVISIBLE);

    }

    /**
     * Hides the bottom button, waits 1500 ms, then slides it up from 59 dp below to 5 dp past its
     * place over 100 ms, and finally eases it back down over 50 ms. The button is visible from
     * 1500 ms and settles at about 1650 ms. The btnType argument does not change any of these
     * steps.
     */
    void ShowAnimotion1(int btnType) {
        layout_Button.setVisibility(View.INVISIBLE);
        // A zero-distance translation that does not move the view; it only serves as a 1500 ms
        // timer whose end listener starts the real motion.
        Animation mAnimation_1 = new TranslateAnimation(0, 0, 0, 0);
        mAnimation_1.setDuration(1500);
        final Animation mAnimation = new TranslateAnimation(0, 0, DisplayUtil.dip2px(mContext, 59), DisplayUtil.dip2px(mContext, -5));
        mAnimation.setDuration(100);
        // The timer runs on base_content instead of on the hidden button, so its end callback
        // fires while layout_Button is still invisible.
        base_content.startAnimation(mAnimation_1);
        mAnimation_1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is made visible in the same callback that starts its slide, so it first
                // appears at the slide's start offset.
                layout_Button.setVisibility(View.VISIBLE);
                layout_Button.startAnimation(mAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // The final step moves from -5 dp to 0 over the 50 ms set in time, which undoes the
        // overshoot of the previous step.
        final Animation mAnimation2 = new TranslateAnimation(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, -5), DisplayUtil.dip2px(mContext, 0));
        mAnimation2.setDuration(time);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layout_Button.startAnimation(mAnimation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * A two-way version of ShowAnimotion1. A btnType of 1 runs the same vertical sequence on
     * layout_Button; any other value slides btnSubmit in from 59 dp to the right, past its place
     * to -5 dp, and then back to 0.
     */
    void ShowAnimotion2(final int btnType) {
        layout_Button.setVisibility(View.INVISIBLE);
        // btnSubmit is null until siderSubmit has built it, so it is hidden only if it exists.
        if (btnSubmit != null) {
            btnSubmit.setVisibility(View.INVISIBLE);
        }
        Animation mAnimation_1 = new TranslateAnimation(0, 0, 0, 0);
        mAnimation_1.setDuration(1500);
        Animation mAnimation;
        if(btnType==1){
            mAnimation = new TranslateAnimation(0, 0, DisplayUtil.dip2px(mContext, 59), DisplayUtil.dip2px(mContext, -5));
            mAnimation.setDuration(100);
        }else {
            // The TranslateAnimation arguments are fromX, toX, fromY, toY, so this branch moves
            // along X only, from 59 dp to -5 dp.
            mAnimation = new TranslateAnimation(DisplayUtil.dip2px(mContext, 59), DisplayUtil.dip2px(mContext, -5),  DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 0));
            mAnimation.setDuration(100);
        }

        // Like ShowAnimotion1, this uses a zero-distance 1500 ms animation as a timer, but it runs
        // the timer on fl_content.
        fl_content.startAnimation(mAnimation_1);
        // Copied into a final local so the anonymous listener can start it.
        final Animation animation1 = mAnimation;
        mAnimation_1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(btnType==1){
                    layout_Button.setVisibility(View.VISIBLE);
                    layout_Button.startAnimation(animation1);
                }else {
                    try{
                    btnSubmit.setVisibility(View.VISIBLE);
                    btnSubmit.startAnimation(animation1);
                    }catch (Exception e){}
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        Animation mAnimation2;
        if(btnType==1){
            mAnimation2 = new TranslateAnimation(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, -5), DisplayUtil.dip2px(mContext, 0));
        }else {
            // In the horizontal branch the settle step moves X from -5 dp back to 0 over the 50 ms
            // set in time.
            mAnimation2 = new TranslateAnimation(DisplayUtil.dip2px(mContext, -5), DisplayUtil.dip2px(mContext, 0),  DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 0));
            mAnimation2.setDuration(time);
        }
        final Animation animation2 = mAnimation2;
        // When the overshoot slide ends, the settle step starts on the same view that the timer
        // listener chose.
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(btnType==1){
                    layout_Button.startAnimation(animation2);
                }else {
                    btnSubmit.startAnimation(animation2);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Sets the verdict panel's colours, texts, icon and sound from b (correct or not) and type,
     * then starts the entrance animation for the arrangement chosen by BtnType. Type 1 offers the
     * labels 重做 or 修改 and 下一题, type 2 reports 完成 and ignores b, and type 3 offers 重做 and 其他分类. Any
     * other type skips the styling but still runs the animation at the end.
     */
    public void Calculations(boolean b, final int type, int BtnType,boolean Bbtn3) {


        if (b && type == 1) {
            content_ll.setVisibility(View.VISIBLE);
            content_rl.setVisibility(View.VISIBLE);
            content_ll.setBackgroundColor(getResources().getColor(R.color.qianlv));
            content_ll_iv.setImageResource(R.drawable.right);
            content_ll_rl2.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
            // Only type 1 stores b as a tag on content_ll_rl2, so a click handler can read whether
            // the answer was correct.
            content_ll_rl2.setTag(b);
            content_ll_rl3.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
            content_ll_tv2.setText("重做");
            content_ll_tv3.setText("下一题");
            // The three buttons are hidden here so that JudgeAnimation can reveal them one at a
            // time.
            content_ll_rl1.setVisibility(View.INVISIBLE);
            content_ll_rl3.setVisibility(View.INVISIBLE);
            content_ll_rl2.setVisibility(View.INVISIBLE);
            content_rl_iv.setBackgroundResource(R.drawable.judge_bg_green);
            content_rl_iv.setAlpha((float) 0.92);
            content_rl_tv1.setTextColor(getResources().getColor(R.color.titleSelect));
            content_rl_tv2.setTextColor(getResources().getColor(R.color.danlv));
            content_rl_tv1.setText("正确");
            // Correct and done results play sound index 0, and wrong results play sound index 1.
            vp.playSound(0);
        } else if (!b && type == 1) {
            content_ll.setVisibility(View.VISIBLE);
            content_rl.setVisibility(View.VISIBLE);
            content_ll.setBackgroundColor(getResources().getColor(R.color.danfen));
            content_ll_iv.setImageResource(R.drawable.wrong);
            content_ll_rl2.setBackgroundResource(R.drawable.titleredborder);
            content_ll_rl3.setBackgroundResource(R.drawable.titleredborder);
            content_ll_tv2.setText("修改");
            content_ll_rl2.setTag(b);
            content_ll_tv3.setText("下一题");
            content_ll_rl1.setVisibility(View.INVISIBLE);
            content_ll_rl3.setVisibility(View.INVISIBLE);
            content_ll_rl2.setVisibility(View.INVISIBLE);
            content_rl_iv.setBackgroundResource(R.drawable.judge_bg_red);
            content_rl_iv.setAlpha((float) 0.92);
            content_rl_tv1.setTextColor(getResources().getColor(R.color.red));
            content_rl_tv2.setTextColor(getResources().getColor(R.color.fenhong));
            content_rl_tv1.setText("错误");
            vp.playSound(1);
        } else if (type == 2) {
            if (BtnType == 1) {
                content_ll.setVisibility(View.VISIBLE);
                content_rl.setVisibility(View.VISIBLE);
                content_ll.setBackgroundColor(getResources().getColor(R.color.qianlv));
                content_ll_iv.setImageResource(R.drawable.good);
                content_ll_rl2.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                content_ll_rl3.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                content_ll_tv2.setText("重做");
                content_ll_tv3.setText("下一题");
                content_ll_rl1.setVisibility(View.INVISIBLE);
                content_ll_rl3.setVisibility(View.INVISIBLE);
                content_ll_rl2.setVisibility(View.INVISIBLE);
                content_rl_iv.setBackgroundResource(R.drawable.judge_bg_green);
                content_rl_iv.setAlpha((float) 0.92);
                content_rl_tv1.setTextColor(getResources().getColor(R.color.titleSelect));
                content_rl_tv2.setTextColor(getResources().getColor(R.color.danlv));
                content_rl_tv1.setText("完成");
                vp.playSound(0);
            } else {
                vp.playSound(0);
            }
        } else if (b && type == 3) {
            content_ll.setVisibility(View.VISIBLE);
            content_rl.setVisibility(View.VISIBLE);
            content_ll.setBackgroundColor(getResources().getColor(R.color.qianlv));
            content_ll_iv.setImageResource(R.drawable.right);
            content_ll_rl2.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
            content_ll_rl3.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
            content_ll_tv2.setText("重做");
            content_ll_tv3.setText("其他分类");
            content_ll_rl1.setVisibility(View.INVISIBLE);
            content_ll_rl3.setVisibility(View.INVISIBLE);
            content_ll_rl2.setVisibility(View.INVISIBLE);
            content_rl_iv.setBackgroundResource(R.drawable.judge_bg_green);
            content_rl_iv.setAlpha((float) 0.92);
            content_rl_tv1.setTextColor(getResources().getColor(R.color.titleSelect));
            content_rl_tv2.setTextColor(getResources().getColor(R.color.danlv));
            content_rl_tv1.setText("正确");
            vp.playSound(0);
        } else if (!b && type == 3) {
            content_ll.setVisibility(View.VISIBLE);
            content_rl.setVisibility(View.VISIBLE);
            content_ll.setBackgroundColor(getResources().getColor(R.color.danfen));
            content_ll_iv.setImageResource(R.drawable.wrong);
            content_ll_rl2.setBackgroundResource(R.drawable.titleredborder);
            content_ll_rl3.setBackgroundResource(R.drawable.titleredborder);
            content_ll_tv2.setText("重做");
            content_ll_tv3.setText("其他分类");
            content_ll_rl1.setVisibility(View.INVISIBLE);
            content_ll_rl3.setVisibility(View.INVISIBLE);
            content_ll_rl2.setVisibility(View.INVISIBLE);
            content_rl_iv.setBackgroundResource(R.drawable.judge_bg_red);
            content_rl_iv.setAlpha((float) 0.92);
            content_rl_tv1.setTextColor(getResources().getColor(R.color.red));
            content_rl_tv2.setTextColor(getResources().getColor(R.color.fenhong));
            content_rl_tv1.setText("错误");
            vp.playSound(1);
        }
        // BtnType chooses the animation: 1 uses the bottom bar's vertical slides and any other
        // value uses the right-hand column's horizontal slides.
        if (BtnType == 1) {
            JudgeAnimation();
        } else {
            JudgeAnimation2();

        }

    }

    /**
     * Slides content_rl and content_ll up into place over 300 ms, then reveals content_ll_rl1, rl2
     * and rl3 in turn with a drop, a settle and a pause for each. The timing is: rl1 from 300 to
     * 560 ms, rl2 from 560 to 820 ms, rl3 from 820 ms, and sendData(1) at about 870 ms.
     */
    void JudgeAnimation() {

        // Starting 243 dp below its place, content_rl rises to its layout position. content_ll
        // does the same from 77 dp, which is exactly its own height.
        Animation a1 = new TranslateAnimation(0, 0, DisplayUtil.dip2px(mContext, 243), 0);
        a1.setDuration(300);

        Animation a2 = new TranslateAnimation(0, 0, DisplayUtil.dip2px(mContext, 77), 0);
        a2.setDuration(300);

        // Each button drops from 18 dp below its place to 3 dp above it over 50 ms; a6 to a8 then
        // settle it from -3 dp to 0 in 10 ms.
        final Animation a3 = new TranslateAnimation(0, 0, DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, -3));
        a3.setDuration(time);

        final Animation a4 = new TranslateAnimation(0, 0, DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, -3));
        a4.setDuration(time);
        final Animation a5 = new TranslateAnimation(0, 0, DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, -3));
        a5.setDuration(time);
        final Animation a6 = new TranslateAnimation(0, 0, DisplayUtil.dip2px(mContext, -3), DisplayUtil.dip2px(mContext, 0));
        a6.setDuration(10);
        final Animation a7 = new TranslateAnimation(0, 0, DisplayUtil.dip2px(mContext, -3), DisplayUtil.dip2px(mContext, 0));
        a7.setDuration(10);
        final Animation a8 = new TranslateAnimation(0, 0, DisplayUtil.dip2px(mContext, -3), DisplayUtil.dip2px(mContext, 0));
        a8.setDuration(10);
        // A zero-distance animation that holds the button still for 200 ms before the next button
        // begins.
        final Animation a9 = new TranslateAnimation(0, 0, 0, DisplayUtil.dip2px(mContext, 0));
        a9.setDuration(200);
        final Animation a10 = new TranslateAnimation(0, 0, 0, DisplayUtil.dip2px(mContext, 0));
        a10.setDuration(200);
        Animation a11 = new TranslateAnimation(0, 0, 0, DisplayUtil.dip2px(mContext, 0));
        a11.setDuration(200);
        content_rl.startAnimation(a1);


        a1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_ll_rl1.setVisibility(View.VISIBLE);
                // Each listener hands the same view its next animation, so the steps for one
                // button run back to back: drop, settle, pause.
                content_ll_rl1.setAnimation(a3);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        a3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_ll_rl1.setAnimation(a6);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        a6.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_ll_rl1.setAnimation(a9);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        a9.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The pause after rl1 ends only 260 ms after rl1 appeared, and its end makes rl2
                // visible and starts the same three-step sequence on rl2.
                content_ll_rl2.setVisibility(View.VISIBLE);
                content_ll_rl2.setAnimation(a4);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        a4.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_ll_rl2.setAnimation(a7);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        a7.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_ll_rl2.setAnimation(a10);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        a10.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The pause after rl2 makes rl3 visible. rl3 is the last button to appear.
                content_ll_rl3.setVisibility(View.VISIBLE);
                content_ll_rl3.setAnimation(a5);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        a5.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_ll_rl3.setAnimation(a8);
                // The callback comes when rl3's drop ends, not after the 10 ms settle, because a8
                // has no listener.
                mBaseTitle2title.sendData(1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // content_ll starts its own 300 ms slide at nearly the same moment as content_rl. Only
        // content_rl's end drives the rest of the chain.
        content_ll.startAnimation(a2);
    }

    /**
     * The right-hand version of JudgeAnimation. Both columns slide in from the right, 243 dp and
     * 77 dp, over 300 ms, and the buttons then appear in the order rl3, rl2, rl1 with the same
     * drop, settle and pause timing. sendData(1) fires when rl1's drop ends, at about 870 ms.
     */
    void JudgeAnimation2() {
        Animation a1 = new TranslateAnimation(DisplayUtil.dip2px(mContext, 243), 0, DisplayUtil.dip2px(mContext, 0), 0);
        a1.setDuration(300);
        content_biao_ll_ll.startAnimation(a1);
        Animation a2 = new TranslateAnimation(DisplayUtil.dip2px(mContext, 77), 0, DisplayUtil.dip2px(mContext, 0), 0);
        a2.setDuration(300);
        content_biao_ll_ll2.startAnimation(a2);
        // These steps move along X only: each button comes in from 18 dp to the right, overshoots
        // 3 dp to the left, and then settles at 0.
        final Animation a3 = new TranslateAnimation(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, -3), DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 0));
        a3.setDuration(time);
        final Animation a4 = new TranslateAnimation(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, -3), DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 0));
        a4.setDuration(time);
        final Animation a5 = new TranslateAnimation(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, -3), DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 0));
        a5.setDuration(time);
        final Animation a6 = new TranslateAnimation(DisplayUtil.dip2px(mContext, -3), 0, DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 0));
        a6.setDuration(10);
        final Animation a7 = new TranslateAnimation(DisplayUtil.dip2px(mContext, -3), 0, DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 0));
        a7.setDuration(10);
        final Animation a8 = new TranslateAnimation(DisplayUtil.dip2px(mContext, -3), 0, DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 0));
        a8.setDuration(10);
        final Animation a9 = new TranslateAnimation(0, 0, 0, DisplayUtil.dip2px(mContext, 0));
        a9.setDuration(200);
        final Animation a10 = new TranslateAnimation(0, 0, 0, DisplayUtil.dip2px(mContext, 0));
        a10.setDuration(200);
        Animation a11 = new TranslateAnimation(0, 0, 0, DisplayUtil.dip2px(mContext, 0));
        a11.setDuration(200);
        a1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_biao_ll_ll.setVisibility(View.VISIBLE);
                content_biao_ll_ll2.setVisibility(View.VISIBLE);
                // The columns are made visible only when the first slide ends. SetParam2 left them
                // invisible, so before this point only the animation is running.
                content_biao_ll_ll2_rl3.setVisibility(View.VISIBLE);
                content_biao_ll_ll2_rl3.startAnimation(a3);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        a3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_biao_ll_ll2_rl3.setAnimation(a6);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        a6.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_biao_ll_ll2_rl3.setAnimation(a9);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        a9.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The bottom slot of the column appears second here, which is the reverse of the
                // bar's left-to-right order.
                content_biao_ll_ll2_rl2.setVisibility(View.VISIBLE);
                content_biao_ll_ll2_rl2.setAnimation(a4);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        a4.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_biao_ll_ll2_rl2.setAnimation(a7);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        a7.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_biao_ll_ll2_rl2.setAnimation(a10);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        a10.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_biao_ll_ll2_rl1.setVisibility(View.VISIBLE);
                content_biao_ll_ll2_rl1.setAnimation(a5);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        a5.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_biao_ll_ll2_rl1.setAnimation(a8);
                // Same as in JudgeAnimation: this code is sent when the last button's drop ends.
                mBaseTitle2title.sendData(1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Slides the verdict panel away and sends code 2 at once. When the slide ends it chooses the
     * next step from type, b and BtnType: type 1 sends code 3, type 3 replays the button entrance,
     * and otherwise code 4 is sent. In the bottom arrangement, the exception is a wrong answer,
     * which re-shows a disabled layout_Button instead of sending code 4.
     */
    void DisapperAnimation(final int type, final boolean b, final int BtnType) {
        if (BtnType == 1) {
            layout_Button.setVisibility(View.INVISIBLE);
            mBaseTitle2title.sendData(2);
            // content_rl is animated out only if it is showing. A TranslateAnimation does not
            // change a view's layout position, and since fillAfter is not set, the view would snap
            // back at the end; the end listener hides it instead.
            if (content_rl.getVisibility() == View.VISIBLE) {
                Animation a1 = new TranslateAnimation(0, 0, 0, DisplayUtil.dip2px(mContext, 243));
                a1.setDuration(300);
                a1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        content_rl.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                content_rl.startAnimation(a1);
            }
            // content_ll moves 77 dp down, which is its full height, over 300 ms. Its end listener
            // does the branching.
            final Animation a2 = new TranslateAnimation(0, 0, 0, DisplayUtil.dip2px(mContext, 77));
            a2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    content_ll.setVisibility(View.INVISIBLE);
                    if (type == 1) {
                        mBaseTitle2title.sendData(3);
                    } else if (type == 3) {
                        // Type 3 replays the bottom button's 1500 ms wait and slide-in instead of
                        // reporting.
                        ShowAnimotion1(BtnType);
                    } else {
                        if (b) {
                            mBaseTitle2title.sendData(4);
                        } else {
                            // For a wrong answer outside types 1 and 3, the button row comes back
                            // disabled with the unselected background, and content_ll_rl2 is
                            // enabled again.
                            layout_Button.setEnabled(false);
                            layout_Button.setVisibility(View.VISIBLE);
                            content_ll_rl2.setEnabled(true);
                            layout_Button.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
                        }
                    }

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            a2.setDuration(300);
            content_ll.startAnimation(a2);


        } else {
            // The button column is hidden before its slide starts, and code 2 is still sent ahead
            // of any slide.
            content_biao_ll_ll2.setVisibility(View.INVISIBLE);

            mBaseTitle2title.sendData(2);

            // The verdict column slides 243 dp to the right only if it is showing, and it is
            // hidden when that slide ends.
            if (content_biao_ll_ll.getVisibility() == View.VISIBLE) {
                Animation a1 = new TranslateAnimation(0, DisplayUtil.dip2px(mContext, 243), 0, DisplayUtil.dip2px(mContext, 0));
                a1.setDuration(300);
                a1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        content_biao_ll_ll.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                content_biao_ll_ll.startAnimation(a1);
            }
            Animation a2 = new TranslateAnimation(0, DisplayUtil.dip2px(mContext, 77), 0, DisplayUtil.dip2px(mContext, 0));
            a2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    content_biao_ll_ll2.setVisibility(View.INVISIBLE);
                    if (type == 1) {
                        mBaseTitle2title.sendData(3);
                    } else if (type == 3) {
                        // BtnType is not 1 on this branch, so ShowAnimotion2 brings btnSubmit back
                        // with its horizontal slide.
                        ShowAnimotion2(BtnType);
                    } else {
                        // Unlike the bottom arrangement, this branch sends code 4 whatever the
                        // value of b.
                        mBaseTitle2title.sendData(4);
                    }
                    // All three column buttons are hidden again, so the next JudgeAnimation2 can
                    // reveal them one at a time.
                    content_biao_ll_ll2_rl1.setVisibility(View.INVISIBLE);
                    content_biao_ll_ll2_rl2.setVisibility(View.INVISIBLE);
                    content_biao_ll_ll2_rl3.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            a2.setDuration(300);
            content_biao_ll_ll2.startAnimation(a2);


        }


    }

    /**
     * Stores the receiver for the sendData codes. It must be called before any judge or disappear
     * animation reaches a sendData call.
     */
    void setBaseTitle2titleInF(BaseTitle2title mBaseTitle2title) {
        this.mBaseTitle2title = mBaseTitle2title;
    }
}
