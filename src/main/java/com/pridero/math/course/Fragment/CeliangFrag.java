/*
 * Builds a measuring exercise with a picture area, one or two rows of text holding answer blanks,
 * and a draggable piece or ruler below them. sendData parses the exercise parameters and must run
 * before onCreateView, because AddView and AddTextView read them to build every view inside
 * ll_content. In the default mode each piece dropped on the area is laid end to end on the
 * background image, up to compRequire pieces. When detailType is "2" the bottom strip turns into a
 * ruler that can be dragged and, when toolParam is "1", rotated by a round button that follows it.
 * Tapping a blank opens a symbol popup whose callback fills that blank, and makeCalculate joins
 * the blanks with commas and compares the result to compRequire.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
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
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

/**
 * 最大宽度：291/345
 */


public class CeliangFrag extends BaseFragment {
    /**
     * Screen position of the measuring area rl. Its layout listener rewrites these on every layout
     * pass, and the drop tests in Touch and LLTouch compare raw screen coordinates against them.
     */
    int areaX, areaY;
    /**
     * Starts at 1, so the first blank is tagged "tv_1" and has id 1. After AddTextView it is one
     * more than the number of blanks, which is the bound makeCalculate loops to.
     */
    int AnswerTag = 1;//计数答案位置。
    /**
     * Layout params of whichever view is being dragged, shared across touch events so ACTION_MOVE
     * updates the params that ACTION_DOWN created. rotateClick also replaces it.
     */
    RelativeLayout.LayoutParams lp;
    /**
     * Filled only when detailType is "2", from compParam[2] split on commas. Both entries are
     * parsed as integers and halved into dp sizes.
     */
    String[] compParam1;          //竖直方向 长、宽
    Bitmap Dragbitmap;               //拖拽控件的bitmap
    Bitmap verticalBit;             //垂直方向的bitmap
    Bitmap horizontalBit;
    RelativeLayout.LayoutParams lp_ll_rotate; //旋转按钮的layoutparam
    String toolParam;               //尺子使用条件  1是用。
    /**
     * iv is the floating copy that Touch moves under the finger. BackImg is the background image
     * whose screen position anchors every placed piece.
     */
    ImageView iv, BackImg;
    /**
     * S2 split on "|": [0] names the background image and [1] the piece or ruler image, both
     * passed to GetBitMap. [2] is the piece length, or the size pair in ruler mode. [3] is the
     * text template, and [4], when present, gives flag.
     */
    String[] compParam;
    /**
     * compRequire is the exact answer string that makeCalculate compares against, and Touch and
     * ivClick also parse it as an integer limit on how many pieces may be placed. detailType "2"
     * selects ruler mode.
     */
    String compRequire, detailType;
    int marginx, marginy;        //拖拽控件位置。
    String input;               //输入的文本内容。
    /**
     * Only Touch and ivClick increment it, and nothing here resets it, so it stops at the value of
     * compRequire.
     */
    int CurrentClickNum;         //当前点击的次数  点击尺子时生成的。
    LinearLayout ll;
    /**
     * Ruler built by getlinearlayout on the first drop of the strip; it stays null until then, and
     * rotateClick checks for that.
     */
    LinearLayout ll_drag;
    LinearLayout ll_rotate;
    LinearLayout rl_ivDrag;
    boolean BgetView = true; //布局时是否显示旋转按钮。 默认true  点击旋转按钮后变为false
    /**
     * Once rotateClick sets this false, LLTouch2 stops rebuilding lp on ACTION_DOWN and keeps
     * dragging with the params rotateClick assigned.
     */
    boolean resetPosition = true; //重新设置尺子位置
    /**
     * "vertical" means the ruler stands upright; any other value is treated as horizontal.
     * rotateClick toggles it between "vertical" and "other".
     */
    String flag;
    /**
     * Tag of the blank tapped last; the symbol callback looks the blank up by this tag to write
     * into it.
     */
    String Stag;
    /**
     * Screen position of the tapped blank, kept in a field because the popup layout listeners read
     * it after onClick has returned.
     */
    int[] location;

    /**
     * Builds the views after the base class has created baseview. AddView needs detailType and
     * compParam from sendData, so sendData has to be called first or the string compares throw.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        NumCount = 4;
        AddView();
        showPopup(5, 1, POPUP_DOWN);
        return baseview;
    }

    /**
     * Adds, in this order, the square measuring area, the text rows, the piece or ruler strip, and
     * in tool mode the rotate button, all into ll_content.
     */
    void AddView() {
        final RelativeLayout rl = new RelativeLayout(mContext);
        rl.setId(R.id.index);
        // The listener stays registered, so areaX and areaY follow the area whenever a layout pass
        // moves it.
        rl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                rl.getLocationOnScreen(location);
                areaX = location[0];
                areaY = location[1];
            }
        });
        ll_content.addView(rl);
        RelativeLayout.LayoutParams lp_rl;
        // The area is 291dp square when the ruler tool is on, which leaves room for it, and 345dp
        // square otherwise.
        if (toolParam != null && toolParam.equals("1")) {
            lp_rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 291), DisplayUtil.dip2px(mContext, 291));
        } else {
            lp_rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 345));
        }
        lp_rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl.setLayoutParams(lp_rl);
        // The text rows are laid out below rl through the R.id.index rule, so rl must already
        // carry that id.
        AddTextView();
        final ImageView iv = new ImageView(mContext);
        BackImg = iv;
        rl.addView(iv);
        // WRAP_CONTENT width with MATCH_PARENT height scales the background image to the area's
        // full height, centred.
        RelativeLayout.LayoutParams rl_iv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rl_iv.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv.setLayoutParams(rl_iv);
        iv.setImageBitmap(GetBitMap(compParam[0]));
        Dragbitmap = GetBitMap(compParam[1]);

        // Turning the strip image by 270 degrees gives the upright ruler bitmap used when flag is
        // "vertical".
        if (detailType.equals("2")) {
            Matrix matrix = new Matrix();
            matrix.setRotate(270); //设置旋转
            verticalBit = Bitmap.createBitmap(Dragbitmap, 0, 0, Dragbitmap.getWidth(), Dragbitmap.getHeight(), matrix, false);
        }
        // Ruler mode: a 564 by 33dp strip near the bottom, 70dp in from the left. The touch
        // listener sits on the strip container, so LLTouch moves the whole strip.
        if (detailType.equals("2")) {
            rl_ivDrag = new LinearLayout(mContext);
            ll_content.addView(rl_ivDrag);
            RelativeLayout.LayoutParams lp_rl_ivDrag = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 564), DisplayUtil.dip2px(mContext, 33));
            lp_rl_ivDrag.setMargins(DisplayUtil.dip2px(mContext, 70), 0, 0, 0);
            lp_rl_ivDrag.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rl_ivDrag.setLayoutParams(lp_rl_ivDrag);
            rl_ivDrag.setOrientation(LinearLayout.HORIZONTAL);
            final ImageView iv_drag = new ImageView(mContext);
            rl_ivDrag.addView(iv_drag);
            LinearLayout.LayoutParams lp_iv_drag = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 564), DisplayUtil.dip2px(mContext, 33));
            iv_drag.setLayoutParams(lp_iv_drag);
            rl_ivDrag.setOnTouchListener(new LLTouch());
            iv_drag.setImageBitmap(Dragbitmap);
        } else {
            // Piece mode: a 60dp high bottom row centred horizontally. Its image is the drag
            // source, and Touch drags a copy of it while the original stays in place.
            final RelativeLayout rl_bottom = new RelativeLayout(mContext);
            ll_content.addView(rl_bottom);
            RelativeLayout.LayoutParams lp_rl_bottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 60));
            lp_rl_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp_rl_bottom.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rl_bottom.setLayoutParams(lp_rl_bottom);
            final ImageView iv_drag = new ImageView(mContext);
            rl_bottom.addView(iv_drag);
            RelativeLayout.LayoutParams lp_iv_drag = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_iv_drag.addRule(RelativeLayout.CENTER_IN_PARENT);
            iv_drag.setLayoutParams(lp_iv_drag);
            iv_drag.setOnTouchListener(new Touch());
            iv_drag.setImageBitmap(Dragbitmap);
        }


        // The 36dp round button starts invisible. The layout listeners in getlinearlayout show it
        // and set its margins once a ruler exists, which is also when lp_ll_rotate is first
        // applied.
        if (toolParam != null && toolParam.equals("1")) {
            ll_rotate = new LinearLayout(mContext);
            ll_rotate.setVisibility(View.INVISIBLE);
            final RelativeLayout rl_rotate = new RelativeLayout(mContext);
            ll_rotate.addView(rl_rotate);
            lp_ll_rotate = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
            LinearLayout.LayoutParams lp_rl_rotate = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
            rl_rotate.setBackgroundResource(R.drawable.circle_38bb00);
            rl_rotate.setLayoutParams(lp_rl_rotate);
            ll_content.addView(ll_rotate);
            final ImageView iv_rotate = new ImageView(mContext);
            rl_rotate.addView(iv_rotate);
            iv_rotate.setBackgroundResource(R.drawable.ruler_rotate);
            RelativeLayout.LayoutParams lp_iv_rotate = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18));
            lp_iv_rotate.addRule(RelativeLayout.CENTER_IN_PARENT);
            iv_rotate.setLayoutParams(lp_iv_rotate);
            iv_rotate.setOnClickListener(new rotateClick());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the fragment's references to the bitmaps when the fragment is destroyed.
        verticalBit = null;
        Dragbitmap = null;
        System.gc();
    }

    /**
     * 添加文本框
     */
    void AddTextView() {
        // First text row, given id index1 so that a second row can be placed below it.
        ll = new LinearLayout(mContext);
        ll.setId(R.id.index1);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_ll.addRule(RelativeLayout.BELOW, R.id.index);
        lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 24), 0, 0);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setLayoutParams(lp_ll);
        ll_content.addView(ll);
        String[] compParam3; //第一行
        String[] compParams;
        // compParam[3] holds up to two rows separated by "br/", each a comma list. If it is
        // missing, the catch leaves both arrays empty and no row is filled.
        try {
            compParam3 = compParam[3].split("br/");
            compParams = compParam3[0].split(",");
        } catch (Exception e) {
            compParam3 = new String[0];
            compParams = new String[0];
        }
        // Each empty entry becomes an answer blank, and each other entry becomes a bold label.
        // Example: "a,,cm" gives label "a", blank tv_1, label "cm". Java's split drops trailing
        // empty entries, so "cm," yields only the label and no blank.
        for (int i = 0; i < compParams.length; i++) {
            if (compParams[i].equals("")) {
                TextView tv1 = new TextView(mContext);
                // The tag is what makeCalculate and the symbol callback search for, and the id
                // becomes selectID when the blank is tapped.
                tv1.setTag("tv_" + AnswerTag);
                tv1.setId(AnswerTag);
                AnswerTag++;
                ll.addView(tv1);
                LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
                tv1.setGravity(Gravity.CENTER);
                lp_tv1.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                tv1.setTextSize(DisplayUtil.px2sp(mContext, 36));
                tv1.setLayoutParams(lp_tv1);
                tv1.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                tv1.setOnClickListener(new Click());
                //添加字符的点击事件
            } else {
                TextView tv2 = new TextView(mContext);
                ll.addView(tv2);
                LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 36));

                // Blanks already carry 10dp on both sides, so a label needs its own 10dp left
                // margin only when it follows another label.
                if (i>0&&!compParams[i - 1].equals("")) {
                    lp_tv2.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
                }
                TextPaint tp = tv2.getPaint();
                tp.setFakeBoldText(true);
                tv2.setLayoutParams(lp_tv2);
                tv2.setGravity(Gravity.CENTER);
                tv2.setText(compParams[i]);
                tv2.setTextSize(DisplayUtil.px2sp(mContext, 36));
            }

        }
        // Only the second "br/" segment is shown; any later segments are ignored. Its blanks keep
        // numbering on from AnswerTag, so tags stay unique across both rows.
        if (compParam3.length > 1) {//第二行
            LinearLayout ll2 = new LinearLayout(mContext);
            RelativeLayout.LayoutParams lp_ll2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_ll2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp_ll2.addRule(RelativeLayout.BELOW, R.id.index1);
            lp_ll2.setMargins(0, DisplayUtil.dip2px(mContext, 12), 0, 0);
            ll2.setOrientation(LinearLayout.HORIZONTAL);
            ll2.setLayoutParams(lp_ll2);
            ll_content.addView(ll2);
            String[] compParams2 = compParam3[1].split(",");
            for (int i = 0; i < compParams2.length; i++) {
                if (compParams2[i].equals("")) {
                    TextView tv1 = new TextView(mContext);
                    tv1.setTag("tv_" + AnswerTag);
                    Log.e(TAG, "AddTextView: " + AnswerTag);
                    tv1.setId(AnswerTag);
                    AnswerTag++;
                    ll2.addView(tv1);
                    LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
                    tv1.setGravity(Gravity.CENTER);
                    lp_tv1.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                    tv1.setTextSize(DisplayUtil.px2sp(mContext, 36));
                    tv1.setLayoutParams(lp_tv1);
                    tv1.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                    tv1.setOnClickListener(new Click());
                    //添加字符的点击事件
                } else {
                    TextView tv2 = new TextView(mContext);
                    ll2.addView(tv2);

                    LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 36));
                    if (i>0&&!compParams2[i - 1].equals("")) {
                        lp_tv2.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
                    }
                    TextPaint tp = tv2.getPaint();
                    tp.setFakeBoldText(true);
                    tv2.setLayoutParams(lp_tv2);
                    tv2.setGravity(Gravity.CENTER);
                    tv2.setText(compParams2[i]);
                    tv2.setTextSize(DisplayUtil.px2sp(mContext, 36));
                }

            }

        }
        // The popup's symbol callback writes into the blank chosen in Click and records the text
        // in input. The first time it fires, it also tells mChangeBtnStatusInterface that the
        // button state changed.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String text) {
                Log.e(TAG, "getSymbolText: " + text + "  " + selectID);
                TextView tv = (TextView) baseview.findViewWithTag(Stag);
                tv.setText(text);
                input = text;
                if (firstChangeBtnStatus) {
                    firstChangeBtnStatus = false;
                    mChangeBtnStatusInterface.BtnStatusChange();
                }
            }
        });
    }

    /*得到拖拽的view*/
    LinearLayout getlinearlayout(int x, int y) {
        // Builds the ruler at the drop point. x and y are raw screen coordinates of the finger.
        // Its size is compParam1 halved into dp; for example "500,60" gives a 250 by 30dp view.
        final LinearLayout ll = new LinearLayout(mContext);
        if (flag.equals("vertical")) {
            RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[0]) / 2), DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[1]) / 2));
            lp_ll.setMargins(x, 0, 0, 0);
            ll.setLayoutParams(lp_ll);
            final ImageView iv = new ImageView(mContext);
            LinearLayout.LayoutParams lp_iv_drag = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[0]) / 2), DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[1]) / 2));
            iv.setLayoutParams(lp_iv_drag);
            ll.setOrientation(LinearLayout.VERTICAL);
            iv.setImageBitmap(verticalBit);
            ll.addView(iv);
            if (toolParam != null && toolParam.equals("1")) {
                // While BgetView is true, each layout pass centres the 36dp button under the
                // upright ruler. Its left is ruler centre minus 18dp, and its top is 10dp below
                // the ruler's bottom, offset by BaseLocation[1] as every placement in this class
                // is.
                ll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (BgetView) {
                            ll_rotate.setVisibility(View.VISIBLE);
                            int[] location = new int[2];
                            ll.getLocationOnScreen(location);
                            Log.e(TAG, "onGlobalLayout:location " + location[1] + "   height  " + ll.getMeasuredHeight() + "   " + location[1] + ll.getMeasuredHeight());
                            lp_ll_rotate.setMargins(location[0] + ll.getMeasuredWidth() / 2 - DisplayUtil.dip2px(mContext, 18), location[1] + ll.getMeasuredHeight() + DisplayUtil.dip2px(mContext, 10) - BaseLocation[1], 0, 0);
                            ll_rotate.setLayoutParams(lp_ll_rotate);
                        }

                    }
                });
            }
        } else {
            // Horizontal ruler: placed with its top-left at the finger, with the y offset by
            // BaseLocation[1].
            RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[0]) / 2), DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[1]) / 2));
            lp_ll.setMargins(x, y - BaseLocation[1], 0, 0);
            ll.setLayoutParams(lp_ll);
            final ImageView iv = new ImageView(mContext);
            LinearLayout.LayoutParams lp_iv_drag = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[0]) / 2), DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[1]) / 2));
            iv.setLayoutParams(lp_iv_drag);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            iv.setImageBitmap(Dragbitmap);
            ll.addView(iv);

            if (toolParam != null && toolParam.equals("1")) {
                ll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (BgetView) {
                            ll_rotate.setVisibility(View.VISIBLE);
                            int[] location = new int[2];
                            ll.getLocationOnScreen(location);
                            // In the horizontal state the button sits 46dp left of the ruler (the
                            // 36dp button plus a 10dp gap). Half height minus 18dp centres the button
                            // vertically on the ruler.
                            lp_ll_rotate.setMargins(location[0] - DisplayUtil.dip2px(mContext, 46), location[1] + ll.getMeasuredHeight() / 2 - BaseLocation[1] - DisplayUtil.dip2px(mContext, 18), 0, 0);
                            ll_rotate.setLayoutParams(lp_ll_rotate);
                        }

                    }
                });
            }
        }
        return ll;
    }


    /**
     * Reads every blank in tag order, joins the texts with commas and drops the final comma, then
     * reports an exact string match with compRequire. Example: blanks "3" and "5" give "3,5". An
     * empty blank contributes an empty field, so "3" and "" give "3,".
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        String content = "";
        Log.e(TAG, "makeCalculate:AnswerTag " + AnswerTag);
        // The loop starts at 0 although tags start at 1, so the i = 0 lookup always finds nothing
        // and only logs.
        for (int i = 0; i < AnswerTag; i++) {
            TextView tv = (TextView) ll_content.findViewWithTag("tv_"+i);
            if (tv != null) {
                Log.e(TAG, "makeCalculate:i " + i);
                content = content + tv.getText().toString() + ",";
            }else {
                Log.e(TAG, "makeCalculate:kong " + i);
            }
        }
        if(content.endsWith(",")){
            content=content.substring(0,content.length()-1);
        }
        Log.e(TAG, "makeCalculate:content " + content+" compRequire  "+compRequire);
        if(content.equals(compRequire)){
            mCalculationInterface.Calculation(true, 1);
        }else {
            mCalculationInterface.Calculation(false, 1);
        }
    }

    /**
     * 得到传入的参数并赋值
     *
     * @param S1
     * @param S2
     * @param S3
     * @param S4
     * @param S5
     * @param S6
     * @param S7
     * @param S8
     * @param S9
     * @param S10
     * @param S11
     * @param S12
     */
    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10, String S11, String S12) {
        // Stores the parameters that AddView reads later. S1 may be null and then becomes "", but
        // S2 must be non-null because it is split at once.
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);
        detailType = (S1 == null ? "" : S1);
        // "|" is escaped because split takes a regular expression.
        compParam = S2.split("\\|");
        compRequire = S3;
        require = S4;
        // flag stays unset when S2 has four fields or fewer.
        if(compParam.length>4){
            flag=compParam[4];
        }
        // Only ruler mode reads compParam[2] as a comma pair. In piece mode the same field is
        // parsed whole as the piece length.
        if (detailType.equals("2")) {
            compParam1 = compParam[2].split(",");
        }
        toolParam = S5;
    }

    /**
     * 拖拽的view点额生成的view的点击监听
     */
    class LLTouch2 implements View.OnTouchListener {
        /**
         * Drags a ruler that has already been placed. The offset between the finger and the view's
         * corner is kept from ACTION_DOWN, so the grabbed point stays under the finger. Example:
         * left edge 300 and finger at 340 give marginx -40, so a finger at 400 puts the edge at
         * 360.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    marginx = location[0] - x;
                    marginy = location[1] - y;
                    // Before any rotation, fresh params are built at the view's current place.
                    // Afterwards, lp from rotateClick is reused.
                    if (resetPosition) {
                        if (flag.equals("vertical")) {
                            lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[0]) / 2), DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[1]) / 2));
                            lp.setMargins(location[0], location[1]-BaseLocation[1], 0, 0);
                        } else {
                            lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[0]) / 2), DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[1]) / 2));
                            lp.setMargins(location[0], location[1]-BaseLocation[1], 0, 0);
                        }
                    }
                    v.setLayoutParams(lp);
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    lp.setMargins(marginx + x, +marginy + y -BaseLocation[1], 0, 0);
                    v.setLayoutParams(lp);
                    break;
            }
            // Returning true consumes ACTION_DOWN, which is what makes the later MOVE and UP
            // events arrive here.
            return true;
        }
    }

    /**
     * Keeps the field iv centred under the finger at the measured size of the touched view. lp is
     * created on ACTION_DOWN, so the later events reuse it.
     */
    class Touch2 implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lp = new RelativeLayout.LayoutParams(v.getMeasuredWidth(), v.getMeasuredHeight());
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
            }
            lp.setMargins(x - v.getMeasuredWidth() / 2, y - BaseLocation[1] - v.getMeasuredHeight() / 2, 0, 0);
            iv.setLayoutParams(lp);
            return true;
        }
    }

    /*拖拽的点击监听*/
    class Touch implements View.OnTouchListener {

        /**
         * Drags a copy of the piece. A drop inside the area appends one fixed piece to the row on
         * the background image.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    // The floating copy is added to ll_content at the source's exact screen spot,
                    // converted to a margin with BaseLocation[1].
                    iv = new ImageView(mContext);
                    ll_content.addView(iv);
                    lp = new RelativeLayout.LayoutParams(v.getMeasuredWidth(), v.getMeasuredHeight());
                    lp.setMargins(location[0], location[1] - BaseLocation[1], 0, 0);
                    iv.setImageBitmap(Dragbitmap);
                    iv.setLayoutParams(lp);
                    break;
                case MotionEvent.ACTION_UP:
                    int[] location2 = new int[2];
                    // The copy's final position is read before it is removed, because the removed
                    // view no longer has a useful location.
                    iv.getLocationOnScreen(location2);
                    ll_content.removeView(iv);
                    // Only the top-left corner of the copy is tested against the 345dp box at
                    // (areaX, areaY). A drop inside the box places one more piece, until
                    // compRequire pieces exist. compRequire must parse as an integer here.
                    if (location2[0] > areaX && location2[0] < (areaX+DisplayUtil.dip2px(mContext, 345)) && location2[1] > areaY && location2[1] < (areaY+DisplayUtil.dip2px(mContext, 345))) {
                        if (CurrentClickNum < Integer.parseInt(compRequire)) {
                            final ImageView iv = new ImageView(mContext);
                            RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, Integer.parseInt(compParam[2]) / 2), RelativeLayout.LayoutParams.WRAP_CONTENT);
                            int[] location_backimg = new int[2];
                            BackImg.getLocationOnScreen(location_backimg);
                            // Pieces sit end to end from BackImg's left edge. Example:
                            // compParam[2] "80" gives 40dp pieces, so the third piece
                            // (CurrentClickNum 2) starts 80dp from that edge.
                            lp_iv.setMargins(DisplayUtil.dip2px(mContext, Integer.parseInt(compParam[2]) / 2) * CurrentClickNum + location_backimg[0], location_backimg[1] - BaseLocation[1], 0, 0);
                            iv.setImageBitmap(Dragbitmap);
                            iv.setLayoutParams(lp_iv);
                            ll_content.addView(iv);
                            CurrentClickNum++;
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The copy is centred under the finger by subtracting half of the source
                    // view's measured size.
                    lp.setMargins(x - v.getMeasuredWidth() / 2, y - BaseLocation[1] - v.getMeasuredHeight() / 2, 0, 0);
                    iv.setLayoutParams(lp);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture only removes the copy and places nothing.
                    ll_content.removeView(iv);
                    break;
            }
            return true;
        }
    }


    /**
     * Drags the whole ruler strip. Only its top edge is checked against the area's vertical range;
     * its horizontal position does not matter.
     */
    class LLTouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    marginx = location[0] - x;
                    marginy = location[1] - y;
                    // New 564 by 33dp params with absolute margins replace the bottom-aligned
                    // ones, so the strip can move freely while keeping its current spot.
                    lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 564), DisplayUtil.dip2px(mContext, 33));
                    lp.setMargins(location[0], location[1]-BaseLocation[1], 0, 0);
                    v.setLayoutParams(lp);
                    break;
                case MotionEvent.ACTION_UP:
                    int[] locations = new int[2];
                    v.getLocationOnScreen(locations);
                    // A drop outside that range leaves the strip wherever it was released.
                    if (locations[1] > areaY && locations[1] < (areaY+DisplayUtil.dip2px(mContext, 345))) {
                        if (detailType.equals("2")) {
                            // The strip is hidden and a ruler built at the finger takes its place.
                            // Being invisible, the strip receives no further touches.
                            v.setVisibility(View.INVISIBLE);
                            ll_drag = getlinearlayout(x, y);
                            ll_drag.setOnTouchListener(new LLTouch2());
                            ll_content.addView(ll_drag);
                        } else {
                            // Snaps to a slot: integer division by the piece width counts whole
                            // pieces from areaX. Example: 130px right of areaX with 60px pieces
                            // gives slot 2 at areaX + 120. Positions left of areaX truncate toward
                            // slot 0.
                            int num = (locations[0] - areaX) / (DisplayUtil.dip2px(mContext, Integer.parseInt(compParam[2]) / 2));
                            final ImageView iv = new ImageView(mContext);
                            RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, Integer.parseInt(compParam[2]) / 2), RelativeLayout.LayoutParams.WRAP_CONTENT);
                            int[] location_backimg = new int[2];
                            BackImg.getLocationOnScreen(location_backimg);
                            lp_iv.setMargins(areaX + DisplayUtil.dip2px(mContext, Integer.parseInt(compParam[2]) / 2) * num, location_backimg[1] - BaseLocation[1], 0, 0);
                            iv.setImageBitmap(Dragbitmap);
                            iv.setLayoutParams(lp_iv);
                            ll_content.addView(iv);
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:


                    // The strip follows the finger, keeping the offset recorded on ACTION_DOWN.
                    lp.setMargins(marginx + x, y + marginy -BaseLocation[1], 0, 0);
                    v.setLayoutParams(lp);
                    break;
            }
            return true;
        }
    }

    /**
     * Click variant of Touch's drop: each click adds the next piece in the row until compRequire
     * pieces exist.
     */
    class ivClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (CurrentClickNum < Integer.parseInt(compRequire)) {
                final ImageView iv = new ImageView(mContext);
                RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, Integer.parseInt(compParam[2]) / 2), RelativeLayout.LayoutParams.WRAP_CONTENT);
                int[] location_backimg = new int[2];
                BackImg.getLocationOnScreen(location_backimg);
                lp_iv.setMargins(DisplayUtil.dip2px(mContext, Integer.parseInt(compParam[2]) / 2) * CurrentClickNum + location_backimg[0], location_backimg[1] - BaseLocation[1], 0, 0);
                iv.setImageBitmap(Dragbitmap);
                iv.setLayoutParams(lp_iv);
                ll_content.addView(iv);
                CurrentClickNum++;
            }
        }
    }

    /**
     * 字符的点击事件
     */
    class Click implements View.OnClickListener {
        /**
         * Opening the popup takes two passes. It is shown once so its size can be measured, then
         * reshown above the blank, and finally the pointer is moved under the blank.
         */
        @Override
        public void onClick(View v) {
            // selectID and Stag identify the blank that the symbol callback will fill.
            selectID = v.getId();
            Stag = (String) v.getTag();
            Log.e(TAG, "onClick:dianjid tag " + selectID );
            NumCount = 2;
            location = new int[2];
            v.getLocationOnScreen(location);
            // On the first tap popwidth may not be measured yet; this first placement only serves
            // to get the popup laid out.
            pw.showAtLocation(ll_content, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Each listener removes itself first; otherwise every later layout pass would
                    // dismiss and reshow the popup again.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // popwidth holds half the width, so the reshow centres the popup on the
                    // blank's left edge, 21dp above its top.
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    popheight = pw.getContentView().getMeasuredHeight();
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] - popheight - DisplayUtil.dip2px(mContext, 21));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] location2 = new int[2];
                            popupview.getLocationOnScreen(location2);
                            // The offset passed is the blank's left edge measured from the popup's
                            // left edge, plus 20dp.
                            ChangeSanjiao(location[0] - location2[0] + DisplayUtil.dip2px(mContext, 20));
                        }
                    });
                }
            });
        }
    }

    /**
     * Toggles the ruler between upright and horizontal. The sizes are swapped and the bitmap and
     * orientation are changed, and the ruler moves to a left margin of width / 2 at the top.
     */
    class rotateClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int[] location = new int[2];
            // Clearing BgetView stops the listeners added in getlinearlayout from moving the
            // button, so from now on the listeners added here position it.
            BgetView = false;
            if (ll_drag != null) {
                resetPosition = false;
                ll_drag.getLocationOnScreen(location);
                if (flag.equals("vertical")) {
                    // Switching upright to horizontal: compParam1[1] becomes the width and
                    // compParam1[0] the height, and Dragbitmap replaces the rotated bitmap.
                    lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[1]) / 2), DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[0]) / 2));
                    lp.setMargins(width / 2, 0, 0, 0);
                    ll_drag.setBackgroundColor(getResources().getColor(R.color.red));
                    ll_drag.setLayoutParams(lp);
                    ImageView iv = (ImageView) ll_drag.getChildAt(0);
                    iv.setImageBitmap(Dragbitmap);
                    LinearLayout.LayoutParams lp_iv_drag = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[1]) / 2), DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[0]) / 2));
                    iv.setLayoutParams(lp_iv_drag);
                    ll_drag.setOrientation(LinearLayout.HORIZONTAL);
                    flag = "other";
                    ll_drag.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Listeners are never removed, so each rotation adds another. The flag
                            // check lets only those matching the current orientation move the
                            // button.
                            if(flag.equals("other")){
                                ll_rotate.setVisibility(View.VISIBLE);
                                int[] location = new int[2];
                                ll_drag.getLocationOnScreen(location);
                                lp_ll_rotate.setMargins(location[0] - DisplayUtil.dip2px(mContext, 46), location[1] + ll_drag.getMeasuredHeight() / 2-BaseLocation[1] - DisplayUtil.dip2px(mContext, 18), 0, 0);
                                ll_rotate.setLayoutParams(lp_ll_rotate);
                            }
                        }
                    });
                } else {
                    // Switching horizontal to upright: the params go back to compParam1[0] by
                    // compParam1[1] with the rotated bitmap.
                    lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[0]) / 2), DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[1]) / 2));
                    lp.setMargins(width / 2, 0, 0, 0);
                    ll_drag.setLayoutParams(lp);
                    ll_drag.setBackgroundColor(getResources().getColor(R.color.red));
                    ImageView iv = (ImageView) ll_drag.getChildAt(0);
                    iv.setImageBitmap(verticalBit);
                    LinearLayout.LayoutParams lp_iv_drag = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[0]) / 2), DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[1]) / 2));
                    iv.setLayoutParams(lp_iv_drag);
                    ll_drag.setOrientation(LinearLayout.VERTICAL);
                    flag = "vertical";
                    ll_drag.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // As above, only listeners added for the upright state act; they
                            // centre the button 10dp below the ruler.
                            if(flag.equals("vertical")){
                                int[] location = new int[2];
                                ll_drag.getLocationOnScreen(location);
                                ll_rotate.setVisibility(View.VISIBLE);
                                Log.e(TAG, "onGlobalLayout:location " + location[1] + "   height  " + ll_drag.getMeasuredHeight() + "   " + location[1] + ll_drag.getMeasuredHeight());

                                lp_ll_rotate.setMargins(location[0] + ll_drag.getMeasuredWidth() / 2 - DisplayUtil.dip2px(mContext, 18), location[1] + ll_drag.getMeasuredHeight() + DisplayUtil.dip2px(mContext, 10)-BaseLocation[1], 0, 0);
                                ll_rotate.setLayoutParams(lp_ll_rotate);
                            }
                        }
                    });
                }
            }
        }
    }
}
