/*
 * Builds a drag-to-fill exercise with prompt rows containing blanks on top and a row of answer
 * tiles at the bottom, then grades what was placed. sendData must run first: it splits the payload
 * into top cells, tiles and expected answers, and sets the type to "1" (a bordered table of cells)
 * or "2" (an image over centered text rows). Dragging a tile makes a floating copy that follows
 * the finger. On release, the copy's position is compared with each blank's measured position; a
 * hit records the pairing in lst_map and disables the tile, and touching a filled blank undoes it.
 * makeCalculate reports correctness through mCalculationInterface, and filling every blank calls
 * mChangeBtnStatusInterface.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlyDragFragment extends BaseFragment {
    /**
     * compParam holds the |-separated parts of S1, compParam1 the top cells (type 1) or the /br
     * rows (type 2), and compParam2 the tile texts; AddViewTop2 rebuilds compParam1_1 for each
     * row.
     */
    String[] compParam, compParam1, compParam1_1, compParam1_2, compParam2;
    /**
     * Layout params of the floating drag copy; created on ACTION_DOWN, and ACTION_MOVE moves the
     * copy by changing their margins.
     */
    RelativeLayout.LayoutParams lp_rl;
    /**
     * Screen left and top of each blank, indexed by blank tag, filled once by getLocation.
     */
    List<Integer> lst_left = new ArrayList<>();
    List<Integer> lst_top = new ArrayList<>();
    /**
     * tag is the next blank index. Once the views are built it equals the number of blanks, which
     * bounds getLocation and ACTION_UP and decides when every blank is filled. offsetx and offsety
     * hold the finger's offset inside the dragged copy.
     */
    int offsetx, offsety, tag = 0, width_table;
    /**
     * The floating copy being dragged. It is shared by all Touch listeners, so MOVE and UP act on
     * the copy made by the latest ACTION_DOWN.
     */
    TextView tv;
    /**
     * Type 1 wraps the copy in this box so it looks like a table cell, and moves and removes the
     * box rather than the TextView.
     */
    RelativeLayout layout;
    /**
     * Expected text for blank i, at index i.
     */
    String[] compRequire;
    boolean befirst = true;
    /**
     * One entry per filled blank: key 0 is the source tile's tag ("bottom"+n), key 1 the blank
     * index as a string, key 2 the placed text. ACTION_UP skips occupied blanks, so a blank has at
     * most one entry.
     */
    List<Map<Integer, String>> lst_map = new ArrayList<>();
    List<Boolean> lst = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // compType and the compParam arrays are read below, so sendData has to run before the view
        // is created; a null compType would throw here.
        super.onCreateView(inflater, container, savedInstanceState);
        //画布宽度
        width_table = width - DisplayUtil.dip2px(mContext, 30);
        //添加视图
        if (compType.equals("2")) {
            AddViewTop2();
        } else {
            AddViewTop();
        }
        AddViewBottom();

        return baseview;
    }

    /**
     * Image string from the type 2 payload, turned into the bitmap by GetBitMap.
     */
    String Img;

    /**
     * Type 2 layout: the image, then one centered horizontal row per /br-separated line, where
     * fixed text alternates with blank targets.
     */
    void AddViewTop2() {
        ImageView iv = new ImageView(mContext);
        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345),
                DisplayUtil.dip2px(mContext, 135));
        lp_iv.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_iv.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        iv.setLayoutParams(lp_iv);
        ll_content.addView(iv);
        iv.setImageBitmap(GetBitMap(Img));
        iv.setId(R.id.index);

        LinearLayout ll = new LinearLayout(mContext);
        ll_content.addView(ll);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Places the rows under the image through the id set on it above.
        lp_ll.addRule(RelativeLayout.BELOW, R.id.index);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.VERTICAL);
        for (int j = 0; j < compParam1.length; j++) {
            LinearLayout ll_1 = new LinearLayout(mContext);
            ll.addView(ll_1);
            LinearLayout.LayoutParams lp_ll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp_ll1.setMargins(0, DisplayUtil.dip2px(mContext, 15), 0, 0);
            lp_ll1.gravity = Gravity.CENTER_HORIZONTAL;
            ll_1.setLayoutParams(lp_ll1);

            // Limit -1 keeps trailing empty entries, so a row such as "5,+," yields ["5","+",""]
            // and its last blank still appears.
            compParam1_1 = compParam1[j].split(",", -1);
            for (int i = 0; i < compParam1_1.length; i++) {
                TextView tv = new TextView(mContext);
                ll_1.addView(tv);
                tv.setGravity(Gravity.CENTER);
                // An empty entry becomes a 48 x 30 dp blank, numbered by tag in reading order
                // across all rows; rows ",+," and ",=" give blanks 0 and 1, then 2.
                if (compParam1_1[i].equals("")) {
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48),
                            DisplayUtil.dip2px(mContext, 30));
                    lp_tv.gravity = Gravity.CENTER_VERTICAL;
                    tv.setLayoutParams(lp_tv);
                    tv.setTag(tag);
                    tag++;
                    tv.setOnTouchListener(new TopTouch2());
                } else {
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            DisplayUtil.dip2px(mContext, 30));
                    lp_tv.gravity = Gravity.CENTER_VERTICAL;
                    tv.setLayoutParams(lp_tv);
                    tv.setText(compParam1_1[i]);
                }
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.textblack));
            }
        }
    }

    /**
     * Clears a filled type 2 blank. It reacts to any event, not only a press, and consumes it. The
     * entry is gone after the first event of a gesture, so later events find nothing.
     */
    class TopTouch2 implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            for (int i = 0; i < lst_map.size(); i++) {
                // Blank tags are Integers while lst_map stores strings, so the tag is turned into
                // a string with + "" before comparing.
                if (lst_map.get(i).get(1).equals(v.getTag() + "")) {
                    TextView tv = (TextView) v;
                    tv.setText("");
                    String tag = lst_map.get(i).get(0);
                    // Key 0 leads back to the source tile. Its "bottom" prefix keeps it from
                    // matching an Integer blank tag.
                    TextView tv_bottom = (TextView) ll_content.findViewWithTag(tag);
                    Log.e(TAG, "onTouch: " + tag);
                    // Re-enabling lets the tile be dragged again, since Android does not call an
                    // OnTouchListener on a disabled view.
                    tv_bottom.setEnabled(true);
                    if (compType.equals("2")) {
                        tv_bottom.setTextColor(getResources().getColor(R.color.titleUnSelect));
                        tv_bottom.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                    } else if (compType.equals("1")) {
                        tv_bottom.setTextColor(getResources().getColor(R.color.textblack));

                    }
                    tv.setBackgroundResource(R.drawable.nullback);
                    // Removing the entry frees the blank for the next drop and puts lst_map below
                    // tag again.
                    lst_map.remove(i);
                    break;
                }
            }
            return true;
        }
    }

    /**
     * Type 1 layout: one table row of equal cells, width_table / n wide. For example, 900 px over
     * 3 cells gives 300 px cells, each holding a box 5 dp narrower and 44 dp tall.
     */
    void AddViewTop() {
        LinearLayout ll = new LinearLayout(mContext);
        ll_content.addView(ll);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(width_table,
                DisplayUtil.dip2px(mContext, 60));
        lp_ll.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll.setLayoutParams(lp_ll);
        for (int i = 0; i < compParam1.length; i++) {
            RelativeLayout rl = new RelativeLayout(mContext);
            LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(width_table / compParam1.length, RelativeLayout.LayoutParams.MATCH_PARENT);
            rl.setBackgroundResource(R.drawable.border_c0_w1_222222);
            if (i != 0) {
                // A -1 dp left margin overlaps neighbouring borders, so a shared edge draws as one
                // line.
                lp_rl.setMargins(DisplayUtil.dip2px(mContext, -1), 0, 0, 0);
            }
            ll.addView(rl);
            rl.setLayoutParams(lp_rl);
            TextView tv = new TextView(mContext);
            tv.setTextColor(getResources().getColor(R.color.textblack));
            tv.setEms(1);
            RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(width_table / compParam1.length - DisplayUtil.dip2px(mContext, 5),
                    DisplayUtil.dip2px(mContext, 44));
            lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);

            RelativeLayout layout = new RelativeLayout(mContext);
            layout.setLayoutParams(lp_tv);
            rl.addView(layout);
            layout.setBackgroundResource(R.drawable.border_c6_solid_ffeac0);

            RelativeLayout.LayoutParams lp_rl2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_rl2.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv.setLayoutParams(lp_rl2);
            layout.addView(tv);
            tv.setGravity(Gravity.CENTER);
            // "_blank" marks the trailing blank that sendData appends. Blanks tag the outer cell,
            // so a lookup by tag returns the cell and reaches the TextView through cell, box,
            // text.
            if (compParam1[i].equals("") || compParam1[i].equals("_blank")) {
                rl.setTag(tag);
                tag++;
                rl.setOnTouchListener(new TopTouch());
            } else {
                tv.setText(compParam1[i]);
            }
            tv.setEms(1);
            tv.setTextSize(14);
            // Set last, so red overrides the black set earlier for every top cell.
            tv.setTextColor(getResources().getColor(R.color.textred));
        }
    }

    /**
     * Clears a filled type 1 blank like TopTouch2, but the touched view is the cell, so its
     * TextView is found two levels down.
     */
    class TopTouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            for (int i = 0; i < lst_map.size(); i++) {
                if (lst_map.get(i).get(1).equals(v.getTag() + "")) {
                    RelativeLayout rl = (RelativeLayout) v;
                    TextView tv = (TextView) ((RelativeLayout) rl.getChildAt(0)).getChildAt(0);
                    tv.setText("");
                    String tag = lst_map.get(i).get(0);
                    TextView tv_bottom = (TextView) ll_content.findViewWithTag(tag);
                    Log.e(TAG, "onTouch: " + tag);
                    tv_bottom.setEnabled(true);
                    tv_bottom.setTextColor(getResources().getColor(R.color.textblack));
                    // Only the TextView's background is reset; the box around it keeps its own.
                    tv.setBackgroundResource(R.drawable.nullback);
                    lst_map.remove(i);
                    break;
                }
            }
            return true;
        }
    }

    /**
     * Builds the tile row against the bottom of the content. Each tile's TextView is tagged
     * "bottom"+i so a filled blank can find its source through lst_map.
     */
    void AddViewBottom() {
        LinearLayout ll = new LinearLayout(mContext);
        ll_content.addView(ll);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                DisplayUtil.dip2px(mContext, 44));
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_ll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // clear of the submit button, 41 dp tall and 18 dp above the bottom, which covers what lies under it
        lp_ll.bottomMargin = DisplayUtil.dip2px(mContext, 64);
        ll.setLayoutParams(lp_ll);
        for (int i = 0; i < compParam2.length; i++) {
            TextView tv = new TextView(mContext);
            tv.setTag("bottom" + i);
            if (compType.equals("2")) {
                // Type 2 tiles match the 48 x 30 dp blanks and sit 10 dp apart.
                LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48),
                        DisplayUtil.dip2px(mContext, 30));
                if (i != 0) {
                    lp_rl.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
                }
                ll.addView(tv);
                tv.setLayoutParams(lp_rl);

                tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
                tv.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
            } else if (compType.equals("1")) {
                tv.setTextColor(getResources().getColor(R.color.textblack));
                tv.setEms(1);

                // Type 1 tiles are as wide as the table's inner boxes and fill the 44 dp row, so a
                // dragged copy has the same size as a blank.
                LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(width_table / compParam1.length - DisplayUtil.dip2px(mContext, 5),
                        LinearLayout.LayoutParams.MATCH_PARENT);
                if (i != 0) {
                    lp_rl.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
                }

                RelativeLayout layout = new RelativeLayout(mContext);
                ll.addView(layout);
                layout.setLayoutParams(lp_rl);
                layout.setBackgroundResource(R.drawable.border_c6_solid_ffeac0);
                RelativeLayout.LayoutParams lp_rl2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp_rl2.addRule(RelativeLayout.CENTER_IN_PARENT);
                tv.setLayoutParams(lp_rl2);
                layout.addView(tv);
            }
            tv.setOnTouchListener(new Touch());
            tv.setGravity(Gravity.CENTER);
            tv.setText(compParam2[i]);
            tv.setTextSize(14);
        }
    }

    /**
     * Drags one tile. ACTION_DOWN makes a copy at the tile's place, ACTION_MOVE follows the finger
     * through margins, and ACTION_UP passes the copy's final position to ACTION_UP and removes the
     * copy.
     */
    class Touch implements View.OnTouchListener {
        TextView tv_Current;
        int[] location = new int[2];
        int x, y;
        String content;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // x, y and content are refreshed on every event; content is the tile's text, which is
            // written into the blank on a hit.
            tv_Current = (TextView) v;
            x = (int) event.getRawX();
            y = (int) event.getRawY();
            content = tv_Current.getText().toString();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Screen position of the source tile. Its y, less BaseLocation[1], becomes the
                    // copy's top margin inside ll_content.
                    v.getLocationOnScreen(location);
                    tv = new TextView(mContext);
                    if (compType.equals("2")) {
                        ll_content.addView(tv);
                        lp_rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48),
                                DisplayUtil.dip2px(mContext, 30));
                        // The source shows this look during the drag. It is restored only when the
                        // drop misses or is cancelled.
                        tv_Current.setBackgroundResource(R.drawable.border_c6_solid_d1f6b5);
                        tv.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                        tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
                        tv_Current.setTextColor(getResources().getColor(R.color.titleSelect));
                        lp_rl.setMargins(location[0], location[1] - BaseLocation[1], 0, 0);
                        tv.setLayoutParams(lp_rl);
                    } else if (compType.equals("1")) {
                        // The type 1 copy is a box sized like a table inner box, with the text
                        // centered inside.
                        lp_rl = new RelativeLayout.LayoutParams(width_table / compParam1.length - DisplayUtil.dip2px(mContext, 5),
                                DisplayUtil.dip2px(mContext, 44));
                        lp_rl.setMargins(location[0], location[1] - BaseLocation[1], 0, 0);

                        layout = new RelativeLayout(mContext);
                        ll_content.addView(layout);
                        layout.setLayoutParams(lp_rl);
                        layout.setBackgroundResource(R.drawable.border_c6_solid_ffeac0);
                        tv.setTextColor(getResources().getColor(R.color.textblack));
                        tv_Current.setTextColor(getResources().getColor(R.color.e7d5af));

                        RelativeLayout.LayoutParams lp_rl2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        lp_rl2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        tv.setLayoutParams(lp_rl2);
                        layout.addView(tv);
                    }
                    tv.setGravity(Gravity.CENTER);
                    tv.setText(content);
                    tv.setEms(1);
                    tv.setTextSize(14);

                    // Finger offset inside the tile. MOVE subtracts it so the same point of the
                    // copy stays under the finger.
                    offsetx = (int) (event.getRawX() - location[0]);
                    offsety = (int) (event.getRawY() - location[1] - BaseLocation[1]);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (compType.equals("2")) {
                        tv.getLocationOnScreen(location);
                        // y - offsety - 2·BaseLocation[1] expands to y - downY + location[1] -
                        // BaseLocation[1]. At the press point this equals the DOWN margin, so the
                        // copy starts on the tile and then shifts by the finger's travel; 40 px
                        // down moves it 40 px.
                        lp_rl.setMargins(x - offsetx, y - offsety - BaseLocation[1] * 2, 0, 0);
                        tv.setLayoutParams(lp_rl);
                    } else {
                        layout.getLocationOnScreen(location);
                        lp_rl.setMargins(x - offsetx, y - offsety - BaseLocation[1] * 2, 0, 0);
                        layout.setLayoutParams(lp_rl);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (compType.equals("2")) {
                        // Blank positions are read before the hit test, so the lists are filled by
                        // the first drop.
                        getLocation();
                        tv.getLocationOnScreen(location);
                        ACTION_UP(location, content, tv_Current);
                        // The copy goes whatever the result; on a hit the blank itself shows the
                        // text.
                        ll_content.removeView(tv);
                    } else {
                        getLocation();
                        layout.getLocationOnScreen(location);
                        ACTION_UP(location, content, tv_Current);
                        ll_content.removeView(layout);
                    }
                    break;
                // Cancel drops the copy without placing it and restores the source's idle look.
                case MotionEvent.ACTION_CANCEL:
                    if (compType.equals("2")) {
                        ll_content.removeView(tv);
                        tv_Current.setTextColor(getResources().getColor(R.color.titleUnSelect));
                        tv_Current.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                    } else if (compType.equals("1")) {
                        ll_content.removeView(layout);
                        tv_Current.setTextColor(getResources().getColor(R.color.textblack));
                    }
                    break;
            }
            return true;
        }

    }

    void getLocation() {
        // Blank positions are measured once, on the first release, and every later drop reuses
        // them. lst_left and lst_top are indexed by the blank's tag.
        if (befirst) {
            befirst = false;
            for (int i = 0; i < tag; i++) {
                int[] location = new int[2];
                // findViewWithTag(i) boxes i to an Integer, which matches blank tags and never the
                // string tile tags. Running at release time, after layout, gives real on-screen
                // positions.
                ll_content.findViewWithTag(i).getLocationOnScreen(location);
                lst_left.add(location[0]);
                lst_top.add(location[1]);
            }
        }
    }

    /**
     * A blank is hit when the copy's top-left lies within half a tile of the blank's top-left on
     * both axes. The width follows the type; the height is 44 dp for both.
     */
    void ACTION_UP(int[] location, String content, TextView tv_Current) {
        int tv_width = 0;
        if (compType.equals("1")) {
            tv_width = width_table / compParam1.length - DisplayUtil.dip2px(mContext, 5);
        } else if (compType.equals("2")) {
            tv_width = DisplayUtil.dip2px(mContext, 48);
        }
        int tv_height = DisplayUtil.dip2px(mContext, 44);
        boolean b = true;
        for (int i = 0; i < tag; i++) {
            // b1 and b2 together mean |copy left - blank left| < width/2. With a width of 150 px
            // and a blank left of 300, copy lefts from 226 to 374 pass.
            boolean b1 = (lst_left.get(i) - location[0] < tv_width / 2);
            boolean b2 = (lst_left.get(i) + tv_width - location[0]) > (tv_width / 2);
            if (b1 && b2) {
                // Same test vertically, against half of the 44 dp height.
                boolean b3 = (lst_top.get(i) - location[1]) < (tv_height / 2);
                boolean b4 = (lst_top.get(i) + tv_height - location[1]) > (tv_height / 2);
                if (b3 && b4) {
                    boolean behave = false;
                    // An occupied blank is skipped, so dropping on it counts as a miss unless
                    // another blank is hit.
                    for (int j = 0; j < lst_map.size(); j++) {
                        if (lst_map.get(j).get(1).equals(i + "")) {
                            behave = true;
                            break;
                        }
                    }
                    if (!behave) {
                        // Records the pairing so TopTouch or TopTouch2 can undo it and
                        // makeCalculate can grade it.
                        Map<Integer, String> map = new HashMap<>();
                        map.put(0, (String) tv_Current.getTag());
                        map.put(1, i + "");
                        map.put(2, tv_Current.getText().toString());
                        lst_map.add(map);
                        TextView tv = null;
                        if (compType.equals("2")) {
                            // Type 2 blanks are the tagged TextViews; type 1 tags the cell, so its
                            // TextView is two levels down.
                            tv = (TextView) ll_content.findViewWithTag(i);
                            tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
                            tv.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                        } else if (compType.equals("1")) {
                            tv = (TextView) ((RelativeLayout) ((RelativeLayout) ll_content.findViewWithTag(i)).getChildAt(0)).getChildAt(0);
                            tv.setTextColor(getResources().getColor(R.color.textblack));
                            tv.setBackgroundResource(R.drawable.border_c6_solid_ffeac0);
                        }
                        tv.setText(content);
                        b = false;
                        // Disabling blocks further drags of this tile until its blank is cleared.
                        tv_Current.setEnabled(false);
                    }
                }
            }
        }
        // On a miss the source gets its idle look back. On a hit it keeps the drag look, which
        // marks it as used.
        if (b) {
            if (compType.equals("2")) {
                tv_Current.setTextColor(getResources().getColor(R.color.titleUnSelect));
                tv_Current.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
            } else if (compType.equals("1")) {
                tv_Current.setTextColor(getResources().getColor(R.color.textblack));
            }
        }
        // All blanks are filled once lst_map has one entry per blank. This is checked on every
        // release, hit or miss.
        if (lst_map.size() == tag) {
            mChangeBtnStatusInterface.BtnStatusChange();
        }
    }

    /**
     * Parses the exercise: S1 is the |-separated payload, S2 goes to require, S3 holds the
     * comma-separated expected answers and S4 the type.
     */
    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8,
                         String S9, String S10, String S11, String S12) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);
        compType = S4;
        require = S2;
        if (compType.equals("1")) {
            compParam = S1.split("\\|");
            // split(",") drops trailing empty strings, so "1,2," would lose its last blank.
            // Appending "_blank" gives ["1","2","_blank"].
            if (compParam[0].endsWith(",")) {
                compParam[0] += "_blank";
            }
            compParam1 = compParam[0].split(",");
            compParam2 = compParam[1].split(",");
        } else if (compType.equals("2")) {
            // The type 2 payload is image | rows separated by /br | tiles.
            compParam = S1.split("\\|");
            Img = compParam[0];
            compParam1 = compParam[1].split("/br");
            // compParam1_1 and compParam1_2 take the first two rows; AddViewTop2 splits every row
            // again itself with limit -1.
            compParam1_1 = compParam1[0].split(",");
            if (compParam1.length > 1) {
                compParam1_2 = compParam1[1].split(",");
            }
            compParam2 = compParam[2].split(",");
        }
        // compRequire[i] is the expected text for blank i.
        compRequire = S3.split(",");
    }

    /**
     * "2" selects AddViewTop2 and any other value AddViewTop, but tiles, drags and grading act
     * only for "1" or "2".
     */
    String compType;

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Type 2 counts blanks whose placed text equals the expected text; an unfilled blank adds
        // nothing. The answer is correct only when every expected blank matched, and the result is
        // reported once, at the last index.
        if (compType.equals("2")) {
            List<Boolean> lst = new ArrayList<>();
            for (int i = 0; i < compRequire.length; i++) {
                for (int j = 0; j < lst_map.size(); j++) {
                    if (lst_map.get(j).get(1).equals(i + "")) {
                        if (lst_map.get(j).get(2).equals(compRequire[i])) {
                            lst.add(true);
                            break;
                        }
                    }
                }
                if (i == compRequire.length - 1) {
                    if (lst.size() == compRequire.length) {
                        mCalculationInterface.Calculation(true, 1);
                    } else {
                        mCalculationInterface.Calculation(false, 1);
                    }
                }
            }
        } else if (compType.equals("1")) {
            // Type 1 first needs one entry per expected answer, then reports false at the first
            // mismatch and stops. True is reported at the last index if nothing differed; with
            // expected ["4","5"] and blank 1 holding "6", false is reported at i = 1.
            if (lst_map.size() == compRequire.length) {
                boolean b = true;
                for (int i = 0; i < compRequire.length && b; i++) {
                    for (int j = 0; j < lst_map.size(); j++) {
                        if (lst_map.get(j).get(1).equals(i + "")) {
                            if (!lst_map.get(j).get(2).equals(compRequire[i])) {
                                mCalculationInterface.Calculation(false, 1);
                                b = false;
                                break;
                            }
                        }
                    }
                    if (b && i == compRequire.length - 1) {
                        mCalculationInterface.Calculation(true, 1);
                    }
                }
            } else {
                mCalculationInterface.Calculation(false, 1);
            }
        }
    }
}
