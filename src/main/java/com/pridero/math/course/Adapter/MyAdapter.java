/*
 * Shows a RecyclerView of columns, each a list of item maps whose key 0 is an underscore-separated
 * name, key 1 a Bitmap and key 2 a state of "a" or "d". getItemViewType picks a column's width
 * from its first item's name, onCreateViewHolder builds the frame in code, and onBindViewHolder
 * fills it with one ImageView per item plus a label. Clicks on images and labels edit mData in
 * place and then call notifyDataSetChanged, so the tags and ids set while binding are rebuilt
 * after every change. The detail mode, bitmap map and AdapterNotifyData callback are set through
 * setters before the clicks that use them.
 */
package com.pridero.math.course.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.AdapterNotifyData;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAdapter extends RecyclerView.Adapter {
    /**
     * Image click mode: 3 makes a click flip the item's state between "a" and "d", and any other
     * value removes the item instead.
     */
    int detail;
    /**
     * Bitmaps keyed by a first name part plus "_1"; click_Add and click_Del read it, so NameToBit
     * must be called before either label is clicked.
     */
    Map<String, Bitmap> Map_bit;
    /**
     * Rows shown by the adapter, with key 0 the name, 1 the Bitmap and 2 the "a"/"d" state in each
     * map. The adapter edits this list in place, so the caller's reference sees every change.
     */
    List<List<Map<Integer, Object>>> mData;
    Context mContext;
    /**
     * Receives each change made by an image click; it has to be set before any image click that
     * edits data.
     */
    AdapterNotifyData mAdapterNotifyData;

    public MyAdapter(Context mContext, List<List<Map<Integer, Object>>> mData) {
        this.mData = mData;
        this.mContext = mContext;
    }

    public void SetTheDetail(int Detail) {
        detail = Detail;

    }

    public void NameToBit(Map<String, Bitmap> Map_Bit) {
        this.Map_bit = Map_Bit;

    }

    /**
     * The new list becomes the one that later clicks edit in place.
     */
    public void updateData(List<List<Map<Integer, Object>>> mData) {
        this.mData = mData;
        this.notifyDataSetChanged();
    }

    public void setAdapterNotifyData(AdapterNotifyData mAdapterNotifyData) {
        this.mAdapterNotifyData = mAdapterNotifyData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RelativeLayout layout = new RelativeLayout(mContext);
        ViewGroup.LayoutParams lp_layout = null;
        if (viewType == 0) {
            lp_layout = new ViewGroup.LayoutParams(DisplayUtil.dip2px(mContext, 70), ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            lp_layout = new ViewGroup.LayoutParams(DisplayUtil.dip2px(mContext, 50), ViewGroup.LayoutParams.MATCH_PARENT);
        }
        layout.setLayoutParams(lp_layout);
        RelativeLayout layout_iv = new RelativeLayout(mContext);
        layout_iv.setId(R.id.index);
        layout.addView(layout_iv);
        RelativeLayout.LayoutParams lp_ivs = null;
        if (viewType == 0) {
            lp_ivs = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            lp_ivs = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), ViewGroup.LayoutParams.MATCH_PARENT);
        }
        lp_ivs.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The label is 22dp tall and sits 10dp above the bottom, so this 42dp margin leaves a 10dp
        // gap between images and label.
        lp_ivs.bottomMargin = DisplayUtil.dip2px(mContext, 42);
        layout_iv.setLayoutParams(lp_ivs);
        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(mContext.getResources().getColor(R.color.titleUnSelect));
        tv.setTextSize(DisplayUtil.px2sp(mContext, 25));
        tv.setId(R.id.index1);

        layout.addView(tv);
        RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 22));
        lp_tv.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp_tv.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_tv.bottomMargin = DisplayUtil.dip2px(mContext, 10);
        tv.setLayoutParams(lp_tv);


        return viewType == 0 ? new Viewholder(layout) : new Viewholder_2(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TextView tv = null;
        RelativeLayout rl = null;
        if (holder instanceof Viewholder) {
            tv = ((Viewholder) holder).tv;
            rl = ((Viewholder) holder).rl;
        } else if (holder instanceof Viewholder_2) {
            tv = ((Viewholder_2) holder).tv;
            rl = ((Viewholder_2) holder).rl;
        }
        // The first item's name decides the layout of the whole row: its second part picks the
        // image size and a third part of "1" marks a merged row.
        final String[] tags = mData.get(position).get(0).get(0).toString().split("_");
        // Clearing here drops the ImageViews and click listeners added when this holder last
        // showed another row.
        rl.removeAllViews();
            LinearLayout layout = null;
            RelativeLayout layout1 = null;
            // A merged row stacks its images in a RelativeLayout filling the area; otherwise a
            // bottom-aligned vertical LinearLayout lists them top to bottom.
            if (tags.length >= 3 && tags[2].equals("1")) {
                layout1 = new RelativeLayout(mContext);
                RelativeLayout.LayoutParams lp_layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layout1.setLayoutParams(lp_layout);
                rl.addView(layout1);
            } else {
                layout = new LinearLayout(mContext);
                RelativeLayout.LayoutParams lp_layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layout.setLayoutParams(lp_layout);
                rl.addView(layout);
                layout.setOrientation(LinearLayout.VERTICAL);
            }
            for (int i = 0; i < mData.get(position).size(); i++) {

                ImageView iv = new ImageView(mContext);
                if (layout != null) {
                    layout.addView(iv);
                } else {
                    layout1.addView(iv);
                }
                LinearLayout.LayoutParams lp_iv = null;
                RelativeLayout.LayoutParams lp_iv2 = null;
                // Image size comes from the second part: "1000" gives 48dp and "100" 36dp, both
                // with a 12dp top gap, and any other value 27dp.
                if (tags[1].equals("1000")) {
                    lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
                    lp_iv.topMargin = (DisplayUtil.dip2px(mContext, 12));
                } else if (tags[1].equals("100")) {
                    lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
                    lp_iv.topMargin = (DisplayUtil.dip2px(mContext, 12));
                } else {
                    if (tags.length >= 3 && tags[2].equals("1")) {
                        // merged stack: each image sits above the previous one, slightly overlapping
                        lp_iv2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 27));
                        // Ids start at 1 so each image can sit above the previous one by id; e.g.
                        // item 2 gets id 3 and is placed above id 2, which is item 1.
                        iv.setId(i + 1);
                        lp_iv2.addRule(RelativeLayout.ABOVE, i);
                        // Only the first image is pinned to the parent's bottom; each later one
                        // hangs off its predecessor.
                        if (i != 0) {
                            lp_iv2.bottomMargin = DisplayUtil.dip2px(mContext, -8);
                        } else {
                            lp_iv2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        }
                    } else {
                        lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 27));
                        lp_iv.topMargin = (DisplayUtil.dip2px(mContext, 1));
                    }

                }
                // Only one of the two parameter objects is set; lp_iv2 is chosen only in a merged
                // row whose second part is neither "1000" nor "100".
                if (lp_iv == null) {
                    iv.setLayoutParams(lp_iv2);
                } else {
                    iv.setLayoutParams(lp_iv);
                }
                iv.setImageBitmap((Bitmap) mData.get(position).get(i).get(1));
                // State "d" dims an image to 20% opacity; "a" or any other value shows it fully.
                if (mData.get(position).get(i).get(2).equals("d")) {
                    iv.setAlpha(0.2f);
                } else {
                    iv.setAlpha(1.0f);
                }
                // Only items whose first name part is "1" become clickable; the tag "row_index",
                // e.g. "4_2", lets click_item_del find the item later.
                if (mData.get(position).get(i).get(0).toString().split("_")[0].equals("1")) {
                    iv.setTag(position + "_" + i);
                    iv.setOnClickListener(new click_item_del());
                }
            }

            // Every branch below sets the label's text, background and listener, because the
            // TextView is reused across binds and would otherwise keep values from another row.
            tv.setTextSize(10);
            // An unmerged row of exactly ten items gets the first label and click_Add, but if any
            // item is in state "d" the label is blanked and made inert.
            if (mData.get(position).size() == 10 && (tags.length < 3 || !tags[2].equals("1"))) {
                tv.setText("合起");
                tv.setOnClickListener(new click_Add());
                tv.setBackgroundResource(R.drawable.border_c4_solid_1c9cf6);
                for (int i = 0; i < 10; i++) {
                    if (mData.get(position).get(i).get(2).equals("d")) {
                        tv.setText("");
                        tv.setBackground(null);
                        tv.setOnClickListener(new click_null());
                        break;
                    }
                }
                // The tag joins the ten first name parts in row order, e.g. "1_1_1_1_1_1_1_1_0_0",
                // and the id is the row index; click_Add reads both.
                String name = "";
                for (int i = 0; i < 10; i++) {
                    String name_split = mData.get(position).get(i).get(0).toString().split("_")[0];
                    if (i != 9) {
                        name += name_split + "_";
                    } else {
                        name += name_split;
                    }

                }
                tv.setTag(name);
                // Replacing the id does not disturb binding, because both holders already cached
                // this TextView.
                tv.setId(position);


            } else {
                // A merged row of ten gets the second label and click_Del, tagged with its names
                // and row index in the same way as above.
                if (mData.get(position).size() == 10 && tags[2].equals("1")) {
                    String name = "";
                    for (int i = 0; i < 10; i++) {
                        String name_split = mData.get(position).get(i).get(0).toString().split("_")[0];
                        if (i != 9) {
                            name += name_split + "_";
                        } else {
                            name += name_split;
                        }
                    }
                    tv.setTag(name);
                    tv.setId(position);
                    tv.setBackgroundResource(R.drawable.border_c4_solid_1c9cf6);
                    tv.setText("拆开");
                    tv.setOnClickListener(new click_Del());
                } else {
                    tv.setText("");
                    tv.setBackground(null);
                    tv.setOnClickListener(new click_null());
                }
            }


    }

    @Override
    public int getItemViewType(int position) {

        if (!mData.get(position).get(0).get(0).toString().endsWith("100") && !mData.get(position).get(0).get(0).toString().endsWith("1000")) {
            return 1;
        } else {
            return 0;
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Splits the clicked image's "row_index" tag, applies the change to mData, reports it to
     * mAdapterNotifyData and then redraws.
     */
    class click_item_del implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            final String[] tag = ((String) v.getTag()).split("_");
            String tag_content = mData.get(Integer.parseInt(tag[0])).get(Integer.parseInt(tag[1])).get(0).toString();
            // In mode 3 the item stays and its state flips; the reported value is the second name
            // part, with a leading minus when the item becomes "d", e.g. "5_100" reports "-100"
            // and then "100".
            if (detail == 3) {

                final String[] tag_num = tag_content.split("_");
                String type = (String) mData.get(Integer.parseInt(tag[0])).get(Integer.parseInt(tag[1])).get(2);
                if (!tag_num[1].equals("1")) {
                    if (type.equals("a")) {
                        mData.get(Integer.parseInt(tag[0])).get(Integer.parseInt(tag[1])).put(2, "d");
                        mAdapterNotifyData.setdata("-" + tag_num[1], v, tag_content);
                    } else {
                        mData.get(Integer.parseInt(tag[0])).get(Integer.parseInt(tag[1])).put(2, "a");
                        mAdapterNotifyData.setdata(tag_num[1], v, tag_content);
                    }
                } else {
                    // Items of a merged row, whose names have three parts, are left unchanged in
                    // this mode.
                    if (tag_num.length < 3) {
                        if (type.equals("a")) {
                            mData.get(Integer.parseInt(tag[0])).get(Integer.parseInt(tag[1])).put(2, "d");
                            mAdapterNotifyData.setdata("-" + tag_num[1], v, tag_content);
                        } else {
                            mData.get(Integer.parseInt(tag[0])).get(Integer.parseInt(tag[1])).put(2, "a");
                            mAdapterNotifyData.setdata(tag_num[1], v, tag_content);
                        }
                    }
                }


            } else {

                // Other modes remove the item, and a row left empty is removed too, so later rows
                // shift down by one index before the redraw.
                final String[] tag_num = mData.get(Integer.parseInt(tag[0])).get(Integer.parseInt(tag[1])).get(0).toString().split("_");
                if (!tag_num[1].equals("1")) {
                    mData.get(Integer.parseInt(tag[0])).remove(Integer.parseInt(tag[1]));
                    if (mData.get(Integer.parseInt(tag[0])).size() == 0) {
                        mData.remove(Integer.parseInt(tag[0]));
                    }
                    mAdapterNotifyData.setdata(tag_num[1], v, tag_content);
                    MyAdapter.this.notifyDataSetChanged();

                } else {
                    if (tag_num.length < 3) {
                        mData.get(Integer.parseInt(tag[0])).remove(Integer.parseInt(tag[1]));
                        if (mData.get(Integer.parseInt(tag[0])).size() == 0) {
                            mData.remove(Integer.parseInt(tag[0]));
                        }
                        mAdapterNotifyData.setdata(tag_num[1], v, tag_content);
                    } else {
                        if (tag_num[1].equals("1") && tag_num.length == 3) {
                            // a merged group is removed only when none of its ten items is marked "0"
                            for (int i = 0; i < 10; i++) {
                                String name_split = mData.get(Integer.parseInt(tag[0])).get(i).get(0).toString().split("_")[0];
                                if (name_split.equals("0")) {
                                    break;
                                }
                                if (i == 9) {
                                    mData.remove(Integer.parseInt(tag[0]));
                                    // The removal of a whole merged row is reported as "10" rather
                                    // than as the clicked item's own second part.
                                    mAdapterNotifyData.setdata("10", v, tag_content);
                                }
                            }
                        }

                    }

                }
            }
            // Redraws every row so the position tags set during binding match the edited lists.
            MyAdapter.this.notifyDataSetChanged();

        }
    }

    /**
     * Merges an unmerged row of ten: the row at the label's id is replaced by ten new items named
     * from the label's tag in reverse order, each given third part "1" and state "a". Reversing
     * keeps the on-screen order, because the merged stack draws item 0 at the bottom while the
     * vertical list draws it at the top.
     */
    class click_Add implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String[] tag = v.getTag().toString().split("_");
            int id = v.getId();
            mData.remove(id);

            List<Map<Integer, Object>> list = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                Map<Integer, Object> map = new HashMap<>();
                map.put(0, tag[9 - i] + "_1_1");
                // The key is the first part plus "_1"; a name missing from Map_bit yields a null
                // bitmap from HashMap.get.
                map.put(1, Map_bit.get(tag[9 - i] + "_1"));
                map.put(2, "a");
                list.add(map);
            }
            mData.add(id, list);

            MyAdapter.this.notifyDataSetChanged();

        }
    }

    /**
     * Undoes click_Add: it reverses the names again and gives each a two-part name ending in "_1",
     * so the row binds unmerged in its earlier order.
     */
    class click_Del implements View.OnClickListener {

        @Override
        public void onClick(View v) {


            String[] tag = v.getTag().toString().split("_");
            int id = v.getId();
            mData.remove(id);

            List<Map<Integer, Object>> list = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                Map<Integer, Object> map = new HashMap<>();
                map.put(0, tag[9 - i] + "_1");
                map.put(1, Map_bit.get(tag[9 - i] + "_1"));
                map.put(2, "a");
                list.add(map);

            }
            mData.add(id, list);

            MyAdapter.this.notifyDataSetChanged();


        }
    }

    /**
     * Set on labels that have no action, so a reused TextView never keeps a listener from its
     * previous row.
     */
    class click_null implements View.OnClickListener {

        @Override
        public void onClick(View v) {


        }
    }
}
