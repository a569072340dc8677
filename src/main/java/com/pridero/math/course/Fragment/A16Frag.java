/*
 * Builds an exercise screen in code inside the inherited ll_content: a picture, a grid of icon
 * rows the learner toggles by tapping, a row of text and input boxes from blanks, and, unless
 * comtype is "3", a second such row from answers. sendData must run before onCreateView, because
 * the builders read icons, blanks, answers and comtype, which only sendData assigns. Tapping a box
 * records its id in selectID and opens the inherited popup. The symbol chosen there is stored in
 * map_answer under the box's "tv_" tag, and makeCalculate compares those entries in index order
 * with compRequire.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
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

import java.util.HashMap;
import java.util.Map;

public class A16Frag extends BaseFragment {
    /**
     * One entry per grid row, split on ':' into a label image, a first image and a second image;
     * the last two may carry an '@' number after the image name.
     */
    String[] icons;
    String Img;
    String[] blanks;
    String[] answers;
    /**
     * Toggleable columns per row, set in sendData; each row draws one more column, at index 0, for
     * its label image.
     */
    int icons_itemcount;
    /**
     * Grid state keyed by an icon's "row_column" tag. That key holds "image to show next:image
     * shown now", and the same key plus "B" holds "1" while the icon shows its second image and
     * "2" while it shows its first.
     */
    Map<String, String> hashmap = new HashMap<String, String>();
    /**
     * Symbol chosen for each input box, keyed "tv_n" where n equals the box's view id.
     */
    Map<String, String> map_answer = new HashMap<String, String>();
    /**
     * Running box number shared by initBottomView and initTheAnswer, so boxes are numbered 0, 1, 2
     * across both rows in creation order. Each box uses it as its view id and its TextView as its
     * "tv_" tag.
     */
    int tag = 0;
    String[] compRequire;
    String comtype;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The builders run in this order because each later layout is placed with
        // RelativeLayout.BELOW on an id set by the one before: index, then index1, then index2.
        super.onCreateView(inflater, container, savedInstanceState);
        initview();
        AddCenterView();
        initBottomView();
        if (!comtype.equals("3")) {
            initTheAnswer();
        }
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String symbol) {
                // selectID was set by tvClick to the tapped box's id, which equals the number in
                // its TextView's tag.
                final TextView tv = (TextView) ll_content.findViewWithTag("tv_" + selectID);
                tv.setText(symbol);
                map_answer.put("tv_" + selectID, symbol);

                // Walks box numbers from 0 and stops at the first empty one, so the button change
                // fires only when boxes 0 through compRequire.length - 1 are all filled. For
                // example, with two boxes, filling tv_1 first stops at tv_0; filling tv_0 next
                // reaches i = 1 and fires. It fires again after any later symbol while all boxes
                // stay filled.
                for (int i = 0; i < map_answer.size(); i++) {

                    if (map_answer.get("tv_" + i) != null && !map_answer.get("tv_" + i).equals("")) {
                        if (i == compRequire.length - 1) {
                            mChangeBtnStatusInterface.BtnStatusChange();
                        }
                    } else {
                        break;
                    }
                }
            }
        });
        return baseview;
    }

    /**
     * Adds the top picture, 345 by 180 dp and centred 30 dp from the top, with the id index that
     * the grid container is placed below.
     */
    void initview() {
        ImageView iv = new ImageView(mContext);
        iv.setId(R.id.index);
        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 180));
        lp_iv.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_iv.topMargin = DisplayUtil.dip2px(mContext, 30);
        iv.setLayoutParams(lp_iv);
        iv.setImageBitmap(GetBitMap(Img));
        ll_content.addView(iv);
    }

    /**
     * Stacks one horizontal line per icons entry in a vertical container with id index1, placed
     * under the picture.
     */
    void AddCenterView() {
        LinearLayout ll = new LinearLayout(mContext);
        ll.setId(R.id.index1);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_ll.addRule(RelativeLayout.BELOW, R.id.index);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(lp_ll);
        ll_content.addView(ll);
        ll.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < icons.length; i++) {
            AddCenterView_line(ll, i);
        }
    }

    /**
     * Builds grid row num. Column 0 shows the row's label image and takes no taps, and columns 1
     * to icons_itemcount show tappable icons. Every row except the last also puts seven hidden
     * dots under each tappable icon.
     */
    void AddCenterView_line(LinearLayout layout, int num) {
        LinearLayout ll1 = new LinearLayout(mContext);
        layout.addView(ll1);
        LinearLayout.LayoutParams lp_ll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (num == 0) {
            lp_ll1.topMargin = DisplayUtil.dip2px(mContext, 40);
        }
        lp_ll1.gravity = Gravity.CENTER_HORIZONTAL;
        ll1.setLayoutParams(lp_ll1);
        for (int i = 0; i < icons_itemcount + 1; i++) {
            LinearLayout ll2 = new LinearLayout(mContext);
            ll1.addView(ll2);
            LinearLayout.LayoutParams lp_ll2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 22), LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                lp_ll2.leftMargin = DisplayUtil.dip2px(mContext, 5);
            }
            lp_ll2.topMargin = DisplayUtil.dip2px(mContext, 2);
            ll2.setLayoutParams(lp_ll2);
            ll2.setOrientation(LinearLayout.VERTICAL);

            ImageView iv1 = new ImageView(mContext);
            ll2.addView(iv1);
            LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 22), DisplayUtil.dip2px(mContext, 22));
            iv1.setLayoutParams(lp_iv);
            // The entry is split again for each column. icon[0] is the label image, and icon[1]
            // and icon[2] each hold an image name before '@'.
            String icon[] = icons[num].split(":");
            if (i == 0) {
                iv1.setImageBitmap(GetBitMap(icon[0]));
            } else {
                iv1.setImageBitmap(GetBitMap(icon[1].split("@")[0]));
                iv1.setTag(num + "_" + i);
                // Starts each tappable icon in state "2", showing icon[1], with icon[2] queued as
                // the image the next tap switches to.
                hashmap.put(num + "_" + i, icon[2].split("@")[0] + ":" + icon[1].split("@")[0]);
                hashmap.put(num + "_" + i + "B", "2");
                // In comtype "3" the first row starts with its leading columns already switched,
                // and the number after '@' in icon[2] sets how many: with '@3', columns 1 to 3
                // show icon[2] in state "1".
                if (comtype.equals("3") && num == 0) {
                    if (i < Integer.parseInt(icon[2].split("@")[1]) + 1) {
                        iv1.setImageBitmap(GetBitMap(icon[2].split("@")[0]));
                        hashmap.put(num + "_" + i, icon[1].split("@")[0] + ":" + icon[2].split("@")[0]);
                        hashmap.put(num + "_" + i + "B", "1");
                    }
                }
                iv1.setOnClickListener(new Click());
            }


            // Dots are tagged "row_column_j_point" for j from 0 to 6 and belong to the upper of
            // two rows. The last row has none because no row lies below it, so Click must cope
            // with lookups that find nothing.
            if (i != 0 && num != icons.length - 1) {
                for (int j = 0; j < 7; j++) {
                    LinearLayout ll3 = new LinearLayout(mContext);
                    ll3.setTag(num + "_" + i + "_" + j + "_point");
                    ll2.addView(ll3);
                    LinearLayout.LayoutParams lp_ll3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 2), DisplayUtil.dip2px(mContext, 2));
                    lp_ll3.gravity = Gravity.CENTER_HORIZONTAL;
                    ll3.setVisibility(View.INVISIBLE);
                    ll3.setBackgroundResource(R.drawable.circle_soild_222222);
                    lp_ll3.bottomMargin = DisplayUtil.dip2px(mContext, 2);
                    ll3.setLayoutParams(lp_ll3);
                }
            }
        }
    }

    /**
     * Lays out blanks left to right under the grid. Entries starting with '/' become tappable
     * boxes and any other entry becomes plain text, with 10 dp between items after the first.
     */
    void initBottomView() {
        final LinearLayout layout = new LinearLayout(mContext);
        layout.setId(R.id.index2);
        ll_content.addView(layout);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_ll.addRule(RelativeLayout.BELOW, R.id.index1);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if (blanks.length != 0) {
            lp_ll.topMargin = DisplayUtil.dip2px(mContext, 42);
            for (int i = 0; i < blanks.length; i++) {
                if (blanks[i].startsWith("/")) {
                    final RelativeLayout layout1 = new RelativeLayout(mContext);
                    LinearLayout.LayoutParams lp_layout1 = null;
                    TextView tv = new TextView(mContext);
                    // '/2' gives a box at least 36 dp square and '/1' one at least 30 dp, each
                    // with its own border drawable. The blank string becomes the view tag, so
                    // tvClick can choose the matching popup.
                    switch (blanks[i]) {
                        case "/2":
                            lp_layout1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 36));
                            lp_layout1.gravity = Gravity.CENTER_VERTICAL;
                            layout1.setOnClickListener(new tvClick());
                            layout1.setTag(blanks[i]);
                            // The box id and its TextView tag take the same tag value before the
                            // increment, which is how the symbol callback finds the TextView from
                            // selectID.
                            layout1.setId(tag);
                            layout1.setLayoutParams(lp_layout1);
                            layout1.setMinimumWidth(DisplayUtil.dip2px(mContext, 36));
                            layout.addView(layout1);
                            layout1.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                            RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
                            tv.setLayoutParams(lp_tv);
                            tv.setTextSize(18);
                            tv.setTextColor(getResources().getColor(R.color.textblack));
                            tv.setTag("tv_" + tag);
                            tag++;
                            layout1.addView(tv);
                            break;
                        case "/1":
                            lp_layout1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 30));
                            layout1.setOnClickListener(new tvClick());
                            layout1.setTag(blanks[i]);
                            lp_layout1.gravity = Gravity.CENTER_VERTICAL;
                            layout1.setMinimumWidth(DisplayUtil.dip2px(mContext, 30));
                            layout.addView(layout1);
                            layout1.setLayoutParams(lp_layout1);
                            layout1.setId(tag);
                            layout1.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
                            RelativeLayout.LayoutParams lp_tv1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            lp_tv1.addRule(RelativeLayout.CENTER_IN_PARENT);
                            tv.setLayoutParams(lp_tv1);
                            tv.setTag("tv_" + tag);
                            tv.setTextSize(18);
                            tv.setTextColor(getResources().getColor(R.color.textblack));
                            tag++;
                            layout1.addView(tv);
                            break;
                    }

                    if (i != 0) {
                        lp_layout1.leftMargin = DisplayUtil.dip2px(mContext, 10);
                    }
                } else {
                    TextView tv = new TextView(mContext);
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp_tv.gravity = Gravity.CENTER_VERTICAL;
                    tv.setTextSize(18);
                    tv.setTextColor(getResources().getColor(R.color.textblack));
                    if (i != 0) {
                        lp_tv.leftMargin = DisplayUtil.dip2px(mContext, 10);
                    }
                    tv.setLayoutParams(lp_tv);
                    layout.addView(tv);
                    tv.setText(blanks[i]);
                }
            }
        }
        layout.setLayoutParams(lp_ll);
    }

    /**
     * Adds a second row under index2, indented 20 dp. Each empty answers entry becomes a box and
     * every other entry becomes 15 sp text, and box numbers continue from those in blanks.
     */
    void initTheAnswer() {
        LinearLayout layout = new LinearLayout(mContext);
        ll_content.addView(layout);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_ll.addRule(RelativeLayout.BELOW, R.id.index2);
        lp_ll.leftMargin = DisplayUtil.dip2px(mContext, 20);
        if (answers.length != 0) {
            lp_ll.topMargin = DisplayUtil.dip2px(mContext, 42);
            for (int i = 0; i < answers.length; i++) {
                // Empty entries come from consecutive commas: "7,,9" splits into "7", "", "9",
                // giving text, box, text. A trailing comma yields no entry, because split drops
                // trailing empty strings.
                if (answers[i].equals("")) {
                    RelativeLayout layout1 = new RelativeLayout(mContext);
                    LinearLayout.LayoutParams lp_layout1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 36));
                    lp_layout1.gravity = Gravity.CENTER_VERTICAL;
                    layout1.setOnClickListener(new tvClick());
                    // Tagged "/2" so tvClick opens the same popup as it does for a "/2" blank.
                    layout1.setTag("/2");
                    layout1.setId(tag);
                    layout1.setLayoutParams(lp_layout1);
                    layout1.setMinimumWidth(DisplayUtil.dip2px(mContext, 36));
                    layout.addView(layout1);
                    layout1.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                    TextView tv = new TextView(mContext);
                    RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
                    tv.setLayoutParams(lp_tv);
                    tv.setTextSize(18);
                    tv.setTextColor(getResources().getColor(R.color.textblack));
                    tv.setTag("tv_" + tag);
                    tag++;
                    layout1.addView(tv);

                    if (i != 0) {
                        lp_layout1.leftMargin = DisplayUtil.dip2px(mContext, 10);
                    }
                } else {
                    TextView tv = new TextView(mContext);
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp_tv.gravity = Gravity.CENTER_VERTICAL;
                    tv.setTextSize(15);
                    tv.setTextColor(getResources().getColor(R.color.textblack));
                    if (i != 0) {
                        lp_tv.leftMargin = DisplayUtil.dip2px(mContext, 10);
                    }
                    tv.setLayoutParams(lp_tv);
                    layout.addView(tv);
                    tv.setText(answers[i]);
                }
            }
        }
        layout.setLayoutParams(lp_ll);

    }

    /**
     * Handles taps on input boxes. It records which box is active, chooses the popup from the box
     * tag, then places the popup under the box in two passes so it can be centred on the box's
     * left edge.
     */
    class tvClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            selectID = v.getId();

            switch (((String) v.getTag())) {
                case "/2":
                    showPopup(1, 1, POPUP_UP);
                    break;
                case "/1":
                    showPopup(2, 1, POPUP_UP);
                    break;
            }

            final int location[] = new int[2];
            v.getLocationOnScreen(location);
            // The first show uses whatever popwidth already holds, since this popup's width is
            // unknown until it has been laid out. The 51 dp offset drops it below the box's top
            // edge.
            pw.showAtLocation(ll_content, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first keeps it from running on each later layout pass,
                    // which would re-show the popup again and again.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Half the measured width, so the re-shown popup's centre sits at the box's
                    // left edge: a 200 px popup over a box at x = 300 is placed from x = 200.
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int location1[] = new int[2];
                            // Reads where the popup actually landed instead of reusing the
                            // requested x. It then passes the box's left edge, measured from the
                            // popup's left edge plus 10 dp, to ChangeSanjiao.
                            popupview.getLocationOnScreen(location1);
                            ChangeSanjiao(location[0] - location1[0] + DisplayUtil.dip2px(mContext, 10));
                        }
                    });
                }
            });

        }

    }

    /**
     * Toggles a grid icon together with others in its row, then updates the dots linking it to the
     * rows above and below.
     */
    class Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String tag = (String) v.getTag();
            // Sbitmap[0] is the image to switch to and Sbitmap[1] the one now shown; tags[0] is
            // the row and tags[1] the column.
            String Sbitmap[] = hashmap.get(tag).split(":");
            String tags[] = tag.split("_");
            switch (hashmap.get(tag + "B")) {
                case "1":
                    // Tapping a switched icon turns it and every column to its right back to state
                    // "2". It also hides the dots above and below each of those columns, since no
                    // vertical pair through them stays switched.
                    for (int i = Integer.parseInt(tags[1]); i < icons_itemcount + 1; i++) {
                        ImageView iv = (ImageView) ll_content.findViewWithTag(tags[0] + "_" + i);
                        iv.setImageBitmap(GetBitMap(Sbitmap[0]));
                        hashmap.put(tags[0] + "_" + i, Sbitmap[1] + ":" + Sbitmap[0]);
                        hashmap.put(tags[0] + "_" + i + "B", "2");
                        for (int j = 0; j < 7; j++) {
                            try {
                                // findViewWithTag returns null for a row without dots, such as row
                                // -1 or the last row. The resulting exception is caught, and that
                                // dot is skipped.
                                ll_content.findViewWithTag(Integer.parseInt(tags[0]) - 1 + "_" + i + "_" + j + "_point").setVisibility(View.INVISIBLE);
                            } catch (Exception e) {

                            }
                        }

                        for (int j = 0; j < 7; j++) {
                            try {
                                ll_content.findViewWithTag(Integer.parseInt(tags[0]) + "_" + i + "_" + j + "_point").setVisibility(View.INVISIBLE);
                            } catch (Exception e) {

                            }
                        }

                    }
                    break;
                case "2":

                    // Tapping an unswitched icon switches every column from 1 up to it into state
                    // "1": a tap on column 3 switches columns 1 to 3. Columns to its right keep
                    // their state.
                    for (int i = 1; i < Integer.parseInt(tags[1]) + 1; i++) {
                        ImageView iv = (ImageView) ll_content.findViewWithTag(tags[0] + "_" + i);
                        iv.setImageBitmap(GetBitMap(Sbitmap[0]));
                        hashmap.put(tags[0] + "_" + i, Sbitmap[1] + ":" + Sbitmap[0]);
                        hashmap.put(tags[0] + "_" + i + "B", "1");
                        // The int sum binds before the string concatenation, so for row 2 this
                        // reads the row-3 key. The dots under this icon show only when the icon
                        // below is also switched.
                        String aB = hashmap.get(Integer.parseInt(tags[0]) + 1 + "_" + i + "B");
                        if (aB != null && aB.equals("1")) {
                            for (int j = 0; j < 7; j++) {
                                try {
                                    ll_content.findViewWithTag(Integer.parseInt(tags[0]) + "_" + i + "_" + j + "_point").setVisibility(View.VISIBLE);
                                } catch (Exception e) {

                                }
                            }
                        } else {
                            for (int j = 0; j < 7; j++) {
                                try {
                                    ll_content.findViewWithTag(Integer.parseInt(tags[0]) + "_" + i + "_" + j + "_point").setVisibility(View.INVISIBLE);
                                } catch (Exception e) {

                                }
                            }
                        }
                        // Likewise, the dots above, owned by the previous row, show only when that
                        // row's icon in this column is switched.
                        String B = hashmap.get(Integer.parseInt(tags[0]) - 1 + "_" + i + "B");
                        if (B != null && B.equals("1")) {
                            for (int j = 0; j < 7; j++) {
                                try {
                                    ll_content.findViewWithTag(Integer.parseInt(tags[0]) - 1 + "_" + i + "_" + j + "_point").setVisibility(View.VISIBLE);
                                } catch (Exception e) {

                                }
                            }
                        } else {
                            for (int j = 0; j < 7; j++) {
                                try {
                                    ll_content.findViewWithTag(Integer.parseInt(tags[0]) - 1 + "_" + i + "_" + j + "_point").setVisibility(View.INVISIBLE);
                                } catch (Exception e) {

                                }
                            }
                        }

                    }

                    break;
            }

        }
    }

    /**
     * Compares each stored symbol with compRequire at the same index by exact string match. It
     * reports false at the first mismatch and true only after the last entry matches; with no
     * stored symbols it reports nothing.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        for (int i = 0; i < map_answer.size(); i++) {
            if (!map_answer.get("tv_" + i).equals(compRequire[i])) {
                mCalculationInterface.Calculation(false, 1);
                break;
            }
            if (i == map_answer.size() - 1) {
                mCalculationInterface.Calculation(true, 1);//正确

            }
        }

    }

    @Override
    public void sendData(String strCompParam, String strRequire, String strCompRequire, String strWrangParam, String strWrangRequire, String strDetail_type, String strTool_type,
                         String strTool_require, String strTool_param, String strBoard_param, String strBoard_value, String strBoard_direction) {

        super.sendData(strCompParam, strRequire, strCompRequire, strWrangParam, strWrangRequire, strDetail_type, strTool_type, strTool_require, strTool_param, strBoard_param, strBoard_value,
                strBoard_direction);
        this.require = strRequire;
        if (strCompParam != null) {
            // The pipe is escaped because split takes a regular expression. The parts are the
            // picture, the icon rows, blanks and an optional answers part, each comma-separated.
            String[] compParam = strCompParam.split("\\|");
            Img = compParam[0];
            icons = compParam[1].split(",");
            try {
                // The column count is the number after '@' in the second ':' field of icons[1]. If
                // that row or field is missing, or it is not a number, icons_itemcount becomes 0
                // and rows get only the label column.
                icons_itemcount = (Integer.parseInt(icons[1].split(":")[1].split("@")[1]));
            } catch (Exception e) {
                icons_itemcount = 0;
            }

            blanks = compParam[2].split(",");
            try {
                // With fewer than four parts, including a value ending in '|', the index throws
                // and answers becomes empty, so initTheAnswer adds no items.
                answers = compParam[3].split(",");
            } catch (Exception e) {
                answers = new String[0];
            }

        }
        if (strCompRequire!=null){
            compRequire = strCompRequire.split(",");
        }

        // Stored as given; onCreateView calls equals on it, so it has to be non-null by then.
        comtype = strWrangParam;
    }
}
