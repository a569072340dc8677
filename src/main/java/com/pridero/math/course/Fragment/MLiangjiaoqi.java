/*
 * Runs an angle-measuring exercise in one of two modes chosen by the type code from sendData,
 * which must be called before onCreateView. In mode "0", AngleView1 draws an angle of the given
 * degrees. The user drags a small protractor icon, and releasing it hides the icon and places a
 * full-size draggable protractor centred on the angle view. The reading is then entered into a box
 * through the base class popup keypad. In mode "1", AngleView2 reports the angle the user sets
 * into arc_angle through its callback. In both modes makeCalculate accepts an answer within two
 * degrees of the target, and the two touch listeners share the x, y, deltaX and deltaY fields.
 */
package com.pridero.math.course.Fragment;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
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
import com.pridero.math.course.Widget.AngleView1;
import com.pridero.math.course.Widget.AngleView2;

import java.util.Iterator;
import java.util.Set;

public class MLiangjiaoqi extends BaseFragment {

    LinearLayout linearLayout;
    LinearLayout linearLayout1;
    /**
     * Kept so MyTouch can re-apply the icon's params when the finger lifts.
     */
    LinearLayout.LayoutParams layoutParams3;

    /**
     * Answer box in mode 0; makeCalculate reads its text.
     */
    TextView textView;
    /**
     * In mode 0, a plain degree count such as "60". In mode 1, "answer,angle": the first field is
     * checked in makeCalculate and the second is given to the view.
     */
    String data;
    ImageView scaleImageView;
    ImageView imageView;
    /**
     * Assigned only in mode 0; mode 1 uses a local AngleView2 instead.
     */
    AngleView1 angleView;
    String viewType;
    int arc_angle;//拖动交互得到的角度
    /**
     * Screen position of the tapped box, read later by the popup layout listeners.
     */
    int[] location;

    /**
     * Touch anchor and last move offset, shared by both drag listeners.
     */
    float x, y, deltaX, deltaY, width, height;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(lp);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        ll_content.addView(linearLayout);
        if(viewType.equals("0")) {
            angleView = new AngleView1(mContext);
            angleView.setPath(path);
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Sizes come from the full screen width, not the base width: the view is 105dp
            // narrower than the screen and 70dp less tall than the screen width.
            int width = dm.widthPixels;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width-DisplayUtil.dip2px(mContext, 105), width-DisplayUtil.dip2px(mContext,70));

            params.leftMargin = DisplayUtil.dip2px(mContext, 15);
            params.rightMargin = DisplayUtil.dip2px(mContext, 15);

            params.topMargin = DisplayUtil.dip2px(mContext, 30);
            angleView.setLayoutParams(params);
            // In this mode data must be a plain integer.
            angleView.setAngle(Integer.parseInt(data));
            linearLayout.addView(angleView);
            initInputTextView();
            initScaleImageView();
            showPopup(1, 1, POPUP_DOWN);
            NumCount = 3;
        } else if(viewType.equals("1")) {

            // This final local shadows the field so the callback can reach it, which leaves the
            // field null in this mode. The protractor placement that reads the field is only wired
            // up in mode 0.
            final AngleView2 angleView = new AngleView2(mContext);
            angleView.setPath(path);
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width-DisplayUtil.dip2px(mContext, 105), width-DisplayUtil.dip2px(mContext,70));

            params.leftMargin = DisplayUtil.dip2px(mContext, 15);
            params.rightMargin = DisplayUtil.dip2px(mContext, 15);

            params.topMargin = DisplayUtil.dip2px(mContext, 65);
            angleView.setLayoutParams(params);
            // The view gets the second field of data; the first field is kept as the answer.
            angleView.setAngle(Integer.parseInt(data.split(",")[1]));
            linearLayout.addView(angleView);

            angleView.setCallback(new AngleView2.Callback() {
                @Override
                public void result(double result) {
                    // The double is truncated toward zero, so 59.8 becomes 59, and then the button
                    // state is refreshed.
                    arc_angle = (int) result;
                    mChangeBtnStatusInterface.BtnStatusChange();
                }
            });
        }
        return baseview;
    }

    /*
           初始化输入框
    */
    private void initInputTextView() {

        LinearLayout text_layout = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        text_layout.setLayoutParams(layoutParams);
        // Set after setLayoutParams, but on the same params object, so it still applies at layout
        // time.
        layoutParams.topMargin = DisplayUtil.dip2px(mContext, 30);
        text_layout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(text_layout);

        textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        // Fixed id 100 becomes selectID on tap and is the key for this box's entry in map.
        textView.setId(100);
        textView.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 50), DisplayUtil.dip2px(mContext, 50));
        layoutParams1.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(layoutParams1);
        text_layout.addView(textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(v);
            }
        });

        //点击按键后把输入框中的数字替换为按键的数字
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String text) {
                // Finds the box last tapped in click and stores the keypad text under its id,
                // empty text included, so map holds one entry per touched box.
                TextView t = (TextView) baseview.findViewById(selectID);
                if(text.equals("")) {
                    map.put(t.getId(), "");
                } else
                    map.put(t.getId(), text);
                ((TextView) baseview.findViewById(selectID)).setText(text);

                // The total is recomputed and written into textView only once map holds count
                // entries.
                if(map.size() == count) {
                    Set<Integer> keys = map.keySet();
                    if(keys != null) {

                        Iterator<Integer> iterator = keys.iterator();
                        int sum = 0;

                        // Each value must be empty or a valid int. An empty value sets the running
                        // sum back to zero, and later entries add onto that.
                        while (iterator.hasNext()) {
                            Object key =  iterator.next();
                            Object value = map.get(key);
                            if(value.equals("")) {
                                sum = 0;
                            } else
                                sum += Integer.parseInt((String) value);
                        }
                        // Three-digit totals use 10sp so they fit the 50dp box. With a single
                        // entry, "135" shows at 10sp and "45" at 14sp, and a total of 0 shows as
                        // empty.
                        if(sum >= 100) {
                            textView.setTextSize(10);
                            textView.setText(sum == 0 ? "" : sum + "");
                        } else {
                            textView.setTextSize(14);
                            textView.setText(sum == 0 ? "" : sum + "");
                        }

                    }
                }

            }
        });

        // Unit label placed 10dp to the right of the answer box.
        TextView text = new TextView(mContext);
        text.setText("度");
        text.setTextSize(18f);
        text.setTextColor(Color.parseColor("#5e5e5e"));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.leftMargin = DisplayUtil.dip2px(mContext, 10);
        layoutParams2.gravity = Gravity.CENTER_VERTICAL;
        text.setGravity(Gravity.CENTER);
        text.setLayoutParams(layoutParams2);
        text_layout.addView(text);
    }

    /*
         初始化量角器图片
     */
    private void initScaleImageView() {

        // Small protractor icon that the user drags onto the angle.
        imageView = new ImageView(mContext);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 60), DisplayUtil.dip2px(mContext, 32));
        layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams2.topMargin = DisplayUtil.dip2px(mContext, 10);
        // Loaded from a file under path; decodeFile returns null when the file can't be decoded,
        // which leaves the image blank.
        imageView.setImageBitmap(BitmapFactory.decodeFile(path + "/angle_protractor_s.png"));
        imageView.setLayoutParams(layoutParams2);
        linearLayout.addView(imageView);
        // Kept for MyTouch to re-apply on release.
        layoutParams3 = layoutParams2;

        /*
             设置量角器图片的触摸事件监听
         */
        imageView.setOnTouchListener(new MyTouch());
    }

    /*
          松手以后把量角器放到角上
     */
    private void createScaleImage() {

        /*
            计算角的中心坐标
         */
        int[] loc = new int[2];
        // Centre of the angle view: screen x, and screen y minus BaseLocation[1] so the result is
        // measured from that base position.
        angleView.getLocationOnScreen(loc);
        Point center_Jiao = new Point(loc[0] + angleView.getWidth() / 2, loc[1] + angleView.getHeight() / 2 - BaseLocation[1]);

        linearLayout1 = new LinearLayout(mContext);
        // The 252x134dp protractor moves left by half its width (126dp) to centre on the angle. It
        // moves up by 130dp minus 5dp, so its bottom edge sits 9dp below the centre point (134 -
        // 125).
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 252), DisplayUtil.dip2px(mContext, 134));
        layoutParams1.topMargin = center_Jiao.y - DisplayUtil.dip2px(mContext, 130) + DisplayUtil.dip2px(mContext, 5);
        layoutParams1.leftMargin = center_Jiao.x - DisplayUtil.dip2px(mContext, 126);
        linearLayout1.setLayoutParams(layoutParams1);
        // MyTouch2 casts this container's params back to RelativeLayout.LayoutParams, so the two
        // must match.
        ll_content.addView(linearLayout1);

        scaleImageView = new ImageView(mContext);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 252), DisplayUtil.dip2px(mContext, 134) );
        layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
        // Full-size protractor image, read from the same folder as the icon.
        scaleImageView.setImageBitmap(BitmapFactory.decodeFile(path + "/angle_protractor.png"));
        scaleImageView.setLayoutParams(layoutParams2);
        linearLayout1.addView(scaleImageView);

        /*
            设置量角器图片触摸监听
         */
        linearLayout1.setOnTouchListener(new MyTouch2());
    }


    /*
            触摸量角器图片的事件
     */
    class MyTouch implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Event coordinates are relative to the icon, which moves with its margins, so
                    // each move delta is measured from the original grab point inside the icon.
                    x = event.getX();
                    y = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    deltaX = event.getX() - x;
                    deltaY = event.getY() - y;
                    LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    // The compound assignment narrows the float delta into the int margin and
                    // drops the fraction.
                    layoutParams2.leftMargin += deltaX;
                    layoutParams2.topMargin += deltaY;
                    imageView.setLayoutParams(layoutParams2);
                    break;
                case MotionEvent.ACTION_UP:
                    // On release: re-apply the saved params, build the full protractor over the
                    // angle, then hide the icon so it can't be dragged again.
                    imageView.setLayoutParams(layoutParams3);
                    createScaleImage();
                    hiddenMinimage();
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Same drag logic as MyTouch but with no release step, so the protractor stays where it is
     * dropped.
     */
    class MyTouch2 implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = event.getX();
                    y = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    deltaX = event.getX() - x;
                    deltaY = event.getY() - y;
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) linearLayout1.getLayoutParams();
                    layoutParams2.leftMargin += deltaX;
                    layoutParams2.topMargin += deltaY;
                    linearLayout1.setLayoutParams(layoutParams2);
                    break;
                default:
                    break;
            }
            // Returning true keeps the rest of the gesture's events coming to this listener.
            return true;
        }
    }

    private void hiddenMinimage() {
        // GONE also frees the icon's space in the layout.
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8);
        // Only raw strings are stored here; parsing happens in onCreateView and makeCalculate.
        viewType = S1;
        data = S2;
        require = S4;
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();

        if(viewType.equals("0")) {
            // An empty box counts as 0. With a target of 60, answers from 58 to 62 are accepted.
            String result = textView.getText().toString();
            int ori_data = Integer.parseInt(data);

            if(result.equals(""))
                result = "0";
            int cur_result = Integer.parseInt(result);

            if(cur_result >= ori_data - 2 && cur_result <= ori_data + 2)
                mCalculationInterface.Calculation(true, 1);
            else
                mCalculationInterface.Calculation(false, 1);
        } else if(viewType.equals("1")) {

            int ori_data = Integer.parseInt(data.split(",")[0]);
            // arc_angle stays 0 until the view's callback first fires.
            int cur_result = arc_angle;
            if(cur_result >= ori_data - 2 && cur_result <= ori_data + 2)
                mCalculationInterface.Calculation(true, 1);
            else
                mCalculationInterface.Calculation(false, 1);
        }
    }

    private void click(View v) {
        // Taps are ignored unless isSubmit is true, and the first accepted tap also refreshes the
        // button state once.
        if (!isSubmit)
            return;
        if (firstChangeBtnStatus) {
            mChangeBtnStatusInterface.BtnStatusChange();
            firstChangeBtnStatus = false;
        }
        selectID = v.getId();
        location = new int[2];
        v.getLocationOnScreen(location);

        // The first showing uses whatever popwidth holds so far. After the popup lays out, its
        // width is halved, and it is reshown centred on the box's left edge and raised by its own
        // height plus 20px.
        pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] - DisplayUtil.dip2px(mContext, 51));
        popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes it fire once; without that, the relayout
                // caused by reshowing would call it again.
                popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                popwidth = pw.getContentView().getMeasuredWidth() / 2;
                pw.dismiss();
                pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] - popupview.getHeight() - 20);
                popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int[] location1 = new int[2];
                        // Reads where the popup actually landed. With the box at x 500, the popup
                        // at x 380 and density 3, the offset is 120 + 60 = 180px.
                        popupview.getLocationOnScreen(location1);

                        /**
                         * 更改小三角位置:
                         * 原本位置-新位置=距离
                         */
                        ChangeSanjiao(location[0] - location1[0] + DisplayUtil.dip2px(mContext, 20));
                    }
                });
            }
        });
    }
}
