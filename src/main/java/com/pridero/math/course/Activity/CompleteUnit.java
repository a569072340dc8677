/*
 * Shows the screen that follows a finished unit: it reads the finished unit and the following unit
 * from the launching intent, plays a sound, and fills and positions the texts. It then shows
 * either a book-completed message or the next unit's heading, title and subtitle. Clicks on three
 * views open the next unit, restart the current one or return to the catalogue. The next unit
 * opens directly if its files are found on storage, after a download overlay if they are not, or
 * through the paid-unit callback. The static callback fields are shared by all instances and are
 * set by other code; each use skips a null one. The activity finishes itself when it is stopped or
 * when the back key is pressed.
 */
package com.pridero.math.course.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.MainCompleteFufeiInterface;
import com.pridero.math.course.InterFace.TitleBackToCourstInterFace;
import com.pridero.math.course.InterFace.TitleNextCourstInterFace;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Utiles.VoicePlayer;
import com.pridero.math.index.bean.ClassBeans;
import com.pridero.math.index.view.ProgressView;
import com.pridero.math.tools.SingleInstance;
import com.pridero.math.tools.ToastUtils;
import com.pridero.math.tools.canshu;

public class CompleteUnit extends Activity implements View.OnClickListener {
    /**
     * View references filled by AddVeiw; they stay null until it runs, so any code that touches
     * them must come after it.
     */
    TextView tv_wanchengxuexi, tv_danyuan1, tv_timu1, tv_xiayidanyuan, tv_danyuan2, tv_timu2, tv_class_complete;
    TextView tv_chongxinxuexi, tv_fanhuimulu;
    Context mContext;
    ClassBeans.DetailClassBean currentBean;
    ClassBeans.DetailClassBean nextBean;
    LinearLayout completell;
    RelativeLayout rl_content;
    /**
     * Static, so whatever is assigned here outlives any single instance of this screen; each call
     * site checks for null before calling.
     */
    public static TitleNextCourstInterFace titleNextCourstInterFace;
    public static TitleBackToCourstInterFace titleBackToCourstInterFace;
    public static MainCompleteFufeiInterface mainCompleteFufeiInterface;

    public void setNextCourse(TitleNextCourstInterFace nextCourse) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window changes must happen before setContentView below, because requesting a window
        // feature after the content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Both extras are required: the code that follows dereferences currentBean and nextBean
        // with no null check, and getExtras itself must not be null.
        Bundle bundle = getIntent().getExtras();
        currentBean = (ClassBeans.DetailClassBean) bundle.getSerializable("currentdata");
        nextBean = (ClassBeans.DetailClassBean) bundle.getSerializable("nextdata");
        mContext = this;
        VoicePlayer voicePlayer = new VoicePlayer();
        voicePlayer.playSound(3);
        setContentView(R.layout.completeunit);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        // Must run before setParam and the tag check, because both use the views that AddVeiw
        // looks up.
        AddVeiw();
        setParam();
        // A tag of "0" shows only the completion text, built from the next bean's book name. Any
        // other tag hides that text and shows the next-unit views. A null tag would throw here.
        if (nextBean.tag.equals("0")) {
            tv_class_complete.setText(nextBean.bookName + "已完成");
            tv_class_complete.setVisibility(View.VISIBLE);
            tv_xiayidanyuan.setVisibility(View.GONE);
            tv_danyuan2.setVisibility(View.GONE);
            tv_timu2.setVisibility(View.GONE);
        } else {
            tv_class_complete.setVisibility(View.GONE);
            tv_xiayidanyuan.setVisibility(View.VISIBLE);
            tv_danyuan2.setVisibility(View.VISIBLE);
            tv_timu2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds each view's layout params in code, with dp values turned into pixels by
     * DisplayUtil.dip2px, and replaces whatever params the layout XML gave them. Each params class
     * must match the view's parent: the texts get LinearLayout params, while completell and
     * tv_class_complete get RelativeLayout params.
     */
    private void setParam() {
        LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv1.gravity = Gravity.CENTER_HORIZONTAL;
        lp_tv1.setMargins(0, DisplayUtil.dip2px(mContext, 66), 0, 0);
        tv_wanchengxuexi.setLayoutParams(lp_tv1);

        LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv2.gravity = Gravity.CENTER_HORIZONTAL;
        lp_tv2.setMargins(0, DisplayUtil.dip2px(mContext, 6), 0, 0);
        tv_danyuan1.setLayoutParams(lp_tv2);

        LinearLayout.LayoutParams lp_tv3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv3.gravity = Gravity.CENTER_HORIZONTAL;
        lp_tv3.setMargins(0, DisplayUtil.dip2px(mContext, 2), 0, 0);
        tv_timu1.setLayoutParams(lp_tv3);

        LinearLayout.LayoutParams lp_tv4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv4.gravity = Gravity.CENTER_HORIZONTAL;
        // A large top margin that puts the next-unit heading well below the current unit's title
        // and subtitle.
        lp_tv4.setMargins(0, DisplayUtil.dip2px(mContext, 268), 0, 0);
        tv_xiayidanyuan.setLayoutParams(lp_tv4);

        // A fixed height of 41 dp, with 15 dp of side padding and centred text, gives the
        // next-unit title a button-like shape.
        LinearLayout.LayoutParams lp_tv5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 41));
        lp_tv5.gravity = Gravity.CENTER_HORIZONTAL;
        lp_tv5.setMargins(0, DisplayUtil.dip2px(mContext, 12), 0, 0);
        tv_danyuan2.setGravity(Gravity.CENTER);
        tv_danyuan2.setPadding(DisplayUtil.dip2px(mContext, 15), 0, DisplayUtil.dip2px(mContext, 15), 0);
        tv_danyuan2.setLayoutParams(lp_tv5);

        LinearLayout.LayoutParams lp_tv6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv6.gravity = Gravity.CENTER_HORIZONTAL;
        lp_tv6.setMargins(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 6), DisplayUtil.dip2px(mContext, 15), 0);
        tv_timu2.setLayoutParams(lp_tv6);

        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Pinned to the bottom centre of rl_content, 40 dp above the bottom edge.
        lp_ll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_ll.setMargins(0, 0, 0, DisplayUtil.dip2px(mContext, 40));
        completell.setLayoutParams(lp_ll);


        // Both action views get the same fixed size of 140 by 41 dp; only the second has a left
        // margin, which leaves an 11 dp gap between them.
        LinearLayout.LayoutParams lp_tv7 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 140), DisplayUtil.dip2px(mContext, 41));
        tv_chongxinxuexi.setLayoutParams(lp_tv7);

        LinearLayout.LayoutParams lp_tv8 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 140), DisplayUtil.dip2px(mContext, 41));
        lp_tv8.setMargins(DisplayUtil.dip2px(mContext, 11), 0, 0, 0);
        tv_fanhuimulu.setLayoutParams(lp_tv8);

        // Full width and 54 dp tall, bottom-aligned with a 170 dp bottom margin, so it sits higher
        // than completell's 40 dp offset.
        RelativeLayout.LayoutParams lp_ll1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 54));
        lp_ll1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp_ll1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_ll1.setMargins(0, 0, 0, DisplayUtil.dip2px(mContext, 170));
        tv_class_complete.setLayoutParams(lp_ll1);
    }

    /**
     * Looks up the views and fills the titles and subtitles from the two beans. Only the restart
     * view, the catalogue view and the next-unit title are wired to onClick; the other views are
     * not clickable through this listener.
     */
    private void AddVeiw() {
        tv_wanchengxuexi = (TextView) findViewById(R.id.completeunit_1);
        tv_danyuan1 = (TextView) findViewById(R.id.completeunit_2);
        tv_danyuan1.setText(currentBean.title);
        tv_timu1 = (TextView) findViewById(R.id.completeunit_3);
        tv_timu1.setText(currentBean.subtitle);
        tv_xiayidanyuan = (TextView) findViewById(R.id.completeunit_4);
        tv_danyuan2 = (TextView) findViewById(R.id.completeunit_5);
        tv_danyuan2.setText(nextBean.title);
        tv_timu2 = (TextView) findViewById(R.id.completeunit_6);
        tv_timu2.setText(nextBean.subtitle);
        tv_chongxinxuexi = (TextView) findViewById(R.id.completeunit_7);
        tv_fanhuimulu = (TextView) findViewById(R.id.completeunit_8);
        completell = (LinearLayout) findViewById(R.id.completell);
        tv_class_complete = (TextView) findViewById(R.id.tv_class_complete);
        tv_chongxinxuexi.setOnClickListener(this);
        tv_fanhuimulu.setOnClickListener(this);
        tv_danyuan2.setOnClickListener(this);
    }

    /**
     * Finishing on every stop means that opening the title screen, or leaving the app, also ends
     * this screen, so returning never lands back on it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }

    /**
     * Returns false for every key, reporting the event as not handled, even after finishing on
     * back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.completeunit_5:
                // The unit's relative path repeats the uid, e.g. bookid "12" and uid "7" give
                // "/12/abb/7/7". CheckFilePath searches the SD card list for it, and an empty
                // result means the files are absent.
                String unitpath = "/" + nextBean.bookid + "/abb/" + nextBean.uid + "/" + nextBean.uid;
                String sourcepath = canshu.CheckFilePath(unitpath, SingleInstance.getInstance().getSdCardsList());
                //下一单元是免费还是收费的
                if (nextBean.getVip().equals("0")) {
                    // Both callbacks are told before the unit opens, whether the files are already
                    // present or still need downloading.
                    if (mainCompleteFufeiInterface != null) {
                        mainCompleteFufeiInterface.nextPage();
                    }
                    if (titleNextCourstInterFace != null) {
                        titleNextCourstInterFace.nextcours();
                    }
                    if (sourcepath.equals("")) {
                        //没有文件就先下载，下载完再开始
                        downloadNext();
                    } else {
                        // Resolves the full path on whichever storage holds the files, then passes
                        // it, the book id and the whole bean to the title screen.
                        String path = canshu.getFilePath(SingleInstance.getInstance().getSdCardsList(),
                                "/" + nextBean.bookid + "/abb/" + nextBean.uid + "/" + nextBean.uid);
                        Intent intent = new Intent(this, title.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("Path", path);
                        bundle.putString("LessionId", nextBean.bookid);
                        bundle.putSerializable("datasource", nextBean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    //收费单元，调用收费接口
                    if (mainCompleteFufeiInterface != null) {
                        mainCompleteFufeiInterface.fufei(nextBean);
                        finish();
                    }

                }
                break;
            case R.id.completeunit_7:
                //重新开始当前单元
                Intent intent2 = new Intent(this, title.class);
                Bundle bundle = new Bundle();
                // Sets current_num to "100" on the bean before it is serialized into the extras,
                // so the relaunched title screen receives that value.
                currentBean.setCurrent_num("100");
                String path = canshu.getFilePath(SingleInstance.getInstance().getSdCardsList(),
                        "/" + currentBean.bookid + "/abb/" + currentBean.uid + "/" + currentBean.uid);
                bundle.putString("Path", path);
                bundle.putString("LessionId", currentBean.bookid);
                bundle.putSerializable("datasource", currentBean);
                intent2.putExtras(bundle);
                startActivityForResult(intent2, 13);
                finish();
                break;
            case R.id.completeunit_8:
                //返回目录
                if (titleBackToCourstInterFace != null) {
                    // Reports the finished unit's uid; the screen closes whether or not a callback
                    // is registered.
                    titleBackToCourstInterFace.backToTitle(currentBean.getUid());
                }

                finish();
                break;
        }
    }

    /**
     * Lays a ProgressView over the whole of rl_content for the next unit's book and uid. Each of
     * the three callback outcomes ends this activity: success opens the title screen, failure
     * shows a toast and closes, and cancel simply closes.
     */
    private void downloadNext() {
        ProgressView progress = new ProgressView(this, nextBean.bookid, nextBean.uid, new ProgressView.ProgressViewCallback() {
            @Override
            public void finish(int code) {
                // The path is resolved again here, after the download, because the earlier lookup
                // found nothing; the code argument is not used.
                Intent intent = new Intent(CompleteUnit.this, title.class);
                Bundle bundle = new Bundle();
                String path = canshu.getFilePath(SingleInstance.getInstance().getSdCardsList(),
                        "/" + nextBean.bookid + "/abb/" + nextBean.uid + "/" + nextBean.uid);
                bundle.putString("Path", path);
                bundle.putString("LessionId", nextBean.bookid);
                bundle.putSerializable("datasource", nextBean);
                intent.putExtras(bundle);
                startActivityForResult(intent, 13);
                // Qualified because inside this callback the name finish resolves to the
                // callback's own finish(int), which hides the activity's finish().
                CompleteUnit.this.finish();
            }

            @Override
            public void failure(int code) {
                ToastUtils.toast(CompleteUnit.this, "下载失败,请检测网络状态");
                CompleteUnit.this.finish();
            }

            @Override
            public void cancel() {
                CompleteUnit.this.finish();
            }
        });
        RelativeLayout.LayoutParams layoutparms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rl_content.addView(progress, layoutparms);
    }
}
