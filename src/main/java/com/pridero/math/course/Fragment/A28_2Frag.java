/*
 * Builds an exercise screen of a picture, a column of formula rows filled in through a popup, and,
 * when the task defines one, a line of labels and answer blanks, then checks the entries against
 * an expected answer. sendData must run before onCreateView, since it supplies the picture key,
 * the blank layout and the expected answer. onCreateView builds the picture and the first row and
 * registers the handler that receives every string from the popup. Tapping a row (Click) or a
 * blank sets CurrentID, selectID and location, and for rows also layout_tv, and the handler edits
 * whatever those point at and widens the column rl as rows grow. Operator input on the last row
 * appends a new "=" row and rebuilds the blanks line, and makeCalculate reports the verdict
 * through mCalculationInterface.
 */
package com.pridero.math.course.Fragment;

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

public class A28_2Frag extends BaseFragment{
    /**
     * Parts of S1 split on "|": element 0 is the picture key passed to GetBitMap, and a length
     * above 1 means the task also has a line of labels and blanks.
     */
    String[] compParam;
    /**
     * Comma-separated items of compParam[1], in display order; each empty item becomes a tappable
     * blank and every other item a bold label, so {"x = ", ""} gives a label followed by one
     * blank. Stays null when S1 has no "|".
     */
    String[] compParam1;
    /**
     * S3 split on commas; only element 0 is ever compared, against a formula row, a blank's text
     * or a blank's fraction.
     */
    String[] compRequire;
    /**
     * Vertical column holding every formula row; it starts 219dp wide and is widened when a row's
     * content grows past a threshold.
     */
    LinearLayout rl;
    /**
     * The blanks line built by the latest AddText3, kept so AddText2 can remove it before building
     * a new one.
     */
    LinearLayout LastLayout;
    String toolType;
    String detailType;
    /**
     * Text view most recently written by typed input in a row.
     */
    TextView tv_input;
    /**
     * Vertical container holding rl first and then the blanks line, so the blanks always sit under
     * the last row.
     */
    LinearLayout rl_Match;
    /**
     * Horizontal content of the row being edited; Click repoints it, and every row edit in the
     * input handler acts on it.
     */
    LinearLayout layout_tv;
    int tag = 0;
    /**
     * Tag of the row or blank last tapped: values above 99 are blanks, 1 and up are rows, and -1
     * means nothing has been tapped yet.
     */
    int CurrentID = -1;
    // Tags of the answer blanks start at 100, tags of the formula rows start at 1
    int ID=100;
    /**
     * Next unused row tag, so LayoutID - 1 is always the newest row; Judge walks down from there.
     */
    int LayoutID=1;
    /**
     * Tag of the last tapped row; blank taps leave it unchanged. Because rl holds one child per
     * row, "rl.getChildCount() < CurrentLayoutID + 1" is true only while the last row is the one
     * being edited.
     */
    int CurrentLayoutID=0;
    /**
     * Last text typed into a blank; Judge compares it with compRequire[0].
     */
    String result;
    String  lastText;
    /**
     * One entry per row that has widened rl: key 0 holds the row tag and key 1 the wanted width in
     * px (row width plus 40dp). The width branches that consult it never set rl narrower than the
     * widest entry, so a short row does not undo the width a long row needed.
     */
    List<Map<Integer, Integer>> lst_width = new ArrayList<>();
    /**
     * Screen position of the last tapped row or blank, set by the click handlers; input branches
     * that reposition the popup read it, so they need a prior tap.
     */
    int[] location;
    /**
     * Outcome flags of the last Judge run: the blank's text and the last row's formula
     * respectively.
     */
    boolean resultMatches = false;
    boolean contentMatches = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // AddImg must run before AddText, because AddText lays its container out below the view id
        // that AddImg assigns.
        AddImg();
        AddText();
        showPopup4(5, 1, POPUP_UP,compParam1);
        setSymbolTextInterface(new SymbolTextInterface() {

            // Dispatches on the incoming string: "fraction", anything containing "|", "SHOWX",
            // "delete", the "normal_" prefix, and otherwise plain text, which replaces the current
            // entry. The operator check right below runs first, regardless of which branch
            // follows.
            @Override
            public void getSymbolText(final String text) {
                // Stays "_" when the row's last child is a fraction, because the cast below then
                // throws and the exception is swallowed; a fraction therefore counts as content
                // for SHOWX.
                String Stvs = "_";
                try {
                    TextView tvs = (TextView) layout_tv.getChildAt(layout_tv.getChildCount() - 1);
                    if (tvs != null) {
                        Stvs = tvs.getText().toString();
                    }
                } catch (Exception e) {

                }
                // Appends a new "=" row only when the edited row is the last one. With two rows
                // and row 2 tapped, 2 < 3 and a third row is added; with row 1 tapped, 2 < 2 is
                // false and nothing is added. The text is still written to the current row
                // afterwards, because AddText2 does not move layout_tv.
                if ((text.contains("+") || text.contains("-") || text.contains("x") || text.contains("÷") || (text.equals("SHOWX") && !Stvs.equals("在此输入列式")&& !Stvs.equals("")))&&rl.getChildCount()<CurrentLayoutID+1){
                    AddText2();
                }

                // Reopens the popup through showPopup4 with 7 instead of 5, placed 51dp below the
                // stored location; it is then re-placed once its measured width is known.
                if (text.equals("fraction")){
                    pw.dismiss();
                    showPopup4(7, 1, POPUP_UP,compParam1);
                    pw.showAtLocation(baseview, Gravity.LEFT|Gravity.TOP, location[0] - popwidth, location[1]+DisplayUtil.dip2px(mContext,51));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            // Half the measured width, so location[0] - popwidth centres the popup
                            // on the tapped view's left x.
                            popwidth = pw.getContentView().getMeasuredWidth() / 2;
                            pw.dismiss();
                            pw.showAtLocation(baseview, Gravity.LEFT|Gravity.TOP, location[0] - popwidth, location[1]+DisplayUtil.dip2px(mContext,51));
                            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    int []location2 = new int[2];
                                    popupview.getLocationOnScreen(location2);
                                    // Arrow offset is the tapped x minus the popup's actual x plus
                                    // 10dp, so the arrow still points at the view if the window
                                    // ended up somewhere other than where it was requested.
                                    ChangeSanjiao(location[0]-location2[0]+DisplayUtil.dip2px(mContext,10));
                                }
                            });
                        }
                    });

                }
                else if(text.contains("|") ){
                    // A fraction arrives as "numerator|denominator", e.g. "3|4" gives {"3", "4"}.
                    final String[] texts = text.split("\\|");
                if (selectID>99){
                    final LinearLayout ll = ll_content.findViewWithTag(CurrentID);
                    // Child 0 of a blank is its answer text or an earlier fraction; removing it
                    // and inserting at index 0 keeps the underline as the last child.
                    ll.removeViewAt(0);
                    LinearLayout layout = fractionView(texts[0],texts[1]);
                    LinearLayout.LayoutParams lp_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp_layout.gravity = Gravity.CENTER_HORIZONTAL;
                    layout.setLayoutParams(lp_layout);
                    ll.addView(layout,0);
                }else
                {
                    Log.e(TAG, "getSymbolText: "+selectID + "  ID   "+ID );
                    map.put(selectID,"");
                    // A row showing only the placeholder is emptied rather than removed and the
                    // fraction is appended after it. The catch covers a row whose only child is
                    // already a fraction.
                    if (layout_tv.getChildCount()==1){
                        try {
                            TextView tv = (TextView) layout_tv.getChildAt(0);
                            if (tv.getText().toString().equals(getResources().getString(R.string.input_lieshi))) {
                                tv.setText("");
                                layout_tv.addView(fractionView(texts[0], texts[1]));
                            } else {
                                layout_tv.addView(fractionView(texts[0], texts[1]));
                            }
                        }catch (Exception e){
                            layout_tv.addView(fractionView(texts[0], texts[1]));
                        }
                    }else {
                        layout_tv.addView(fractionView(texts[0], texts[1]));
                    }

                    // One-shot guard: this listener is never removed from ll_content, so later
                    // layout passes skip its body.
                    final boolean b[] = {true};
                    pw.dismiss();
                    ll_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                         if (b[0]){
                             b[0] = false;
                             // Read after layout so the width includes the fraction just added.
                             int tvwidth = layout_tv.getWidth();
                             lastText = text;
                             // Example: a row 250dp wide asks for 290dp; if another row already
                             // stored 310dp, rl gets 310dp, and this row's 290dp entry replaces
                             // any earlier entry with the same tag.
                             if (tvwidth >= DisplayUtil.dip2px(mContext,219)) {
                                 int width = tvwidth + DisplayUtil.dip2px(mContext,40);
                                 for (int i = 0 ; i < lst_width.size();i++){
                                     if(lst_width.get(i).get(1)>width){
                                         width = lst_width.get(i).get(1);
                                     }
                                 }

                                         Map<Integer,Integer> map = new HashMap<>();
                                         map.put(0,CurrentID);
                                         map.put(1,DisplayUtil.dip2px(mContext,40)+tvwidth);
                                 for (int i = 0 ; i < lst_width.size();i++){
                                     if(lst_width.get(i).get(0)==CurrentID){
                                         lst_width.remove(i);
                                     }
                                 }
                                 lst_width.add(map);
                                 LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(width,LinearLayout.LayoutParams.WRAP_CONTENT);
                                 lp_rl.gravity = Gravity.CENTER_HORIZONTAL;
                                 // Only this width branch also gives rl a 45dp top margin.
                                 lp_rl.setMargins(0,DisplayUtil.dip2px(mContext,45),0,0);
                                 rl.setLayoutParams(lp_rl);
                             }
                             // Row 1 gets POPUP_UP and is placed 51dp below the view; later rows
                             // get POPUP_DOWN and are placed above it by popheight, using the
                             // popwidth and popheight measured at the last tap.
                             if (CurrentID>1)
                             showPopup5(5, 1, POPUP_DOWN,"");
                             else
                             showPopup5(5, 1, POPUP_UP,"");

                             if (CurrentID>1)
                                 pw.showAtLocation(baseview, Gravity.LEFT|Gravity.TOP, location[0] - popwidth, location[1]-popheight);
                             else
                             pw.showAtLocation(baseview, Gravity.LEFT|Gravity.TOP, location[0] - popwidth, location[1]+DisplayUtil.dip2px(mContext,51));



                             popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                 @Override
                                 public void onGlobalLayout() {
                                     popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                     int[] location2 = new int[2];
                                     popupview.getLocationOnScreen(location2);
                                     ChangeSanjiao(location[0] - location2[0] + DisplayUtil.dip2px(mContext, 10));
                                 }
                             });
                         }
                        }
                    });
                }
                }
                else if (text.equals("SHOWX")){
                    if (layout_tv.getChildAt(layout_tv.getChildCount()-1).getTag()!=null&&layout_tv.getChildAt(layout_tv.getChildCount()-1).getTag().equals("fenshu")){


                    }

                }
                else if (text.equals("delete")){
                    // Deleting in a blank trims one character; blankText first swaps a fraction
                    // for an empty text, so a fraction answer is cleared in one step.
                    if (CurrentID>99){
                        LinearLayout ll = ll_content.findViewWithTag(CurrentID);
                        TextView tv = blankText(ll);
                        String s = tv.getText().toString();
                        if (s.length()>0){
                            s = s.substring(0,s.length()-1);
                        }
                        tv.setText(s);
                    }else {
                        // A trailing fraction is removed whole.
                        if (layout_tv.getChildAt(layout_tv.getChildCount()-1).getTag()!=null&&layout_tv.getChildAt(layout_tv.getChildCount()-1).getTag().equals("fenshu")){
                            layout_tv.removeViewAt(layout_tv.getChildCount()-1);
                        }else {
                        TextView tv = (TextView) layout_tv.getChildAt(layout_tv.getChildCount()-1);
                        String content = tv.getText().toString();
                            // A single-character text view is removed when other children remain;
                            // if that leaves one child with empty text, as after a fraction was
                            // inserted, the placeholder is restored. A row with one child instead
                            // keeps that view and shows the placeholder.
                            if (content.length()<=1){
                                if (layout_tv.getChildCount()!=1){
                                    layout_tv.removeViewAt(layout_tv.getChildCount()-1);
                                    if (layout_tv.getChildCount()==1){
                                        TextView tv2 = (TextView) layout_tv.getChildAt(layout_tv.getChildCount()-1);
                                        if (tv2.getText().toString().equals("")) {
                                            tv2.setTextColor(getResources().getColor(R.color.aedea3));
                                            tv2.setTextSize(16);
                                            tv2.setText(getResources().getString(R.string.input_lieshi));
                                        }
                                    }
                                }else {
                                    tv.setTextColor(getResources().getColor(R.color.aedea3));
                                    tv.setTextSize(16);
                                    tv.setText(getResources().getString(R.string.input_lieshi));
                                }
                            }else {
                                // Guard so the multi-character placeholder is never trimmed.
                                if (!content.equals(getResources().getString(R.string.input_lieshi))) {
                                    tv.setText(content.substring(0, content.length() - 1));
                                }

                            }

                        }
                    }

                }
                else if (text.startsWith("normal_")){
                    // Writes the segment after the first underscore, e.g. "normal_5" gives "5",
                    // into child 0 of the selected view, which for a blank is its answer text.
                    LinearLayout ll = ll_content.findViewWithTag(selectID);
                    TextView tv = (TextView) ll.getChildAt(0);
                    tv.setText(text.split("_")[1]);
                    if (tag==selectID+1&&tag!=1) {
                        mChangeBtnStatusInterface.BtnStatusChange();
                    }
                }
                else {
                    // The whole entry is replaced with setText, not appended to.
                    if (CurrentID>99){
                        try {
                            LinearLayout ll = ll_content.findViewWithTag(CurrentID);
                            TextView tv = blankText(ll);
                            tv.setText(text);
                            mChangeBtnStatusInterface.BtnStatusChange();
                            // Kept for Judge, which compares it with compRequire[0].
                            result = text;
                        }catch (Exception e){

                        }
                    }else {
                        mChangeBtnStatusInterface.BtnStatusChange();
                        // Only one child: the row's first text view takes the text in the 30sp
                        // input style.
                        if (layout_tv.getChildCount()==1){
                            tv_input = (TextView) layout_tv.getChildAt(layout_tv.getChildCount()-1);
                            tv_input.setTextSize(30);
                            tv_input.setTextColor(getResources().getColor(R.color.suanzhunum));
                            tv_input.setText(text);
                            // The row is measured again here so the width includes the new text.
                            // This branch widens from 179dp.
                            layout_tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                            int tvwidth = layout_tv.getMeasuredWidth();
                            lastText = text;
                            // Example: text measuring 200dp asks for 240dp, raised to the widest
                            // stored entry if that is larger.
                            if (tvwidth >= DisplayUtil.dip2px(mContext,179)) {
                                int width = tvwidth + DisplayUtil.dip2px(mContext,40);
                                for (int i = 0 ; i < lst_width.size();i++){
                                    if(lst_width.get(i).get(1)>width){
                                        width = lst_width.get(i).get(1);
                                    }
                                }

                                Map<Integer,Integer> map = new HashMap<>();
                                map.put(0,CurrentID);
                                map.put(1,DisplayUtil.dip2px(mContext,40)+tvwidth);
                                for (int i = 0 ; i < lst_width.size();i++){
                                    if(lst_width.get(i).get(0)==CurrentID){
                                        lst_width.remove(i);
                                    }
                                }
                                lst_width.add(map);
                                LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(width,LinearLayout.LayoutParams.WRAP_CONTENT);
                                lp_rl.gravity = Gravity.CENTER_HORIZONTAL;
                                rl.setLayoutParams(lp_rl);
                            }
                            // Empty input returns the row to its placeholder look.
                            if (text.length() == 0) {
                                tv_input.setTextColor(getResources().getColor(R.color.aedea3));
                                tv_input.setTextSize(16);
                                tv_input.setText("在此输入列式");

                            }

                        }else {
                        // After a trailing fraction, a new text view is appended so the typed text
                        // appears to its right.
                        if (layout_tv.getChildAt(layout_tv.getChildCount()-1).getTag()!=null&&layout_tv.getChildAt(layout_tv.getChildCount()-1).getTag().equals("fenshu")){
                            final TextView tv = new TextView(mContext);
                            tv_input = tv;
                            tv.setLines(1);
                            layout_tv.addView(tv);
                            LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                            lp_tv.gravity = Gravity.CENTER_VERTICAL;
                            tv.setLayoutParams(lp_tv);
                            tv.setTextSize(30);
                            tv.setTextColor(getResources().getColor(R.color.suanzhunum));
                            tv.setText(text);

                            // The new view has no width until the next layout, so the row is
                            // measured in a listener that removes itself after one call.
                            ll_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    ll_content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    int tvwidth  = layout_tv.getWidth();
                                    lastText = text;
                                    if (tvwidth>=DisplayUtil.dip2px(mContext,219)){
                                        int width = tvwidth+DisplayUtil.dip2px(mContext,40);
                                        for (int i = 0 ; i < lst_width.size();i++){
                                            if(lst_width.get(i).get(1)>width){
                                                width = lst_width.get(i).get(1);
                                            }
                                        }
                                        Map<Integer,Integer> map = new HashMap<>();
                                        map.put(0,CurrentID);
                                        map.put(1,DisplayUtil.dip2px(mContext,40)+tvwidth);
                                        for (int i = 0 ; i < lst_width.size();i++){
                                            if(lst_width.get(i).get(0)==CurrentID){
                                                lst_width.remove(i);
                                            }
                                        }
                                        lst_width.add(map);
                                        LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(width,LinearLayout.LayoutParams.WRAP_CONTENT);
                                        lp_rl.gravity = Gravity.CENTER_HORIZONTAL;
                                        rl.setLayoutParams(lp_rl);


                                    }
                                }
                            });
                        }else {
                            tv_input = (TextView) layout_tv.getChildAt(layout_tv.getChildCount()-1);
                            tv_input.setTextSize(30);
                            tv_input.setTextColor(getResources().getColor(R.color.suanzhunum));
                            tv_input.setText(text);
                            layout_tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                            int tvwidth = layout_tv.getMeasuredWidth();
                            lastText = text;
                            // This path sets rl to the row width plus 40dp directly, without
                            // lst_width.
                            if (tvwidth >= DisplayUtil.dip2px(mContext,179)) {
                                LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(tvwidth+DisplayUtil.dip2px(mContext,40),LinearLayout.LayoutParams.WRAP_CONTENT);
                                lp_rl.gravity = Gravity.CENTER_HORIZONTAL;
                                rl.setLayoutParams(lp_rl);
                            }
                        }}
                    }



                }

            }
        });
        return baseview;
    }
    /**
     * Builds a vertical fraction tagged "fenshu": child 0 is the numerator, child 1 the bar and
     * child 2 the denominator. The input handler, Click and Judge recognise a fraction by this
     * tag, and makeCalculate and Judge read children 0 and 2 to form "numerator/denominator".
     */
    LinearLayout fractionView(String fenzi,String fenmu){
        LinearLayout ll = new LinearLayout(mContext);
        ll.setTag("fenshu");
        LinearLayout.LayoutParams lp_ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_ll.gravity = Gravity.CENTER_VERTICAL;
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView tv_fenzi = new TextView(mContext);
        ll.addView(tv_fenzi);
        tv_fenzi.setText(fenzi);
        LinearLayout.LayoutParams lp_fenzi = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_fenzi.gravity = Gravity.CENTER_HORIZONTAL;
        tv_fenzi.setLayoutParams(lp_fenzi);
        tv_fenzi.setTextSize(30);
        tv_fenzi.setTextColor(getResources().getColor(R.color.suanzhunum));

        View v = new View(mContext);
        ll.addView(v);
        v.setBackgroundColor(getResources().getColor(R.color.suanzhunum));
        // The bar is a fixed 27dp by 2dp, whatever the length of the numbers.
        LinearLayout.LayoutParams lp_v = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,27),DisplayUtil.dip2px(mContext,2));
        lp_v.gravity = Gravity.CENTER_HORIZONTAL;
        v.setLayoutParams(lp_v);

        TextView tv_fenmu = new TextView(mContext);
        ll.addView(tv_fenmu);
        tv_fenmu.setTextSize(30);
        tv_fenmu.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv_fenmu.setText(fenmu);
        LinearLayout.LayoutParams lp_fenmu = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_fenmu.gravity = Gravity.CENTER_HORIZONTAL;
        tv_fenmu.setLayoutParams(lp_fenmu);

        return ll;
    }
    /**
     * Returns the answer text of a blank. A fraction in child 0 is replaced by an empty text view.
     */
    private TextView blankText(LinearLayout ll){
        if (ll.getChildAt(0) instanceof TextView)
            return (TextView) ll.getChildAt(0);
        ll.removeViewAt(0);
        return addBlankText(ll);
    }
    /**
     * Puts a blank's empty 16sp answer text first in the blank, above its underline.
     */
    private TextView addBlankText(LinearLayout rl){
        TextView tv = new TextView(mContext);
        rl.addView(tv,0);
        tv.setTextSize(16);
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv.gravity = Gravity.CENTER_HORIZONTAL;
        tv.setLayoutParams(lp_tv);
        return tv;
    }
    /**
     * Adds the task picture from compParam[0] at the top, centred with a 24dp top margin.
     */
    void AddImg(){
        ImageView iv1 = new ImageView(mContext);
        RelativeLayout.LayoutParams lp_iv;
        // Height is 180dp when S5 was "plus" and 135dp otherwise; the width is 345dp in both
        // cases.
        if (toolType != null && toolType.equals("plus"))
           lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 180));
        else
            lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 135));

        lp_iv.setMargins(0, DisplayUtil.dip2px(mContext, 24), 0, 0);
        lp_iv.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv1.setImageBitmap(GetBitMap(compParam[0]));
        iv1.setLayoutParams(lp_iv);
        // AddText's container is laid out BELOW this id.
        iv1.setId(R.id.index);

            ll_content.addView(iv1);
    }
    /**
     * Builds the view tree under the picture: ScrollView, RelativeLayout, rl_Match, rl, then the
     * first row (a clickable vertical layout holding layout_tv and a 2dp underline). The blanks
     * line is not built here; it first appears when AddText2 runs.
     */
    void AddText() {
        LinearLayout ll_sv = new LinearLayout(mContext);
        ll_content.addView(ll_sv);
        RelativeLayout.LayoutParams lp_ll_sv = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp_ll_sv.addRule(RelativeLayout.BELOW,R.id.index);
        ll_sv.setLayoutParams(lp_ll_sv);

        final ScrollView sv = new ScrollView(mContext);
        ll_sv.addView(sv);
        LinearLayout.LayoutParams lp_sv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        // 45dp gap between the picture and the scrolling area.
        lp_sv.setMargins(0, DisplayUtil.dip2px(mContext,45),0,0);
        sv.setLayoutParams(lp_sv);

        RelativeLayout rl_sv = new RelativeLayout(mContext);
        FrameLayout.LayoutParams lp_rl_sv = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rl_sv.setLayoutParams(lp_rl_sv);
        sv.addView(rl_sv);

        rl_Match = new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp_rl_Match = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_rl_Match.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl_Match.setLayoutParams(lp_rl_Match);
        rl_Match.setOrientation(LinearLayout.VERTICAL);
        rl_sv.addView(rl_Match);
        rl = new LinearLayout(mContext);
        // Starting width of 219dp, the same value the fraction width branches use as their
        // threshold.
        LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,219),LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_rl.gravity = Gravity.CENTER_HORIZONTAL;
        rl.setLayoutParams(lp_rl);
        rl_Match.addView(rl);
        rl.setOrientation(LinearLayout.VERTICAL);
        final LinearLayout ll = new LinearLayout(mContext);
        // The first row takes tag 1 and LayoutID moves to 2.
        ll.setTag(LayoutID);
        LayoutID++;
        ll.setOnClickListener(new Click());
        rl.addView(ll);
        LinearLayout.LayoutParams lp_ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_ll.setMargins(DisplayUtil.dip2px(mContext,20),0,0,0);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.VERTICAL);

        final LinearLayout layout = new LinearLayout(mContext);
        // layout_tv and tv_input point at the first row until another row is tapped.
        layout_tv = layout;
        ll.addView(layout);
        LinearLayout.LayoutParams lp_layout_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_layout_tv.gravity = Gravity.CENTER_HORIZONTAL;
        layout.setLayoutParams(lp_layout_tv);

        layout.setOrientation(LinearLayout.HORIZONTAL);
        TextView tv = new TextView(mContext);
        tv_input = tv;
        layout.addView(tv);
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv.gravity = Gravity.CENTER_VERTICAL;
        tv.setLayoutParams(lp_tv);
        tv.setTextColor(getResources().getColor(R.color.aedea3));
        tv.setTextSize(16);
        tv.setLines(1);
        // The delete and fraction branches compare against R.string.input_lieshi, while Click,
        // Judge and the typing branch compare against this literal, so the two must hold the same
        // text.
        tv.setText("在此输入列式");
        View v = new View(mContext);
        ll.addView(v);
        LinearLayout.LayoutParams lp_v = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,2));
        lp_v.setMargins(0,DisplayUtil.dip2px(mContext,10),0,0);
        v.setLayoutParams(lp_v);
        v.setBackgroundColor(getResources().getColor(R.color.titleSelect));

    }
    /**
     * Appends an "=" row to rl and then rebuilds the blanks line under it when the task has
     * blanks.
     */
    void AddText2(){
        // Null only before the first call; afterwards the old blanks line is removed and replaced.
        if (LastLayout!=null)
        rl_Match.removeView(LastLayout);

        LinearLayout ll1 = new LinearLayout(mContext);
        // ll1 is horizontal by default, so the 15dp "=" sits left of the new row.
        rl.addView(ll1);

        TextView tv1 = new TextView(mContext);
        ll1.addView(tv1);
        LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,15), LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv1.gravity = Gravity.CENTER_VERTICAL;
        tv1.setLayoutParams(lp_tv1);
        tv1.setGravity(Gravity.CENTER);
        tv1.setTextSize(20);
        tv1.setText("=");

        final LinearLayout ll = new LinearLayout(mContext);
        ll.setOnClickListener(new Click());
        // Each added row takes the next tag, so rows are numbered 1, 2, 3... in order.
        ll.setTag(LayoutID);
        LayoutID++;
        ll1.addView(ll);
        LinearLayout.LayoutParams lp_ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_ll.setMargins(DisplayUtil.dip2px(mContext,5),0,0,0);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.VERTICAL);

        final LinearLayout layout = new LinearLayout(mContext);
        ll.addView(layout);
        LinearLayout.LayoutParams lp_layout_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_layout_tv.gravity = Gravity.CENTER_HORIZONTAL;
        layout.setLayoutParams(lp_layout_tv);

        layout.setOrientation(LinearLayout.HORIZONTAL);
        TextView tv = new TextView(mContext);
        layout.addView(tv);
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv.setMargins(0,DisplayUtil.dip2px(mContext,5),0,0);
        lp_tv.gravity = Gravity.CENTER_VERTICAL;
        tv.setLayoutParams(lp_tv);
        tv.setTextColor(getResources().getColor(R.color.aedea3));
        tv.setTextSize(16);
        tv.setLines(1);
        tv.setText("在此输入列式");
        View v = new View(mContext);
        ll.addView(v);
        LinearLayout.LayoutParams lp_v = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,2));
        lp_v.setMargins(0,DisplayUtil.dip2px(mContext,10),0,0);
        v.setLayoutParams(lp_v);
        v.setBackgroundColor(getResources().getColor(R.color.titleSelect));
        // The rebuilt blanks take fresh tags continuing from ID, and text typed into the old
        // blanks goes away with them.
        if (compParam.length>1)
        AddText3();
    }
    /**
     * Lays out compParam1 as one horizontal line with 15dp left, 30dp top and 45dp bottom margins,
     * adding an underlined tappable blank for each empty item and a bold label for every other
     * item.
     */
    void AddText3(){
        LinearLayout layout = new LinearLayout(mContext);
        LastLayout = layout;
        rl_Match.addView(layout);
        LinearLayout.LayoutParams lp_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_layout.setMargins(DisplayUtil.dip2px(mContext,15),DisplayUtil.dip2px(mContext,30),0,DisplayUtil.dip2px(mContext,45));
        layout.setLayoutParams(lp_layout);
        for (int i = 0;i<compParam1.length;i++){
            if (compParam1[i].equals("")){
                final LinearLayout rl = new LinearLayout(mContext);
                LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                lp_rl.gravity = Gravity.CENTER_VERTICAL;
                rl.setLayoutParams(lp_rl);
                // Blank tags continue from ID (100, 101, ...), across rebuilds as well.
                rl.setTag(ID);
                ID++;
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A blank tap sets CurrentID and selectID but leaves CurrentLayoutID and
                        // layout_tv on the last tapped row.
                        CurrentID = (int)v.getTag();
                        selectID = CurrentID;
                        showPopup5(5, 1, POPUP_DOWN,"");
                        location = new int[2];
                        v.getLocationOnScreen(location);
                        // First shown below the blank using the previous popwidth, then re-placed
                        // once its size is known.
                        pw.showAtLocation(baseview, Gravity.LEFT|Gravity.TOP, location[0] - popwidth, location[1]+DisplayUtil.dip2px(mContext,51));
                        popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                popwidth = pw.getContentView().getMeasuredWidth() / 2;
                                popheight = pw.getContentView().getMeasuredHeight();
                                pw.dismiss();
                                // Final position is above the blank, by the popup height plus
                                // 11dp.
                                pw.showAtLocation(baseview, Gravity.LEFT|Gravity.TOP, location[0] - popwidth, location[1]-popheight-DisplayUtil.dip2px(mContext,11));
                                popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                        int []location2 = new int[2];
                                        popupview.getLocationOnScreen(location2);
                                        ChangeSanjiao(location[0]-location2[0]+DisplayUtil.dip2px(mContext,10));
                                    }
                                });

                            }
                        });

                    }
                });
                rl.setOrientation(LinearLayout.VERTICAL);
                layout.addView(rl);

                // Answer text first and underline after it, the order blankText and delete rely
                // on.
                addBlankText(rl);

                View view = new View(mContext);
                rl.addView(view);
                view.setBackgroundColor(getResources().getColor(R.color.titleSelect));
                // The 96dp by 1dp underline gives an empty blank a visible tap target.
                LinearLayout.LayoutParams lp_view = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,96),DisplayUtil.dip2px(mContext,1));
                lp_view.gravity = Gravity.CENTER_HORIZONTAL;
                view.setLayoutParams(lp_view);

            }else {
                TextView tv = new TextView(mContext);
                layout.addView(tv);
                tv.setTextSize(16);
                tv.getPaint().setFakeBoldText(true);
                tv.setText(compParam1[i]);
                LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                lp_tv.gravity = Gravity.CENTER_VERTICAL;
                tv.setLayoutParams(lp_tv);
            }
        }

    }
    /**
     * Chooses between the two checks and always reports one verdict through mCalculationInterface.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // For "Formula" tasks with blanks, only the fraction in the tapped blank is judged; every
        // other task goes through Judge.
        if (detailType!=null&&detailType.equals("Formula")){
            if (compParam.length>1){
                try {
                    // CurrentID must be a blank whose child 0 is a fraction; numerator "3" and
                    // denominator "4" give "3/4", compared with compRequire[0].
                    LinearLayout ll1 = ll_content.findViewWithTag(CurrentID);
                    LinearLayout ll2 = (LinearLayout) ll1.getChildAt(0);
                    TextView tv = (TextView) ll2.getChildAt(0);
                    TextView tv2 = (TextView) ll2.getChildAt(2);
                    String content = tv.getText().toString()+"/"+tv2.getText().toString();
                    if (content.equals(compRequire[0]+""))
                        mCalculationInterface.Calculation(true,1);
                    else mCalculationInterface.Calculation(false,1);
                }catch (Exception e){
                    // A blank holding plain text, no tap or a missing view throws here and is
                    // reported as wrong.
                    mCalculationInterface.Calculation(false,1);
                }

            }else Judge();
            }else Judge();

    }
    /**
     * Passes only when the blank text matches compRequire[0], or the task has no blanks, and the
     * last filled-in row also matches it.
     */
    void Judge(){
        resultMatches = false;
        contentMatches = false;
        if (compParam.length>1){
            if ((compRequire[0].equals(result))) {
                resultMatches = true;
            }
        }else resultMatches = true;

        LinearLayout li = null;
        String content = "";
        // Walk the formula rows from the last one back and take the first row that holds an entry
        loop:for (int i = LayoutID-1;i>0;i--){
            LinearLayout li2;
            li = rl.findViewWithTag(i);
            // findViewWithTag searches all of rl's descendants, so rows nested inside AddText2's
            // "=" wrappers are found too; li2 is the row's horizontal content.
            li2 = (LinearLayout) li.getChildAt(0);
            boolean b = false;
            try {
                for (int j = 0;j<li2.getChildCount();j++){
                    TextView tv = null;
                    try {
                        // A fraction child fails this cast and is handled in the catch below.
                        tv = (TextView) li2.getChildAt(j);
                    }catch (Exception e){
                        if (li2.getChildAt(j).getTag().equals("fenshu")){
                            LinearLayout ll = (LinearLayout) li2.getChildAt(j);
                            TextView tv1 = (TextView) ll.getChildAt(0);
                            TextView tv2 = (TextView) ll.getChildAt(2);
                            // A fraction replaces any text gathered so far and ends the whole
                            // search, so "1/2" is compared even if text preceded it in the row.
                            content = tv1.getText().toString()+"/"+tv2.getText().toString();
                            b = true;
                            Log.e(TAG, "makeCalculate: " );
                            break loop;
                        }
                    }
                    // The placeholder is skipped, so a row showing only it leaves b false and the
                    // search moves to the row above. Example: rows "3+4" and an untouched row 2
                    // give "3+4".
                    if (!tv.getText().toString().equals("在此输入列式")){
                        content += tv.getText().toString();
                        if (j ==li2.getChildCount()-1){
                            b = true;
                        }
                    }
                }

                // b is set only when the row's last child held text, so that row's text is the one
                // compared.
                if (b){

                    break loop;
                }
            }catch (Exception e){

            }

        }

        if (content.equals(compRequire[0]+""))
            contentMatches = true;
        if (resultMatches&&contentMatches)
            mCalculationInterface.Calculation(true,1);
        else
            mCalculationInterface.Calculation(false,1);
    }
    /**
     * Receives the task parameters; this class uses S1, S2, S3, S5 and S6.
     */
    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10, String S11, String S12) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);
        compParam = S1.split("\\|");
        // compParam1 is set only when S1 contains "|"; AddText3 and the popup calls that read it
        // assume it is present.
        if (compParam.length>1)
        compParam1 = compParam[1].split(",");

        // Stored in the inherited require field.
        require = S2;
        compRequire = S3.split(",");
        toolType = S5;
        detailType = S6;
    }
    /**
     * Row tap handler: makes the tapped row the edit target and opens the input popup next to it.
     */
    class Click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            LinearLayout view = (LinearLayout) v;
            // Child 0 of a row is its horizontal content, so later input goes to this row.
            layout_tv = (LinearLayout) view.getChildAt(0);
            CurrentID = (int)v.getTag();
            CurrentLayoutID = CurrentID;
            selectID = CurrentID;
            // The popup opens empty when the row ends in a fraction or shows the placeholder, and
            // otherwise receives the row's current text.
            if (layout_tv.getChildAt(layout_tv.getChildCount()-1).getTag()!=null&&layout_tv.getChildAt(layout_tv.getChildCount()-1).getTag().equals("fenshu")){
                if (CurrentID > 1)
                showPopup5(5, 1, POPUP_DOWN,"");
                else
                showPopup5(5, 1, POPUP_UP,"");

            }else {
            TextView tv = (TextView) layout_tv.getChildAt(layout_tv.getChildCount()-1);
            String content = tv.getText().toString();
                if (content.equals("在此输入列式")){
                    if (CurrentID > 1)
                        showPopup5(5, 1, POPUP_DOWN,"");
                    else
                        showPopup5(5, 1, POPUP_UP,"");
                }else{
                    if (CurrentID > 1)
                        showPopup5(5, 1, POPUP_DOWN,content);
                    else
                        showPopup5(5, 1, POPUP_UP,content);
                }
            }
            // Recorded for this and later popup placements, including the ones the input handler
            // makes.
            location = new int[2];
            v.getLocationOnScreen(location);
            pw.showAtLocation(baseview, Gravity.LEFT|Gravity.TOP, location[0] - popwidth, location[1]+DisplayUtil.dip2px(mContext,51));
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    popheight = pw.getContentView().getMeasuredHeight();
                    pw.dismiss();
                    // Rows after the first get the popup above them by its measured height; row 1
                    // keeps it 51dp below.
                    if (CurrentID > 1)
                    pw.showAtLocation(baseview, Gravity.LEFT|Gravity.TOP, location[0] - popwidth, location[1]-popheight);
                    else
                    pw.showAtLocation(baseview, Gravity.LEFT|Gravity.TOP, location[0] - popwidth, location[1]+DisplayUtil.dip2px(mContext,51));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int []location2 = new int[2];
                            popupview.getLocationOnScreen(location2);
                            ChangeSanjiao(location[0]-location2[0]+DisplayUtil.dip2px(mContext,10));
                        }
                    });
                }
            });
        }
    }
}
