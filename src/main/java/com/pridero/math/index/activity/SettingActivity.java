/*
 * Settings screen that shows the stored phone number, lets the user log out, lists downloaded
 * courses with their size on disk so each can be cleared, and starts restoring purchases. initView
 * wires the buttons and calls reloadList. reloadList builds rows on a worker thread through
 * getData and getDirSize, then installs a new MyAdapter on the UI thread. getDirSize and
 * delDirAllFile walk the same storage roots, the even entries of SdCardsList, under
 * canshu.Path_Main. Restore needs a userID: without one, tipAlert opens login with request 15, and
 * a successful login result reruns initView and then ReStore, which opens huifu_pay with request
 * 17.
 */
package com.pridero.math.index.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.baseActivity.BaseActivity;
import com.pridero.math.global.ProjectInfo;
import com.pridero.math.index.bean.GlobalStyleBean;
import com.pridero.math.index.pay.huifu_pay;
import com.pridero.math.tools.FileUtils;
import com.pridero.math.tools.HttpRequestCenter;
import com.pridero.math.tools.SingleInstance;
import com.pridero.math.tools.UIUtils;
import com.pridero.math.tools.canshu;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class SettingActivity extends BaseActivity {
    private Button unloginBtn,delAllCourse,restoreBtn,ad_btn;
    private ListView keList;
    private MyAdapter mAdapter;
    /**
     * Rows shown by the list. Each map holds ItemTitle (course name), ItemText (formatted size)
     * and ItemID (course directory name). reloadList replaces the whole list on the UI thread, and
     * a row's clear button edits it in place.
     */
    private ArrayList<HashMap<String, Object>> DirData;
    private TextView username;
    /**
     * An empty string means no user, and restoreBtn uses it to choose between tipAlert and
     * ReStore. It is read from ProjectInfo in onCreate and again after a login result.
     */
    String userID="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        username = (TextView) findViewById(R.id.username);
        unloginBtn = (Button) findViewById(R.id.exit_btn);
        delAllCourse = (Button) findViewById(R.id.btn2);
        restoreBtn = (Button) findViewById(R.id.btn_restore);
        ad_btn = (Button) findViewById(R.id.btn_ad);
        userID = ProjectInfo.getUserId();
        // Must run after the view lookups above, because initView reads and sets listeners on
        // these fields.
        initView();
    }

    /**
     * Shows the stored phone number with the logout button, or the not-logged-in label with logout
     * hidden. It then sets the button listeners and starts a list load. It is called again after a
     * login result, which re-sets the listeners and reloads the list.
     */
    private  void initView(){
        String userName = FileUtils.getStringFromFile("phonenum");
        // Any non-empty stored phone number counts as logged in.
        if(userName.length()>0){
            username.setText(userName);
            unloginBtn.setVisibility(View.VISIBLE);
        } else {
            username.setText("未登录");
            unloginBtn.setVisibility(View.GONE);
        }
        delAllCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty name the path ends at Path_Main + "/", so the whole main course
                // directory on each storage root is removed. This runs on the UI thread, before
                // reloadList rescans so the cleared sizes drop out of the list.
                delDirAllFile("");
                reloadList();
                AlertDialog alertDialog = new AlertDialog.Builder(SettingActivity.this).create();
                alertDialog.setTitle("修复课程");
                alertDialog.setMessage("课程已经修复完毕，您需要完全退出这个APP,然后重新启动才能生效！");
                alertDialog.setButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.setCancelable(false);
                alertDialog.show();
            }
        });
        unloginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The UI switches to the logged-out state first. Deleting the phonenum file makes
                // later initView calls show the logged-out state as well.
                username.setText("未登录");
                unloginBtn.setVisibility(View.GONE);
                Handler handler = new Handler();
                HttpRequestCenter.postChengji(handler);
                FileUtils.deleteFile("/" + "phonenum");
                FileUtils.deleteFile("/" + "userid");
                FileUtils.deleteFile("/" + "headerim");
                FileUtils.deleteFile("/" + "tmp.f");
            }
        });
        restoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty userID means no login is known, so the user is asked to log in before
                // restore can start.
                if (userID.equals("")) {
                    tipAlert();
                } else {
                    ReStore();
                }
            }
        });
        reloadList();
    }

    /**
     * Clears the current rows at once so the old list disappears while storage is rescanned.
     * DirData is null only before the first load, when there is no adapter yet to notify. The scan
     * runs on a worker thread because getData walks course folders on disk.
     */
    private void reloadList() {
        if (DirData != null) {
            DirData.clear();
            mAdapter.notifyDataSetChanged();
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                final ArrayList<HashMap<String, Object>> data = getData();
                UIUtils.runOnUIThread(new Runnable() {

                    @Override
                    public void run() {
                        DirData = data;
                        // The ListView lookup and adapter creation happen on each reload, so each
                        // reload replaces the adapter instead of notifying the old one.
                        keList = (ListView) findViewById(R.id.list1);
                        mAdapter = new MyAdapter(SettingActivity.this);
                        keList.setAdapter(mAdapter);
                        keList.refreshDrawableState();
                    }
                });
            }
        }
        .start();
    }

    /**
     * Holds the three child views of one vlist row. It is stored as the row's tag so a recycled
     * row skips the findViewById calls.
     */
    public final class ViewHolder {
        public TextView title;
        public TextView text;
        public Button bt;
    }

    /**
     * Reads DirData directly on each call, so it must only be used on the UI thread. getItem and
     * getItemId return fixed values, so position is the only identity a row has.
     */
    private class MyAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public MyAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return DirData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            Log.v("MyListViewBase", "getView " + position + " " + convertView);
            // A null convertView means no recycled row is available: inflate one and cache its
            // children. Otherwise reuse the cached holder.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.vlist, null);
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.text = (TextView) convertView.findViewById(R.id.info);
                holder.bt = (Button) convertView.findViewById(R.id.btn_clear);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.title.setText(DirData.get(position).get("ItemTitle").toString());
            holder.text.setText(DirData.get(position).get("ItemText").toString());
            // The listener is set again on each bind because a recycled view now shows a different
            // position.
            holder.bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The map is taken before the row is removed, so the worker thread deletes the
                    // right course directory even after positions shift.
                    final HashMap<String, Object> map = DirData.get(position);
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            delDirAllFile(map.get("ItemID").toString());
                        }
                    };
                    thread.start();
                    // The row leaves the list at once, without waiting for the deletion. For
                    // example, clearing row 1 of 3 leaves the old row 2 at position 1.
                    DirData.remove(position);
                    mAdapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

    }

    /**
     * Adds one row for each course, in either the detailbean_sc or detailbean_xc list of every
     * class, whose directories hold more than zero bytes across all roots. Courses with nothing on
     * disk are left out. Any exception stops the scan and returns the rows collected so far.
     */
    private ArrayList<HashMap<String, Object>> getData() {
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
        GlobalStyleBean bean = new GlobalStyleBean();
        try {
            for (int i = 0; i < bean.coursebean.size(); i++) {
                GlobalStyleBean.ClassBean classBean = bean.coursebean.get(i);
                for (int j = 0; j < classBean.detailbean_sc.size(); j++) {
                    GlobalStyleBean.DetailCourseBean coursebena = classBean.detailbean_sc.get(j);
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    String tmpID = coursebena.cid;
                    long tmpSize = getDirSize(tmpID);
                    if (tmpSize > 0) {
                        map.put("ItemTitle", coursebena.name);
                        // Bytes become mebibytes, shown with two decimals. For example, 5,767,168
                        // / 1024 / 1024 = 5.5, shown as "5.50 M".
                        float tmpf = (float) tmpSize / 1024 / 1024;
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        map.put("ItemText", decimalFormat.format(tmpf) + " M");
                        map.put("ItemID", tmpID);
                        listItem.add(map);
                    }
                }

                for (int j = 0; j < classBean.detailbean_xc.size(); j++) {
                    GlobalStyleBean.DetailCourseBean coursebena = classBean.detailbean_xc.get(j);
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    String tmpID = coursebena.cid;
                    long tmpSize = getDirSize(tmpID);
                    if (tmpSize > 0) {
                        map.put("ItemTitle", coursebena.name);
                        float tmpf = (float) tmpSize / 1024 / 1024;
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        map.put("ItemText", decimalFormat.format(tmpf) + " M");
                        map.put("ItemID", tmpID);
                        listItem.add(map);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return listItem;
    }

    /**
     * SdCardsList is read in pairs, and only even entries are used as roots: a list of 4 entries
     * gives roots at indices 0 and 2. The course directory's size is summed over every root where
     * it exists, and a missing directory adds 0.
     */
    private long getDirSize(String dirStr) {
        long sizeUser = 0;
        int size = SingleInstance.getInstance().SdCardsList.size()/2;
        for (int i=0;i<size;i++) {
            String tmpStr = SingleInstance.getInstance().SdCardsList.get(i*2) + canshu.Path_Main + "/" + dirStr;
            File f = new File(tmpStr);
            if (f.isDirectory()) {
                sizeUser += canshu.getFolderSize(f);
            }
        }
        return sizeUser;
    }

    /**
     * For each root, this removes the course directory, then the Osstemp entry named after the
     * course, then numbered parts from dirStr_0 to dirStr_99. Parts numbered 100 or above are not
     * touched.
     */
    private void delDirAllFile(String dirStr) {
        int size = SingleInstance.getInstance().SdCardsList.size()/2;
        for (int i=0;i<size;i++) {
            String tmpStr = SingleInstance.getInstance().SdCardsList.get(i*2) + canshu.Path_Main + "/" + dirStr;
            File f = new File(tmpStr);
            if (f.isDirectory()) {
                canshu.deleteFolderFile(tmpStr, true);
            }

            File file = new File(SingleInstance.getInstance().SdCardsList.get(i*2) +canshu.Path_Main+"/Osstemp/"+ dirStr);
            if (file.exists()){
                file.delete();
            }
            for (int j=0;j<100;j++){
                File files = new File(SingleInstance.getInstance().SdCardsList.get(i*2) +canshu.Path_Main + "/Osstemp/"+dirStr+"_"+j);
                if (files.exists()){
                    files.delete();
                }
            }
        }
    }

    /**
     * Back is routed to GoBack, which sets an OK result before finishing. The method returns false
     * for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GoBack();
        }
        return false;
    }

    private void GoBack() {
        Intent it = new Intent();
        it.setClass(SettingActivity.this, MainActivity.class);
        SettingActivity.this.setResult(RESULT_OK, it);
        SettingActivity.this.finish();
    }

    /**
     * Request 15 is the login opened by tipAlert. A loginST of 1 refreshes userID, rebuilds the
     * screen and goes straight on to the restore screen. Request 17 is the restore screen opened
     * by ReStore.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 15) {
            if (resultCode == RESULT_OK) {
                int LoginST = data.getIntExtra("loginST", -1);
                if (LoginST == 1) {
                    userID = ProjectInfo.getUserId();
                    initView();
                    ReStore();
                }
            }
        }else if (requestCode == 17) {
            if (resultCode == RESULT_OK) {
                int HuifuST = data.getIntExtra("HuifuST",-1);
            }
        }
    }
    /**
     * Opens the restore screen with the current userID, using request code 17 so its result comes
     * back to onActivityResult.
     */
    private void ReStore() {
        Intent intent = new Intent();
        intent.setClass(SettingActivity.this, huifu_pay.class);
        intent.putExtra("uid", userID);
        startActivityForResult(intent, 17);
        SettingActivity.this.overridePendingTransition(R.anim.infromright, R.anim.outtoleft);
    }
    /**
     * Shows a dialog that cannot be dismissed by tapping outside or pressing back. Its login
     * button opens LoginActivity for request 15, with an empty outTradeNo and a urltype of "1".
     * Its cancel button only closes the dialog.
     */
    private void tipAlert() {
        AlertDialog alertDialog = new AlertDialog.Builder(SettingActivity.this).create();
        alertDialog.setTitle("未登录");
        alertDialog.setMessage("首先登录，才能恢复已购买的课程！");
        alertDialog.setButton("登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, LoginActivity.class);
                intent.putExtra("outTradeNo", "");
                intent.putExtra("urltype", "1");
                SettingActivity.this.startActivityForResult(intent, 15);
                SettingActivity.this.overridePendingTransition(R.anim.infromright, R.anim.outtoleft);
            }
        });
        alertDialog.setButton2("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

}
