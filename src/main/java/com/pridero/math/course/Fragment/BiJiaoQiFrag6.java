/*
 * Runs a drag-and-drop exercise: sendData splits S2 into a background picture, a row of answer
 * slots, a row of draggable tiles and spoken sentence rows, and sizes the answer arrays from S3.
 * On the first onStart, Init turns each sentence row into speakable text, then AddView builds the
 * slot row over the background, AddView2 the tile row and AddView3 the clickable sentence rows.
 * TouchEvent drags a floating copy of a tile and, on release, drops its name into the slot whose
 * recorded screen position is under the finger; clicking a filled slot empties it and shows the
 * tile again. makeCalculate compares results with the correct answers and reports through the
 * CalculationInterface. sendData must run before onStart, since every view builder reads the
 * arrays it fills.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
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
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.InterFace.VoiceCompleteInterface;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Utiles.VoicePlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BiJiaoQiFrag6 extends BaseFragment implements View.OnClickListener {
    //答案框
    List<ImageView> lst = new ArrayList<>();

    //分割后的空间
    String[][] content = new String[0][];
    //图片替换后的空间
    String[] content2 = new String[0];
    //语音文本
    List<String> lsttext = new ArrayList<>();

    int[] slotX;//保存框的横坐标
    int[] slotY;//保存框的纵坐标
    /**
     * Number of slot positions recorded so far; it advances only inside the slot layout listeners
     * and is the write index into slotX and slotY.
     */
    int locationCount = 0;
    /**
     * Last id handed to a slot view, so slot ids run 1, 2, 3 in the order the slots appear in
     * layout1.
     */
    int idCount = 0;

    /**
     * Receives the verdict from makeCalculate; it is set through setCalculationInterface, which
     * has to happen before makeCalculate is called.
     */
    CalculationInterface mCalculationInterface;
    //求解答案
    String[] results;
    //分割后的参数
    String[] compParam;
    //图片资源
    String[] layout1;
    /**
     * Tile names for the draggable row; the tile view with id i + 1 shows wz_ plus layout2[i], and
     * dropping that tile writes layout2[i] into results.
     */
    String[] layout2;
    //正确结果
    String[] correct;
    /**
     * Container for the whole exercise; the floating drag image is added to it and removed from it
     * during a drag.
     */
    RelativeLayout rl;
    /**
     * Floating copy of the tile being dragged: created on ACTION_DOWN, moved on ACTION_MOVE and
     * removed on ACTION_UP, so a move depends on a down having happened first.
     */
    ImageView iv = null;
    /**
     * Row of draggable tiles; onClick searches it by id to bring a tile back, and its measured
     * width sets the left margin of the sentence rows.
     */
    LinearLayout ll2;
    VoicePlayer vp;
    /**
     * Play icon of the sentence row clicked last; the animation handler redraws only this view, so
     * clicking another row moves the animation to that row's icon.
     */
    ImageView IvPlayer;

    /**
     * Frame counter for the play icon animation; only its value modulo 3 is used.
     */
    int IMGcount = 0;

    /**
     * Reposts itself every 300 ms before bumping the counter, so the animation keeps running until
     * removeCallbacks is called with this runnable.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mHandlers.postDelayed(this, 300);
            IMGcount++;
            mHandlers.sendEmptyMessage(10);
        }
    };

    /**
     * Handler() binds to the looper of the thread that creates the fragment; it ignores the
     * message code and shows imgs[IMGcount % 3], so IMGcount 4 picks imgs[1].
     */
    Handler mHandlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int i = IMGcount % 3;
            IvPlayer.setBackgroundResource(imgs[i]);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Returns baseview from the base class as is; this fragment's own layout is added into
        // ll_content later, in onStart.
        return baseview;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The views and spoken texts are built on the first start only and kept on later starts.
        if (vp != null) {
            return;
        }
        // Init runs before the views are built; it and AddView read content, content2 and
        // compParam, so sendData must already have run.
        Init();
        View view = View.inflate(mContext, R.layout.bijiaoqifragment6, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);
        RelativeLayout Baserl = (RelativeLayout) view.findViewById(R.id.bijiaoqi6_rl);
        // The inflated layout goes into ll_content, and the exercise views are then built inside
        // its bijiaoqi6_rl container.
        ll_content.addView(view);
        AddView(Baserl);
        // The player is created last, so the guard above only skips later starts once every view
        // has been built.
        vp = new VoicePlayer();
    }

    /**
     * Builds one spoken string per sentence row into lsttext, in row order, so the row view with
     * id i reads lsttext[i]. Tokens that have a wz_ picture are replaced by parts of content2[c]
     * split on underscores; other tokens are kept as text. Example: tokens p, q, r where p and r
     * have pictures and content2[c] is a_b give the text aqb.
     */
    void Init() {
        // Loops over content2 and indexes content with the same c, so content must hold at least
        // as many rows; sendData fills the two from separate parts of S2.
        for (int c = 0; c < content2.length; c++) {
            String[] s = content2[c].split("_");
            // With several parts, they are used in order, one per picture token, and count tracks
            // the next part to use.
            if (s.length > 1) {
                String text = "";
                int count = 0;
                for (int k = 0; k < content[c].length; k++) {
                    if (GetBitMap("wz_" + content[c][k]) != null) {
                        text += s[count];
                        count++;
                    } else {
                        text += content[c][k];
                    }
                }
                lsttext.add(text);
            } else {
                String text = "";
                for (int k = 0; k < content[c].length; k++) {
                    if (GetBitMap("wz_" + content[c][k]) != null) {
                        // A one-part entry is repeated for each picture token; with the example
                        // tokens and content2[c] = a, the text is aqa.
                        text += s[0];
                    } else {
                        text += content[c][k];
                    }
                }
                lsttext.add(text);
            }
        }
        for (int i = 0; i < lsttext.size(); i++) {
            Log.e(TAG, "Init: " + lsttext.get(i) + "            " + i);
        }

    }

    /**
     * Places the exercise box 30dp below the top of Baserl and stacks in it the background
     * picture, the slot row drawn over it, the tile row below the background and the sentence rows
     * below the tiles. The flag after the comma in compParam[0] picks the layout: 1 gives a 170dp
     * background with a horizontal row of 60dp slots, any other value a 258dp background with a
     * vertical column of 40dp slots.
     */
    void AddView(RelativeLayout Baserl) {
        rl = new RelativeLayout(mContext);
        Baserl.addView(rl);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        rl.setLayoutParams(lp);
        ImageView ivbg = new ImageView(mContext);
        // R.id.index lets the tile row be placed below the background picture.
        ivbg.setId(R.id.index);
        RelativeLayout.LayoutParams lp_ivbg;
        LinearLayout ll;
        if (compParam[0].split(",")[1].equals("1")) {
            lp_ivbg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 170));
            ll = new LinearLayout(mContext);
            RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 89), 0, 0);
            ll.setLayoutParams(lp_ll);
            ll.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            lp_ivbg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 258));
            ll = new LinearLayout(mContext);
            RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 36), 0, 0);
            ll.setLayoutParams(lp_ll);
            ll.setOrientation(LinearLayout.VERTICAL);

        }
        ivbg.setLayoutParams(lp_ivbg);
        ivbg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        Log.e(TAG, "AddView:11 " + compParam[0]);
        ivbg.setImageBitmap(GetBitMap(compParam[0].split(",")[0]));
        rl.addView(ivbg);
        // ll is added after ivbg, so the slots are drawn over the background; their place on it
        // comes only from the 89dp or 36dp top margin.
        rl.addView(ll);


        // Each layout1 entry becomes one picture in the row; only wz_empty entries in the
        // horizontal layout and wzsx_window entries in the vertical one become slots that take a
        // click, an id and a place in lst.
        for (int i = 0; i < layout1.length; i++) {
            ImageView iv = new ImageView(mContext);
            if (compParam[0].split(",")[1].equals("1")) {
                LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 60), DisplayUtil.dip2px(mContext, 60));
                if (i != 0) {
                    lp_iv.setMargins(DisplayUtil.dip2px(mContext, 11), 0, 0, 0);
                }
                iv.setImageBitmap(GetBitMap(layout1[i]));
                if (layout1[i].equals("wz_empty")) {
                    iv.setOnClickListener(this);
                    // Slot ids start at 1 and follow lst order, so v.getId() - 1 indexes results,
                    // lst, slotX and slotY. Only as many slots as there are correct answers
                    // receive an id.
                    if (locationCount < slotX.length) {
                        idCount++;
                        iv.setId(idCount);
                        lst.add(iv);
                    }
                    // Each slot's screen position is read in a layout listener, once the row has
                    // been laid out and the position is known.
                    iv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // This listener removes itself after its first layout pass. The
                            // guard keeps only the first slotX.length positions, so slot
                            // coordinates come from the first layout and are not refreshed.
                            // locationCount is shared by all slots, so positions are stored in the
                            // order the listeners fire, and that order has to match the order of
                            // lst.
                            if (locationCount < slotX.length) {
                                int[] location = new int[2];
                                iv.getLocationOnScreen(location);
                                slotX[locationCount] = location[0];
                                slotY[locationCount] = location[1];
                                locationCount++;
                            }
                            iv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                }
                iv.setLayoutParams(lp_iv);
                ll.addView(iv);
            } else {
                // Vertical slots are 40dp square with 15dp gaps, so slot tops are 55dp apart.
                LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 40), DisplayUtil.dip2px(mContext, 40));
                if (i != 0) {
                    lp_iv.setMargins(0, DisplayUtil.dip2px(mContext, 15), 0, 0);
                }
                iv.setImageBitmap(GetBitMap(layout1[i]));
                if (layout1[i].equals("wzsx_window")) {
                    iv.setOnClickListener(this);
                    if (locationCount < slotX.length) {
                        idCount++;
                        iv.setId(idCount);
                        lst.add(iv);
                    }
                    // The vertical slots record their positions through the same shared counter as
                    // the horizontal ones.
                    iv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (locationCount < slotX.length) {
                                int[] location = new int[2];
                                iv.getLocationOnScreen(location);
                                slotX[locationCount] = location[0];
                                slotY[locationCount] = location[1];
                                locationCount++;
                            }
                            iv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                }


                iv.setLayoutParams(lp_iv);
                ll.addView(iv);
            }


        }

        // Tile row, placed below the background picture by its id and filled by AddView2.
        ll2 = new LinearLayout(mContext);
        ll2.setId(R.id.index1);
        RelativeLayout.LayoutParams lp_ll2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_ll2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_ll2.addRule(RelativeLayout.BELOW, R.id.index);
        ll2.setLayoutParams(lp_ll2);
        ll2.setOrientation(LinearLayout.HORIZONTAL);
        rl.addView(ll2);

        AddView2(ll2);

        final LinearLayout ll3 = new LinearLayout(mContext);
        // This listener is never removed, so on each layout pass it reapplies the below-ll2 rule
        // and sets the left margin to width minus ll2's measured width. Example: width 1080 and a
        // tile row 600 pixels wide give a left margin of 480.
        ll3.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams lp_ll3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                lp_ll3.addRule(RelativeLayout.CENTER_HORIZONTAL);
                lp_ll3.addRule(RelativeLayout.BELOW, R.id.index1);
                ll3.setLayoutParams(lp_ll3);
                int w = ll2.getMeasuredWidth();
                int margin = width - w;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll3.getLayoutParams();
                lp.setMargins(margin, DisplayUtil.dip2px(getActivity(), 25), 0, 0);
            }
        });

        ll3.setOrientation(LinearLayout.VERTICAL);
        rl.addView(ll3);
        AddView3(ll3);
    }

    /**
     * Adds one 75dp bordered cell per layout2 entry, each holding a centred 60dp tile picture,
     * with 15dp between cells and a 30dp top margin.
     */
    void AddView2(LinearLayout ll) {
        for (int i = 0; i < layout2.length; i++) {
            RelativeLayout rl = new RelativeLayout(mContext);
            ll.addView(rl);
            rl.setBackgroundResource(R.drawable.bijiaoqi3border);
            LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 75), DisplayUtil.dip2px(mContext, 75));
            if (i != 0) {
                lp_rl.setMargins(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 30), 0, 0);
            } else {
                lp_rl.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
            }
            rl.setLayoutParams(lp_rl);
            ImageView iv = new ImageView(mContext);
            // The id is the layout2 index plus one; TouchEvent subtracts one to find the tile
            // name, and onClick looks the tile up in ll2 by this id. Slots reuse the same numbers,
            // but a search inside ll2 only reaches tiles.
            iv.setId(i + 1);
            iv.setOnTouchListener(new TouchEvent());
            rl.addView(iv);
            RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 60), DisplayUtil.dip2px(mContext, 60));
            lp_iv.addRule(RelativeLayout.CENTER_IN_PARENT);
            iv.setLayoutParams(lp_iv);
            iv.setImageBitmap(GetBitMap("wz_" + layout2[i]));
        }
    }

    /**
     * Builds one horizontal row per content2 entry: a 12dp play icon, then each token of
     * content[i], drawn as a 30dp picture when a wz_ picture exists for it and as text otherwise.
     * Both branches on the split of content2[i] build the same views.
     */
    void AddView3(LinearLayout ll) {
        for (int i = 0; i < content2.length; i++) {
            LinearLayout ll1 = new LinearLayout(mContext);
            ll.addView(ll1);
            // The row id is the 0-based row index and selects the text in lsttext when the row is
            // clicked.
            ll1.setId(i);
            ll1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e(TAG, "onClick: id" + v.getId() + "        " + lsttext.get(v.getId()));
                    // The icon is found by its Player tag within this row only.
                    IvPlayer = (ImageView) ll1.findViewWithTag("Player");

                    // Any running animation is stopped first and the icon reset to imgs[2], so
                    // only one runnable is pending and each click restarts the animation from that
                    // frame.
                    mHandlers.removeCallbacks(runnable);
                    IvPlayer.setBackgroundResource(imgs[2]);

                    // Plays this row's text from lsttext with mode 1; the 300 ms animation starts
                    // right after the call.
                    vp.play(new WeakReference<>(getActivity()), 1, true, lsttext.get(v.getId()), IvPlayer);
                    mHandlers.postDelayed(runnable, 300);
                    vp.SetVoiceInterface(new VoiceCompleteInterface() {
                        @Override
                        public void paused(View view) {

                        }

                        @Override
                        public void progress(int i) {

                        }

                        @Override
                        public void Complete(int mode) {
                            // Only a completion reported with mode 1 stops the animation and
                            // leaves the icon on imgs[2]; other modes leave it running.
                            if (mode == 1) {
                                IvPlayer.setBackgroundResource(imgs[2]);
                                mHandlers.removeCallbacks(runnable);
                            }
                        }
                    });
                }
            });
            LinearLayout.LayoutParams lp_ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 5), 0, 0);
            ll1.setLayoutParams(lp_ll);
            ll1.setOrientation(LinearLayout.HORIZONTAL);
            ll1.setGravity(Gravity.CENTER_VERTICAL);
            ImageView iv2 = new ImageView(mContext);
            // The tag lets the row's click handler find this icon without keeping a reference to
            // it.
            iv2.setTag("Player");
            ll1.addView(iv2);
            LinearLayout.LayoutParams lp_iv2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 12), DisplayUtil.dip2px(mContext, 12));
            iv2.setLayoutParams(lp_iv2);
            iv2.setBackgroundResource(R.drawable.play_3);
            String[] s = content2[i].split("_");
            if (s.length > 1) {
                for (int k = 0; k < content[i].length; k++) {
                    if (GetBitMap("wz_" + content[i][k]) != null) {
                        ImageView iv = new ImageView(mContext);
                        ll1.addView(iv);
                        LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
                        lp_iv.setMargins(DisplayUtil.dip2px(mContext, 5), 0, DisplayUtil.dip2px(mContext, 5), 0);
                        iv.setLayoutParams(lp_iv);
                        // In the horizontal layout picture tokens use the wz_ token _tx pictures;
                        // the vertical layout uses the plain wz_ token ones.
                        if (compParam[0].split(",")[1].equals("1")) {
                            iv.setImageBitmap(GetBitMap("wz_" + content[i][k] + "_tx"));
                        } else {
                            iv.setImageBitmap(GetBitMap("wz_" + content[i][k]));
                        }
                    } else {
                        TextView tv = new TextView(mContext);
                        tv.setText(content[i][k]);
                        Log.e(TAG, "AddView3: " + k + "  " + (content[i].length - 1));
                        // Only a text token in the last position is coloured red; all earlier text
                        // tokens are black, and a picture in the last position gets no colour.
                        if (k == content[i].length - 1) {
                            tv.setTextColor(getResources().getColor(R.color.textred));
                        } else {
                            tv.setTextColor(getResources().getColor(R.color.textblack));
                        }
                        tv.setTextSize(DisplayUtil.sp2px(mContext, 6.5f));
                        ll1.addView(tv);
                    }
                }
            } else {
                for (int k = 0; k < content[i].length; k++) {

                    if (GetBitMap("wz_" + content[i][k]) != null) {
                        ImageView iv = new ImageView(mContext);
                        ll1.addView(iv);
                        LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
                        lp_iv.setMargins(DisplayUtil.dip2px(mContext, 5), 0, DisplayUtil.dip2px(mContext, 5), 0);
                        iv.setLayoutParams(lp_iv);
                        if (compParam[0].split(",")[1].equals("1")) {
                            iv.setImageBitmap(GetBitMap("wz_" + content[i][k] + "_tx"));
                        } else {
                            iv.setImageBitmap(GetBitMap("wz_" + content[i][k]));
                        }
                    } else {
                        TextView tv = new TextView(mContext);
                        tv.setText(content[i][k]);
                        tv.setTextSize(DisplayUtil.sp2px(mContext, 6.5f));
                        ll1.addView(tv);
                        Log.e(TAG, "AddView3: " + k + "  " + (content[i].length - 1));
                        if (k == content[i].length - 1) {
                            tv.setTextColor(getResources().getColor(R.color.textred));
                        } else {
                            tv.setTextColor(getResources().getColor(R.color.textblack));
                        }
                    }
                }
            }
        }
    }


    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10, String S11, String S12) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);
        this.require = S4;
        // S2 holds parts split on the bar: compParam[0] is the background picture and layout flag
        // separated by a comma, [1] the slot row, [2] the tile names, [3] the spoken parts per row
        // and [4] the token rows.
        compParam = S2.split("\\|");
        // Only the text before the first colon of compParam[1] is used for the slot row.
        layout1 = compParam[1].split(":")[0].split(",");
        layout2 = compParam[2].split(",");
        content = new String[compParam[4].split(",").length][];
        content2 = compParam[3].split(",");
        // Row j of content is the j-th comma part of compParam[4], split on colons into tokens.
        for (int j = 0; j < compParam[4].split(",").length; j++) {
            content[j] = compParam[4].split(",")[j].split(":");
        }
        correct = S3.split(",");
        // The answer count from S3 sizes slotX, slotY and results, and caps how many slots get
        // ids.
        slotX = new int[S3.split(",").length];
        slotY = new int[S3.split(",").length];
        results = new String[S3.split(",").length];
        // Empty strings mark unfilled slots; makeCalculate and the drop code both test for them,
        // and correct has the same length so the two compare index by index.
        for (int i = 0; i < results.length; i++) {
            results[i] = "";
        }
    }

    @Override
    public void onClick(View v) {
        // Acts only while isSubmit is true: it shows the empty slot picture of the current layout
        // again, finds the tile whose name equals the slot's result, makes that tile visible and
        // clears the result.
        if (isSubmit) {
            if (compParam[0].split(",")[1].equals("1")) {
                ((ImageView) v).setImageBitmap(GetBitMap("wz_empty"));
                // The result is cleared on the first match, so if layout2 repeats a name only the
                // first tile with that name is shown again.
                for (int i = 0; i < layout2.length; i++) {
                    if (results[v.getId() - 1].equals(layout2[i])) {

                        Log.e(TAG, "onClick: " + i + "  " + results[v.getId() - 1]);
                        ((ImageView) ll2.findViewById(i + 1)).setVisibility(View.VISIBLE);
                        results[v.getId() - 1] = "";
                    }
                }
            } else {
                ((ImageView) v).setImageBitmap(GetBitMap("wzsx_window"));
                for (int i = 0; i < layout2.length; i++) {
                    if (results[v.getId() - 1].equals(layout2[i])) {

                        Log.e(TAG, "onClick: " + i + "  " + results[v.getId() - 1]);
                        ((ImageView) ll2.findViewById(i + 1)).setVisibility(View.VISIBLE);
                        results[v.getId() - 1] = "";
                    }
                }
            }


        }
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Any empty result reports false at once; otherwise each result is compared with correct
        // at the same index, the first mismatch reports false and a full match reports true on
        // reaching the last index. Example: results a, b against correct a, c report false at
        // index 1.
        boolean b = true;
        for (int j = 0; j < results.length; j++) {
            if (results[j].equals("")) {
                b = false;
                break;
            }
        }
        // With zero answers b stays true and the loop runs no times, so no verdict is reported.
        if (b) {
            for (int j = 0; j < results.length; j++) {
                if (!results[j].equals(correct[j])) {
                    mCalculationInterface.Calculation(false, 1);
                    return;
                } else {
                    if (j == results.length - 1) {
                        mCalculationInterface.Calculation(true, 1);
                    }
                }
            }
        } else {
            mCalculationInterface.Calculation(false, 1);
        }
    }

    @Override
    public void setCalculationInterface(CalculationInterface c) {
        super.setCalculationInterface(c);
        // Stored so makeCalculate can report its verdict.
        mCalculationInterface = c;
    }

    /**
     * Drag handler shared by all tiles: down hides the tile and shows a floating copy, move
     * repositions the copy near the finger, and up removes the copy and either places the tile
     * name into a slot or shows the tile again.
     */
    class TouchEvent implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // While isSubmit is false touches do nothing, but they are still consumed because true
            // is returned below.
            if (isSubmit) {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // BtnStatusChange runs on the first tile touch only, because the flag is
                        // cleared here.
                        if (firstChangeBtnStatus) {
                            mChangeBtnStatusInterface.BtnStatusChange();
                            firstChangeBtnStatus = false;
                        }
                        v.setVisibility(View.INVISIBLE);
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        iv = new ImageView(mContext);
                        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 60), DisplayUtil.dip2px(mContext, 60));
                        // The copy starts at the tile's screen x less 25dp and its screen y less
                        // BaseLocation[1].
                        lp_iv.setMargins(location[0] - DisplayUtil.dip2px(mContext, 25), location[1] - BaseLocation[1], 0, 0);
                        iv.setLayoutParams(lp_iv);
                        // The copy shows the same wz_ picture as the tile, chosen by the tile id
                        // minus one.
                        iv.setImageBitmap(GetBitMap("wz_" + layout2[v.getId() - 1]));
                        rl.addView(iv);
                        break;
                    case MotionEvent.ACTION_UP:
                        // The copy is removed before the drop test; a hit is judged by the raw
                        // finger position, not by where the copy was drawn.
                        rl.removeView(iv);
                        // show turns false once a slot is hit; after that, later slots that miss
                        // no longer make the tile visible, so a hit decides the outcome.
                        boolean show = true;
                        for (int i = 0; i < slotX.length; i++) {
                            // Raw touch coordinates and the values in slotX/slotY are both
                            // screen coordinates, so they are compared without any offset. A drop
                            // counts for slot i when the finger is between 10dp left of the slot's
                            // left edge and 60dp right of it. Horizontal slots are 60dp wide with
                            // 11dp gaps, so these 70dp windows never overlap.
                            if (x - slotX[i] < DisplayUtil.dip2px(mContext, 60) && x - slotX[i] > -DisplayUtil.dip2px(mContext, 10)) {
                                // The vertical window depends on the layout: from 30dp above to
                                // 100dp below a horizontal slot's top, or from 10dp above to 30dp
                                // below a vertical slot's top. Vertical slots sit 55dp apart, so
                                // windows from −10dp to +30dp never overlap, while their shared x
                                // lets the y test pick the slot.
                                if (compParam[0].split(",")[1].equals("1")) {
                                    if (y - slotY[i] < DisplayUtil.dip2px(mContext, 100) && y - slotY[i] > -DisplayUtil.dip2px(mContext, 30)) {
                                        show = false;
                                        v.setVisibility(View.INVISIBLE);
                                        // A filled slot is not overwritten: the tile becomes
                                        // visible again and the earlier result stays.
                                        if (results[i].equals("")) {
                                            lst.get(i).setImageBitmap(GetBitMap("wz_" + layout2[v.getId() - 1]));
                                            results[i] = layout2[v.getId() - 1];
                                        } else {
                                            v.setVisibility(View.VISIBLE);
                                        }

                                    } else {
                                        if (show) {
                                            v.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    Log.e(TAG, "onTouch: " + slotY[i] + "  " + y + "     " + DisplayUtil.dip2px(mContext, 30));
                                    if (y - slotY[i] < DisplayUtil.dip2px(mContext, 30) && y - slotY[i] > -DisplayUtil.dip2px(mContext, 10)) {
                                        show = false;
                                        v.setVisibility(View.INVISIBLE);
                                        if (results[i].equals("")) {
                                            lst.get(i).setImageBitmap(GetBitMap("wz_" + layout2[v.getId() - 1]));
                                            results[i] = layout2[v.getId() - 1];
                                        } else {
                                            v.setVisibility(View.VISIBLE);
                                        }

                                    } else {
                                        if (show) {
                                            v.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            } else {
                                // A miss shows the tile again only while no earlier slot was hit.
                                // With no slots the loop does not run and the tile stays
                                // invisible.
                                if (show) {
                                    v.setVisibility(View.VISIBLE);
                                }
                            }
                        }


                        break;

                    // The copy follows the finger with its left edge at x and its top 150dp above
                    // y, clamped near the right and bottom edges. With density 3 and width 1080,
                    // 21dp is 63 and 81dp is 243 pixels, so x 900 gives mll3 243 and left 900,
                    // while x 901 gives 242 and the left edge stays at 1080 − 180 = 900.
                    case MotionEvent.ACTION_MOVE:
                        //图片的中间位置
                        int x1 = x - DisplayUtil.dip2px(mContext, 21);
                        //最后一个容器左边距离屏幕右边的距离
                        int mll3 = width - x1;

                        if (mll3 < DisplayUtil.dip2px(mContext, 81)) {
                            //如果判断已经到底坐标
                            if (height - y - BaseLocation[1] + DisplayUtil.dip2px(mContext, 11) < 0) {
                                RelativeLayout.LayoutParams lp_iv1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 60), DisplayUtil.dip2px(mContext, 60));
                                // Past height − BaseLocation[1] + 11dp the top is fixed at height
                                // − BaseLocation[1] − 90dp instead of following y.
                                lp_iv1.setMargins(width - DisplayUtil.dip2px(mContext, 60), height - BaseLocation[1] - DisplayUtil.dip2px(mContext, 90), 0, 0);
                                iv.setLayoutParams(lp_iv1);
                            } else {
                                RelativeLayout.LayoutParams lp_iv1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 60), DisplayUtil.dip2px(mContext, 60));
                                lp_iv1.setMargins(width - DisplayUtil.dip2px(mContext, 60), y - DisplayUtil.dip2px(mContext, 150), 0, 0);
                                iv.setLayoutParams(lp_iv1);
                            }
                        } else {
                            // Same bottom clamp as above, with the left edge following x.
                            if (height - y - BaseLocation[1] + DisplayUtil.dip2px(mContext, 11) < 0) {
                                RelativeLayout.LayoutParams lp_iv1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 60), DisplayUtil.dip2px(mContext, 60));
                                lp_iv1.setMargins(x, height - BaseLocation[1] - DisplayUtil.dip2px(mContext, 90), 0, 0);
                                iv.setLayoutParams(lp_iv1);
                            } else {
                                RelativeLayout.LayoutParams lp_iv1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 60), DisplayUtil.dip2px(mContext, 60));
                                lp_iv1.setMargins(x, y - DisplayUtil.dip2px(mContext, 150), 0, 0);
                                iv.setLayoutParams(lp_iv1);
                            }
                        }
                        break;
                    default:
                        break;
                }

            }
            // Returning true keeps the tile receiving the move and up events of the gesture that
            // started on it.
            return true;
        }
    }
}
