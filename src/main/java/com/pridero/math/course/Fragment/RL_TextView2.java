/*
 * Turns a compRequire string into rows of text views whose blanks the user fills from a keypad.
 * sendData rebuilds everything and numbers the blanks from 0; a tap on a blank highlights it alone
 * and asks mShowPopup for that blank's keypad. fill_blank then writes the chosen text and hands
 * every blank's current text to mBtnChange, and setWrongAnswer marks blanks red after grading. The
 * blanks and circles lists are shared by these methods and indexed by the same blank ID, so
 * sendData must run before any fill or tap.
 */
package com.pridero.math.course.Fragment;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.View2FragBtnChange;
import com.pridero.math.course.InterFace.View2FragShowPopup;
import com.pridero.math.course.InterFace.View2FragViewLoaded;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The interactive form of Widget/RL_TextView. compRequire holds rows split by "/br", each a comma
 * list of entries. An entry "\/N" (or "/N") is a blank opening keypad N of BaseFragment.showPopups:
 * a circle for N = 1, 3 or 7, a square otherwise. Every other entry is shown as its own text.
 */
public class RL_TextView2 extends RelativeLayout {
    Context mContext;
    /**
     * A pixel size, turned into sp for each text view through DisplayUtil.px2sp.
     */
    int TextSize = 50;
    int MinCWidth = 30;
    int MinSWidth = 36;
    LinearLayout layout;
    /**
     * The blanks in reading order; a blank's index is the ID handed to showPopup and fill_blank.
     */
    List<TextView> blanks = new ArrayList<>();
    /**
     * Runs alongside blanks: entry i says whether blank i uses the circle drawables. Both lists
     * grow only in AddBlank and are cleared together in sendData.
     */
    List<Boolean> circles = new ArrayList<>();
    View2FragShowPopup mShowPopup;
    View2FragViewLoaded mViewLoaded;
    View2FragBtnChange mBtnChange;

    public RL_TextView2(Context context) {
        super(context);
        this.mContext = context;
        layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        addView(layout);
        // Reports the first layout pass only.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (mViewLoaded != null) {
                    mViewLoaded.viewLoaded();
                }
            }
        });
    }

    public void sendData(String compRequire) {
        // Clearing both lists restarts the blank IDs at 0; without it, the old blanks would still
        // be counted by fill_blank.
        layout.removeAllViews();
        blanks.clear();
        circles.clear();
        // For example, "3,+,\/2/br=,\/1" gives row one as "3", "+" and a square blank, and row two
        // as "=" and a circle blank. An empty compRequire still gives one row holding one empty
        // text view.
        for (String line : compRequire.split("/br")) {
            LinearLayout row = new LinearLayout(mContext);
            row.setGravity(Gravity.CENTER_VERTICAL);
            layout.addView(row);
            for (String item : line.split(",")) {
                TextView tv = new TextView(mContext);
                row.addView(tv);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(DisplayUtil.px2sp(mContext, TextSize));
                // The Java literal "\\/" is a backslash then a slash. "\/7" yields code "7"; "/12"
                // yields "12", which fails the single-digit check below and is shown as the text
                // "/12", as are "/0" and "/9".
                String code = item.startsWith("\\/") ? item.substring(2) : item.startsWith("/") ? item.substring(1) : null;
                if (code != null && code.length() == 1 && code.charAt(0) >= '1' && code.charAt(0) <= '8') {
                    AddBlank(tv, code);
                } else {
                    tv.setText(item);
                }
            }
        }
    }

    void AddBlank(final TextView tv, final String code) {
        // Taken before the add, so the blanks get IDs 0, 1, 2 in reading order.
        final int id = blanks.size();
        boolean circle = code.equals("1") || code.equals("3") || code.equals("7");
        // This value is both the height and the minimum width, so an empty blank is a 30 dp circle
        // or a 36 dp square. It widens with its text because the width wraps the content.
        int width = DisplayUtil.dip2px(mContext, circle ? MinCWidth : MinSWidth);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, width);
        lp.setMargins(DisplayUtil.dip2px(mContext, 4), 0, DisplayUtil.dip2px(mContext, 4), 0);
        tv.setLayoutParams(lp);
        tv.setMinWidth(width);
        tv.setTextColor(getResources().getColor(R.color.textblack));
        blanks.add(tv);
        circles.add(circle);
        // Must come after both adds, since it looks the blank up by id in both lists.
        SetBlankBackground(id, false);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Un-highlighting every blank first leaves only the tapped one selected.
                blanks_reset();
                SetBlankBackground(id, true);
                if (mShowPopup != null) {
                    mShowPopup.showPopup(code, id, v);
                }
            }
        });
    }

    void SetBlankBackground(int id, boolean selected) {
        if (circles.get(id)) {
            blanks.get(id).setBackgroundResource(selected ? R.drawable.circle_38bb00 : R.drawable.circle_border_w1_38bb00);
        } else {
            blanks.get(id).setBackgroundResource(selected ? R.drawable.border_c6_solid_38bb00 : R.drawable.border_w1_c9_38bb00);
        }
    }

    public void setShowPopup(View2FragShowPopup l) {
        this.mShowPopup = l;
    }

    public void setViewloaded(View2FragViewLoaded l) {
        this.mViewLoaded = l;
    }

    public void setChangeSubmitStatus(View2FragBtnChange l) {
        this.mBtnChange = l;
    }

    /**
     * The layout is at least width pixels wide.
     */
    public void setLayoutwidth(int width) {
        setMinimumWidth(width);
        requestLayout();
    }

    /**
     * Writes the keypad's text into blank id and reports whether every blank now holds text.
     * "normal_" texts are not written; "delete" empties the blank and "SHOWX" writes "x".
     */
    public void fill_blank(int id, String text) {
        // Out-of-range IDs and the "normal_" and "fraction" keys leave the blank unchanged and do
        // not call mBtnChange.
        if (id < 0 || id >= blanks.size() || text.startsWith("normal_") || text.equals("fraction")) {
            return;
        }
        if (text.equals("delete")) {
            text = "";
        } else if (text.equals("SHOWX")) {
            text = "x";
        }
        TextView tv = blanks.get(id);
        tv.setText(text);
        // Turns a blank that setWrongAnswer made red back to black once it is refilled.
        tv.setTextColor(getResources().getColor(R.color.textblack));
        String[] answers = new String[blanks.size()];
        boolean filled = true;
        // answers[i] is blank i's text. For example, texts "3" and "" give filled = false. With no
        // blanks at all, filled stays true and the array is empty.
        for (int i = 0; i < blanks.size(); i++) {
            answers[i] = blanks.get(i).getText().toString();
            if (answers[i].equals("")) {
                filled = false;
            }
        }
        if (mBtnChange != null) {
            mBtnChange.changeSubmitStatus(filled, answers);
        }
    }

    public void blanks_reset() {
        // Only the backgrounds change; the texts and their colours stay as they are.
        for (int i = 0; i < blanks.size(); i++) {
            SetBlankBackground(i, false);
        }
    }

    /**
     * Shows the answers in the listed blanks in red.
     */
    public void setWrongAnswer(List<Integer> wrong) {
        for (int i : wrong) {
            // IDs past the last blank are skipped. A red blank stays red until fill_blank writes
            // to it.
            if (i < blanks.size()) {
                blanks.get(i).setTextColor(getResources().getColor(R.color.textred));
            }
        }
    }
}
