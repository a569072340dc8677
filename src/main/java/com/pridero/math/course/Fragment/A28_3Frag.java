/*
 * Builds an equation exercise screen from a '|'-separated parameter string and grades what the
 * learner enters. The build steps read the arrays that sendData fills, so sendData has to be
 * called before onCreateView. The screen stacks an image, an optional row of tappable answer
 * cells, an optional row of given terms, and a scrollable list of input rows; an operator key on
 * the bottom row appends a new row and rebuilds a block of answer cells from compParam2 beneath
 * the rows. One keyboard callback routes each key to the row or cell tapped last, tracked in
 * CurrentID, layout_tv and selectID, and widens the rows as their text grows. makeCalculate then
 * checks the cells and the lowest written line and reports through mCalculationInterface.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the exercise state in fields that the build methods, the keyboard callback, the click
 * listeners and makeCalculate all read and write, so the order in which taps and keys arrive
 * decides which row or cell the next key changes.
 */
public class A28_3Frag extends BaseFragment {
    /**
     * Parts of S1 split on '|': index 0 names the image passed to GetBitMap, index 1 feeds
     * compParam1, index 2 feeds compParam3 and index 3 feeds compParam2.
     */
    String[]compParam;
    /**
     * Comma-separated items of compParam[1]; AddPopup turns each empty item into a tappable cell
     * and shows the others as text, and the same array is passed to showPopup4.
     */
    String[]compParam1;
    /**
     * Rows of compParam[3] split on '/br'; AddText3 builds one horizontal line per row and splits
     * each row again on commas. It is empty when S1 has fewer than four parts, and then no cells
     * are built.
     */
    String[]compParam2;
    /**
     * Comma-separated choices from compParam[2]; the longest one sets the width of the AddPopup
     * cells, and the whole list is handed to showPopup_intput.
     */
    String[]compParam3;
    /**
     * Screen position [x, y] of the view tapped last, filled by getLocationOnScreen; popup
     * placement and the arrow offset are computed from it, and each tap replaces it with a new
     * array.
     */
    int[]location;
    String lastText;
    /**
     * compRequire is S3: the value expected after 'x=' in makeCalculate, the value expected in
     * result[0] when compParam2 has several rows, and a comma list of expected entries in
     * MultiInputJudge. toolType is S5 and selects the image height, whether the given-terms row is
     * filled, and the grading path.
     */
    String compRequire,toolType;
    /**
     * Items of S6 split on commas, shown by AddText1_2 only when toolType is SingleX; an item
     * containing '/' is drawn as a fraction.
     */
    String[] toolParam;
    /**
     * Entries typed into the numbered cells, one slot per blank counted on the first AddText3
     * build; it stays null until that build, and the 'normal_' key writes slot 0.
     */
    String[] result;
    /**
     * The TextView that receives the current row's input; it is reassigned whenever a row is
     * cleared, a segment is added or data_process1 writes.
     */
    TextView tv_input;
    /**
     * Width records for the input rows, each a map with key 0 holding the row id (CurrentID) and
     * key 1 the width in pixels (text width plus 40dp). The widest record keeps rl at least that
     * wide, and each id keeps at most one record because its old one is removed before the new one
     * is added.
     */
    List<Map<Integer,Integer>>lst_width=new ArrayList<>();
    /**
     * rl is the column of input rows whose width grows with the text; LastLayout is the cell block
     * AddText3 built last; layout_tv is the horizontal row that receives keyboard text, switched
     * by Click; rl_Match holds rl followed by the cell block.
     */
    LinearLayout rl,LastLayout,layout_tv,rl_Match;
    /**
     * Scroll view around the rows; AddText2 scrolls it to the bottom.
     */
    ScrollView sv;
    /**
     * Next tag for AddPopup cells, counting from 0.
     */
    int tag_A28=0;
    /**
     * Number of blanks in compParam2 counted on the first AddText3 build, empty items and '_blank'
     * items alike. A tap on an AddPopup cell sets it to 1, which the 'normal_' key uses as its
     * loop count.
     */
    int blanks=0;
    /**
     * Becomes true after the first AddText3 build, which freezes blanks and result for every later
     * build.
     */
    boolean b_blanks=false;
    /**
     * Next tag for AddText3 cells, one past the last tag handed out. It starts at 100 so that,
     * with fewer than 100 rows, a tag above 99 always means a cell and a smaller one a row.
     */
    int ID=100;
    /**
     * Tag of the row or cell tapped last; values above 99 mean a cell, smaller ones a row, and it
     * is 0 before any tap.
     */
    int CurrentID=0;
    /**
     * Next tag for an input row; it is 2 after AddText, and makeCalculate walks the tags from
     * LayoutID - 1 down to 1.
     */
    int LayoutID=1;
    /**
     * Tag of the row tapped last; an operator key adds a new row only while this is the bottom
     * row.
     */
    int CurrentLayoutID=0;
    /**
     * Grading flags set by makeCalculate; both must be true for a correct answer.
     */
    boolean resultMatches=false;
    boolean contentMatches=false;

    /**
     * Builds the screen top to bottom and installs the keyboard handler. The build order matters:
     * AddImg assigns R.id.index, AddText1 places its row below it as R.id.index1, AddText1_2 goes
     * below that as R.id.index2, and AddText places the input area below index2. showPopup4 is
     * called with compParam1 here, but pw is not shown until a tap.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        NumCount =5;
        AddImg();
        AddText1();
        AddText1_2();
        AddText();
        //showPopup
        showPopup4(5,1,POPUP_UP,compParam1);

        /**
         * 键盘按键显示
         */
        setSymbolTextInterface(new SymbolTextInterface() {
            // Receives each key as text. An operator may first add a row; then the checks run in
            // order: 'fraction', text containing '|', 'delete', 'SHOWX', 'normal_' keys, and plain
            // text. A final layout pass widens rl when the current row has grown.
            @Override
            public void getSymbolText(String text) {
                // Stvs holds the text of the row's last view; it stays '_' when that view is a
                // fraction layout, because the cast to TextView fails and the exception is
                // swallowed.
                String Stvs="_";
                try{
                    TextView tvs=(TextView)layout_tv.getChildAt(layout_tv.getChildCount()-1);
                    if(tvs!=null)
                        Stvs=tvs.getText().toString();
                }catch (Exception e){

                }
                // An operator key, or SHOWX after the row already has text, opens a new row. rl
                // has one child per row and rows are tagged from 1, so the test passes only for
                // the bottom row: with two rows, CurrentLayoutID 2 gives 2 < 3 and adds a third,
                // while CurrentLayoutID 1 gives 2 < 2 and adds nothing. Before any row tap it is 0
                // and nothing is added. The key still falls through to the branches below.
                if(text.contains("+")||text.contains("-")||text.contains("x")||text.contains("÷")||(text.equals("SHOWX")&&!Stvs.equals("在此输入列式")&&!Stvs.equals(""))){
                    if(rl.getChildCount()<CurrentLayoutID+1)
                    AddText2();
                }
                // The fraction key swaps the popup for the showPopup4(7, ...) variant and uses the
                // show, measure, re-show steps: the first show only lets the popup lay out, the
                // listener reads half its width so the popup centres on location[0], and a second
                // listener places the arrow relative to where the popup landed.
                if (text.equals("fraction")) {
                    pw.dismiss();
                    showPopup4(7,1,POPUP_UP,compParam1);
                    pw.showAtLocation(baseview,
                            Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            popwidth = pw.getContentView().getMeasuredWidth()/2;
                            pw.dismiss();
                            pw.showAtLocation(baseview,
                                    Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    int[] location2 = new int[2];
                                    popupview.getLocationOnScreen(location2);
                                    // The arrow offset is the tapped view's left edge relative to
                                    // the popup's left edge plus 10dp: a view at x 400 under a
                                    // popup at x 340 puts the arrow 60 px plus 10dp in.
                                    ChangeSanjiao(location[0] - location2[0] + DisplayUtil.dip2px(mContext, 10));
                                }
                            });
                        }
                    });

                } else if(text.contains("|")){
                    pw.dismiss();
                    // Clears the entry stored under selectID in the base-class map.
                    map.put(selectID,"");
                    // The bar is escaped because split takes a regex, in which a bare '|' is
                    // alternation; the key must carry text on both sides, since texts[1] is read.
                    String[]texts=text.split("\\|");

                    // Only a row holding the single placeholder view is cleared here; once a row
                    // has more views its first text has already been replaced.
                    if(layout_tv.getChildCount()==1){
                        tv_input=(TextView)layout_tv.getChildAt(layout_tv.getChildCount()-1);
                        if(tv_input.getText().toString().equals(getResources().getString(R.string.input_lieshi))){
                            tv_input.setText("");
                        }
                    }
                    layout_tv.addView(fractionView(texts[0],texts[1]));
                    // Waits for the next layout so layout_tv.getWidth() includes the new fraction;
                    // the widening and the popup reopen run only when the base-class isSubmit is
                    // set.
                    ll_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            ll_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            if(isSubmit){
                                int tvwidth=layout_tv.getWidth();
                                lastText=text;
                                // A row at least 219dp wide widens rl to the text width plus 40dp,
                                // raised to the widest recorded row; this pass also sets a 45dp
                                // top margin, which the other widening passes leave out.
                                if(tvwidth>=DisplayUtil.dip2px(mContext,219)){
                                    int width=tvwidth+DisplayUtil.dip2px(mContext,40);
                                    // Example with 40dp as 40 px: a row of 260 px starts width at
                                    // 300, and a record of 320 px from another row raises it to
                                    // 320. The maximum is taken before this row's own old record
                                    // is replaced, so a row that got narrower still counts its
                                    // earlier width this time.
                                    for(int i=0;i<lst_width.size();i++){
                                        if(lst_width.get(i).get(1)>width){
                                            width=lst_width.get(i).get(1);
                                        }
                                    }
                                            // Records this row's own width, not the maximum, under
                                            // CurrentID.
                                            Map<Integer,Integer>map =new HashMap<>();
                                    map.put(0,CurrentID);
                                    map.put(1,DisplayUtil.dip2px(mContext,40)+tvwidth);
                                    for(int i=0;i<lst_width.size();i++){
                                        if(lst_width.get(i).get(0)==CurrentID){
                                            lst_width.remove(i);
                                        }
                                    }
                                    lst_width.add(map);
                                    LinearLayout.LayoutParams lp_rl=new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    lp_rl.gravity=Gravity.CENTER_HORIZONTAL;
                                    lp_rl.setMargins(0, DisplayUtil.dip2px(mContext,45),0,0);
                                    rl.setLayoutParams(lp_rl);

                                }
                                // After the fraction is placed, the row popup reopens: rows after
                                // the first get POPUP_DOWN and sit popheight above the tap point,
                                // the first row gets POPUP_UP 51dp below it. popwidth and
                                // popheight are the values measured for the last popup shown.
                                if (CurrentID>1){
                                    showPopup5(5, 1, POPUP_DOWN,"");
                                }else {
                                    showPopup5(5, 1, POPUP_UP,"");
                                }
                                if (CurrentID>1){
                                    pw.showAtLocation(baseview,
                                            Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] - popheight);

                                }else {
                                    pw.showAtLocation(baseview,
                                            Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                                }
                                popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                        //判断position
                                        int[] location2 = new int[2];
                                        popupview.getLocationOnScreen(location2);
                                        ChangeSanjiao(location[0]-location2[0]+DisplayUtil.dip2px(mContext,10));
                                    }
                                });

                            }
                        }
                    });

                } else if (text.equals("delete")) {
                    // Cell tags start at 100 and row tags at 1, so a value above 99 means the last
                    // tap was a cell, and delete trims one character from that cell's text.
                    if(CurrentID>99){
                        LinearLayout cell=(LinearLayout)ll_content.findViewWithTag(CurrentID);
                        if(cell!=null){
                        TextView tv=(TextView)cell.getChildAt(0);
                        String s=tv.getText().toString();
                        if(s.length()>0){
                            s = s.substring(0, s.length() - 1);
                        }
                        tv.setText(s);
                        }
                    }else{
                        // A last view tagged 'fenshu' is a fraction layout or an x symbol and is
                        // removed as a whole; if that leaves one view with empty text, the
                        // placeholder style and text come back.
                        if(layout_tv.getChildAt(layout_tv.getChildCount()-1).getTag()!=null&&layout_tv.getChildAt(layout_tv.getChildCount()-1).getTag().equals("fenshu")){
                            layout_tv.removeViewAt(layout_tv.getChildCount()-1);
                            if(layout_tv.getChildCount()==1){
                                TextView tv=(TextView) layout_tv.getChildAt(layout_tv.getChildCount()-1);
                                if(tv.getText().toString().equals("")){
                                    tv.setTextColor(getResources().getColor(R.color.aedea3));
                                    tv.setTextSize(16);
                                    tv.setText(R.string.input_lieshi);
                                }
                            }

                        }else{
                            // Otherwise the last view is a TextView: a one-character text removes
                            // that view when others precede it, or turns the sole view back into
                            // the placeholder; a longer text loses its last character unless it is
                            // the placeholder itself, which delete does not shorten.
                            TextView tv=(TextView) layout_tv.getChildAt(layout_tv.getChildCount()-1);
                            String content = tv.getText().toString();

                            if (content.length()==1) {
                                if(layout_tv.getChildCount()!=1){
                                    layout_tv.removeViewAt(layout_tv.getChildCount()-1);
                                    if(layout_tv.getChildCount()==1){
                                        TextView tv1=(TextView) layout_tv.getChildAt(layout_tv.getChildCount()-1);
                                        if(tv1.getText().toString().equals("")){
                                            tv1.setTextColor(getResources().getColor(R.color.aedea3));
                                            tv1.setTextSize(16);
                                            tv1.setText(R.string.input_lieshi);
                                        }
                                    }
                                }else{
                                    tv.setTextColor(getResources().getColor(R.color.aedea3));
                                    tv.setTextSize(16);
                                    tv.setText(R.string.input_lieshi);
                                }
                            } else {
                                if(!content.equals(getResources().getString(R.string.input_lieshi)))
                                    tv.setText(content.substring(0, content.length() - 1));
                            }

                        }
                    }


                } else if (text.equals("SHOWX")) {
                    // SHOWX adds the unknown x as its own TextView tagged 'fenshu', so delete
                    // removes it whole and the next digits go into a new TextView after it.
                    if(layout_tv.getChildCount()==1){
                        tv_input=(TextView)layout_tv.getChildAt(layout_tv.getChildCount()-1);
                        if(tv_input.getText().toString().equals(getResources().getString(R.string.input_lieshi))){
                            tv_input.setText("");
                        }
                    }

                    // textContent and the map entry for selectID are reset to empty for the new
                    // segment.
                    textContent = "";
                    TextView tv = new TextView(mContext);
                    tv.setTag("fenshu");
                    tv_input = tv;
                    tv.setLines(1);
                    layout_tv.addView(tv);
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp_tv.setMargins(0, DisplayUtil.dip2px(mContext, 5), 0, 0);
                    lp_tv.gravity = Gravity.CENTER_VERTICAL;
                    tv.setLayoutParams(lp_tv);
                    tv.setTextSize(27);
                    tv.setTextColor(getResources().getColor(R.color.suanzhunum));
                    tv.setText("x");
                    // The font is loaded from the asset each time an x is added.
                    tv.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "APARAJBI.TTF"));
                    map.put(selectID,textContent);
                } else if(text.startsWith("normal_")){
                    for(int i=0;i<blanks;i++){
                        TextView tv=(TextView)((LinearLayout)ll_content.findViewWithTag(selectID)).getChildAt(0);
                        tv.setText(text.split("_")[1]);
                        if(ID==selectID+blanks){
                            mChangeBtnStatusInterface.BtnStatusChange();
                            result[0]=text.split("_")[1];
                        }
                    }

                }else{
                    // Plain text goes to the tapped cell when CurrentID is a cell tag, otherwise
                    // into the row through data_process1. Any exception while writing a cell, such
                    // as no view with that tag, is caught and the key has no further effect.
                    if(CurrentID>99){
                        try{
                            TextView tv=(TextView)((LinearLayout)ll_content.findViewWithTag(CurrentID)).getChildAt(0);
                            tv.setText(text);
                            mChangeBtnStatusInterface.BtnStatusChange();
                            // Maps a cell's tag to its slot in result as CurrentID - (ID -
                            // result.length), because ID is always one past the last tag handed
                            // out. With 3 slots and tags 100, 101 and 102, ID is 103, so tag 101
                            // goes to result[1]. AddText2 rebuilds the cells with new tags, but
                            // result keeps the first build's size. The newest set of cells therefore
                            // maps onto the same slots. This holds when every counted blank is a
                            // tappable cell.
                            result[result.length-1-(ID-1-CurrentID)]=text;
                        }catch (Exception e){

                        }
                    }else{
                        data_process1(text);
                    }
                }
                // After every key the next layout pass checks the current row's width; at 219dp or
                // more rl is widened as in the fraction branch, but without the top margin. The
                // listener removes itself, so each key triggers one check.
                ll_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ll_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        Log.e(TAG, "onGlobalLayout: OnGlobal ");
                        int tvwidth=layout_tv.getWidth();
                        if(tvwidth>=DisplayUtil.dip2px(mContext,219)){
                            int width=tvwidth+DisplayUtil.dip2px(mContext,40);
                            for(int i=0;i<lst_width.size();i++){
                                if(lst_width.get(i).get(1)>width){
                                    width=lst_width.get(i).get(1);
                                }
                            }
                            Map<Integer,Integer>map =new HashMap<>();
                            map.put(0,CurrentID);
                            map.put(1,DisplayUtil.dip2px(mContext,40)+tvwidth);
                            for(int i=0;i<lst_width.size();i++){
                                if(lst_width.get(i).get(0)==CurrentID){
                                    lst_width.remove(i);
                                }
                            }
                            lst_width.add(map);
                            LinearLayout.LayoutParams lp_rl=new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp_rl.gravity=Gravity.CENTER_HORIZONTAL;
                            rl.setLayoutParams(lp_rl);
                        }
                    }
                });
            }
        });
        return baseview;

    }

    /**
     * Writes text into the current row, replacing rather than appending to the last text segment,
     * so each call carries that segment's whole content. A row with one view has that view
     * restyled and set; a row ending in a 'fenshu' view gets a new TextView after it; any other
     * row has its last TextView replaced. Widths measured at once use a 199dp threshold, while the
     * deferred measurement uses 219dp like the keyboard callback.
     */
    void data_process1(String text){
        if(layout_tv.getChildCount()==1){
            tv_input=(TextView) layout_tv.getChildAt(layout_tv.getChildCount()-1);
            tv_input.setTextSize(16);
            tv_input.setTextColor(getResources().getColor((R.color.suanzhunum)));
            tv_input.setText(text);
            // The row is measured again here so the width includes the new text.
            layout_tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int tvwidth=layout_tv.getMeasuredWidth();
            lastText=text;
            if(tvwidth>=DisplayUtil.dip2px(mContext,199)){
                int width=tvwidth+DisplayUtil.dip2px(mContext,40);
                for(int i=0;i<lst_width.size();i++){
                    if(lst_width.get(i).get(1)>width){
                        width=lst_width.get(i).get(1);
                    }
                }
                Map<Integer,Integer>map =new HashMap<>();
                map.put(0,CurrentID);
                map.put(1,DisplayUtil.dip2px(mContext,40)+tvwidth);
                for(int i=0;i<lst_width.size();i++){
                    if(lst_width.get(i).get(0)==CurrentID){
                        lst_width.remove(i);
                    }
                }
                lst_width.add(map);
                LinearLayout.LayoutParams lp_rl=new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp_rl.gravity=Gravity.CENTER_HORIZONTAL;
                rl.setLayoutParams(lp_rl);

            }
            // In the single-view case, empty text brings back the placeholder so the row keeps
            // showing the prompt.
            if(text.length()==0){
                tv_input.setTextColor(getResources().getColor(R.color.aedea3));
                tv_input.setTextSize(16);
                tv_input.setText(R.string.input_lieshi);
            }

        }else{
            // The 'fenshu' tag marks a fraction or x as the last view, which does not take text,
            // so a new TextView starts after it. Its width is read after layout, since the new
            // view has not been measured yet.
            if (layout_tv.getChildAt(layout_tv.getChildCount() - 1).getTag() != null && layout_tv.getChildAt(layout_tv.getChildCount() - 1).getTag().equals("fenshu")) {
                TextView tv = new TextView(mContext);
                tv_input = tv;
                tv.setLines(1);
                layout_tv.addView(tv);
                LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp_tv.setMargins(0, DisplayUtil.dip2px(mContext, 5), 0, 0);
                lp_tv.gravity = Gravity.CENTER_VERTICAL;
                tv.setLayoutParams(lp_tv);
                tv.setTextSize(16);
                tv.setTextColor(getResources().getColor((R.color.suanzhunum)));
                tv.setText(text);
                ll_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ll_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int tvwidth=layout_tv.getWidth();
                        lastText=text;
                        if(tvwidth>=DisplayUtil.dip2px(mContext,219)){
                            int width=tvwidth+DisplayUtil.dip2px(mContext,40);
                            for(int i=0;i<lst_width.size();i++){
                                if(lst_width.get(i).get(1)>width){
                                    width=lst_width.get(i).get(1);
                                }
                            }
                            Map<Integer,Integer>map =new HashMap<>();
                            map.put(0,CurrentID);
                            map.put(1,DisplayUtil.dip2px(mContext,40)+tvwidth);
                            for(int i=0;i<lst_width.size();i++){
                                if(lst_width.get(i).get(0)==CurrentID){
                                    lst_width.remove(i);
                                }
                            }
                            lst_width.add(map);
                            LinearLayout.LayoutParams lp_rl=new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp_rl.gravity=Gravity.CENTER_HORIZONTAL;
                            rl.setLayoutParams(lp_rl);
                        }
                    }
                });

            } else {
                // The last view is a plain TextView here, so its text is replaced and the row is
                // measured at once.
                tv_input=(TextView) layout_tv.getChildAt(layout_tv.getChildCount()-1);
                tv_input.setTextSize(16);
                tv_input.setTextColor(getResources().getColor((R.color.suanzhunum)));
                tv_input.setText(text);
                layout_tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int tvwidth=layout_tv.getMeasuredWidth();
                lastText=text;
                if(tvwidth>=DisplayUtil.dip2px(mContext,199)){
                    int width=tvwidth+DisplayUtil.dip2px(mContext,40);

                    for(int i=0;i<lst_width.size();i++){
                        if(lst_width.get(i).get(1)>width){
                            width=lst_width.get(i).get(1);
                        }
                    }
                    Map<Integer,Integer>map =new HashMap<>();
                    map.put(0,CurrentID);
                    map.put(1,DisplayUtil.dip2px(mContext,40)+tvwidth);
                    for(int i=0;i<lst_width.size();i++){
                        if(lst_width.get(i).get(0)==CurrentID){
                            lst_width.remove(i);
                        }
                    }
                    lst_width.add(map);
                    LinearLayout.LayoutParams lp_rl=new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp_rl.gravity=Gravity.CENTER_HORIZONTAL;
                    rl.setLayoutParams(lp_rl);

                }
            }
        }
    }


    /**
     * Builds a stacked fraction: numerator, a 27dp by 2dp bar, denominator, all centred
     * horizontally. The 'fenshu' tag lets delete and data_process1 treat it as one unit, and
     * because the bar is a plain View, makeCalculate reads it as '/', so '3' over '4' reads back
     * as '3/4'.
     */
    LinearLayout fractionView(String fenzi,String fenmu){
        LinearLayout ll=new LinearLayout(mContext);
        ll.setTag("fenshu");
        LinearLayout.LayoutParams lp_ll=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_ll.setMargins(0, DisplayUtil.dip2px(mContext,5),0,0);
        lp_ll.gravity=Gravity.CENTER_VERTICAL;
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView tv_fenzi=new TextView(mContext);
        ll.addView(tv_fenzi);
        /**
         * text
         */
        tv_fenzi.setText(fenzi);
        LinearLayout.LayoutParams lp_fenzi=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_fenzi.gravity=Gravity.CENTER_HORIZONTAL;
        tv_fenzi.setLayoutParams(lp_fenzi);
        tv_fenzi.setTextSize(16);
        tv_fenzi.setTextColor(getResources().getColor(R.color.suanzhunum));

        /**
         *View
         */
        View v=new View(mContext);
        ll.addView(v);
        v.setBackgroundColor(getResources().getColor(R.color.suanzhunum));
        LinearLayout.LayoutParams lp_v=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,27), DisplayUtil.dip2px(mContext,2));
        lp_v.gravity=Gravity.CENTER_HORIZONTAL;
        v.setLayoutParams(lp_v);

        /**
         * TextView
         */
        TextView tv_fenmu=new TextView(mContext);
        ll.addView(tv_fenmu);
        tv_fenmu.setTextSize(16);
        tv_fenmu.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv_fenmu.setText(fenmu);
        LinearLayout.LayoutParams lp_fenmu=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_fenmu.gravity=Gravity.CENTER_HORIZONTAL;
        tv_fenmu.setLayoutParams(lp_fenmu);
        return ll;

    }


    /**
     * Adds the exercise image from compParam[0], 345dp wide and 180dp tall when toolType is 'plus'
     * or 135dp otherwise; its id R.id.index anchors the row AddText1 places below it.
     */
    void AddImg(){
        ImageView iv1=new ImageView(mContext);
        RelativeLayout.LayoutParams lp_iv;
                if(toolType!=null&&toolType.equals("plus"))
        {lp_iv=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,345),DisplayUtil.dip2px(mContext,180));}
                else
                {lp_iv=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,345),DisplayUtil.dip2px(mContext,135));}

        lp_iv.setMargins(0, DisplayUtil.dip2px(mContext,24),0,0);
        lp_iv.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv1.setImageBitmap(GetBitMap(compParam[0]));
        iv1.setLayoutParams(lp_iv);
        iv1.setId(R.id.index);
        ll_content.addView(iv1);
    }

    /**
     * Adds row R.id.index1 below the image and fills it through AddPopup once the cell width is
     * known. The width comes from an invisible 16sp TextView holding the longest compParam3
     * choice: after its first layout its width plus 20dp becomes each cell's width. With a single
     * choice the row stays empty.
     */
    void AddText1(){
        LinearLayout ll_sv=new LinearLayout(mContext);
        ll_sv.setId(R.id.index1);
        ll_content.addView(ll_sv);
        RelativeLayout.LayoutParams lp_ll_sv=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_ll_sv.leftMargin=DisplayUtil.dip2px(mContext,15);
        lp_ll_sv.addRule(RelativeLayout.BELOW,R.id.index);
        ll_sv.setLayoutParams(lp_ll_sv);
        int length=0;
        int Num=0;
        if(compParam3.length!=1){
            for(int j =0;j<compParam3.length;j++){
                // Keeps the first longest choice, since ties do not replace it: for choices '3',
                // '12', '45', Num ends at 1.
                if(j==0){
                    length=compParam3[j].length();
                    Num=j;
                }
                if(length<compParam3[j].length()){
                    length=compParam3[j].length();
                    Num=j;

                }
            }

            TextView tv = new TextView(mContext);
            // The measuring view stays in ll_content; INVISIBLE rather than GONE keeps it laid
            // out, so getWidth returns its real width.
            ll_content.addView(tv);
            tv.setVisibility(View.INVISIBLE);
            tv.setTextSize(16);
            tv.setText(compParam3[Num]);
            // The listener is never removed, so the one-element flag makes AddPopup run on the
            // first layout only; an array is used because the inner class can change its element
            // but not a local variable.
            boolean[] b = {false};
            tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (!b[0]) {
                        b[0] = true;
                        int width = tv.getWidth();
                        AddPopup(ll_sv, width + DisplayUtil.dip2px(mContext, 20));
                    }
                }
            });
        }

    }
    /**
     * Adds row R.id.index2, centred below index1, showing the given terms from toolParam only when
     * toolType is SingleX; otherwise it stays empty but still anchors the input area below it.
     */
    void AddText1_2(){
        LinearLayout ll_sv=new LinearLayout(mContext);
        ll_sv.setId(R.id.index2);
        ll_content.addView(ll_sv);
        RelativeLayout.LayoutParams lp_ll_sv=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_ll_sv.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_ll_sv.addRule(RelativeLayout.BELOW,R.id.index1);

        ll_sv.setLayoutParams(lp_ll_sv);
        if(toolType!=null&&toolType.equals("SingleX")){
            for(int i=0;i<toolParam.length;i++){
                if(toolParam[i].contains("/")){
                    String[] s=toolParam[i].split("/");
                    ll_sv.addView(fractionView(s[0],s[1]));
                }else{
                    TextView tv = new TextView(mContext);
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp_tv.gravity = Gravity.CENTER_VERTICAL;
                    tv.setLayoutParams(lp_tv);
                    tv.setText(toolParam[i]);
                    // 'X' becomes a lower-case x at 27sp in the same font the SHOWX key uses.
                    if (toolParam[i].equals("X")) {
                        tv.setTextSize(27);
                        tv.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "APARAJBI.TTF"));
                        tv.setText("x");
                    }
                    ll_sv.addView(tv);
                }

            }
        }


    }
    /**
     * Builds the answer row from compParam1: an empty item becomes a tappable cell of the given
     * width with a 1dp underline, an item containing x or X becomes the styled x, and any other
     * item is bold text. Cells are tagged 0, 1, 2 and so on from tag_A28.
     */
    void AddPopup(LinearLayout ll_sv,int width){
        for(int i = 0; i < compParam1.length; i++){
            if(compParam1[i].equals("")){
                LinearLayout rl=new LinearLayout(mContext);
                LinearLayout.LayoutParams lp_rl=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rl.setTag(tag_A28);
                tag_A28++;
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        {selectID=(int)v.getTag();
                            showPopup_intput(1, 1, POPUP_UP,compParam3,width);
                            blanks = 1;
                            location = new int[2];
                            v.getLocationOnScreen(location);
                            pw.showAtLocation(baseview,
                                    Gravity.TOP | Gravity.LEFT, location[0] -  popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    popwidth = pw.getContentView().getMeasuredWidth();
                                    popheight = pw.getContentView().getMeasuredHeight();
                                    pw.dismiss();
                                    pw.showAtLocation(baseview,
                                            Gravity.TOP | Gravity.LEFT, location[0] -  popwidth, location[1] + DisplayUtil.dip2px(mContext, 11));
                                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {
                                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                            //判断position
                                            int[] location2 = new int[2];
                                            popupview.getLocationOnScreen(location2);
                                            ChangeSanjiao(location[0]-location2[0]+DisplayUtil.dip2px(mContext,10));
                                        }
                                    });
                                }
                            });
                        }

                    }
                });
                lp_rl.gravity=Gravity.CENTER_VERTICAL;
                rl.setLayoutParams(lp_rl);
                rl.setOrientation(LinearLayout.VERTICAL);
                ll_sv.addView(rl);
                TextView tv=new TextView(mContext);
                rl.addView(tv);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(16);
                LinearLayout.LayoutParams lp_tv=new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp_tv.gravity=Gravity.CENTER_HORIZONTAL;
                tv.setLayoutParams(lp_tv);
                View view=new View(mContext);
                rl.addView(view);
                view.setBackgroundColor(getResources().getColor((R.color.titleSelect)));
                LinearLayout.LayoutParams lp_view=new LinearLayout.LayoutParams(width, DisplayUtil.dip2px(mContext,1));
                lp_view.gravity=Gravity.CENTER_HORIZONTAL;
                view.setLayoutParams(lp_view);

            }else {
                // An item containing x or X is replaced entirely by the styled x, so other
                // characters in it are not shown.
                if(compParam1[i].contains("x")||compParam1[i].contains("X")){
                    TextView tv = new TextView(mContext);
                    ll_sv.addView(tv);
                    tv.setText("x");
                    tv.setTextSize(27);
                    tv.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "APARAJBI.TTF"));
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp_tv.gravity = Gravity.CENTER_VERTICAL;
                    tv.setLayoutParams(lp_tv);
                }else{
                    TextView tv=new TextView(mContext);
                    ll_sv.addView(tv);
                    tv.setTextSize(16);
                    tv.getPaint().setFakeBoldText(true);
                    tv.setText(compParam1[i]);
                    LinearLayout.LayoutParams lp_tv=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp_tv.gravity=Gravity.CENTER_VERTICAL;
                    tv.setLayoutParams(lp_tv);
                }

            }


        }


    }



    /**
     * Builds the input area below R.id.index2: a scroll view with a 45dp top margin holding
     * rl_Match, which holds rl, 219dp wide at first, with the first input row. That row is tagged
     * 1 and clickable through Click; its layout_tv child starts with the placeholder TextView and
     * sits above a 2dp underline. layout_tv and tv_input point at this row until a tap or key
     * changes them.
     */
    void AddText(){
        LinearLayout ll_sv=new LinearLayout(mContext);
        ll_content.addView(ll_sv);
        RelativeLayout.LayoutParams lp_ll_sv=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        lp_ll_sv.addRule(RelativeLayout.BELOW,R.id.index2);

        ll_sv.setLayoutParams(lp_ll_sv);
        sv=new ScrollView(mContext);
        ll_sv.addView(sv);
        LinearLayout.LayoutParams lp_sv=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        lp_sv.setMargins(0,DisplayUtil.dip2px(mContext,45),0,0);
        sv.setLayoutParams(lp_sv);


        RelativeLayout rl_sv=new RelativeLayout(mContext);
        FrameLayout.LayoutParams lp_rl_sv=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rl_sv.setLayoutParams(lp_rl_sv);
        sv.addView(rl_sv);

        rl_Match=new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp_rl_Match=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_rl_Match.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl_Match.setLayoutParams(lp_rl_Match);
        rl_Match.setOrientation(LinearLayout.VERTICAL);
        rl_sv.addView(rl_Match);


        rl=new LinearLayout(mContext);
        LinearLayout.LayoutParams lp_rl=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,219), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_rl.gravity=Gravity.CENTER_HORIZONTAL;
        rl.setLayoutParams(lp_rl);
        rl_Match.addView(rl);
        rl.setOrientation(LinearLayout.VERTICAL);


        LinearLayout ll=new LinearLayout(mContext);
        // Every row takes its tag this way, so row tags run 1, 2, 3 with no gaps.
        ll.setTag(LayoutID);
        LayoutID++;
        ll.setOnClickListener(new Click());
        rl.addView(ll);
        LinearLayout.LayoutParams lp_ll=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.VERTICAL);

        LinearLayout layout=new LinearLayout(mContext);
        layout_tv=layout;
        ll.addView(layout);
        LinearLayout.LayoutParams lp_layout_tv=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_layout_tv.gravity=Gravity.CENTER_HORIZONTAL;
        layout.setLayoutParams(lp_layout_tv);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        TextView tv=new TextView(mContext);
        tv_input=tv;
        layout.addView(tv);
        LinearLayout.LayoutParams lp_tv= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_tv.setMargins(0,DisplayUtil.dip2px(mContext,5),0,0);
        lp_tv.gravity=Gravity.CENTER_VERTICAL;
        tv.setLayoutParams(lp_tv);
        tv.setTextColor(getResources().getColor((R.color.aedea3)));
        tv.setTextSize(16);
        tv.setLines(1);
        tv.setText(getResources().getString(R.string.input_lieshi));
        View v=new View(mContext);
        ll.addView(v);
        LinearLayout.LayoutParams lp_v=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext,2));
        lp_v.setMargins(0,DisplayUtil.dip2px(mContext,5),0,0);
        v.setLayoutParams(lp_v);
        v.setBackgroundColor(getResources().getColor(R.color.titleSelect));

    }

    /**
     * Appends a new input row tagged with the next LayoutID and rebuilds the cell block under the
     * rows. The old block in LastLayout is removed first, so one block at most is on screen, and
     * AddText3 adds a fresh one with new tags. The row sits inside the wrapper ll1, and
     * findViewWithTag in makeCalculate still reaches it because the search covers all descendants.
     * layout_tv is not switched here; a Click on the new row does that.
     */
    void AddText2(){
        if(LastLayout!=null){
            rl_Match.removeView(LastLayout);
        }

        // The scroll runs before the new row is added, so it uses the content height as it was.
        sv.fullScroll(ScrollView.FOCUS_DOWN);
        LinearLayout ll1=new LinearLayout(mContext);
        rl.addView(ll1);
        LinearLayout ll=new LinearLayout(mContext);
        ll.setOnClickListener(new Click());
        ll.setTag(LayoutID);
        LayoutID++;
        ll1.addView(ll);
        LinearLayout.LayoutParams lp_ll=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.VERTICAL);

        LinearLayout layout=new LinearLayout(mContext);
        ll.addView(layout);
        LinearLayout.LayoutParams lp_layout_tv=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_layout_tv.gravity=Gravity.CENTER_HORIZONTAL;
        layout.setLayoutParams(lp_layout_tv);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        TextView tv=new TextView(mContext);
        layout.addView(tv);
        LinearLayout.LayoutParams lp_tv= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_tv.setMargins(0,DisplayUtil.dip2px(mContext,5),0,0);
        lp_tv.gravity=Gravity.CENTER_VERTICAL;
        tv.setLayoutParams(lp_tv);
        tv.setTextColor(getResources().getColor((R.color.aedea3)));
        tv.setTextSize(16);
        tv.setLines(1);
        tv.setText(getResources().getString(R.string.input_lieshi));
        View v=new View(mContext);
        ll.addView(v);
        LinearLayout.LayoutParams lp_v=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext,2));
        lp_v.setMargins(0,DisplayUtil.dip2px(mContext,5),0,0);
        v.setLayoutParams(lp_v);
        v.setBackgroundColor(getResources().getColor(R.color.titleSelect));
        AddText3();
    }


    /**
     * Builds the block of answer cells under rl from compParam2: one centred line per row, 10dp
     * apart, with each comma item becoming a cell, an empty slot or bold text. Cells take tags
     * from ID, which only grows, so each rebuild gives fresh tags. On the first build only, blanks
     * counts the empty and '_blank' items and result is sized to that count.
     */
    void AddText3(){
        LinearLayout layout=new LinearLayout(mContext);
        LastLayout=layout;
        rl_Match.addView(layout);
        LinearLayout.LayoutParams lp_layout=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_layout.setMargins(DisplayUtil.dip2px(mContext,15), DisplayUtil.dip2px(mContext,30),0, DisplayUtil.dip2px(mContext,45));
        layout.setLayoutParams(lp_layout);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The first block built also fires BtnStatusChange once, through the base-class flag
        // firstChangeBtnStatus.
        if(firstChangeBtnStatus){
            firstChangeBtnStatus=false;
            mChangeBtnStatusInterface.BtnStatusChange();
        }
        if(!b_blanks)blanks=0;
        for(int i=0;i<compParam2.length;i++){

                LinearLayout layout1=new LinearLayout(mContext);
                LinearLayout.LayoutParams lp_layout1=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if(i!=0)
                    lp_layout1.topMargin=DisplayUtil.dip2px(mContext,10);
                lp_layout1.gravity=Gravity.CENTER_HORIZONTAL;
                layout1.setLayoutParams(lp_layout1);
                layout.addView(layout1);
                // String.split drops trailing empty strings but keeps leading and inner ones, so
                // in 'a,,b' the middle item becomes a cell while an empty item at the very end of
                // a row gives none.
                String []compParam2_2=compParam2[i].split(",");
                for(int j=0;j<compParam2_2.length;j++){
                    if(compParam2_2[j].equals("")){
                        if(!b_blanks)blanks++;
                        LinearLayout rl=new LinearLayout(mContext);
                        LinearLayout.LayoutParams lp_rl=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp_rl.gravity=Gravity.CENTER_VERTICAL;
                        rl.setLayoutParams(lp_rl);
                        rl.setTag(ID);
                        ID++;
                        rl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A cell tap makes it the target of plain-text and delete keys by
                                // setting CurrentID above 99, and opens the digit popup.
                                CurrentID=(int)v.getTag();
                                selectID=CurrentID;
                                showPopup(5, 2, POPUP_DOWN);
                                location = new int[2];
                                v.getLocationOnScreen(location);
                                pw.showAtLocation(baseview,
                                        Gravity.TOP | Gravity.LEFT, location[0] -  popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                                popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                        // Half the measured width centres the popup on the cell's
                                        // left edge; the second show puts the popup's bottom 11dp
                                        // above the cell's top.
                                        popwidth = pw.getContentView().getMeasuredWidth()/2;
                                        popheight = pw.getContentView().getMeasuredHeight();
                                        pw.dismiss();
                                        pw.showAtLocation(baseview,
                                                Gravity.TOP | Gravity.LEFT, location[0] -  popwidth, location[1] - popheight- DisplayUtil.dip2px(mContext,11));
                                        popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                            @Override
                                            public void onGlobalLayout() {
                                                popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                                //判断position
                                                int[] location2 = new int[2];
                                                popupview.getLocationOnScreen(location2);
                                                ChangeSanjiao(location[0]-location2[0]+DisplayUtil.dip2px(mContext,10));
                                            }
                                        });
                                    }
                                });
                            }
                        });
                        rl.setOrientation(LinearLayout.VERTICAL);
                        layout1.addView(rl);
                        TextView tv=new TextView(mContext);
                        rl.addView(tv);
                        LinearLayout.LayoutParams lp_tv=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp_tv.gravity=Gravity.CENTER_HORIZONTAL;
                        tv.setLayoutParams(lp_tv);


                        final View view=new View(mContext);
                        rl.addView(view);
                        view.setBackgroundColor(getResources().getColor((R.color.titleSelect)));
                        // The underline starts 48dp wide; its params sit in a one-element array so
                        // the inner listener can replace them.
                        final LinearLayout.LayoutParams[] lp_view ={new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,48),DisplayUtil.dip2px(mContext,1))};
                        lp_view[0].gravity=Gravity.CENTER_HORIZONTAL;
                        view.setLayoutParams(lp_view[0]);
                        // This listener stays attached and runs on every layout: whenever the text
                        // is wider than 48dp the underline takes the text width, and otherwise the
                        // last width set stays.
                        tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (tv.getMeasuredWidth() > DisplayUtil.dip2px(mContext, 48)) {
                                    lp_view[0] = new LinearLayout.LayoutParams(tv.getMeasuredWidth(), DisplayUtil.dip2px(mContext, 1));
                                    view.setLayoutParams(lp_view[0]);
                                }
                            }
                        });
                    }
                    else {

                        TextView tv=new TextView(mContext);
                        layout1.addView(tv);
                        tv.setTextSize(16);
                        tv.getPaint().setFakeBoldText(true);
                        tv.setText(compParam2_2[j]);
                        // '_blank' marks a counted slot that shows nothing and has no tag or
                        // listener, so it takes no input.
                        if(compParam2_2[j].equals("_blank")){
                            if(!b_blanks)blanks++;
                            tv.setText("");
                        }

                        LinearLayout.LayoutParams lp_tv=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp_tv.gravity=Gravity.CENTER_VERTICAL;
                        tv.setLayoutParams(lp_tv);
                    }
            }



        }

        // result is allocated on the first build only; with three blanks it has slots 0 to 2, and
        // each cell finds its slot from its tag as worked out in the keyboard callback.
        if(!b_blanks)result=new String[blanks];
        b_blanks=true;
    }

    /**
     * Grades the answer unless toolType is MultiInput, which goes to MultiInputJudge instead. The
     * cells are judged through resultMatches; the written lines are read back into content, which
     * must equal 'x=' followed by compRequire. The verdict is reported once through
     * mCalculationInterface with 1 as its second argument, and isSubmit is cleared before
     * returning.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        if(toolType==null||!toolType.equals("MultiInput")){
            // resultMatches covers the cells: it is granted outright when compParam2 has one row,
            // otherwise result[0] must equal compRequire.
            if(compParam2.length==1)resultMatches=true;
            else if(result!=null&&compRequire.equals(result[0]))resultMatches=true;
            String content="";
            // Rows are read from the bottom up, each appended after the text read so far, and the
            // scan stops after the first row whose last view is a TextView with real text;
            // placeholder-only rows add nothing and the scan moves up. For rows '2x=6' and 'x=3',
            // content is 'x=3' and the scan stops there.
            for(int i=LayoutID-1;i>0;i--){
                LinearLayout li=(LinearLayout)rl.findViewWithTag(i);

                // Child 0 of each row is its layout_tv.
                LinearLayout li2=(LinearLayout)li.getChildAt(0);
                boolean b=false;
                for(int j=0;j<li2.getChildCount();j++){
                    // A TextView's text is added unless it equals this literal placeholder text; a
                    // fraction layout fails the cast and is read in the catch below.
                    try{
                    TextView tv=(TextView) li2.getChildAt(j);
                    if(!tv.getText().toString().equals("在此输入列式")){
                        content=content+tv.getText().toString();
                        if(j==li2.getChildCount()-1)b=true;
                    }}
                        catch (Exception e){
                            // Inside a fraction the numerator and denominator are TextViews and
                            // the bar is a plain View whose cast fails, adding '/'; 1 over 2 reads
                            // as '1/2'.
                            LinearLayout li3=(LinearLayout)li2.getChildAt(j);
                            for(int K=0;K<li3.getChildCount();K++){
                                try {
                                    TextView tv=(TextView) li3.getChildAt(K);
                                    if(!tv.getText().toString().equals("在此输入列式"))
                                        content=content+tv.getText().toString();

                                }catch (Exception ex){
                                    content=content+"/";
                                }
                            }
                        }
                    }
                if(b)
                    break;
            }
            // The match is exact: with compRequire '3', only 'x=3' passes, not 'x = 3' or '3=x'.
            if(content.equals("x="+compRequire))contentMatches=true;
            /**
             *回调
             */
            if(resultMatches&&contentMatches){
                mCalculationInterface.Calculation(true,1);
            }else{
                mCalculationInterface.Calculation(false, 1);
            } isSubmit=false;
            return;
        }
        MultiInputJudge();
    }

    /**
     * Compares result slot by slot with compRequire split on commas and reports once: false at the
     * first null or different slot, true only after the last slot matches. With compRequire '2,5',
     * result {'2','5'} reports true and {'2', null} reports false. If the split yields no items,
     * nothing is reported.
     */
    void MultiInputJudge(){
        String[]s=compRequire.split(",");
        for(int i=0;i<s.length;i++){
            if(result==null||result[i]==null||!result[i].equals(s[i])){
                mCalculationInterface.Calculation(false, 1);
                break;
            }else{
                if(i==s.length-1)mCalculationInterface.Calculation(true, 1);
            }
        }

    }

    /**
     * Receives the exercise data before the view is built; of the twelve strings, only S1, S2, S3,
     * S5 and S6 are used here.
     */
    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10, String S11, String S12) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);
        // String.split drops trailing empty strings, so a trailing '|' would lose the last part;
        // appending '_blank' keeps it, and AddText3 then shows one counted empty slot. For example
        // 'img|a,,b|1,2|' splits into four parts with compParam[3] equal to '_blank'.
        if (S1.endsWith("|")) S1 = S1 + "_blank";
        compParam = S1.split("\\|");
        compParam1 =compParam[1].split(",");
        compParam3 =compParam[2].split(",");
        try {
            // With fewer than four parts, reading compParam[3] throws and compParam2 becomes
            // empty, so AddText3 builds no cells and blanks stays 0.
            compParam2 = compParam[3].split("/br");
        } catch (Exception e) {
            compParam2=new String[0];
        }
        require=S2;
        compRequire=S3;
        toolType=S5;
        // toolParam stays null when S6 is null.
        if(S6!=null)toolParam=S6.split(",");
       }


    /**
     * Row tap listener shared by every input row. It makes the tapped row current by switching
     * layout_tv to its first child and setting CurrentID, CurrentLayoutID and selectID to the row
     * tag, then opens the row popup seeded with the row's last text.
     */
    class Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            Log.e(TAG,"onClick: ");
            // For SingleX the first row tap fires BtnStatusChange once, the same one-time call
            // that AddText3 also makes.
            if(toolType!=null&&toolType.equals("SingleX")){
                if(firstChangeBtnStatus){
                    firstChangeBtnStatus=false;
                    mChangeBtnStatusInterface.BtnStatusChange();
                }
            }

            LinearLayout view=(LinearLayout)v;

            layout_tv= (LinearLayout)view.getChildAt(0);
                    CurrentID=(int)v.getTag();
            CurrentLayoutID=CurrentID;
            selectID=CurrentID;
            // The popup starts empty when the last view is a fraction or x, or when the row shows
            // the placeholder; otherwise it starts with that last TextView's text.
            if(layout_tv.getChildAt(layout_tv.getChildCount()-1).getTag()!=null&&layout_tv.getChildAt(layout_tv.getChildCount()-1).getTag().equals("fenshu")){
                if (CurrentID>1){
                    showPopup5(5, 1, POPUP_DOWN,"");
                }else {
                    showPopup5(5, 1, POPUP_UP,"");
                }
            }else{
                TextView tv =(TextView)layout_tv.getChildAt(layout_tv.getChildCount()-1);
                String content=tv.getText().toString();
                if(content.equals(getResources().getString(R.string.input_lieshi))){
                    if (CurrentID>1){
                        showPopup5(5, 1, POPUP_DOWN,"");
                    }else {
                        showPopup5(5, 1, POPUP_UP,"");
                    }
                }else {
                    if (CurrentID>1){
                        showPopup5(5, 1, POPUP_DOWN,content);
                    }else {
                        showPopup5(5, 1, POPUP_UP,content);
                    }
                }
            }
            location = new int[2];
            v.getLocationOnScreen(location);
            pw.showAtLocation(baseview,
                    Gravity.TOP | Gravity.LEFT, location[0] -  popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Half the width centres the popup on the row's left edge; rows after the
                    // first reopen with the popup popheight above the row's top, and the first
                    // row's popup sits 51dp below its top.
                    popwidth = pw.getContentView().getMeasuredWidth()/2;
                    popheight = pw.getContentView().getMeasuredHeight();
                    pw.dismiss();
                    if (CurrentID>1){
                        pw.showAtLocation(baseview,
                                Gravity.TOP | Gravity.LEFT, location[0] -  popwidth, location[1] - popheight);

                    }else {
                        pw.showAtLocation(baseview,
                                Gravity.TOP | Gravity.LEFT, location[0] -  popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));}
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            //判断position
                            int[] location2 = new int[2];
                            popupview.getLocationOnScreen(location2);
                            ChangeSanjiao(location[0]-location2[0]+DisplayUtil.dip2px(mContext,10));
                        }
                    });
                }
            });

        }

    }
}
