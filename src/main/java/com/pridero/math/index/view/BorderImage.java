/*
 * Wraps an asset image in a bordered frame with a check badge in the top-right corner that is
 * visible only while selected. The children are built once, on the first measure, and sized from
 * the measured bounds. setSel and setImageName called before that only store their values, which
 * createView then applies.
 */
package com.pridero.math.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.tools.FileUtils;

public class BorderImage extends RelativeLayout {
    RectBorderImage rectImage;
    ImageView sel_image;
    int viewCreated = 0;
    String imageName;
    Context mContext;
    int border = 15;
    int radius = 18;
    boolean isSel = false;
    public BorderImage(Context context){
        this(context,null);
    }
    public BorderImage(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The children need the measured size, so they are built on the first measure pass only,
        // and later passes reuse them.
        if(viewCreated == 0) {
            createView();
            viewCreated = 1;
        }
    }

    public void setSel(boolean sel){
        isSel = sel;
        if(rectImage != null && sel_image != null) {
            if (sel) {
                // The selected state passes a border of 15 and shows the badge; the unselected
                // state passes 0 and removes the badge from layout.
                rectImage.setBorder(border);
                sel_image.setVisibility(VISIBLE);
            } else {
                rectImage.setBorder(0);
                sel_image.setVisibility(GONE);
            }
        }
    }

    public void setImageName(String imageName){
        this.imageName = imageName;
        if(rectImage != null) {
            rectImage.setImageBitmap(FileUtils.getImageFromAssert(imageName));
        }
    }

    private void createView(){
        rectImage = new RectBorderImage(mContext);
        rectImage.setImageBitmap(FileUtils.getImageFromAssert(imageName));
        LayoutParams pa = new LayoutParams(0,0);
        // The image is inset by half the badge size on the right and top so the badge overlaps its
        // corner; if dip2px gives 36 for radius, a 200 px square holds a 182 px image placed 18 px
        // below the top.
        pa.width = getMeasuredWidth() - DisplayUtil.dip2px(mContext, radius)/2;
        pa.height = getMeasuredHeight() - DisplayUtil.dip2px(mContext,radius)/2;
        pa.topMargin = DisplayUtil.dip2px(mContext,radius)/2;
        rectImage.setLayoutParams(pa);
        addView(rectImage);

        sel_image = new ImageView(mContext);

        LayoutParams pa1 = new LayoutParams(DisplayUtil.dip2px(mContext,radius),DisplayUtil.dip2px(mContext,radius));
        pa1.addRule(ALIGN_PARENT_RIGHT);
        sel_image.setImageBitmap(FileUtils.getImageFromAssert("jc_chose.png"));
        sel_image.setLayoutParams(pa1);
        addView(sel_image);
        // Applies a selection or image name set before the children existed.
        if(!isSel) {
            rectImage.setBorder(0);
            sel_image.setVisibility(GONE);
        } else {
            rectImage.setBorder(border);
        }
    }
}
