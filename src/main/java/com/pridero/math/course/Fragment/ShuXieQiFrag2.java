/*
 * Builds a handwriting exercise with Count rows. Each row shows a picture on the left, an arrow in
 * the middle and a writing grid on the right, with a digit image drawn over the left part of the
 * grid. sendData must run before onCreateView, because InitView reads Count and Types, which
 * sendData derives from the comma-separated type string, and wParam chooses the picture set. One
 * touch listener serves every grid: it draws strokes into a bitmap kept in each grid's tag,
 * through one shared canvas and baseBitmap that are rebound when a different grid is touched.
 */
package com.pridero.math.course.Fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.InterFace.ShuxieReWriteInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ShuXieQiFrag2 extends BaseFragment implements View.OnClickListener{
    LinearLayout ll;
    View RootView;
    Context mContext;
    /**
     * Row count used by all three column builders; it starts at 3 and is replaced by the number of
     * entries sendData splits from the type string.
     */
    int Count=3;
    String wType;
    String wParam;
    String Img;
    /**
     * Digit keys, one per row in order; null until sendData runs, in which case every image lookup
     * throws and the builders' catch blocks swallow it, leaving those images empty.
     */
    String[] Types;
    boolean CanWrite=true;
    /**
     * Bitmap and canvas of the grid being drawn on; all grids share them, and they are rebound in
     * the touch listener and in the rewrite handler.
     */
    private Bitmap baseBitmap;
    Canvas canvas;
    Paint paint;
    /**
     * Collects every writing grid in row order as rightrl creates it.
     */
    List<ImageView> lst=new ArrayList<ImageView>();
    CalculationInterface mCalculationInterface;
    ShuxieReWriteInterface mShuxieReWriteInterface;
    /**
     * Id of the grid that received the last finished stroke; -1 matches no grid id (0 to Count-1),
     * so the first touch always sets up a bitmap.
     */
    int lastid=-1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The base call is relied on to prepare ll_content and baseview, which are used below.
        super.onCreateView(inflater,container,savedInstanceState);
        mContext=getActivity();
        RootView=View.inflate(mContext, R.layout.shuxieqifragment,null);
        ll_content.addView(RootView);
        ll=(LinearLayout)RootView.findViewById(R.id.shuxieqi);
        // One paint serves every stroke on every grid.
        paint=new Paint();
        paint.setStrokeWidth(10);// 设置画笔粗细
        paint.setColor(Color.BLACK);
        InitView();
        return baseview;
    }

    /**
     * Builds the three columns inside a 495dp container. Each row takes 135dp plus a 30dp top
     * margin, which is 165dp, so three rows fill the 495dp exactly.
     */
    void InitView(){
        RelativeLayout rl=new RelativeLayout(mContext);
        LinearLayout.LayoutParams rl_lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,495));
        rl.setLayoutParams(rl_lp);
        ll.addView(rl);

        LinearLayout ll_mid=new LinearLayout(mContext);
        // The middle column is as wide as one arrow and sits centred between the two 135dp side
        // columns, which keep 25dp from the outer edges.
        RelativeLayout.LayoutParams ll_mid_lp=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,21), RelativeLayout.LayoutParams.MATCH_PARENT);
        ll_mid_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll_mid.setOrientation(LinearLayout.VERTICAL);
        ll_mid.setLayoutParams(ll_mid_lp);
        rl.addView(ll_mid);
        midrl(ll_mid);

        LinearLayout ll_left=new LinearLayout(mContext);
        RelativeLayout.LayoutParams ll_left_lp=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,135), RelativeLayout.LayoutParams.MATCH_PARENT);
        ll_left_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ll_left_lp.setMargins(DisplayUtil.dip2px(mContext,25),0,0,0);
        ll_left.setLayoutParams(ll_left_lp);
        ll_left.setOrientation(LinearLayout.VERTICAL);
        leftrl(ll_left);
        rl.addView(ll_left);


        LinearLayout ll_right=new LinearLayout(mContext);
        RelativeLayout.LayoutParams ll_right_lp=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,135), RelativeLayout.LayoutParams.MATCH_PARENT);
        ll_right_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ll_right_lp.setMargins(0,0,DisplayUtil.dip2px(mContext,25),0);
        ll_right.setLayoutParams(ll_right_lp);
        ll_right.setOrientation(LinearLayout.VERTICAL);
        rightrl(ll_right);
        rl.addView(ll_right);

    }

    void midrl(LinearLayout ll){
        for(int i=0;i<Count;i++){
            ImageView iv=new ImageView(mContext);
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,21),DisplayUtil.dip2px(mContext,21));
            // Margins of 87 and 57 plus the 21dp arrow give 165dp per arrow, the same as a row.
            // The first arrow's centre is at 87 + 10.5 = 97.5dp, level with the first row's centre
            // at 30 + 67.5 = 97.5dp.
            lp.setMargins(0,DisplayUtil.dip2px(mContext,87),0,DisplayUtil.dip2px(mContext,57));
            iv.setLayoutParams(lp);
            iv.setBackgroundResource(R.drawable.arrow);
            ll.addView(iv);
        }
    }

    void leftrl(LinearLayout ll){
        for(int i=0;i<Count;i++){
            ImageView iv=new ImageView(mContext);
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,135),DisplayUtil.dip2px(mContext,135));
            lp.setMargins(0,DisplayUtil.dip2px(mContext,30),0,0);
            iv.setLayoutParams(lp);
            // Only indexes 0 to 2 have a case, so when Count exceeds 3 the extra rows get no
            // picture. Any exception from the lookup, such as Types being null or shorter than
            // Count, is caught and the view stays blank.
            switch (i){
                case 0:
                   try {
                        setImgTypeImage(iv,Types[i]);
                    }catch (Exception e){

                    }


                    break;
                case 1:
                    try {
                        setImgTypeImage(iv,Types[i]);
                    }catch (Exception e){

                    }


                    break;
                case 2:
                   try {
                        setImgTypeImage(iv,Types[i]);
                    }catch (Exception e){

                    }


                    break;
            }
            ll.addView(iv);
        }
    }

    /**
     * Each row is a 135dp cell that holds the touchable writing grid and, over it, a digit image.
     */
    void rightrl(LinearLayout ll){
        for(int i=0;i<Count;i++){
            RelativeLayout rl=new RelativeLayout(mContext);
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,135),DisplayUtil.dip2px(mContext,135));
            lp.setMargins(0,DisplayUtil.dip2px(mContext,30),0,0);
            rl.setLayoutParams(lp);
            ll.addView(rl);
            ImageView iv=new ImageView(mContext);
            RelativeLayout.LayoutParams lp_rl=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,135),DisplayUtil.dip2px(mContext,135));
            iv.setLayoutParams(lp_rl);
            // The row index becomes the view id, which the touch listener compares with lastid to
            // tell the grids apart.
            iv.setId(i);
            // Every grid shares this one listener, so the stroke state inside it and in the
            // fragment fields is common to all grids.
            iv.setOnTouchListener(touch);
            lst.add(iv);
            switch (i){
                case 0:
                    iv.setBackgroundResource(R.drawable.write_grid);

                    break;
                case 1:
                    iv.setBackgroundResource(R.drawable.write_grid);

                    break;
                case 2:
                    iv.setBackgroundResource(R.drawable.write_grid);

                    break;
            }

            rl.addView(iv);

            ImageView ivleft=new ImageView(mContext);
            // Half the grid width (135 / 2 ≈ 68dp) and the full height. With no position rule it
            // sits at the cell's top left, and because it is added after the grid it is drawn over
            // the grid's left half.
            RelativeLayout.LayoutParams lp_rl_left=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,68),DisplayUtil.dip2px(mContext,135));
            ivleft.setLayoutParams(lp_rl_left);
            // As in leftrl, only the first three rows get a digit image, and lookup failures are
            // swallowed.
            switch (i){
                case 0:
                   try {
                        setTypeImage(ivleft,Types[i]);
                    }catch (Exception e){

                    }


                    break;
                case 1:
                    try {
                        setTypeImage(ivleft,Types[i]);
                    }catch (Exception e){

                    }


                    break;
                case 2:
                    try {
                        setTypeImage(ivleft,Types[i]);
                    }catch (Exception e){

                    }


                    break;
            }
            rl.addView(ivleft);
        }
    }

    /**
     * Passes the digit string straight through as the GetBitMap key, so "7" loads key "7"; any
     * value outside "0" to "9" leaves the view without an image.
     */
    void setTypeImage(ImageView iv,String _type){
        switch (_type){
            case "0":
                iv.setImageBitmap(GetBitMap("0"));
                break;
            case "1":
                iv.setImageBitmap(GetBitMap("1"));
                break;
            case "2":
                iv.setImageBitmap(GetBitMap("2"));
                break;
            case "3":
                iv.setImageBitmap(GetBitMap("3"));
                break;
            case "4":
                iv.setImageBitmap(GetBitMap("4"));
                break;
            case "5":
                iv.setImageBitmap(GetBitMap("5"));
                break;
            case "6":
                iv.setImageBitmap(GetBitMap("6"));
                break;
            case "7":
                iv.setImageBitmap(GetBitMap("7"));
                break;
            case "8":
                iv.setImageBitmap(GetBitMap("8"));
                break;
            case "9":
                iv.setImageBitmap(GetBitMap("9"));
                break;
        }
    }

    /**
     * Picks the left-column picture from wParam and the digit. Under "flower", digits 0, 2 and 4
     * use prefixed keys such as "flower_2", and the rest use the bare digit; under "fish", digits
     * 0 to 3 are prefixed. Any other wParam sets nothing, and a null wParam makes the string
     * switch throw NullPointerException, which the callers catch.
     */
    void setImgTypeImage(ImageView iv,String _type){
        switch (wParam){
            case "flower":
                switch (_type){
                    case "0":
                        iv.setImageBitmap(GetBitMap("flower_0"));
                        break;
                    case "1":
                        iv.setImageBitmap(GetBitMap("1"));
                        break;
                    case "2":
                        iv.setImageBitmap(GetBitMap("flower_2"));
                        break;
                    case "3":
                        iv.setImageBitmap(GetBitMap("3"));
                        break;
                    case "4":
                        iv.setImageBitmap(GetBitMap("flower_4"));
                        break;
                    case "5":
                        iv.setImageBitmap(GetBitMap("5"));
                        break;
                    case "6":
                        iv.setImageBitmap(GetBitMap("6"));
                        break;
                    case "7":
                        iv.setImageBitmap(GetBitMap("7"));
                        break;
                    case "8":
                        iv.setImageBitmap(GetBitMap("8"));
                        break;
                    case "9":
                        iv.setImageBitmap(GetBitMap("9"));
                        break;
                }
                break;
            case "fish":
                switch (_type){
                    case "0":
                        iv.setImageBitmap(GetBitMap("fish_0"));
                        break;
                    case "1":
                        iv.setImageBitmap(GetBitMap("fish_1"));
                        break;
                    case "2":
                        iv.setImageBitmap(GetBitMap("fish_2"));
                        break;
                    case "3":
                        iv.setImageBitmap(GetBitMap("fish_3"));
                        break;
                    case "4":
                        iv.setImageBitmap(GetBitMap("4"));
                        break;
                    case "5":
                        iv.setImageBitmap(GetBitMap("5"));
                        break;
                    case "6":
                        iv.setImageBitmap(GetBitMap("6"));
                        break;
                    case "7":
                        iv.setImageBitmap(GetBitMap("7"));
                        break;
                    case "8":
                        iv.setImageBitmap(GetBitMap("8"));
                        break;
                    case "9":
                        iv.setImageBitmap(GetBitMap("9"));
                        break;
                }
                break;
        }
    }
    @Override
    public void onClick(View v) {

    }

    /**
     * makeCalculate uses the reference stored here, so this must be called before makeCalculate.
     */
    @Override
    public void setCalculationInterface(CalculationInterface _c) {
        super.setCalculationInterface(_c);
        mCalculationInterface=_c;
    }

    /**
     * The touch listener calls this again after every finished stroke, so the handler stored here
     * always clears the grid that took the latest stroke.
     */
    @Override
    public void setReWriteInterface(ShuxieReWriteInterface _i) {
        super.setReWriteInterface(_i);
        mShuxieReWriteInterface=_i;
    }

    @Override
    public void sendData(String _type, String _param, String _require, String _img, String extra5, String extra6, String extra7, String extra8, String extra9, String extra10, String extra11, String extra12) {
        super.sendData(_type, _param, _require, _img, extra5 ,extra6 ,extra7 ,extra8 ,extra9, extra10 ,extra11 ,extra12);
        wType=_type;
        wParam=_param;
        require=_require;
        // Splits on commas, so "3,5,7" gives {"3","5","7"} and a Count of 3. String.split drops
        // trailing empty entries, so "3,5," gives a Count of 2. A null _type throws here.
        Types=wType.split(",");
        Count=Types.length;
        Img=_img;

    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        mCalculationInterface.Calculation(true,2);

    }


    /**
     * Only while isSubmit is true does it turn finger movement into line segments on the touched
     * grid's bitmap.
     */
    View.OnTouchListener touch=new View.OnTouchListener() {
        // Last point of the current stroke; each move draws from here to the new point and then
        // advances to it.
        private float startX, startY;
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(isSubmit) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Only the first touch down notifies the button-status interface; clearing
                        // the flag makes later touches skip it.
                        if (firstChangeBtnStatus) {
                            mChangeBtnStatusInterface.BtnStatusChange();
                            firstChangeBtnStatus=false;
                        }

                        startX = event.getX();
                        startY = event.getY();
                        Log.e(TAG, "onTouch: lasr  "+lastid+"  id  "+v.getId() );
                        if(lastid!=v.getId()){
                            // Only a touch on a different grid than the last finished stroke
                            // switches bitmaps, so strokes on one grid add up. Returning to an
                            // earlier grid picks up the bitmap kept in its tag.
                            baseBitmap = (Bitmap) v.getTag();
                            if (baseBitmap == null) {
                                // A grid's first stroke gets a bitmap of the view's measured size,
                                // cached in the tag so the drawing survives switching to other
                                // grids.
                                baseBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                                v.setTag(baseBitmap);
                            }
                            // The canvas must be rebuilt whenever baseBitmap changes, or moves
                            // would keep drawing into the previous grid's bitmap.
                            canvas = new Canvas(baseBitmap);
                            CanWrite = false;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Event coordinates are relative to the grid view, whose size the bitmap
                        // copies, so they map one to one onto bitmap pixels.
                        float endX = event.getX();
                        float endY = event.getY();
                        // 画布绘制一根线（从start到新位置）
                        canvas.drawLine(startX, startY, endX, endY, paint);
                        startX = endX;
                        startY = endY;
                        // 更新绘图
                        ((ImageView) v).setImageBitmap(baseBitmap);
                        break;
                    case MotionEvent.ACTION_UP:
                        // The id is recorded on lift, not on touch down, so the next stroke on the
                        // same grid reuses the open canvas without reloading it from the tag.
                        lastid=v.getId();
                        // Each finished stroke installs a new rewrite handler. Calling it swaps in
                        // a blank bitmap and canvas and shows the blank on the grid.
                        setReWriteInterface(new ShuxieReWriteInterface() {
                            @Override
                            public void ReWrite() {
                                baseBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                                v.setTag(baseBitmap);
                                canvas = new Canvas(baseBitmap);
                                ((ImageView) v).setImageBitmap(baseBitmap);
                            }
                        });
                        break;
                }
            }
            // Returning true claims every gesture on the grid, even when isSubmit is false, so
            // move and up events keep arriving after the down event.
            return true;
        }};
}
