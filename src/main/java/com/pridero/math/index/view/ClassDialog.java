/*
 * Shows a dialog pinned near the top of the screen that lists the classes of bean.coursebean as a
 * grid of image buttons, three per row, and reports which one is chosen. setBean must be called
 * before the dialog is first shown, because onCreate builds the grid from it. Tapping a button
 * stores its index as a string in btnId, and the first button is selected while the grid is built.
 * The complete button passes that string to the listener given to setNoOnclickListener, which must
 * be set beforehand.
 */
package com.pridero.math.index.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

/**
 * 点击学段弹出的dialog
 *
 */
public class ClassDialog extends Dialog {
    private Context mContext;
    public ClassDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public ClassDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    private ImageView selTextView;
    public LinearLayout content;
    public GlobalStyleBean bean;
    /**
     * Index of the selected class in coursebean, kept as a decimal string, so the third class
     * gives "2"; it stays empty only when the list is empty.
     */
    private String btnId = "";
    private OnclickListener OnclickListener;
    private TextView selectClass;
    public RelativeLayout ll_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_classselect);
        selectClass = findViewById(R.id.class_next);
        ll_dialog = findViewById(R.id.ll_dialog);
        content = findViewById(R.id.class_dialog_content);
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.TOP);
        // Under TOP gravity this is an offset from the top edge.
        lp.y = 150; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
    }
    public void setBean(GlobalStyleBean bean) {
        this.bean = bean;
    }

    private void initEvent() {
        selectClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any selection reports true with the index string; otherwise it reports false
                // with an empty string.
                if(btnId != ""){
                    OnclickListener.onNoClick(true, btnId);
                }else {
                    OnclickListener.onNoClick(false, "");
                }
            }
        });
    }

    private void initView(){
        LinearLayout linearLayout = null;
        //获取学段，每行三个
        for (int i=0; i<bean.coursebean.size(); i++){
            GlobalStyleBean.ClassBean classBean = bean.coursebean.get(i);
            // Every third class opens a new row with centred horizontal gravity, and later cells
            // join it through linearLayout.
            if (i % 3 == 0){
                LinearLayout.LayoutParams paramsthree = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayout = new LinearLayout(getContext());

                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(paramsthree);
                linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                content.addView(linearLayout);
            }
            LinearLayout layout = new LinearLayout(getContext());
            // Zero width with weight 1 splits each row into equal shares among the cells it holds.
            LinearLayout.LayoutParams paras = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            paras.weight = 1;
            layout.setLayoutParams(paras);
            linearLayout.addView(layout);

            ImageView textView = new ImageView(getContext());
            // The id is the class index, which the click handler turns into btnId.
            textView.setId(i);
            LinearLayout.LayoutParams paras2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 45.0f));
            // Sets the gravity by column: left for the first, right for the third and centre for
            // the middle one.
            if(i % 3 == 0){
                paras2.gravity = Gravity.LEFT;
            }else if(i % 3 == 2){
                paras2.gravity = Gravity.RIGHT;
            }else {
                paras2.gravity = Gravity.CENTER;
            }
            textView.setLayoutParams(paras2);
            layout.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int j = v.getId();
                    GlobalStyleBean.ClassBean bean = ClassDialog.this.bean.coursebean.get(j);
                    int k = selTextView.getId();
                    GlobalStyleBean.ClassBean bean1 = ClassDialog.this.bean.coursebean.get(k);
                    selTextView = (ImageView) v;
                    btnId = v.getId()+"";
                }
            });
            // Seeding selTextView and clicking the first button leaves class 0 selected, so btnId
            // starts as "0".
            if(i == 0){
                selTextView = textView;
                textView.callOnClick();
            }
        }
    }

    public void setNoOnclickListener(OnclickListener listener) {
        this.OnclickListener = listener;
    }
    public interface OnclickListener{
        void onNoClick(boolean isSel, String str);
    }
}
