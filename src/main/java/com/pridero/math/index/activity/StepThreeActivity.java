/*
 * Builds in code the third setup screen. On it the user picks a grade, a volume (上册 or 下册) and a
 * textbook edition, then starts a download for the chosen book. onCreate restores the last choices
 * from SharePreferenceUtil, fills the grade labels from a new GlobalStyleBean, and stacks the
 * title bar, step image, selection card and a progress overlay into one vertical layout. Dropdown
 * and book taps update the selected_ fields, rebuild the book row and save the choice. Start or
 * the title bar's skip passes lessonid to HttpRequestCenter.downloadTaoCan, and handlers opens
 * MainActivity on its reply.
 */
package com.pridero.math.index.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridero.math.R;
import com.pridero.math.baseActivity.BaseActivity;
import com.pridero.math.course.InterFace.HomeTitleViewSkipInf;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Widget.HomeTitleView;
import com.pridero.math.index.bean.GlobalStyleBean;
import com.pridero.math.index.view.BorderImage;
import com.pridero.math.tools.HttpRequestCenter;
import com.pridero.math.tools.SharePreferenceUtil;
import com.pridero.math.tools.SingleInstance;
import com.pridero.math.tools.UIUtils;
import com.pridero.math.tools.canshu;

import java.util.ArrayList;

public class StepThreeActivity extends BaseActivity {

    Context mContext;

    ImageView center_iv;
    RelativeLayout center_rl;
    LinearLayout ll_Grades, ll_Ces;

    TextView tv_Grade, tv_Ce;
    ImageView iv_Grade, iv_Ce;

    /**
     * Grade labels, one per entry of lst in the same order, so a position in Grades, the id of a
     * grade item and selected_Grade all index lst the same way.
     */
    String[] Grades;
    /**
     * Two fixed volume labels. AddCeData tags position 0 with "sc" and position 1 with "xc", and
     * CeClick uses the item's view id to pick the label back out.
     */
    String[] Ces = {"上册", "下册"};
    /**
     * Index into lst and Grades; restored from "setp_grade" and saved again by GradeClick.
     */
    int selected_Grade = 0;
    /**
     * Position of the chosen book within the current volume's course list, restored from
     * "setp_lessonbaneben". changeBottomImage resets it to 0 when the new list is too short.
     */
    int selected_banben = 0;
    /**
     * Volume key. "sc" selects detailbean_sc and shows 上册. Any other value, including the default
     * ProcessData reads when nothing is stored, selects detailbean_xc and shows 下册.
     */
    String selected_Ce = "sc";

    /**
     * Row of book images built by Addrl_4; changeBottomImage removes it and reassigns this field
     * to a fresh row.
     */
    LinearLayout layout_books;

    /**
     * Set in Addrl_4 to the image at selected_banben and moved by borderClick, which unmarks it
     * before marking the tapped one.
     */
    BorderImage iv_selected;  //教材选中版本

    /**
     * 全部数据
     */
    GlobalStyleBean bean;
    /**
     * Course data per grade; each ClassBean holds btnTitle plus the detailbean_sc and
     * detailbean_xc book lists.
     */
    ArrayList<GlobalStyleBean.ClassBean> lst;
    /**
     * cid of the marked book; saved as "modId" and passed to downloadTaoCan when the download
     * starts.
     */
    String lessonid;

    private ImageView loading_im;       //下载gif图

    /**
     * Views from view_class_seleted: download_content is shown during a download, and
     * class_sel_content is hidden at that point.
     */
    private RelativeLayout download_content, class_sel_content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Runs before any view is built because Addrl_1 and Addrl_4 read selected_Ce,
        // selected_Grade and selected_banben; mContext must already be set for the preference
        // reads.
        ProcessData();
        bean = new GlobalStyleBean();
        // Must follow the bean creation and come before AddCenterView, since the dropdown and the
        // book row index Grades and lst.
        InitData();

        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);

        layout.setBackgroundResource(R.drawable.choosebg);

        HomeTitleView view = new HomeTitleView(mContext);
        // Title bar spans the full width at a fixed 48 dp height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 48));
        view.setLayoutParams(lp);
        layout.addView(view);

        // The title bar's skip action does the same as the Start button: it saves the current
        // lessonid and starts the download.
        view.SetSkipClickListener(new HomeTitleViewSkipInf() {
            @Override
            public void onclick() {
                // 跳入下载
                SharePreferenceUtil.setString(mContext, "modId", lessonid);
                downloadData(lessonid);
            }
        });


        // The root becomes the content view before the overlay is added, so the activity-level
        // findViewById in AddMengBanView can find loading_im.
        setContentView(layout);

        // Children stack top to bottom in call order: title bar, step image, selection card, then
        // the overlay.
        AddStepView(layout);

        AddCenterView(layout);

        AddMengBanView(layout);
    }

    /**
     * Restores the last choices. Each key is written back by a click handler, so reopening the
     * screen shows the previous selection.
     */
    void ProcessData() {
        selected_Ce = SharePreferenceUtil.getString(mContext, "setp_ce", "");
        selected_Grade = SharePreferenceUtil.getInt(mContext, "setp_grade", 0);
        selected_banben = SharePreferenceUtil.getInt(mContext, "setp_lessonbaneben", 0);
    }

    /**
     * Appends the view_class_seleted layout after the card. Only download_content, loading_im and
     * class_sel_content are kept, for downloadData and handlers to toggle.
     */
    void AddMengBanView(LinearLayout layout) {
        View contentView = UIUtils.getXMLView(R.layout.view_class_seleted);
        layout.addView(contentView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        download_content = (RelativeLayout) contentView.findViewById(R.id.progress_contet);
        loading_im = (ImageView) findViewById(R.id.loading_im);

        class_sel_content = (RelativeLayout) contentView.findViewById(R.id.class_sel_content);

    }


    /**
     * Copies each ClassBean's btnTitle into Grades at the same index. An empty coursebean gives an
     * empty Grades and a dropdown with no items.
     */
    void InitData() {
        lst = bean.coursebean;

        Grades = new String[lst.size()];
        for (int i = 0; i < lst.size(); i++) {
            GlobalStyleBean.ClassBean bean = lst.get(i);
            Grades[i] = bean.btnTitle;
        }

    }

    /**
     * Adds the fixed step3 image, 203 by 73 dp, centred 20 dp below the title bar.
     */
    void AddStepView(LinearLayout layout) {
        center_iv = new ImageView(mContext);
        LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 203), DisplayUtil.dip2px(mContext, 73));
        lp_iv.gravity = Gravity.CENTER_HORIZONTAL;
        lp_iv.topMargin = DisplayUtil.dip2px(mContext, 20);
        center_iv.setLayoutParams(lp_iv);
        center_iv.setBackgroundResource(R.drawable.step3);
        layout.addView(center_iv);

    }

    /**
     * Builds the card area in a RelativeLayout. The bottom block with 上一步 and 开始 is pinned to the
     * bottom edge. The 369 dp step_pop card sits 27 dp from the top with 15 dp side margins. The
     * yinhao image is added last, so it draws over the card's top-left corner.
     */
    void AddCenterView(LinearLayout layout) {
        center_rl = new RelativeLayout(mContext);
        layout.addView(center_rl);

        LinearLayout layout_bottom = new LinearLayout(mContext);
        layout_bottom.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams lp_bottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 157));
        lp_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp_bottom.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout_bottom.setLayoutParams(lp_bottom);
        center_rl.addView(layout_bottom);

        AddBottomItem(layout_bottom);

        LinearLayout ll_content = new LinearLayout(mContext);
        ll_content.setOrientation(LinearLayout.VERTICAL);
        center_rl.addView(ll_content);
        RelativeLayout.LayoutParams lp_ll_content = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 369));
        lp_ll_content.setMargins(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 15), 0);
        lp_ll_content.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll_content.setLayoutParams(lp_ll_content);
        ll_content.setBackgroundResource(R.drawable.step_pop);
        AddItem(ll_content);

        ImageView iv_yinhao = new ImageView(mContext);
        center_rl.addView(iv_yinhao);
        RelativeLayout.LayoutParams lp_yinhao = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 68), DisplayUtil.dip2px(mContext, 54));
        lp_yinhao.leftMargin = DisplayUtil.dip2px(mContext, 5);
        iv_yinhao.setLayoutParams(lp_yinhao);
        iv_yinhao.setBackgroundResource(R.drawable.yinhao);

    }

    /**
     * Fills the card with a bold 教材 heading, then rl_contents. The four Addrl_ calls run in this
     * order because a RelativeLayout draws later children on top: divider, book row, dropdown
     * lists, then the two dropdown buttons. An open list therefore covers the books, and the
     * buttons cover the list's top edge.
     */
    void AddItem(LinearLayout layout) {
        TextView tv = new TextView(mContext);
        Paint paint = tv.getPaint();
        paint.setFakeBoldText(true);
        layout.addView(tv);
        tv.setText("教材");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = DisplayUtil.dip2px(mContext, 18);
        tv.setLayoutParams(lp);
        tv.setTextColor(getResources().getColor(R.color.titleSelect));
        tv.setTextSize(DisplayUtil.setText(mContext, 18));

        rl_contents = new RelativeLayout(mContext);
        LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_rl.gravity = Gravity.CENTER_HORIZONTAL;
        lp_rl.topMargin = DisplayUtil.dip2px(mContext, 18);
        rl_contents.setLayoutParams(lp_rl);
        layout.addView(rl_contents);

        Addrl_3(rl_contents);

        Addrl_4(rl_contents);

        Addrl_2(rl_contents);

        Addrl_1(rl_contents);
    }

    /**
     * Builds the row of two dropdown buttons, each 114 dp wide: an 82 dp label plus an arrow cell
     * that fills the remaining 32 dp. Their ids, index2 and index3, route taps through Click to
     * toggle the grade and volume lists.
     */
    void Addrl_1(RelativeLayout layout) {
        LinearLayout ll = new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp_layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(lp_layout);
        layout.addView(ll);

        LinearLayout ll_grade = new LinearLayout(mContext);
        ll_grade.setOnClickListener(new Click());
        ll_grade.setId(R.id.index2);
        LinearLayout.LayoutParams lp_grade = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 114), DisplayUtil.dip2px(mContext, 32));
        ll_grade.setLayoutParams(lp_grade);
        ll.addView(ll_grade);

        tv_Grade = new TextView(mContext);
        ll_grade.addView(tv_Grade);
        tv_Grade.setGravity(Gravity.CENTER);
        // Shows the last saved grade label, or 年级 when none has been saved yet.
        String content = SharePreferenceUtil.getString(mContext, "setp_grades", "年级");
        tv_Grade.setText(content);
        tv_Grade.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_Grade.setTextSize(DisplayUtil.setText(mContext, 12));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 82), ViewGroup.LayoutParams.MATCH_PARENT);
        tv_Grade.setLayoutParams(lp);
        tv_Grade.setBackgroundResource(R.drawable.border_c16_left_fcaa00);


        RelativeLayout rl = new RelativeLayout(mContext);
        ll_grade.addView(rl);
        LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rl.setLayoutParams(lp_rl);
        rl.setBackgroundResource(R.drawable.border_c16_right_ffc200);

        iv_Grade = new ImageView(mContext);
        rl.addView(iv_Grade);
        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18));
        lp_iv.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv_Grade.setLayoutParams(lp_iv);
        iv_Grade.setBackgroundResource(R.drawable.select_jt);

        LinearLayout ll_ce = new LinearLayout(mContext);
        ll_ce.setId(R.id.index3);
        ll_ce.setOnClickListener(new Click());
        LinearLayout.LayoutParams lp_ce = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 114), DisplayUtil.dip2px(mContext, 32));
        lp_ce.leftMargin = DisplayUtil.dip2px(mContext, 30);
        ll_ce.setLayoutParams(lp_ce);
        ll.addView(ll_ce);

        tv_Ce = new TextView(mContext);
        ll_ce.addView(tv_Ce);
        tv_Ce.setGravity(Gravity.CENTER);
        if (selected_Ce.equals("sc")) {
            tv_Ce.setText("上册");
        } else {
            tv_Ce.setText("下册");
        }
        tv_Ce.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_Ce.setTextSize(DisplayUtil.setText(mContext, 12));
        LinearLayout.LayoutParams lp_tv_ce = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 82), ViewGroup.LayoutParams.MATCH_PARENT);
        tv_Ce.setLayoutParams(lp_tv_ce);
        tv_Ce.setBackgroundResource(R.drawable.border_c16_left_fcaa00);


        RelativeLayout rl_ce = new RelativeLayout(mContext);
        ll_ce.addView(rl_ce);
        LinearLayout.LayoutParams lp_rl_ce = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rl_ce.setLayoutParams(lp_rl_ce);
        rl_ce.setBackgroundResource(R.drawable.border_c16_right_ffc200);

        iv_Ce = new ImageView(mContext);
        rl_ce.addView(iv_Ce);
        RelativeLayout.LayoutParams lp_iv_ce = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18));
        lp_iv_ce.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv_Ce.setLayoutParams(lp_iv_ce);
        iv_Ce.setBackgroundResource(R.drawable.select_jt);

    }

    /**
     * Builds the two dropdown lists with the same 114 dp widths and 30 dp gap as the buttons, so
     * each list lines up under its button. Both start hidden with tag false, the flag Click reads
     * to decide whether to open or close them.
     */
    void Addrl_2(RelativeLayout layout) {
        LinearLayout ll = new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp_layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(lp_layout);
        layout.addView(ll);

        ll_Grades = new LinearLayout(mContext);
        ll_Grades.setTag(false);
        ll_Grades.setVisibility(View.INVISIBLE);
        ll_Grades.setOrientation(LinearLayout.VERTICAL);
        ll.addView(ll_Grades);
        LinearLayout.LayoutParams lp_ll_grade = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 114), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The list's 16 dp top margin plus the first item's 16 dp top margin put the first item 32
        // dp down, just below the 32 dp button drawn over the list.
        lp_ll_grade.setMargins(DisplayUtil.dip2px(mContext, 1), DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 1));
        ll_Grades.setLayoutParams(lp_ll_grade);
        ll_Grades.setBackgroundResource(R.drawable.border_c6_bottom_w1_fcaa00);

        AddGradeData(ll_Grades);

        ll_Ces = new LinearLayout(mContext);
        ll.addView(ll_Ces);
        ll_Ces.setTag(false);
        LinearLayout.LayoutParams lp_ll_ce = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 114), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_ll_ce.setMargins(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 1), DisplayUtil.dip2px(mContext, 1));
        ll_Ces.setLayoutParams(lp_ll_ce);
        ll_Ces.setBackgroundResource(R.drawable.border_c6_bottom_w1_fcaa00);
        ll_Ces.setVisibility(View.INVISIBLE);
        ll_Ces.setOrientation(LinearLayout.VERTICAL);

        AddCeData(ll_Ces);


    }

    /**
     * Adds one 32 dp TextView per grade, using its position as the view id so GradeClick can read
     * Grades[id]. A 91 dp divider follows every item except the last; three grades give item,
     * line, item, line, item.
     */
    void AddGradeData(LinearLayout layout) {
        for (int i = 0; i < Grades.length; i++) {
            TextView tv = new TextView(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 32));
            tv.setOnClickListener(new GradeClick());
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            if (i == 0) {
                lp.topMargin = DisplayUtil.dip2px(mContext, 16);
            }
            tv.setLayoutParams(lp);
            tv.setText(Grades[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setId(i);
            tv.setTextSize(DisplayUtil.setText(mContext, 12));
            tv.setTextColor(getResources().getColor(R.color.fcaa00));
            layout.addView(tv);

            View view = new View(mContext);
            LinearLayout.LayoutParams lp_view = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 91), DisplayUtil.dip2px(mContext, 1));
            lp_view.gravity = Gravity.CENTER_HORIZONTAL;
            view.setLayoutParams(lp_view);
            view.setBackgroundColor(getResources().getColor(R.color.fcaa00));
            if (i != Grades.length - 1) {
                layout.addView(view);
            }
        }
    }

    /**
     * Same pattern for the two volumes, except the tag carries the volume key: 上册 gets "sc" and
     * the other label gets "xc". CeClick reads both the id and the tag.
     */
    void AddCeData(LinearLayout layout) {
        for (int i = 0; i < Ces.length; i++) {
            TextView tv = new TextView(mContext);
            tv.setId(i);
            tv.setOnClickListener(new CeClick());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 32));
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            if (i == 0) {
                lp.topMargin = DisplayUtil.dip2px(mContext, 16);
            }
            tv.setLayoutParams(lp);
            tv.setText(Ces[i]);
            if (Ces[i].equals("上册")) {
                tv.setTag("sc");
            } else {
                tv.setTag("xc");
            }
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(DisplayUtil.setText(mContext, 12));
            tv.setTextColor(getResources().getColor(R.color.fcaa00));
            layout.addView(tv);

            View view = new View(mContext);
            LinearLayout.LayoutParams lp_view = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 91), DisplayUtil.dip2px(mContext, 1));
            lp_view.gravity = Gravity.CENTER_HORIZONTAL;
            view.setLayoutParams(lp_view);
            view.setBackgroundColor(getResources().getColor(R.color.fcaa00));
            if (i != Ces.length - 1) {
                layout.addView(view);
            }
        }
    }

    /**
     * Container of the card's contents; changeBottomImage uses it to swap layout_books in place.
     */
    RelativeLayout rl_contents;

    /**
     * Adds a 1 dp divider 53 dp below the top with 18 dp side margins; its id, index4, anchors the
     * book row below it.
     */
    void Addrl_3(RelativeLayout layout) {
        View view = new View(mContext);
        view.setId(R.id.index4);
        layout.addView(view);
        RelativeLayout.LayoutParams lp_view = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 1));
        lp_view.setMargins(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 53), DisplayUtil.dip2px(mContext, 18), 0);
        view.setLayoutParams(lp_view);
        view.setBackgroundColor(getResources().getColor(R.color.efefef));

    }

    /**
     * Builds a horizontal row of books for the current grade and volume. Each book is a 124 dp
     * column holding a BorderImage, whose id is its list position and whose tag is its cid,
     * followed by its edition label. Every column after the first gets a 30 dp left margin.
     */
    void Addrl_4(RelativeLayout layout) {
        layout_books = new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp_layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_layout.addRule(RelativeLayout.BELOW, R.id.index4);
        lp_layout.topMargin = DisplayUtil.dip2px(mContext, 20);
        layout_books.setLayoutParams(lp_layout);
        layout.addView(layout_books);

        ArrayList<GlobalStyleBean.DetailCourseBean> Courses;
        if (selected_Ce.equals("sc")) {
            Courses = lst.get(selected_Grade).detailbean_sc;
        } else {
            Courses = lst.get(selected_Grade).detailbean_xc;
        }

        for (int i = 0; i < Courses.size(); i++) {
            final GlobalStyleBean.DetailCourseBean bean = Courses.get(i);

            LinearLayout ll1 = new LinearLayout(mContext);
            LinearLayout.LayoutParams lp_ll1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 124), ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                lp_ll1.leftMargin = DisplayUtil.dip2px(mContext, 30);
            }
            ll1.setLayoutParams(lp_ll1);
            ll1.setOrientation(LinearLayout.VERTICAL);
            layout_books.addView(ll1);


            BorderImage im = new BorderImage(mContext);
            im.setOnClickListener(new borderClick());
            im.setTag(bean.cid);
            im.setId(i);
            ll1.addView(im);
            LinearLayout.LayoutParams lp_iv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 124), DisplayUtil.dip2px(mContext, 163.81651f));
            im.setLayoutParams(lp_iv1);
            im.setImageName(bean.icon);

            // The book at selected_banben becomes the marked one and supplies lessonid; if no
            // position matches, both keep their earlier values.
            if (i == selected_banben) {
                iv_selected = im;
                lessonid = bean.cid;
                iv_selected.setSel(true);
            }

            TextView tv = new TextView(mContext);
            ll1.addView(tv);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = DisplayUtil.dip2px(mContext, 5);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            tv.setLayoutParams(lp);
            // Keeps the text before the first 版 and appends 版 plus two spaces. For example,
            // "人教版数学" becomes "人教版  ", and a name without 版 keeps its whole text plus the suffix.
            String[] names = bean.name.split("版");
            tv.setText(names[0] + "版  ");
            tv.setTextSize(DisplayUtil.setText(mContext, 13));
            tv.setTextColor(getResources().getColor(R.color.a666666));

        }
    }

    /**
     * Bottom block: the step3_dw image, 345 by 92 dp, above a row holding 上一步 (id index) and 开始
     * (id index1), both routed through Click.
     */
    void AddBottomItem(LinearLayout layout) {
        ImageView iv = new ImageView(mContext);
        iv.setBackgroundResource(R.drawable.step3_dw);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 92));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        iv.setLayoutParams(lp);
        layout.addView(iv);

        LinearLayout layout1 = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.gravity = Gravity.CENTER_HORIZONTAL;
        layout1.setLayoutParams(lp1);
        layout.addView(layout1);

        TextView tv1 = new TextView(mContext);
        tv1.setId(R.id.index);
        tv1.setOnClickListener(new Click());
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 156), DisplayUtil.dip2px(mContext, 41));
        tv1.setLayoutParams(lp_tv);
        tv1.setGravity(Gravity.CENTER);
        tv1.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv1.setText("上一步");
        tv1.setBackgroundResource(R.drawable.border_c6_solid_a16a8df);
        layout1.addView(tv1);

        TextView tv2 = new TextView(mContext);
        tv2.setId(R.id.index1);
        tv2.setOnClickListener(new Click());
        LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 156), DisplayUtil.dip2px(mContext, 41));
        lp_tv2.leftMargin = DisplayUtil.dip2px(mContext, 10);
        tv2.setLayoutParams(lp_tv2);
        tv2.setGravity(Gravity.CENTER);
        tv2.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv2.setText("开始");
        tv2.setBackgroundResource(R.drawable.border_c6_solid_a16a8df);
        layout1.addView(tv2);
    }

    /**
     * Called after the grade or volume changes, once selected_Grade or selected_Ce already holds
     * the new value, to rebuild the book row for the new list.
     */
    void changeBottomImage() {
        ArrayList<GlobalStyleBean.DetailCourseBean> Courses;
        if (selected_Ce.equals("sc")) {
            Courses = lst.get(selected_Grade).detailbean_sc;
        } else {
            Courses = lst.get(selected_Grade).detailbean_xc;
        }

        // Clamps a position the new list no longer has to 0 and saves it, so Addrl_4 marks the
        // first book instead. For example, position 2 is reset when the new list has only two
        // books.
        if (selected_banben >= Courses.size()) {
            selected_banben = 0;
            SharePreferenceUtil.setInt(mContext, "setp_lessonbaneben", selected_banben);
        }
        // The images are rebuilt for the new list, which also sets their tags and icons,
        // iv_selected and lessonid. They keep their old position among the children, so the
        // dropdowns still draw over them.
        int index = rl_contents.indexOfChild(layout_books);
        rl_contents.removeView(layout_books);
        Addrl_4(rl_contents);
        rl_contents.removeView(layout_books);
        rl_contents.addView(layout_books, index);
    }

    /**
     * Handles a tap on a grade item, whose view id is the grade index. It sets selected_Grade
     * before changeBottomImage, which reads it, then closes the list and saves both the index and
     * the label for the next visit.
     */
    class GradeClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            tv_Grade.setText(Grades[id]);

            selected_Grade = id;

            changeBottomImage();

            Hide_ll_Grade();
            SharePreferenceUtil.setInt(mContext, "setp_grade", selected_Grade);
            SharePreferenceUtil.setString(mContext, "setp_grades", Grades[id]);
        }
    }

    /**
     * Handles a volume tap. The id picks the label, and the tag "sc" or "xc" becomes selected_Ce
     * before the book row is rebuilt and the list closed. Only the key is saved; Addrl_1 turns it
     * back into a label.
     */
    class CeClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();

            tv_Ce.setText(Ces[id]);

            selected_Ce = (String) v.getTag();

            changeBottomImage();

            Hide_ll_Ce();
            SharePreferenceUtil.setString(mContext, "setp_ce", selected_Ce);
        }
    }

    /**
     * Show and hide keep three things in step: the arrow's selected state, the Boolean tag Click
     * reads, and the list's visibility.
     */
    void Hide_ll_Grade() {
        iv_Grade.setSelected(false);
        ll_Grades.setTag(false);
        ll_Grades.setVisibility(View.INVISIBLE);

    }

    void Show_ll_Grade() {
        iv_Grade.setSelected(true);
        ll_Grades.setTag(true);
        ll_Grades.setVisibility(View.VISIBLE);
    }

    void Hide_ll_Ce() {
        iv_Ce.setSelected(false);
        ll_Ces.setTag(false);
        ll_Ces.setVisibility(View.INVISIBLE);
    }

    void Show_ll_Ce() {
        iv_Ce.setSelected(true);
        ll_Ces.setTag(true);
        ll_Ces.setVisibility(View.VISIBLE);
    }

    /**
     * Dispatches taps on the fixed-id controls. index goes back to StepTwoActivity and finishes
     * this screen, and index1 starts the download. index2 and index3 toggle the grade and volume
     * lists using the Boolean tag first set in Addrl_2.
     */
    class Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.index:
                    Intent intent = new Intent(StepThreeActivity.this, StepTwoActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.index1:
                    // 跳入下载
                    SharePreferenceUtil.setString(mContext, "modId", lessonid);
                    downloadData(lessonid);
                    break;
                case R.id.index2:
                    boolean bGrade = (boolean) ll_Grades.getTag();
                    if (bGrade) {
                        Hide_ll_Grade();
                    } else {
                        Show_ll_Grade();
                    }

                    break;
                case R.id.index3:
                    boolean bCe = (boolean) ll_Ces.getTag();
                    if (bCe) {
                        Hide_ll_Ce();
                    } else {
                        Show_ll_Ce();
                    }

                    break;
            }

        }
    }

    /**
     * all books
     */
    class borderClick implements View.OnClickListener {

        /**
         * Moves the mark from iv_selected to the tapped book, relying on Addrl_4 having set
         * iv_selected. The view's id becomes selected_banben and its tag becomes lessonid. Only
         * the index is saved, because Addrl_4 recovers the cid from it on the next visit.
         */
        @Override
        public void onClick(View v) {
            iv_selected.setSel(false);
            ((BorderImage) v).setSel(true);
            iv_selected = (BorderImage) v;
            selected_banben = v.getId();
            lessonid = (String) v.getTag();
            Log.e("ContentValues", "onClick: " + lessonid);
            SharePreferenceUtil.setInt(mContext, "setp_lessonbaneben", selected_banben);
        }
    }

    /**
     * 点击开始时候的动画控制
     */
    private void downloadData(String lessonid) {
        // 下载数据

        String cards = canshu.GetWriteSdCard(SingleInstance.getInstance().getSdCardsList(), 10);
        // The screen switches to the progress view and the request starts only when the check on
        // the string returned by GetWriteSdCard passes; otherwise the tap leaves everything as it
        // is.
        if (cards != "") {
            center_iv.setVisibility(View.GONE);
            center_rl.setVisibility(View.GONE);
            class_sel_content.setVisibility(View.GONE);

            download_content.setVisibility(View.VISIBLE);
            // Glide plays the loading drawable in loading_im while the request runs.
            Glide.with(mContext).load(R.drawable.loading).into(loading_im);
            // handlers receives the reply, and that reply decides when this screen closes.
            HttpRequestCenter.downloadTaoCan(lessonid, handlers);
        }
    }

    /**
     * Created while the activity is built on the main thread, so messages from downloadTaoCan are
     * handled there. Codes 4, 5 and 6 each hide the progress view, open MainActivity and finish
     * this screen so Back does not return to it. Any other code leaves the progress view showing.
     */
    private Handler handlers = new Handler() {
        public void handleMessage(Message msg) {

            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case 4:
                        download_content.setVisibility(View.GONE);

                        Intent intent = new Intent(StepThreeActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    case 5:
                        download_content.setVisibility(View.GONE);

                        Intent intent5 = new Intent(StepThreeActivity.this, MainActivity.class);
                        startActivity(intent5);
                        finish();
                        break;
                    case 6:
                        download_content.setVisibility(View.GONE);

                        Intent intent6 = new Intent(StepThreeActivity.this, MainActivity.class);
                        startActivity(intent6);
                        finish();
                        break;
                }

            }
        }
    };
}
