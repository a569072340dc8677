/*
 * Supplies rows for a list of payment options. The PayID list sets the row count and, by position,
 * keys into a product map given later through setNowPayInfo; PayTitle labels each row's pay button
 * at the same position. getView inflates view_vip_paycell only when no recycled view is passed in,
 * fixes its relative layout chain once, and caches the child views in a ViewHolder stored as the
 * tag. Every bind then restyles the row by position and fills in its texts. Until the map is set,
 * or whenever is_showPrice is true, each row shows placeholder text instead of product data.
 */
package com.pridero.math.index.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.index.bean.getProductXML;
import com.pridero.math.tools.UIUtils;

import java.util.HashMap;
import java.util.List;

/**
 * vip报名界面
 * 
 */

public class VipAdapter extends BaseAdapter {
    /**
     * Must be non-null when the constructor runs, since the constructor calls size on it; when
     * PayTitle is non-null it must be at least as long, because both are read by the same
     * position.
     */
    private List<String> PayID;
    private List<String> PayTitle;
    /**
     * When true, rows keep showing the placeholder even after a product map has been supplied.
     */
    private boolean is_showPrice = false;
    private HashMap<String, getProductXML.ProINFO> nowPayInfo;

    public VipAdapter(List<String> PayID, List<String> PayTitle,
            boolean _isShowPrice) {
        this.PayID = PayID;
        this.PayTitle = PayTitle;
        this.is_showPrice = _isShowPrice;
        Log.i("PayID", PayID.size() + "--->");
        if (nowPayInfo == null) {
            Log.i("nowPayInfo", "null");
        }
    }

    /**
     * Only stores the reference and does not call notifyDataSetChanged, so the caller must refresh
     * the list before rows leave the placeholder state.
     */
    public void setNowPayInfo(HashMap<String, getProductXML.ProINFO> nowPayInfo) {
        this.nowPayInfo = nowPayInfo;
    }

    @Override
    public int getCount() {
        return PayID == null ? 0 : PayID.size();
    }

    @Override
    public Object getItem(int position) {
        return PayID.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.view_vip_paycell, null);
            vh = new ViewHolder();
            vh.btn_pay = (TextView) convertView.findViewById(R.id.btn_pay);
            vh.info = (TextView) convertView.findViewById(R.id.info);
            vh.vip_img = (ImageView) convertView.findViewById(R.id.vip_img);
            vh.all_layout = (LinearLayout) convertView
                    .findViewById(R.id.all_layout);

            vh.oneTitle = (TextView) convertView.findViewById(R.id.oneTitle);
            vh.price = (TextView) convertView.findViewById(R.id.price);

            convertView.setTag(vh);
            // Built only when a view is inflated, since the chain never changes: title 22dp from
            // the top, price 12dp below the title, info 12dp below the price, and the 163x42
            // button 19dp below the info. The -1 passed to addRule is RelativeLayout.TRUE.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    UIUtils.dp2px(163), UIUtils.dp2px(42));
            layoutParams.addRule(RelativeLayout.BELOW, R.id.info);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            layoutParams.topMargin = UIUtils.dp2px(19);
            layoutParams.bottomMargin = UIUtils.dp2px(11);
            vh.btn_pay.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParamsInfo = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsInfo.addRule(RelativeLayout.BELOW, R.id.price);
            layoutParamsInfo.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            layoutParamsInfo.topMargin = UIUtils.dp2px(12);
            vh.info.setLayoutParams(layoutParamsInfo);

            // 创建布局对象，宽，高
            RelativeLayout.LayoutParams layoutParams_title = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // 在父View当中的位置
            layoutParams_title.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            layoutParams_title.topMargin = UIUtils.dp2px(22);
            vh.oneTitle.setLayoutParams(layoutParams_title);

            // 创建布局对象，宽，高
            RelativeLayout.LayoutParams layoutParamsPrice = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // 在父View当中的位置
            layoutParamsPrice.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            layoutParamsPrice.addRule(RelativeLayout.BELOW, R.id.oneTitle);
            layoutParamsPrice.topMargin = UIUtils.dp2px(12);
            vh.price.setLayoutParams(layoutParamsPrice);

        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // New params and colours are set on every bind because a recycled view may still carry the
        // styling of another position.
        LinearLayout.LayoutParams layoutParams_layout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams_layout.gravity = Gravity.CENTER;
        // mutate lets this row's background drawable change colour without affecting other views
        // that share the same resource. The cast requires the background to be a GradientDrawable.
        GradientDrawable mGroupDrawable = (GradientDrawable) vh.all_layout
                .getBackground().mutate();

        // Position 0 is highlighted with a white card, orange text and a 14dp top margin. Every
        // other row gets a translucent dark card, pale yellow text and no top margin. Only
        // position 2 uses the vip1 image.
        if (position == 0) {
            layoutParams_layout.topMargin = UIUtils.dp2px(14);
            layoutParams_layout.bottomMargin = UIUtils.dp2px(27);
            layoutParams_layout.leftMargin = UIUtils.dp2px(17);
            layoutParams_layout.rightMargin = UIUtils.dp2px(17);
            mGroupDrawable.setColor(Color.parseColor("#ffffff"));
            vh.oneTitle.setTextColor(Color.parseColor("#f3a14c"));
            vh.price.setTextColor(Color.parseColor("#f3a14c"));
            vh.info.setTextColor(Color.parseColor("#f3a14c"));

            vh.vip_img.setBackgroundResource(R.drawable.vip);
        } else {
            layoutParams_layout.topMargin = UIUtils.dp2px(0);
            layoutParams_layout.bottomMargin = UIUtils.dp2px(27);
            layoutParams_layout.leftMargin = UIUtils.dp2px(17);
            layoutParams_layout.rightMargin = UIUtils.dp2px(17);
            vh.oneTitle.setTextColor(Color.parseColor("#ffe599"));
            mGroupDrawable.setColor(Color.parseColor("#33000000"));
            vh.price.setTextColor(Color.parseColor("#ffe599"));
            vh.info.setTextColor(Color.parseColor("#ffe599"));

            if (position == 2) {
                vh.vip_img.setBackgroundResource(R.drawable.vip1);
            }else {
                vh.vip_img.setBackgroundResource(R.drawable.vip);
            }

        }

        vh.all_layout.setLayoutParams(layoutParams_layout);
        if (PayTitle != null) {
            vh.btn_pay.setText(PayTitle.get(position));

        }
        if (is_showPrice || nowPayInfo == null) {
            vh.price.setText("0.00");
            vh.info.setText("正在获取课程信息......");
            vh.oneTitle.setText("正在获取课程信息......");
        } else {
            // Logs each map entry and has no effect on the row.
            for (String key : nowPayInfo.keySet()) {
                Log.i("key" + key, "" + String.valueOf(nowPayInfo.get(key)));
                Log.i("", "" + nowPayInfo.toString());
            }
            vh.oneTitle.setText(nowPayInfo.get(PayID.get(position)).pname);
            // An entry with an empty pinfo hides the info view. The VISIBLE branch is needed
            // because a recycled view may still be hidden from an earlier row.
            if (nowPayInfo.get(PayID.get(position)).pinfo.isEmpty())
                vh.info.setVisibility(View.GONE);
            else {
                vh.info.setVisibility(View.VISIBLE);
                vh.info.setText(nowPayInfo.get(PayID.get(position)).pinfo);
            }
            vh.price.setText("￥" + nowPayInfo.get(PayID.get(position)).pjiage);
        }

        return convertView;
    }

    /**
     * Holds child views found once at inflation, so rebinding a recycled row skips the
     * findViewById calls.
     */
    public class ViewHolder {
        private TextView btn_pay;
        private TextView info;
        private LinearLayout all_layout;
        private ImageView vip_img;
        private TextView oneTitle;
        private TextView price;
    }
}
