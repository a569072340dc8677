/*
 * Builds a two-part picker: a grid of grade buttons taken from GlobalStyleBean.coursebean and,
 * below it, a grid of textbook covers for the chosen grade, three items per row in both. The
 * chosen grade index and book index are stored in SharedPreferences and restored as highlights
 * whenever the grids are built. On confirm with a book chosen, the picker is swapped for a loading
 * panel and a download starts; its result codes 4, 5 or 6 arrive on a Handler and go to
 * PopViewCallback.finish with the book id. The context must be a MainActivity, and setCallback
 * should be called before the buttons are pressed, since cancel calls the callback directly.
 */
package com.pridero.math.index.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.index.activity.MainActivity;
import com.pridero.math.index.bean.GlobalStyleBean;
import com.pridero.math.tools.HttpRequestCenter;
import com.pridero.math.tools.SharePreferenceUtil;
import com.pridero.math.tools.SingleInstance;
import com.pridero.math.tools.UIUtils;
import com.pridero.math.tools.canshu;

public class ClassSeletView extends RelativeLayout {

    /**
     * Kept from the constructor and used for every view, preference and dialog this class creates.
     */
    public Context mContext;
    private TextView confire_btn;
    private TextView cancel_btn;
    private TextView selTextView;
    /**
     * Cid of the highlighted book; empty means no book is chosen, and confirm then cancels instead
     * of downloading.
     */
    private String lessonId="";
    /**
     * Index into bean.coursebean of the chosen grade, also used as the id of its button.
     */
    int SelectedID = 0;
    /**
     * Index of the chosen book within the current grade's detailbean_sc list, matching the
     * BorderImage id set in createBookContent.
     */
    int SelectedVersionID = 0;
    private GlobalStyleBean bean;
    /**
     * Container of the current book grid, replaced each time createBookContent runs so only one
     * grid is ever attached.
     */
    LinearLayout layout=null;
    private RelativeLayout download_content,class_sel_content;
    private LinearLayout class_content;
    private PopViewCallback callback;
    /**
     * The book image now drawn as selected, so the next click can clear it.
     */
    private BorderImage temp_img;
private String classId;
private ImageView loading_im;
    public ClassSeletView(Context context) {
        this(context,null);
    }

    public ClassSeletView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        bean = new GlobalStyleBean();
        // The inflated layout fills this view; every later lookup relies on these ids being
        // present in view_class_seleted.
        View contentView = UIUtils.getXMLView(R.layout.view_class_seleted);
        this.addView(contentView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        download_content= (RelativeLayout) contentView.findViewById(R.id.progress_contet);
        // Looked up through this view rather than contentView, which works because contentView was
        // added as a child on the line above.
        loading_im=(ImageView)findViewById(R.id.loading_im);
        class_sel_content=(RelativeLayout)contentView.findViewById(R.id.class_sel_content);
        class_content= (LinearLayout) contentView.findViewById(R.id.class_content);
        confire_btn= (TextView) contentView.findViewById(R.id.btn_confire);
        cancel_btn= (TextView) contentView.findViewById(R.id.btn_cancel);
        // The progress panel starts hidden and is shown only by downloadData.
        download_content.setVisibility(View.INVISIBLE);
        confire_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The book id is saved under "modId" on every confirm, even when it is empty
                    // and no download follows.
                    SharePreferenceUtil.setString(mContext,"modId",lessonId);
                    if(lessonId.length()>0)
                    {
                        downloadData(lessonId);
                    }else
                    {
                        callback.cancel();
                    }
                }
            }
        });
        cancel_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.cancel();
            }
        });

        // The cast requires the hosting context to be MainActivity; cancel is only usable when its
        // home_content already holds something to return to.
        int childCount=((MainActivity)mContext).home_content.getChildCount();
        if(childCount>0)
        {
            cancel_btn.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
            cancel_btn.setEnabled(true);
        }else
        {
            cancel_btn.setBackgroundResource(R.drawable.border_c6_solid_cdcdcd);
            cancel_btn.setEnabled(false);
        }
        initContentView();
    }
    /**
     * Children are appended to class_content in this order, so the book grid always ends up last;
     * createBookContent keeps it last by removing and re-adding its container at the end.
     */
    private void initContentView(){
        SelectedID= SharePreferenceUtil.getInt(mContext,"SelectedID",0);
       createClassTitle();
        createClassContent();
       createSeperatorLine();
        createBookTitle();
        SelectedID= SharePreferenceUtil.getInt(mContext,"SelectedID",0);
        // The stored grade index is used directly, so it must be within bean.coursebean, or get
        // throws.
        createBookContent(bean.coursebean.get(SelectedID));
    }
    /**
     * Rebuilds the book grid for one grade: each book becomes a column holding a 90x125dp
     * BorderImage and a caption, grouped three to a horizontal row. Only books whose enable is "0"
     * can be selected, by a click or by matching the stored SelectedVersionID.
     */
    private void createBookContent(GlobalStyleBean.ClassBean beans){
        // Drops the previous grid before building a new one, so switching grade does not stack
        // grids.
        if(layout!=null)
        {
            layout.removeAllViews();
            class_content.removeView(layout);
            layout=null;
        }
        layout=new LinearLayout(mContext);
        LinearLayout.LayoutParams pas=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pas.leftMargin= DisplayUtil.dip2px(mContext,18);
            pas.rightMargin= DisplayUtil.dip2px(mContext,18);
        pas.bottomMargin=DisplayUtil.dip2px(mContext,18);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(pas);
        class_content.addView(layout);
        LinearLayout linearLayout=null;
        // Inside this loop the local layout is the column for one book and shadows the grid field.
        for (int i=0;i<beans.detailbean_sc.size();i++)
        {
            final GlobalStyleBean.DetailCourseBean bookbean=beans.detailbean_sc.get(i);
            // A new row starts at indexes 0, 3, 6 and so on; for 7 books this gives rows of 3, 3
            // and 1.
            if(i%3==0)
            {
                linearLayout=new LinearLayout(mContext);
                LinearLayout.LayoutParams paramsthree = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                paramsthree.topMargin= DisplayUtil.dip2px(mContext,15);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(paramsthree);
                layout.addView(linearLayout);
            }
            LinearLayout layout=new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams paras=new LinearLayout.LayoutParams( 0, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Column width is a third of the screen minus 72dp; for example a 1080px screen at
            // density 3 gives (1080 - 216) / 3 = 288px.
            paras.width=(UIUtils.getScreenW()-DisplayUtil.dip2px(mContext,18+18)*2)/3;
             layout.setLayoutParams(paras);
            linearLayout.addView(layout);

            BorderImage im =new BorderImage(mContext);
            // The id stores the book's position, which the click listener saves as
            // SelectedVersionID.
            im.setId(i);
            im.setTag(bookbean.cid);
            im.setImageName(bookbean.icon);
            LinearLayout.LayoutParams paras2=new LinearLayout.LayoutParams( DisplayUtil.dip2px(mContext,90),DisplayUtil.dip2px(mContext,125));
            // Left columns get an 8dp right margin and right columns an 8dp left margin, while the
            // middle column gets both, giving a 16dp gap between neighbours.
            if(i%3==0)
            {
                paras2.gravity= Gravity.LEFT;
                paras2.rightMargin=DisplayUtil.dip2px(mContext,8);
            }else if(i%3==2)
            {
                paras2.gravity= Gravity.RIGHT;
                paras2.leftMargin=DisplayUtil.dip2px(mContext,8);
            }else
            {
                paras2.gravity=Gravity.CENTER_HORIZONTAL;
                paras2.rightMargin=DisplayUtil.dip2px(mContext,8);
                paras2.leftMargin=DisplayUtil.dip2px(mContext,8);
            }
            layout.addView(im,paras2);
            TextView tv_im=new TextView(mContext);
            tv_im.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams pa=new LinearLayout.LayoutParams( DisplayUtil.dip2px(mContext,90),ViewGroup.LayoutParams.WRAP_CONTENT);
            pa.topMargin= DisplayUtil.dip2px(mContext,3);
            if(i%3==0)
            {
                pa.gravity= Gravity.LEFT;
                pa.rightMargin=DisplayUtil.dip2px(mContext,8);
            }else if(i%3==2)
            {
                pa.gravity= Gravity.RIGHT;
                pa.leftMargin=DisplayUtil.dip2px(mContext,8);
            }else
            {
                pa.gravity=Gravity.CENTER_HORIZONTAL;
                pa.rightMargin=DisplayUtil.dip2px(mContext,8);
                pa.leftMargin=DisplayUtil.dip2px(mContext,8);
            }
            tv_im.setTextColor(Color.parseColor("#666666"));
            tv_im.setTextSize(10);
            String title=bookbean.name;
            // Captions are cut just after the first "版", so a name such as "ABC版XYZ" is shown as
            // "ABC版"; names without it are shown whole.
            if(title.contains("版"))
            {
                tv_im.setText(title.substring(0,title.indexOf("版")+1));
            }else
            {
                tv_im.setText(bookbean.name);
            }

            layout.addView(tv_im,pa);
            // Books with any other enable value get no listener and can never become lessonId.
            if(bookbean.enable.equals("0")) {
                im.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is saved before the highlight moves, so reopening the
                        // picker reselects this book index.
                        SharePreferenceUtil.setInt(mContext,"SelectedVersionID",v.getId());
                        if(temp_img!=null)
                        {
                            ((BorderImage)temp_img).setSel(false);
                        }
                        // Captured from the final loop variable, so each listener sets the cid of
                        // its own book.
                        lessonId=bookbean.cid;
                      ((BorderImage)v).setSel(true);
                        temp_img=(BorderImage)v;
                    }
                });
                // The stored position applies to whichever grade is shown, so switching grade can
                // reselect the book at the same index in the new grid and set lessonId again.
                SelectedVersionID=SharePreferenceUtil.getInt(mContext,"SelectedVersionID",0);
                if(i==SelectedVersionID)
                {
                    lessonId=bookbean.cid;
                    // Sets the flag directly instead of calling setSel, since the image is only
                    // being prepared before it is shown.
                    im.isSel=true;
                    temp_img=im;
                }
            }
        }
    }
    /**
     * Adds the heading above the book grid; it must run before createBookContent so the heading
     * sits above the grid.
     */
    private void createBookTitle(){
        TextView book_title=new TextView(mContext);
        LinearLayout.LayoutParams para=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        para.leftMargin=DisplayUtil.dip2px(mContext,18);
        para.topMargin=DisplayUtil.dip2px(mContext,21);
        para.bottomMargin=DisplayUtil.dip2px(mContext,3);
        book_title.setText("选择你的教材");
        book_title.setTextSize(17);
        book_title.setTextColor(Color.parseColor("#545454"));
        book_title.setTypeface(Typeface.DEFAULT_BOLD);
        class_content.addView(book_title,para);
    }
    /**
     * Adds a 1dp grey divider, with 18dp side margins, between the grade buttons and the book
     * heading.
     */
    private void createSeperatorLine(){
        ImageView image_line=new ImageView(mContext);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,1));
        params.leftMargin=DisplayUtil.dip2px(mContext,18);
        params.rightMargin=DisplayUtil.dip2px(mContext,18);
        params.topMargin=DisplayUtil.dip2px(mContext,24);
        image_line.setBackgroundColor(Color.parseColor("#d6d6d6"));
        class_content.addView(image_line,params);
    }
    /**
     * Builds the grade buttons three per row with equal weights; a click rehighlights the button,
     * saves its index and rebuilds the book grid for that grade.
     */
    private void createClassContent(){
        LinearLayout linearLayout=null;
        for (int i=0; i<bean.coursebean.size();i++)
        {
            final GlobalStyleBean.ClassBean classbean=bean.coursebean.get(i);
            if(i%3==0)
            {
                linearLayout=new LinearLayout(mContext);
                LinearLayout.LayoutParams paramsthree = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                paramsthree.leftMargin= DisplayUtil.dip2px(mContext,18);
                paramsthree.topMargin=DisplayUtil.dip2px(mContext,15);
                paramsthree.rightMargin=DisplayUtil.dip2px(mContext,18);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(paramsthree);
                linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                class_content.addView(linearLayout);
            }
            LinearLayout layout=new LinearLayout(mContext);
            LinearLayout.LayoutParams paras=new LinearLayout.LayoutParams( 0,ViewGroup.LayoutParams.WRAP_CONTENT);
            // Weight 1 with zero width shares each row equally, so a short last row keeps the same
            // cell width.
            paras.weight=1;
            layout.setLayoutParams(paras);
            linearLayout.addView(layout);
           TextView textView=new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor("#24b3f9"));
            textView.setBackgroundResource(R.drawable.border_c6_w1_solid_ffffff);
            textView.setTextSize(14);
            // The id is the grade's index, which the click listener uses to fetch the grade from
            // bean.coursebean.
            textView.setId(i);
            textView.setText(classbean.btnTitle);
            LinearLayout.LayoutParams paras2=new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext,36));
            if(i%3==0)
            {
                paras2.gravity= Gravity.LEFT;
                paras2.rightMargin=DisplayUtil.dip2px(mContext,8);
            }else if(i%3==2)
            {
                paras2.gravity= Gravity.RIGHT;
                paras2.leftMargin=DisplayUtil.dip2px(mContext,8);
            }else
            {
                paras2.gravity=Gravity.CENTER;
                paras2.rightMargin=DisplayUtil.dip2px(mContext,8);
                paras2.leftMargin=DisplayUtil.dip2px(mContext,8);
            }
            textView.setLayoutParams(paras2);
            layout.addView(textView);
            textView.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Only the previously highlighted button is reset, so exactly one grade shows
                    // the filled style.
                    if(selTextView!=null) {
                        selTextView.setTextColor(Color.parseColor("#24b3f9"));
                        selTextView.setBackgroundResource(R.drawable.border_c6_w1_solid_ffffff);
                    }
                    int j=v.getId();
                    SelectedID=j;
                    final GlobalStyleBean.ClassBean beans = bean.coursebean.get(j);
                    ((TextView)v).setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
                    ((TextView)v).setTextColor(Color.parseColor("#ffffff"));
                    selTextView=(TextView)v;
                    SharePreferenceUtil.setInt(mContext,"SelectedID",SelectedID);
                    // The book choice is cleared before the new grid is built; the grid may then
                    // set it again from the stored book index.
                    lessonId="";
                    createBookContent(beans);
                }
            });

            // Restores the highlight for the stored grade index when the view is first built.
            if(i==SelectedID)
            {
                textView.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
                textView.setTextColor(Color.parseColor("#ffffff"));
               selTextView=textView;
            }
        }
    }
    /**
     * Adds the grade heading; it must be the first child of class_content so it sits above the
     * grade rows.
     */
    private void createClassTitle(){

        TextView class_title=new TextView(mContext);
        LinearLayout.LayoutParams para=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        para.leftMargin=DisplayUtil.dip2px(mContext,18);
        para.topMargin=DisplayUtil.dip2px(mContext,21);
        para.bottomMargin=DisplayUtil.dip2px(mContext,3);
        class_title.setText("你是几年级？");
        class_title.setTextSize(17);
        class_title.setTextColor(Color.parseColor("#545454"));
        class_title.setTypeface(Typeface.DEFAULT_BOLD);
        class_content.addView(class_title,para);
    }
/**
 * Created without a Looper, so it runs handleMessage on the thread that builds this view, letting
 * the download results touch the views.
 */
private Handler handlers = new Handler(){
    @Override
    public void handleMessage(Message msg) {
        // Drops the message when the thread handling it has been interrupted.
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        // Codes 4, 5 and 6 each hide the progress panel and pass the current lessonId and the same
        // code to callback.finish.
        switch (msg.what) {
            case 4: {
                download_content.setVisibility(View.GONE);
                if (callback != null) {
                    callback.finish(lessonId, 4);
                }
                break;
            }
            case 5: {
              download_content.setVisibility(View.GONE);
                if (callback != null) {
                    callback.finish(lessonId, 5);
                }
                break;
            }
            case 6:
            {
                download_content.setVisibility(View.GONE);
                if (callback != null) {
                    callback.finish(lessonId, 6);
                }
                break;
            }
            // Any other code is ignored and leaves the progress panel visible.
            default:
                break;
        }
    }

};

    /**
     * Runs only when the storage check on the SD card list passes; otherwise confirm does nothing
     * visible and the picker stays up.
     */
    private void downloadData(String lessonid) {
        if (canshu.GetWriteSdCard(SingleInstance.getInstance().getSdCardsList(), 10) != "") {
            class_sel_content.setVisibility(View.GONE);
            download_content.setVisibility(View.VISIBLE);
            // Glide loads the drawable into the loading image while the download runs.
            Glide.with(mContext).load(R.drawable.loading).into(loading_im);
            // The handler is passed along so the download can report its result codes to
            // handleMessage.
            HttpRequestCenter.downloadTaoCan(lessonid,handlers);

        }
    }


    /**
     * Needed before any button is pressed; confirm does nothing without it.
     */
    public void setCallback(PopViewCallback callback) {
        this.callback = callback;
    }

    /**
     * PopWindow页面事件回调接口的定义
     */
    public interface PopViewCallback {
        /**
         * 提交回调
         */
        void finish(String idString,int tag);
        /**
         * 取消回调
         */
        void cancel();
    }
    /**
     * Shows a low-storage dialog that cannot be dismissed except by its button, which reports code
     * 6 with the current lessonId, the same code the handler passes on.
     */
    public void ShowDlg_DiskERR() {
        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.setTitle("空间不足");
        alertDialog.setMessage("您的设备存储空间不足，部分课程无法使用，请清理您的设备，留出100M以上的可用存储空间！");
        alertDialog.setButton("好的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.finish(lessonId, 6);
                }
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * 网络断开
     */
    public void ShowNetErrDlg() {
        // Network-error dialog built like ShowDlg_DiskERR: it cannot be cancelled, and its only
        // button reports code 6 with the current lessonId.
        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.setTitle("网络故障");
        alertDialog.setMessage("无法连接到网络课程！");
        alertDialog.setButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.finish(lessonId, 6);
                }
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
}
