/*
 * Shows a fill-in-the-blank question: an image built from compParam sits above the question text,
 * and each run of underscores in that text becomes a touchable blank. sendData must run before the
 * view is created, because AddView reads compRequire to find the blanks and draws them through
 * Text. Touching a blank records its start offset and index, then opens a keyboard popup chosen by
 * toolType and boardParam. The keyboard result comes back through the SymbolTextInterface
 * callback, which splices it into content, shifts the offsets of later blanks, redraws and stores
 * the answer for that blank. makeCalculate later checks the stored answers against toolRequire and
 * reports the verdict through mCalculationInterface.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Activity.LinkTouchMovementMethod;
import com.pridero.math.course.Activity.TouchableSpan;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextFrag extends BaseFragment {


    /**
     * Holds only the question TextView; Text clears and refills it on each redraw.
     */
    RelativeLayout layout_tv;
    /**
     * Offset in content of the first character of the blank being edited; set on touch and matched
     * against key 0 of the lst_map entries to find that blank when a keyboard result arrives.
     */
    int StartPosition;//起始位置
    /**
     * Working copy of compRequire in which each entered answer replaces its blank, so the offsets
     * in lst_map always refer to this string.
     */
    String content;//填空题内容
    String SelectTag;

    /**
     * Text reads this as a width per blank index; a blank with no entry gets the default 72 by 30
     * dp bounds.
     */
    Map<Integer, Integer> map_scope = new HashMap<>();//用于记录固定显示框的长度
    /**
     * One map per blank, in text order: key 0 is the start offset and key 1 the inclusive end
     * offset of the blank in content.
     */
    List<Map<Integer, Integer>> lst_map = new ArrayList<>();

    /**
     * One map per filled blank: key 0 is the blank index as a string and key 1 the entered text;
     * getAllAnswer replaces an existing entry for the same blank instead of adding a second one.
     */
    List<Map<Integer, String>> lst_result = new ArrayList<>();
    /**
     * Gets one true per matched answer item in makeCalculate; the verdict compares its size with
     * the number of expected items.
     */
    List<Boolean> results = new ArrayList<>();
    RelativeLayout rl_tip_pop;
    /**
     * Set false when a blank opens a popup and back to true on dismiss or when a keyboard result
     * arrives, so a second touch cannot open another popup in between.
     */
    boolean b_showPopup = true;

    int tag = 0;

    String toolType;//判断是否存在填空小工具
    String compParam;//图形参数
    String compRequire;//填空题内容
    /**
     * With "|" in the source, each element is a comma list forming one accepted answer set;
     * otherwise each element is the answer for the blank of the same index, and an "a:b" element
     * accepts an integer range.
     */
    String[] toolRequire;//答案参数(参杂小工具中的竖式和分式之类的答案如：3/4,2/3)
    String[][] compRequire1;//按/br拆分后的内容
    String[] toolParam;//填空小工具参数
    String[] toolParam1;
    String[] toolParam2;
    String detailType;//判断是哪种填空类型
    /**
     * True when toolRequire was split on "|"; it switches both the completeness count in
     * getAllAnswer and the matching mode in makeCalculate.
     */
    boolean Banswers;//判断是否填写多情况答案

    /**
     * Keyboard codes indexed by blank number, read on touch as boardParam[blank index].
     */
    String[] boardParam;//判断弹出哪种键盘
    String boardValue; //纯数字键盘内容

    int[] location;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        NumCount = 8;
        // AddView reads compRequire, so sendData must already have been called; it also adds views
        // into the inherited ll_content.
        AddView();

        //监听并获取键盘传过来的数据

        setSymbolTextInterface(new SymbolTextInterface() {
            //把生成的结果显示出来
            @Override
            public void getSymbolText(String text) {
                // Re-enables touches on blanks now that the keyboard has produced a result.
                b_showPopup = true;
                if (text.startsWith("normal_")) {//去掉normal_前缀
                    // Drops the seven-character normal_ prefix; an empty result puts a
                    // four-underscore placeholder back, so the blank stays visible and touchable.
                    text = text.substring(7, text.length());
                    if (text.equals("")) text = "____";
                    boolean b = false;
                    int count = 0;
                    // Example: with content "a___b__" and blanks [1,3] and [5,6], entering "12" at
                    // StartPosition 1 gives "a12b__". The first blank becomes [1,2], count holds
                    // its old length 3, and the later blank shifts by 2 - 3 to [4,5]. Blanks
                    // before the edited one keep their offsets because b is still false for them.
                    for (int i = 0; i < lst_map.size(); i++) {
                        if (lst_map.get(i).get(0).equals(StartPosition)) {
                            int position = lst_map.get(i).get(1);
                            content = content.substring(0, StartPosition) + text + content.substring(position + 1, content.length());
                            lst_map.get(i).put(0, StartPosition);
                            // This end value simplifies to StartPosition + text.length() - 1, the
                            // inclusive end of the new text.
                            lst_map.get(i).put(1, text.length() + position - (position + 1 - StartPosition));
                            count = position + 1 - StartPosition;
                            b = true;
                        } else if (b) {
                            int start = lst_map.get(i).get(0);
                            int end = lst_map.get(i).get(1);
                            lst_map.get(i).put(0, text.length() + start - count);
                            lst_map.get(i).put(1, text.length() + end - count);
                        }
                    }
                    TextView tv1 = new TextView(mContext);
                    tv1.setText(text);
                    tv1.setTextSize(DisplayUtil.setText(mContext, 17));
                    tv1.setLineSpacing(DisplayUtil.dip2px(mContext, 5), 1.2f);
                    ll_content.addView(tv1);
                    String finalText = text;
                    Paint p=new Paint();
                    p.measureText(tv1.getText().toString());
                    Log.e(TAG, "getSymbolText: "+ p.getTextSize());
                    ll_content.removeView(tv1);
                    // This branch redraws with tv1's width plus 50 and stores the answer at once,
                    // without waiting for a layout pass as the other branch does.
                    Text(tv1.getWidth() + 50);
                    getAllAnswer(finalText);
                    tv1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            Log.e(TAG, "onGlobalLayout:tv1的宽度是:    " + tv1.getWidth());
                        }
                    });

                } else if (text.equals("fraction")) {//分式不在此处理
                } else {
                    // Any other result except the fraction marker goes through the same splice and
                    // offset shift as the normal_ branch, with SHOWX shown as x.
                    if (text.equals("SHOWX"))
                        text = "x";
                    if (text.equals(""))
                        text = "____";
                    boolean b = false;
                    int count = 0;
                    for (int i = 0; i < lst_map.size(); i++) {//循环写入改变后下划线的下标
                        if (lst_map.get(i).get(0).equals(StartPosition)) {//找到初始点
                            int position = lst_map.get(i).get(1);//获取终点
//                            动态显示结果
                            content = content.substring(0, StartPosition) + text + content.substring(position + 1, content.length());
                            lst_map.get(i).put(0, StartPosition);//重新为初始点赋值
                            lst_map.get(i).put(1, text.length() + position - (position + 1 - StartPosition));//重新为终点赋值值
                            count = position + 1 - StartPosition;
                            b = true;
                        } else if (b) {
                            int start = lst_map.get(i).get(0);
                            int end = lst_map.get(i).get(1);
                            lst_map.get(i).put(0, text.length() + start - count);
                            lst_map.get(i).put(1, text.length() + end - count);
                        }
                    }

                    // tv1 is a throwaway TextView styled like the question text, added only so its
                    // width can be measured once it is laid out.
                    TextView tv1 = new TextView(mContext);
                    tv1.setText(text);
                    tv1.setTextSize(DisplayUtil.setText(mContext, 17));
                    tv1.setLineSpacing(DisplayUtil.dip2px(mContext, 5), 1.2f);
                    ll_content.addView(tv1);
                    String finalText1 = text;
                    // A one-element array is used because the anonymous listener can only capture
                    // effectively final locals; together with removing the listener, it makes the
                    // body run once.
                    boolean[] b1=new boolean[1];
                    b1[0]=true;
                    tv1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            tv1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            if(b1[0]){
                                b1[0]=false;
                                Log.e(TAG, "onGlobalLayout:tv1的宽度是:    " + tv1.getWidth());
                            // The blank's box width is the measured text width plus 50 px; Text
                            // redraws before the probe view is removed, and the answer is stored
                            // under selectID.
                            Text(tv1.getWidth() + 50);
                            ll_content.removeView(tv1);
                            getAllAnswer(finalText1);
                        }}
                    });
                    //把键盘传过来的结果和位置保存到集合中
                }
            }


        });

        return baseview;
    }

    /**
     * Builds the vertical container with the image first and layout_tv below it, then scans
     * content for underscore runs and draws the first version with Text(0).
     */
    void AddView() {
        LinearLayout layout = new LinearLayout(mContext);//设置所有
        ll_content.addView(layout);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(lp_ll);
        layout.setOrientation(LinearLayout.VERTICAL);

        AddImg(layout);//添加图片

        layout_tv = new RelativeLayout(mContext);//设置文字
        layout.addView(layout_tv);
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv.setMargins(DisplayUtil.dip2px(mContext,30),DisplayUtil.dip2px(mContext,15),DisplayUtil.dip2px(mContext,30),0);
        layout_tv.setLayoutParams(lp_tv);
        int last = -1;
        int start = -1;

        // content starts as the raw S4 string from sendData, including any /br markers.
        content =compRequire;

        //找到所有下划线的位置
        for (int i = 0; i < content.length(); i++) {
            if (content.substring(i, i + 1).equals("_")) {
                if (last == -1) {
                    last = i;
                    start = i;
                } else {
                    last = i;
                }
                if ((i + 1) == content.length()) {
                    Map<Integer, Integer> map = new HashMap<>();
                    map.put(0, start);
                    map.put(1, last);
                    lst_map.add(map);
                    last = -1;
                }
            } else {
                if (last != -1) {
                    Map<Integer, Integer> map = new HashMap<>();
                    map.put(0, start);
                    map.put(1, last);
                    lst_map.add(map);
                }
                last = -1;
            }
        }
      // Text(0) passes no measured width; blanks take the default bounds while map_scope has no
      // entries.
      Text(0);
      RL_TextView2 layout1=new RL_TextView2(mContext);
        layout1.sendData(compRequire);
    }

    /**
     * Adds a fixed 345 by 180 dp image, centered horizontally with a 30 dp top margin, whose
     * bitmap GetBitMap builds from compParam.
     */
    void AddImg(LinearLayout layout) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 180));
        ImageView iv = new ImageView(mContext);
        layout.addView(iv);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.setMargins(0,DisplayUtil.dip2px(mContext,30),0,0);
        iv.setLayoutParams(lp);
        iv.setImageBitmap(GetBitMap(compParam));
    }

    /**
     * Rebuilds the question view from content and lst_map, so it has to run after every change to
     * either of them; each blank becomes a TouchableSpan over its range.
     */
    void Text(int length) {
        layout_tv.removeAllViews();
        TextView tv = new TextView(mContext);
        tv.setPadding(DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext,10));
        tv.setTextColor(getResources().getColor(R.color.textblack));
        tv.setTextSize(DisplayUtil.setText(mContext, 17));
        tv.setLineSpacing(DisplayUtil.dip2px(mContext, 5), 1.2f);
        tv.setGravity(Gravity.CENTER);
        layout_tv.addView(tv);
        RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_tv.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv.setLayoutParams(lp_tv);


        //给下划线设置点击事件
        SpannableString span = new SpannableString(content);
        for (int i = 0; i < lst_map.size(); i++) {
            final int finalI = i;
            Drawable drawable = getResources().getDrawable(R.drawable.border_w1_c0_38bb00);
            //判断填写位置是否被移动过，若移动过，则大小赋值前一个值
            if (map_scope.containsKey(i)) {
                if (lst_map.get(i).get(0)==StartPosition)
                    drawable.setBounds(0, 0, length, DisplayUtil.dip2px(mContext,30));
                else drawable.setBounds(0, 0,map_scope.get(i) , DisplayUtil.dip2px(mContext,30));
            } else {
                drawable.setBounds(0, 0, DisplayUtil.dip2px(mContext,72) , DisplayUtil.dip2px(mContext,30));
            }

            // The span runs from start to end + 1 because lst_map ends are inclusive, while
            // setSpan takes an exclusive end.
            span.setSpan(new TouchableSpan() {
                @Override
                public boolean onTouch(View widget, MotionEvent m) {
                    // Only the first event after the gate opens is handled; later events are
                    // consumed until the popup is dismissed or a result arrives.
                    if (b_showPopup) {
                        b_showPopup = false;
                        switch (m.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
                                StartPosition = (lst_map.get(finalI).get(0));//记录初始点的位置
                                selectID = finalI;//selectID用于记录需要填写的位置index
                                // Raw screen coordinates are used as the popup anchor.
                                int x = (int) m.getRawX();
                                int y = (int) m.getRawY();
                                Log.e(TAG, "onTouch: toolType  " + x + "   " + y);
                                // toolType 2 always uses showPopup(6, 2, ...). Otherwise the
                                // blank's code maps /7 to 6, /6 to 5, /2 to 1, /3 to 2 and /4 to
                                // 3, while /8 uses showPopup8 with the comma-split boardValue.
                                // Without boardParam, showPopup(5, 3, ...) is used.
                                if (toolType.equals("2")) {
                                    showPopup(6, 2, POPUP_UP);
                                } else {
                                    if (boardParam != null) {
                                        Log.e(TAG, "onTouch: boardParam  " + boardParam[finalI] + "      " + finalI);
                                        if (boardParam[finalI].equals("/8")) {
                                            showPopup8(8, 2, POPUP_UP, boardValue.split(","));
                                        }
                                        if (boardParam[finalI].equals("/7")) {
                                            showPopup(6, 2, POPUP_UP);
                                        } else if (boardParam[finalI].equals("/6")) {
                                            showPopup(5, 2, POPUP_UP);
                                        } else if (boardParam[finalI].equals("/2")) {
                                            showPopup(1, 2, POPUP_UP);
                                        } else if (boardParam[finalI].equals("/3")) {
                                            showPopup(2, 2, POPUP_UP);
                                        } else if (boardParam[finalI].equals("/4")) {
                                            showPopup(3, 2, POPUP_UP);
                                        }
                                    } else {
                                        showPopup(5, 3, POPUP_UP);
                                    }
                                }
                                // Any earlier popup is closed first, and exceptions thrown by
                                // dismiss are ignored.
                                try {
                                    pw.dismiss();
                                } catch (Exception e) {
                                }

                                pw.showAtLocation(ll_content, Gravity.LEFT | Gravity.TOP, x, y);
                                boolean[] b=new boolean[1];
                                b[0]=true;
                                // Only after the popup's first layout is its real width known, so
                                // it is shown again shifted left by half that width to center on
                                // the touch point. Example: x = 100 and a half width of 150 place
                                // it at -50, and ChangeSanjiao receives 100 rather than 150.
                                popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        if(b[0]){
                                            b[0]=false;
                                            popwidth = pw.getContentView().getMeasuredWidth()/2;
                                            pw.dismiss();
                                            pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, x - popwidth, y);
                                            if (x < popwidth){
                                                ChangeSanjiao(x);
                                            }
                                        else {
                                            ChangeSanjiao(popwidth);
                                        }}
                                    }
                                });

                                pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        b_showPopup = true;
                                    }
                                });
                                break;
                            default:
                                break;
                        }
                    }
                    return true;
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.titleSelect));
                    ds.setUnderlineText(true);
                    ds.setAntiAlias(true);
                }
            }, lst_map.get(i).get(0), lst_map.get(i).get(1) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //监听textview中的span
        tv.setMovementMethod(new LinkTouchMovementMethod());
        tv.setText(span);
    }


    /**
     * Stores text as the answer for blank selectID, then calls BtnStatusChange once the number of
     * filled blanks equals the expected count.
     */
    void getAllAnswer(String text) {
        int index = -1;
        for (int i = 0; i < lst_result.size(); i++) {
            if (lst_result.get(i).get(0).equals("" + selectID)) {
                index = i;
            }
        }
        if (index == -1) {
            Map<Integer, String> map = new HashMap<>();
            map.put(0, "" + selectID);
            map.put(1, text);
            lst_result.add(map);
        } else {
            lst_result.get(index).put(1, text);
        }
        // Expected count: with alternative sets it is the item count of the first set, otherwise
        // the number of answers, so "3,4|4,3" and "3,4" both need 2 filled blanks. A cleared blank
        // stores "____" and still counts as filled.
        if (Banswers) {
            if (lst_result.size() ==toolRequire[0].split(",").length) {
                mChangeBtnStatusInterface.BtnStatusChange();
            }
            } else {
                if (lst_result.size()==toolRequire.length) {
                    mChangeBtnStatusInterface.BtnStatusChange();
                }
            }
        Log.e(TAG, "getAllAnswer: " + lst_result);
    }

    @Override
    public void sendData(String S1,String S2, String S3, String S4, String S5, String S6,String S7,String S8,String S9,String S10,String S11,String S12) {
        super.sendData(S1,S2, S3, S4, S5, S6,S7,S8,S9,S10,S11,S12);
        if (S1!=null){
            toolType = S1;}
        else {
            toolType="";
        }
        Log.e(TAG, "sendData: toolType  "+toolType );

        detailType = S2;
        compParam = S3;
        // A "|" marks alternative answer sets; otherwise the answers are a comma list, one per
        // blank.
        if (S5.contains("|")) {
            toolRequire = S5.split("\\|"); Banswers=true;
        } else {
           Banswers=false;
            toolRequire = S5.split(",");
        }

            require=S7;
        // The pattern \\/br matches the literal /br, which splits the question into lines.
        String[] lines = S4.split("\\/br");

        compRequire1 = new String[lines.length][];
            for (int i = 0; i < lines.length; i++) {
                // String.split drops trailing empty strings, so "a," would give one item.
                // Appending _blank keeps a final item, giving ["a", "_blank"].
                if(!lines[i].endsWith(",")&&(!lines[i].endsWith("_"))){
                compRequire1[i] = lines[i].split(",");}
                else {lines[i]+="_blank";
                    compRequire1[i] = lines[i].split(",");}
                Log.e(TAG, "sendData: " + compRequire1);
            }

        if (S6 != null) {
            // S6 is split on br/, the reverse order of the /br marker used in S4.
            toolParam = S6.split("br/");
        }
        compRequire = S4;

            Log.e(TAG, "sendData: " + toolParam);
        boardValue = S9;
        // Without S8, boardParam stays null and every blank gets the default keyboard in Text.
        if (S8 != null) {
            boardParam = S8.split(",");
        }
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        boolean bBreak=false;
        for (int i = 0; i < toolRequire.length; i++) {
         // Each alternative set is tried in order with results cleared. An item matches if any
         // filled blank satisfies it, so blank order does not matter and "3,4" accepts 4 followed
         // by 3.
         if (Banswers) {
                results.clear();//每种答案情况单独统计
                String[] toolRequire1=toolRequire[i].split(",");
                for (int k = 0; k < toolRequire1.length; k++) {
                   for (int j = 0; j < lst_result.size(); j++) {
                    // "a:b" accepts an integer answer from a to b inclusive. An answer that is not
                    // an integer, such as "____" or "2.5", does not match. Range items without
                    // exactly two parts are skipped.
                    if (toolRequire1[k].contains(":")) {
                        String[] s = toolRequire1[k].split(":");
                        int[] range = new int[s.length];
                        for (int l = 0; l < range.length; l++) {
                            range[l] = Integer.parseInt(s[l]);
                        }
                        if (range.length != 2) continue;
                        int answer;
                        try {
                            answer = Integer.parseInt(lst_result.get(j).get(1));
                        } catch (NumberFormatException e) {
                            continue;
                        }
                        if (range[0] <= answer && answer <= range[1]) {
                            results.add(true);
                            break;
                        }
                        else continue ;
                    } else {
                        String content1 = toolRequire1[k];
                        String content2 = lst_result.get(j).get(1);
                        // One trailing zero after a decimal point is dropped on both sides, so
                        // "2.50" and "2.5" compare equal.
                        if (content1.contains(".") && content1.endsWith("0")) {
                            content1 = content1.substring(0, content1.length() - 1);
                        }
                        if (content2.contains(".") && content2.endsWith("0")) {
                            content2 = content2.substring(0, content2.length() - 1);
                        }
                        if(content1.equals(content2)){
                            results.add(true);
                            break;
                        }
                        else continue;
                    }
                   }//实现过程中之前答对的结果保存在results中，当results的长度等于答案类型的时候即可判断全对
                    // Every item of this set matched, so the answer is right and bBreak also stops
                    // the outer loop.
                    if (results.size() == toolRequire1.length) {
                        Log.e(TAG, "makeCalculate: true");
                        mCalculationInterface.Calculation(true, 1);
                        bBreak=true;
                        break;//因为正确的答案已经找到，所以退出循环
                    }
                    // False is reported only after the last item of the last set fails to complete
                    // a match.
                    if (k==toolRequire1.length-1&&i==toolRequire.length-1) {
                        mCalculationInterface.Calculation(false, 1);
                    }
                }
                if (bBreak){
                    break;}
           }
         else {
                // Single answer set: a range item accepts any filled blank, while an exact item is
                // compared only with the blank whose index equals i, character for character.
                for (int j = 0; j < lst_result.size(); j++) {
                    if (toolRequire[i].contains(":")) {
                        String[] s = toolRequire[i].split(":");
                        int[] range = new int[s.length];
                        for (int k = 0; k < range.length; k++) {
                            range[k] = Integer.parseInt(s[k]);
                        }
                        if (range.length != 2) continue;
                        int answer;
                        try {
                            answer = Integer.parseInt(lst_result.get(j).get(1));
                        } catch (NumberFormatException e) {
                            continue;
                        }
                        if (range[0] <= answer && answer <= range[1]) {
                            results.add(true);
                            break;
                        }
                        else continue ;
                    } else {
                        if (Integer.parseInt(lst_result.get(j).get(0)) == i) {//找出该填空的答案
                            if (toolRequire[i].equals(lst_result.get(j).get(1))) {
                                results.add(true);
                                break;
                            } else continue;
                        } else continue;
                    }
                }
                // True is reported when the count of matched items reaches the number of answers;
                // otherwise false is reported after the last item.
                if (results.size() == toolRequire.length) {
                    Log.e(TAG, "makeCalculate: true");
                    mCalculationInterface.Calculation(true, 1);
                } else if (i==toolRequire.length-1) {
                    Log.e(TAG, "makeCalculate: false222222");//一直未找到该填空的答案，则判断为该填空的答案错误
                    mCalculationInterface.Calculation(false, 1);
                }
            }
        }
    }
}
