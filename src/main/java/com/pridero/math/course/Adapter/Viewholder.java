/*
 * Caches the label and image area that MyAdapter.onCreateViewHolder builds for view type 0, found
 * by the ids R.id.index1 and R.id.index it assigns.
 */
package com.pridero.math.course.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;

class Viewholder extends RecyclerView.ViewHolder {
    TextView tv;
    RelativeLayout rl;

    public Viewholder(View itemView) {
        super(itemView);
        tv = (TextView) itemView.findViewById(R.id.index1);
        rl = (RelativeLayout) itemView.findViewById(R.id.index);
    }
}
