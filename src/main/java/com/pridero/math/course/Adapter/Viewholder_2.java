/*
 * Holds the same label and image area as Viewholder for view type 1; MyAdapter.onBindViewHolder
 * reads both holder kinds through identical fields.
 */
package com.pridero.math.course.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;

class Viewholder_2 extends RecyclerView.ViewHolder {
    TextView tv;
    RelativeLayout rl;

    public Viewholder_2(View itemView) {
        super(itemView);
        tv = (TextView) itemView.findViewById(R.id.index1);
        rl = (RelativeLayout) itemView.findViewById(R.id.index);
    }
}
