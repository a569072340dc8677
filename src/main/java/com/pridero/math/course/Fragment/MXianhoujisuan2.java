/*
 * Builds a two-digit multiplication exercise. The encoded question from sendData becomes a row of
 * numbers with one hidden answer box. Below it sits a grid whose header row holds the tens and
 * ones of the larger factor and whose header column holds the smaller factor, split the same way
 * when it is above 10. Once submitting is allowed, tapping an inner cell records its id in
 * selectID and opens the keypad popup beside it. Each entry is stored per cell, and when every
 * inner cell has a value their sum is written into the answer box, which makeCalculate compares
 * with the hidden value.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Multiplication with a grid: the larger factor is split into tens and ones
 * along the top, the smaller one down the side, and the user fills in the
 * partial products whose sum becomes the answer.
 */

public class MXianhoujisuan2 extends BaseFragment {
    String Content;
    private LinearLayout linearLayout;
    String data;
    /**
     * Token values parsed from data, in display order; dataSource[0] and dataSource[2] are read as
     * the two factors.
     */
    String[] dataSource;
    private String result;
    /**
     * Per-token flag parallel to dataSource: "1" shows the token as text, anything else turns it
     * into the answer box.
     */
    String[] hiden;
    /**
     * Always two columns: the larger factor's tens part and its ones digit.
     */
    private String[] xNum=new String[2];
    /**
     * One or two rows, depending on whether the smaller factor is above 10.
     */
    private String[] yNum;
    /**
     * The answer box; if several tokens are hidden, the last one built is kept here and in result.
     */
    private TextView resultTextView;
    int[] location;
    /**
     * Entered values keyed by cell id, so re-entering a cell overwrites its value instead of
     * adding a new one.
     */
    HashMap map = new HashMap();
    /**
     * Number of inner grid cells, counted while setText builds them; the sum is shown only once
     * map holds this many keys.
     */
    int count=0;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // data is expected as comma-separated items of the form value@flag; an item without "@"
        // makes tt[1] throw.
        String[] temp = data.split(",");
        dataSource = new String[temp.length];
        hiden = new String[temp.length];
        for (int i = 0; i < temp.length; i++) {
            String[] tt = temp[i].split("@");
            dataSource[i] = tt[0];
            hiden[i] = tt[1];
        }
        linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        linearLayout.setLayoutParams(lp);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(linearLayout);
        // The number row must be built first, because initLayoutTable reads dataSource and the
        // grid is added below that row.
        initLayoutNum();
        initLayoutTable();
        // a partial product has up to four digits (90 x 90)
        NumCount = 4;
        showPopup(1, 1, POPUP_UP);

        return baseview;
    }


    private void initLayoutNum() {
        LinearLayout layout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        layout.setLayoutParams(lp);
        lp.topMargin = DisplayUtil.dip2px(mContext, 45);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(layout);
        for (int i = 0; i < dataSource.length; i++) {
            LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            pa.gravity = Gravity.CENTER_VERTICAL;
            TextView tv = new TextView(mContext);
            tv.setTextSize(20);
            tv.setTextColor(Color.parseColor("#5e5e5e"));
            pa.leftMargin = DisplayUtil.dip2px(mContext, 10);
            pa.rightMargin = DisplayUtil.dip2px(mContext, 10);
            tv.setLayoutParams(pa);
            // A flag of "1" shows the value as plain text; any other flag builds the 50dp bordered
            // answer box and remembers its expected value.
            if(hiden[i].equals("1")){
                tv.setText(dataSource[i]);
            }else{
                pa.width = DisplayUtil.dip2px(mContext, 50);
                pa.height = DisplayUtil.dip2px(mContext,50);
                pa.gravity=Gravity.CENTER;
                tv.setBackgroundResource(R.drawable.border_c20_w1_38bb00);
                tv.setGravity(Gravity.CENTER);
                resultTextView = tv;
                result = dataSource[i];
            }
            layout.addView(tv);
        }
    }

    private void initLayoutTable() {

        // The operands are ordered by size, so the larger one always goes along the top, whichever
        // side of the question it came from.
        Integer firstNum = Integer.parseInt(dataSource[0]);
        Integer secondNum = Integer.parseInt(dataSource[2]);
        int maxNum = firstNum > secondNum ? firstNum : secondNum;
        int minNum = firstNum < secondNum ? firstNum : secondNum;
        // For example, 47 gives the columns "40" and "7".
        xNum[0] = String.valueOf((maxNum / 10) * 10);
        xNum[1] = String.valueOf(maxNum % 10);
        // For example, 23 gives the rows "20" and "3", while 8 or 10 stays as a single row. With
        // 23 x 47 the user is expected to fill 800, 140, 120 and 21, which sum to 1081.
        if (minNum > 10) {
            yNum = new String[2];
            yNum[0] = String.valueOf((minNum / 10) * 10);
            yNum[1] = String.valueOf(minNum % 10);
        } else {
            yNum = new String[1];
            yNum[0] = String.valueOf(minNum);
        }
        initTable();

    }

    private void initTable() {
        LinearLayout layuot_content = new LinearLayout(mContext);
        LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        pa.topMargin = DisplayUtil.dip2px(mContext, 45);
        pa.gravity = Gravity.CENTER_HORIZONTAL;
        layuot_content.setOrientation(LinearLayout.VERTICAL);
        layuot_content.setLayoutParams(pa);
        linearLayout.addView(layuot_content);
        // The extra row and column are the headers, so a two-row multiplier gives a 3 x 3 grid.
        for (int i = 0; i < yNum.length + 1; i++) {
            LinearLayout h_layuot = new LinearLayout(mContext);
            LinearLayout.LayoutParams pa1 = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
            h_layuot.setOrientation(LinearLayout.HORIZONTAL);
            h_layuot.setLayoutParams(pa1);
            layuot_content.addView(h_layuot);

            // The width, less 30dp, is shared equally by the header column and the two factor
            // columns.
            int textW = (width - DisplayUtil.dip2px(mContext, 30)) / (xNum.length + 1);
            for (int j = 0; j < xNum.length + 1; j++) {
                LinearLayout.LayoutParams text_pa = new LinearLayout.LayoutParams(textW, DisplayUtil.dip2px(mContext, 54));
                // A -1dp margin on the top and left of inner cells makes neighbouring 1px borders
                // overlap into a single line instead of doubling.
                if (i != 0) {
                    if (j != 0) {
                        text_pa.setMargins(DisplayUtil.dip2px(mContext, -1), DisplayUtil.dip2px(mContext, -1), 0, 0);
                    } else {
                        text_pa.setMargins(0, DisplayUtil.dip2px(mContext, -1), 0, 0);
                    }
                } else {
                    if (j != 0) {
                        text_pa.setMargins(DisplayUtil.dip2px(mContext, -1), DisplayUtil.dip2px(mContext, 0), 0, 0);
                    }
                }
                TextView tv = new TextView(mContext);
                String tag = i + "" + j + "";
                // unique id per cell, used as key for the entered values
                tv.setId(i * (xNum.length + 1) + j);
                tv.setTag(tag);
                setText(i,j, tv);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(16);
                tv.setLayoutParams(text_pa);
                h_layuot.addView(tv);
            }

        }
    }

    private void setText(int i, int j, TextView tv) {
        // Cell (0,0) shows the "x" sign, the rest of row 0 shows xNum, and the rest of column 0
        // shows yNum; only the remaining cells are answerable.
        if(i==0&&j==0){
            tv.setText("x");
            tv.setBackgroundResource(R.drawable.border_c0_w1_222222);
            tv.setTextColor(Color.parseColor("#222222"));
        }else if(i==0&& j>0){
            tv.setText(xNum[j-1]);
            tv.setBackgroundResource(R.drawable.border_c0_w1_222222);
            tv.setTextColor(Color.parseColor("#222222"));
        }else if(i>0&&j==0){
            tv.setText(yNum[i-1]);
            tv.setBackgroundResource(R.drawable.border_c0_w1_222222);
            tv.setTextColor(Color.parseColor("#222222"));
        }else{
            count++;
            tv.setText("?");
            tv.setBackgroundResource(R.drawable.border_c0_w1_222222_solid_d1f6b5);
            tv.setTextColor(Color.parseColor("#38bb00"));
             // The callback writes the keypad text into whichever cell selectID currently names,
             // so click must set selectID before any text arrives.
             setSymbolTextInterface(new SymbolTextInterface() {
                @Override
                public void getSymbolText(String text) {
                    TextView t= (TextView) baseview.findViewById(selectID);
                    // An empty entry is stored as "0", so a cleared cell still counts toward
                    // map.size() and adds nothing to the sum.
                    if(text.equals("")){
                        map.put(t.getId(),"0");
                    }else{
                        map.put(t.getId(),text);
                    }

                    TextView temp= (TextView) baseview.findViewById(selectID);
                    temp.setText(text);
                    // once every cell is filled, show the sum of all partial products
                    if(map.size()==count){
                        Set keys = map.keySet();

                        if(keys!=null){

                            Iterator it = keys.iterator();
                            // Adds every stored entry. With 800, 140, 120 and 21 the total is
                            // 1081.
                            int a=0;
                            while(it.hasNext()){
                                Object key = it.next();

                                Object value = map.get(key);
                               a=a+Integer.parseInt((String)value);
                            }

                            // Results of three or more digits get a smaller font so they fit the
                            // 50dp answer box.
                            if(a>=100){
                                resultTextView.setTextSize(14);
                                resultTextView.setText(""+a);
                            }else {
                                resultTextView.setTextSize(20);
                                resultTextView.setText(""+a);
                            }
                        }
                    }
                }
            });

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    click(view);
                }
            });

        }
    }


    private void click(View v) {

        // Cells respond only while isSubmit is true. The first tap also flips the button status,
        // once, guarded by firstChangeBtnStatus.
        if (isSubmit) {
            if (firstChangeBtnStatus) {
                mChangeBtnStatusInterface.BtnStatusChange();
                firstChangeBtnStatus = false;
            }
            selectID = v.getId();
            location = new int[2];
            v.getLocationOnScreen(location);
            // The popup is shown first with the previous popwidth, because its real width is known
            // only after it has been laid out.
            pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));

            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself so that re-showing the popup below does not
                    // trigger it again.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Half the measured width shifts the popup left so that it is centred on the
                    // tapped cell's left edge, 51dp below the cell's top.
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));

                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] l2 = new int[2];
                            popupview.getLocationOnScreen(l2);
                            // The arrow offset is the cell's x minus the popup's x on screen, plus
                            // 20dp, so the arrow points at the cell wherever the popup ended up.
                            ChangeSanjiao(location[0] - l2[0] + DisplayUtil.dip2px(mContext, 20));

                        }
                    });

                }
            });
        }
    }

    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10, String S11, String S12) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);
        // Only S2, the encoded question, and S4 are kept here; the question is parsed later in
        // onCreateView.
        data = S2;
        require = S4;
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Correct only if the summed text equals the hidden token's string exactly.
        if (resultTextView.getText().toString().equals(result)) {
            mCalculationInterface.Calculation(true, 1);
        } else {
            mCalculationInterface.Calculation(false, 1);
        }
    }


}
