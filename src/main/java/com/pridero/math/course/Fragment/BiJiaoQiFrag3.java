/*
 * Builds a drag-and-drop comparison exercise. sendData splits the question strings into top items
 * (compParam), optional middle items (DragContent), bottom slot labels (compRequire) and the
 * answer list. onCreateView, which needs sendData to have run first, builds spacing rows in ll1,
 * ll2 and ll3 and places the visible items in the RelativeLayout rl. When detailType is "1" and
 * the middle items are images, Touch drags a floating copy and writes the dropped tag into tags.
 * Otherwise onTouch moves the item view itself and records each drop in lst and result2.
 * makeCalculate compares tags or result2 with results and reports one verdict through the
 * CalculationInterface.
 */
package com.pridero.math.course.Fragment;

import android.content.Context;
import android.os.Bundle;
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
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BiJiaoQiFrag3 extends BaseFragment implements View.OnTouchListener {
    /**
     * Overlay holding the visible top, middle and floating items. Drag margins are turned into its
     * coordinates by subtracting BaseLocation[1] from screen y values.
     */
    RelativeLayout rl;
    LinearLayout ll1;//上方图片
    LinearLayout ll2;//中间图片
    LinearLayout ll3;//底部图片
    ImageView iv;//中间移动的图片
    RelativeLayout.LayoutParams lp_iv;//中间移动的图片的变化参数
    String[] compParam;//上方图片根据需求显示不同图片类型
    String[] DragContent;//中间图片根据需求显示不同图片类型
    String[] compRequire;//底部图片根据需求显示不同图片类型
    /**
     * Params of the touched view at ACTION_DOWN, put back when onTouch drops the view on a slot
     * that is already taken.
     */
    ViewGroup.LayoutParams lp;
    /**
     * Latest params set during ACTION_MOVE. When onTouch snaps the view into a free slot, it
     * re-positions and reuses this same object.
     */
    ViewGroup.LayoutParams lp2_group;
    CalculationInterface mCalculationInterface;
    /**
     * result2 is indexed by slot and is filled by onTouch with the tag of the item dropped into
     * that slot.
     */
    String[] results, result2;//result2为图片拼装结果
    /**
     * tags[i] is the tag that Touch placed into slot i, and null or an empty string means the slot
     * is empty. makeCalculate reads it in mode "1", and Click clears it.
     */
    String[] tags;//图片tag数组
    int[] slotX;//图片在屏幕上的x坐标
    int[] slotY;//图片在屏幕上的y坐标
    Context mContext;
    /**
     * detailType "1" selects the copy-drag mode, which uses Touch and the tags-based check in
     * makeCalculate.
     */
    String detailType;//题型
    float startx;
    float starty;
    /**
     * centerheight1 and centerheight2 are the middle row's top margins in dp: 200 under a single
     * large top image, 110 under a row of top images. count is shared by all slot layout listeners
     * in AddView3 and is the next slot index they record.
     */
    int ViewHeight, centerheight1 = 200, centerheight2 = 110, count = 0, width1 = 0, height1 = 0;
    View view;
    /**
     * One entry per item that onTouch has dropped: i0 holds the slot index as an Integer and i1
     * holds the item's tag. makeCalculate treats the page as complete when the list size equals
     * the slot count.
     */
    List<Map<String, Object>> lst = new ArrayList<>();
    /**
     * Home layout params per draggable item, each stored as a one-key map from tag to params.
     * onTouch sets a view back to these params when a drop misses a slot.
     */
    List<Map<String, RelativeLayout.LayoutParams>> lst2 = new ArrayList<>();
    /**
     * The lst entry the touched view occupied at ACTION_DOWN, or null. It is kept so a drop on a
     * taken slot can restore it.
     */
    Map<String, Object> downEntry;

    /**
     * Inflates the layout into the base's ll_content, then builds the rows and the overlay.
     * compParam and compRequire are read without null checks, so sendData must already have filled
     * them. The middle items that rlAddView2 adds are placed BELOW the id-0 view that rlAddView
     * adds. The base view is returned, not the inflated one.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        view = View.inflate(mContext, R.layout.bijiaoqifragment3, null);
        ll_content.addView(view);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);
        rl = view.findViewById(R.id.bijiaoqi3_rl);
        ll1 = view.findViewById(R.id.bijiaoqi3_ll1);
        ll2 = view.findViewById(R.id.bijiaoqi3_ll2);
        // Without middle items the middle row is hidden, and its spacers are built only when
        // DragContent is set.
        if (DragContent == null) {
            ll2.setVisibility(View.GONE);
        } else {
            AddView2();
        }

        ll3 = view.findViewById(R.id.bijiaoqi3_ll3);
        // AddView3 allocates slotX, slotY and tags, which the touch handlers and makeCalculate
        // index by slot.
        AddView3();
        AddView1();
        rlAddView();
        rlAddView2();
        return baseview;
    }

    //添加上方的图片内容
    void rlAddView() {
        // A single top item becomes one 345x180dp image with id 0, centered. Several items get two
        // sets of 90dp views: empty anchors with ids 0..n-1 and tagged images with ids 10..10+n-1,
        // which the later loops position. The id ranges 0.., 10.., 20.., 30.. and 1000 stay apart
        // only while each array has fewer than ten entries.
        if (compParam.length == 1) {
            ImageView iv = new ImageView(mContext);
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345),
                    DisplayUtil.dip2px(mContext, 180));
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.setMargins(DisplayUtil.dip2px(mContext, 20), 0, DisplayUtil.dip2px(mContext, 20), 0);
            iv.setImageBitmap(GetBitMap(compParam[0]));
            iv.setLayoutParams(lp);
            iv.setId(0);
            rl.addView(iv);
        } else {
            // First pass: empty anchor views with ids 0..n-1. The image loop below positions each
            // image relative to these ids, and the middle row is placed below id 0.
            for (int i = 0; i < compParam.length; i++) {
                ImageView iv = new ImageView(mContext);
                iv.setId(i);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 90),
                        DisplayUtil.dip2px(mContext, 90));
                if (i != 0) {
                    lp.setMargins(DisplayUtil.dip2px(mContext, 24), 0, 0, 0);
                }
                iv.setLayoutParams(lp);
                rl.addView(iv);
            }
            // Second pass: the visible images, tagged with their compParam string so that drops
            // and the home lookup in lst2 can identify them. The margins set here are replaced in
            // the last loop.
            for (int i = 0; i < compParam.length; i++) {
                ImageView iv = new ImageView(mContext);
                iv.setId(i + 10);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 90),
                        DisplayUtil.dip2px(mContext, 90));
                if (i != 0) {
                    lp.setMargins(DisplayUtil.dip2px(mContext, 24), 0, 0, 0);
                }
                iv.setTag(compParam[i]);
                iv.setImageBitmap(GetBitMap(compParam[i]));
                iv.setLayoutParams(lp);
                rl.addView(iv);
            }
            // Re-lays out the anchors around the center. For odd n, anchor n/2 is centered and the
            // rest chain outward 24dp apart; for n=3, anchor 1 is centered, 0 is LEFT_OF 1 and 2
            // is RIGHT_OF 1. For even n, anchor n/2-1 is centered with a 90dp right margin, those
            // before it chain LEFT_OF their right neighbor, and those after chain RIGHT_OF their
            // left neighbor, each with a 90dp gap.
            for (int i = 0; i < compParam.length; i++) {
                ImageView iv = rl.findViewById(i);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 90),
                        DisplayUtil.dip2px(mContext, 90));
                if (compParam.length % 2 == 0) {
                    if (i == (compParam.length / 2 - 1)) {
                        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        lp.setMargins(0, 0, DisplayUtil.dip2px(mContext, 90), 0);
                    } else if (i < (compParam.length / 2 - 1)) {
                        lp.setMargins(0, 0, DisplayUtil.dip2px(mContext, 90), 0);
                        lp.addRule(RelativeLayout.LEFT_OF, i + 1);
                    } else {
                        lp.setMargins(DisplayUtil.dip2px(mContext, 90), 0, 0, 0);
                        lp.addRule(RelativeLayout.RIGHT_OF, i - 1);
                    }
                    iv.setLayoutParams(lp);
                } else {
                    if (i == (compParam.length / 2)) {
                        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    } else if (i < (compParam.length / 2)) {
                        lp.addRule(RelativeLayout.LEFT_OF, i + 1);
                        lp.setMargins(0, 0, DisplayUtil.dip2px(mContext, 24), 0);
                    } else if (i > (compParam.length / 2)) {
                        lp.addRule(RelativeLayout.RIGHT_OF, i - 1);
                        lp.setMargins(DisplayUtil.dip2px(mContext, 24), 0, 0, 0);
                    }
                    iv.setLayoutParams(lp);
                }
            }
            // Positions the tagged images. For odd n the chain matches the anchors, but the
            // LEFT_OF i+1 and RIGHT_OF i-1 targets are anchor ids, so image 10+i lands on anchor
            // i's spot.
            for (int i = 0; i < compParam.length; i++) {
                ImageView iv = (ImageView) rl.findViewById(i + 10);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 90),
                        DisplayUtil.dip2px(mContext, 90));
                if (compParam.length % 2 == 0) {
                    // For even n, a 10dp centered view with id n splits the row. Images in the
                    // first half sit LEFT_OF it and the rest sit RIGHT_OF it, 7dp from center;
                    // with n=2, image 10 is just left of center and image 11 just right. This
                    // split view is created and added again on every pass of the loop.
                    ImageView iv_mid = new ImageView(mContext);
                    iv_mid.setId(compParam.length);
                    RelativeLayout.LayoutParams lp_mid = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 10),
                            DisplayUtil.dip2px(mContext, 10));
                    lp_mid.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    iv_mid.setLayoutParams(lp_mid);
                    rl.addView(iv_mid);
                    if (i < compParam.length / 2) {
                        lp.setMargins(0, 0, DisplayUtil.dip2px(mContext, 7), 0);
                        lp.addRule(RelativeLayout.LEFT_OF, compParam.length);
                    } else {
                        lp.setMargins(DisplayUtil.dip2px(mContext, 7), 0, 0, 0);
                        lp.addRule(RelativeLayout.RIGHT_OF, compParam.length);
                    }
                    iv.setLayoutParams(lp);
                } else {
                    if (i == (compParam.length / 2)) {
                        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    } else if (i < compParam.length / 2) {
                        lp.addRule(RelativeLayout.LEFT_OF, i + 1);
                        lp.setMargins(0, 0, DisplayUtil.dip2px(mContext, 24), 0);
                    } else if (i > compParam.length / 2) {
                        lp.addRule(RelativeLayout.RIGHT_OF, i - 1);
                        lp.setMargins(DisplayUtil.dip2px(mContext, 24), 0, 0, 0);
                    }
                    iv.setLayoutParams(lp);
                }
                // The top images are draggable only when there are no middle items. Each image's
                // final params are stored in lst2 under its tag as the home position that onTouch
                // restores after a missed drop.
                if (DragContent == null) {
                    Map<String, RelativeLayout.LayoutParams> Map1 = new HashMap<>();
                    Map1.put((String) iv.getTag(), lp);
                    lst2.add(Map1);
                    iv.setOnTouchListener(this);
                }
            }
        }
    }

    //添加中间的图片内容
    void rlAddView2() {
        // Places the middle items in rl, BELOW the id-0 view, with a top margin of centerheight1
        // under a single large top image or centerheight2 under a row. The first block adds empty
        // 90dp views with ids 20 and up. The second block adds the visible items, choosing images
        // or text by whether GetBitMap returns a bitmap for DragContent[0], registers each item's
        // home params in lst2 and attaches a drag listener.
        if (DragContent != null) {
            RelativeLayout.LayoutParams lp;
            if (DragContent.length % 2 == 0) {
                // In mode "1" the even case gets no empty views here, because its items are built
                // later inside a LinearLayout.
                if (detailType == null || !detailType.equals("1")) {
                    // Id 1000 is a 10dp centered divider. The first half of the items sits LEFT_OF
                    // it and the second half RIGHT_OF it, 6dp from center.
                    ImageView ivc = new ImageView(mContext);
                    ivc.setId(1000);
                    RelativeLayout.LayoutParams lpc = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 10),
                            DisplayUtil.dip2px(mContext, 10));
                    lpc.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    ivc.setLayoutParams(lpc);
                    rl.addView(ivc);
                    for (int i = 0; i < DragContent.length; i++) {
                        ImageView iv = new ImageView(mContext);
                        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        iv.setId(i + 20);
                        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 90),
                                DisplayUtil.dip2px(mContext, 90));

                        lp1.addRule(RelativeLayout.BELOW, 0);
                        if (i < DragContent.length / 2) {
                            lp1.addRule(RelativeLayout.LEFT_OF, 1000);
                            if (compParam.length == 1) {
                                lp1.setMargins(0, DisplayUtil.dip2px(mContext, centerheight1), DisplayUtil.dip2px(mContext, 6), 0);
                            } else {
                                lp1.setMargins(0, DisplayUtil.dip2px(mContext, centerheight2), DisplayUtil.dip2px(mContext, 6), 0);
                            }
                        } else {
                            lp1.addRule(RelativeLayout.RIGHT_OF, 1000);
                            if (compParam.length == 1) {
                                lp1.setMargins(DisplayUtil.dip2px(mContext, 6), DisplayUtil.dip2px(mContext, centerheight1), 0, 0);
                            } else {
                                lp1.setMargins(DisplayUtil.dip2px(mContext, 6), DisplayUtil.dip2px(mContext, centerheight2), 0, 0);
                            }
                        }
                        iv.setLayoutParams(lp1);
                        rl.addView(iv);
                    }
                }
            } else {
                // For an odd count, item n/2 is centered and the others chain outward 24dp apart.
                // LEFT_OF i+21 and RIGHT_OF i+19 name the ids of the right and left neighbors; for
                // n=3, id 20 is LEFT_OF 21 and id 22 is RIGHT_OF 21.
                for (int i = 0; i < DragContent.length; i++) {
                    ImageView iv = new ImageView(mContext);
                    iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    iv.setId(i + 20);
                    lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 90),
                            DisplayUtil.dip2px(mContext, 90));
                    rl.findViewById(0);
                    lp.addRule(RelativeLayout.BELOW, 0);
                    if (i == (DragContent.length / 2)) {
                        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        if (compParam.length == 1) {
                            lp.setMargins(0, DisplayUtil.dip2px(mContext, centerheight1), 0, 0);
                        } else {
                            lp.setMargins(0, DisplayUtil.dip2px(mContext, centerheight2), 0, 0);
                        }
                    } else if (i < (DragContent.length / 2)) {
                        lp.addRule(RelativeLayout.LEFT_OF, i + 21);
                        if (compParam.length == 1) {
                            lp.setMargins(0, DisplayUtil.dip2px(mContext, centerheight1), DisplayUtil.dip2px(mContext, 24), 0);
                        } else {
                            lp.setMargins(0, DisplayUtil.dip2px(mContext, centerheight2), DisplayUtil.dip2px(mContext, 24), 0);
                        }
                    } else if (i > (DragContent.length / 2)) {
                        lp.addRule(RelativeLayout.RIGHT_OF, i + 19);
                        if (compParam.length == 1) {
                            lp.setMargins(DisplayUtil.dip2px(mContext, 24), DisplayUtil.dip2px(mContext, centerheight1), 0, 0);
                        } else {
                            lp.setMargins(DisplayUtil.dip2px(mContext, 24), DisplayUtil.dip2px(mContext, centerheight2), 0, 0);

                        }
                    }
                    iv.setLayoutParams(lp);
                    rl.addView(iv);
                }
            }
            if (DragContent.length % 2 == 0) {
                // A null bitmap for the first entry makes the whole row text items.
                if (GetBitMap(DragContent[0]) != null) {
                    // In mode "1" the items sit in a centered horizontal LinearLayout of 75dp
                    // images spaced 15dp apart. Every lst2 entry points at that one layout's
                    // params. The items use Touch, which drags a copy, so the original views stay
                    // in place.
                    if (detailType != null && detailType.equals("1")) {
                        LinearLayout layout = new LinearLayout(mContext);
                        lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 75));
                        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        if (compParam.length == 1) {
                            lp.setMargins(0, DisplayUtil.dip2px(mContext, centerheight1), 0, 0);
                        } else {
                            lp.setMargins(0, DisplayUtil.dip2px(mContext, centerheight2), 0, 0);
                        }
                        layout.setLayoutParams(lp);
                        rl.addView(layout);
                        layout.setOrientation(LinearLayout.HORIZONTAL);
                        for (int i = 0; i < DragContent.length; i++) {
                            ImageView iv = new ImageView(mContext);
                            iv.setId(i + 20);
                            LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 75),
                                    DisplayUtil.dip2px(mContext, 75));
                            if (i != 0) {
                                lp_iv.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
                            }
                            iv.setLayoutParams(lp_iv);
                            Map<String, RelativeLayout.LayoutParams> Map1 = new HashMap<>();
                            Map1.put(DragContent[i], lp);
                            lst2.add(Map1);
                            iv.setImageBitmap(GetBitMap(DragContent[i]));
                            iv.setTag(DragContent[i]);
                            Log.e(TAG, "rlAddView2: " + DragContent[i]);
                            iv.setOnTouchListener(new Touch());
                            layout.addView(iv);
                        }
                    } else {
                        ImageView ivc = new ImageView(mContext);
                        ivc.setId(1000);
                        RelativeLayout.LayoutParams lpc = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 10),
                                DisplayUtil.dip2px(mContext, 10));
                        lpc.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        ivc.setLayoutParams(lpc);
                        rl.addView(ivc);
                        // These items get the same split around id 1000 as the empty views above,
                        // now with bitmap, tag and home params. onTouch moves these views
                        // directly.
                        for (int i = 0; i < DragContent.length; i++) {
                            ImageView iv = new ImageView(mContext);
                            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            iv.setId(i + 20);
                            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 90),
                                    DisplayUtil.dip2px(mContext, 90));

                            lp1.addRule(RelativeLayout.BELOW, 0);
                            if (i < DragContent.length / 2) {
                                lp1.addRule(RelativeLayout.LEFT_OF, 1000);
                                if (compParam.length == 1) {
                                    lp1.setMargins(0, DisplayUtil.dip2px(mContext, centerheight1), DisplayUtil.dip2px(mContext, 6), 0);
                                } else {
                                    lp1.setMargins(0, DisplayUtil.dip2px(mContext, centerheight2), DisplayUtil.dip2px(mContext, 6), 0);
                                }
                            } else {
                                lp1.addRule(RelativeLayout.RIGHT_OF, 1000);
                                if (compParam.length == 1) {
                                    lp1.setMargins(DisplayUtil.dip2px(mContext, 6), DisplayUtil.dip2px(mContext, centerheight1), 0, 0);
                                } else {
                                    lp1.setMargins(DisplayUtil.dip2px(mContext, 6), DisplayUtil.dip2px(mContext, centerheight2), 0, 0);
                                }
                            }
                            Map<String, RelativeLayout.LayoutParams> Map1 = new HashMap<>();
                            Map1.put(DragContent[i], lp1);
                            lst2.add(Map1);
                            iv.setLayoutParams(lp1);
                            iv.setImageBitmap(GetBitMap(DragContent[i]));
                            iv.setTag(DragContent[i]);
                            Log.e(TAG, "rlAddView2: " + DragContent[i]);
                            iv.setOnTouchListener(this);
                            rl.addView(iv);
                        }
                    }
                } else {
                    // Text items use the same split around id 1000, as 90dp TextViews showing the
                    // DragContent string, also moved by onTouch.
                    ImageView ivc = new ImageView(mContext);
                    ivc.setId(1000);
                    RelativeLayout.LayoutParams lpc = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 10),
                            DisplayUtil.dip2px(mContext, 10));
                    lpc.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    ivc.setLayoutParams(lpc);
                    rl.addView(ivc);
                    for (int i = 0; i < DragContent.length; i++) {
                        TextView tv = new TextView(mContext);
                        tv.setId(i + 20);
                        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 90),
                                DisplayUtil.dip2px(mContext, 90));

                        lp1.addRule(RelativeLayout.BELOW, 0);
                        if (i < DragContent.length / 2) {
                            lp1.addRule(RelativeLayout.LEFT_OF, 1000);
                            if (compParam.length == 1) {
                                lp1.setMargins(0, DisplayUtil.dip2px(mContext, centerheight1), DisplayUtil.dip2px(mContext, 6), 0);
                            } else {
                                lp1.setMargins(0, DisplayUtil.dip2px(mContext, centerheight2), DisplayUtil.dip2px(mContext, 6), 0);
                            }
                        } else {
                            lp1.addRule(RelativeLayout.RIGHT_OF, 1000);
                            if (compParam.length == 1) {
                                lp1.setMargins(DisplayUtil.dip2px(mContext, 6), DisplayUtil.dip2px(mContext, centerheight1), 0, 0);
                            } else {
                                lp1.setMargins(DisplayUtil.dip2px(mContext, 6), DisplayUtil.dip2px(mContext, centerheight2), 0, 0);
                            }
                        }
                        Map<String, RelativeLayout.LayoutParams> Map1 = new HashMap<>();
                        Map1.put(DragContent[i], lp1);
                        lst2.add(Map1);
                        tv.setLayoutParams(lp1);
                        tv.setText(DragContent[i]);
                        tv.setTag(DragContent[i]);
                        Log.e(TAG, "rlAddView2: " + DragContent[i]);
                        tv.setOnTouchListener(this);
                        rl.addView(tv);
                    }
                }
            } else {
                // For an odd count of images the ids are 30 and up, but LEFT_OF i+21 and RIGHT_OF
                // i+19 point at the empty views from the first block, so image 30+i lands on empty
                // view 20+i's spot. The Integer tag i+30 is replaced below by the DragContent
                // string, which lst2 and the touch handlers use.
                if (GetBitMap(DragContent[0]) != null) {
                    for (int i = 0; i < DragContent.length; i++) {
                        ImageView iv = new ImageView(mContext);
                        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        iv.setId(i + 30);
                        iv.setTag(i + 30);
                        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 90),
                                DisplayUtil.dip2px(mContext, 90));
                        lp1.addRule(RelativeLayout.BELOW, 0);
                        if (i == (DragContent.length / 2)) {
                            lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            if (compParam.length == 1) {
                                lp1.setMargins(0, DisplayUtil.dip2px(mContext, centerheight1), 0, 0);
                            } else {
                                lp1.setMargins(0, DisplayUtil.dip2px(mContext, centerheight2), 0, 0);
                            }
                        } else if (i < (DragContent.length / 2)) {
                            lp1.addRule(RelativeLayout.LEFT_OF, i + 21);
                            if (compParam.length == 1) {
                                lp1.setMargins(0, DisplayUtil.dip2px(mContext, centerheight1), DisplayUtil.dip2px(mContext, 24), 0);
                            } else {
                                lp1.setMargins(0, DisplayUtil.dip2px(mContext, centerheight2), DisplayUtil.dip2px(mContext, 24), 0);
                            }
                        } else if (i > (DragContent.length / 2)) {
                            lp1.addRule(RelativeLayout.RIGHT_OF, i + 19);
                            if (compParam.length == 1) {
                                lp1.setMargins(DisplayUtil.dip2px(mContext, 24), DisplayUtil.dip2px(mContext, centerheight1), 0, 0);
                            } else {
                                lp1.setMargins(DisplayUtil.dip2px(mContext, 24), DisplayUtil.dip2px(mContext, centerheight2), 0, 0);
                            }
                        }
                        Map<String, RelativeLayout.LayoutParams> Map1 = new HashMap<>();
                        Map1.put(DragContent[i], lp1);
                        lst2.add(Map1);
                        iv.setLayoutParams(lp1);
                        iv.setImageBitmap(GetBitMap(DragContent[i]));
                        iv.setTag(DragContent[i]);
                        Log.e(TAG, "rlAddView2: " + DragContent[i]);
                        // Mode "1" uses the copy-drag Touch listener, and other modes move the
                        // view itself with onTouch.
                        if (detailType != null && detailType.equals("1")) {
                            iv.setOnTouchListener(new Touch());
                        } else {
                            iv.setOnTouchListener(this);
                        }
                        rl.addView(iv);
                    }
                } else {
                    // Odd text items are 45dp TextViews with centered 25sp text, anchored in the
                    // same way as the images above.
                    for (int i = 0; i < DragContent.length; i++) {
                        TextView tv = new TextView(mContext);
                        tv.setId(i + 30);
                        tv.setTag(i + 30);
                        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45),
                                DisplayUtil.dip2px(mContext, 45));
                        lp1.addRule(RelativeLayout.BELOW, 0);
                        if (i == (DragContent.length / 2)) {
                            lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            if (compParam.length == 1) {
                                lp1.setMargins(0, DisplayUtil.dip2px(mContext, centerheight1), 0, 0);
                            } else {
                                lp1.setMargins(0, DisplayUtil.dip2px(mContext, centerheight2), 0, 0);
                            }
                        } else if (i < (DragContent.length / 2)) {
                            lp1.addRule(RelativeLayout.LEFT_OF, i + 21);
                            if (compParam.length == 1) {
                                lp1.setMargins(0, DisplayUtil.dip2px(mContext, centerheight1), DisplayUtil.dip2px(mContext, 24), 0);
                            } else {
                                lp1.setMargins(0, DisplayUtil.dip2px(mContext, centerheight2), DisplayUtil.dip2px(mContext, 24), 0);
                            }
                        } else if (i > (DragContent.length / 2)) {
                            lp1.addRule(RelativeLayout.RIGHT_OF, i + 19);
                            if (compParam.length == 1) {
                                lp1.setMargins(DisplayUtil.dip2px(mContext, 24), DisplayUtil.dip2px(mContext, centerheight1), 0, 0);
                            } else {
                                lp1.setMargins(DisplayUtil.dip2px(mContext, 24), DisplayUtil.dip2px(mContext, centerheight2), 0, 0);
                            }
                        }
                        Map<String, RelativeLayout.LayoutParams> Map1 = new HashMap<>();
                        Map1.put(DragContent[i], lp1);
                        lst2.add(Map1);
                        tv.setLayoutParams(lp1);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextSize(25);
                        tv.setText(DragContent[i]);
                        tv.setTag(DragContent[i]);
                        Log.e(TAG, "rlAddView2: " + DragContent[i]);
                        tv.setOnTouchListener(this);
                        rl.addView(tv);
                    }
                }
            }
        }
    }

    /**
     * Keeps the callback through which makeCalculate reports its verdict.
     */
    @Override
    public void setCalculationInterface(CalculationInterface c) {
        super.setCalculationInterface(c);
        mCalculationInterface = c;
    }

    /**
     * Fills the top row ll1. A single item is shown as a 345x180dp image, touchable only when
     * there are no middle items. Several items become empty 90dp views 24dp apart, so the row
     * takes up space while the visible images live in rl.
     */
    void AddView1() {
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        if (compParam.length == 1) {
            ImageView iv = new ImageView(mContext);
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345),
                    DisplayUtil.dip2px(mContext, 180));
            lp.setMargins(DisplayUtil.dip2px(mContext, 20), 0, DisplayUtil.dip2px(mContext, 20), 0);
            iv.setImageBitmap(GetBitMap(compParam[0]));
            iv.setLayoutParams(lp);
            int[] loaction = new int[2];
            iv.getLocationOnScreen(loaction);
            if (DragContent == null) {

                iv.setOnTouchListener(this);
            }
            ll.addView(iv);
        } else {
            for (int i = 0; i < compParam.length; i++) {
                ImageView iv = new ImageView(mContext);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 90),
                        DisplayUtil.dip2px(mContext, 90));
                if (i != 0)

                {
                    lp.setMargins(DisplayUtil.dip2px(mContext, 24), 0, 0, 0);
                }
                iv.setLayoutParams(lp);
                ll.addView(iv);
            }
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        ll.setLayoutParams(lp);
        ll1.addView(ll);
    }

    /**
     * Fills the middle row ll2 with sized spacers that mirror the middle items, and only the
     * single text case shows its string. Sizes follow rlAddView2: 75dp views with 15dp gaps for
     * several mode "1" images, and 90dp views with 24dp gaps otherwise.
     */
    void AddView2() {
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        if (DragContent.length == 1) {
            if (GetBitMap(DragContent[0]) == null) {
                TextView tv = new TextView(mContext);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 90),
                        DisplayUtil.dip2px(mContext, 90));
                tv.setText(DragContent[0]);
                tv.setLayoutParams(lp);
                ll.addView(tv);
            } else {
                ImageView iv = new ImageView(mContext);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 90),
                        DisplayUtil.dip2px(mContext, 90));
                iv.setLayoutParams(lp);
                ll.addView(iv);
            }
        } else {
            for (int i = 0; i < DragContent.length; i++) {
                if (GetBitMap(DragContent[i]) == null) {
                    TextView tv = new TextView(mContext);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 90),
                            DisplayUtil.dip2px(mContext, 90));
                    if (i != 0) {
                        lp.setMargins(DisplayUtil.dip2px(mContext, 24), 0, 0, 0);
                    }
                    tv.setLayoutParams(lp);
                    ll.addView(tv);
                } else {
                    if (detailType != null && detailType.equals("1")) {
                        ImageView iv = new ImageView(mContext);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 75),
                                DisplayUtil.dip2px(mContext, 75));
                        if (i != 0) {
                            lp.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
                        }
                        iv.setLayoutParams(lp);
                        ll.addView(iv);
                    } else {
                        ImageView iv = new ImageView(mContext);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 90),
                                DisplayUtil.dip2px(mContext, 90));
                        if (i != 0) {
                            lp.setMargins(DisplayUtil.dip2px(mContext, 24), 0, 0, 0);
                        }
                        iv.setLayoutParams(lp);
                        ll.addView(iv);
                    }
                }
            }
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        ll.setLayoutParams(lp);
        ll2.addView(ll);
    }

    /**
     * Builds the bottom row ll3: one bordered 105dp box per compRequire entry with its label
     * below, spaced 51dp apart. Each box later gets a 75dp image that shows what was dropped into
     * it.
     */
    void AddView3() {
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        // slotX, slotY and tags are sized to the slot count. slotX and slotY stay zero until
        // the first layout pass fills them.
        slotX = new int[compRequire.length];
        tags = new String[compRequire.length];
        slotY = new int[compRequire.length];
        for (int i = 0; i < compRequire.length; i++) {
            final LinearLayout ll_1 = new LinearLayout(mContext);
            ll_1.setOrientation(LinearLayout.VERTICAL);
            final RelativeLayout ll_2 = new RelativeLayout(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 105),
                    DisplayUtil.dip2px(mContext, 105));
            final TextView tv = new TextView(mContext);
            LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LP.setMargins(0, DisplayUtil.dip2px(mContext, 12), 0, 0);
            LP.gravity=Gravity.CENTER_HORIZONTAL;
            tv.setLayoutParams(LP);
            tv.setText(compRequire[i]);
            // sendData substitutes "_blank" when the part of s3 before "|" is just ":". Such a
            // label is shown as empty text.
            if(compRequire[i].equals("_blank")){
                tv.setText("");
            }
            tv.setTextSize(16);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
            if (i != 0) {
                lp.setMargins(DisplayUtil.dip2px(mContext, 51), 0, 0, 0);
            }
            // Slot positions are stored under the shared counter count, not under i. Every
            // listener sits on the same tree observer and runs in the order it was added, so on
            // the first layout pass slot i gets index i and an image tagged "ll"+i. Once count
            // reaches compRequire.length, later layouts change nothing, so slotX and slotY keep
            // the first layout's positions.
            ll_2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (count < compRequire.length) {
                        int[] location = new int[2];
                        ll_2.getLocationOnScreen(location);
                        slotX[count] = location[0];
                        slotY[count] = location[1];
                        ImageView iv = new ImageView(mContext);
                        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 75),
                                DisplayUtil.dip2px(mContext, 75));
                        lp_iv.addRule(RelativeLayout.CENTER_IN_PARENT);
                        iv.setLayoutParams(lp_iv);
                        // Touch and Click find a slot's image by this tag, so "ll"+index must stay
                        // in step with the index used for slotX, slotY and tags.
                        iv.setTag("ll" + count);
                        ll_2.addView(iv);
                        iv.setOnClickListener(new Click());
                        count++;
                    }
                    // Each listener removes itself after its first call, so it can record at most
                    // one slot.
                    ll_2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            ll_2.setBackgroundResource(R.drawable.bijiaoqi3border);
            ll_1.setLayoutParams(lp);
            ll_2.setLayoutParams(lp2);
            ll_1.addView(ll_2);
            ll_1.addView(tv);
            ll.addView(ll_1);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        ll.setLayoutParams(lp);
        ll3.addView(ll);
    }

    /**
     * Parses the question before the view is built. s1 is the mode stored in detailType, s2 is the
     * comma list of top items, and s4 goes to require. s3 has the form items:labels|answers; for
     * example, "a,b:x,y|a,b" gives DragContent {a,b}, compRequire {x,y} and results {a,b}, and
     * result2 is sized to the answer count.
     */
    @Override
    public void sendData(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, String s10, String s11, String s12) {
        super.sendData(s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12);
        require = s4;
        detailType = s1;
        String[] s1s = s2.split(",");
        // A single-element split means s2 has no comma, so the whole string becomes the one top
        // item.
        if (s1s.length == 1) {
            compParam = new String[]{s2};
        } else {
            compParam = s2.split(",");
        }
        // s3 must contain "|", otherwise str[1] throws. The part after "|" is the comma list of
        // answers in slot order.
        String[] str = s3.split("\\|");
        results = str[1].split(",");  //results对应正常答案
        result2 = new String[results.length];
        String strRun = str[0];
        // ":".split(":") returns an empty array because trailing empty strings are dropped, so
        // strs[0] would throw. With "_blank" appended, the split gives ["", "_blank"]: DragContent
        // stays null and one slot labelled _blank is created.
        if (strRun.equals(":")) {
            strRun = strRun + "_blank";
        }
        String[] strs = strRun.split(":");
        // An empty part before ":" leaves DragContent null, which hides the middle row and makes
        // the top images draggable.
        if (!strs[0].equals("")) {
            DragContent = strs[0].split(",");
        }
        // When nothing follows ":", the split drops the trailing empty part and strs[1] throws.
        // The catch then supplies a single slot with an empty label; for example, "a,b:" gives two
        // middle items and one slot.
        try {
            if (!strs[1].equals("")) {
                compRequire = strs[1].split(",");
            }
        } catch (Exception e) {
            compRequire = new String[]{""};
        }
    }

    /**
     * Moves the touched view itself and snaps it into a bottom slot on release. It acts only while
     * isSubmit is true and always consumes the event. A drop fills result2 at the slot index and
     * adds a {i0: slot, i1: tag} entry to lst. A miss sends the view back to its home params from
     * lst2.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (isSubmit) {
            int[] loaction = new int[2];
            view.getLocationOnScreen(loaction);
            ViewHeight = loaction[1];
            // p is a new array on every call, so values set at ACTION_DOWN are gone by ACTION_UP,
            // where both entries are 0.
            int[] p = new int[]{0, 0};
            //getRawX是触摸位置相对于屏幕的坐标，getX是相对于按钮的坐标
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    p[0] = (int) event.getX();    //手指距离iv的x轴距离
                    p[1] = (int) event.getY() - v.getTop();
                    // Remembers the params before the drag so that a drop on a taken slot can put
                    // the view back.
                    lp = v.getLayoutParams();
                    // Finds the slot this view already occupies, matching by tag against i1, so
                    // that the entry can be restored if the new drop is refused.
                    downEntry = null;
                    for (int j = 0; j < lst.size(); j++) {
                        if (lst.get(j).get("i1").equals((String) v.getTag())) {
                            downEntry = lst.get(j);
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE: {
                    //如果图片太靠近屏幕边缘，吸附屏幕边缘
                    if ((width - (x - DisplayUtil.dip2px(mContext, 21)) < DisplayUtil.dip2px(mContext, 96))) {
                        // Near both the right edge and the bottom, the view follows the finger in
                        // x only, and its top margin is pinned at height-BaseLocation[1]-131dp.
                        if ((height - y - BaseLocation[1] + DisplayUtil.dip2px(mContext, 90)) < 0) {
                            ViewGroup.LayoutParams lp = v.getLayoutParams();
                            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(lp.width, lp.height);
                            lp2.setMargins(x - DisplayUtil.dip2px(mContext, 51),
                                    height - BaseLocation[1] - DisplayUtil.dip2px(mContext, 131), 0, 0);
                            v.setLayoutParams(lp2);
                            // Each branch stores its new params in lp2_group, and ACTION_UP
                            // re-positions that object when the view lands in a free slot.
                            lp2_group = lp2;
                            break;
                        } else {
                            // Near the right edge only, the left margin is pinned at width-96dp
                            // while the top margin follows the finger at 160dp above it.
                            ViewGroup.LayoutParams lp = v.getLayoutParams();
                            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(lp.width, lp.height);
                            lp2.setMargins(width - DisplayUtil.dip2px(mContext, 96),
                                    y - DisplayUtil.dip2px(mContext, 160), 0, 0);
                            v.setLayoutParams(lp2);
                            lp2_group = lp2;
                            break;
                        }
                    } else {
                        // Away from the right edge, a finger past the bottom threshold pins the
                        // top margin at the same height-BaseLocation[1]-131dp.
                        if ((height - y - BaseLocation[1] - DisplayUtil.dip2px(mContext, 21)) < 0) {
                            ViewGroup.LayoutParams lp = v.getLayoutParams();
                            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(lp.width, lp.height);
                            lp2.setMargins(x - DisplayUtil.dip2px(mContext, 51),
                                    height - BaseLocation[1] - DisplayUtil.dip2px(mContext, 131), 0, 0);
                            v.setLayoutParams(lp2);
                            lp2_group = lp2;
                            break;
                        } else {
                            // Free movement: the view's top-left sits 51dp left of and 160dp above
                            // the finger. If those offsets come to 153 and 480 px, a finger at
                            // (500, 900) gives margins (347, 420).
                            ViewGroup.LayoutParams lp = v.getLayoutParams();
                            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(lp.width, lp.height);
                            lp2.setMargins(x - DisplayUtil.dip2px(mContext, 51),
                                    y - DisplayUtil.dip2px(mContext, 160), 0, 0);
                            v.setLayoutParams(lp2);
                            lp2_group = lp2;
                            break;
                        }
                    }
                }
                case MotionEvent.ACTION_UP: {
                    // Tests the slots in order. Every slot tested before a hit counts as a miss
                    // and runs the snap-home branch, so the view may be sent home and lose its lst
                    // entry before a later slot catches it.
                    for (int i = 0; i < slotX.length; i++) {
                        final int borderX = slotX[i];
                        final int borderY = slotY[i];
                        Log.e(TAG, "onTouch: y" + y + "  " + "borderHeight " + borderY + "p[1]" + p[1] + "y - po  "+(y - p[1] - borderY - DisplayUtil.dip2px(mContext, 50)));
                        // A slot is hit when the finger x is more than 40 and less than 200 px
                        // right of the slot's left edge, and the finger y is within 150 px of the
                        // slot top plus 50dp. With a slot at (300, 1500), 50dp as 150 px and a
                        // finger at (400, 1700): 400-300 = 100 and 1700-1500-150 = 50, so the drop
                        // hits.
                        if (Math.abs(x - p[0] - borderX) < 200 && Math.abs(x - p[0] - borderX) > 40 &&
                                (Math.abs(y - p[1] - borderY - DisplayUtil.dip2px(mContext, 50)) < 150 && (Math.abs(y - p[1] - borderY - borderY - DisplayUtil.dip2px(mContext, 50))) > 0)) {
                            // The first successful drop on the page calls BtnStatusChange, and
                            // firstChangeBtnStatus stops it from firing again.
                            if (firstChangeBtnStatus) {
                                mChangeBtnStatusInterface.BtnStatusChange();
                                firstChangeBtnStatus = false;
                            }
                            vp.playSound(2);
                            boolean b = true;
                            // The slot counts as taken if any lst entry has this slot index in i0.
                            // i0 holds an Integer, which is read back through toString.
                            for (int j = 0; j < lst.size(); j++) {

                                if (Integer.parseInt(lst.get(j).get("i0").toString()) == i) {
                                    b = false;
                                }
                            }
                            // Free slot: records the answer, snaps the last drag params to the
                            // slot and removes any older entry for this tag, so an item appears in
                            // at most one lst entry before the new one is added.
                            if (b) {
                                result2[i] = (String) v.getTag();
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lp2_group;
                                // Places the view 7dp right of the slot's left edge and 20dp above
                                // its top in rl coordinates. With the slot at (300, 1500),
                                // BaseLocation[1] of 200, 7dp as 21 px and 20dp as 60 px, the
                                // margins are (321, 1240).
                                lp.setMargins(DisplayUtil.dip2px(mContext, 7) + borderX, borderY - BaseLocation[1] - DisplayUtil.dip2px(mContext, 20), 0, 0);
                                Log.e(TAG, "onTouch: "+DisplayUtil.dip2px(mContext, 27) );
                                v.setLayoutParams(lp);
                                for (int k = lst.size() - 1; k >= 0; k--) {
                                    if (lst.get(k).get("i1").equals((String) v.getTag())) {
                                        lst.remove(k);
                                    }
                                }
                                Map<String, Object> map = new HashMap<>();
                                map.put("i0", i);
                                map.put("i1", (String) v.getTag());
                                lst.add(map);
                                break;
                            } else {
                                // Taken slot: puts the view back where it was at ACTION_DOWN and
                                // restores its old entry, which a miss on an earlier slot may have
                                // removed.
                                v.setLayoutParams(lp);
                                if (downEntry != null && !lst.contains(downEntry)) {
                                    lst.add(downEntry);
                                }
                                break;
                            }
                        } else {
                            // Miss: resets the view to its home params from lst2 and removes its
                            // entries from lst. lst2 keys are tags, so the view's tag must be a
                            // String here.
                            for (int j = 0; j < lst2.size(); j++) {
                                if (lst2.get(j).containsKey((String) v.getTag())) {
                                    v.setLayoutParams(lst2.get(j).get((String) v.getTag()));
                                    for (int k = 0; k < lst.size(); k++) {
                                        if (lst.get(k).get("i1").equals((String) v.getTag())) {
                                            lst.remove(k);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
            }
        }
        return true;
    }

    /**
     * Reports one verdict through mCalculationInterface. Mode "1" compares each answer with tags,
     * the slot contents set by Touch. A mismatch reports false at once, and true is reported only
     * after the last answer matches, so an empty results array reports nothing. Other modes first
     * require every slot to be filled, meaning the lst size equals the slot count, and then
     * compare result2 with results position by position.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        if (detailType != null && detailType.equals("1")) {
            for (int i = 0; i < results.length; i++) {
                // An unfilled slot has a null or empty tag, so equals fails and the answer is
                // reported wrong.
                if (!results[i].equals(tags[i])) {
                    Log.e(TAG, "makeCalculate: " + results[i] + "                " + tags[i]);
                    mCalculationInterface.Calculation(false, 1);
                    return;
                } else {
                    if (i == results.length - 1) {
                        mCalculationInterface.Calculation(true, 1);
                    }
                }
            }
        } else {
            if (lst.size() == slotX.length) {
                boolean b = true;
                for (int i = 0; i < result2.length; i++) {
                    if (!results[i].equals(result2[i])) {
                        b = false;
                        Log.e(TAG, "onTouch:result2 " + result2[i] + "  results  " + results[i]);
                        break;
                    }
                }
                if (b) {
                    mCalculationInterface.Calculation(true, 1);
                    return;
                } else {
                    mCalculationInterface.Calculation(false, 1);
                    return;
                }
            } else {
                mCalculationInterface.Calculation(false, 1);
            }
        }
    }

    /**
     * Copy-drag listener for mode "1" image items. The original hides while a floating 75dp copy
     * follows the finger over rl. On release the copy is removed, and if it lies over a slot, its
     * bitmap and tag are written into that slot. Events are handled only while isSubmit is true;
     * otherwise the listener returns false and leaves the event unconsumed.
     */
    class Touch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean ret = false;
            if (isSubmit) {
                String tag = (String) v.getTag();
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // iv and lp_iv are fragment fields, so only one copy is tracked at a time.
                        // The copy starts over the original, shifted 6dp right and 30dp up, in rl
                        // coordinates obtained by subtracting BaseLocation[1].
                        iv = new ImageView(mContext);

                        int[] loaction = new int[2];
                        v.getLocationOnScreen(loaction);
                        iv.setImageBitmap(GetBitMap(tag));
                        rl.addView(iv);
                        v.setVisibility(View.INVISIBLE);
                        lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 75),
                                DisplayUtil.dip2px(mContext, 75));
                        lp_iv.setMargins(loaction[0] + DisplayUtil.dip2px(mContext, 6), loaction[1] - BaseLocation[1] - DisplayUtil.dip2px(mContext, 30), 0, 0);
                        iv.setLayoutParams(lp_iv);
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 75),
                                DisplayUtil.dip2px(mContext, 75));
                        // The copy's top-left sits 33dp left of and 60dp above the finger.
                        lp_iv.setMargins(x - DisplayUtil.dip2px(mContext, 33), y - BaseLocation[1] - DisplayUtil.dip2px(mContext, 60), 0, 0);
                        iv.setLayoutParams(lp_iv);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        loaction = new int[2];
                        iv.getLocationOnScreen(loaction);
                        for (int i = 0; i < slotX.length; i++) {
                            int borderX = slotX[i];
                            int borderY = slotY[i];
                            // Hit box: the copy's top-left must lie more than 35dp before and less
                            // than 105dp after the slot's top-left on both axes. With a slot at
                            // (300, 1500), 105dp as 315 px and 35dp as 105 px, a copy at (250,
                            // 1700) hits, because -50 and 200 are both inside (-105, 315).
                            if (loaction[0] - borderX < DisplayUtil.dip2px(mContext, 105)
                                    && loaction[0] - borderX > -DisplayUtil.dip2px(mContext, 35)
                                    && loaction[1] - borderY < DisplayUtil.dip2px(mContext, 105)
                                    && loaction[1] - borderY > -DisplayUtil.dip2px(mContext, 35)) {
                                v.setVisibility(View.INVISIBLE);
                                if (firstChangeBtnStatus) {
                                    mChangeBtnStatusInterface.BtnStatusChange();
                                    firstChangeBtnStatus = false;
                                }
                                vp.playSound(2);
                                // Replacing a filled slot first makes the previous item visible
                                // again, found by its tag, and then writes the new tag. The slot's
                                // image is found by its "ll"+i tag from AddView3.
                                if (tags[i] != null && !tags[i].equals("")) {
                                    String imgTag = tags[i];
                                    View view2 = baseview.findViewWithTag(imgTag);
                                    view2.setVisibility(View.VISIBLE);
                                    ImageView tt2 = (ImageView) baseview.findViewWithTag("ll" + i);
                                    tt2.setImageBitmap(GetBitMap(tag));
                                    tags[i] = tag;
                                } else {
                                    ImageView tt2 = (ImageView) baseview.findViewWithTag("ll" + i);
                                    tt2.setImageBitmap(GetBitMap(tag));
                                    tags[i] = tag;
                                }
                                break;
                            } else {
                                // A miss on this slot shows the original again, and a later hit in
                                // the same loop hides it again. If no slot is hit, the last miss
                                // leaves it visible.
                                v.setVisibility(View.VISIBLE);
                            }
                        }
                        // The floating copy is removed whether or not a slot took the item.
                        rl.removeView(iv);
                        break;
                    }
                    // A cancelled gesture removes the copy and restores the original.
                    case MotionEvent.ACTION_CANCEL: {
                        rl.removeView(iv);
                        v.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                ret = true;
            }
            return ret;
        }
    }

    /**
     * Tapping a slot image empties the slot: its entry in tags is cleared, the source item with
     * that tag is shown again, and the slot bitmap is removed.
     */
    class Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (isSubmit) {
                // The loop body does not use i, so the same slot is handled on every pass, and
                // after the first pass tags[index] is already empty. Any exception, such as no
                // view carrying imgTag, is swallowed and skips the rest of that pass.
                for (int i = 0; i < tags.length; i++) {
                    try {
                        // The tag is "ll" followed by the slot index, e.g. "ll3" gives 3.
                        int index = Integer.parseInt(v.getTag().toString().substring(2));
                        String imgTag = tags[index];
                        tags[index] = "";
                        View view2 = baseview.findViewWithTag(imgTag);
                        view2.setVisibility(View.VISIBLE);
                        ImageView tv = (ImageView) v;
                        tv.setImageBitmap(null);
                    } catch (Exception e) {
                    }

                }
            }
        }
    }
}
