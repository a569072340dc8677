/*
 * Builds the home screen for one lesson book. It reads the chosen book's catalogue file from
 * storage, lays out a header or a tappable unit cell for each catalogue entry, and opens a
 * download panel, the lesson screen or a purchase menu when a cell is tapped. Registration state
 * and per-unit scores are merged into the shared CourseBean entries by CheckUnitVipStatus and
 * shuxinJIndu, which then repaint the badges and progress images of cells already on screen. Child
 * screens are started with numbered request codes, and onActivityResult dispatches on those codes.
 * The activity also registers itself in static fields of title and CompleteUnit so those screens
 * can ask for the next unit, a payment box or a scroll position; the uid/current_uid pair tracks
 * which unit those calls refer to.
 */
package com.pridero.math.index.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.baseActivity.BaseActivity;
import com.pridero.math.baseActivity.MyApplication;
import com.pridero.math.course.Activity.CompleteUnit;
import com.pridero.math.course.Activity.title;
import com.pridero.math.course.InterFace.MainCompleteFufeiInterface;
import com.pridero.math.course.InterFace.MainTitleInterface;
import com.pridero.math.course.InterFace.TakeText;
import com.pridero.math.course.InterFace.TitleBackToCourstInterFace;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.global.ProjectInfo;
import com.pridero.math.index.bean.ClassBeans;
import com.pridero.math.index.bean.GlobalStyleBean;
import com.pridero.math.index.bean.getProductXML;
import com.pridero.math.index.pay.huifu_pay;
import com.pridero.math.index.pay.paysel;
import com.pridero.math.index.view.ClassSeletView;
import com.pridero.math.index.view.MyScrollView;
import com.pridero.math.index.view.PayBoxMenu;
import com.pridero.math.index.view.PayBoxMenu.PayCallback;
import com.pridero.math.index.view.ProgressImagege;
import com.pridero.math.index.view.ProgressView;
import com.pridero.math.index.view.RoundHeaderImage;
import com.pridero.math.tools.FileUtils;
import com.pridero.math.tools.HttpRequestCenter;
import com.pridero.math.tools.SharePreferenceUtil;
import com.pridero.math.tools.SingleInstance;
import com.pridero.math.tools.ToastUtils;
import com.pridero.math.tools.UIUtils;
import com.pridero.math.tools.canshu;
import com.pridero.math.tools.chengji;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class MainActivity extends BaseActivity implements OnClickListener, MainTitleInterface, MainCompleteFufeiInterface, TitleBackToCourstInterFace {


    /**
     * Static handle to the running instance, assigned in onCreate; each new instance overwrites it
     * and nothing here clears it.
     */
    public static MainActivity MainActivity_2;

    Context mContext;

    public LinearLayout title_center_ll;//课本切换入口
    private GlobalStyleBean bean;

    /**
     * True when canshu.checkifreg reports lessonId as registered; while true CheckUnitVipStatus
     * sets every entry's vip to "0", which unlocks every cell.
     */
    private boolean ifReg = false;
    private MyScrollView home_scrollview;
    public LinearLayout home_content;

    public String classId = "";
    /**
     * Book id read from the "modId" preference; it is the first path segment of every storage path
     * built here, such as "/<lessonId>/mod/dir.p" and "/<lessonId>/abb/<uid>/<uid>".
     */
    public String lessonId = "";
    /**
     * Counter for the automatic chain in titleIncrease; it starts at 0 and is only ever
     * incremented.
     */
    int taketext = 0;
    /**
     * Parsed catalogue; it stays null until initData finds dir.p, which is why CheckUnitVipStatus
     * checks it before use.
     */
    private ClassBeans CourseBean;
    /**
     * Entry last chosen by titleIncrease; the callbacks created there read this field rather than
     * a local copy, so a later titleIncrease call changes what an earlier pending callback sees.
     */
    ClassBeans.DetailClassBean detailClassBean;
    private TextView select_book;
    /**
     * Uid of the unit last opened in the lesson screen; it is set when a ProgressView finishes and
     * by nextPage, and read by nextPageData.
     */
    private String current_uid;
    private RoundHeaderImage headerimage;
    private TextView username;
    private ImageView im_image;
    private RelativeLayout home_pop_panel;
    private ImageView home_setting;

    ClassSeletView seletView;

    /**
     * Last purchase menu shown; setPayBoxMenuDismiss dismisses it when it is not null.
     */
    private PayBoxMenu payBoxMenu;

    /**
     * Numeric unit id: nextPageData sets it to the next unit's id, nextPage copies it back into
     * current_uid, and shuxinJIndu uses it as the index of the home_content child to scroll to.
     */
    private int uid;

    /* 交易流水号*/
    private String outPayTradeNo;


    /**
     * Score records for lessonId, rebuilt from storage each time CheckUnitVipStatus or shuxinJIndu
     * runs.
     */
    List<chengji.cj_u_INFO> CJ_array;
    chengji i_chengji;

    /**
     * Builds the views, wires the click targets and the static callbacks, then either loads the
     * saved book or opens the book picker.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Published before setContentView, so code that reads MainActivity_2 can see this instance
        // while its views are still null.
        MainActivity_2 = this;

        setContentView(R.layout.activity_main);


        select_book = (TextView) findViewById(R.id.select_book);
        // Wrap-content size with vertical centring, so the book name sits level with the 20 dp
        // arrow icon set up below.
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_tv.gravity = Gravity.CENTER_VERTICAL;
        select_book.setLayoutParams(lp_tv);
        select_book.setTextSize(DisplayUtil.setText(mContext, 18));


        headerimage = (RoundHeaderImage) findViewById(R.id.headerimage);
        username = (TextView) findViewById(R.id.username);
        home_scrollview = (MyScrollView) findViewById(R.id.home_scrollview);
        home_content = (LinearLayout) findViewById(R.id.home_content);
        title_center_ll = (LinearLayout) findViewById(R.id.ll_title);
        // Centres the title container inside its RelativeLayout parent whatever the width of the
        // book name.
        RelativeLayout.LayoutParams lp_rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_rl.addRule(RelativeLayout.CENTER_IN_PARENT);
        title_center_ll.setLayoutParams(lp_rl);
        home_setting = (ImageView) findViewById(R.id.home_setting);
        home_pop_panel = (RelativeLayout) findViewById(R.id.home_pop_panel);


        im_image = (ImageView) findViewById(R.id.im_image);

        // The arrow icon is fixed to a 20 dp square, converted to pixels by dip2px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 20), DisplayUtil.dip2px(this, 20));
        lp.gravity = Gravity.CENTER_VERTICAL;
        im_image.setLayoutParams(lp);


        // All four views share onClick, which tells them apart by view id.
        select_book.setOnClickListener(this);
        im_image.setOnClickListener(this);
        headerimage.setOnClickListener(this);
        home_setting.setOnClickListener(this);

        // A non-empty "phonenum" file counts as logged in and its content is shown as the user
        // name; when the file is empty the name view keeps its layout text.
        userID = FileUtils.getStringFromFile("phonenum");
        if (userID.length() > 0) {
            username.setText(userID);
            headerimage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.deng));
        }


    // These static assignments let title and CompleteUnit call back into this instance; they must
    // be in place before those screens are started from here.
    title.mainTitleInterface = this;
    CompleteUnit.mainCompleteFufeiInterface = this;
    CompleteUnit.titleBackToCourstInterFace = this;


    // Defaults to "" when no book has been chosen yet.
    String modId = SharePreferenceUtil.getString(this, "modId", "");
    Log.e(TAG, "onCreate: "+modId );
    // Three outcomes: a saved id whose catalogue exists goes to initData; a saved id with no
    // dir.p, or no saved id, fires onClick, which starts StepThreeActivity and finishes this
    // activity.
    if (modId != "") {
        lessonId = modId;
        ifReg = canshu.checkifreg(String.valueOf(lessonId), SingleInstance.getInstance().getSdCardsList());
        // CheckFilePath returns "" when no storage root holds the file; initData repeats this
        // lookup itself.
        if (!canshu.CheckFilePath("/" + lessonId + "/mod/dir.p", SingleInstance.getInstance().getSdCardsList()).equals("")) {
            initData(modId);
        } else {
            select_book.callOnClick();
        }
    } else {
        select_book.callOnClick();
    }
}

/**
 * Any parse failure, such as "abc", "" or a value beyond int range, leaves uid at 0, so
 * shuxinJIndu then scrolls to the first child.
 */
public void setUid(String Uid) {
    try {
        uid = Integer.parseInt(Uid);
    } catch (Exception e) {
        uid = 0;
    }


}

    /**
     * The book label and the arrow icon open the picker; the avatar and the settings icon open
     * settings or login with codes 1001/1002, which onActivityResult handles in one branch.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.select_book || v.getId() == R.id.im_image) {
            Intent intent = new Intent(this, StepThreeActivity.class);
            startActivity(intent);
            // Finishing removes this screen from the back stack; coming back creates a new
            // instance, which re-reads "modId" in onCreate.
            finish();

        } else if (v.getId() == R.id.headerimage) {
            // Closes any open download overlay before leaving, so it is gone when this screen
            // resumes.
            home_pop_panel.removeAllViews();

            if (userID.length() > 0) {


                Intent intent = new Intent(this, SettingActivity.class);
                startActivityForResult(intent, 1002);
            } else {
                // Marks the login as started from the avatar; GetInfoOK maps "3" back to request
                // code 1001.
                TAG_login = "3";
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("outTradeNo", "");
                intent.putExtra("urltype", "1");
                startActivityForResult(intent, 1001);
            }
        } else if (v.getId() == R.id.home_setting) {
            home_pop_panel.removeAllViews();

            Intent intent = new Intent(this, SettingActivity.class);
            startActivityForResult(intent, 1002);

        }
    }

    /**
     * Loads the catalogue for lessonId and does nothing when dir.p is missing. The cells must be
     * built before CheckUnitVipStatus runs, because it updates home_content's children by index.
     */
    private void initData(String lessonId) {

        String inPath = canshu.CheckFilePath("/" + lessonId + "/mod/dir.p", SingleInstance.getInstance().getSdCardsList());
        if (!inPath.equals("")) {
            String dataStr = FileUtils.readfromFile(inPath);
            CourseBean = new ClassBeans(dataStr);
            select_book.setText(CourseBean.bookName);
            initView(lessonId);
            ifReg = canshu.checkifreg(String.valueOf(lessonId), SingleInstance.getInstance().getSdCardsList());
            CheckUnitVipStatus();

        }
    }

    /**
     * Clears home_content and adds one view per entry: celltype "0" becomes a bold centred header
     * and "1" becomes an inflated unit cell; any other celltype adds nothing. j counts only unit
     * cells, so the alternating indent carries on across headers.
     */
    private void initView(final String lessonId) {
        // Resets the scroll so a rebuilt list starts at the top.
        home_scrollview.scrollTo(0, 0);
        int screenW = UIUtils.getScreenW();
        home_content.removeAllViews();
        int j = 0;
        for (int i = 0; i < CourseBean.dataSource.size(); i++) {
            final ClassBeans.DetailClassBean detailClassBean = CourseBean.dataSource.get(i);
            if (detailClassBean.celltype.equals("0")) {
                TextView textView = new TextView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                params.topMargin = DisplayUtil.dip2px(this, 20);
                params.bottomMargin = DisplayUtil.dip2px(this, 20);
                textView.setText(detailClassBean.title);
                textView.setTextSize(DisplayUtil.setText(mContext, 17));
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setTextColor(Color.parseColor("#545454"));
                textView.setLayoutParams(params);
                home_content.addView(textView);
            } else if (detailClassBean.celltype.equals("1")) {
                j++;

                RelativeLayout convertView = (RelativeLayout) UIUtils.getXMLView(R.layout.home_adapter_cell);
                // The unit uid stored as the tag is what CheckUnitVipStatus and shuxinJIndu
                // compare to find this cell later.
                convertView.setTag(detailClassBean.uid);
                LinearLayout ll_content = (LinearLayout) convertView.findViewById(R.id.homecell_content);
                final ProgressImagege progressImagege = (ProgressImagege) convertView.findViewById(R.id.homecell_section_image);
                TextView titles = (TextView) convertView.findViewById(R.id.homecell_title);
                titles.setTextSize(DisplayUtil.setText(mContext, 15));
                ImageView next_img = (ImageView) convertView.findViewById(R.id.homecell_next);
                TextView homecell_subtitle = (TextView) convertView.findViewById(R.id.homecell_subtitle);
                homecell_subtitle.setTextSize(DisplayUtil.setText(mContext, 12));
                TextView tv_vip = (TextView) convertView.findViewById(R.id.tv_vip);
                RelativeLayout.LayoutParams ll_content_params = (RelativeLayout.LayoutParams) ll_content.getLayoutParams();
                // Odd-numbered cells are indented by 5/25 of the screen width and even ones by
                // 8/25, giving a zigzag. With screenW 1080, 1080/25 is 43 by integer division, so
                // the indents are 215 px and 344 px.
                if (j % 2 == 1) {
                    ll_content_params.leftMargin = screenW / 25 * 5;
                } else {
                    ll_content_params.leftMargin = (screenW / 25 * 8);
                }
                ll_content.setLayoutParams(ll_content_params);
                titles.setText(detailClassBean.title);
                homecell_subtitle.setText(detailClassBean.subtitle);
                LinearLayout.LayoutParams pro_params = (LinearLayout.LayoutParams) progressImagege.getLayoutParams();
                Bitmap progressImg;
                // The progress image is sized from finishIcon as a third of its pixel size plus
                // 20, converted by dip2px; for example, a 120 px wide icon gives dip2px(60).
                if (FileUtils.existfile("/" + lessonId + "/" + detailClassBean.uid)) {
                    progressImg = FileUtils.getImageFromFile(detailClassBean.finishIcon, lessonId);
                    pro_params.width = DisplayUtil.dip2px(this, (progressImg.getWidth() / 3) + 20);
                    pro_params.height = DisplayUtil.dip2px(this, (progressImg.getHeight() / 3) + 20);
                } else {
                    progressImg = FileUtils.getImageFromFile(detailClassBean.finishIcon, lessonId);
                    pro_params.width = DisplayUtil.dip2px(this, (progressImg.getWidth() / 3) + 20);
                    pro_params.height = DisplayUtil.dip2px(this, (progressImg.getHeight() / 3) + 20);
                }
                progressImagege.setLayoutParams(pro_params);
                progressImagege.setImage(progressImg);

                // topic_num must be numeric or parseInt throws. current_num is applied only when
                // non-empty; otherwise the image keeps its default progress.
                progressImagege.setCount(Integer.parseInt(detailClassBean.getTopic_num()));
                if (!"".equals(detailClassBean.getCurrent_num())) {
                    progressImagege.setCurrent(Integer.parseInt(detailClassBean.getCurrent_num()));
                }
                // An isShowNextIcon of "0" hides the connector arrow. Nothing here shows it again,
                // because cells are only ever rebuilt from scratch.
                if (detailClassBean.isShowNextIcon.equals("0")) {
                    next_img.setVisibility(View.GONE);
                }

                // This sets the initial badge from the parsed flag; CheckUnitVipStatus recomputes
                // it once registration is known.
                if (detailClassBean.getVip().equals("1")) {
                    tv_vip.setVisibility(View.VISIBLE);
                } else {
                    tv_vip.setVisibility(View.GONE);
                }

                // The arrow image alternates with the indent. Its size is half the decoded
                // bitmap's pixel size, passed through px2dip and back through dip2px. Its left
                // margin is the cell indent plus one third (odd cells) or two thirds (even cells)
                // of the converted progress-image width.
                if (j % 2 == 1) {
                    Bitmap map = BitmapFactory.decodeResource(getResources(), R.drawable.er);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) next_img.getLayoutParams();
                    params.width = DisplayUtil.dip2px(this, DisplayUtil.px2dip(this, map.getWidth() / 2));
                    params.height = DisplayUtil.dip2px(this, DisplayUtil.px2dip(this, map.getHeight() / 2));
                    params.leftMargin = (screenW / 25) * 5 + DisplayUtil.dip2px(this, (progressImg.getWidth() / 3) + 20) / 3;
                    next_img.setLayoutParams(params);
                    next_img.setImageBitmap(map);
                } else {
                    Bitmap map = BitmapFactory.decodeResource(getResources(), R.drawable.wertt_06);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) next_img.getLayoutParams();
                    params.width = DisplayUtil.dip2px(this, DisplayUtil.px2dip(this, map.getWidth() / 2));
                    params.height = DisplayUtil.dip2px(this, DisplayUtil.px2dip(this, map.getHeight() / 2));
                    params.leftMargin = (screenW / 25) * 8 + DisplayUtil.dip2px(this, (progressImg.getWidth() / 3) + 20) / 3 * 2;
                    next_img.setLayoutParams(params);
                    next_img.setImageBitmap(map);
                }
                // The vip flag is read at tap time, so a later CheckUnitVipStatus changes the
                // result of tapping without rebuilding the cell.
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (detailClassBean.vip.equals("1")) {
                            // The purchase menu is anchored on the tapped cell; restore leads to
                            // request 17, tipAlert to the login prompt, and a product pick to the
                            // pay screen with request 14.
                            payBoxMenu = PayBoxMenu.makeMenu(v, lessonId).show();
                            payBoxMenu.setCallback(new PayCallback() {
                                @Override
                                public void restore() {
                                    Restore();
                                }

                                @Override
                                public void tipAlert() {
                                    PaytipAlert();

                                }

                                @Override
                                public void listItemClick(HashMap<String, getProductXML.ProINFO> payInfo, ArrayList<String> pay_id, int position) {
                                    Intent intent = new Intent();
                                    intent.putExtra("pname", payInfo.get(pay_id.get(position)).pname);
                                    intent.putExtra("pjiage", payInfo.get(pay_id.get(position)).pjiage);
                                    intent.putExtra("pkey", payInfo.get(pay_id.get(position)).pid);
                                    intent.putExtra("p_userid", ProjectInfo.getUserId());
                                    intent.putExtra("cid", lessonId);
                                    intent.setClass(MainActivity.this, paysel.class);
                                    startActivityForResult(intent, 14);
                                }
                            });

                        } else {

                            // The download overlay covers home_pop_panel. On finish it opens the
                            // lesson at /<lessonId>/abb/<uid>/<uid> and records current_uid;
                            // request 13 refreshes progress when the lesson returns. Failure and
                            // cancel both remove the overlay, and failure also shows a toast.
                            ProgressView progressView = new ProgressView(MainActivity.this, lessonId, detailClassBean.uid, new ProgressView.ProgressViewCallback() {
                                @Override
                                public void finish(int State) {
                                    Intent intent = new Intent(MainActivity.this, title.class);
                                    Bundle bundle = new Bundle();
                                    String path = canshu.getFilePath(SingleInstance.getInstance().getSdCardsList(), "/" + lessonId + "/abb/" + detailClassBean.uid + "/" + detailClassBean.uid);
                                    bundle.putString("Path", path);
                                    bundle.putString("LessionId", lessonId);
                                    current_uid = detailClassBean.uid;
                                    bundle.putSerializable("datasource", detailClassBean);
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, 13);

                                }

                                @Override
                                public void failure(int state) {
                                    home_pop_panel.removeAllViews();
                                    ToastUtils.toast(MainActivity.this, "下载失败,请检测网络状态");
                                }
                                @Override
                                public void cancel() {
                                    home_pop_panel.removeAllViews();
                                }
                            });
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            // Filling the whole panel lets the overlay block the list; onKeyDown's
                            // back handling removes it.
                            home_pop_panel.addView(progressView, params);


                        }
                    }
                });
                home_content.addView(convertView);
            }
        }
        Log.e("initView: ",""+home_content );

    }





    /**
     * Opens entry num+1 and chains through the catalogue. Each TakeText.finish from the lesson
     * screen increments taketext and opens the next entry, stopping at size-1. Example with 5
     * entries and taketext 0: entries 1, 2, 3 and 4 open in turn, then taketext 4 fails 4 < 4 and
     * the toast shows. num must be at most size-2 or get throws.
     */
    void titleIncrease(int num) {

        detailClassBean = CourseBean.dataSource.get(num + 1);
        if (!detailClassBean.uid.equals("")) {

            final ProgressView progressView = new ProgressView(this, lessonId, detailClassBean.uid, new ProgressView.ProgressViewCallback() {
                @Override
                public void finish(int State) {

                    Intent intent = new Intent(MainActivity.this, title.class);
                    Bundle bundle = new Bundle();
                    String path = canshu.getFilePath(SingleInstance.getInstance().getSdCardsList(), "/" + lessonId + "/abb/" + detailClassBean.uid + "/" + detailClassBean.uid);
                    bundle.putString("Path", path);
                    bundle.putString("LessionId", lessonId);
                    current_uid = detailClassBean.uid;
                    bundle.putSerializable("datasource", detailClassBean);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 13);
                    // The TakeText callback is set through a static setter on title, right after
                    // the lesson screen is started.
                    title.setTakeText(new TakeText() {
                        @Override
                        public void finish() {
                            taketext++;
                            Log.e("finish: ", "taketext大小:" + taketext);
                            if (taketext < CourseBean.dataSource.size() - 1) {
                                titleIncrease(taketext);
                            } else {
                                ToastUtils.toast(MainActivity.this, "完成");
                            }
                        }
                    });

                }

                @Override
                public void failure(int state) {
                    home_pop_panel.removeAllViews();
                    ToastUtils.toast(MainActivity.this, "下载失败,请检测网络状态");
                }


                @Override
                public void cancel() {
                    home_pop_panel.removeAllViews();
                }
            });
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            home_pop_panel.addView(progressView, params);

        } else {
            // An entry with an empty uid is skipped using the same increment; on this path nothing
            // is shown when the chain reaches the end.
            taketext++;
            Log.e("finish: ", "taketext大小:" + taketext);
            if (taketext < CourseBean.dataSource.size() - 1) {
                titleIncrease(taketext);
            }
        }


    }



    /**
     * Opens the restore screen with the current userID; result 17 re-checks registration.
     */
    private void Restore() {
        Intent intent = new Intent();
        intent.setClass(MainActivity.this, huifu_pay.class);
        intent.putExtra("uid", userID);
        startActivityForResult(intent, 17);
        overridePendingTransition(R.anim.infromright, R.anim.outtoleft);
    }

    /**
     * Non-cancelable prompt shown by the purchase menu's tipAlert; choosing login starts
     * LoginActivity with code 15, whose successful result calls Restore, so logging in leads
     * straight into restoring.
     */
    private void PaytipAlert() {
        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
        alertDialog.setTitle("未登录");
        alertDialog.setMessage("首先登录，才能恢复已购买的课程！");
        alertDialog.setButton("登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                intent.putExtra("outTradeNo", "");
                intent.putExtra("urltype", "1");
                startActivityForResult(intent, 15);

            }
        });
        alertDialog.setButton2("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();

    }



    /**
     * Phone number or user name shown in the header; empty means not logged in.
     */
    private String userID = "";



    /**
     * Handles GetUrlPostTask's result. null, which comes from a ClientProtocolException or
     * IOException, does nothing; any other value, including "" from a non-200 reply, opens login.
     * TAG_login chooses the request: "1" gives 15, "2" gives 16 with the saved trade number, "3"
     * gives 1001, and any other value does nothing.
     */
    void GetInfoOK(String s) {

        if (s != null) {
            if (TAG_login.equals("1")) {
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                intent.putExtra("outTradeNo", "");
                intent.putExtra("urltype", "1");
                startActivityForResult(intent, 15);
            } else if (TAG_login.equals("2")) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, LoginActivity.class);
                intent.putExtra("outTradeNo", outPayTradeNo);
                intent.putExtra("urltype", "1");
                startActivityForResult(intent, 16);
                overridePendingTransition(R.anim.infromright, R.anim.outtoleft);
            } else if (TAG_login.equals("3")) {
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                intent.putExtra("outTradeNo", "");
                intent.putExtra("urltype", "1");
                startActivityForResult(intent, 1001);
            }


        }
    }

    /**
     * Back first closes an open overlay and only asks about exiting when the panel is empty. Other
     * keys are ignored, and false is returned for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (home_pop_panel.getChildCount() > 0) {
                home_pop_panel.removeAllViews();
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                alertDialog.setTitle("退出学习");
                alertDialog.setMessage("您确定要退出学习吗？");
                alertDialog.setButton("是的", listener);
                alertDialog.setButton2("不退出", listener);
                alertDialog.show();
            }
        }
        return false;
    }

    /**
     * Confirming finishes the activity and then posts the scores with the handler below, whose
     * reply ends the process; the negative button only closes the dialog.
     */
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case AlertDialog.BUTTON_POSITIVE:// "确认"按钮退出程序
                    MainActivity.this.finish();
                    HttpRequestCenter.postChengji(handler);
                    break;
                case AlertDialog.BUTTON_NEGATIVE:// "取消"第二个按钮取消对话框
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The handler is bound to the thread that constructs the activity. Messages 8 and 9 both end
     * the analytics session, kill the process and call System.exit; other codes are ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case 8:
                        MobclickAgent.onKillProcess(MainActivity.this);
                        android.os.Process.killProcess(MyApplication.myPid);
                        System.exit(0);
                        break;
                        case 9:
                            MobclickAgent.onKillProcess(MainActivity.this);
                            android.os.Process.killProcess(MyApplication.myPid);
                            System.exit(0);
                        break;
                }
            }
        }
    };




    /**
     * Called after a payment, a login, a restore or a return from settings: it closes the purchase
     * menu, then re-reads registration and reapplies the VIP flags and progress.
     */
    private void setPayBoxMenuDismiss() {
        if (payBoxMenu != null) {
            payBoxMenu.dismiss();
        }

        ifReg = canshu.checkifreg(String.valueOf(lessonId), SingleInstance.getInstance().getSdCardsList());
        CheckUnitVipStatus();
    }

    /**
     * Works in three passes: build a uid to score map, update each catalogue entry, then repaint
     * the cells on screen. Progress is the score times topic_num, truncated, so a score of 0.75
     * with 8 topics gives 6.
     */
    private void CheckUnitVipStatus() {


        if (CourseBean != null) {
            int i;
            // The score list is re-read from storage on every call, so scores saved by the lesson
            // screen are picked up.
            i_chengji = new chengji(SingleInstance.getInstance().SdCardsList);
            CJ_array = i_chengji.getCJarray(lessonId);


           /* 字典数组*/
            HashMap<String, Float> cj_map = new HashMap<String, Float>();
            for (i = 0; i < CJ_array.size(); i++) {
                chengji.cj_u_INFO i_u_INFO = CJ_array.get(i);
                cj_map.put(i_u_INFO.uid, i_u_INFO.value);
            }


            // When ifReg is false, every entry is reset from its temp_vip copy, so a registration
            // that was lost also puts the badges back.
            for (i = 0; i < CourseBean.dataSource.size(); i++) {

                final ClassBeans.DetailClassBean bean = CourseBean.dataSource.get(i);

                if (ifReg){

                    bean.setVip("0");
                }else {
                    if (!ifReg){
                        bean.setVip(bean.getTemp_vip());
                    }
                }
                // A uid with no score makes get return null and unboxing throws; the catch skips
                // the entry, which then keeps its previous current_num.
                if (bean.celltype.equals("1")) {
                    try {
                        String current_num = "" + (int) (cj_map.get(bean.uid) * Integer.parseInt(bean.getTopic_num()));
                        bean.setCurrent_num(current_num);
                    } catch (Exception e) {
                        continue;
                    }
                }
            }


            //更新数据
            for (i = 0; i < home_content.getChildCount(); i++) {
                // Child i is paired with catalogue entry i. The badge is toggled for every unit
                // cell, while progress is written only when the child's tag matches the entry's
                // uid and current_num is not empty.
                ClassBeans.DetailClassBean bean = (ClassBeans.DetailClassBean) CourseBean.dataSource.get(i);
                if (bean.celltype.equals("1")) {
                    View view = home_content.getChildAt(i);

                    if (view instanceof RelativeLayout) {
                        TextView tv_vip = (TextView) view.findViewById(R.id.tv_vip);
                        if (bean.getVip().equals("0")) {
                            tv_vip.setVisibility(View.GONE);
                        } else {
                            tv_vip.setVisibility(View.VISIBLE);
                        }
                        String tag = (String) view.getTag();
                        if (tag.equals(bean.getUid()) && !"".equals(bean.current_num)) {

                            ProgressImagege progressImagege = (ProgressImagege) view.findViewById(R.id.homecell_section_image);
                            progressImagege.setCurrent(Integer.parseInt(bean.current_num));
                        }
                    }
                }
            }

        }
    }


    /**
     * Runs after the lesson screen returns (request 13). It recomputes progress, updates the cell
     * whose tag matches each entry, then scrolls so that child number uid is at the top.
     */
    private void shuxinJIndu() {

        int i;
        i_chengji = new chengji(SingleInstance.getInstance().SdCardsList);
        CJ_array = i_chengji.getCJarray(lessonId);


           /* 字典数组*/
        HashMap<String, Float> cj_map = new HashMap<String, Float>();
        // Later records for the same uid overwrite earlier ones in the map.
        for (i = 0; i < CJ_array.size(); i++) {
            chengji.cj_u_INFO i_u_INFO = CJ_array.get(i);
            cj_map.put(i_u_INFO.uid, i_u_INFO.value);
        }


        for (i = 0; i < CourseBean.dataSource.size(); i++) {
            ClassBeans.DetailClassBean bean = CourseBean.dataSource.get(i);
            if (bean.celltype.equals("1")) {
                try {
                    String current_num = "" + (int) (cj_map.get(bean.uid) * Integer.parseInt(bean.getTopic_num()));
                    bean.setCurrent_num(current_num);


                    // Each entry searches all children by tag, so this pass does not depend on
                    // children lining up with entry indexes.
                    for (int j = 0; j < home_content.getChildCount(); j++) {
                        View childView = home_content.getChildAt(j);

                        if (childView instanceof RelativeLayout) {
                            String tag = (String) childView.getTag();
                            if (tag.equals(bean.getUid())) {

                                ProgressImagege progressImagege = (ProgressImagege) childView.findViewById(R.id.homecell_section_image);
                                progressImagege.setCurrent(Integer.parseInt(bean.current_num));
                            }
                        }
                    }


                } catch (Exception e) {
                    continue;
                }

            }
        }

        // The offset is the on-screen y of child uid minus that of child 0, which does not depend
        // on the current scroll. Example: child 0 at y 300 and child uid at y 1100 gives
        // scrollTo(0, 800). uid must be a valid child index.
        View v1 = home_content.getChildAt(0);
        int[] location1 = new int[2];
        v1.getLocationOnScreen(location1);

        View v = home_content.getChildAt(uid);
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        Log.e("shuxinJIndu: ", location[1] + "       ||      " + location1[1]);
        home_scrollview.scrollTo(0, location[1] - location1[1]);
    }


    /**
     * Dispatches on request code: 13 lesson, 14 payment, 15 and 16 login, 17 restore, 1001 and
     * 1002 login or settings.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 13) {

            shuxinJIndu();

        } else if (requestCode == 14) {


            //支付返回


            if (resultCode == RESULT_OK) {
                // Only payStatus 12 is treated as paid. The payKey is then written to the local
                // registration file, registration is re-checked, and cells are refreshed. If no
                // user id is set, the trade number is kept and the login prompt is shown.
                int PayCode = data.getIntExtra("payStatus", -1);


                String payKey = data.getStringExtra("payKey");
                String payOutTradeNo = data.getStringExtra("outTradeNo");
                if (PayCode == 12) {
                    Log.d("url:", "pay is ok");
                    /*写入本地注册文件*/
                    canshu.WriteRegFile(payKey, SingleInstance.getInstance().getSdCardsList());

                    /*检测更新view*/
                    ifReg = canshu.checkifreg(String.valueOf(lessonId), SingleInstance.getInstance().getSdCardsList());
                    setPayBoxMenuDismiss();

                    /*判断登陆状态 */
                    if (ProjectInfo.getUserId() == "") {
                        outPayTradeNo = payOutTradeNo;
                        bangAlert();
                    }
                }
            }

        } else if (requestCode == 16) {
            //登录返回
            if (resultCode == RESULT_OK) {
                // loginST 1 means logged in. The header shows the user name, or 未登录 when it is
                // empty, and only a non-empty name also refreshes the menu and cells.
                int LoginST = data.getIntExtra("loginST", -1);
                if (LoginST == 1) {
                    userID = ProjectInfo.getUserName();
                    if (userID.length() > 0) {

                        username.setText(userID);
                        headerimage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.deng));
                        setPayBoxMenuDismiss();
                    } else {
                        username.setText("未登录");
                        headerimage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.deng));
                    }
                }
            }
        } else if (requestCode == 15) {
            //登录返回
            if (resultCode == RESULT_OK) {
                // After a successful login that started from the restore prompt, registration is
                // re-read and Restore continues the restore flow.
                int LoginST = data.getIntExtra("loginST", -1);
                if (LoginST == 1) {
                    userID = ProjectInfo.getUserName();
                    if (userID.length() > 0) {
                        username.setText(userID);
                        headerimage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.deng));
                    } else {
                        username.setText("未登录");
                        headerimage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.deng));
                    }
                    ifReg = canshu.checkifreg(String.valueOf(lessonId), SingleInstance.getInstance().getSdCardsList());
                    Restore();
                }
            }
        } else if (requestCode == 17) {
            //恢复返回
            if (resultCode == RESULT_OK) {
                // HuifuST 1 means the restore succeeded, so the cells are refreshed with the new
                // registration.
                int HuifuST = data.getIntExtra("HuifuST", -1);
                if (HuifuST == 1) {
                    ifReg = canshu.checkifreg(String.valueOf(lessonId), SingleInstance.getInstance().getSdCardsList());
                    setPayBoxMenuDismiss();
                }
            }
        } else if (requestCode == 1001 || requestCode == 1002) {

            // Runs for any result code: the header is re-read from the "phonenum" file and the
            // cells are refreshed.
            userID = FileUtils.getStringFromFile("phonenum");
            if (userID.length() > 0) {
                username.setText(userID);
                headerimage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.deng));
            } else {
                username.setText("未登录");
                headerimage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.deng));
            }
            setPayBoxMenuDismiss();

        }


    }



    /**
     * Offered after a purchase made without a login. Choosing login sets TAG_login to "2" and
     * passes the saved trade number, and result 16 refreshes the cells; the dialog cannot be
     * dismissed by back.
     */
    private void bangAlert() {
        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
        alertDialog.setTitle("购买成功");
        alertDialog.setMessage("您已成功购买课程，使用手机号登录可以记录您的购买状态，更换手机或重装系统也能轻松找回已购课程。");
        alertDialog.setButton("登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TAG_login = "2";
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, LoginActivity.class);
                intent.putExtra("outTradeNo", outPayTradeNo);
                intent.putExtra("urltype", "1");
                startActivityForResult(intent, 16);
                overridePendingTransition(R.anim.infromright, R.anim.outtoleft);
            }
        });
        alertDialog.setButton2("不登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();

    }


    @Override
    public ClassBeans.DetailClassBean nextPageData() {
        ClassBeans.DetailClassBean bean;
        ClassBeans.DetailClassBean last_bean;

        if (current_uid.length() > 0) {

            uid = Integer.parseInt(current_uid)+1;
            for (int i = 0; i < CourseBean.dataSource.size(); i++) {
                bean = CourseBean.dataSource.get(i);
                if (bean.uid.equals(""+uid)){
                    return bean;
                }
            }

            last_bean = CourseBean.dataSource.get(CourseBean.dataSource.size()-1);
            if (current_uid.equals(last_bean.getUid())) {
                uid = Integer.parseInt(current_uid);
                bean = last_bean;
                bean.tag = "0";
                return bean;
            }
        }

        return null;
    }

    @Override
    public void hidden() {
        home_pop_panel.removeAllViews();
    }

    @Override
    public void fufei(ClassBeans.DetailClassBean nextPageData) {
        payBoxMenu = PayBoxMenu.makeMenu(home_content, lessonId).show();
        payBoxMenu.setCallback(new PayCallback() {
            @Override
            public void restore() {
                Restore();
            }

            @Override
            public void tipAlert() {
                PaytipAlert();

            }

            @Override
            public void listItemClick(HashMap<String, getProductXML.ProINFO> payInfo, ArrayList<String> pay_id, int position) {
                Intent intent = new Intent();
                intent.putExtra("pname", payInfo.get(pay_id.get(position)).pname);
                intent.putExtra("pjiage", payInfo.get(pay_id.get(position)).pjiage);
                intent.putExtra("pkey", payInfo.get(pay_id.get(position)).pid);
                intent.putExtra("p_userid", ProjectInfo.getUserId());
                intent.putExtra("cid", lessonId);
                intent.setClass(MainActivity.this, paysel.class);
                startActivityForResult(intent, 14);
            }
        });
    }

    @Override
    public void nextPage() {
        current_uid = "" + uid;
    }

    @Override
    public void backToTitle(String uid) {
        View v1 = home_content.getChildAt(0);
        int[] location1 = new int[2];
        v1.getLocationOnScreen(location1);

        View v = home_content.getChildAt(Integer.parseInt(uid));
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        home_scrollview.scrollTo(0, location[1] - location1[1]);
    }


    /**
     * Selects which login request GetInfoOK starts; "1" is the default, and the avatar click and
     * bangAlert set "3" and "2".
     */
    String TAG_login = "1";

    /**
     * Posts PostParams as a UTF-8 form and returns the body on HTTP 200, "" on any other status,
     * and null on protocol or I/O errors; onPostExecute passes the result to GetInfoOK on the UI
     * thread.
     */
    private class GetUrlPostTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            Log.i("", "异步任务");
        }

        @Override
        protected void onPostExecute(String result) {
            Log.i("", "异步任务回调");
            GetInfoOK(result);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            Log.i("", "取消");
        }

        @Override
        protected String doInBackground(Void... params) {
            String result = "";
            Log.i("", "开始");
            HttpPost httpPost = new HttpPost("http://service.example/APP/checkbao");
            try {
                UrlEncodedFormEntity encodedFormEntity = new UrlEncodedFormEntity(PostParams, HTTP.UTF_8);
                httpPost.setEntity(encodedFormEntity);
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpResponse httpResponse = httpClient.execute(httpPost);
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    Log.i("", "请求成功");
                    result = EntityUtils.toString(httpResponse.getEntity());
                    Log.i("", "结果" + result);
                }
            } catch (ClientProtocolException e) {
                result = null;
                e.printStackTrace();
                Log.i("", "请求shibai  cli");
            } catch (IOException e) {
                result = null;
                e.printStackTrace();
                Log.i("", "请求shibai  io");
            }
            return result;
        }
    }

    /**
     * Form fields sent by GetUrlPostTask.
     */
    ArrayList<NameValuePair> PostParams;
    /**
     * Log tag used by onCreate.
     */
    String TAG = "MAIN";



}
