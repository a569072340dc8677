/*
 * Runs a fill-in-the-blank exercise: InitView builds an RL_TextView2 from compRequire, and its
 * callbacks feed this fragment, while SetTextInterface routes keyboard symbols back into it.
 * sendData must run before onCreateView, because InitView reads compRequire at once. Tapping a
 * blank stores its ID in selectID and opens a popup; a symbol chosen there fills that blank. Each
 * change reports whether submit is allowed and hands over the current answers. makeCalculate
 * compares those answers with the accepted answer sets in ToolRequire, reports the result and
 * marks the wrong blanks.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pridero.math.course.InterFace.PopupWindowDismis;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.InterFace.View2FragBtnChange;
import com.pridero.math.course.InterFace.View2FragShowPopup;
import com.pridero.math.course.InterFace.View2FragViewLoaded;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class TextFrag_New extends BaseFragment {
    RL_TextView2 layout1;
    String compRequire;
    String[] RL_TextView2_answers;

    String ToolRequire;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        InitView();
        SetTextInterface();

        return baseview;
    }


    /**
     * Creates the blank-text view, centres it, fills it from compRequire and measures it with
     * UNSPECIFIED specs so it takes its natural content size before the callbacks are attached.
     */
    void InitView() {
        layout1 = new RL_TextView2(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout1.setLayoutParams(lp);
        ll_content.addView(layout1);
        layout1.sendData(compRequire);
        layout1.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        layout1.setShowPopup(new View2FragShowPopup() {
            @Override
            public void showPopup(String tag, int ID, View view) {
                // selectID records which blank opened the popup; getSymbolText later writes into
                // that same blank.
                selectID = ID;
                showPopups(tag, view);
            }
        });

        //加载完成后确定布局宽度
        layout1.setViewloaded(new View2FragViewLoaded() {
            @Override
            public void viewLoaded() {
                layout1.setLayoutwidth(DisplayUtil.dip2px(mContext,100));
            }
        });

        //监听是否是可以提交状态
        layout1.setChangeSubmitStatus(new View2FragBtnChange() {
            @Override
            public void changeSubmitStatus(boolean changestatus, String[] answers) {
                // The latest answers are stored here, so makeCalculate relies on this callback
                // having fired at least once before it runs.
                mChangeBtnStatusInterface.BtnStatusChange(changestatus);
                RL_TextView2_answers = answers;
            }
        });
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        String[] ToolRequires = ToolRequire.split("\\|");
        boolean bContinue = true;
        boolean bAnswerRight = true;
        List<Integer> lst = new ArrayList<>();
        for (int i = 0; i < ToolRequires.length; i++) {
            if(bContinue) {
                // The wrong-index list is cleared per set, so it ends up holding the misses of the
                // last set checked, or nothing when a set matched.
                lst.clear();
                String[] ToolRequires_item = ToolRequires[i].split(",");
                for (int j = 0; j < ToolRequires_item.length; j++) {
                    //答案不对
                    if (!ToolRequires_item[j].equals(RL_TextView2_answers[j])) {
                        bAnswerRight = false;
                        lst.add(j);
                    }

                    // The verdict for a set is taken on its last element, after every position has
                    // been compared.
                    if(j == ToolRequires_item.length-1) {
                        if(bAnswerRight) {
                            bContinue = false;
                            mCalculationInterface.Calculation(true,1);
                        }
                        else {
                            // Reset for the next set; only the final set may report failure.
                            bAnswerRight = true;
                            if(i == ToolRequires.length-1) {
                                mCalculationInterface.Calculation(false,1);
                            }
                        }
                    }
                }
            }
        }

        // Marks the wrong blanks; an empty list follows a matching set.
        layout1.setWrongAnswer(lst);
    }

    @Override
    public void sendData(String extra1, String extra2, String extra3, String compRequire, String toolRequire, String extra6, String require, String keyboardType, String boardValue, String extra10, String extra11, String extra12) {
        super.sendData(extra1, extra2, extra3, compRequire, toolRequire, extra6, require, keyboardType, boardValue, extra10, extra11, extra12);
        this.compRequire = compRequire;
        this.ToolRequire = toolRequire;
        this.require = require;
        this.boardValue = boardValue;
    }

    void SetTextInterface() {
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String text) {
                Log.e(TAG, "getSymbolText: " + text);
                // Symbols prefixed "normal_" are not written into a blank.
                if (!text.startsWith("normal_")) {
                    layout1.fill_blank(selectID, text);
                }
            }
        });

        setPopupDismiss(new PopupWindowDismis() {
            @Override
            public void dismiss() {
                // Closing the popup puts the blanks back into their reset state.
                layout1.blanks_reset();
            }
        });
    }
}
