/*
 * Shows a multiplication exercise solved by partial products: the formula string and image names
 * arrive through sendData, the larger and smaller factors are split into place-value parts, and
 * these head the columns and rows of a grid whose inner cells the learner fills from a popup
 * keypad. Entries in the first answer row are summed into a green line and entries in any later
 * rows into an orange line; the sum of both lines goes into a result box that makeCalculate
 * compares with the true product. sendData must run before onCreateView, because every build step
 * parses data or imageData. Inside onCreateView, parseData must precede initBiaoge, and initBiaoge
 * must precede initlvJiantou and initLineGongsi, which add views to the RelativeLayout it creates.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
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
import com.pridero.math.tools.FileUtils;
import com.pridero.math.tools.UIUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class MFenjiegongsi extends BaseFragment {
    /**
     * Formula fields separated by commas, each field shown and parsed only up to its first '@';
     * index 0 is the first factor and index 2 the second.
     */
    String data = "";
    /**
     * Image file names separated by '/': index 0 is the top picture, and indexes 1 and 2 are the
     * two arrow images.
     */
    String imageData = "";
    LinearLayout ll_re;
    /**
     * Place-value parts of the larger factor, used as column headers.
     */
    private String[] h_Num;
    /**
     * Place-value parts of the smaller factor, used as row headers; its length sets how many
     * answer rows the grid has.
     */
    private String[] v_Num;
    private LinearLayout linearLayout;
    private LinearLayout t_layout;
    private LinearLayout rl;
    private ImageView topImageView;
    /**
     * Entries typed into cells tagged "1" (grid rows 2 and below), keyed by cell id; their sum is
     * linetwoCount.
     */
    HashMap map = new HashMap();
    /**
     * Entries typed into cells tagged "0" (grid row 1), keyed by cell id; their sum is
     * lineoneCount.
     */
    HashMap map1 = new HashMap();
    /**
     * Number of tag "1" answer cells created by setText.
     */
    int count = 0;
    /**
     * Number of tag "0" answer cells created by setText.
     */
    int count1 = 0;
    private TextView add_text;
    private TextView line_one;
    private TextView line_two;
    private TextView result;
    /**
     * Larger and smaller of the two factors, filled by parseData and read again by initLineGongsi.
     */
    int max, min;
    private int[] location;
    private RelativeLayout relativeLayout;
    int lineoneCount = 0;
    int linetwoCount = 0;
    private ImageView hu_jian;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(lp);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(linearLayout);
        showPopup(1, 1, POPUP_UP);
        NumCount = 5;
        initTopImage();/////////初始化图片
        initGongsi();
        parseData();
        initBiaoge();
        initlvJiantou();
        initLineGongsi();

        jianpanCallBack();
        return baseview;
    }

    ImageView lv_jian;

    /**
     * Both factors are read from fields 0 and 2 of data. Fewer than three fields throws
     * ArrayIndexOutOfBoundsException, and a non-integer field throws NumberFormatException.
     */
    private void parseData() {
        int num1 = Integer.parseInt(data.split(",")[0].split("@")[0]);// 第一个数
        int num2 = Integer.parseInt(data.split(",")[2].split("@")[0]);//第二个数
        // Equal factors take the first branch, so max and min are then the same value.
        if (num1 >= num2) {
            max = num1;
            min = num2;
        } else {
            max = num2;
            min = num1;
        }
        // A two-digit value splits into tens and ones, for example 47 gives "40" and "7".
        if (max >= 10 && max < 100) {
            h_Num = new String[2];
            h_Num[0] = (max / 10) * 10 + "";
            h_Num[1] = max % 10 + "";
        } else if (max >= 100 && max <= 999) {
            h_Num = new String[3];
            h_Num[0] = (max / 100) * 100 + "";
            h_Num[1] = (max % 100) / 10 * 10 + "";
            h_Num[2] = (max % 100) % 10 + "";
        } else {
            h_Num = new String[1];
            h_Num[0] = max + "";
        }
        if (min >= 10 && min < 100) {
            v_Num = new String[2];
            v_Num[0] = (min / 10) * 10 + "";
            v_Num[1] = min % 10 + "";
        } else if (min >= 100 && min <= 999) {
            v_Num = new String[3];
            v_Num[0] = (min / 100) * 100 + "";
            v_Num[1] = (min % 100) / 10 * 10 + "";
            v_Num[2] = (min % 100) % 10 + "";
        } else {
            v_Num = new String[1];
            v_Num[0] = min + "";
        }
    }

    /**
     * Adds the first arrow image, hidden until row 1 has a positive sum. Its left edge sits 35dp
     * left of the point found by subtracting the table's 54dp right margin from the screen width.
     * Its top edge is at 67dp + 24dp = 91dp, which is the vertical middle of grid row 1: the 24dp
     * table offset plus one 45dp header row, plus half of a 45dp row.
     */
    private void initlvJiantou() {
        lv_jian = new ImageView(mContext);
        lv_jian.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 70), DisplayUtil.dip2px(mContext, 120));
        pa.leftMargin = UIUtils.getScreenW() - DisplayUtil.dip2px(mContext, 54) - DisplayUtil.dip2px(mContext, 35);
        pa.topMargin = DisplayUtil.dip2px(mContext, 67) + DisplayUtil.dip2px(mContext, 24);
        lv_jian.setImageBitmap(FileUtils.getImageFromFile(path + "/" + imageData.split("/")[1]));
        lv_jian.setLayoutParams(pa);
        // Index 0 puts the arrow first among the RelativeLayout's children, so later views draw
        // over it.
        relativeLayout.addView(lv_jian, 0);
        inithuangJiantou();
    }

    /**
     * Adds the second arrow in the same way, 45dp left of the same point. Its top edge is at 112dp
     * + 24dp = 136dp, the vertical middle of grid row 2. It becomes visible through initLinetwo.
     */
    private void inithuangJiantou() {
        hu_jian = new ImageView(mContext);
        hu_jian.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 70), DisplayUtil.dip2px(mContext, 120));
        pa.leftMargin = UIUtils.getScreenW() - DisplayUtil.dip2px(mContext, 54) - DisplayUtil.dip2px(mContext, 45);
        pa.topMargin = DisplayUtil.dip2px(mContext, 112) + DisplayUtil.dip2px(mContext, 24);
        hu_jian.setImageBitmap(FileUtils.getImageFromFile(path + "/" + imageData.split("/")[2]));
        hu_jian.setLayoutParams(pa);
        relativeLayout.addView(hu_jian, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initLineGongsi() {

        // A horizontal strip centred 15dp below the grid, holding a "+" sign and a right-aligned
        // column with the two running sums. The column is its own LinearLayout, so the two sums
        // line up at their right edges like written column addition.
        rl = new LinearLayout(mContext);
        rl.setId(2223);
        RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl.setOrientation(LinearLayout.HORIZONTAL);
        rl.setLayoutParams(pa);
        pa.topMargin = DisplayUtil.dip2px(mContext, 15);
        // The BELOW rule needs the grid container's id 10000 set in initBiaoge.
        pa.addRule(RelativeLayout.BELOW, t_layout.getId());
        pa.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout.addView(rl);


        add_text = new TextView(mContext);
        LinearLayout.LayoutParams pa1 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        add_text.setText("+");
        add_text.setVisibility(View.INVISIBLE);
        add_text.setTextColor(Color.parseColor("#5e5e5e"));
        add_text.setTextSize(27);
        pa1.gravity = Gravity.BOTTOM;
        add_text.setLayoutParams(pa1);
        rl.addView(add_text);

        LinearLayout rl1 = new LinearLayout(mContext);
        rl1.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams pa2 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl1.setLayoutParams(pa2);
        rl.addView(rl1);
        line_one = new TextView(mContext);
        line_one.setVisibility(View.INVISIBLE);
        line_one.setLetterSpacing(0.2f);
        LinearLayout.LayoutParams pa3 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // With a one-digit smaller factor the grid has only one answer row, and this margin pushes
        // the green sum down.
        if (min < 10) {
            pa3.topMargin = DisplayUtil.dip2px(mContext, 45);
        }
        pa3.gravity = Gravity.RIGHT;
        line_one.setTextColor(Color.parseColor("#6eb348"));
        line_one.setTextSize(27);
        line_one.setText(lineoneCount + "");
        line_one.setLayoutParams(pa3);
        rl1.addView(line_one);

        line_two = new TextView(mContext);
        line_two.setVisibility(View.INVISIBLE);
        LinearLayout.LayoutParams pa4 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        pa4.topMargin = DisplayUtil.dip2px(mContext, 0);
        pa4.gravity = Gravity.RIGHT;
        line_two.setVisibility(View.INVISIBLE);
        line_two.setGravity(Gravity.RIGHT);
        line_two.setLetterSpacing(0.2f);
        line_two.setTextColor(Color.parseColor("#ff8a00"));
        line_two.setTextSize(27);
        line_two.setText(linetwoCount + "");
        line_two.setLayoutParams(pa4);
        rl1.addView(line_two);
        initResult();
    }

    /**
     * Reveals the "+" sign, the orange sum and the second arrow, and refreshes the orange text;
     * called whenever the orange sum becomes positive.
     */
    private void initLinetwo() {
        add_text.setVisibility(View.VISIBLE);
        line_two.setVisibility(View.VISIBLE);
        hu_jian.setVisibility(View.VISIBLE);
        line_two.setText(linetwoCount + "");
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initResult() {
        ll_re = new LinearLayout(mContext);
        ll_re.setVisibility(View.INVISIBLE);
        ll_re.setOrientation(LinearLayout.VERTICAL);
        // At this point rl has not been laid out, so its width reads 0 and the block starts 40px
        // wide; the keypad callback sets the real width once rl has been measured.
        RelativeLayout.LayoutParams la = new RelativeLayout.LayoutParams(rl.getWidth() + 40, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ll_re.setLayoutParams(la);
        la.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout.addView(ll_re);

        ImageView line = new ImageView(mContext);
        LinearLayout.LayoutParams la1 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 2));
        line.setBackgroundColor(Color.parseColor("#5e5e5e"));
        la1.topMargin = DisplayUtil.dip2px(mContext, 12);
        line.setLayoutParams(la1);
        ll_re.addView(line);

        result = new TextView(mContext);
        LinearLayout.LayoutParams la2 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 40));
        result.setBackgroundResource(R.drawable.border_c20_w1_38bb00);
        la2.topMargin = DisplayUtil.dip2px(mContext, 12);
        result.setLayoutParams(la2);
        ll_re.addView(result);
        result.setId(3456);
        result.setGravity(Gravity.CENTER);
        result.setTextSize(18);
        result.setLetterSpacing(0.2f);
    }

    /**
     * Builds a table of (v_Num.length + 1) rows by (h_Num.length + 1) equal-weight columns, each
     * cell 45dp high. For 345 × 27 that is 3 rows by 4 columns: one header row, one header column
     * and 2 × 3 answer cells.
     */
    private void initBiaoge() {
        relativeLayout = new RelativeLayout(mContext);
        LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(pa);
        linearLayout.addView(relativeLayout);
        t_layout = new LinearLayout(mContext);
        t_layout.setId(10000);
        t_layout.setBackgroundResource(R.drawable.border_c0_w4_solid_5e5e5e);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DisplayUtil.dip2px(mContext, 15);
        params.rightMargin = DisplayUtil.dip2px(mContext, 54);
        params.topMargin = DisplayUtil.dip2px(mContext, 24);
        t_layout.setOrientation(LinearLayout.VERTICAL);
        t_layout.setLayoutParams(params);
        relativeLayout.addView(t_layout);
        for (int i = 0; i < v_Num.length + 1; i++) {
            LinearLayout h_layout = new LinearLayout(mContext);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            h_layout.setLayoutParams(params1);
            h_layout.setOrientation(LinearLayout.HORIZONTAL);
            t_layout.addView(h_layout);
            for (int j = 0; j < h_Num.length + 1; j++) {
                TextView textView = new TextView(mContext);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, DisplayUtil.dip2px(mContext, 45));
                params2.weight = 1;
                // A position tag of row then column; setText replaces it with "0" or "1" on answer
                // cells, which is what the keypad callback reads.
                textView.setTag(i + "" + j);
                setText(i, j, textView);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(18);
                textView.setLayoutParams(params2);
                h_layout.addView(textView);
            }
        }
    }


    /**
     * Row 0 and column 0 get header text and the corner gets "x"; every other cell is a clickable
     * "?" answer cell. Row 1 cells are tagged "0" and feed the green sum; rows 2 and below are
     * tagged "1" and feed the orange sum.
     */
    private void setText(int i, int j, TextView tv) {
        if (i == 0 && j == 0) {
            tv.setText("x");
            tv.setBackgroundResource(R.drawable.border_c0_w1_222222);
            tv.setTextColor(Color.parseColor("#222222"));
        } else if (i == 0 && j > 0) {//行上需要值的格子
            tv.setText(h_Num[j - 1] + "");
            tv.setBackgroundResource(R.drawable.border_c0_w1_222222);
            tv.setTextColor(Color.parseColor("#222222"));
        } else if (i > 0 && j == 0) {//列上的数值
            tv.setText(v_Num[i - 1] + "");
            tv.setBackgroundResource(R.drawable.border_c0_w1_222222);
            tv.setTextColor(Color.parseColor("#222222"));
        } else if (i == 1 && j > 0) {//第二行
            count1++;
            tv.setText("?");
            tv.setTag("0");
            tv.setBackgroundResource(R.drawable.border_c0_w1_222222_solid_ffecbe);
            tv.setTextColor(Color.parseColor("#ff8a00"));
            // Ids follow i*100 + j*10 + 500, for example row 1 column 2 gives 620 and row 2 column
            // 3 gives 730. They stay distinct because a header part list has at most three
            // entries, so j never reaches 10. The keypad callback finds the cell again through
            // this id.
            tv.setId(i * 100 + j * 10 + 500);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NumCount = 5;
                    click(v);
                }
            });

        } else {
            count++;
            tv.setText("?");
            tv.setTag("1");
            tv.setBackgroundResource(R.drawable.border_c0_w1_222222_solid_ffecbe);
            tv.setTextColor(Color.parseColor("#ff8a00"));
            tv.setId(i * 100 + j * 10 + 500);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NumCount = 5;
                    click(v);
                }
            });
        }
    }


    private void jianpanCallBack() {
        // Receives each keypad entry for the cell whose id click stored in selectID and marks that
        // cell green. An empty string clears the entry and restores the "?" look. Each sum is
        // rebuilt from scratch over its whole map, so retyping a cell replaces its earlier value
        // instead of adding to it. Typed text is parsed with Integer.parseInt, so non-numeric text
        // throws.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String text) {
                final TextView t = baseview.findViewById(selectID);
                t.setBackgroundResource(R.drawable.border_c0_w1_222222_solid_d1f6b5);
                t.setTextColor(Color.parseColor("#38bb00"));
                if (t.getTag().equals("0")) {
                    baseview.<TextView>findViewById(selectID).setText(text);
                    if (text.equals("")) {
                        map1.remove(t.getId());
                        t.setBackgroundResource(R.drawable.border_c0_w1_222222_solid_ffecbe);
                        t.setText("?");
                    } else {
                        map1.put(t.getId(), text);
                    }

                    Set keys = map1.keySet();
                    if (keys != null) {
                        lineoneCount = 0;
                        Iterator iterator = keys.iterator();
                        while (iterator.hasNext()) {
                            Object key = iterator.next();
                            Object value = map1.get(key);
                            lineoneCount += Integer.parseInt((String) value);
                        }
                    } else {
                        lineoneCount = 0;
                    }
                    // The green sum and first arrow show only while the row 1 total is positive,
                    // so entries that add up to 0 look the same as no entries.
                    if (lineoneCount > 0) {
                        line_one.setVisibility(View.VISIBLE);

                        line_one.setText(lineoneCount + "");
                        lv_jian.setVisibility(View.VISIBLE);

                    } else {
                        line_one.setVisibility(View.INVISIBLE);
                        line_one.setText("");
                        lv_jian.setVisibility(View.INVISIBLE);
                    }
                    // The total is written even while the result block is hidden, and
                    // makeCalculate reads it from there.
                    result.setText((lineoneCount + linetwoCount) + "");
                } else if (t.getTag().equals("1")) {
                    baseview.<TextView>findViewById(selectID).setText(text);
                    if (text.equals("")) {
                        map.remove(t.getId());
                        t.setBackgroundResource(R.drawable.border_c0_w1_222222_solid_ffecbe);
                        t.setText("?");
                    } else {
                        map.put(t.getId(), text);

                    }

                    Set keys = map.keySet();
                    if (keys != null) {
                        linetwoCount = 0;
                        Iterator iterator = keys.iterator();
                        while (iterator.hasNext()) {
                            Object key = iterator.next();
                            Object value = map.get(key);
                            linetwoCount += Integer.parseInt((String) value);

                        }
                    } else {
                        linetwoCount = 0;
                    }


                    // A positive orange sum reveals the result block and places it directly below
                    // the sum strip. It uses rl's laid-out top and height, and its width plus
                    // 40px, which are valid by now because the strip was drawn before any cell
                    // could be tapped.
                    if (linetwoCount > 0) {
                        initLinetwo();
                        ll_re.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams la = (RelativeLayout.LayoutParams) ll_re.getLayoutParams();

                        la.topMargin = rl.getTop() + rl.getHeight();
                        la.width = rl.getWidth() + 40;
                        ll_re.setLayoutParams(la);

                        result.setText((lineoneCount + linetwoCount) + "");
                    } else {
                        // When the orange sum drops to 0, the second line, the "+" sign and the
                        // result block hide, and the total text is cleared even if row 1 still
                        // holds entries.
                        add_text.setVisibility(View.INVISIBLE);
                        line_two.setVisibility(View.INVISIBLE);
                        hu_jian.setVisibility(View.INVISIBLE);
                        ll_re.setVisibility(View.INVISIBLE);
                        line_two.setText("");
                        result.setText("");
                    }


                }

            }
        });
    }

    /**
     * Works only while isSubmit is true. The first tap calls BtnStatusChange once. The keypad
     * popup is shown twice: the first show, 51dp above the cell, gives the popup a measured size.
     * After layout, popwidth becomes half the measured width, and the popup is reshown at the
     * cell's top so that it is centred on the cell's left x. A second layout pass then gives
     * ChangeSanjiao the cell's x offset inside the popup plus 20dp. Each listener removes itself,
     * so it runs only once per tap.
     */
    private void click(View v) {

        if (isSubmit) {
            if (firstChangeBtnStatus) {
                mChangeBtnStatusInterface.BtnStatusChange();
                firstChangeBtnStatus = false;
            }
            selectID = v.getId();
            location = new int[2];
            v.getLocationOnScreen(location);
            pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] - DisplayUtil.dip2px(mContext, 51));//先显示到屏幕上才可以测量
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1]);
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] location1 = new int[2];
                            popupview.getLocationOnScreen(location1);
                            ChangeSanjiao(location[0] - location1[0] + DisplayUtil.dip2px(mContext, 20));
                        }
                    });
                }
            });
        }
    }

    /**
     * Shows the first image named in imageData at half size, with 15dp side margins.
     */
    private void initTopImage() {
        topImageView = new ImageView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DisplayUtil.dip2px(mContext, 15);
        params.rightMargin = DisplayUtil.dip2px(mContext, 15);
        params.topMargin = DisplayUtil.dip2px(mContext, 24);
        topImageView.setImageBitmap(small(BitmapFactory.decodeFile(path + "/" + imageData.split("/")[0])));// imgName
        topImageView.setLayoutParams(params);
        linearLayout.addView(topImageView);
    }

    /**
     * Lays out every comma field of data, cut at its first '@', as a centred row of grey labels; a
     * field such as "12@abc" shows "12".
     */
    private void initGongsi() {
        String[] dataSource = data.split(",");
        LinearLayout layout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = DisplayUtil.dip2px(mContext, 27);
        layout.setLayoutParams(lp);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(layout);
        for (int i = 0; i < dataSource.length; i++) {
            LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            TextView tv = new TextView(mContext);
            tv.setTextSize(24);
            tv.setTextColor(Color.parseColor("#5e5e5e"));
            pa.leftMargin = DisplayUtil.dip2px(mContext, 5);
            pa.rightMargin = DisplayUtil.dip2px(mContext, 5);
            tv.setLayoutParams(pa);
            tv.setText(dataSource[i].split("@")[0]);
            layout.addView(tv);
        }
    }

    /**
     * Returns a copy scaled to half width and half height with filtering, so an 800×600 image
     * becomes 400×300. Any exception, including a null bitmap when the file cannot be decoded, is
     * swallowed and gives null.
     */
    private Bitmap small(Bitmap bitmap) {

        Matrix m = new Matrix();

        m.postScale(0.5f, 0.5f);
        Bitmap resizeBmp = null;
        try {
            resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);

        } catch (Exception e) {

        }
        return resizeBmp;

    }


    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8);
        data = S2;
        require = S4;
        imageData = S3;
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        if (result == null) {
            mCalculationInterface.Calculation(false, 1);
        } else {
            String re = result.getText().toString();
            if (re.length() > 0) {
                int num1 = Integer.parseInt(data.split(",")[0].split("@")[0]);// 第一个数
                int num2 = Integer.parseInt(data.split(",")[2].split("@")[0]);//第二个数

                if (re.equals((num1 * num2) + "")) {//计算结果对
                    mCalculationInterface.Calculation(true, 1);
                } else {
                    mCalculationInterface.Calculation(false, 1);
                }
            } else {
                mCalculationInterface.Calculation(false, 1);
            }

        }
    }
}
