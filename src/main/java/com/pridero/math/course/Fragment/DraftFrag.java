/*
 * Builds a scratch-pad screen for a three-number addition or subtraction question. A row at the
 * top shows or collects the equation, a full-size ImageView in the middle takes finger drawing
 * into a bitmap, and a bar at the bottom holds a demonstration button plus pencil, eraser and
 * clear tools. sendData must run before onCreateView, because the row builders and the checks read
 * the arrays it splits from the content string: Type 3 shows the numbers and the sign and asks
 * only for the answer, and any other Type builds empty boxes for every number, sign and the
 * answer. The bitmap is created, or taken back from the hosting title activity, on the first
 * global layout, and every stroke stores it back there. Tapping a box shows the popup under it,
 * text arriving through the SymbolTextInterface callback fills the box whose id selectID holds,
 * and makeCalculate reports the verdict to the activity's Calculations.
 */
package com.pridero.math.course.Fragment;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Activity.title;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class DraftFrag extends BaseFragment {
    /**
     * relativeLayout fills ll_content and holds three bands: relativeLayout_top for the equation
     * row and close button, relativeLayout_center for the drawing surface, and
     * relativeLayout_bottom for the demo button and tools.
     */
    RelativeLayout relativeLayout, relativeLayout_bottom, relativeLayout_center, relativeLayout_top;
    /**
     * The drawing surface that shows baseBitmap; the view builders declare local ImageViews of the
     * same name for icons, and those locals do not touch this field.
     */
    ImageView iv;
    /**
     * Views of the equation row: tv1, tv3 and tv5 hold the numbers, tv2 and tv4 the signs, tv6 the
     * equals sign and tv7 the answer. Ids 1 to 7 are set on them (AddCenter4 leaves tv6 without
     * one) so ll.findViewById(selectID) can reach them.
     */
    TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;
    /**
     * Path received through sendPath and handed on unchanged to the JiaFaFrag3 and
     * DemonstrationFrag this screen opens.
     */
    String paths;
    /**
     * Set by SetType; the value 1 makes the first layout reuse the activity's stored bitmap. This
     * is a different field from Type below, which differs only in case and comes from sendData.
     */
    int type;
    LinearLayout ll;
    /**
     * Shared by the touch listener and the tool buttons: llclick changes its color and width, and
     * touch draws with whatever it holds at that moment.
     */
    Paint paint;
    /**
     * Draws into baseBitmap; it is rebuilt each time baseBitmap is replaced, on first layout and
     * on clear, so strokes land in the bitmap being shown.
     */
    Canvas canvas;
    private Bitmap baseBitmap;
    /**
     * rawContent split at ':'. For Type 3, field 0 holds the numbers and field 2 the sign; for
     * Type 4, field 1 holds the numbers and field 3 the sign pattern.
     */
    String[] compRequire;
    /**
     * The given numbers as strings. Contrast blanks the entries it matches, so it re-splits this
     * array from compRequire before each check.
     */
    String[] compRequire1;
    String rawContent;
    /**
     * Question kind from sendData: 3 selects the fixed-number row and the arithmetic check in
     * makeCalculate, any other value the editable row, and 4 the Contrast check.
     */
    int Type;
    /**
     * Type 4 only: the two required signs, read in Contrast as compRequire2[0] and
     * compRequire2[1].
     */
    String[] compRequire2;
    /**
     * Background color of baseview, read on first layout; reset paints the bars of unselected
     * tools with it so they blend into the background.
     */
    int color;
    /**
     * Screen position of the tapped box, kept in a field because the nested layout listeners in
     * click read it after onClick has returned.
     */
    int[] location;
    /**
     * Given numbers matched by the entered ones during Contrast; emptied at the start of every
     * check.
     */
    List<String> lst = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        hideTheTop();
        // Pencil settings; llclick sets the same color and width again when the pencil tool is
        // picked.
        paint = new Paint();
        paint.setStrokeWidth(16);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.BLACK);

        relativeLayout = new RelativeLayout(mContext);
        ll_content.addView(relativeLayout);

        relativeLayout_bottom = new RelativeLayout(mContext);
        relativeLayout_center = new RelativeLayout(mContext);
        relativeLayout_top = new RelativeLayout(mContext);
        relativeLayout.addView(relativeLayout_bottom);
        relativeLayout.addView(relativeLayout_center);
        relativeLayout.addView(relativeLayout_top);
        // These ids let SetParams place the center band below the top band and above the bottom
        // band; RelativeLayout resolves them among the center band's siblings.
        relativeLayout_top.setId(R.id.index);
        relativeLayout_bottom.setId(R.id.index1);

        SetParams();
        // Type has to be set by sendData before this point, and the chosen builder also reads
        // compRequire and compRequire1.
        if (Type == 3) {
            AddViewtv();
        } else {
            AddCenter4();
        }
        AddViewCenter();
        AddViewBottom();
        showPopup(1, 1, POPUP_UP);

        // The bitmap needs the ImageView's size, which is 0 before layout, and Bitmap.createBitmap
        // rejects a zero width or height, so the bitmap is built here. The listener stays
        // registered, and befirst limits its body to the first call.
        baseview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (befirst) {
                    befirst = false;
                    Log.e(TAG, "onGlobalLayout: " + iv.getWidth());

                    boolean b = false;//是否生成新的位图
                    // With type 1 the drawing that earlier strokes stored in the activity is taken
                    // back; a fresh bitmap is made only when none is stored, and b records that
                    // case.
                    if (type == 1) {
                        baseBitmap = ((title) getActivity()).bitmap;
                        if (baseBitmap == null) {
                            b = true;
                            baseBitmap = Bitmap.createBitmap(iv.getWidth(), iv.getHeight(), Bitmap.Config.ARGB_8888);
                        }
                    } else {
                        // Any other type starts from a blank bitmap and ignores any drawing stored
                        // in the activity.
                        baseBitmap = Bitmap.createBitmap(iv.getWidth(), iv.getHeight(), Bitmap.Config.ARGB_8888);
                    }
                    canvas = new Canvas(baseBitmap);
                    Log.e(TAG, "onGlobalLayout: " + ((title) getActivity()).Jiafa3toolParam);
                    // The GetBitMap picture is scaled into a fixed box from 15 to 178 dp across
                    // and from 150 to 270 dp down, the same box the clear tool uses.
                    Bitmap bm = GetBitMap(((title) getActivity()).Jiafa3toolParam);
                    // The picture is drawn only into a newly made bitmap; a bitmap taken back from
                    // the activity is used as stored.
                    if (type != 1) {//不是从检验界面过来
                        canvas.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), new Rect(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 150), DisplayUtil.dip2px(mContext, 178), DisplayUtil.dip2px(mContext, 270)), paint);
                    } else {//从检验界面过来
                        if (b) {
                            canvas.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), new Rect(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 150), DisplayUtil.dip2px(mContext, 178), DisplayUtil.dip2px(mContext, 270)), paint);
                        }
                    }
                    iv.setImageBitmap(baseBitmap);
                    // Requires baseview's background to be a ColorDrawable; otherwise the cast
                    // throws ClassCastException.
                    color = ((ColorDrawable) baseview.getBackground()).getColor();
                }
            }
        });
        return baseview;
    }

    /**
     * Guards the first-layout setup. Nothing in this class sets it back to true, so the bitmap
     * setup runs once per DraftFrag instance.
     */
    boolean befirst = true;
    boolean CanWrite = true;

    /**
     * Freehand drawing on iv: each move event draws a segment from the last point to the current
     * one, so a stroke is a chain of short lines.
     */
    class touch implements View.OnTouchListener {
        float startX, startY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Start of a stroke; nothing is drawn until the first move.
                    startX = event.getX();
                    startY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float endX = event.getX();
                    float endY = event.getY();
                    // Touch coordinates are used directly as bitmap pixels, which lines up when
                    // the bitmap has iv's size, as one created in onGlobalLayout does.
                    canvas.drawLine(startX, startY, endX, endY, paint);
                    // The dot at each end point is drawn at width 10, then the tool's width is
                    // restored before the next segment.
                    float toolWidth = paint.getStrokeWidth();
                    paint.setStrokeWidth(10);
                    canvas.drawPoint(endX, endY, paint);
                    paint.setStrokeWidth(toolWidth);
                    // The end point becomes the start of the next segment.
                    startX = endX;
                    startY = endY;
                    // Each move refreshes the image and stores the bitmap in the activity, so a
                    // later DraftFrag with type 1 can show the drawing again.
                    iv.setImageBitmap(baseBitmap);
                    ((title) getActivity()).bitmap = baseBitmap;
                    break;
            }
            return true;
        }
    }

    /**
     * Builds the Type 3 row: the three given numbers and their sign as fixed text, an equals sign,
     * and one bordered answer box with id 70 that opens the popup. It reads compRequire1[0..2] and
     * compRequire[2].
     */
    void AddViewtv() {
        ll = new LinearLayout(mContext);
        relativeLayout_top.addView(ll);

        // Close button at the top right; its click replaces this screen with a JiaFaFrag3 that
        // gets the same path and type 1.
        ImageView iv = new ImageView(mContext);
        iv.setImageResource(R.drawable.mb_close);
        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        lp_iv.setMargins(0, DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0);
        lp_iv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv.setLayoutParams(lp_iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JiaFaFrag3 jiaFaFrag3 = new JiaFaFrag3();
                jiaFaFrag3.sendPath(paths);
                Log.e(TAG, "onClick: paths" + paths);
                jiaFaFrag3.setType(1);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);//替换后先隐藏后显示
                ft.replace(R.id.content_fl, jiaFaFrag3).commit();
            }
        });
        relativeLayout_top.addView(iv);
        ll.setId(R.id.index1);

        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(WRAP_CONTENT, DisplayUtil.dip2px(mContext, 48));
        lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 40), 0, 0);
        lp_ll.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        // lp_tv centers the numbers vertically; lp_tv2 also adds 10 dp on both sides of each sign.
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp_tv.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp_tv2.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
        lp_tv2.gravity = Gravity.CENTER_VERTICAL;

        //第一个数
        tv1 = new TextView(mContext);//第一个数
        tv1.setLayoutParams(lp_tv);
        tv1.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv1.setTextSize(24);
        TextPaint tp1 = tv1.getPaint();
        tp1.setFakeBoldText(true);
        ll.addView(tv1);
        tv1.setText(compRequire1[0]);
        //符号框
        tv2 = new TextView(mContext);//运算符号+-
        tv2.setLayoutParams(lp_tv2);
        tv2.setTextSize(24);
        tv2.setTextColor(getResources().getColor(R.color.suanzhunum));
        TextPaint tp2 = tv2.getPaint();
        tp2.setFakeBoldText(true);
        ll.addView(tv2);
        // Placeholder; it is overwritten below with compRequire[2], as is tv4.
        tv2.setText("+");
        //第二个数
        tv3 = new TextView(mContext);//第2个数
        tv3.setLayoutParams(lp_tv);
        tv3.setTextSize(24);
        tv3.setTextColor(getResources().getColor(R.color.suanzhunum));
        TextPaint tp3 = tv3.getPaint();
        tp3.setFakeBoldText(true);
        ll.addView(tv3);
        tv3.setText(compRequire1[1]);
        //符号框
        tv4 = new TextView(mContext);//运算符号+-
        tv4.setLayoutParams(lp_tv2);
        tv4.setTextSize(24);
        tv4.setTextColor(getResources().getColor(R.color.suanzhunum));
        TextPaint tp4 = tv4.getPaint();
        tp4.setFakeBoldText(true);
        ll.addView(tv4);
        tv4.setText("+");
        //第三个数
        tv5 = new TextView(mContext);//第3个数
        tv5.setLayoutParams(lp_tv);
        tv5.setTextSize(24);
        tv5.setTextColor(getResources().getColor(R.color.suanzhunum));
        TextPaint tp5 = tv5.getPaint();
        tp5.setFakeBoldText(true);
        ll.addView(tv5);
        tv5.setText(compRequire1[2]);
        //符号框
        tv6 = new TextView(mContext);//运算符号+-
        tv6.setLayoutParams(lp_tv2);
        tv6.setTextSize(24);
        tv6.setTextColor(getResources().getColor(R.color.suanzhunum));
        TextPaint tp6 = tv6.getPaint();
        tp6.setFakeBoldText(true);
        ll.addView(tv6);
        tv6.setText("=");
        RelativeLayout rl = new RelativeLayout(mContext);
        rl.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
        rl.setLayoutParams(lp_rl);
        tv7 = new TextView(mContext);//答案
        RelativeLayout.LayoutParams lp_tv7 = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp_tv7.addRule(RelativeLayout.CENTER_IN_PARENT);

        rl.addView(tv7);
        // With id 70, click computes selectID = 70 / 10 = 7, which is the id of tv7 inside this
        // box.
        rl.setId(70);
        tv7.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv7.setLayoutParams(lp_tv7);
        tv7.setTextSize(24);
        tv7.getPaint().setFakeBoldText(true);
        ll.addView(rl);
        tv7.setText("");
        rl.setOnClickListener(new click());

        //第一个数
        tv1.setId(1);//第1个数
        tv2.setId(2);//运算符号
        tv3.setId(3);//第2个数
        tv4.setId(4);//运算符号
        tv5.setId(5);//第3个数
        tv6.setId(6);//运算符号=
        tv7.setId(7);//答案

        // Both signs take compRequire[2], so a Type 3 question uses one sign twice, as in 7 + 5 +
        // 3.
        tv1.setText(compRequire1[0]);
        tv2.setText(compRequire[2]);
        tv3.setText(compRequire1[1]);
        tv4.setText(compRequire[2]);
        tv5.setText(compRequire1[2]);

        // Text from the popup goes to the view with id selectID inside ll; in this row only tv7
        // can be selected, since 70 is the only clickable box. The activity then runs
        // BtnStatueChange and records this fragment as CurrentFragment.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String text) {
                ((TextView) ll.findViewById(selectID)).setText(text);
                ((title) getActivity()).BtnStatueChange();
                ((title) getActivity()).CurrentFragment = DraftFrag.this;
            }
        });
    }

    /**
     * Shows the input popup under a tapped box. Box ids are ten times the ids of their TextViews,
     * so dividing by 10 gives the view to fill: box 30 gives selectID 3, which is tv3.
     */
    class click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            NumCount = 3;
            selectID = v.getId() / 10;
            // Boxes 20 and 40 are the sign boxes and call showPopup with a first argument of 2;
            // number and answer boxes use 1.
            if (selectID == 2 || selectID == 4) {
                showPopup(2, 1, POPUP_UP);
            } else {
                showPopup(1, 1, POPUP_UP);
            }
            location = new int[2];
            v.getLocationOnScreen(location);
            // The first showing uses whatever popwidth holds from earlier, because this popup's
            // width is not known yet. It is placed at x = the box's left edge minus popwidth and y
            // = the box's top plus 51 dp.
            pw.showAtLocation(ll_content, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed at once, so this listener runs a single time; each tap registers a
                    // new one.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Once the popup is measured, half its width centers it on the box's left
                    // edge. With the box at x 300 and a 200 px popup, popwidth is 100 and the
                    // popup is shown again at x 200.
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    // PopupWindow.showAtLocation does nothing while the popup is showing, so it is
                    // dismissed first and then shown at the corrected x.
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] location2 = new int[2];
                            // Reads the popup's actual screen position, which can differ from the
                            // requested x if the window was moved to keep it on screen.
                            popupview.getLocationOnScreen(location2);
                            // Passes the box's offset from the popup's left edge plus 20 dp; in
                            // the example above that is 300 - 200 = 100 px plus 20 dp.
                            ChangeSanjiao(location[0] - location2[0] + DisplayUtil.dip2px(mContext, 20));
                        }
                    });
                }
            });
        }
    }

    /**
     * Builds the editable row used for any Type other than 3: tappable boxes for three numbers and
     * two signs, a fixed equals sign and a tappable answer box. Box ids 10 to 50 and 70 are ten
     * times the ids of their TextViews, and the boxes start empty because nothing is read from
     * compRequire here.
     */
    void AddCenter4() {
        ImageView iv = new ImageView(mContext);
        iv.setImageResource(R.drawable.mb_close);
        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        lp_iv.setMargins(0, DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0);
        lp_iv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv.setLayoutParams(lp_iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JiaFaFrag3 jiaFaFrag3 = new JiaFaFrag3();
                jiaFaFrag3.sendPath(paths);
                Log.e(TAG, "onClick: paths" + paths);
                jiaFaFrag3.setType(1);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);//替换后先隐藏后显示
                ft.replace(R.id.content_fl, jiaFaFrag3).commit();
            }
        });
        // The close button is added after ll, so it is drawn on top of the row where the two
        // overlap.
        ll = new LinearLayout(mContext);
        relativeLayout_top.addView(ll);
        ll.setId(R.id.index1);
        relativeLayout_top.addView(iv);

        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(WRAP_CONTENT, DisplayUtil.dip2px(mContext, 48));
        lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 40), 0, 0);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));

        // Sign boxes are 30 dp circles with 10 dp on each side, while number and answer boxes are
        // 48 dp squares.
        LinearLayout.LayoutParams lp_rl2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        lp_rl2.gravity = Gravity.CENTER_VERTICAL;
        lp_rl2.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);

        // One centering LayoutParams object is shared by five TextViews, each inside its own box.
        RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
        //第一个数
        RelativeLayout rl1 = new RelativeLayout(mContext);//第1个数框
        rl1.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl1.setLayoutParams(lp_rl);
        rl1.setOnClickListener(new click());
        rl1.setId(10);

        RelativeLayout rl2 = new RelativeLayout(mContext);//运算符号框
        rl2.setBackgroundResource(R.drawable.circle_w1_5e5e5e);
        rl2.setLayoutParams(lp_rl2);
        rl2.setOnClickListener(new click());
        rl2.setId(20);

        //第二个数
        RelativeLayout rl3 = new RelativeLayout(mContext);//第2个数框
        rl3.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl3.setLayoutParams(lp_rl);
        rl3.setOnClickListener(new click());
        rl3.setId(30);

        RelativeLayout rl4 = new RelativeLayout(mContext);//运算符号框
        rl4.setBackgroundResource(R.drawable.circle_w1_5e5e5e);
        rl4.setLayoutParams(lp_rl2);
        rl4.setOnClickListener(new click());
        rl4.setId(40);

        //第三个数
        RelativeLayout rl5 = new RelativeLayout(mContext);//第3个数框
        rl5.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl5.setLayoutParams(lp_rl);
        rl5.setOnClickListener(new click());
        rl5.setId(50);

        // The equals box gets no id and no click listener, so it cannot be selected.
        RelativeLayout rl6 = new RelativeLayout(mContext);//运算符号=框
        rl6.setLayoutParams(lp_rl2);

        RelativeLayout rl7 = new RelativeLayout(mContext);//答案框
        rl7.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl7.setLayoutParams(lp_rl);
        rl7.setOnClickListener(new click());
        rl7.setId(70);

        //第一个数
        tv1 = new TextView(mContext);//第1个数
        rl1.addView(tv1);
        tv1.setTextSize(25);
        tv1.setLayoutParams(lp_tv);
        TextPaint tp1 = tv1.getPaint();
        tp1.setFakeBoldText(true);
        tv2 = new TextView(mContext);//运算符号
        rl2.addView(tv2);
        tv2.setTextSize(22);
        tv2.setLayoutParams(lp_tv);
        TextPaint tp2 = tv2.getPaint();
        tp2.setFakeBoldText(true);
        //第二个数
        tv3 = new TextView(mContext);//第2个数
        rl3.addView(tv3);
        tv3.setTextSize(25);
        tv3.setLayoutParams(lp_tv);
        TextPaint tp3 = tv3.getPaint();
        tp3.setFakeBoldText(true);
        tv4 = new TextView(mContext);//运算符号
        rl4.addView(tv4);
        tv4.setTextSize(22);
        tv4.setLayoutParams(lp_tv);
        TextPaint tp4 = tv4.getPaint();
        tp4.setFakeBoldText(true);
        //第三个数
        tv5 = new TextView(mContext);//第3个数
        rl5.addView(tv5);
        tv5.setTextSize(25);
        tv5.setLayoutParams(lp_tv);
        TextPaint tp5 = tv5.getPaint();
        tp5.setFakeBoldText(true);
        tv6 = new TextView(mContext);//等号=
        tv6.setTextSize(22);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv6.setLayoutParams(lp);
        TextPaint tp6 = tv6.getPaint();
        tp6.setFakeBoldText(true);
        tv6.setText("=");
        rl6.addView(tv6);
        //答案框
        tv7 = new TextView(mContext);
        rl7.addView(tv7);
        tv7.setTextSize(25);
        tv7.setLayoutParams(lp_tv);
        tv7.getPaint().setFakeBoldText(true);

        //三个数，两个运算符，等号，答案
        ll.addView(rl1);//第1个数
        ll.addView(rl2);//运算符号
        ll.addView(rl3);//第2个数
        ll.addView(rl4);//运算符号
        ll.addView(rl5);//第3个数
        //等号框
        ll.addView(rl6);
        //答案框
        ll.addView(rl7);
        //第一个数
        tv1.setId(1);//第1个数
        tv2.setId(2);//运算符号
        tv3.setId(3);//第2个数
        tv4.setId(4);//运算符号
        tv5.setId(5);//第3个数
        tv7.setId(7);//答案

        // Same callback as in the Type 3 row, but here selectID can be 1 to 5 or 7, so any number,
        // either sign or the answer can be filled.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String text) {
                Log.e(TAG, "getSymbolText: " + text);
                ((TextView) ll.findViewById(selectID)).setText(text);
                ((title) getActivity()).BtnStatueChange();
                ((title) getActivity()).CurrentFragment = DraftFrag.this;
            }
        });
    }

    /**
     * Fills the center band with the drawing ImageView; its bitmap is made later, on first layout,
     * once the view has a size.
     */
    void AddViewCenter() {
        iv = new ImageView(mContext);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        iv.setLayoutParams(lp);

        relativeLayout_center.addView(iv);

        iv.setOnTouchListener(new touch());
    }

    /**
     * Builds the bottom band: a demonstration button at the left and three tool columns at the
     * right. The columns are tagged ll1, ll2 and ll3, each holding an icon tagged with the suffix
     * iv and a bar tagged with the suffix v; llclick and reset find the views by these tags.
     */
    void AddViewBottom() {
        RelativeLayout rl = new RelativeLayout(mContext);
        relativeLayout_bottom.addView(rl);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 115), DisplayUtil.dip2px(mContext, 30));
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
        rl.setBackgroundResource(R.drawable.border_c30_slo_qianlv);
        rl.setLayoutParams(lp);

        LinearLayout ll_play = new LinearLayout(mContext);
        rl.addView(ll_play);
        RelativeLayout.LayoutParams lp_play = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp_play.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll_play.setLayoutParams(lp_play);
        ll_play.setOrientation(LinearLayout.HORIZONTAL);

        ImageView iv1 = new ImageView(mContext);
        ll_play.addView(iv1);
        LinearLayout.LayoutParams lp_iv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 15));
        lp_iv1.setMargins(0, 0, DisplayUtil.dip2px(mContext, 8), 0);
        lp_iv1.gravity = Gravity.CENTER_VERTICAL;
        iv1.setLayoutParams(lp_iv1);
        iv1.setImageResource(R.drawable.ss_play);

        TextView tv = new TextView(mContext);
        ll_play.addView(tv);
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp_tv.gravity = Gravity.CENTER_VERTICAL;
        tv.setLayoutParams(lp_tv);
        tv.setTextColor(getResources().getColor(R.color.titleSelect));
        tv.setTextSize(15);
        tv.setText("算式演示");
        ll_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw content string and Type are passed on, so the demonstration gets the same
                // question data.
                DemonstrationFrag demonstrationFrag = new DemonstrationFrag();
                demonstrationFrag.SetType(1);
                demonstrationFrag.sendData(rawContent, Type);
                demonstrationFrag.sendPath(paths);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);//替换后先隐藏后显示
                ft.replace(R.id.content_fl, demonstrationFrag).commit();
            }
        });

        // Tool row aligned to the right and 33 dp tall, so each column fits a 30 dp icon over a
        // bar.
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        relativeLayout_bottom.addView(ll);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(WRAP_CONTENT, DisplayUtil.dip2px(mContext, 33));
        lp_ll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ll.setLayoutParams(lp_ll);

        LinearLayout ll1 = new LinearLayout(mContext);
        ll1.setTag("ll1");
        ll.addView(ll1);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 33));
        ll1.setOrientation(LinearLayout.VERTICAL);
        ll1.setLayoutParams(lp1);

        ImageView iv = new ImageView(mContext);
        iv.setTag("ll1iv");
        LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        iv.setLayoutParams(lp_iv);
        iv.setImageResource(R.drawable.hb_pencil_g);
        ll1.addView(iv);

        // No params are set, so the vertical column's defaults apply and the plain View fills the
        // 3 dp left under the 30 dp icon, showing as a bar.
        View v = new View(mContext);
        v.setTag("ll1v");
        // The pencil starts selected, with a green icon and a titleSelect bar, matching the black
        // 16 px paint set in onCreateView.
        v.setBackgroundColor(getResources().getColor(R.color.titleSelect));
        ll1.addView(v);
        ll1.setOnClickListener(new llclick());

        LinearLayout ll2 = new LinearLayout(mContext);
        ll.addView(ll2);
        ll2.setTag("ll2");
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 33));
        lp2.setMargins(DisplayUtil.dip2px(mContext, 21), 0, 0, 0);
        ll2.setOrientation(LinearLayout.VERTICAL);
        ll2.setLayoutParams(lp2);

        ImageView iv2 = new ImageView(mContext);
        iv2.setTag("ll2iv");
        LinearLayout.LayoutParams lp_iv2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        iv2.setLayoutParams(lp_iv2);
        iv2.setImageResource(R.drawable.hb_eraser);
        ll2.addView(iv2);

        View v2 = new View(mContext);
        v2.setTag("ll2v");
        v2.setBackgroundColor(getResources().getColor(R.color.titleUnSelect));
        ll2.setOnClickListener(new llclick());
        ll2.addView(v2);

        LinearLayout ll3 = new LinearLayout(mContext);
        ll.addView(ll3);
        ll3.setTag("ll3");
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 33));
        lp3.setMargins(DisplayUtil.dip2px(mContext, 21), 0, DisplayUtil.dip2px(mContext, 15), 0);
        ll3.setOrientation(LinearLayout.VERTICAL);
        ll3.setLayoutParams(lp3);
        ll3.setOnClickListener(new llclick());

        ImageView iv3 = new ImageView(mContext);
        iv3.setTag("ll3iv");
        LinearLayout.LayoutParams lp_iv3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        iv3.setLayoutParams(lp_iv3);
        iv3.setImageResource(R.drawable.hb_delete);
        ll3.addView(iv3);

        View v3 = new View(mContext);
        v3.setTag("ll3v");
        v3.setBackgroundColor(getResources().getColor(R.color.titleUnSelect));
        ll3.addView(v3);
    }

    /**
     * reset first clears every highlight; the tapped tool is then highlighted and its paint or
     * bitmap change is made.
     */
    class llclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            reset();
            // The column's tag picks the tool, and tag + "v" names its bar; for example, ll2
            // highlights ll2v.
            String tag = (String) v.getTag();
            switch (tag) {
                case "ll1":
                    ((ImageView) baseview.findViewWithTag("ll1iv")).setImageResource(R.drawable.hb_pencil_g);
                    paint.setColor(Color.BLACK);
                    paint.setStrokeWidth(16);
                    break;
                case "ll2":
                    ((ImageView) baseview.findViewWithTag("ll2iv")).setImageResource(R.drawable.hb_eraser_g);
                    // The eraser paints opaque white at width 50 rather than clearing pixels, so
                    // erased areas turn white over a bitmap that starts transparent.
                    paint.setColor(Color.WHITE);
                    paint.setStrokeWidth(50);
                    break;
                case "ll3":
                    ((ImageView) baseview.findViewWithTag("ll3iv")).setImageResource(R.drawable.hb_delete_g);
                    // Clearing makes a new bitmap and canvas, redraws the GetBitMap picture into
                    // the same box used on first layout, and stores the result in the activity.
                    // The paint is left as it was, so drawing continues with the previous pencil
                    // or eraser setting.
                    baseBitmap = Bitmap.createBitmap(iv.getWidth(), iv.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(baseBitmap);
                    Bitmap bm = GetBitMap(((title) getActivity()).Jiafa3toolParam);
                    canvas.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), new Rect(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 150), DisplayUtil.dip2px(mContext, 178), DisplayUtil.dip2px(mContext, 270)), paint);
                    iv.setImageBitmap(baseBitmap);
                    ((title) getActivity()).bitmap = baseBitmap;
                    break;
            }
            baseview.findViewWithTag(tag + "v").setBackgroundColor(getResources().getColor(R.color.titleSelect));
        }
    }

    /**
     * Returns all three tools to their plain icons and hides their bars by painting them in the
     * background color captured on first layout.
     */
    void reset() {
        ((ImageView) baseview.findViewWithTag("ll1iv")).setImageResource(R.drawable.hb_pencil);
        ((ImageView) baseview.findViewWithTag("ll2iv")).setImageResource(R.drawable.hb_eraser);
        ((ImageView) baseview.findViewWithTag("ll3iv")).setImageResource(R.drawable.hb_delete);
        baseview.findViewWithTag("ll1v").setBackgroundColor(color);
        baseview.findViewWithTag("ll2v").setBackgroundColor(color);
        baseview.findViewWithTag("ll3v").setBackgroundColor(color);
    }

    /**
     * Must be called before the view's first layout, since the first-layout setup reads type only
     * once.
     */
    public void SetType(int type) {
        this.type = type;
    }

    /**
     * Stores the question and splits it. For Type 3, content whose first field is 7,5,3 gives
     * compRequire1 {7,5,3}, and compRequire[2] is read later as the sign. Type 4 needs at least
     * four ':' fields here, or the indexing throws ArrayIndexOutOfBoundsException.
     */
    public void sendData(String Content, int fragType) {
        Type = fragType;
        rawContent = Content;
        Log.e(TAG, "sendData: " + rawContent + "  " + Type);
        compRequire = Content.split(":");
        if (Type == 3) {
            compRequire1 = compRequire[0].split(",");
        } else if (Type == 4) {
            compRequire1 = compRequire[1].split(",");
            compRequire2 = compRequire[3].split(",");
        }
    }

    /**
     * Passes the path to BaseFragment and keeps a copy for the fragments this screen opens.
     */
    @Override
    public void sendPath(String Path) {
        super.sendPath(Path);
        paths = Path;
    }

    /**
     * The top band is 88 dp tall, the bottom band wraps its content at the parent's bottom, and
     * the center band fills the space between them through the ids set in onCreateView.
     */
    void SetParams() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        relativeLayout.setLayoutParams(lp);

        RelativeLayout.LayoutParams lp_top = new RelativeLayout.LayoutParams(MATCH_PARENT, DisplayUtil.dip2px(mContext, 88));
        relativeLayout_top.setLayoutParams(lp_top);

        RelativeLayout.LayoutParams lp_bottom = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        lp_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout_bottom.setLayoutParams(lp_bottom);

        RelativeLayout.LayoutParams lp_center = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        lp_center.addRule(RelativeLayout.ABOVE, R.id.index1);
        lp_center.addRule(RelativeLayout.BELOW, R.id.index);
        relativeLayout_center.setLayoutParams(lp_center);
    }

    /**
     * Checks the row for the current Type and reports to Calculations; Type values other than 3
     * and 4 report nothing.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        if (Type == 3) {
            // tv7 is found by id 7 and its text is compared as a string with the computed result,
            // so an entry like 015 for 15 counts as wrong.
            String input = ((TextView) ll.findViewById(7)).getText().toString();
            int result;
            // Any sign other than + is treated as subtraction: 7,5,3 gives 15 with +, and 7 - 5 -
            // 3 = -1 otherwise.
            if (compRequire[2].equals("+")) {
                result = Integer.parseInt(compRequire1[0]) + Integer.parseInt(compRequire1[1]) + Integer.parseInt(compRequire1[2]);
            } else {
                result = Integer.parseInt(compRequire1[0]) - Integer.parseInt(compRequire1[1]) - Integer.parseInt(compRequire1[2]);
            }
            Log.e(TAG, "makeCalculate: " + input + "   " + result);
            if (input.equals(result + "")) {
                ((title) getActivity()).Calculations(true, 1, 1, true);
            } else {
                ((title) getActivity()).Calculations(false, 1, 1, true);
            }
        } else if (Type == 4) {
            Contrast();
        }
    }

    /**
     * Type 4 check: the entered signs must fit the pattern in compRequire2, the entered sum must
     * be arithmetically right, and the entered numbers must come from compRequire1. The three ifs
     * are independent; if no slot is empty and compRequire2 matches none of them, Calculations is
     * not called. An empty number slot is reported wrong; filled slots must hold integers, or
     * parseInt throws NumberFormatException.
     */
    void Contrast() {
        // lst is a field, so it is emptied first; otherwise matches from an earlier check would be
        // counted again.
        lst.clear();
        // Rebuilt from compRequire because an earlier call blanked the entries it matched.
        compRequire1 = compRequire[1].split(",");
        // The sign slots are not checked here; an empty sign fails the sign comparison of
        // whichever pattern applies.
        if (tv1.getText().length() == 0 || tv3.getText().length() == 0 || tv5.getText().length() == 0 || tv7.getText().length() == 0) {
            ((title) getActivity()).Calculations(false, 1, 1, true);
            return;
        }
        // Pattern "+,+": both entered signs must be +, the sum must be right, and all three
        // entered numbers must be found among the given ones.
        if (compRequire2[0].equals("+") && compRequire2[1].equals("+")) {
            if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("+")) {
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2 = Integer.parseInt(tv3.getText().toString());
                int num4 = Integer.parseInt(tv5.getText().toString());
                int num5 = Integer.parseInt(tv7.getText().toString());
                if (num5 == num1 + num2 + num4) {
                    // The first element equal to the entry is added to lst and blanked in
                    // compRequire1, so a number claimed by one slot cannot be matched by a later
                    // slot. E.g. given 7,5,3 and 3+7+5=15, each loop matches once and lst reaches
                    // 3.
                    for (int i = 0; i < compRequire1.length; i++) {
                        if (tv1.getText().toString().equals(compRequire1[i])) {
                            lst.add(compRequire1[i]);
                            compRequire1[i] = "";
                            break;
                        }
                    }
                    for (int i = 0; i < compRequire1.length; i++) {
                        if (tv3.getText().toString().equals(compRequire1[i])) {
                            lst.add(compRequire1[i]);
                            compRequire1[i] = "";
                            break;
                        }
                    }
                    for (int i = 0; i < compRequire1.length; i++) {
                        if (tv5.getText().toString().equals(compRequire1[i])) {
                            lst.add(compRequire1[i]);
                            compRequire1[i] = "";
                            break;
                        }
                    }
                    // Three matches means each entered number claimed a different given number.
                    if (lst.size() == 3) {
                        ((title) getActivity()).Calculations(true, 1, 1, true);
                    } else {
                        ((title) getActivity()).Calculations(false, 1, 1, true);
                    }
                } else {
                    ((title) getActivity()).Calculations(false, 1, 1, true);
                }
            } else {
                ((title) getActivity()).Calculations(false, 1, 1, true);
            }
        }
        // Pattern "-,-": tv1 must be the first given number, the one subtracted from, and tv3 and
        // tv5 must match the other two in either order. For 9,5,3, both 9 - 5 - 3 = 1 and 9 - 3 -
        // 5 = 1 pass.
        if (compRequire2[0].equals("-") && compRequire2[1].equals("-")) {
            if (tv2.getText().toString().equals("-") && tv4.getText().toString().equals("-")) {
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2 = Integer.parseInt(tv3.getText().toString());
                int num4 = Integer.parseInt(tv5.getText().toString());
                int num5 = Integer.parseInt(tv7.getText().toString());
                if (num5 == num1 - num2 - num4) {
                    // tv1 is compared with index 0 but not added to lst, so the count expected
                    // below is 2.
                    if (tv1.getText().toString().equals(compRequire1[0])) {
                        for (int i = 0; i < compRequire1.length; i++) {
                            // i != 0 keeps the first given number, already taken by tv1, from
                            // matching again.
                            if (tv3.getText().toString().equals(compRequire1[i]) && i != 0) {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv5.getText().toString().equals(compRequire1[i]) && i != 0) {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }
                        if (lst.size() == 2) {
                            ((title) getActivity()).Calculations(true, 1, 1, true);
                        } else {
                            ((title) getActivity()).Calculations(false, 1, 1, true);
                        }
                    } else {
                        ((title) getActivity()).Calculations(false, 1, 1, true);
                    }
                } else {
                    ((title) getActivity()).Calculations(false, 1, 1, true);
                }
            } else {
                ((title) getActivity()).Calculations(false, 1, 1, true);
            }
        }
        // Mixed pattern: either entered sign order is accepted, as long as the slot right after
        // the entered "-" holds the given number at subIndex.
        if (compRequire2[0].equals("+") && compRequire2[1].equals("-") || compRequire2[0].equals("-") && compRequire2[1].equals("+")) {
            // The given number right after the required "-" is the subtracted one.
            int subIndex = compRequire2[0].equals("-") ? 1 : 2;
            // With 7,5,3 and pattern "-,+", subIndex is 1, so 7 + 3 - 5 = 5 passes, while 7 + 5 -
            // 3 = 9 fails because tv5 is not 5.
            if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("-")) {
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2 = Integer.parseInt(tv3.getText().toString());
                int num4 = Integer.parseInt(tv5.getText().toString());
                int num5 = Integer.parseInt(tv7.getText().toString());
                if (num5 == num1 + num2 - num4) {
                    // With "+" then "-", tv5 must hold the subtracted given number. tv1 and tv3 take
                    // the other two in either order. Given 7,5,3 "+,-": 7+5-3=9 and 5+7-3=9 pass.
                    if (tv5.getText().toString().equals(compRequire1[subIndex])) {
                        for (int i = 0; i < compRequire1.length; i++) {
                            // i != subIndex keeps tv1 and tv3 from claiming the subtracted number,
                            // which tv5 already holds.
                            if (tv1.getText().toString().equals(compRequire1[i]) && i != subIndex) {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv3.getText().toString().equals(compRequire1[i]) && i != subIndex) {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }
                        // Two matches means tv1 and tv3 used the two given numbers other than the
                        // subtracted one.
                        if (lst.size() == 2) {
                            ((title) getActivity()).Calculations(true, 1, 1, true);
                        } else {
                            ((title) getActivity()).Calculations(false, 1, 1, true);
                        }
                    } else {
                        ((title) getActivity()).Calculations(false, 1, 1, true);
                    }
                } else {
                    ((title) getActivity()).Calculations(false, 1, 1, true);
                }
            } else if (tv2.getText().toString().equals("-") && tv4.getText().toString().equals("+")) {
                // The entered "-" then "+" order mirrors the branch above, with tv3 as the
                // subtracted slot and tv1 and tv5 taking the other two numbers.
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2 = Integer.parseInt(tv3.getText().toString());
                int num4 = Integer.parseInt(tv5.getText().toString());
                int num5 = Integer.parseInt(tv7.getText().toString());
                if (num5 == num1 - num2 + num4) {
                    // With "-" then "+", tv3 must hold the subtracted given number. tv1 and tv5 take
                    // the other two in either order. Given 7,5,3 "-,+": 7-5+3=5 and 3-5+7=5 pass.
                    if (tv3.getText().toString().equals(compRequire1[subIndex])) {
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv1.getText().toString().equals(compRequire1[i]) && i != subIndex) {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv5.getText().toString().equals(compRequire1[i]) && i != subIndex) {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }
                        if (lst.size() == 2) {
                            ((title) getActivity()).Calculations(true, 1, 1, true);
                        } else {
                            ((title) getActivity()).Calculations(false, 1, 1, true);
                        }
                    } else {
                        ((title) getActivity()).Calculations(false, 1, 1, true);
                    }
                } else {
                    ((title) getActivity()).Calculations(false, 1, 1, true);
                }
            } else {
                ((title) getActivity()).Calculations(false, 1, 1, true);
            }
        }
    }
}
