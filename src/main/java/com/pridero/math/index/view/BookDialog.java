/*
 * Shows a dialog pinned near the top of the screen that lays out the textbooks of one class as a
 * grid of cover images, three per row, and reports which one is chosen. setBean and setClassId
 * must be called before the dialog is first shown, because onCreate builds the grid from
 * bean.coursebean at the index parsed from classId. Tapping a cover makes it the current selection
 * and stores its cid, and the first cover is selected while the grid is built. Tapping the
 * complete button passes that cid to the listener given to setNoOnclickListener, which must be set
 * before that tap.
 */
package com.pridero.math.index.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.index.bean.GlobalStyleBean;
import com.pridero.math.tools.FileUtils;

/**
 * 点击书本弹出的dialog
 *
 */
public class BookDialog  extends Dialog {
    private Context mContext;
    public BookDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
    }
    private ImageView selTextView;
    public LinearLayout content;
    public GlobalStyleBean bean;
    /**
     * Holds the cid of the selected cover; with an empty book list it stays empty, so completion
     * reports false.
     */
    private String selectId = "";
    private String classId = "";
    private OnclickListener OnclickListener;
    private TextView bookTitle, complete;
    public RelativeLayout ll_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_classselect);
        complete = findViewById(R.id.class_next);
        ll_dialog = findViewById(R.id.ll_dialog);
        content = findViewById(R.id.class_dialog_content);
        bookTitle = findViewById(R.id.classtext);
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.TOP);
        // With TOP gravity, y is an offset from the top edge, so the dialog sits 150 pixels below
        // it.
        lp.y = 150; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
    }

    private void initEvent() {
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports true with the cid once any cover is selected; the listener is called
                // without a null check.
                if(selectId != ""){
                    OnclickListener.onNoClick(true, selectId);
                }else {
                    OnclickListener.onNoClick(false, "");
                }
            }
        });
    }

    private void initView(){
        //设置标题
        bookTitle.setText("选择你的教材！");
        complete.setText("完成");
        LinearLayout linearLayout = null;
        // parseInt throws NumberFormatException while classId still holds its empty default, so
        // setClassId must come first; the result indexes bean.coursebean.
        int classIndex = Integer.parseInt(classId);
        GlobalStyleBean.ClassBean classBean = bean.coursebean.get(classIndex);
        //获取教材，每行三本
        for (int i=0; i<classBean.detailbean_sc.size(); i++){
            GlobalStyleBean.DetailCourseBean detailCourseBean = classBean.detailbean_sc.get(i);
            // Every third book starts a new horizontal row, so five books give rows holding
            // indices 0-2 and 3-4; linearLayout stays the row that the following cells join.
            if (i % 3 == 0){
                ViewGroup.LayoutParams paramsthree = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(paramsthree);
                content.addView(linearLayout);
            }
            LinearLayout layout = new LinearLayout(getContext());
            // Each cover cell is 93 by 126 dp, and cells in the second and third column get a 14
            // dp gap on their left.
            LinearLayout.LayoutParams paras = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 93.0f), DisplayUtil.dip2px(mContext, 126.0f));
            if (i % 3 != 0){
                paras.leftMargin = DisplayUtil.dip2px(mContext, 14f);
            }
            layout.setLayoutParams(paras);
            linearLayout.addView(layout);

            ImageView imageView = new ImageView(getContext());
            imageView.setTag(detailCourseBean.cid);
            // The view id is the book's index in detailbean_sc, which the click handler uses to
            // find it; the tag carries the cid that becomes selectId.
            imageView.setId(i);
            layout.addView(imageView);
            imageView.setImageBitmap(small(FileUtils.getImageFromAssert(detailCourseBean.icon)));
            LinearLayout.LayoutParams paras2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            paras2.gravity = Gravity.LEFT;
            imageView.setLayoutParams(paras2);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Redraws the previously selected cover from its own icon at half size, then
                    // makes the tapped view the selection.
                    int j = v.getId();
                    GlobalStyleBean.DetailCourseBean bean = classBean.detailbean_sc.get(j);
                    int k = selTextView.getId();
                    GlobalStyleBean.DetailCourseBean beanss = classBean.detailbean_sc.get(k);
                    selTextView.setImageBitmap(small(FileUtils.getImageFromAssert(beanss.icon)));
                    selTextView = (ImageView) v;
                    selectId = (String) v.getTag();
                }
            });
            // Seeding selTextView with the first cover before callOnClick gives the handler a
            // previous view to read, and leaves book 0 selected with its cid in selectId.
            if(i == 0){
                selTextView = imageView;
                imageView.callOnClick();
            }
        }
    }


    /**
     * 图片按比例缩小的方法
     */
    protected Bitmap small(Bitmap bitmap) {
        // Halves both width and height, so a 200x300 bitmap becomes 100x150; if createBitmap
        // throws, for example on a null bitmap, the exception is caught and null is returned.
        Matrix matrix = new Matrix();
        matrix.postScale(0.5f,0.5f); //长和宽放大缩小的比例
        Bitmap resizeBmp = null;
        try {
            resizeBmp = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
        } catch (Exception e) {
        }
        return resizeBmp;
    }
    public void setBean(GlobalStyleBean bean) {
        this.bean = bean;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setNoOnclickListener(OnclickListener listener) {
        this.OnclickListener = listener;
    }
    public interface OnclickListener{
        void onNoClick(boolean isSel, String str);
    }
}
