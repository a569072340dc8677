/*
 * Builds a scratch-pad screen for one arithmetic exercise. It has a top row of numbers and fill-in
 * slots, a finger-drawing area in the middle backed by a bitmap, and a bottom strip with a demo
 * button and pen, eraser and clear tools. sendData and sendPath hand in the exercise text before
 * the view exists; onCreateView then reads more settings and the already-entered answers from the
 * hosting title activity and picks a top-row builder by Type and wParam. It creates the drawing
 * bitmap only on the first layout pass, once the image view has a size. Tapping a slot opens the
 * inherited popup keypad; the chosen symbol comes back through SymbolTextInterface into the
 * TextView whose id is selectID and into map_blanks, and makeCalculate checks the entries and
 * reports through mtitle.Calculations.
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
import com.pridero.math.tools.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShuShiDraftFrag extends BaseFragment {

    /**
     * Drawing surface created in AddViewCenter and filling the center region; the first-layout
     * listener sizes baseBitmap from its width and height, and the clear tool rebuilds the bitmap
     * at that size. Local variables named iv in the builder methods are separate close icons.
     */
    ImageView iv;
    /**
     * Three stacked regions inside relativeLayout; SetParams pins the bottom one to the parent's
     * bottom and stretches the center one between the top and bottom ones through their ids.
     */
    RelativeLayout relativeLayout_top, relativeLayout_center, relativeLayout_bottom;
    /**
     * The layout listener registered in onCreateView is never removed, so this flag makes its body
     * run on the first layout pass only.
     */
    boolean befirst = true;
    title mtitle;
    String rawContent;
    /**
     * Exercise kind set by sendData; 3 and 4 choose the top-row builder and the checking path in
     * makeCalculate. It is a different field from the lowercase type set by SetType.
     */
    int Type;
    /**
     * Bitmap that touch strokes are drawn into and that iv displays; it is also handed to
     * mtitle.bitmap, and when type is 1 the first layout reuses the activity's bitmap instead of
     * creating one.
     */
    private Bitmap baseBitmap;
    Canvas canvas;
    Paint paint;
    RelativeLayout relativeLayout;
    /**
     * Background colour of baseview, read on the first layout pass; reset paints the tool
     * underline bars with it so the unselected bars blend into the background. It stays 0 until
     * that pass runs.
     */
    int color;
    int[] location;
    LinearLayout ll;
    String paths;
    TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;
    /**
     * compRequire holds the ":"-separated parts of the exercise text, compRequire1 the
     * comma-separated numbers of one part, compRequire2 the two expected operators for Type 4, and
     * toolRequire the list of accepted answers read from the activity.
     */
    String[] compRequire, compRequire1, compRequire2, toolRequire;
    /**
     * Row templates from the activity; when present, AddCenter3_1 builds the top row from them
     * instead of the fixed layouts.
     */
    String[] wParam;
    /**
     * When equal to "1", AddViewBottom leaves the demo button off the screen.
     */
    String NoVertifomula;
    String toolType;
    boolean CanWrite = true;

    /**
     * Keyed by the id of each blank TextView. onCreateView swaps this empty map for the activity's
     * own map, so every entry written here is shared with the activity and read back by a later
     * instance of this screen.
     */
    Map<Integer, String> map_blanks = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // ll_content, baseview, mContext and TAG used below, and baseview returned at the end, are
        // inherited from BaseFragment.
        super.onCreateView(inflater, container, savedInstanceState);
        hideTheTop();

        // All of these casts require the hosting activity to be a title; any other activity makes
        // them throw ClassCastException.
        NoVertifomula = ((title) getActivity()).Jiafa3NoVertifomula;
        wParam = ((title) getActivity()).Jiafa3wParam;
        toolType = ((title) getActivity()).Jiafa3toolType;
        toolRequire = ((title) getActivity()).Jiafa3toolRequire;

        // The map object itself is shared, not copied, so puts from getSymbolText update the
        // activity's state directly.
        map_blanks = ((title) getActivity()).map_blanks;

        // Default pen: black, 16 px wide, antialiased. llclick switches the same Paint between
        // this pen and a 50 px white eraser, and touch draws with it.
        paint = new Paint();
        paint.setStrokeWidth(16);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.BLACK);

        // Children are added bottom, center, top; a RelativeLayout draws later children above
        // earlier ones, so the top row stays visible over the drawing area where they overlap.
        relativeLayout = new RelativeLayout(mContext);
        ll_content.addView(relativeLayout);

        relativeLayout_bottom = new RelativeLayout(mContext);
        relativeLayout_center = new RelativeLayout(mContext);
        relativeLayout_top = new RelativeLayout(mContext);

        relativeLayout.addView(relativeLayout_bottom);
        relativeLayout.addView(relativeLayout_center);
        relativeLayout.addView(relativeLayout_top);

        // SetParams refers to these two ids in its ABOVE and BELOW rules, so they are assigned
        // before it runs.
        relativeLayout_top.setId(R.id.index);
        relativeLayout_bottom.setId(R.id.index1);

        SetParams();


        // A null activity is only logged here; the later calls on mtitle in this class assume it
        // is present.
        mtitle = (title) getActivity();
        if (mtitle != null) {
            Log.e(TAG, "onCreateView: title不为空");
        } else {
            Log.e(TAG, "onCreateView: title为空");
        }

        // Only Type 3 and Type 4 build a top row and set ll, which the layout listener, the keypad
        // callback and makeCalculate all read.
        if (Type == 3) {
            AddCenter3();
        } else if (Type == 4) {
            AddCenter4();
        }

        // A non-empty map means answers were entered on an earlier visit, so the activity gets the
        // same BtnStatueChange call that getSymbolText makes after each new entry.
        if (map_blanks.size() > 0) {
            mtitle.BtnStatueChange();
        }

        // AddViewCenter has to run before the first layout pass because the listener below reads
        // iv's size.
        AddViewCenter();
        AddViewBottom();

        // Same arguments that click uses for square slots, called once while building the screen.
        showPopup(5, 1, POPUP_UP);

        // The image view has width and height 0 until layout, and Bitmap.createBitmap throws
        // IllegalArgumentException for a zero size, so bitmap creation waits for the first global
        // layout of baseview.
        baseview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (befirst){
                    befirst = false;
                    Log.e(TAG, "onGlobalLayout: " + iv.getWidth());

                    boolean b = false;

                    // With type 1 the strokes kept in the activity's bitmap are shown again; b
                    // records that no such bitmap existed and a blank one had to be made, which
                    // decides below whether the reference image is drawn.
                    if(type==1){
                        baseBitmap = ((title) getActivity()).bitmap;
                        if (baseBitmap==null){
                            b = true;
                            baseBitmap = Bitmap.createBitmap(iv.getWidth(), iv.getHeight(), Bitmap.Config.ARGB_8888);
                        }
                    }else{
                        baseBitmap = Bitmap.createBitmap(iv.getWidth(), iv.getHeight(), Bitmap.Config.ARGB_8888);
                    }
                    // The canvas wraps baseBitmap, so every drawLine in touch and every drawBitmap
                    // here writes into the same pixels that iv shows.
                    canvas = new Canvas(baseBitmap);

                    Log.e(TAG, "onGlobalLayout: "+((title) getActivity()).Jiafa3toolParam );

                    // GetBitMap from BaseFragment turns Jiafa3toolParam into a picture that is
                    // scaled into the fixed rectangle 15,150 to 178,270 dp, a 163 by 120 dp area,
                    // of the drawing bitmap.
                    Bitmap bm = GetBitMap(((title) getActivity()).Jiafa3toolParam);

                    // Any type other than 1 always starts from a blank bitmap and so always gets
                    // the picture; with type 1 a reused bitmap already contains it, so it is drawn
                    // only when b shows the bitmap is new.
                    if(type!=1){
                        if (bm != null) {
                            int w = bm.getWidth();
                            int h = bm.getHeight();
                            // A zero size is replaced by 20 so the source Rect is never empty.
                            if (w == 0)
                                w = 20;
                            if (h == 0)
                                h = 20;
                            canvas.drawBitmap(bm, new Rect(0, 0, w, h), new Rect(DisplayUtil.dip2px(mContext, 15),
                                    DisplayUtil.dip2px(mContext, 150), DisplayUtil.dip2px(mContext, 178),
                                    DisplayUtil.dip2px(mContext, 270)), paint);
                        }
                    }else {
                        if(b){
                            // A null bm makes bm.getWidth throw; the empty catch then leaves the
                            // new bitmap without the picture and layout continues.
                            try {
                                canvas.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), new Rect(DisplayUtil.dip2px(mContext, 15),
                                        DisplayUtil.dip2px(mContext, 150), DisplayUtil.dip2px(mContext, 178),
                                        DisplayUtil.dip2px(mContext, 270)), paint);
                            }catch (Exception e){

                            }
                        }
                    }

                    iv.setImageBitmap(baseBitmap);

                    // The cast requires baseview's background to be a ColorDrawable; any other
                    // drawable throws ClassCastException here.
                    color = ((ColorDrawable) baseview.getBackground()).getColor();

                    // Puts the saved answers for ids 1 to 5 back into the views with those ids,
                    // whichever builder created them. The views for ids 2 and 4 also get fresh
                    // wrap-content layout params centred in their parent.
                    if (map_blanks.get(1) != null) {
                        Log.e(TAG, "AddCenter4_2: " + map_blanks.get(1));
                        ((TextView) ll.findViewById(1)).setText(map_blanks.get(1));
                    }
                    if (map_blanks.get(2) != null) {
                        Log.e(TAG, "AddCenter4_2: " + map_blanks.get(2));
                        TextView tv= ((TextView) ll.findViewById(2));
                        tv.setText(map_blanks.get(2));
                        RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
                        tv.setLayoutParams(lp_tv);
                    }
                    if (map_blanks.get(3) != null) {
                        Log.e(TAG, "AddCenter4_2: " + map_blanks.get(3));
                        ((TextView) ll.findViewById(3)).setText(map_blanks.get(3));
                    }
                    if (map_blanks.get(4) != null) {
                        Log.e(TAG, "AddCenter4_2: " + map_blanks.get(4));
                        TextView tv = ((TextView) ll.findViewById(4));
                        RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
                        tv.setLayoutParams(lp_tv);
                        tv.setText(map_blanks.get(4));
                    }
                    if (map_blanks.get(5) != null) {
                        Log.e(TAG, "AddCenter4_2: " + map_blanks.get(5));
                        ((TextView) ll.findViewById(5)).setText(map_blanks.get(5));
                    }
                }
            }
        });

        // Receives each symbol picked on the keypad. selectID was set by click to the tapped
        // slot's id divided by 10, which is the id of the TextView inside it, so the same number
        // is used as the key in map_blanks.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String str) {
                ((TextView) ll.findViewById(selectID)).setText(str);
                map_blanks.put(selectID, str);
                mtitle.BtnStatueChange();

                // Records this fragment as the activity's CurrentFragment each time an entry is
                // made.
                mtitle.CurrentFragment = ShuShiDraftFrag.this;
            }
        });

        return baseview;
    }

    /**
     * With row templates the generic builder runs; otherwise the fixed "number operator number
     * operator number = answer" row is built from compRequire1.
     */
    void AddCenter3() {
        if (wParam!=null){
            AddCenter3_1();
        }else {
            AddViewtv();
        }
    }

    /**
     * Same template test as AddCenter3, but without templates every number, operator and the
     * answer becomes an empty slot to fill.
     */
    void AddCenter4() {
        if (wParam!=null){
            AddCenter3_1();
        }else {
            AddCenter4_2();
        }
    }

    /**
     * Next blank id. Each blank TextView gets id tag and its box gets tag * 10, so click recovers
     * the TextView id by dividing. After building, tag is one past the last blank id: seven blanks
     * leave tag = 8, and Contrast_mul checks ids 1 to 8.
     */
    int tag = 1;
    void AddCenter3_1() {
        // ll is added to the top region before the close icon, so the icon draws above it.
        ll = new LinearLayout(mContext);
        relativeLayout_top.addView(ll);

        ImageView iv = new ImageView(mContext);
        iv.setImageResource(R.drawable.mb_close);
        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        lp_iv.setMargins(0, DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0);
        lp_iv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv.setLayoutParams(lp_iv);

        // The close icon swaps this screen in content_fl for a new ShuShiFrag2, passing paths and
        // type 1.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShuShiFrag2 shuShiFrag2 = new ShuShiFrag2();
                shuShiFrag2.sendPath(paths);
                Log.e(TAG, "onClick: paths" + paths);
                shuShiFrag2.setType(1);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.replace(R.id.content_fl, shuShiFrag2).commit();
            }
        });
        relativeLayout_top.addView(iv);

        // R.id.index1 is also the bottom region's id, but ll lives inside relativeLayout_top, and
        // RelativeLayout rules resolve only among siblings, so SetParams's ABOVE rule still refers
        // to the bottom region.
        ll.setId(R.id.index1);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 40), 0, 0);
        lp_ll.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.VERTICAL);

        // Each wParam entry becomes one horizontal line of cells, stacked vertically in ll, with
        // its cells separated by commas.
        for (int i = 0; i < wParam.length; i++) {
            LinearLayout ll_1 = new LinearLayout(mContext);
            LinearLayout.LayoutParams lp_ll_1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_ll_1.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 10), 0, 0);
            lp_ll_1.gravity = Gravity.CENTER_HORIZONTAL;
            ll_1.setLayoutParams(lp_ll_1);
            ll.addView(ll_1);
            ll_1.setOrientation(LinearLayout.HORIZONTAL);

            // String.split drops trailing empty strings, so "_blank" is appended to keep a final
            // empty cell. For example "3,,4," becomes "3,,4,_blank" and splits into 3, "", 4,
            // "_blank"; without it the split would give only 3, "", 4.
            if (wParam[i].endsWith(",")) {
                wParam[i] = wParam[i] + "_blank";
            }

            String[] wParam1 = wParam[i].split(",");
            RelativeLayout rl;
            TextView tv;
            // In the first row, text cells are shown as plain numbers, and empty or "_blank" cells
            // become tappable slots whose shape follows the column: odd j gives a 30 dp circle,
            // even j a square at least 48 dp wide. With 3, "", 4, "_blank", slots get ids 1 and 2
            // in boxes 10 and 20, both circles.
            if (i == 0) {
                for (int j = 0; j < wParam1.length; j++) {

                    if ((!wParam1[j].equals("")) && (!wParam1[j].equals("_blank"))) {
                        tv = new TextView(mContext);
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        ll_1.addView(tv);
                        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                        lp_tv.gravity = Gravity.CENTER_VERTICAL;
                        tv.setLayoutParams(lp_tv);
                        tv.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        tv.setText(wParam1[j]);
                    } else {
                        rl = new RelativeLayout(mContext);
                        ll_1.addView(rl);

                        // The box id is set from tag before tag is incremented, keeping box id =
                        // TextView id * 10.
                        rl.setId(tag * 10);
                        tv = new TextView(mContext);
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        tv.setId(tag);
                        // Restores an answer already stored for this blank in the shared map.
                        if (map_blanks.get(tag) != null) {
                            tv.setText(map_blanks.get(tag));
                        }
                        tag++;

                        rl.addView(tv);

                        RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
                        tv.setLayoutParams(lp_tv);

                        LinearLayout.LayoutParams lp_rl = null;
                        if (j % 2 == 1) {
                            lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30),
                                    DisplayUtil.dip2px(mContext, 30));
                            lp_rl.gravity = Gravity.CENTER_VERTICAL;
                            // The "circle" and "square" tags are read by click to choose which
                            // popup to open.
                            rl.setTag("circle");
                            lp_rl.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                            rl.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
                            tv.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        } else if (j % 2 == 0) {
                            rl.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                            rl.setTag("square");
                            lp_rl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    DisplayUtil.dip2px(mContext, 48));
                            rl.setMinimumWidth(DisplayUtil.dip2px(mContext, 48));
                            tv.setTextSize(DisplayUtil.px2sp(mContext, 32));

                        }

                        rl.setLayoutParams(lp_rl);
                        rl.setOnClickListener(new click());
                    }
                }
            } else {
                // In later rows a cell equal to "/2" is also turned into a slot instead of text,
                // and every slot is a square box.
                for (int j = 0; j < wParam1.length; j++) {

                    if ((!wParam1[j].equals("")) && (!wParam1[j].equals("_blank")) && (!wParam1[j].equals("/2"))) {
                        tv = new TextView(mContext);
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        ll_1.addView(tv);
                        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp_tv.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                        lp_tv.gravity = Gravity.CENTER_VERTICAL;
                        tv.setLayoutParams(lp_tv);
                        tv.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        tv.setText(wParam1[j]);
                    } else {
                        rl = new RelativeLayout(mContext);
                        ll_1.addView(rl);

                        rl.setId(tag * 10);

                        rl.setTag("square");
                        rl.setBackgroundResource(R.drawable.border_w1_c9_38bb00);

                        tv = new TextView(mContext);
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        tv.setId(tag);
                        if (map_blanks.get(tag) != null) {
                            tv.setText(map_blanks.get(tag));
                        }
                        tag++;
                        rl.addView(tv);
                        RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
                        tv.setLayoutParams(lp_tv);

                        LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                DisplayUtil.dip2px(mContext, 48));
                        rl.setMinimumWidth(DisplayUtil.dip2px(mContext, 48));
                        tv.setTextSize(DisplayUtil.px2sp(mContext, 32));

                        rl.setLayoutParams(lp_rl);
                        rl.setOnClickListener(new click());
                    }
                }
            }
        }
    }

    /**
     * Builds the fixed Type 3 row from compRequire1, which sendData must already have filled for
     * Type 3. Only the answer box is tappable; the numbers and operators are plain text.
     */
    void AddViewtv() {
        ll = new LinearLayout(mContext);
        relativeLayout_top.addView(ll);

        ImageView iv = new ImageView(mContext);
        iv.setImageResource(R.drawable.mb_close);
        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        lp_iv.setMargins(0, DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0);
        lp_iv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv.setLayoutParams(lp_iv);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShuShiFrag shuShiFrag = new ShuShiFrag();
                shuShiFrag.sendPath(paths);
                Log.e(TAG, "onClick: paths" + paths);
                shuShiFrag.setType(1);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.replace(R.id.content_fl, shuShiFrag).commit();
            }
        });
        relativeLayout_top.addView(iv);

        ll.setId(R.id.index1);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DisplayUtil.dip2px(mContext, 48));
        lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 40), 0, 0);
        lp_ll.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        // lp_tv has no margins and is shared by the number views; lp_tv2 adds 10 dp on each side
        // and is shared by the operator and "=" views.
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_tv.gravity = Gravity.CENTER_VERTICAL;

        LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_tv2.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
        lp_tv2.gravity = Gravity.CENTER_VERTICAL;

        tv1 = new TextView(mContext);
        tv1.setLayoutParams(lp_tv);
        tv1.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv1.setTextSize(DisplayUtil.px2sp(mContext, 48));
        TextPaint tp1 = tv1.getPaint();
        tp1.setFakeBoldText(true);
        ll.addView(tv1);
        // The "+" texts set while building are placeholders; the operators are replaced further
        // down from compRequire[2].
        tv1.setText(compRequire1[0]);

        tv2 = new TextView(mContext);
        tv2.setLayoutParams(lp_tv2);
        tv2.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv2.setTextColor(getResources().getColor(R.color.suanzhunum));
        TextPaint tp2 = tv2.getPaint();
        tp2.setFakeBoldText(true);
        ll.addView(tv2);
        tv2.setText("+");

        tv3 = new TextView(mContext);
        tv3.setLayoutParams(lp_tv);
        tv3.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv3.setTextColor(getResources().getColor(R.color.suanzhunum));
        TextPaint tp3 = tv3.getPaint();
        tp3.setFakeBoldText(true);
        ll.addView(tv3);
        tv3.setText(compRequire1[1]);

        tv4 = new TextView(mContext);
        tv4.setLayoutParams(lp_tv2);
        tv4.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv4.setTextColor(getResources().getColor(R.color.suanzhunum));
        TextPaint tp4 = tv4.getPaint();
        tp4.setFakeBoldText(true);
        ll.addView(tv4);
        tv4.setText("+");

        tv5 = new TextView(mContext);
        tv5.setLayoutParams(lp_tv);
        tv5.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv5.setTextColor(getResources().getColor(R.color.suanzhunum));
        TextPaint tp5 = tv5.getPaint();
        tp5.setFakeBoldText(true);
        ll.addView(tv5);
        tv5.setText(compRequire1[2]);

        tv6 = new TextView(mContext);
        tv6.setLayoutParams(lp_tv2);
        tv6.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv6.setTextColor(getResources().getColor(R.color.suanzhunum));
        TextPaint tp6 = tv6.getPaint();
        tp6.setFakeBoldText(true);
        ll.addView(tv6);
        tv6.setText("=");

        RelativeLayout rl = new RelativeLayout(mContext);
        rl.setTag("square");
        rl.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48),
                DisplayUtil.dip2px(mContext, 48));
        rl.setLayoutParams(lp_rl);

        tv7 = new TextView(mContext);
        RelativeLayout.LayoutParams lp_tv7 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_tv7.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.addView(tv7);

        // Box id 70 makes click compute selectID 7, the id given to tv7 below, so the keypad entry
        // lands in the answer view.
        rl.setId(70);
        tv7.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv7.setLayoutParams(lp_tv7);
        tv7.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv7.getPaint().setFakeBoldText(true);
        ll.addView(rl);
        tv7.setText("");
        rl.setOnClickListener(new click());

        // These ids let the layout listener, getSymbolText and makeCalculate find the views
        // through ll.findViewById.
        tv1.setId(1);
        tv2.setId(2);
        tv3.setId(3);
        tv4.setId(4);
        tv5.setId(5);
        tv6.setId(6);
        tv7.setId(7);

        // compRequire[2] holds either one operator for both places or two separated by a comma:
        // "-,+" gives tv2 "-" and tv4 "+", while "+" gives "+" in both.
        tv1.setText(compRequire1[0]);
        tv3.setText(compRequire1[1]);
        if (compRequire[2].split(",").length > 1) {
            tv2.setText(compRequire[2].split(",")[0]);
            tv4.setText(compRequire[2].split(",")[1]);
        } else {
            tv2.setText(compRequire[2]);
            tv4.setText(compRequire[2]);
        }
        tv5.setText(compRequire1[2]);
    }

    /**
     * Every number, both operators and the answer are slots: squares rl1, rl3, rl5 and rl7 with
     * ids 10, 30, 50 and 70, and circles rl2 and rl4 with ids 20 and 40. rl6 holds a fixed "=" and
     * has no click listener.
     */
    void AddCenter4_2() {
        ImageView iv = new ImageView(mContext);
        iv.setImageResource(R.drawable.mb_close);
        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        lp_iv.setMargins(0, DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0);
        lp_iv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv.setLayoutParams(lp_iv);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShuShiFrag2 shuShiFrag2 = new ShuShiFrag2();
                shuShiFrag2.sendPath(paths);
                Log.e(TAG, "onClick: paths" + paths);
                shuShiFrag2.setType(1);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.replace(R.id.content_fl, shuShiFrag2).commit();
            }
        });

        // ll is added before the close icon so the icon draws above it.
        ll = new LinearLayout(mContext);
        relativeLayout_top.addView(ll);

        ll.setId(R.id.index1);
        relativeLayout_top.addView(iv);

        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 48));
        lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 40), 0, 0);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        // lp_rl is shared by the square boxes and lp_rl2, 30 dp square with 10 dp side margins, by
        // the circles and the "=" cell.
        LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DisplayUtil.dip2px(mContext, 48));

        LinearLayout.LayoutParams lp_rl2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30),
                DisplayUtil.dip2px(mContext, 30));
        lp_rl2.gravity = Gravity.CENTER_VERTICAL;
        lp_rl2.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);

        RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout rl1 = new RelativeLayout(mContext);
        rl1.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl1.setTag("square");
        rl1.setMinimumWidth(DisplayUtil.dip2px(mContext, 48));
        rl1.setLayoutParams(lp_rl);
        rl1.setOnClickListener(new click());
        rl1.setId(10);

        RelativeLayout rl2 = new RelativeLayout(mContext);
        rl2.setBackgroundResource(R.drawable.circle_w1_5e5e5e);
        rl2.setLayoutParams(lp_rl2);
        rl2.setOnClickListener(new click());
        // The tag is not "square", so click treats these two boxes as operator slots.
        rl2.setTag("ciecle");
        rl2.setId(20);

        RelativeLayout rl3 = new RelativeLayout(mContext);
        rl3.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl3.setLayoutParams(lp_rl);
        rl3.setMinimumWidth(DisplayUtil.dip2px(mContext, 48));
        rl3.setTag("square");
        rl3.setOnClickListener(new click());
        rl3.setId(30);

        RelativeLayout rl4 = new RelativeLayout(mContext);
        rl4.setBackgroundResource(R.drawable.circle_w1_5e5e5e);
        rl4.setLayoutParams(lp_rl2);
        rl4.setTag("ciecle");
        rl4.setOnClickListener(new click());
        rl4.setId(40);

        RelativeLayout rl5 = new RelativeLayout(mContext);
        rl5.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl5.setLayoutParams(lp_rl);
        rl5.setTag("square");
        rl5.setMinimumWidth(DisplayUtil.dip2px(mContext, 48));
        rl5.setOnClickListener(new click());
        rl5.setId(50);

        RelativeLayout rl6 = new RelativeLayout(mContext);
        rl6.setLayoutParams(lp_rl2);

        RelativeLayout rl7 = new RelativeLayout(mContext);
        rl7.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl7.setLayoutParams(lp_rl);
        rl7.setMinimumWidth(DisplayUtil.dip2px(mContext, 48));
        rl7.setTag("square");
        rl7.setOnClickListener(new click());
        rl7.setId(70);

        tv1 = new TextView(mContext);
        rl1.addView(tv1);
        tv1.setTextSize(DisplayUtil.px2sp(mContext, 50));
        TextPaint tp1 = tv1.getPaint();
        tp1.setFakeBoldText(true);

        tv2 = new TextView(mContext);
        rl2.addView(tv2);
        tv2.setTextSize(DisplayUtil.px2sp(mContext, 44));
        TextPaint tp2 = tv2.getPaint();
        tp2.setFakeBoldText(true);

        tv3 = new TextView(mContext);
        rl3.addView(tv3);
        tv3.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv3.setGravity(Gravity.CENTER);
        TextPaint tp3 = tv3.getPaint();
        tp3.setFakeBoldText(true);

        tv4 = new TextView(mContext);
        rl4.addView(tv4);
        tv4.setTextSize(DisplayUtil.px2sp(mContext, 44));
        TextPaint tp4 = tv4.getPaint();
        tp4.setFakeBoldText(true);

        tv5 = new TextView(mContext);
        rl5.addView(tv5);
        tv5.setTextSize(DisplayUtil.px2sp(mContext, 50));
        TextPaint tp5 = tv5.getPaint();
        tp5.setFakeBoldText(true);

        tv6 = new TextView(mContext);
        tv6.setTextSize(DisplayUtil.px2sp(mContext, 44));
        // The circle texts and "=" use this separate centred LayoutParams; the square texts share
        // lp_tv.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextPaint tp6 = tv6.getPaint();
        tp6.setFakeBoldText(true);
        tv6.setText("=");
        rl6.addView(tv6);

        tv7 = new TextView(mContext);
        rl7.addView(tv7);
        tv7.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv7.getPaint().setFakeBoldText(true);

        ll.addView(rl1);
        ll.addView(rl2);
        ll.addView(rl3);
        ll.addView(rl4);
        ll.addView(rl5);
        ll.addView(rl6);
        ll.addView(rl7);

        // tv6 gets no id, so ll.findViewById(6) returns null, and Contrast_mul skips position 6
        // while still counting it. Setting tag to 8 makes Contrast_mul check ids 1 to 7, the last
        // being the answer.
        tv1.setId(1);
        tv2.setId(2);
        tv3.setId(3);
        tv4.setId(4);
        tv5.setId(5);
        tv7.setId(7);
        tag = 8;

        tv1.setLayoutParams(lp_tv);
        tv2.setLayoutParams(lp);
        tv3.setLayoutParams(lp_tv);
        tv4.setLayoutParams(lp);
        tv5.setLayoutParams(lp_tv);
        tv6.setLayoutParams(lp);
        tv7.setLayoutParams(lp_tv);

    }

    /**
     * 添加中间视图
     */
    void AddViewCenter() {
        // iv fills the center region, and touch draws into the bitmap it shows.
        iv = new ImageView(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        iv.setLayoutParams(lp);
        relativeLayout_center.addView(iv);

        iv.setOnTouchListener(new touch());
    }

    /**
     * 添加底部控件
     */

    void AddViewBottom() {

        RelativeLayout rl = new RelativeLayout(mContext);
        // A null NoVertifomula counts as not "1", so the demo button is shown. With "1" the button
        // is still built and wired but never attached.
        if (!(NoVertifomula != null && NoVertifomula.equals("1"))) {
            relativeLayout_bottom.addView(rl);
        }

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 115), DisplayUtil.dip2px(mContext, 30));
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
        rl.setBackgroundResource(R.drawable.border_c30_slo_qianlv);
        rl.setLayoutParams(lp);

        LinearLayout ll_play = new LinearLayout(mContext);
        rl.addView(ll_play);
        RelativeLayout.LayoutParams lp_play = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_play.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll_play.setLayoutParams(lp_play);
        ll_play.setOrientation(LinearLayout.HORIZONTAL);

        ImageView iv1 = new ImageView(mContext);
        ll_play.addView(iv1);
        LinearLayout.LayoutParams lp_iv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 15),
                DisplayUtil.dip2px(mContext, 15));
        lp_iv1.setMargins(0, 0, DisplayUtil.dip2px(mContext, 8), 0);
        lp_iv1.gravity = Gravity.CENTER_VERTICAL;
        iv1.setLayoutParams(lp_iv1);
        iv1.setImageResource(R.drawable.ss_play);

        TextView tv = new TextView(mContext);
        ll_play.addView(tv);
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_tv.gravity = Gravity.CENTER_VERTICAL;
        tv.setLayoutParams(lp_tv);
        tv.setTextColor(getResources().getColor(R.color.titleSelect));
        tv.setTextSize(DisplayUtil.px2sp(mContext, 30));
        tv.setText("算式演示");
        // The demo screen depends on Jiafa3detailType: "2" opens ShuShiDemonstrationFrag3, "4" or
        // "5" ShuShiDemonstrationFrag4, anything else ShuShiDemonstrationFrag2. Each receives the
        // unsplit rawContent and Type. Jiafa3detailType must not be null because equals is called
        // on it.
        ll_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((title) getActivity()).Jiafa3detailType.equals("2")) {
                    ShuShiDemonstrationFrag3 shuShiDemonstrationFrag3 = new ShuShiDemonstrationFrag3();
                    shuShiDemonstrationFrag3.SetType(1);
                    shuShiDemonstrationFrag3.sendData(rawContent, Type);
                    shuShiDemonstrationFrag3.sendPath(paths);
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    ft.replace(R.id.content_fl, shuShiDemonstrationFrag3).commit();
                } else {
                    if (((title) getActivity()).Jiafa3detailType.equals("4") || ((title) getActivity()).Jiafa3detailType.equals("5")) {
                        ShuShiDemonstrationFrag4 shuShiDemonstrationFrag4 = new ShuShiDemonstrationFrag4();
                        shuShiDemonstrationFrag4.sendData(rawContent, Type);
                        shuShiDemonstrationFrag4.SetType(1);
                        shuShiDemonstrationFrag4.sendPath(path);
                        FragmentManager fm = getFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        ft.replace(R.id.content_fl, shuShiDemonstrationFrag4).commit();
                    } else {
                        ShuShiDemonstrationFrag2 shuShiDemonstrationFrag2 = new ShuShiDemonstrationFrag2();
                        shuShiDemonstrationFrag2.SetType(1);
                        shuShiDemonstrationFrag2.sendData(rawContent, Type);
                        shuShiDemonstrationFrag2.sendPath(paths);
                        FragmentManager fm = getFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        ft.replace(R.id.content_fl, shuShiDemonstrationFrag2).commit();
                    }
                }

            }
        });

        // Right-aligned tool strip of three 30 by 33 dp columns: pen, eraser and clear, each a 30
        // dp icon with a bar in the 3 dp left below it.
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        relativeLayout_bottom.addView(ll);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DisplayUtil.dip2px(mContext, 33));
        lp_ll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ll.setLayoutParams(lp_ll);

        // Tags link the parts: the column is "llN", its icon "llNiv" and its bar "llNv"; llclick
        // switches on the column tag and finds the bar by appending "v", and reset finds icons and
        // bars by these names.
        LinearLayout ll1 = new LinearLayout(mContext);
        ll1.setTag("ll1");
        ll.addView(ll1);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30),
                DisplayUtil.dip2px(mContext, 33));
        ll1.setOrientation(LinearLayout.VERTICAL);
        ll1.setLayoutParams(lp1);

        ImageView iv = new ImageView(mContext);
        iv.setTag("ll1iv");
        LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30),
                DisplayUtil.dip2px(mContext, 30));
        iv.setLayoutParams(lp_iv);
        iv.setImageResource(R.drawable.hb_pencil_g);

        ll1.addView(iv);

        View v = new View(mContext);
        v.setTag("ll1v");
        // The pen starts highlighted, with the green icon and titleSelect bar set above, matching
        // the black 16 px default paint.
        v.setBackgroundColor(getResources().getColor(R.color.titleSelect));

        ll1.addView(v);
        ll1.setOnClickListener(new llclick());


        LinearLayout ll2 = new LinearLayout(mContext);
        ll.addView(ll2);
        ll2.setTag("ll2");
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30),
                DisplayUtil.dip2px(mContext, 33));
        lp2.setMargins(DisplayUtil.dip2px(mContext, 21), 0, 0, 0);
        ll2.setOrientation(LinearLayout.VERTICAL);
        ll2.setLayoutParams(lp2);

        ImageView iv2 = new ImageView(mContext);
        iv2.setTag("ll2iv");
        LinearLayout.LayoutParams lp_iv2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30),
                DisplayUtil.dip2px(mContext, 30));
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
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30),
                DisplayUtil.dip2px(mContext, 33));
        lp3.setMargins(DisplayUtil.dip2px(mContext, 21), 0, DisplayUtil.dip2px(mContext, 15), 0);
        ll3.setOrientation(LinearLayout.VERTICAL);
        ll3.setLayoutParams(lp3);
        ll3.setOnClickListener(new llclick());

        ImageView iv3 = new ImageView(mContext);
        iv3.setTag("ll3iv");
        LinearLayout.LayoutParams lp_iv3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30),
                DisplayUtil.dip2px(mContext, 30));
        iv3.setLayoutParams(lp_iv3);
        iv3.setImageResource(R.drawable.hb_delete);
        ll3.addView(iv3);

        View v3 = new View(mContext);
        v3.setTag("ll3v");
        v3.setBackgroundColor(getResources().getColor(R.color.titleUnSelect));
        ll3.addView(v3);

    }

    class llclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Pen and eraser first call reset to clear every highlight, then highlight their own
            // icon and bar and reconfigure the shared Paint; touch picks up the new colour and
            // width on the next move.
            switch ((String) v.getTag()) {
                case "ll1":
                    reset();
                    ((ImageView) baseview.findViewWithTag("ll1iv")).setImageResource(R.drawable.hb_pencil_g);
                    paint.setColor(Color.BLACK);
                    paint.setStrokeWidth(16);
                    baseview.findViewWithTag((String) v.getTag() + "v").setBackgroundColor(getResources().getColor(R.color.titleSelect));
                    break;
                case "ll2":

                    reset();
                    ((ImageView) baseview.findViewWithTag("ll2iv")).setImageResource(R.drawable.hb_eraser_g);
                    // The eraser draws opaque white 50 px strokes over the bitmap rather than
                    // removing pixels.
                    paint.setColor(Color.WHITE);
                    paint.setStrokeWidth(50);
                    baseview.findViewWithTag((String) v.getTag() + "v").setBackgroundColor(getResources().getColor(R.color.titleSelect));
                    break;
                // Clear replaces the bitmap with a blank one the size of iv, redraws the picture
                // from GetBitMap and stores the new bitmap in mtitle.bitmap. It does not call
                // reset, so the selected tool and paint stay as they were.
                case "ll3":
                    baseBitmap = Bitmap.createBitmap(iv.getWidth(), iv.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(baseBitmap);

                    Bitmap bm = GetBitMap(((title) getActivity()).Jiafa3toolParam);
                    if (bm != null) {
                        canvas.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), new Rect(DisplayUtil.dip2px(mContext, 15),
                                DisplayUtil.dip2px(mContext, 150), DisplayUtil.dip2px(mContext, 178),
                                DisplayUtil.dip2px(mContext, 270)), paint);
                    }

                    iv.setImageBitmap(baseBitmap);
                    mtitle.bitmap = baseBitmap;
                    break;
            }
        }
    }

    /**
     * Sets all three icons to their plain images and all bars to the background colour captured on
     * the first layout; before that pass color is 0, so the bars would become fully transparent.
     */
    void reset() {
        ((ImageView) baseview.findViewWithTag("ll1iv")).setImageResource(R.drawable.hb_pencil);
        ((ImageView) baseview.findViewWithTag("ll2iv")).setImageResource(R.drawable.hb_eraser);
        ((ImageView) baseview.findViewWithTag("ll3iv")).setImageResource(R.drawable.hb_delete);
        // Each findViewWithTag search starts at baseview, so the tags must be unique within the
        // whole screen.
        baseview.findViewWithTag("ll1v").setBackgroundColor(color);
        baseview.findViewWithTag("ll2v").setBackgroundColor(color);
        baseview.findViewWithTag("ll3v").setBackgroundColor(color);
    }

    /**
     * Must be called before the first layout pass, where type 1 makes the screen reuse the
     * activity's bitmap.
     */
    public void SetType(int i) {
        type = i;
    }

    /**
     * Only the value 1 is tested, on the first layout pass; it is unrelated to Type.
     */
    int type;

    /**
     * Content is split on ":". Type 3 reads the three numbers from part 0; Type 4 reads them from
     * part 1 and the two expected operators from part 3, so Type 4 needs at least four parts.
     * rawContent keeps Content whole for the demo pages.
     */
    public void sendData(String Content, int i) {
        Type = i;
        rawContent = Content;

        Log.e(TAG, "sendData: " + Content + "  " + Type);

        // For example, Type 3 with "12,5,3:x:-,+" gives compRequire1 12, 5, 3, and part 2, "-,+",
        // supplies the operators used by AddViewtv and makeCalculate.
        compRequire = Content.split(":");
        if (Type == 3) {
            compRequire1 = compRequire[0].split(",");
        } else if (Type == 4) {
            compRequire1 = compRequire[1].split(",");
            compRequire2 = compRequire[3].split(",");
        }
    }

    @Override
    public void sendPath(String Path) {
        super.sendPath(Path);
        paths = Path;
    }

    /**
     * The outer layout fills ll_content, the top region keeps the default top-left position, the
     * bottom region is pinned to the bottom, and the center region fills the space between them
     * through the sibling ids set in onCreateView.
     */
    void SetParams() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(lp);

        RelativeLayout.LayoutParams lp_top = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout_top.setLayoutParams(lp_top);

        RelativeLayout.LayoutParams lp_bottom = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout_bottom.setLayoutParams(lp_bottom);

        RelativeLayout.LayoutParams lp_center = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp_center.addRule(RelativeLayout.ABOVE, R.id.index1);
        lp_center.addRule(RelativeLayout.BELOW, R.id.index);
        relativeLayout_center.setLayoutParams(lp_center);
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();

        // Type 3 computes the expected answer from compRequire1 and compRequire[2]: "+" gives
        // a+b+c, "-" gives a-b-c, a first operator of "-" (as in "-,+") gives a-b+c, and any other
        // value gives a+b-c. For 12, 5, 3 with "-,+" the answer is 12-5+3 = 10.
        if (Type == 3) {
            TextView tvResult = (TextView) ll.findViewById(7);
            // Without an answer view the input is "", which never equals a number.
            String input = tvResult == null ? "" : tvResult.getText().toString();
            int result;
            if (compRequire[2].equals("+")) {
                result = Integer.parseInt(compRequire1[0]) + Integer.parseInt(compRequire1[1]) + Integer.parseInt(compRequire1[2]);
            } else if (compRequire[2].equals("-")) {
                result = Integer.parseInt(compRequire1[0]) - Integer.parseInt(compRequire1[1]) - Integer.parseInt(compRequire1[2]);
            } else if (compRequire[2].split(",")[0].equals("-")) {
                result = Integer.parseInt(compRequire1[0]) - Integer.parseInt(compRequire1[1]) + Integer.parseInt(compRequire1[2]);
            } else {
                result = Integer.parseInt(compRequire1[0]) + Integer.parseInt(compRequire1[1]) - Integer.parseInt(compRequire1[2]);
            }
            // The check compares strings, so only the plain integer text counts: "10" matches 10,
            // while "010" does not.
            if (input.equals(result + "")) {
                // If Calculations throws for a correct answer, the exception is caught and a toast
                // is shown instead.
                try {
                    mtitle.Calculations(true, 1, 1, true);
                } catch (Exception e) {
                    ToastUtils.toast(mContext, "请点击填空");
                }
            } else {
                mtitle.Calculations(false, 1, 1, true);
            }
        } else if (Type == 4) {
            // For Type 4, toolType must not be null. "comp" checks the entries against the list of
            // accepted answers, and any other value checks the arithmetic and which numbers were
            // used.
            if (toolType.equals("comp")) {
                Contrast_mul();
            } else {
                Contrast();
            }
        }
    }

    /**
     * Each toolRequire entry is one accepted answer whose comma-separated items are compared in
     * order with the TextViews of ids 1 to tag. A view that is missing is skipped, the first
     * mismatch moves on to the next entry, and a match on id tag-1 reports success. With tag 8 and
     * entry "3,+,4,+,5,=,12", items 0 to 4 and 6 are compared and item 5 is skipped.
     */
    void Contrast_mul() {
        if (toolRequire != null) {
            boolean bIsRight = false;
            for (int j = 0; j < toolRequire.length; j++) {
                String[] s = toolRequire[j].split(",");
                for (int i = 0; i < tag; i++) {
                    TextView tv = ((TextView) ll.findViewById(i + 1));
                    if (tv != null) {
                        if (tv.getText().toString().equals(s[i])) {
                            if (i == tag - 2) {
                                mtitle.Calculations(true, 1, 1, true);
                                bIsRight = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
                // bIsRight stays true once any entry matches, so failure is reported only when the
                // last entry is reached without a match.
                if (!bIsRight) {
                    if (j == toolRequire.length - 1) {
                        mtitle.Calculations(false, 1, 1, true);
                    }
                }
            }
        }
    }

    /**
     * Collects the numbers Contrast matched against the task; its size shows whether every
     * required number was found.
     */
    List<String> lst = new ArrayList<>();

    void Contrast() {
        // lst is cleared on each call so results from an earlier check do not count.
        lst.clear();
        // The matching below overwrites used entries with "" so one task number cannot match two
        // views, and re-splitting gives each check a fresh array.
        compRequire1 = compRequire[1].split(",");
        // An empty or non-numeric slot makes parseInt throw NumberFormatException, which the catch
        // at the end reports as a wrong answer. compRequire2 must hold two items.
        try {
        // For "+,+", both entered operators must be "+", the sum must match, and the three entered
        // numbers must each match a different task number in any order. Task 2, 5, 3 with 3+2+5=10
        // fills lst with three numbers and passes; 5+5+0=10 fails because the second 5 finds its
        // entry already blanked.
        if (compRequire2[0].equals("+") && compRequire2[1].equals("+")) {
            if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("+")) {
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2 = Integer.parseInt(tv3.getText().toString());
                int num4 = Integer.parseInt(tv5.getText().toString());
                int num5 = Integer.parseInt(tv7.getText().toString());
                if (num5 == num1 + num2 + num4) {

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

                    if (lst.size() == 3) {
                        mtitle.Calculations(true, 1, 1, true);
                    } else {
                        mtitle.Calculations(false, 1, 1, true);
                    }

                } else {
                    mtitle.Calculations(false, 1, 1, true);
                }
            } else {
                mtitle.Calculations(false, 1, 1, true);
            }
        }

        // For "-,-", the first entered number must be compRequire1[0], the number subtracted from,
        // and the other two must match positions 1 and 2 in either order. Task 12, 5, 3 accepts
        // both 12-5-3=4 and 12-3-5=4.
        if (compRequire2[0].equals("-") && compRequire2[1].equals("-")) {
            if (tv2.getText().toString().equals("-") && tv4.getText().toString().equals("-")) {
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2 = Integer.parseInt(tv3.getText().toString());
                int num4 = Integer.parseInt(tv5.getText().toString());
                int num5 = Integer.parseInt(tv7.getText().toString());
                if (num5 == num1 - num2 - num4) {
                    if (tv1.getText().toString().equals(compRequire1[0])) {
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv3.getText().toString().equals(compRequire1[i])) {
                                if (i != 0) {
                                    lst.add(compRequire1[i]);
                                    compRequire1[i] = "";
                                    break;
                                }
                            }
                        }
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv5.getText().toString().equals(compRequire1[i])) {
                                if (i != 0) {
                                    lst.add(compRequire1[i]);
                                    compRequire1[i] = "";
                                    break;
                                }
                            }
                        }

                        if (lst.size() == 2) {
                            mtitle.Calculations(true, 1, 1, true);
                        } else {
                            mtitle.Calculations(false, 1, 1, true);
                        }
                    } else {
                        mtitle.Calculations(false, 1, 1, true);
                    }
                } else {
                    mtitle.Calculations(false, 1, 1, true);
                }
            } else {
                mtitle.Calculations(false, 1, 1, true);
            }
        }

        // One "+" and one "-" in either order. In both "a + b - c" and "a - b + c" the subtracted
        // number must be the one the task subtracts, compRequire1[subIndex] (1 for "-,+", 2 for
        // "+,-"); the other two numbers may be in either order.
        if ((compRequire2[0].equals("+") && compRequire2[1].equals("-")) || (compRequire2[0].equals("-") && compRequire2[1].equals("+"))) {
            // For example, operators "-,+" give subIndex 1. For task 12, 5, 3 the entry 12+3-5=10
            // subtracts tv5 = 5 = compRequire1[1], then 12 and 3 match indexes 0 and 2, so lst
            // holds two numbers and the answer passes.
            int subIndex = compRequire2[0].equals("-") ? 1 : 2;
            // In the "a + b - c" form the subtracted number is tv5.
            if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("-")) {
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2 = Integer.parseInt(tv3.getText().toString());
                int num4 = Integer.parseInt(tv5.getText().toString());
                int num5 = Integer.parseInt(tv7.getText().toString());
                if (num5 == num1 + num2 - num4) {
                    if (tv5.getText().toString().equals(compRequire1[subIndex])) {
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv1.getText().toString().equals(compRequire1[i])) {
                                if (i != subIndex) {
                                    lst.add(compRequire1[i]);
                                    compRequire1[i] = "";
                                    break;
                                }
                            }
                        }
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv3.getText().toString().equals(compRequire1[i])) {
                                if (i != subIndex) {
                                    lst.add(compRequire1[i]);
                                    compRequire1[i] = "";
                                    break;
                                }
                            }
                        }

                        if (lst.size() == 2) {
                            mtitle.Calculations(true, 1, 1, true);
                        } else {
                            mtitle.Calculations(false, 1, 1, true);
                        }
                    } else {
                        mtitle.Calculations(false, 1, 1, true);
                    }
                } else {
                    mtitle.Calculations(false, 1, 1, true);
                }
            } else if (tv2.getText().toString().equals("-") && tv4.getText().toString().equals("+")) {
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2 = Integer.parseInt(tv3.getText().toString());
                int num4 = Integer.parseInt(tv5.getText().toString());
                int num5 = Integer.parseInt(tv7.getText().toString());
                if (num5 == num1 - num2 + num4) {
                    if (tv3.getText().toString().equals(compRequire1[subIndex])) {
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv1.getText().toString().equals(compRequire1[i])) {
                                if (i != subIndex) {
                                    lst.add(compRequire1[i]);
                                    compRequire1[i] = "";
                                    break;
                                }
                            }
                        }
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv5.getText().toString().equals(compRequire1[i])) {
                                if (i != subIndex) {
                                    lst.add(compRequire1[i]);
                                    compRequire1[i] = "";
                                    break;
                                }
                            }
                        }

                        if (lst.size() == 2) {
                            mtitle.Calculations(true, 1, 1, true);
                        } else {
                            mtitle.Calculations(false, 1, 1, true);
                        }
                    } else {
                        mtitle.Calculations(false, 1, 1, true);
                    }
                } else {
                    mtitle.Calculations(false, 1, 1, true);
                }
            } else {
                mtitle.Calculations(false, 1, 1, true);
            }
        }
        } catch (NumberFormatException e) {
            // Any blank or non-integer slot counts as a wrong answer.
            mtitle.Calculations(false, 1, 1, true);
        }
    }

    class touch implements View.OnTouchListener {

        /**
         * Last touch position; each move draws a segment from here to the new point, so the
         * strokes connect.
         */
        float startX, startY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // ACTION_DOWN only records the start point. Returning true below consumes the DOWN
            // event, which is what makes the view receive the following ACTION_MOVE events. The
            // canvas comes from the first layout pass.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = event.getX();
                    startY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float endX = event.getX();
                    float endY = event.getY();
                    canvas.drawLine(startX, startY, endX, endY, paint);
                    // A 10 px dot is drawn at each move end, then the width is restored so the
                    // current pen or eraser width is kept for the next segment.
                    float strokeWidth = paint.getStrokeWidth();
                    paint.setStrokeWidth(10);
                    canvas.drawPoint(endX, endY, paint);
                    paint.setStrokeWidth(strokeWidth);
                    startX = endX;
                    startY = endY;
                    // Setting the same bitmap again refreshes iv, and the activity is given the
                    // same bitmap object so it can be reused when the screen comes back with type
                    // 1.
                    iv.setImageBitmap(baseBitmap);
                    mtitle.bitmap = baseBitmap;
                    break;
            }
            return true;
        }
    }

    class click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // NumCount is an inherited field. Dividing the box id by 10 gives the TextView id
            // inside it: box 30 gives selectID 3, and AddViewtv's answer box 70 gives 7.
            NumCount = 4;
            selectID = v.getId() / 10;
            // A square slot opens the popup with arguments 5 and 1. Any other tag, "circle" or
            // "ciecle", uses 2 and 2 when toolType is "comp" and 2 and 1 otherwise.
            if (v.getTag().equals("square")) {
                showPopup(5, 1, POPUP_UP);
            } else {
                if (toolType.equals("comp")) {
                    showPopup(2, 2, POPUP_UP);
                } else {
                    showPopup(2, 1, POPUP_UP);
                }
            }
            // The popup is shown twice. The first time, at ll_content, uses the popwidth left from
            // before, which is 0 on the first tap; once it has been measured, popwidth becomes
            // half its width and it is shown again on baseview, centred on the slot's left edge
            // and 51 dp below the slot's top.
            location = new int[2];
            v.getLocationOnScreen(location);
            pw.showAtLocation(ll_content, 0x33, location[0] - popwidth,
                    location[1] + DisplayUtil.dip2px(mContext, 51));
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Each listener removes itself first, so the layout caused by showing the
                    // popup again does not run it a second time.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    pw.dismiss();
                    pw.showAtLocation(baseview, 0x33, location[0] - popwidth,
                            location[1] + DisplayUtil.dip2px(mContext, 51));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] ll_location = new int[2];
                            popupview.getLocationOnScreen(ll_location);
                            // After the second layout, ChangeSanjiao receives the slot's left x
                            // measured from the popup's left edge, plus 20 dp.
                            ChangeSanjiao(location[0] - ll_location[0] + DisplayUtil.dip2px(mContext, 20));
                        }
                    });
                }
            });
        }
    }

}
