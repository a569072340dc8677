/*
 * An overlay that fetches one unit's data and reports the outcome through ProgressViewCallback.
 * When both ids are given, the constructor inflates the layout, wires the cancel button and calls
 * downloadData. Offline, downloadData checks for a local copy and calls finish(4) or failure(5)
 * right away. Online, with a writable SD card, it shows a Glide loading image and starts
 * HttpRequestCenter.downloadUnit with handlers. The handler passes codes 4, 5 and 6 on to the
 * callback and makes the view visible on 7. Both dialogs report finish(6) when their button is
 * pressed.
 */
package com.pridero.math.index.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.pridero.math.R;
import com.pridero.math.tools.FileUtils;
import com.pridero.math.tools.HttpRequestCenter;
import com.pridero.math.tools.HttpRequestTool;
import com.pridero.math.tools.SingleInstance;
import com.pridero.math.tools.UIUtils;
import com.pridero.math.tools.canshu;

public class ProgressView extends RelativeLayout{
    private ImageView load_proim;
    private Button cancelBtn;
    public RelativeLayout download_content;
    private String taoid,unitId;
    private ProgressViewCallback callback;
    public interface ProgressViewCallback{
        public void cancel();
        public void finish(int code);
        public void failure(int code);
    }


    public Context mContext;
    public ProgressView(Context context,String taoid,String unitid,ProgressViewCallback callback) {
        this(context,null,taoid,unitid,callback);
        // This runs after the delegated constructor has already called downloadData, so an offline
        // result can reach the callback before the view is hidden. The view then stays hidden
        // until message 7.
        this.setVisibility(INVISIBLE);

    }

    /**
     * Only stores the ids. No download is started here; downloadData is called only from the
     * constructor.
     */
    public void setId(String taoid,String unitid){
        this.taoid = taoid;
        this.unitId = unitid;
    }
    public ProgressView(Context context, AttributeSet attrs,String taoid,String unitid,ProgressViewCallback callback) {
        super(context, attrs);
        this.callback = callback;
        this.taoid = taoid;
        this.unitId = unitid;
        mContext=context;
        //导入布局文件
        View contentView=UIUtils.getXMLView(R.layout.view_class_progress);
        //添加到当前布局
        addView(contentView,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        //初始化控件
        download_content= (RelativeLayout)contentView.findViewById(R.id.progress_contet);
        cancelBtn= (Button) contentView.findViewById(R.id.btn_cancel);
        load_proim= (ImageView) findViewById(R.id.load_proim);
        //返回菜单
        cancelBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ProgressView.this.callback!=null){
                    ProgressView.this.callback.cancel();
                }
            }
        });

        // A download is attempted only when both ids are non-null.
        if(this.taoid!=null&&unitId!=null) {
            downloadData(taoid, unitId);
        }
    }

    private void downloadData(String taoid, String unidId) {
        boolean isNet = HttpRequestTool.isNetworkAvailable();
        if(!isNet){
            // The path is built from the fields, which equal the parameters when this is called
            // from the constructor. For example, taoid "t1" and unit "u2" give "/t1/abb/u2/u2".
            String path = "/" + this.taoid + "/abb/" + unitId + "/" + unitId;

            boolean isExist = FileUtils.existfile(path);
            if(isExist){
                if (callback!=null) {
                    callback.finish(4);
                }
            }else{
                if (callback!=null) {
                    callback.failure(5);
                }
            }
            return;
        }
        // If GetWriteSdCard's result matches the empty literal, neither the loading view nor any
        // callback is triggered.
        if (canshu.GetWriteSdCard(
                SingleInstance.getInstance().getSdCardsList(), 10)!="") {
            download_content.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.drawable.loading).into(load_proim);
            HttpRequestCenter.downloadUnit(unidId,taoid,handlers);
        }


    }

    private Handler handlers=new Handler(){
        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                case 7:
                    if(getVisibility() != VISIBLE) {
                        setVisibility(View.VISIBLE);
                    }

                    break;
                case 4:
                    if (callback!=null) {
                        callback.finish(4);
                    }
                    break;
                case 5:
                    if (callback!=null) {
                        callback.failure(5);
                    }
                    break;
                case 6:
                    if (callback!=null) {
                        callback.finish(6);
                    }
                    break;
                default:
                    break;
                }
            }
        };
    };

    public void setCallback(ProgressViewCallback callback) {
        this.callback = callback;
    }

    /**
     * The dialog is not cancelable, so its button is the only way out, and pressing it reports
     * finish(6).
     */
    public void ShowDlg_DiskERR(){
        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();

        alertDialog.setTitle("空间不足");
        alertDialog.setMessage("您的设备存储空间不足，部分课程无法使用，请清理您的设备，留出100M以上的可用存储空间！");
        alertDialog.setButton("好的", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        if(ProgressView.this.callback != null){
                            ProgressView.this.callback.finish(6);
                        }

                    }
                });

        alertDialog.setCancelable(false);
        alertDialog.show();

    }

    /**
     * This follows the same pattern as the disk dialog: it cannot be cancelled, and its button
     * reports finish(6).
     */
    public void ShowNetErrDlg() {
        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.setTitle("网络故障");
        alertDialog.setMessage("无法连接到网络课程！");
        // 设置对话框按钮
        alertDialog.setButton("返回", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if(ProgressView.this.callback != null){
                    ProgressView.this.callback.finish(6);
                }

            }
        });

        alertDialog.setCancelable(false);
        alertDialog.show();
    }
}
