/*
 * Steps through a lesson's items one at a time. changeFrag picks a fragment for the item at Count
 * from its kType, compType and detailType, passes it the item's fields and places it in
 * content_fl. Status callbacks handed to the fragment enable or disable the submit control. A tap
 * calls makeCalculate, and a result reaching Calculations fills and animates a judge panel with
 * redo and next buttons. Click and DisapperAnimation then post Next or Retry, which rebuild the
 * following or the same item. BtnType, reset per item, selects the bottom button layout (1) or the
 * right-hand column (2).
 */
package com.pridero.math.course.Activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Bean.LevelOne;
import com.pridero.math.course.Fragment.A16Frag;
import com.pridero.math.course.Fragment.A19Frag;
import com.pridero.math.course.Fragment.A19_MoveFrag;
import com.pridero.math.course.Fragment.A20Frag;
import com.pridero.math.course.Fragment.A22Frag;
import com.pridero.math.course.Fragment.A28Frag;
import com.pridero.math.course.Fragment.A28_2Frag;
import com.pridero.math.course.Fragment.A28_3Frag;
import com.pridero.math.course.Fragment.A38Frag;
import com.pridero.math.course.Fragment.A57_MQFrag;
import com.pridero.math.course.Fragment.A64Frag;
import com.pridero.math.course.Fragment.A66Frag;
import com.pridero.math.course.Fragment.A73Frag;
import com.pridero.math.course.Fragment.A74Frag;
import com.pridero.math.course.Fragment.BaseFragment;
import com.pridero.math.course.Fragment.BiJiaoQiFrag1;
import com.pridero.math.course.Fragment.BiJiaoQiFrag2;
import com.pridero.math.course.Fragment.BiJiaoQiFrag3;
import com.pridero.math.course.Fragment.BiJiaoQiFrag4;
import com.pridero.math.course.Fragment.BiJiaoQiFrag5;
import com.pridero.math.course.Fragment.BiJiaoQiFrag6;
import com.pridero.math.course.Fragment.BiJiaoQiFrag7;
import com.pridero.math.course.Fragment.BiJiaoQiFrag8;
import com.pridero.math.course.Fragment.CalculateFrag;
import com.pridero.math.course.Fragment.CeliangFrag;
import com.pridero.math.course.Fragment.ChengFaBiao2Frag;
import com.pridero.math.course.Fragment.ChengFaBiaoFrag;
import com.pridero.math.course.Fragment.ClockFragment;
import com.pridero.math.course.Fragment.DianzhenFrag;
import com.pridero.math.course.Fragment.DianzhenFrag_Tu;
import com.pridero.math.course.Fragment.DragFrag;
import com.pridero.math.course.Fragment.DuorenFenTangGuoFrag;
import com.pridero.math.course.Fragment.FenLei_OthersFrag;
import com.pridero.math.course.Fragment.FenQiuFrag;
import com.pridero.math.course.Fragment.FenTaoFrag;
import com.pridero.math.course.Fragment.FenzuShushuFrag;
import com.pridero.math.course.Fragment.HHYSNewFrag;
import com.pridero.math.course.Fragment.JiMuFrag_2;
import com.pridero.math.course.Fragment.JiaFaBiaoNewFrag;
import com.pridero.math.course.Fragment.JiaFaFrag1;
import com.pridero.math.course.Fragment.JiaFaFrag2;
import com.pridero.math.course.Fragment.JianFaBiaoNewFrag;
import com.pridero.math.course.Fragment.MCirclePaint;
import com.pridero.math.course.Fragment.MFenjiegongsi;
import com.pridero.math.course.Fragment.MHuaTuFrag;
import com.pridero.math.course.Fragment.MLiangjiaoqi;
import com.pridero.math.course.Fragment.MMagnifyView;
import com.pridero.math.course.Fragment.MPieCalculation;
import com.pridero.math.course.Fragment.MRecCalculation;
import com.pridero.math.course.Fragment.MRulerView;
import com.pridero.math.course.Fragment.MXTuoJiaoDu;
import com.pridero.math.course.Fragment.MXianJiaoXian;
import com.pridero.math.course.Fragment.MXianhoujisuan1;
import com.pridero.math.course.Fragment.MXianhoujisuan2;
import com.pridero.math.course.Fragment.MXianhoujisuan3;
import com.pridero.math.course.Fragment.MXianhoujisuan4;
import com.pridero.math.course.Fragment.MXuanZuobiao;
import com.pridero.math.course.Fragment.OnlyDragFragment;
import com.pridero.math.course.Fragment.RMBSoldFrag;
import com.pridero.math.course.Fragment.RMBreadFrag;
import com.pridero.math.course.Fragment.RMBtiankongFrag;
import com.pridero.math.course.Fragment.ReadOnlyFrag;
import com.pridero.math.course.Fragment.ShapeFrag;
import com.pridero.math.course.Fragment.ShuShiFrag2;
import com.pridero.math.course.Fragment.ShuShuNewFrag;
import com.pridero.math.course.Fragment.ShuXieQiFrag1;
import com.pridero.math.course.Fragment.ShuXieQiFrag2;
import com.pridero.math.course.Fragment.SuanZhuFrag1;
import com.pridero.math.course.Fragment.SuanZhuFrag2;
import com.pridero.math.course.Fragment.SuanZhuFrag3;
import com.pridero.math.course.Fragment.SuanZhuFrag4;
import com.pridero.math.course.Fragment.SuanZhuFrag5;
import com.pridero.math.course.Fragment.TextFrag;
import com.pridero.math.course.Fragment.TianBiaogeFrag;
import com.pridero.math.course.Fragment.XiaoBangFrag_2;
import com.pridero.math.course.Fragment.XuanZhuanQiFrag;
import com.pridero.math.course.InterFace.Bjq5TextDisInterface;
import com.pridero.math.course.InterFace.Btn3ClickInterface;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.InterFace.ChangeBtnStatusInterface;
import com.pridero.math.course.InterFace.ChangeBtnStatusInterface2;
import com.pridero.math.course.InterFace.DialogClickInterFace;
import com.pridero.math.course.InterFace.MainTitleInterface;
import com.pridero.math.course.InterFace.TakeText;
import com.pridero.math.course.Utiles.AnimationUtils;
import com.pridero.math.course.Utiles.DataUtils;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Utiles.VoicePlayer;
import com.pridero.math.course.Widget.ConfirmDialog;
import com.pridero.math.index.activity.MainActivity;
import com.pridero.math.index.bean.ClassBeans;
import com.pridero.math.tools.FileUtils;
import com.pridero.math.tools.SingleInstance;
import com.pridero.math.tools.chengji;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Extends BaseTitleActivity and reshapes that class's views for each item: layout_Button,
 * content_ll, content_rl, match_rl, base_content and the content_ll_* children. It also supplies
 * its own AddViewBiao, SetParam2, ShowAnimotion2, JudgeAnimation and JudgeAnimation2 for hooks
 * declared in the base class.
 */
public class title extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Static, so one listener is shared by every instance of this activity. It is told to hide on
     * each window focus change, and asked for the next lesson's data once the last item is done.
     * When it is null, both steps are skipped.
     */
    public static MainTitleInterface mainTitleInterface;
    /**
     * Index into lst of the item on screen. Click raises it on a next tap and ShowRight on a
     * positive answer; changeFrag and Next only read it. An index at or past lst.size() makes
     * lst.get throw inside changeFrag.
     */
    int Count = 0;
    /**
     * Items of the lesson, filled once in onCreate by DataUtils.AddList; every getter call in
     * changeFrag reads the entry at Count.
     */
    private List<LevelOne> lst = new ArrayList<>();
    /**
     * Fragment built for the current item. When no dispatch branch in changeFrag matches, it still
     * holds the value left from an earlier item. Submit taps call makeCalculate on it.
     */
    public BaseFragment CurrentFragment = null;
    boolean btnshow = true;
    /**
     * Set by a type 3 result in Calculations. While it is true, a tap on a next button calls
     * btn3.btn3Click and DisapperAnimation(3) instead of raising Count, and that tap clears it
     * again.
     */
    boolean Bbtn3 = false;
    /**
     * With 1, the submit button sits at the bottom and the judge panel sits below the content.
     * With 2, btnSubmit and the side panel built in SetParam2 are used. changeFrag resets it to 1,
     * and only the "A41" compType "8" operator-table items set 2; most layout and animation code
     * branches on it.
     */
    int BtnType = 1;
    static TakeText takeText;
    Btn3ClickInterface btn3;
    Bjq5TextDisInterface bjq5;
    Gson gson;
    /**
     * Duration in milliseconds of each bounce step in both judge animations, and of the
     * side-layout settle step in ShowAnimotion2.
     */
    int time = 50;
    ClassBeans.DetailClassBean detailClassBean;
    /**
     * Lesson location from the "Path" extra. It is used both to load lst and, through sendPath,
     * handed to every fragment.
     */
    public String path;
    public String lessonid;
    FrameLayout fl_content;
    int TakePic = 0;
    public Bitmap bitmap;
    /**
     * Receives an entry through addCJ each time Next runs; built in onCreate from SingleInstance's
     * SdCardsList.
     */
    public chengji i_chengji;
    /**
     * Plays the result sounds: index 0 for correct and done results, index 1 for wrong ones.
     */
    VoicePlayer vp;
    public String uid;
    /**
     * Settle step that moves the submit control from -5 dp back to its resting place. It is
     * started from the end listener of the slide in ShowAnimotion2.
     */
    Animation mAnimation2;
    /**
     * Side-panel containers for BtnType 2. content_biao_ll is aligned to the right edge and holds
     * the result column content_biao_ll_ll and the button column content_biao_ll_ll2.
     */
    LinearLayout content_biao_ll,content_biao_ll_ll,content_biao_ll_ll2;
    RelativeLayout content_biao_ll_ll_rl1,content_biao_ll_ll_rl2;
    /**
     * Button column children: rl1 carries "下一题" (next), rl2 carries "重做" (redo) and rl3 an icon.
     * JudgeAnimation2 reveals them in the order rl3, rl2, rl1.
     */
    RelativeLayout content_biao_ll_ll2_rl1,content_biao_ll_ll2_rl2,content_biao_ll_ll2_rl3;
    /**
     * Right-hand submit button for BtnType 2. It is rebuilt by every siderSubmit call in that mode
     * and stays null until the first operator-table item.
     */
    RelativeLayout btnSubmit;
    /**
     * False until the first SetParam2 call; it is set once and never cleared in this class.
     */
    private boolean sidePanelBuilt = false;

    // 加法表
    public BaseFragment latestFragment;
    public String Jiafa3compParam,Jiafa3addZeroCount,Jiafa3NoVertifomula;
    public String Jiafa3require;
    public String Jiafa3rawContent;
    public int Jiafa3Types;
    public String Jiafa3detailType;
    public String Jiafa3toolParam;
    public String Jiafa3toolType;
    public String[] Jiafa3wParam;
    public String[] Jiafa3toolRequire;
    public Map<Integer,String> map_blanks;
    /**
     * Reads the launch extras, loads lst, inflates the content layout into base_content and shows
     * the first item. The order of the steps matters: the views must be found and attached before
     * changeFrag, which touches them and may start animations on fl_content. The bottom button is
     * sized only after changeFrag has decided BtnType.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        gson=new Gson();
        // getExtras returns null when the intent carries no extras, and the next line then throws.
        // The keys "Path", "LessionId" and "datasource" must match the caller's spelling exactly.
        Bundle bundle=getIntent().getExtras();
        path=bundle.getString("Path");
        lessonid=bundle.getString("LessionId");
        detailClassBean=(ClassBeans.DetailClassBean) bundle.getSerializable("datasource");

        // uid is handed back to MainActivity.MainActivity_2 when the user leaves, and is recorded
        // with each addCJ entry in Next.
        uid=detailClassBean.getUid();

        // Resumes at the saved item unless the saved number has reached the total. For example,
        // current_num "3" with topic_num "10" starts at index 3, while "10" with "10" starts again
        // at 0. Both values must parse as integers; otherwise parseInt throws here, outside any
        // catch.
        Count=(Integer.parseInt(detailClassBean.getCurrent_num())>=Integer.parseInt(detailClassBean.getTopic_num()))?0:Integer.parseInt(detailClassBean.getCurrent_num());

        i_chengji=new chengji(SingleInstance.getInstance().SdCardsList);

        // Must fill lst before changeFrag runs below. With an empty list, lst.get(0) throws and
        // changeFrag's catch commits no fragment, so content_fl stays empty.
        DataUtils.AddList(path,gson,lst);

        // The content layout holds content_fl, which is the fragment container, and the side-panel
        // views. AddViewBiao looks those views up now because changeFrag enables
        // content_biao_ll_ll2_rl1 and rl2 first thing. A null there would throw and drop the first
        // item.
        View view=View.inflate(this,R.layout.content,null);
        AddViewBiao(view);
        vp=new VoicePlayer();
        // fl_content has to be set before changeFrag, because an operator-table item reaches
        // ShowAnimotion2 through siderSubmit and starts an animation on it.
        fl_content=view.findViewById(R.id.content_fl);
        // Attached before changeFrag, so the fragment transaction finds its content_fl container
        // in the activity's view tree.
        base_content.addView(view);

        // Stretches the inflated layout over base_content, replacing the parameters it received
        // from addView.
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);

        view.setLayoutParams(lp);

        // Both taps arrive in onClick, which dispatches on the view id.
        iv_titleback.setOnClickListener(this);
        iv_titletip.setOnClickListener(this);
        // Builds the item at Count. For an operator table this switches BtnType to 2 and also
        // builds the side submit and panel, which decides the branches below.
        changeFrag(0);
        // Bottom layout: a 235 x 41 dp button centred at the bottom, with 5 dp above and 18 dp
        // below. It shows its unselected look until BtnStatueChange enables it.
        if(BtnType==1){
            RelativeLayout.LayoutParams lp_btn=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,235f),DisplayUtil.dip2px(mContext,41f));
            lp_btn.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp_btn.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp_btn.setMargins(0,DisplayUtil.dip2px(mContext,5f),0,DisplayUtil.dip2px(mContext,18f));
            layout_Button.setLayoutParams(lp_btn);
            layout_Button.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
        }else{
            layout_Button.setVisibility(View.GONE);
        }
        // For an operator table changeFrag has already built the side submit and panel.
        if(BtnType==1){
            siderSubmit();
            SetParam();
        }
    }

    /**
     * Back key: hands uid back to MainActivity.MainActivity_2, sets RESULT_OK and finishes. An
     * exception from the first call skips the remaining steps, so no result is set and the
     * activity stays open. For every key it returns false without calling super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            try{
                MainActivity.MainActivity_2.setUid(uid);
                Intent it=new Intent();
                setResult(RESULT_OK,it);
                finish();
            }catch (Exception ex){

            }
        }
        return false;
    }

    /**
     * Runs on both gaining and losing focus. Each call asks the shared mainTitleInterface to hide,
     * whatever the value of hasFocus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(mainTitleInterface!=null){
            mainTitleInterface.hidden();
        }
    }

    /**
     * Only looks up the side-panel views in the inflated content. It must run before changeFrag or
     * SetParam2, which use those views without null checks.
     */
    @Override
    void AddViewBiao(View view){
        content_biao_ll=view.findViewById(R.id.content_biao_ll);
        content_biao_ll_ll=view.findViewById(R.id.content_biao_ll_ll);
        content_biao_ll_ll2=view.findViewById(R.id.content_biao_ll_ll2);
        content_biao_ll_ll_rl1=view.findViewById(R.id.content_biao_ll_ll_rl1);
        content_biao_ll_ll_rl2=view.findViewById(R.id.content_biao_ll_ll_rl2);

        content_biao_ll_ll2_rl1=view.findViewById(R.id.content_biao_ll_ll2_rl1);
        content_biao_ll_ll2_rl2=view.findViewById(R.id.content_biao_ll_ll2_rl2);
        content_biao_ll_ll2_rl3=view.findViewById(R.id.content_biao_ll_ll2_rl3);

    }

    /**
     * Switches the screen to the side layout. Every call hides the bottom judge panel (content_rl,
     * content_ll) and both side columns; only the first call builds the side panel's children. The
     * result column is 115 dp wide with an 18 dp top margin and a 60 dp right margin, the button
     * column is 77 dp wide, and the whole panel is aligned to the right edge.
     */
    @Override
    void SetParam2(){
        content_rl.setVisibility(View.INVISIBLE);
        content_ll.setVisibility(View.INVISIBLE);
        content_biao_ll_ll.setVisibility(View.INVISIBLE);
        content_biao_ll_ll2.setVisibility(View.INVISIBLE);
        // Later operator-table items reach this method again from changeFrag. Returning here keeps
        // the views built on the first pass instead of adding a second copy to the same
        // containers.
        if(sidePanelBuilt){
            return;
        }
        sidePanelBuilt=true;

        RelativeLayout.LayoutParams lp_rl=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        lp_rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        content_biao_ll.setLayoutParams(lp_rl);

        LinearLayout.LayoutParams lp_ll2=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,77f),RelativeLayout.LayoutParams.MATCH_PARENT);
        content_biao_ll_ll2.setLayoutParams(lp_ll2);
        // Button column background is qianlv, the same light green that Calculations uses for a
        // correct bottom panel.
        content_biao_ll_ll2.setBackgroundColor(getResources().getColor(R.color.qianlv));

        LinearLayout.LayoutParams lp_ll1=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,115f),RelativeLayout.LayoutParams.MATCH_PARENT);
        lp_ll1.setMargins(0,DisplayUtil.dip2px(mContext,18f),DisplayUtil.dip2px(mContext,60f),0);

        content_biao_ll_ll.setLayoutParams(lp_ll1);
        content_biao_ll_ll.setBackgroundResource(R.drawable.judge_bg_green2);

        LinearLayout.LayoutParams lp_rl1=new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        // Weights 0.61 and 0.39 split content_biao_ll_ll between rl1 and rl2 in a 61:39 ratio
        // along that layout's orientation.
        lp_rl1.weight = 0.61f;
        content_biao_ll_ll_rl1.setLayoutParams(lp_rl1);

        LinearLayout ll=new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams lp_ll=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_ll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_ll.setMargins(0,0,0,DisplayUtil.dip2px(mContext,18f));
        ll.setLayoutParams(lp_ll);
        content_biao_ll_ll_rl1.addView(ll);

        // One-shot flag held in an array so the anonymous listener can change it. The listener
        // stays registered and fires on every later layout pass, so without the flag each pass
        // would add another rotated label.
        final boolean[] b={true};
        // Hidden sizing probe: an invisible 24 sp "完成" label is laid out only so its width can be
        // measured.
        final TextView tv1=new TextView(mContext);
        tv1.setVisibility(View.INVISIBLE);
        tv1.setTextSize(24f);
        tv1.setText("完成");
        content_biao_ll_ll_rl1.addView(tv1);
        tv1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                // After the first layout, tv1 has a measured width, and the rotated label gets a
                // square box with that side, which leaves room for the text once it is turned 270
                // degrees. For example, a probe measured at 96 px yields a 96 x 96 px label.
                if(b[0] ){
                    b[0]=false;
                    RotateTextView tv2=new RotateTextView(mContext);
                    LinearLayout.LayoutParams lp_tv=new LinearLayout.LayoutParams(tv1.getMeasuredWidth(),tv1.getMeasuredWidth());
                    tv2.setLayoutParams(lp_tv);
                    tv2.setTextColor(getResources().getColor(R.color.titleSelect));
                    tv2.setDegrees(270);
                    tv2.setTextSize(24f);
                    tv2.setText("完成");
                    ll.addView(tv2);
                }
            }
        });

        LinearLayout.LayoutParams lp_rl2=new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        lp_rl2.weight = 0.39f;
        content_biao_ll_ll_rl2.setLayoutParams(lp_rl2);


        // Slot for rl1 is 41 x 181 dp and centred in the column; rl2 below it gets 41 x 180 dp.
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,41),DisplayUtil.dip2px(mContext,181));

        LinearLayout ll2=new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp__ll2=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT ,RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp__ll2.addRule(RelativeLayout.CENTER_VERTICAL);
        ll2.setLayoutParams(lp__ll2);
        ll2.setOrientation(LinearLayout.VERTICAL);
        // Next button label: a 100 x 80 dp text turned 270 degrees so it fits the narrow 41 dp
        // wide slot.
        RotateTextView tv2=new RotateTextView(mContext);
        LinearLayout.LayoutParams lp_tv2= new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,100),DisplayUtil.dip2px(mContext,80));
        tv2.setLayoutParams(lp_tv2);
        ll2.addView(tv2);
        tv2.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv2.setGravity(Gravity.CENTER_HORIZONTAL);
        tv2.setDegrees(270);
        tv2.setTextSize(16f);
        tv2.setText("下一题");

        lp.gravity=Gravity.CENTER_HORIZONTAL;
        // rl1 sits 42 dp below the column top, with 36 dp before rl2. It starts invisible so
        // JudgeAnimation2 can reveal it last.
        lp.setMargins(0,DisplayUtil.dip2px(mContext,42f),0,DisplayUtil.dip2px(mContext,36f));
        content_biao_ll_ll2_rl1.setLayoutParams(lp);
        content_biao_ll_ll2_rl1.addView(ll2);
        content_biao_ll_ll2_rl1.setVisibility(View.INVISIBLE);
        content_biao_ll_ll2_rl1.setBackgroundResource(R.drawable.border_c6_solid_38bb00);


        // rl2, the redo button, starts invisible too and is revealed second.
        LinearLayout.LayoutParams lp_1=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,41f),DisplayUtil.dip2px(mContext,180f));
        lp_1.gravity=Gravity.CENTER_HORIZONTAL;
        content_biao_ll_ll2_rl2.setLayoutParams(lp_1);
        content_biao_ll_ll2_rl2.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
        LinearLayout ll3=new LinearLayout(mContext);
        content_biao_ll_ll2_rl2.addView(ll3);
        content_biao_ll_ll2_rl2.setVisibility(View.INVISIBLE);

        ll3.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams lp__ll3=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT ,RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp__ll3.addRule(RelativeLayout.CENTER_VERTICAL);
        ll3.setLayoutParams(lp__ll3);

        RotateTextView tv3=new RotateTextView(mContext);
        LinearLayout.LayoutParams lp_tv3= new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,100),DisplayUtil.dip2px(mContext,80));
        tv3.setLayoutParams(lp_tv3);
        ll3.addView(tv3);
        tv3.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv3.setGravity(Gravity.CENTER_HORIZONTAL);
        tv3.setDegrees(270);
        tv3.setTextSize(16f);
        tv3.setText("重做");


        LinearLayout.LayoutParams lp_3=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        lp_1.gravity=Gravity.CENTER_HORIZONTAL;
        content_biao_ll_ll2_rl3.setLayoutParams(lp_3);
        // rl3 fills the rest of the column and centres a 30 dp icon; JudgeAnimation2 reveals it
        // first.
        ImageView iv=new ImageView(mContext);
        RelativeLayout.LayoutParams lp_iv=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,30),DisplayUtil.dip2px(mContext,30));
        lp_iv.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv.setLayoutParams(lp_iv);
        iv.setImageResource(R.drawable.good2);
        content_biao_ll_ll2_rl3.addView(iv);

        content_biao_ll_ll2_rl3.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets up the submit control for the current BtnType. Bottom mode only replays ShowAnimotion1
     * on the existing layout_Button. Side mode hides layout_Button, removes any earlier btnSubmit
     * from match_rl and builds a fresh column on the right with a rotated "提交" label. It then runs
     * ShowAnimotion2 to slide that column in.
     */
    void siderSubmit(){
        if(BtnType==1){
            ShowAnimotion1(BtnType);
        }else{
            layout_Button.setVisibility(View.GONE);
            // Each operator-table item calls this method again, so the old button is removed
            // first. Otherwise match_rl would collect one stacked button per item.
            if(btnSubmit!=null){
                match_rl.removeView(btnSubmit);
            }
            btnSubmit=new RelativeLayout(mContext);
            // Width and height are the bottom button's 235 x 41 dp swapped. The button has 23 dp
            // on its left and 18 dp on its right and is centred vertically.
            RelativeLayout.LayoutParams lp_btn=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,41),DisplayUtil.dip2px(mContext,235f));
            lp_btn.setMargins(DisplayUtil.dip2px(mContext,23),0,DisplayUtil.dip2px(mContext,18f),0);
            lp_btn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp_btn.addRule(RelativeLayout.CENTER_VERTICAL);
            btnSubmit.setLayoutParams(lp_btn);

            LinearLayout ll=new LinearLayout(mContext);
            RelativeLayout.LayoutParams lp_ll=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_ll.addRule(RelativeLayout.CENTER_IN_PARENT);
            btnSubmit.addView(ll);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setLayoutParams(lp_ll);
            RotateTextView tv3=new RotateTextView(mContext);
            LinearLayout.LayoutParams lp_tv3= new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,100),DisplayUtil.dip2px(mContext,80));
            tv3.setLayoutParams(lp_tv3);
            ll.addView(tv3);
            tv3.setTextColor(getResources().getColor(R.color.titleUnSelect));
            tv3.setGravity(Gravity.CENTER_HORIZONTAL);
            tv3.setDegrees(270);
            tv3.setTextSize(16f);
            tv3.setText("提交");

            match_rl.addView(btnSubmit);
            // Starts in the unselected look. BtnStatueChange switches it to the selected look and
            // wires its click when the status callback fires.
            btnSubmit.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
            ShowAnimotion2(BtnType);
        }
    }



    /**
     * Finishing on every stop closes the lesson screen whenever it leaves the foreground, for
     * example when another activity covers it. A later visit starts over in onCreate with whatever
     * extras it is given.
     */
    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }

    /**
     * Waits, then slides in the submit control. A 1500 ms animation on fl_content acts as a timer.
     * When it ends, the control for btnType is shown and slides over 100 ms from 59 dp to -5 dp,
     * vertically for the bottom button and horizontally for btnSubmit. mAnimation2 then settles it
     * back to 0. The slide is chosen from the field BtnType while the listeners use the parameter;
     * every caller in this class passes BtnType, so the two agree.
     */
    @Override
    void ShowAnimotion2(int btnType){
        // Both controls are hidden first, so neither shows during the 1500 ms wait. btnSubmit is
        // null until side mode has built it.
        layout_Button.setVisibility(View.INVISIBLE);
            if(btnSubmit!=null){
                btnSubmit.setVisibility(View.INVISIBLE);
            }
        // A translate from 0 to 0 moves nothing. It is used only for its 1500 ms length and its
        // end callback.
        Animation mAnimation_1 = new TranslateAnimation(0, 0,0,
                0);
        mAnimation_1.setDuration(1500);

        Animation mAnimation;
        if(BtnType == 1){
            // Bottom mode slides upwards, from 59 dp below its place to 5 dp above it.
            mAnimation = new TranslateAnimation(0, 0,DisplayUtil.dip2px(mContext,59),
                    DisplayUtil.dip2px(mContext,-5));
            mAnimation.setDuration(100);
        }
        else {
            // Side mode slides leftwards, from 59 dp to the right of its place to 5 dp to the
            // left.
            mAnimation = new TranslateAnimation(DisplayUtil.dip2px(mContext,59), DisplayUtil.dip2px(mContext,-5),
                   DisplayUtil.dip2px(mContext,0), DisplayUtil.dip2px(mContext,0));
            mAnimation.setDuration(100);

        }

        fl_content.startAnimation(mAnimation_1);
        Animation animation1=mAnimation;
        mAnimation_1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(btnType==1){
                    layout_Button.setVisibility(View.VISIBLE);
                    layout_Button.startAnimation(animation1);
                }else{
                    // If btnSubmit is null at this point, the catch drops the reveal instead of
                    // crashing the animation callback.
                    try {
                        btnSubmit.setVisibility(View.VISIBLE);
                        btnSubmit.startAnimation(animation1);
                    }catch (Exception ex){

                    }

                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        if(btnType==1){
            mAnimation2 = new TranslateAnimation(DisplayUtil.dip2px(mContext,0), DisplayUtil.dip2px(mContext,0),
                    DisplayUtil.dip2px(mContext,-5), DisplayUtil.dip2px(mContext,0));
        }else{
            mAnimation2=new TranslateAnimation(DisplayUtil.dip2px(mContext,-5), DisplayUtil.dip2px(mContext,0),
                    DisplayUtil.dip2px(mContext,0), DisplayUtil.dip2px(mContext,0));
            mAnimation2.setDuration(time);

        }


        // When the slide ends, the settle step starts on whichever control the slide moved, so the
        // two play back to back.
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                if(btnType == 1)
                    layout_Button.startAnimation(mAnimation2);
                else
                    btnSubmit.startAnimation(mAnimation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });



    }


    /**
     * Builds and shows the fragment for lst.get(Count). It first resets the per-item state, then
     * dispatches on kType and a nested compType or detailType. It hands the chosen fragment the
     * item's fields, wires three callbacks and commits the replacement into content_fl. Any
     * exception skips the rest of the method, so no new fragment is committed: for example, Count
     * past the end, a null value in a String switch, or a compParam without the expected fields.
     */
    void changeFrag(int index) {
        try{
            // Reset for every item, so a bottom-button item that follows an operator table does
            // not keep the side layout. The four judge buttons that Click disabled after the last
            // tap are enabled again here.
            BtnType=1;
            content_ll_rl2.setEnabled(true);
            content_ll_rl3.setEnabled(true);
            content_biao_ll_ll2_rl1.setEnabled(true);
            content_biao_ll_ll2_rl2.setEnabled(true);
            // A switch on a String throws NullPointerException when the value is null, so a
            // missing kType ends in the catch below. The nested switches on getCompType() behave
            // the same way.
            String ktype = lst.get(Count).getkType();
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Each case builds one fragment type and calls sendData with positional arguments:
            // twelve, or eight for the "A71" to "A14" group. The argument order differs per
            // fragment, so any change must match the receiving fragment's sendData.
            switch (ktype) {
                case "A1":
                    CurrentFragment = new ShuShuNewFrag();
                    CurrentFragment.sendData(lst.get(Count).getCaculType(), lst.get(Count).getCompParam(), lst.get(Count).getCount(),lst.get(Count).getRequire(),null,null,null,null,null,null,null,null);
                    break;
                case "A2":
                    // A null compType, or one other than "1" to "4", sets no fragment here and
                    // leaves CurrentFragment as it was.
                    if (lst.get(Count).getCompType() != null) {
                        if (lst.get(Count).getCompType().equals("1")) {
                            CurrentFragment = new SuanZhuFrag1();
                            CurrentFragment.sendData(lst.get(Count).getRange(), lst.get(Count).getkType(), lst.get(Count).getRequire(),  "",null,null,null,null,null,null,null,null);
                        } else if (lst.get(Count).getCompType().equals("2")) {
                            CurrentFragment = new SuanZhuFrag2();
                            CurrentFragment.sendData(lst.get(Count).getRange(), lst.get(Count).getCompType(),lst.get(Count).getCompParam(),lst.get(Count).getRequire(),null,null,null,null,null,null,null,null);
                        } else if (lst.get(Count).getCompType().equals("3")) {
                            CurrentFragment = new SuanZhuFrag3();
                            CurrentFragment.sendData(lst.get(Count).getRange(),lst.get(Count).getCompRequire(), lst.get(Count).getCompParam(), lst.get(Count).getRequire(),null,null,null,null,null,null,null,null);
                        } else if (lst.get(Count).getCompType().equals("4")) {
                            // With compType "4", a null detailType picks SuanZhuFrag4 and "6"
                            // picks SuanZhuFrag5; any other detailType sets nothing.
                            if (lst.get(Count).getDetailType() == null) {
                                CurrentFragment = new SuanZhuFrag4();
                                CurrentFragment.sendData(lst.get(Count).getRange(),lst.get(Count).getCompType(),lst.get(Count).getCompParam(),lst.get(Count).getRequire(),lst.get(Count).getToolType(),lst.get(Count).getToolParam(),null,null,null,null,null,null);
                            } else if (lst.get(Count).getDetailType().equals("6")) {
                                CurrentFragment = new SuanZhuFrag5();
                                CurrentFragment.sendData(lst.get(Count).getRange(),lst.get(Count).getCompRequire(), lst.get(Count).getCompParam(), lst.get(Count).getRequire(),lst.get(Count).getToolType(),lst.get(Count).getToolParam(),lst.get(Count).getDetailType(),null,null,null,null,null);
                            }
                        }
                    }
                    break;
                case "A3":
                    Log.e(TAG, "changeFrag: "+lst.get(Count).getwType().length());
                    // Longer wType strings go to ShuXieQiFrag2: "123" (length 3) picks it, while
                    // "12" or "1" picks ShuXieQiFrag1. A null wType already throws in the Log line
                    // above, before this test.
                    if(lst.get(Count).getwType().length()>2){
                        CurrentFragment=new ShuXieQiFrag2();
                        CurrentFragment.sendData(lst.get(Count).getwType(),lst.get(Count).getwParam(),lst.get(Count).getRequire(),lst.get(Count).getCompParam(),null,null,null,null,null,null,null,null);
                    }else{
                        CurrentFragment=new ShuXieQiFrag1();
                        CurrentFragment.sendData(lst.get(Count).getwType(),lst.get(Count).getwParam(),lst.get(Count).getRequire(),lst.get(Count).getCompParam(),null,null,null,null,null,null,null,null);
                    }
                    break;
                case "A4":
                    switch (lst.get(Count).getCompType()) {
                        case "1":
                            CurrentFragment = new BiJiaoQiFrag1();
                            CurrentFragment.sendData(lst.get(Count).getCompType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),null,null,null,null,null,null,null,null);
                            break;
                        case "2":
                            CurrentFragment = new BiJiaoQiFrag2();
                            CurrentFragment.sendData(lst.get(Count).getCompType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),null,null,null,null,null,null,null,null);
                            break;
                        case "6": {
                            // the last "|" part of compParam, "key:1", selects BiJiaoQiFrag8
                            String[] s = lst.get(Count).getCompParam().split(Pattern.quote("|"));
                            String[] type = s[s.length - 1].split(":");
                            // A last part without ":" gives a one-element array, so the length
                            // check sends it to BiJiaoQiFrag7. "key:0" also goes there.
                            if (type.length > 1 && type[1].equals("1")) {
                                CurrentFragment = new BiJiaoQiFrag8();
                                CurrentFragment.sendData(lst.get(Count).getCompType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),null,null,null,null,null,null,null,null);
                            } else {
                                CurrentFragment = new BiJiaoQiFrag7();
                                CurrentFragment.sendData(lst.get(Count).getCompType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),null,null,null,null,null,null,null,null);
                            }
                            break;
                        }
                    }
                    break;
                case "A41":
                    // A41 dispatches on compType "3", "4", "5", "6", "7", "8" and "12"; any other
                    // value sets nothing.
                    switch (lst.get(Count).getCompType()) {//判断是哪一个类
                        case "3":
                            // The ternary maps a null detailType to "" so the switch cannot throw.
                            // Both "" and "1" build BiJiaoQiFrag3, which is still passed the raw,
                            // possibly null, detailType.
                            switch (lst.get(Count).getDetailType() != null ? lst.get(Count).getDetailType() : "") {
                                case "":
                                    CurrentFragment = new BiJiaoQiFrag3();
                                    CurrentFragment.sendData(lst.get(Count).getDetailType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),null,null,null,null,null,null,null,null);

                                    break;
                                case "1":
                                    CurrentFragment = new BiJiaoQiFrag3();
                                    CurrentFragment.sendData(lst.get(Count).getDetailType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),null,null,null,null,null,null,null,null);

                                    break;
                                case "3":
                                    // detailType "3" uses DragFrag and is the only branch here
                                    // that also passes toolParam.
                                    CurrentFragment = new DragFrag();
                                    CurrentFragment.sendData(lst.get(Count).getDetailType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),lst.get(Count).getToolParam(),null,null,null,null,null,null,null);

                                    break;
                            }
                            break;
                        case "4":
                            // For compType "4", a null detailType gives BiJiaoQiFrag4, "4" gives
                            // FenQiuFrag and "bigImg" gives FenLei_OthersFrag. FenLei_OthersFrag
                            // receives detailType twice, as its first and fifth argument.
                            if (lst.get(Count).getDetailType() == null) {
                                CurrentFragment = new BiJiaoQiFrag4();
                                CurrentFragment.sendData(lst.get(Count).getCompType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),lst.get(Count).getToolType(),lst.get(Count).getToolParam(),null,null,null,null,null,null);

                            } else if (lst.get(Count).getDetailType().equals("4")) {//分球
                                CurrentFragment = new FenQiuFrag();
                                CurrentFragment.sendData(lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getToolParam(),lst.get(Count).getToolRequire(),lst.get(Count).getRequire(),null,null,null,null,null,null,null);

                            } else if (lst.get(Count).getDetailType().equals("bigImg")){
                                CurrentFragment=new FenLei_OthersFrag();
                                CurrentFragment.sendData(lst.get(Count).getDetailType(),lst.get(Count).getCompParam(),lst.get(Count).getCompRequire(),lst.get(Count).getRequire(),lst.get(Count).getDetailType(),lst.get(Count).getToolParam(),null,null,null,null,null,null);

                            }
                            break;
                        case "5":
                            // Uses the same null-to-"" mapping: "" gives BiJiaoQiFrag5, "1" and
                            // "2" give FenTaoFrag with the tool fields, and "compHid" gives
                            // FenLei_OthersFrag.
                            switch (lst.get(Count).getDetailType() != null ? lst.get(Count).getDetailType() : "") {
                                case "":
                                    CurrentFragment = new BiJiaoQiFrag5();
                                    CurrentFragment.sendData(lst.get(Count).getDetailType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),null,null,null,null,null,null,null,null);

                                    break;
                                case "1":
                                    CurrentFragment = new FenTaoFrag();
                                    CurrentFragment.sendData(lst.get(Count).getDetailType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(), lst.get(Count).getToolType(), lst.get(Count).getToolParam(),lst.get(Count).getToolRequire(),null,null,null,null,null);

                                    break;
                                case "2":
                                    CurrentFragment = new FenTaoFrag();
                                    CurrentFragment.sendData(lst.get(Count).getDetailType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),lst.get(Count).getToolType(), lst.get(Count).getToolParam(),lst.get(Count).getToolRequire(),null,null,null,null,null);

                                    break;
                                case "compHid":
                                    CurrentFragment = new FenLei_OthersFrag();
                                    CurrentFragment.sendData(lst.get(Count).getDetailType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),lst.get(Count).getDetailType(),null,null,null,null,null,null,null);

                                    break;
                            }
                            break;
                        // "6" and "7" build BiJiaoQiFrag7 and BiJiaoQiFrag6 directly, unlike "A4"
                        // compType "6", which reads compParam to choose.
                        case "6":
                            CurrentFragment = new BiJiaoQiFrag7();
                            CurrentFragment.sendData(lst.get(Count).getCompType(), lst.get(Count).getCompParam(),lst.get(Count).getCompRequire(),lst.get(Count).getRequire(),null,null,null,null,null,null,null,null);

                            break;
                        case "7":
                            CurrentFragment=new BiJiaoQiFrag6();
                            CurrentFragment.sendData(lst.get(Count).getCompType(), lst.get(Count).getCompParam(),lst.get(Count).getCompRequire(),lst.get(Count).getRequire(),null,null,null,null,null,null,null,null);

                            break;
                        case "8":
                            // The second literal "|" field picks the operator table: "+", "-" or
                            // "x". For example, "a|+|b" gives "+". A compParam with no "|" has no
                            // index 1, so it throws, and the catch at the end drops the whole
                            // item. Each matching table switches BtnType to 2, the side-column
                            // submit layout, before its submit strip is rebuilt below (the side
                            // panel itself is built for the first table only).
                            if (lst.get(Count).getCompParam().split(Pattern.quote("|"))[1].equals("+")){//加法表
                                // Set before siderSubmit runs below, which reads it to choose the
                                // side column over the bottom button.
                                BtnType = 2;
                                CurrentFragment = new JiaFaBiaoNewFrag();
                                CurrentFragment.sendData(lst.get(Count).getCompType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),null,null,null,null,null,null,null,null);

                            }else if (lst.get(Count).getCompParam().split(Pattern.quote("|"))[1].equals("-")){//减法表
                                BtnType = 2;
                                CurrentFragment=new JianFaBiaoNewFrag();
                                CurrentFragment.sendData(lst.get(Count).getCompType(), lst.get(Count).getCompParam(),lst.get(Count).getCompRequire(),lst.get(Count).getRequire(),lst.get(Count).getDetailType(),null,null,null,null,null,null,null);

                            }else if (lst.get(Count).getCompParam().split(Pattern.quote("|"))[1].equals("x")){//乘法表
                                BtnType = 2;
                                CurrentFragment=new ChengFaBiaoFrag();
                                CurrentFragment.sendData(lst.get(Count).getCompType(), lst.get(Count).getCompParam(),lst.get(Count).getCompRequire(),lst.get(Count).getRequire(),null,null,null,null,null,null,null,null);

                            }
                            // Runs for every "8" item, even when the operator is none of the
                            // three. In that case BtnType stays 1, so siderSubmit replays the
                            // bottom animation, while SetParam2 still hides content_rl and
                            // content_ll and, on its first call, builds the side panel.
                            siderSubmit();
                            SetParam2();
                            break;
                        case "12":
                            // XiaoBangFrag_2 takes compParam first and is the only branch here
                            // that passes bType.
                            CurrentFragment=new XiaoBangFrag_2();
                            CurrentFragment.sendData(lst.get(Count).getCompParam(),lst.get(Count).getCompRequire(),lst.get(Count).getDetailType(),lst.get(Count).getbType(),lst.get(Count).getRequire(),lst.get(Count).getwType(),null,null,null,null,null,null);
                            break;
                    }
                    break;
                case "A5":
                    switch (lst.get(Count).getCompType()) {
                        case "1":
                            CurrentFragment = new RMBreadFrag();
                            CurrentFragment.sendData(lst.get(Count).getCompType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),null,null,null,null,null,null,null,null);
                            break;
                        case "2": {
                            String type = lst.get(Count).getDetailType();
                            // Uses null-safe comparisons: detailType "4" gives DianzhenFrag, "5"
                            // gives DianzhenFrag_Tu, and null or any other value gives
                            // RMBtiankongFrag with the tool fields.
                            if (type != null && type.equals("4")) {
                                CurrentFragment = new DianzhenFrag();
                                CurrentFragment.sendData(lst.get(Count).getDetailType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),null,null,null,null,null,null,null,null);
                            } else if (type != null && type.equals("5")) {
                                CurrentFragment = new DianzhenFrag_Tu();
                                CurrentFragment.sendData(lst.get(Count).getDetailType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),lst.get(Count).getwType(),null,null,null,null,null,null,null);
                            } else {
                                CurrentFragment = new RMBtiankongFrag();
                                CurrentFragment.sendData(lst.get(Count).getDetailType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),lst.get(Count).getToolType(),lst.get(Count).getToolParam(),null,null,null,null,null,null);
                            }
                            break;
                        }
                        case "3": {
                            String type53 = lst.get(Count).getDetailType();
                            // "1" or "2" builds CeliangFrag; null or any other value falls back to
                            // RMBSoldFrag.
                            if (type53 != null && (type53.equals("1") || type53.equals("2"))) {
                                CurrentFragment = new CeliangFrag();
                                CurrentFragment.sendData(lst.get(Count).getDetailType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),lst.get(Count).getToolParam(),null,null,null,null,null,null,null);
                            } else {
                                CurrentFragment = new RMBSoldFrag();
                                CurrentFragment.sendData(lst.get(Count).getCompType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),null,null,null,null,null,null,null,null);
                            }
                            break;
                        }
                        case "4": {
                            String type54 = lst.get(Count).getDetailType();
                            // "1" gives DuorenFenTangGuoFrag, "shape" or "2" gives ShapeFrag with
                            // the tool fields, and every other value, including null, gives
                            // FenzuShushuFrag.
                            if (type54 != null && type54.equals("1")) {
                                CurrentFragment = new DuorenFenTangGuoFrag();
                                CurrentFragment.sendData(lst.get(Count).getDetailType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),lst.get(Count).getToolParam(),null,null,null,null,null,null,null);
                            } else if (type54 != null && (type54.equals("shape") || type54.equals("2"))) {
                                CurrentFragment = new ShapeFrag();
                                CurrentFragment.sendData(lst.get(Count).getDetailType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),lst.get(Count).getToolParam(),lst.get(Count).getToolRequire(),null,null,null,null,null,null);
                            } else {
                                CurrentFragment = new FenzuShushuFrag();
                                CurrentFragment.sendData(lst.get(Count).getCompType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),null,null,null,null,null,null,null,null);
                            }
                            break;
                        }
                        case "5":
                            CurrentFragment = new XuanZhuanQiFrag();
                            CurrentFragment.sendData(lst.get(Count).getDetailType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),null,null,null,null,null,null,null,null);
                            break;
                    }
                    break;
                case "A6":
                    switch (lst.get(Count).getCompType()) {
                        // compType "1" and "2" build the same JiaFaFrag1 and differ only in the
                        // compType string passed on.
                        case "1":
                            CurrentFragment = new JiaFaFrag1();
                            CurrentFragment.sendData(lst.get(Count).getCompType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),null,null,null,null,null,null,null,null);
                            break;
                        case "2":
                            CurrentFragment = new JiaFaFrag1();
                            CurrentFragment.sendData(lst.get(Count).getCompType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),null,null,null,null,null,null,null,null);
                            break;
                        case "3":
                            // A null detailType gives JiaFaFrag2, "1" or "2" gives ShuShiFrag2,
                            // and any other value sets nothing.
                            if (lst.get(Count).getDetailType() == null) {
                                CurrentFragment = new JiaFaFrag2();
                                CurrentFragment.sendData(lst.get(Count).getCompType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),null,null,null,null,null,null,null,null);
                            } else if (lst.get(Count).getDetailType().equals("1") || lst.get(Count).getDetailType().equals("2")) {
                                CurrentFragment = new ShuShiFrag2();
                                CurrentFragment.sendData(lst.get(Count).getCompType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),lst.get(Count).getToolParam(),lst.get(Count).getDetailType(),null,null,null,null,null,null);
                            }
                            break;
                        case "4":
                            // For compType "4": null gives JiaFaFrag2. "1", "2", "4" and "5" give
                            // ShuShiFrag2 with the extended arguments (tool fields, wParam,
                            // addZeroCount, noVertifomula). "3", "6" and "7" give HHYSNewFrag, "8"
                            // gives TextFrag with the board fields, and anything else sets
                            // nothing.
                            if (lst.get(Count).getDetailType() == null) {
                                CurrentFragment = new JiaFaFrag2();
                                CurrentFragment.sendData(lst.get(Count).getCompType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),null,null,null,null,null,null,null,null);
                            } else if (lst.get(Count).getDetailType().equals("1")) {
                                CurrentFragment = new ShuShiFrag2();
                                CurrentFragment.sendData(lst.get(Count).getCompType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),lst.get(Count).getToolParam(),lst.get(Count).getDetailType(),lst.get(Count).getToolType(),lst.get(Count).getwParam(),lst.get(Count).getToolRequire(),lst.get(Count).getAddZeroCount(),lst.get(Count).getNoVertifomula(),null);
                            } else if (lst.get(Count).getDetailType().equals("2")) {
                                CurrentFragment = new ShuShiFrag2();
                                CurrentFragment.sendData(lst.get(Count).getCompType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),lst.get(Count).getToolParam(),lst.get(Count).getDetailType(),lst.get(Count).getToolType(),lst.get(Count).getwParam(),lst.get(Count).getToolRequire(),lst.get(Count).getAddZeroCount(),lst.get(Count).getNoVertifomula(),null);
                            } else if (lst.get(Count).getDetailType().equals("3")) {
                                CurrentFragment = new HHYSNewFrag();
                                CurrentFragment.sendData(lst.get(Count).getToolType(),lst.get(Count).getDetailType(),lst.get(Count).getCompParam(),lst.get(Count).getCompRequire(),lst.get(Count).getToolRequire(),lst.get(Count).getToolParam(),lst.get(Count).getRequire(),null,null,null,null,null);
                            } else if (lst.get(Count).getDetailType().equals("4")) {
                                CurrentFragment = new ShuShiFrag2();
                                CurrentFragment.sendData(lst.get(Count).getCompType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),lst.get(Count).getToolParam(),lst.get(Count).getDetailType(),lst.get(Count).getToolType(),lst.get(Count).getwParam(),lst.get(Count).getToolRequire(),lst.get(Count).getAddZeroCount(),lst.get(Count).getNoVertifomula(),null);
                            } else if (lst.get(Count).getDetailType().equals("5")) {
                                CurrentFragment = new ShuShiFrag2();
                                CurrentFragment.sendData(lst.get(Count).getCompType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),lst.get(Count).getToolParam(),lst.get(Count).getDetailType(),lst.get(Count).getToolType(),lst.get(Count).getwParam(),lst.get(Count).getToolRequire(),lst.get(Count).getAddZeroCount(),lst.get(Count).getNoVertifomula(),null);
                            } else if (lst.get(Count).getDetailType().equals("6")) {
                                CurrentFragment = new HHYSNewFrag();
                                CurrentFragment.sendData(lst.get(Count).getToolType(),lst.get(Count).getDetailType(),lst.get(Count).getCompParam(),lst.get(Count).getCompRequire(),lst.get(Count).getToolRequire(),lst.get(Count).getToolParam(),lst.get(Count).getRequire(),null,null,null,null,null);
                            } else if (lst.get(Count).getDetailType().equals("7")) {
                                CurrentFragment = new HHYSNewFrag();
                                CurrentFragment.sendData(lst.get(Count).getToolType(),lst.get(Count).getDetailType(),lst.get(Count).getCompParam(),lst.get(Count).getCompRequire(),lst.get(Count).getToolRequire(),lst.get(Count).getToolParam(),lst.get(Count).getRequire(),null,null,null,null,null);
                            } else if (lst.get(Count).getDetailType().equals("8")) {
                                CurrentFragment = new TextFrag();
                                CurrentFragment.sendData(lst.get(Count).getToolType(),lst.get(Count).getDetailType(),lst.get(Count).getCompParam(),lst.get(Count).getCompRequire(),lst.get(Count).getToolRequire(),lst.get(Count).getToolParam(),lst.get(Count).getRequire(),lst.get(Count).getBoardParam(),lst.get(Count).getBoardValue(),null,null,null);
                            }
                            break;
                    }
                    break;
                case "A7":
                    // A7 handles only compType "1". A8, A9, A10 and A20 likewise set nothing for
                    // compTypes outside their listed cases.
                    switch (lst.get(Count).getCompType()) {
                        case "1":
                            CurrentFragment = new JiMuFrag_2();
                            CurrentFragment.sendData(lst.get(Count).getCompType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),lst.get(Count).getDetailType(),null,null,null,null,null,null,null);
                            break;
                    }
                    break;
                case "A8":
                    switch (lst.get(Count).getCompType()) {
                        case "1":
                            CurrentFragment = new ClockFragment();
                            CurrentFragment.sendData(lst.get(Count).getCompType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),null,null,null,null,null,null,null,null);
                            break;
                        case "2":
                            CurrentFragment = new JiaFaFrag2();
                            CurrentFragment.sendData(lst.get(Count).getCompType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),null,null,null,null,null,null,null,null);
                            break;
                    }
                    break;
                case "A9":
                    switch (lst.get(Count).getCompType()) {
                        case "1":
                            CurrentFragment = new ChengFaBiao2Frag();
                            CurrentFragment.sendData(lst.get(Count).getDetailType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),null,null,null,null,null,null,null,null);
                        break;
                        case "2":
                            CurrentFragment = new JiaFaFrag2();
                            CurrentFragment.sendData(lst.get(Count).getCompType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),null,null,null,null,null,null,null,null);

                            break;
                    }
                    break;
                case "A10":
                    switch (lst.get(Count).getCompType()){
                        // compType "1" uses MXianhoujisuan2 with detailType as the first argument;
                        // "0" uses MXianhoujisuan1 with compType first.
                        case "1":
                            CurrentFragment = new MXianhoujisuan2();
                            CurrentFragment.sendData(lst.get(Count).getDetailType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),null,null,null,null,null,null,null,null);
                            break;
                        case "0":
                            CurrentFragment = new MXianhoujisuan1();
                            CurrentFragment.sendData(lst.get(Count).getCompType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),null,null,null,null,null,null,null,null);

                            break;
                    }
                    break;
                case "A51":
                    // ReadOnlyFrag needs only compParam and require; the other ten arguments are
                    // null.
                    CurrentFragment = new ReadOnlyFrag();
                    CurrentFragment.sendData(lst.get(Count).getCompParam(),lst.get(Count).getRequire(),null,null,null,null,null,null,null,null,null,null);
                    break;
                case "A50":
                    CurrentFragment = new TianBiaogeFrag();
                    // TianBiaogeFrag receives eleven item fields, including boardDierction and
                    // boardValue.
                    CurrentFragment.sendData(lst.get(Count).getCompParam(),lst.get(Count).getRequire(),lst.get(Count).getCompRequire(),lst.get(Count).getCompType(),lst.get(Count).getToolType(),lst.get(Count).getToolParam(),lst.get(Count).getToolRequire(),lst.get(Count).getBoardDierction(),lst.get(Count).getDetailType(),lst.get(Count).getwType(),lst.get(Count).getBoardValue(),null);
                    break;
                case "A15":
                    switch (lst.get(Count).getCompType()) {
                        case "1":
                            // Both compTypes build OnlyDragFragment and pass compType as the
                            // fourth argument.
                            CurrentFragment = new OnlyDragFragment();
                            CurrentFragment.sendData(lst.get(Count).getCompParam(), lst.get(Count).getRequire(), lst.get(Count).getCompRequire(),lst.get(Count).getCompType(),null,null,null,null,null,null,null,null);
                            break;
                        case "2":
                            CurrentFragment = new OnlyDragFragment();
                            CurrentFragment.sendData(lst.get(Count).getCompParam(), lst.get(Count).getRequire(), lst.get(Count).getCompRequire(),lst.get(Count).getCompType(),null,null,null,null,null,null,null,null);
                            break;
                    }
                    break;
                case "A21":
                    CurrentFragment = new A16Frag();
                    CurrentFragment.sendData(lst.get(Count).getCompParam(), lst.get(Count).getRequire(), lst.get(Count).getCompRequire(), lst.get(Count).getCompType(),null,null,null,null,null,null,null,null);
                    break;
                case "A22":
                    CurrentFragment = new A22Frag();
                    // A22Frag takes require as its fifth argument, with the third and fourth left
                    // null.
                    CurrentFragment.sendData(lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(),null,null, lst.get(Count).getRequire(),null,null,null,null,null,null,null);
                    break;
                case "A54":
                    CurrentFragment = new CalculateFrag();
                    CurrentFragment.sendData(lst.get(Count).getCompParam(), lst.get(Count).getRequire(), lst.get(Count).getCompRequire(), lst.get(Count).getCompType(),null,null,null,null,null,null,null,null);
                    break;
                case "A38":
                    CurrentFragment = new A38Frag();
                    CurrentFragment.sendData(lst.get(Count).getCompParam(),lst.get(Count).getRequire(),lst.get(Count).getCompRequire(),lst.get(Count).getCompType(),lst.get(Count).getToolParam(),null,null,null,null,null,null,null);
                    break;
                case "A57":
                    CurrentFragment = new A57_MQFrag();
                    CurrentFragment.sendData(lst.get(Count).getCompParam(),lst.get(Count).getRequire(),lst.get(Count).getCompRequire(),lst.get(Count).getCompType(),lst.get(Count).getToolParam(),null,null,null,null,null,null,null);
                    break;
                case "A28":
                    switch (lst.get(Count).getCompType()) {
                        case "3":
                            CurrentFragment = new A28_3Frag();
                            CurrentFragment.sendData(lst.get(Count).getCompParam(),lst.get(Count).getRequire(),lst.get(Count).getCompRequire(),lst.get(Count).getCompType(),lst.get(Count).getToolType(),lst.get(Count).getToolParam(),null,null,null,null,null,null);
                            break;
                        case "2":
                            CurrentFragment = new A28_2Frag();
                            CurrentFragment.sendData(lst.get(Count).getCompParam(),lst.get(Count).getRequire(),lst.get(Count).getCompRequire(),lst.get(Count).getCompType(),lst.get(Count).getToolType(),lst.get(Count).getDetailType(),null,null,null,null,null,null);
                            break;
                        case "1":
                            CurrentFragment = new A28Frag();
                            CurrentFragment.sendData(lst.get(Count).getCompParam(),lst.get(Count).getRequire(),lst.get(Count).getCompRequire(),lst.get(Count).getCompType(),lst.get(Count).getToolType(),null,null,null,null,null,null,null);
                            break;
                    }
                    break;
                case "A19":
                    switch (lst.get(Count).getCompType()) {
                        case "1":
                            // compType "1" with no detailType uses A19Frag and "move" uses
                            // A19_MoveFrag; other detailTypes set nothing.
                            if(lst.get(Count).getDetailType() == null){
                                CurrentFragment = new A19Frag();
                                CurrentFragment.sendData(lst.get(Count).getCompType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getToolParam(), lst.get(Count).getRequire(), lst.get(Count).getDetailType(),null,null,null,null,null,null);
                            }else{
                                switch (lst.get(Count).getDetailType()){
                                    case "move":
                                        CurrentFragment = new A19_MoveFrag();
                                        CurrentFragment.sendData(lst.get(Count).getCompType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getToolParam(), lst.get(Count).getRequire(), lst.get(Count).getDetailType(),null,null,null,null,null,null);
                                        break;
                                }
                            }
                            break;
                        case "2":
                            CurrentFragment = new A19Frag();
                            CurrentFragment.sendData(lst.get(Count).getCompType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getToolParam(), lst.get(Count).getRequire(), lst.get(Count).getDetailType(),null,null,null,null,null,null);
                            break;
                    }
                    break;
                case "A20":
                    switch (lst.get(Count).getCompType()) {
                        case "1":
                            CurrentFragment = new A20Frag();
                            CurrentFragment.sendData(lst.get(Count).getCompType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getToolParam(), lst.get(Count).getRequire(),null,null,null,null,null,null,null);
                            break;
                    }
                    break;
                case "A73":
                    CurrentFragment = new A73Frag();
                    CurrentFragment.sendData(lst.get(Count).getCompType(),lst.get(Count).getCompParam(),lst.get(Count).getCompRequire(),lst.get(Count).getRequire(),null,null,null,null,null,null,null,null);
                    break;
                case "A74":
                    CurrentFragment = new A74Frag();
                    CurrentFragment.sendData(lst.get(Count).getCompType(),lst.get(Count).getCompParam(),lst.get(Count).getCompRequire(),lst.get(Count).getRequire(),null,null,null,null,null,null,null,null);
                    break;
                case "A64":
                    CurrentFragment = new A64Frag();
                    CurrentFragment.sendData(lst.get(Count).getCompType(),lst.get(Count).getCompParam(),lst.get(Count).getCompRequire(),lst.get(Count).getRequire(),null,null,null,null,null,null,null,null);
                    break;
                case "A66":
                    CurrentFragment = new A66Frag();
                    CurrentFragment.sendData(lst.get(Count).getCompType(),lst.get(Count).getCompParam(),lst.get(Count).getCompRequire(),lst.get(Count).getRequire(),null,null,null,null,null,null,null,null);
                    break;
                case "A71":
                    // The "A71" to "A14" branches use the eight-argument sendData and pass kType
                    // as the fifth argument. "A60" and "A61" share MRecCalculation.
                    CurrentFragment = new MXianJiaoXian();
                    CurrentFragment.sendData(lst.get(Count).getCompType(),lst.get(Count).getCompParam(),lst.get(Count).getCompRequire(),lst.get(Count).getRequire(),lst.get(Count).getkType(),null,null,null);
                    break;
                case "A17":
                    CurrentFragment = new MHuaTuFrag();
                    CurrentFragment.sendData(lst.get(Count).getCompType(),lst.get(Count).getCompParam(),lst.get(Count).getCompRequire(),lst.get(Count).getRequire(),lst.get(Count).getkType(),null,null,null);
                    break;
                case "A42":
                    CurrentFragment = new MXTuoJiaoDu();
                    CurrentFragment.sendData(lst.get(Count).getCompType(),lst.get(Count).getCompParam(),lst.get(Count).getCompRequire(),lst.get(Count).getRequire(),lst.get(Count).getkType(),null,null,null);
                    break;

                case "A53":
                    CurrentFragment = new MLiangjiaoqi();
                    CurrentFragment.sendData(lst.get(Count).getCompType(),lst.get(Count).getCompParam(),lst.get(Count).getCompRequire(),lst.get(Count).getRequire(),lst.get(Count).getkType(),null,null,null);
                    break;
                case "A48":
                    CurrentFragment = new MFenjiegongsi();
                    CurrentFragment.sendData(lst.get(Count).getCompType(),lst.get(Count).getCompParam(),lst.get(Count).getCompRequire(),lst.get(Count).getRequire(),lst.get(Count).getkType(),null,null,null);
                    break;
                case "A45":
                    switch (lst.get(Count).getCompType()){
                        case "0":
                            CurrentFragment = new MXianhoujisuan3();
                            CurrentFragment.sendData(lst.get(Count).getCompType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),lst.get(Count).getkType(),null,null,null);
                            break;
                        case "1":
                            CurrentFragment = new MXianhoujisuan4();
                            CurrentFragment.sendData(lst.get(Count).getCompType(), lst.get(Count).getCompParam(), lst.get(Count).getCompRequire(), lst.get(Count).getRequire(),lst.get(Count).getkType(),null,null,null);
                            break;
                    }
                    break;
                case "A56":
                    CurrentFragment = new MXuanZuobiao();
                    CurrentFragment.sendData(lst.get(Count).getCompType(),lst.get(Count).getCompParam(),lst.get(Count).getCompRequire(),lst.get(Count).getRequire(),lst.get(Count).getkType(),null,null,null);
                    break;
                case "A59":
                    CurrentFragment = new MPieCalculation();
                    CurrentFragment.sendData(lst.get(Count).getCompType(),lst.get(Count).getCompParam(),lst.get(Count).getCompRequire(),lst.get(Count).getRequire(),lst.get(Count).getkType(),null,null,null);
                    break;
                case "A60":
                    CurrentFragment = new MRecCalculation();
                    CurrentFragment.sendData(lst.get(Count).getCompType(),lst.get(Count).getCompParam(),lst.get(Count).getCompRequire(),lst.get(Count).getRequire(),lst.get(Count).getkType(),null,null,null);
                    break;
                case "A61":
                    CurrentFragment = new MRecCalculation();
                    CurrentFragment.sendData(lst.get(Count).getCompType(),lst.get(Count).getCompParam(),lst.get(Count).getCompRequire(),lst.get(Count).getRequire(),lst.get(Count).getkType(),null,null,null);
                    break;
                case "A18":
                    CurrentFragment = new MCirclePaint();
                    CurrentFragment.sendData(lst.get(Count).getCompType(),lst.get(Count).getCompParam(),lst.get(Count).getCompRequire(),lst.get(Count).getRequire(),lst.get(Count).getkType(),null,null,null);
                    break;
                case "A65":
                    CurrentFragment = new MMagnifyView();
                    CurrentFragment.sendData(lst.get(Count).getCompType(),lst.get(Count).getCompParam(),lst.get(Count).getCompRequire(),lst.get(Count).getRequire(),lst.get(Count).getkType(),null,null,null);
                    break;
                case "A14":
                    CurrentFragment = new MRulerView();
                    CurrentFragment.sendData(lst.get(Count).getCompType(),lst.get(Count).getCompParam(),lst.get(Count).getCompRequire(),lst.get(Count).getRequire(),lst.get(Count).getkType(),null,null,null);
                    break;
            }
            // Hands the total number of items and the current index to the base class before the
            // fragment is committed.
            SetCount(lst.size());
            SetCurrentCount(Count);
            // Throws NullPointerException when no branch above assigned a fragment and
            // CurrentFragment is still null. The method then ends in the catch before anything is
            // committed.
            CurrentFragment.sendPath(path);
            // Both a standard fade and custom slide animations are set on the same transaction for
            // the swap.
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ft.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_right_exit);

            // replace removes whatever fragment content_fl held, so each item, and each retry of
            // the same item, gets a newly built fragment.
            ft.replace(R.id.content_fl, CurrentFragment);

            // The callbacks are attached before commit, which only schedules the transaction, so
            // they are in place before the fragment's views exist.
            CurrentFragment.setCalculationInterface(new CalculationInterface() {
                @Override
                public void Calculation(boolean b, int type) {
                    Calculations(b, type);
                }
            });

            // The no-argument form always enables the submit control; the boolean form enables it
            // for true and disables it for false.
            CurrentFragment.setChangeBtnStatusInterfave(new ChangeBtnStatusInterface() {
                @Override
                public void BtnStatusChange() {
                    BtnStatueChange();
                }

                @Override
                public void BtnStatusChange(boolean change) {
                    if (change) {
                        BtnStatueChange();
                    } else {
                        BtnStatueUnChange();
                    }
                }
            });

            // Whatever type it receives, this callback enables the submit control.
            CurrentFragment.setChangeBtnStatusInterfave2(new ChangeBtnStatusInterface2() {
                @Override
                public void BtnStatusChange(int type) {
                    BtnStatueChange();
                }
            });
            ft.commit();
        }catch (Exception ex){

        }

    }

    /**
     * Shows the judgement for a fragment result and starts the matching reveal animation. type 1
     * is right or wrong depending on b. type 2 shows "完成" whatever b is. type 3 is right or wrong
     * with the next button relabelled. Each panel branch hides rl1, rl2 and rl3 so the animation
     * can reveal them one by one. Any other type, such as 4, changes nothing but still runs the
     * animation for the current BtnType.
     */
    public void Calculations(boolean b,int type){
            if (b && type == 1) {
                content_ll.setVisibility(View.VISIBLE);
                content_rl.setVisibility(View.VISIBLE);
                // Correct result: light green (qianlv) panel, the right icon, green button
                // borders, and the green judge background at 92 % opacity.
                content_ll.setBackgroundColor(getResources().getColor(R.color.qianlv));
                content_ll_iv.setImageResource(R.drawable.right);
                content_ll_rl2.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                // Only the type 1 branches store b as the redo button's tag, which Click reads.
                // Types 2 and 3 leave the tag from the latest type 1 result, or no tag at all.
                content_ll_rl2.setTag(b);
                content_ll_rl3.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                content_ll_tv2.setText("重做");
                content_ll_tv3.setText("下一题");
                content_ll_rl1.setVisibility(View.INVISIBLE);
                content_ll_rl3.setVisibility(View.INVISIBLE);
                content_ll_rl2.setVisibility(View.INVISIBLE);
                content_rl_iv.setBackgroundResource(R.drawable.judge_bg_green);
                content_rl_iv.setAlpha(0.92f);
                content_rl_tv1.setTextColor(getResources().getColor(R.color.titleSelect));
                content_rl_tv2.setTextColor(getResources().getColor(R.color.danlv));
                content_rl_tv1.setText("正确");
                // 答对
                vp.playSound(0);
            } else if (!b && type == 1) {
                content_ll.setVisibility(View.VISIBLE);
                content_rl.setVisibility(View.VISIBLE);
                // Wrong result: the same layout in pink (danfen), with the wrong icon, red borders
                // and the red judge background.
                content_ll.setBackgroundColor(getResources().getColor(R.color.danfen));
                content_ll_iv.setImageResource(R.drawable.wrong);
                content_ll_rl2.setBackgroundResource(R.drawable.titleredborder);
                content_ll_rl3.setBackgroundResource(R.drawable.titleredborder);
                content_ll_tv2.setText("重做");
                content_ll_rl2.setTag(b);
                content_ll_tv3.setText("下一题");
                content_ll_rl1.setVisibility(View.INVISIBLE);
                content_ll_rl3.setVisibility(View.INVISIBLE);
                content_ll_rl2.setVisibility(View.INVISIBLE);
                content_rl_iv.setBackgroundResource(R.drawable.judge_bg_red);
                content_rl_iv.setAlpha(0.92f);
                content_rl_tv1.setTextColor(getResources().getColor(R.color.red));
                content_rl_tv2.setTextColor(getResources().getColor(R.color.fenhong));
                content_rl_tv1.setText("错误");
                //答错
                vp.playSound(1);
            } else if (type == 2) {
                // In side mode a done result only plays the sound. The side panel keeps the icon
                // it was built with in SetParam2.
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
                    content_rl_iv.setAlpha(0.92f);
                    content_rl_tv1.setTextColor(getResources().getColor(R.color.titleSelect));
                    content_rl_tv2.setTextColor(getResources().getColor(R.color.danlv));
                    content_rl_tv1.setText("完成");
                    vp.playSound(0);
                } else {
                    vp.playSound(0);
                }
            } else if (b && type == 3) {
                // Arms the btn3 path; Click clears the flag on the next tap of a next button.
                Bbtn3 = true;
                content_ll.setVisibility(View.VISIBLE);
                content_rl.setVisibility(View.VISIBLE);
                content_ll.setBackgroundColor(getResources().getColor(R.color.qianlv));
                content_ll_iv.setImageResource(R.drawable.right);
                content_ll_rl2.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                content_ll_rl3.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                content_ll_tv2.setText("重做");
                // The only label change compared with type 1.
                content_ll_tv3.setText("其他分类");
                content_ll_rl1.setVisibility(View.INVISIBLE);
                content_ll_rl3.setVisibility(View.INVISIBLE);
                content_ll_rl2.setVisibility(View.INVISIBLE);
                content_rl_iv.setBackgroundResource(R.drawable.judge_bg_green);
                content_rl_iv.setAlpha(0.92f);
                content_rl_tv1.setTextColor(getResources().getColor(R.color.titleSelect));
                content_rl_tv2.setTextColor(getResources().getColor(R.color.danlv));
                content_rl_tv1.setText("正确");
                vp.playSound(0);
            } else if (!b && type == 3) {
                Bbtn3 = true;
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
                content_rl_iv.setAlpha(0.92f);
                content_rl_tv1.setTextColor(getResources().getColor(R.color.red));
                content_rl_tv2.setTextColor(getResources().getColor(R.color.fenhong));
                content_rl_tv1.setText("错误");
                vp.playSound(1);
            }

            // Bottom mode animates content_rl and content_ll; side mode animates the side panel.
            if(BtnType==1){
                JudgeAnimation();
            }else{
                JudgeAnimation2();
            }
    }

    /**
     * Enables the submit control for the current BtnType and sets its click handler. A tap greys
     * out and disables the control, then calls makeCalculate on the fragment; the result can come
     * back through the CalculationInterface set in changeFrag. The mode is read when this method
     * runs, not when the tap happens.
     */
    public void BtnStatueChange() {
        if(BtnType==1){
            layout_Button.setEnabled(true);
            layout_Button.setBackgroundResource(R.drawable.bijiaoqi7titleselectw);
            layout_Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The enabled check, together with the disable below, lets only the first tap
                    // through until this method runs again.
                    if(layout_Button.isEnabled()){
                        layout_Button.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
                        layout_Button.setEnabled(false);
                        // Bottom mode passes Count + 1 to the base class's SetCurrentCount at
                        // submit time, while Count itself changes only on a next tap. The side
                        // branch below has no such step.
                        SetCurrentCount(Count+1);
                        // When latestFragment is set, it takes over as CurrentFragment, so it is
                        // the one that receives makeCalculate.
                        if(latestFragment!=null){
                            CurrentFragment=latestFragment;
                        }
                        CurrentFragment.makeCalculate();
                    }

                }
            });
        }else{
            btnSubmit.setEnabled(true);
            btnSubmit.setBackgroundResource(R.drawable.bijiaoqi7titleselectw);
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(btnSubmit.isEnabled()){
                        btnSubmit.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
                        btnSubmit.setEnabled(false);
                        // The side submit also disappears; ShowAnimotion2 brings it back for the
                        // next or retried item.
                        btnSubmit.setVisibility(View.GONE);
                        if(latestFragment!=null){
                            CurrentFragment=latestFragment;
                        }
                        CurrentFragment.makeCalculate();
                    }

                }
            });
        }

    }

    /**
     * Disables and greys out the submit control of the current mode without touching its click
     * handler; the handler's isEnabled check then ignores taps.
     */
    public void BtnStatueUnChange() {
        if(BtnType==1){
            layout_Button.setEnabled(false);
            layout_Button.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
        }else{
            btnSubmit.setEnabled(false);
            btnSubmit.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);

        }
    }

    /**
     * Reveals the side judgement. content_biao_ll_ll slides in from 243 dp and content_biao_ll_ll2
     * from 77 dp to the right, over 300 ms. After that, the buttons arrive one by one: each moves
     * from 18 dp to -3 dp in time ms, settles to 0 in 10 ms, then a 200 ms still pause follows.
     * With time at 50, rl3 lands about 360 ms after the start, rl2 about 620 ms and rl1 about 880
     * ms. The click handlers are attached as rl1's move ends, about 870 ms in.
     */
    @Override
    void JudgeAnimation2() {
        Animation a1=new TranslateAnimation(DisplayUtil.dip2px(mContext, 243f), 0, DisplayUtil.dip2px(mContext,0), 0);
        a1.setDuration(300);
        content_biao_ll_ll.startAnimation(a1);
        Animation a2=new TranslateAnimation(DisplayUtil.dip2px(mContext, 77f), 0, DisplayUtil.dip2px(mContext,0), 0);
        a2.setDuration(300);
        content_biao_ll_ll2.startAnimation(a2);

        // a3, a4 and a5 are the three button moves, a6 to a8 their 10 ms settles, and a9 and a10
        // the 200 ms pauses between buttons.
        Animation a3 = new TranslateAnimation(DisplayUtil.dip2px(mContext, 18f), DisplayUtil.dip2px(mContext,-3f), DisplayUtil.dip2px(mContext,0), DisplayUtil.dip2px(mContext,0));
        a3.setDuration(time);
        Animation a4 = new TranslateAnimation(DisplayUtil.dip2px(mContext,18),DisplayUtil.dip2px(mContext, -3f), DisplayUtil.dip2px(mContext,0),DisplayUtil.dip2px(mContext,0));
        a4.setDuration(time);
        Animation a5 = new TranslateAnimation(DisplayUtil.dip2px(mContext,18),DisplayUtil.dip2px(mContext, -3f),DisplayUtil.dip2px(mContext,0),DisplayUtil.dip2px(mContext,0));
        a5.setDuration(time);

        Animation a6=new TranslateAnimation(DisplayUtil.dip2px(mContext,-3),0,DisplayUtil.dip2px(mContext,0),DisplayUtil.dip2px(mContext,0));
        a6.setDuration(10);
        Animation a7=new TranslateAnimation(DisplayUtil.dip2px(mContext,-3),0,DisplayUtil.dip2px(mContext,0),DisplayUtil.dip2px(mContext,0));
        a7.setDuration(10);
        Animation a8=new TranslateAnimation(DisplayUtil.dip2px(mContext,-3),0,DisplayUtil.dip2px(mContext,0),DisplayUtil.dip2px(mContext,0));
        a8.setDuration(10);
        Animation a9=new TranslateAnimation(0,0,0,DisplayUtil.dip2px(mContext,0));
        a9.setDuration(200);
        Animation a10=new TranslateAnimation(0,0,0,DisplayUtil.dip2px(mContext,0));
        a10.setDuration(200);
        Animation a11=new TranslateAnimation(0,0,0,DisplayUtil.dip2px(mContext,0));
        a11.setDuration(200);
        a1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content_biao_ll_ll.setVisibility(View.VISIBLE);
                content_biao_ll_ll2.setVisibility(View.VISIBLE);
                content_biao_ll_ll2_rl3.setVisibility(View.VISIBLE);
                // rl3, the icon, goes first; rl2 and rl1 follow through the chain below.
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
                // Each step hands over to the next in its end callback. a3 passes to the 10 ms
                // settle a6, which passes to the 200 ms pause a9.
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
                // Once the pause has ended, the redo button rl2 appears and starts its own move.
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
                // Last in the chain: the next button rl1 appears only after rl2 has settled and
                // paused.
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
                content_biao_ll_ll2_rl1.setOnClickListener(new Click());
                content_biao_ll_ll2_rl2.setOnClickListener(new Click());
                // Schedules the auto-hide of the result column 2 s after the buttons become
                // tappable. DisapperAnimation cancels it if a button is tapped first.
                handler.postDelayed(runnable,2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Bottom-mode counterpart of JudgeAnimation2, using vertical moves. content_rl rises from 243
     * dp and content_ll from 77 dp over 300 ms. Then content_ll_rl1, rl2 and rl3 drop in one by
     * one with the same 18 to -3 dp move, 10 ms settle and 200 ms pause. rl3 and rl2 become
     * tappable as rl3's move ends. The auto-hide posted at that moment slides content_rl back down
     * 243 dp after 2000 ms and leaves content_ll and its buttons in place.
     */
    @Override
    void JudgeAnimation() {
        Animation a1 = new TranslateAnimation(0, 0, DisplayUtil.dip2px(mContext, 243), 0);
        a1.setDuration(300);
        Animation a2 = new TranslateAnimation(0, 0, DisplayUtil.dip2px(mContext, 77), 0);
        a2.setDuration(300);
        Animation a3 = new TranslateAnimation(0, 0, DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, -3f));
        a3.setDuration(time);
        Animation a4 = new TranslateAnimation(0, 0, DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, -3));
        a4.setDuration(time);
        Animation a5 = new TranslateAnimation(0, 0, DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, -3));
        a5.setDuration(time);

        Animation a6 = new TranslateAnimation(0, 0, DisplayUtil.dip2px(mContext, -3), DisplayUtil.dip2px(mContext, 0));
        a6.setDuration(10);
        Animation a7 = new TranslateAnimation(0, 0, DisplayUtil.dip2px(mContext, -3), DisplayUtil.dip2px(mContext, 0));
        a7.setDuration(10);
        Animation a8 = new TranslateAnimation(0, 0, DisplayUtil.dip2px(mContext, -3), DisplayUtil.dip2px(mContext, 0));
        a8.setDuration(10);
        Animation a9 = new TranslateAnimation(0, 0, 0, DisplayUtil.dip2px(mContext, 0));
        a9.setDuration(200);
        Animation a10 = new TranslateAnimation(0, 0, 0, DisplayUtil.dip2px(mContext, 0));
        a10.setDuration(200);
        Animation a11 = new TranslateAnimation(0, 0, 0, DisplayUtil.dip2px(mContext, 0));
        a11.setDuration(200);

        // content_rl starts first, and content_ll's slide a2 starts at the end of the method, so
        // both 300 ms slides run together.
        content_rl.startAnimation(a1);
        a1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The bottom order is rl1, rl2, rl3, the reverse of the side panel's rl3, rl2,
                // rl1.
                content_ll_rl1.setVisibility(View.VISIBLE);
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
                // Only rl3 and rl2 get handlers; Click routes their taps by view id.
                content_ll_rl3.setOnClickListener(new Click());
                content_ll_rl2.setOnClickListener(new Click());
                handler.postDelayed(runnable,2000);
            }
        
            @Override
            public void onAnimationRepeat(Animation animation) {
        
            }
        });

        content_ll.startAnimation(a2);
    }
                
    /**
     * Hides the judgement and continues. type 1 posts Next, type 3 shows the submit control again
     * for the same item, and any other type, such as 2, posts Retry. The pending auto-hide is
     * cancelled first. Bottom mode slides content_rl 243 dp down if it is still visible and
     * content_ll 77 dp down. Side mode slides the two side columns right by the same amounts. The
     * next step runs when the 300 ms slide of content_ll or content_biao_ll_ll2 ends.
     */
    void DisapperAnimation(final int type, boolean b) {
        if (BtnType == 1) {
            layout_Button.setVisibility(View.INVISIBLE);

            // Cancelling here keeps the auto-hide from sliding content_rl again after the panel
            // has gone or a new item is showing.
            handler.removeCallbacks(runnable);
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
                

                // content_ll is always slid away, whether visible or not, because its end callback
                // carries the next step.
                Animation a2 = new TranslateAnimation(0, 0, 0, DisplayUtil.dip2px(mContext, 77));
                a2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        content_ll.setVisibility(View.INVISIBLE);
                        // 1 下一个  2 重做
                        if (type == 1) {
                            // Posted rather than called, so Next runs after this callback returns
                            // and after the Count++ that Click performs right after starting this
                            // animation.
                            handler.post(Next);
                        } else if (type == 3){
                            // The item stays the same. The fragment has already been notified
                            // through btn3, and only the submit control comes back.
                            ShowAnimotion1(BtnType);
                        }else {
                            handler.post(Retry);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                a2.setDuration(300);
                content_ll.startAnimation(a2);


        } else {
            content_biao_ll_ll2.setVisibility(View.INVISIBLE);
            handler.removeCallbacks(runnable);
            if (content_biao_ll_ll.getVisibility() == View.VISIBLE) {
                Animation a1 = new TranslateAnimation(0,DisplayUtil.dip2px(mContext, 243), 0,DisplayUtil.dip2px(mContext, 0));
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
            Animation a2 = new TranslateAnimation(0, DisplayUtil.dip2px(mContext, 77),0,DisplayUtil.dip2px(mContext, 0));
            a2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    content_biao_ll_ll2.setVisibility(View.INVISIBLE);
                    // 1 下一个  2 重做
                    if (type == 1) {
                        handler.post(Next);
                    } else if (type == 3){
                        // Side mode re-runs ShowAnimotion2, which makes btnSubmit visible again
                        // after its tap set it to GONE.
                        ShowAnimotion2(BtnType);
                    }else {
                        handler.post(Retry);
                    }
                    // The side buttons are hidden again so the next JudgeAnimation2 can reveal
                    // them in order.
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
             * Registers the listener that Click notifies when a next button is tapped after a type
             * 3 result. It has to be set before such a tap, because Click calls btn3.btn3Click()
             * directly.
             */
            public void SetBtn3ClickListener(Btn3ClickInterface B) {
                this.btn3 = B;
            }

            public void SetBjq5DisListener(Bjq5TextDisInterface B) {
                this.bjq5 = B;
            }


            /**
             * Static, so the listener is shared by all instances of this activity.
             */
            public static void setTakeText(TakeText takeText1){
                takeText=takeText1;
            }


            /**
             * Shows a ConfirmDialog for a result instead of the animated panel; touching outside
             * does not dismiss it. Positive raises Count and builds the next item, and finishes
             * the activity once Count reaches lst.size(). Negative rebuilds the current item.
             * CurrentFragment is cleared first, so an item that matches no branch ends in
             * changeFrag's catch rather than recommitting the old fragment.
             */
            void ShowRight(int type, boolean reuslt) {
                ConfirmDialog d = new ConfirmDialog(this);
                d.setCanceledOnTouchOutside(false);
                d.setType(type, reuslt);
                d.setDialogClick(new DialogClickInterFace() {
                    @Override
                    public void Positive() {
                        Count++;
                        // Count reaching lst.size() means the last item is done; for example, with
                        // 10 items, a Count of 10 closes the activity.
                        if (Count < lst.size()) {
                            CurrentFragment = null;
                            changeFrag(0);
                        } else {
                            CurrentFragment = null;
                            finish();
                        }

                    }

                    @Override
                    public void Negative() {
                        changeFrag(0);
                    }
                });

                d.show();
            }


        /**
         * Runs after a next tap, with Count already raised by Click. It records the progress
         * through addCJ and calls FileUtils.createTempChengjiFile. If items remain, it builds the
         * item at Count and brings the submit control back. Past the last item, it asks
         * mainTitleInterface for the next lesson and opens CompleteUnit. With no interface or no
         * next lesson, the screen stays on the finished item with no submit control shown.
         */
        Runnable Next = new Runnable() {
            @Override
            public void run() {
                try{
                    // Progress is a float division. After 3 of 10 items, Count is 3 and ratio is
                    // 0.3, so "0.3@8@123" is passed to addCJ. An empty lst gives NaN or Infinity
                    // rather than an exception, and any failure in addCJ is ignored.
                    float ratio=(float)Count/lst.size();
                    i_chengji.addCJ(lessonid, uid, ratio+"@8@123");
                }catch (Exception ex){

                }
                FileUtils.createTempChengjiFile();
                if (Count < lst.size()) {
                    changeFrag(0);
                    // changeFrag has just set BtnType for the new item, so the matching slide-in
                    // runs here. For a side item, siderSubmit inside changeFrag has already
                    // started ShowAnimotion2 once.
                    if(BtnType==1){
                        ShowAnimotion1(BtnType);
                    }else{
                        ShowAnimotion2(BtnType);
                    }
                } else if(mainTitleInterface!=null){
                        ClassBeans.DetailClassBean detailClassBean1=mainTitleInterface.nextPageData();
                        if(detailClassBean1!=null){
                            Bundle bundle=new Bundle();
                            // Passes the finished lesson and the next one to CompleteUnit under
                            // "currentdata" and "nextdata" with request code 13, then finishes
                            // this screen.
                            Intent intent=new Intent(title.this, CompleteUnit.class);
                            bundle.putSerializable("currentdata", detailClassBean);
                            bundle.putSerializable("nextdata",detailClassBean1);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 13);
                            finish();
                        }
                }
            }
        };


        /**
         * Rebuilds the current item from scratch without changing Count, so the redo starts with a
         * new fragment, then shows the submit control for its mode.
         */
        Runnable Retry = new Runnable() {
            @Override
            public void run() {
                changeFrag(0);
                if(BtnType==1){
                    ShowAnimotion1(BtnType);
                }else{
                    ShowAnimotion2(BtnType);
                }

            }
        };

            /**
             * Auto-hide for the result part of the judge panel. Over 300 ms through
             * AnimationUtils, it moves content_rl down 243 dp, or content_biao_ll_ll 243 dp to the
             * right in side mode. It is posted 2000 ms after the buttons become tappable and
             * cancelled by DisapperAnimation.
             */
            Runnable runnable=new Runnable() {
                @Override
                public void run() {
                    if (BtnType == 1){
                        AnimationUtils.Animation(0,0,0,DisplayUtil.dip2px(mContext,243f),300,content_rl);
                    }else {
                        AnimationUtils.Animation(0,DisplayUtil.dip2px(mContext,243f),0,DisplayUtil.dip2px(mContext,0f),300,content_biao_ll_ll);

                    }

                }


            };

            /**
             * Main-thread handler, created along with the activity, and used here for post,
             * postDelayed and removeCallbacks; handleMessage adds nothing to the default.
             */
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                }
            };


            /**
             * Handles taps on the judge panel buttons of both modes, by view id. A next button
             * advances, or notifies btn3 while Bbtn3 is set, and a redo button retries. An
             * advancing next button and a redo button are disabled on tap until changeFrag enables
             * them again, so a second tap cannot start another transition.
             */
            class Click implements View.OnClickListener {

                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.content_rl_ll_rl3:
                            if (!Bbtn3) {
                                // DisapperAnimation starts before Count++, but it posts Next only
                                // when its 300 ms slide ends, so Next already sees the raised
                                // Count. For example, 4 becomes 5 and Next builds item 5.
                                DisapperAnimation(1, true);
                                Count++;
                                content_ll_rl3.setEnabled(false);
                            } else {
                                // Cleared before btn3 is notified, so the following result decides
                                // again whether the button advances.
                                Bbtn3 = false;
                                btn3.btn3Click();
                                DisapperAnimation(3, true);
                            }
                            break;
                        case R.id.content_rl_ll_rl2:
                            // The tag holds the result stored by Calculations for a type 1
                            // result; a "完成" (type 2) result stores none and counts as done.
                            boolean b = !Boolean.FALSE.equals(view.getTag());
                            DisapperAnimation(2, b);
                            content_ll_rl2.setEnabled(false);
                            break;
                        case R.id.content_biao_ll_ll2_rl1:
                            // Side-mode twin of the bottom next button, with the same Bbtn3 switch
                            // and the same order of DisapperAnimation and Count++.
                            if (!Bbtn3) {
                                DisapperAnimation(1, true);
                                Count++;
                                content_biao_ll_ll2_rl1.setEnabled(false);
                            } else {
                                Bbtn3 = false;
                                btn3.btn3Click();
                                DisapperAnimation(3, true);
                            }
                            break;
                        case R.id.content_biao_ll_ll2_rl2:
                            // The side redo passes true and reads no tag, because no result is
                            // stored on the side buttons.
                            DisapperAnimation(2, true);
                            content_biao_ll_ll2_rl2.setEnabled(false);
                            break;
                    }

                }
                
            }

    /**
     * Handles the title back arrow the same way as the back key: uid goes back to
     * MainActivity.MainActivity_2, RESULT_OK is set and the activity finishes, unless the first
     * call throws.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                try{
                    MainActivity.MainActivity_2.setUid(uid);
                    Intent it=new Intent();
                    setResult(RESULT_OK,it);
                    finish();
                }catch (Exception ex){

                }
                break;
                
            }

    }
}
