/*
 * Shows a question's text with a speaker icon that animates while the text is read aloud, and
 * builds popup keyboards in code whose key presses become strings handed to a SymbolTextInterface.
 * showPopups, showPopup4, showPopup5 and showPopup8 pick a layout by type. Each popup_N builder
 * creates keys whose view ids double as key codes, and the inner click listeners read those ids,
 * edit textContent (often loaded from and saved to map under selectID) and post a what code to
 * mHandler, which forwards the result. showPopups or Popup_show measures the bubble, places it and
 * aims its triangle at the tapped view through ChangeSanjiao. When TakePicHandler receives what 1
 * or 2 it writes a screenshot or a one-line record from the values given to SendPicData, and both
 * paths end by calling takeINF.take().
 */
package com.pridero.math.course.Fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.baseActivity.BaseAllFragment;
import com.pridero.math.course.Activity.title;
import com.pridero.math.course.Bean.LevelOne;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.InterFace.ChangeBtnStatusInterface;
import com.pridero.math.course.InterFace.ChangeBtnStatusInterface2;
import com.pridero.math.course.InterFace.PopupWindowDismis;
import com.pridero.math.course.InterFace.ShuxieReWriteInterface;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.InterFace.TakeINF;
import com.pridero.math.course.InterFace.VoiceCompleteInterface;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Utiles.VoicePlayer;
import com.pridero.math.tools.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the state that all keyboards of a question page share: the current popup (pw and its
 * views), the text being edited (textContent, map, the fraction parts) and the callbacks that
 * receive results. require must be set before onCreateView runs, because it is shown and spoken
 * there. mSymbolTextInterface and mPopupWindowDismis must be set before the first key press or
 * dismissal, since mHandler and the dismiss listener call them without a null check.
 */
public class BaseFragment extends BaseAllFragment {
    /**
     * Root view inflated in onCreateView. showPopups and the second show in Popup_show use it as
     * the parent for showAtLocation, and hideTheTop and ShowTheTop look up content_ll inside it.
     */
    protected View baseview;
    /**
     * Passed to tvPlay on creation and on every tap of the text or icon, so a later change alters
     * what the next tap reads aloud, while the displayed text is set only once in onCreateView.
     */
    String require;//传入的题干
    TextView tv_content;//题干--语音文字
    ImageView iv_content;//题干--语音图标
    /**
     * Screen size in pixels, read from DisplayMetrics in onCreateView. Pic measures the decor view
     * to width - 2 by height - 10 from these values, so they must be filled before a screenshot is
     * taken.
     */
    int width;
    int height;//屏幕宽高

    /**
     * Set to the activity in onCreateView and cleared in onDestroyView. Every popup builder
     * creates views with it and passes it to DisplayUtil, so a keyboard can only be built between
     * those two calls.
     */
    Context mContext;
    /**
     * One VoicePlayer per created view; tvPlay and ivPlay start playback on it and onStop ends it.
     */
    VoicePlayer vp;


    /**
     * Values for the umode argument of the showPopup family. Only POPUP_UP is compared, so any
     * other string, not just POPUP_DOWN, puts the triangle under the bubble.
     */
    public String POPUP_UP = "UP", POPUP_DOWN = "DOWN";


    /**
     * The RelativeLayout from the base layout. BaseLocation tracks its screen position, Popup_show
     * uses it as the parent for the first showAtLocation, popup_8 adds its invisible measuring
     * TextView to it, and onDestroyView empties it.
     */
    RelativeLayout ll_content;
    /**
     * Weak reference handed to VoicePlayer.play, so the player receives the activity without this
     * field keeping it reachable.
     */
    WeakReference<Activity> activity;
    /**
     * Root of the most recently inflated bubble; Popup_show listens to its layout passes to learn
     * where the window actually landed.
     */
    View popupview;
    /**
     * Triangle holders above (JPsanjiao) and below (JPsanjiao2) the key area JPcontent. showPopup
     * fills only one of the two holders, and ChangeSanjiao moves both horizontally.
     */
    LinearLayout JPsanjiao, JPsanjiao2, JPcontent;//键盘、三角
    /**
     * The PopupWindow built by the latest showPopup or showPopup_intput call; key handlers and
     * mHandler dismiss whichever window this field refers to at the moment they run.
     */
    PopupWindow pw;

    /**
     * Callback run at the end of both Pic and saveText, whether or not the file write succeeded.
     * It is not null-checked, so setTakePicInf must come first.
     */
    TakeINF takeINF;
    Runnable Takepic = new Runnable() {
        @Override
        public void run() {
        }
    };

    String PicName = "";//图片名
    /**
     * Together with lessonid and Pic, names the screenshot path lessonid/uid/Pic.png and forms the
     * uid_Pic field of the text record; all three come from SendPicData.
     */
    String uid;
    int Pic;//题号
    String lessonid;
    /**
     * Supplies the kType, CompType and DetailType fields of the record that saveText appends. A
     * null value sends saveText into its catch block, so the line is skipped while takeINF.take()
     * is still called.
     */
    LevelOne mLevelOne;

    /**
     * What codes for mHandler. PLAYER_STATUS advances the speaker icon; the other five send
     * textContent, "fraction", the fraction pair, "delete" or "SHOWX" to mSymbolTextInterface.
     */
    final int PLAYER_STATUS = 0;//题干声音播放状态
    final int SYMBOLINPUT = 1;//点击按钮输入符号
    final int SHOWFraction = 2;//显示分数
    final int SHOWFenshu = 3;//点击分数的符号
    final int Shanchu = 4;//点击删除
    final int SHOWX = 5;//显示X
    /**
     * Speaker frames cycled by count % 3 while speech plays. imgs[2] is also the frame left in
     * place when playback reports completion with type 1.
     */
    int[] imgs = new int[]{R.drawable.play_1,
            R.drawable.play_2,
            R.drawable.play_3};
    String TAG = "BaseFragment";

    boolean firstChangeBtnStatus = true;
    /**
     * Bitmap cache for GetBitMap. Each entry is a two-key map: key 0 holds the full file path and
     * key 1 the decoded Bitmap. The list is searched linearly and no code here removes entries, so
     * it grows with every distinct path.
     */
    List<Map<Integer, Object>> lst = new ArrayList<Map<Integer, Object>>();

    /**
     * Screen x and y of ll_content, rewritten on every global layout pass of baseview.
     */
    int[] BaseLocation;

    boolean isSubmit = true;
    /**
     * Maximum number of digits TvClick accepts per input box; TvClick_normal allows this many
     * after its "normal_" prefix. With 2, pressing 4, 2, 7 gives "42", and the 7 is dropped with
     * no message sent.
     */
    int NumCount = 2;//计算类输入框可输入的字符长度

    /**
     * showPopups tag "8" splits this value into the options, so "3,12,100" yields three buttons.
     * It must be non-null before that tag is used.
     */
    String boardValue;//选择框内容，以逗号分隔
    /**
     * Read only by Popup_show: "1" places the bubble under the tapped view, and any other value
     * places it above, using the measured popheight.
     */
    String boardDierction = "1";//气泡方向，"1"时显示在控件下方
    /**
     * Key into map for the input box being edited. Every handler that uses map reads and writes
     * the entry under this key, so it must be set before the keyboard for a box opens.
     */
    int selectID;//选中的输入框

    /**
     * Written only by showPopup5 and showPopup8, not by showPopup or showPopups, so after a
     * showPopups call they keep the values from the last showPopup5 or showPopup8. Pupop5Click
     * reads them to decide whether delete sends Shanchu.
     */
    int type, symbolNum;//类型、符号（单选，多选）

    /**
     * popwidth is half the measured bubble width and is used to center the window on the tapped
     * view; popheight is the full height and is used when Popup_show places the bubble above the
     * view.
     */
    int popwidth;//气泡宽，一半
    int popheight;

    //各输入框已输入的内容
    Map<Integer, String> map = new HashMap<>();

    /**
     * Inflates the base layout, records this fragment as the activity's latestFragment, reads the
     * screen size, shows require and starts reading it aloud at once. The cast to title throws
     * ClassCastException if any other activity class hosts the fragment.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        baseview = View.inflate(getActivity(), R.layout.basefragment, null);
        ((title) getActivity()).latestFragment = this;
        activity = new WeakReference<Activity>(getActivity());
        tv_content = (TextView) baseview.findViewById(R.id.content_tv);
        iv_content = (ImageView) baseview.findViewById(R.id.content_iv);//ImageView

        ll_content = (RelativeLayout) baseview.findViewById(R.id.basefrag_ll);
        // Gives ll_content match-parent width and height through LinearLayout params, replacing
        // whatever the layout file declared.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ll_content.setLayoutParams(lp);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
        mContext = getActivity();
        vp = new VoicePlayer();
        // The listener is never removed, so BaseLocation is recomputed after every layout of
        // baseview, not only after the first.
        baseview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取View左上角坐标
                BaseLocation = new int[2];
                // getLocationOnScreen fills the array with x and then y in screen pixels, so
                // BaseLocation[0] is ll_content's left edge and BaseLocation[1] its top.
                ll_content.getLocationOnScreen(BaseLocation);
            }
        });
        tv_content.setText(require);
        tv_content.setTextSize(DisplayUtil.setText(mContext, 14));
        // Reading starts as soon as the view is created. Tapping the text (tvPlay) or the icon
        // (ivPlay) restarts it; the two differ only in the mode argument passed to
        // VoicePlayer.play.
        tvPlay(require);//默认播放
        tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPlay(require);//文字播放
            }
        });

        iv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivPlay(require);//图标播放
            }
        });
        return null;
    }

    /**
     * Stores the callback that Pic and saveText call when they finish. It must run before
     * TakePicHandler receives what 1 or 2.
     */
    public void setTakePicInf(TakeINF takeinf) {
        this.takeINF = takeinf;

    }


    public void onResume() {
        super.onResume();
        // Posts Takepic one second after each resume. Pic and saveText remove it if it is still
        // pending.
        TakePicHandler.postDelayed(Takepic, 1000);
    }

    /**
     * Created at field initialization, so the no-argument Handler is bound to the looper of the
     * thread that constructs the fragment. what 1 takes a screenshot through Pic, what 2 appends a
     * text record through saveText, and any other value is ignored.
     */
    Handler TakePicHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Pic();
                    break;
                case 2:
                    saveText();
                    break;
            }
        }
    };

    /**
     * Appends one line to MathText/Text.txt under external storage, holding lessonid, uid_Pic and
     * the three LevelOne types separated by commas. For lessonid "L1", uid "u9", Pic 3 and types
     * 1, 2, 4 the line is "L1,u9_3,1,2,4". Any exception, including one from a null mLevelOne, is
     * logged and the line is skipped, but the pending Takepic is still removed and takeINF.take()
     * still runs.
     */
    void saveText() {
        Log.e(TAG, "handleMessage:111 ");
        try {

            Log.e(TAG, "handleMessage:222 ");
            // getExternalStorageDirectory gives the shared storage root. If storage is unavailable
            // or the write is not permitted, opening the stream throws and control lands in the
            // catch below.
            String sdCardPath = Environment.getExternalStorageDirectory().getPath();
            Log.e(TAG, "handleMessage:333 ");
            String filePath = sdCardPath + File.separator + "MathText";
            File file1 = new File(filePath);
            // mkdir creates only the last directory level, which is enough here because MathText
            // sits directly under the storage root.
            if (!file1.exists()) {
                file1.mkdir();

            }
            Log.e(TAG, "handleMessage: uid  " + uid);
            filePath = filePath + File.separator + "Text.txt";
            File file = new File(filePath);
            // String concatenation turns a null lessonid or uid into the text "null" in the record
            // instead of failing.
            String s = lessonid + "," + uid + "_" + Pic + "," +
                    mLevelOne.getkType() + "," + mLevelOne.getCompType() + "," +
                    mLevelOne.getDetailType() + "\n";
            // The true flag opens the file in append mode, so each call adds a line instead of
            // replacing the file. getBytes uses the platform default charset.
            FileOutputStream os = new FileOutputStream(file, true);
            try {
                os.write(s.getBytes());
                os.flush();
            } finally {
                os.close();
            }
        } catch (Exception e1) {
            Log.e(TAG, "Text: " + e1.toString());
        }
        // Reached after both success and failure, so the caller's takeINF is notified once per
        // call either way.
        TakePicHandler.removeCallbacks(Takepic);
        takeINF.take();
    }


    /**
     * Renders the activity's decor view into its drawing cache and writes it as a PNG at <external
     * storage>/lessonid/uid/Pic.png, for example .../L1/u9/3.png. If the cache is null or the
     * write fails, nothing is saved and nothing is logged, but Takepic is still removed and
     * takeINF.take() still called.
     */
    void Pic() {
        View dView = getActivity().getWindow().getDecorView();
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        // Forces an exact measure of width - 2 by height - 10 pixels and lays the view out at that
        // size before the cache is read. On a 1080 by 1920 screen the view is laid out at 1078 by
        // 1910.
        dView.measure(View.MeasureSpec.makeMeasureSpec(width - 2, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height - 10, View.MeasureSpec.EXACTLY));
        dView.layout(0, 0, dView.getMeasuredWidth(), dView.getMeasuredHeight());
        // getDrawingCache returns null when the cache could not be built, and the null check below
        // then skips the write.
        Bitmap bmp = dView.getDrawingCache();
        if (bmp != null) {
            try {
                String sdCardPath = Environment.getExternalStorageDirectory().getPath();
                String filePath = sdCardPath + File.separator;
                // mkdirs creates both the lessonid and the uid levels as needed.
                File file1 = new File(filePath + lessonid + File.separator + uid);
                if (!file1.exists()) {
                    file1.mkdirs();

                }
                Log.e(TAG, "handleMessage: uid  " + uid);
                // As in saveText, a null lessonid or uid becomes the text "null" in the path. The
                // stream below is not opened in append mode, so an existing PNG with the same
                // number is overwritten.
                filePath = filePath + lessonid + File.separator + uid + File.separator + Pic + ".png";
                File file = new File(filePath);
                FileOutputStream os = new FileOutputStream(file);
                try {
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
                    os.flush();
                } finally {
                    os.close();
                }
            } catch (Exception e) {

            }
        }
        TakePicHandler.removeCallbacks(Takepic);
        takeINF.take();
    }


    /**
     * Sets the values that Pic and saveText use to build paths and records. It must run before
     * either message arrives.
     */
    public void SendPicData(String picname, String lessonid, String uid, int pic, LevelOne mLevelOne) {
        PicName = picname;
        this.lessonid = lessonid;
        this.uid = uid;
        this.Pic = pic;
        this.mLevelOne = mLevelOne;
    }

    /**
     * Hides the activity's basetitle_rl1 bar and this fragment's content_ll area; ShowTheTop
     * restores both. Both methods need an attached activity, because getActivity() is used without
     * a check.
     */
    public void hideTheTop() {
        getActivity().findViewById(R.id.basetitle_rl1).setVisibility(View.GONE);
        baseview.findViewById(R.id.content_ll).setVisibility(View.GONE);
    }

    public void ShowTheTop() {
        getActivity().findViewById(R.id.basetitle_rl1).setVisibility(View.VISIBLE);
        baseview.findViewById(R.id.content_ll).setVisibility(View.VISIBLE);
    }

    public void setCalculationInterface(CalculationInterface c) {
        mCalculationInterface = c;
    }

    /**
     * Empty in this class, so the interface passed in is dropped unless a subclass overrides the
     * method.
     */
    public void setReWriteInterface(ShuxieReWriteInterface s) {
    }

    /**
     * Empty in this class, so the twelve string arguments are ignored unless a subclass overrides
     * the method.
     */
    public void sendData(String Tag, String string, String r, String rh, String s, String type, String s2, String s3, String s4, String lessonid, String start, String v) {
    }

    /**
     * Empty in this class, so the eight arguments are dropped unless a subclass overrides the
     * method.
     */
    public void sendData(String s_Pic, String lessonid, String uid, String version, String Require, String value, String Dierction, String selectID) {
    }

    /**
     * Sets the folder that GetTypeface and GetBitMap read from. Both build paths from this value,
     * so it must be set before either is called.
     */
    public void sendPath(String Path) {
        this.path = Path;
    }

    String path;

    /**
     * Returns null when the font cannot be created. ttf names a file in path.
     */
    Typeface GetTypeface(String ttf) {
        Typeface mTf = null;
        try {
            // File(path, ttf) with a null path is the same as File(ttf), so without sendPath the
            // name is resolved against the process working directory. Any failure to load leaves
            // mTf null.
            mTf = Typeface.createFromFile(new File(path, ttf));
        } catch (Exception e) {

        }
        return mTf;
    }

    /**
     * Loads a bitmap from path + separator + Png, adding ".png" when the name has no dot, and
     * caches it in lst. "star" becomes "star.png" and "star.jpg" stays as it is, while "star."
     * becomes "star..png" because split drops the trailing empty piece. Returns null when the file
     * is missing or anything throws, such as a null name.
     */
    Bitmap GetBitMap(String Png) {
        Bitmap mBitmap = null;
        try {
            String[] s = Png.split("\\.");
            if (s.length < 2) {
                Png += ".png";
            }
            //获取路径
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            String path = this.path + File.separator;

            // The cache key is the full path, so the same name under a different path is decoded
            // again. A hit returns the stored Bitmap without checking the file.
            for (int i = 0; i < lst.size(); i++) {
                if (lst.get(i).get(0).equals(path + Png)) {
                    mBitmap = (Bitmap) lst.get(i).get(1);
                    return mBitmap;
                }
            }
            File mfile = new File(path + Png);
            if (mfile.exists()) {
                // decodeFile returns null for a file it cannot decode. That null is cached like a
                // bitmap, so later calls for the same path return null from the cache without
                // retrying.
                mBitmap = BitmapFactory.decodeFile(path + Png);
                Map<Integer, Object> m = new HashMap<>();
                m.put(0, path + Png);
                m.put(1, mBitmap);
                lst.add(m);
                return mBitmap;
            } else {
                return null;
            }

        } catch (Exception e) {
            return null;
        }
    }

    //文字播放题干
    public void tvPlay(String string) {
        // Cancels any pending animation step before starting a new chain, so repeated taps do not
        // leave two 300 ms chains running that would advance the icon twice as fast.
        if (mHandler != null) {
            mHandler.removeCallbacks(countRounnable);
        }
        // count restarts at 0, so the first frame after a new play is imgs[1].
        count = 0;
        // The first run of countRounnable happens on this new thread. It posts itself to mHandler,
        // so every later step runs on mHandler's looper.
        Thread Thread1 = new Thread(countRounnable);
        Thread1.start();
        // Mode 0 here versus 1 in ivPlay is the only difference between the two methods. The
        // completion listener is attached after play has started.
        vp.play(activity, 0, true, string, new View(mContext));
        vp.SetVoiceInterface(new VoiceCompleteInterface() {
            @Override
            public void progress(int progress) {

            }

            @Override
            public void paused(View view) {

            }

            @Override
            public void Complete(int type) {
                // Only completion type 1 stops the animation and shows imgs[2]. Other types leave
                // the icon cycling until another play, completion or onDestroyView removes
                // countRounnable.
                if (type == 1) {
                    iv_content.setBackgroundResource(imgs[2]);
                    if (mHandler != null) {
                        mHandler.removeCallbacks(countRounnable);
                    }
                }
            }
        });//题干播放
    }

    //图标播放题干
    public void ivPlay(String string) {
        // Same sequence as tvPlay: cancel the pending step, reset count, start a new chain, play,
        // then attach the completion listener.
        if (mHandler != null) {
            mHandler.removeCallbacks(countRounnable);
        }
        count = 0;
        Thread Thread2 = new Thread(countRounnable);
        Thread2.start();
        vp.play(activity, 1, true, string, new View(mContext));
        vp.SetVoiceInterface(new VoiceCompleteInterface() {
            @Override
            public void progress(int progress) {

            }

            @Override
            public void paused(View view) {

            }

            @Override
            public void Complete(int type) {
                if (type == 1) {
                    iv_content.setBackgroundResource(imgs[2]);
                    if (mHandler != null) {
                        mHandler.removeCallbacks(countRounnable);
                    }
                }
            }
        });//题干播放
    }

    /**
     * Runs on the looper of the constructing thread and turns what codes into icon frames or
     * strings for mSymbolTextInterface. SYMBOLINPUT reads textContent when the message is handled,
     * not when it was sent. The field is set to null in onDestroyView and never reassigned, so
     * after that point every key listener's null check skips sending.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PLAYER_STATUS:
                    // count grows by one per step, so the frames run imgs[1], imgs[2], imgs[0] for
                    // count 1, 2, 3, one every 300 ms or so.
                    int index = count % 3;
                    iv_content.setBackgroundResource(imgs[index]);
                    break;
                case SYMBOLINPUT:
                    //回传输入内容
                    mSymbolTextInterface.getSymbolText(textContent);
                    break;
                // Sends "fraction" and clears textContent and both fraction parts. When the
                // message comes from Pupop5Click, map already holds the text typed so far, so the
                // stored entry keeps it.
                case SHOWFraction:
                    //将分数显示
                    mSymbolTextInterface.getSymbolText("fraction");
                    textContent = "";
                    fenshu_fenzi = "";
                    fenshu_fenmu = "";
                    break;
                case SHOWFenshu:
                    // Joins numerator and denominator with "|", so 3 over 4 is sent as "3|4" and
                    // an empty numerator over 4 as "|4".
                    mSymbolTextInterface.getSymbolText(fenshu_fenzi + "|" + fenshu_fenmu);
                    fenshu_fenzi = "";
                    fenshu_fenmu = "";
                    // Closes the fraction bubble after sending; none of the other what codes
                    // closes the bubble.
                    pw.dismiss();
                    break;
                // Sends the fixed word "delete" instead of the text; Pupop5Click uses this code
                // for single-choice type 5 keyboards.
                case Shanchu:
                    mSymbolTextInterface.getSymbolText("delete");
                    break;
                // Clears textContent and sends "SHOWX"; the stored map entry is left as it was.
                case SHOWX:
                    textContent = "";
                    mSymbolTextInterface.getSymbolText("SHOWX");
                    break;
            }
        }
    };

    /**
     * Receives every string mHandler produces; set through setSymbolTextInterface.
     */
    SymbolTextInterface mSymbolTextInterface;
    /**
     * Called by the dismiss listener that showPopups installs; set through setPopupDismiss.
     */
    PopupWindowDismis mPopupWindowDismis;
    CalculationInterface mCalculationInterface;
    /**
     * Animation step counter, reset to 0 by tvPlay and ivPlay and advanced by countRounnable.
     */
    int count = 0;

    /**
     * Empties ll_content, drops the context and stops the icon animation. Because mHandler is
     * nulled here, key presses after this point no longer reach mSymbolTextInterface.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the views added to the base layout, including any measuring TextView that
        // popup_8 added there.
        ll_content.removeAllViews();
        mContext = null;
        if (mHandler != null) {
            mHandler.removeCallbacks(countRounnable);
        }
        mHandler = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops speech when the fragment stops; the icon animation is not cancelled here.
        vp.end();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: ");
        System.gc();
    }

    /**
     * Reschedules itself 300 ms ahead before doing its work, then increments count and asks
     * mHandler to draw the next frame. It stops only when one of the removeCallbacks calls in
     * tvPlay, ivPlay, the completion listener or onDestroyView clears the pending post.
     */
    Runnable countRounnable = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(this, 300);
            count++;
            mHandler.sendEmptyMessage(PLAYER_STATUS);
        }
    };

    //处理答案所用变量
    String textContent = "";
    String textContent1 = "";
    String textContent2 = "";
    String textContent3 = "";
    String textContent4 = "";
    String textContent5 = "";
    String textContent6 = "";
    String textContent7 = "";
    /**
     * Prefix that TvClick_normal and popup_1_input put before the typed value. Its 7 characters
     * are added to NumCount in TvClick_normal's length limit.
     */
    String normal = "normal_";

    /**
     * Keeps s as the choice row for popup_4 and then builds the popup; s must be a String[] or the
     * cast throws ClassCastException. showPopups tag "5" builds type 4 without this method, so it
     * uses whatever nums holds from an earlier call.
     */
    void showPopup4(int type, int symbolnum, String umode, Object s) {
        // Stored before showPopup runs so that popup4_ll1 finds the choices when it builds the
        // first row.
        nums = (String[]) s;
        showPopup(type, symbolnum, umode);
    }

    /**
     * Seeds textContent with s and records type and symbolnum, which Pupop5Click later reads to
     * decide whether delete sends Shanchu. The seed lasts only until the first press, since each
     * Pupop5Click press reloads textContent from map.
     */
    void showPopup5(int type, int symbolnum, String umode, Object s) {
        textContent = (String) s;
        this.type = type;
        this.symbolNum = symbolnum;
        showPopup(type, symbolnum, umode);
    }

    /**
     * Index of the longest entry in Popup8Content. showPopup8 sets it, and popup_8 reads it to
     * size every button.
     */
    int Popup8LongestIndex;

    /**
     * Stores the options and the index of the longest one, then builds the popup.
     */
    void showPopup8(int type, int symbolnum, String umode, Object s) {
        Popup8Content = (String[]) s;
        int maxLength = 0;
        // Finds the index of the longest option, and ties keep the earlier one. For
        // ["3","12","100","45"] the index is 2. An empty array leaves Popup8LongestIndex at its
        // previous value.
        for (int i = 0; i < Popup8Content.length; i++) {
            if (i == 0) {
                maxLength = Popup8Content[i].length();
                Popup8LongestIndex = i;
            }
            if (maxLength < Popup8Content[i].length()) {
                maxLength = Popup8Content[i].length();
                Popup8LongestIndex = i;
            }
        }
        this.type = type;
        this.symbolNum = symbolnum;
        showPopup(type, symbolnum, umode);
    }

    /*
     *
     * 输入的气泡
     * 只弹一排的
     *
     * */
    void showPopup_intput(int type, int symbolnum, String umode, Object s, int BtnWidth) {
        // Builds a bubble like showPopup does, but with the sanjiao triangle images, and only type
        // 1 adds keys; any other type leaves the bubble empty. It creates pw without showing it.
        popupview = getActivity().getLayoutInflater().inflate(R.layout.jianpanpopup, null);
        JPsanjiao = (LinearLayout) popupview.findViewById(R.id.jianpansanjiao);
        JPsanjiao2 = (LinearLayout) popupview.findViewById(R.id.jianpansanjiao2);
        JPcontent = (LinearLayout) popupview.findViewById(R.id.jianpancontent);
        // Same triangle rule as showPopup: POPUP_UP fills the top holder and anything else fills
        // the bottom one.
        if (umode.equals(POPUP_UP)) {//UP,三角在气泡上方
            ImageView iv = new ImageView(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 19), DisplayUtil.dip2px(mContext, 15));
            iv.setLayoutParams(lp);

            iv.setImageResource(R.drawable.sanjiao);
            JPsanjiao.addView(iv);
        } else {//三角在气泡下方
            ImageView iv2 = new ImageView(mContext);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 19), DisplayUtil.dip2px(mContext, 15));
            iv2.setLayoutParams(lp2);

            iv2.setImageResource(R.drawable.sanjiao2);
            JPsanjiao2.addView(iv2);
        }
        // s must be a String[] here, because it is cast for popup_1_input.
        if (type == 1) {
            popup_1_input((String[]) s, BtnWidth);
        }
        pw = new PopupWindow(popupview, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        // The empty BitmapDrawable gives the window a non-null background, which PopupWindow needs
        // on older platform versions for outside touches to close it.
        pw.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
    }

    /**
     * Options for the type 8 list, set by showPopup8. Popup8Click indexes into this array by view
     * id.
     */
    String[] Popup8Content;

    /**
     * One vertical column of options, each BtnWidth pixels wide and dip2px(27) tall, with
     * dip2px(10) between rows. A tap sends "normal_" plus the option's label through SYMBOLINPUT;
     * this path neither reads nor writes map.
     */
    void popup_1_input(String[] s, int BtnWidth) {
        JPcontent.setBackgroundResource(R.drawable.border_c12_solid_d1f6b5);
        RelativeLayout.LayoutParams lp_jpcontent = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_jpcontent.setMargins(0, DisplayUtil.dip2px(mContext, 0), 0, 0);
        lp_jpcontent.addRule(RelativeLayout.BELOW, R.id.jianpansanjiao);
        JPcontent.setLayoutParams(lp_jpcontent);

        LinearLayout ll1 = new LinearLayout(mContext);
        ll1.setOrientation(LinearLayout.VERTICAL);
        JPcontent.addView(ll1);
        LinearLayout.LayoutParams lp_ll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_ll1.setMargins(DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 16));
        lp_ll1.gravity = Gravity.CENTER_HORIZONTAL;
        ll1.setLayoutParams(lp_ll1);

        int maxLength = 0;
        for (int i = 0; i < s.length; i++) {
            if (i > 0) {
                if (s[i].length() > maxLength) {
                    maxLength = s[i].length();
                }
            } else {
                maxLength = s[i].length();
            }
        }
        for (int i = 0; i < s.length; i++) {
            TextView tv = new TextView(mContext);
            ll1.addView(tv);
            // BtnWidth is in pixels as the caller gave it and is used unchanged for every option.
            LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(BtnWidth, DisplayUtil.dip2px(mContext, 27));

            if (i != 0) {
                lp_tv.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
            }
            tv.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
            tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
            tv.setGravity(Gravity.CENTER);

            tv.setTextSize(DisplayUtil.px2sp(mContext, 30));
            tv.setText(s[i]);
            tv.setLayoutParams(lp_tv);
            // Each option gets its own listener instance. The label is read from the tapped view
            // at click time, so an option "12" sends "normal_12".
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textContent = normal + ((TextView) view).getText().toString();
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(SYMBOLINPUT);
                    }
                }
            });
        }
    }

    /*
   *
   * 气泡总体
   *
   * */
    void showPopup(int type, int symbolnum, String umode) {
        // Inflates a fresh bubble on every call, so keys from an earlier popup are never reused.
        // The triangle goes into the top holder for POPUP_UP and into the bottom holder otherwise.
        popupview = getActivity().getLayoutInflater().inflate(R.layout.jianpanpopup, null);
        JPsanjiao = (LinearLayout) popupview.findViewById(R.id.jianpansanjiao);
        JPsanjiao2 = (LinearLayout) popupview.findViewById(R.id.jianpansanjiao2);
        JPcontent = (LinearLayout) popupview.findViewById(R.id.jianpancontent);
        if (umode.equals(POPUP_UP)) {//UP,三角在气泡上方
            ImageView iv = new ImageView(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 19), DisplayUtil.dip2px(mContext, 15));
            iv.setLayoutParams(lp);

            iv.setImageResource(R.drawable.zongsanjiao);
            JPsanjiao.addView(iv);
        } else {//三角在气泡下方
            ImageView iv2 = new ImageView(mContext);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 19), DisplayUtil.dip2px(mContext, 15));
            iv2.setLayoutParams(lp2);

            iv2.setImageResource(R.drawable.zongsanjiao2);
            JPsanjiao2.addView(iv2);
        }
        // A type outside 1 to 8 leaves JPcontent without keys but still creates pw. Types 4 and 8
        // need nums and Popup8Content set beforehand, which showPopup4 and showPopup8 take care
        // of.
        if (type == 1) {//数字键盘
            popup_1(symbolnum);
        } else if (type == 2) {//加减乘除
            popup_2(symbolnum);
        } else if (type == 3) {//九宫格四方方向
            popup_3();
        } else if (type == 4) {//根据题目变化
            popup_4();
        } else if (type == 5) {//输入框界面
            popup_5(symbolnum);
        } else if (type == 6) {//选择大于等于小于号
            popup_6();
        } else if (type == 7) {//输入分数
            popup_7();
        } else if (type == 8) {//选择框
            popup_8();
        }


        // Creates pw at wrap-content size without showing it; showPopups or Popup_show shows it.
        pw = new PopupWindow(popupview, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
    }

    /**
     * leftMargin is the triangle's left margin in pixels. Both triangle holders use the same
     * margin, so either orientation points at the same x.
     */
    void ChangeSanjiao(int leftMargin) {

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The negative bottom margin pulls the top triangle three units into the bubble so that
        // the two shapes meet without a gap; the bottom holder gets the same overlap at its top.
        lp.setMargins(leftMargin, DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, -3));
        JPsanjiao.setLayoutParams(lp);

        // The bottom holder is placed below jianpancontent, so it follows the key area whatever
        // height the chosen pad has.
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.BELOW, R.id.jianpancontent);
        lp2.setMargins(leftMargin, DisplayUtil.dip2px(mContext, -3), 0, 0);
        JPsanjiao2.setLayoutParams(lp2);
    }

    public void makeCalculate() {
        isSubmit = false;

    }

    /**
     * 数字键盘
     */
    void popup_1(int symbolnum) {
        // Digit pad. Rows 0 to 2 hold the digit i*3 + j + 1 with the view id equal to the digit
        // (row 1, column 2 is "6" with id 6). Row 3 holds close (id 10), 0 (id 0) and delete (id
        // 11). symbolnum 2 wires the keys to TvClick_normal; any other value wires them to
        // TvClick.
        JPcontent.setBackgroundResource(R.drawable.border_c12_solid_765240);
        RelativeLayout.LayoutParams lp_jpcontent = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_jpcontent.setMargins(0, DisplayUtil.dip2px(mContext, 0), 0, 0);
        lp_jpcontent.addRule(RelativeLayout.BELOW, R.id.jianpansanjiao);
        JPcontent.setLayoutParams(lp_jpcontent);
        LinearLayout ll1 = new LinearLayout(mContext);
        ll1.setOrientation(LinearLayout.VERTICAL);
        JPcontent.addView(ll1);
        LinearLayout.LayoutParams lp_ll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_ll1.setMargins(DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 3));
        lp_ll1.gravity = Gravity.CENTER_HORIZONTAL;
        ll1.setLayoutParams(lp_ll1);
        ll1.setBackgroundResource(R.drawable.border_c12_solid_f7e7d2);
        // Four rows of three keys; the fourth row holds close, 0 and delete in place of further
        // digits.
        for (int i = 0; i < 4; i++) {
            LinearLayout ll = new LinearLayout(mContext);
            LinearLayout.LayoutParams lp_11 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 42));

            // Only the first row gets the top inset and only the last row the bottom inset, so the
            // grid has dip2px(24) above and below it and dip2px(5) between rows.
            if (i == 0) {
                lp_11.setMargins(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 24), DisplayUtil.dip2px(mContext, 27), 0);
            } else if (i == 1 || i == 2) {
                lp_11.setMargins(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 27), 0);
            } else {
                lp_11.setMargins(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 24));
            }
            ll.setLayoutParams(lp_11);

            ll1.addView(ll);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = 0; j < 3; j++) {
                TextView tv = new TextView(mContext);
                LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
                // Only the first two columns get a right gap, so three keys are separated by two
                // gaps and the row ends flush.
                if (j != 2) {
                    lp_tv.setMargins(0, 0, DisplayUtil.dip2px(mContext, 5), 0);

                }

                // Rows 0 to 2 are digits. In row 3 only column 1 uses the TextView, while columns
                // 0 and 2 add icon keys instead.
                if (i != 3) {
                    tv.setText(i * 3 + (j + 1) + "");
                    tv.setId(i * 3 + (j + 1));

                    // symbolnum decides between plain digits and "normal_"-prefixed digits for the
                    // whole pad, including the close and delete keys.
                    if (symbolnum == 2) {
                        tv.setOnClickListener(new TvClick_normal());
                    } else {
                        tv.setOnClickListener(new TvClick());
                    }
                    tv.setBackgroundResource(R.drawable.border_c6_solid_6da299);
                    tv.setTextSize(DisplayUtil.px2sp(mContext, 50));
                    tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
                    tv.setGravity(Gravity.CENTER);
                    tv.setLayoutParams(lp_tv);
                    ll.addView(tv);
                } else {
                    if (j == 0) {
                        RelativeLayout rl = new RelativeLayout(mContext);
                        rl.setLayoutParams(lp_tv);
                        rl.setBackgroundResource(R.drawable.border_c6_solid_ee6b5b);
                        ll.addView(rl);
                        ImageView iv_done = new ImageView(mContext);
                        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18));
                        lp_iv.addRule(RelativeLayout.CENTER_IN_PARENT);
                        iv_done.setLayoutParams(lp_iv);
                        iv_done.setBackgroundResource(R.drawable.keyboard_close);

                        // Close and delete are RelativeLayouts holding an icon rather than
                        // TextViews. The listeners read only the id, so these keys work the same
                        // way as text keys.
                        rl.setId(10);
                        rl.addView(iv_done);
                        if (symbolnum == 2) {
                            rl.setOnClickListener(new TvClick_normal());
                        } else {
                            rl.setOnClickListener(new TvClick());
                        }
                    }
                    if (j == 1) {
                        tv.setText(0 + "");
                        tv.setId(0);
                        if (symbolnum == 2) {
                            tv.setOnClickListener(new TvClick_normal());
                        } else {
                            tv.setOnClickListener(new TvClick());
                        }
                        tv.setBackgroundResource(R.drawable.border_c6_solid_6da299);
                        tv.setTextSize(DisplayUtil.px2sp(mContext, 50));
                        tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
                        tv.setGravity(Gravity.CENTER);
                        tv.setLayoutParams(lp_tv);
                        ll.addView(tv);
                    }
                    if (j == 2) {
                        RelativeLayout rl = new RelativeLayout(mContext);
                        rl.setLayoutParams(lp_tv);
                        rl.setBackgroundResource(R.drawable.border_c6_solid_ee6b5b);
                        ll.addView(rl);
                        ImageView iv_done = new ImageView(mContext);
                        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18));
                        lp_iv.addRule(RelativeLayout.CENTER_IN_PARENT);
                        iv_done.setLayoutParams(lp_iv);
                        iv_done.setImageResource(R.drawable.delete);

                        rl.setId(11);
                        rl.addView(iv_done);
                        if (symbolnum == 2) {
                            rl.setOnClickListener(new TvClick_normal());
                        } else {
                            rl.setOnClickListener(new TvClick());
                        }
                    }

                }
            }

        }
    }

    /**
     * 加减乘除
     */
    void popup_2(int symbolnum) {
        // Operator bubble: "+" (id 12) and "-" (id 13) in every case, plus a second row with "x"
        // (id 14) and "÷" (id 15) when symbolnum is 2. Every key uses TvClick, which replaces the
        // text with the operator instead of appending it.
        JPcontent.setBackgroundResource(R.drawable.border_c12_solid_765240);
        RelativeLayout.LayoutParams lp_jpcontent = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_jpcontent.setMargins(0, DisplayUtil.dip2px(mContext, 0), 0, 0);
        lp_jpcontent.addRule(RelativeLayout.BELOW, R.id.jianpansanjiao);
        JPcontent.setLayoutParams(lp_jpcontent);
        LinearLayout ll1 = new LinearLayout(mContext);
        ll1.setOrientation(LinearLayout.VERTICAL);
        JPcontent.addView(ll1);
        LinearLayout.LayoutParams lp_ll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_ll1.setMargins(DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 3));
        lp_ll1.gravity = Gravity.CENTER_HORIZONTAL;
        ll1.setLayoutParams(lp_ll1);
        ll1.setBackgroundResource(R.drawable.border_c12_solid_f7e7d2);

        LinearLayout ll = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp_11 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 42));
        // When a second row follows, the first row keeps only dip2px(3) below it; otherwise it
        // gets the full dip2px(24) bottom inset.
        if (symbolnum == 2) {
            lp_11.setMargins(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 24), DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 3));
        } else {
            lp_11.setMargins(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 24), DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 24));
        }
        ll.setLayoutParams(lp_11);
        ll1.addView(ll);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        //id为12和13
        TextView tv = new TextView(mContext);
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
        lp_tv.setMargins(0, 0, DisplayUtil.dip2px(mContext, 5), 0);
        tv.setText("+");
        // TvClick maps ids 12 to 15 to +, -, x, ÷, which differ from the 10 to 13 operator ids
        // that Pupop4Click and Pupop5Click use.
        tv.setId(12);
        tv.setOnClickListener(new TvClick());
        tv.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(lp_tv);
        ll.addView(tv);
        TextView tv2 = new TextView(mContext);
        LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
        tv2.setText("-");
        tv2.setId(13);
        tv2.setOnClickListener(new TvClick());
        tv2.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv2.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv2.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv2.setGravity(Gravity.CENTER);
        tv2.setLayoutParams(lp_tv2);
        ll.addView(tv2);

        // With symbolnum 1 only the plus and minus row exists.
        if (symbolnum == 2) {
            LinearLayout ll2 = new LinearLayout(mContext);
            LinearLayout.LayoutParams lp_112 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 42));
            lp_112.setMargins(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 2), DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 24));
            ll2.setLayoutParams(lp_112);
            ll1.addView(ll2);
            ll2.setOrientation(LinearLayout.HORIZONTAL);

            //id为14、15
            TextView tv3 = new TextView(mContext);
            LinearLayout.LayoutParams lp_tv3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
            lp_tv3.setMargins(0, 0, DisplayUtil.dip2px(mContext, 5), 0);
            tv3.setText("x");
            tv3.setId(14);
            tv3.setOnClickListener(new TvClick());
            tv3.setBackgroundResource(R.drawable.border_c6_solid_6da299);
            tv3.setTextSize(DisplayUtil.px2sp(mContext, 50));
            tv3.setTextColor(getResources().getColor(R.color.titleUnSelect));
            tv3.setGravity(Gravity.CENTER);
            tv3.setLayoutParams(lp_tv3);
            ll2.addView(tv3);
            TextView tv4 = new TextView(mContext);
            LinearLayout.LayoutParams lp_tv4 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
            tv4.setText("÷");
            tv4.setId(15);
            tv4.setOnClickListener(new TvClick());
            tv4.setBackgroundResource(R.drawable.border_c6_solid_6da299);
            tv4.setTextSize(DisplayUtil.px2sp(mContext, 50));
            tv4.setTextColor(getResources().getColor(R.color.titleUnSelect));
            tv4.setGravity(Gravity.CENTER);
            tv4.setLayoutParams(lp_tv4);
            ll2.addView(tv4);
        }
    }

    /**
     * 九宫格。东南西北
     */
    void popup_3() {
        // Compass grid: a fixed dip2px(200) square bubble with the direction image centered under
        // a 3 by 3 grid of keys built by popup3_ll1 to popup3_ll3. The keys use ids 100 to 107,
        // which TvClick maps to direction labels.
        JPcontent.setBackgroundResource(R.drawable.border_c12_solid_765240);
        RelativeLayout.LayoutParams lp_jpcontent = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 200), DisplayUtil.dip2px(mContext, 200));
        lp_jpcontent.setMargins(0, DisplayUtil.dip2px(mContext, 0), 0, 0);
        lp_jpcontent.addRule(RelativeLayout.BELOW, R.id.jianpansanjiao);
        JPcontent.setLayoutParams(lp_jpcontent);
        LinearLayout ll1 = new LinearLayout(mContext);
        ll1.setOrientation(LinearLayout.VERTICAL);
        JPcontent.addView(ll1);
        LinearLayout.LayoutParams lp_ll1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 194), DisplayUtil.dip2px(mContext, 194));
        lp_ll1.setMargins(0, DisplayUtil.dip2px(mContext, 3), 0, 0);
        lp_ll1.gravity = Gravity.CENTER_HORIZONTAL;
        ll1.setLayoutParams(lp_ll1);
        ll1.setBackgroundResource(R.drawable.border_c12_solid_f7e7d2);

        // The RelativeLayout stacks the direction image and the grid in the same area; the image
        // is added first, so the keys are drawn over it.
        RelativeLayout rl = new RelativeLayout(mContext);
        ll1.addView(rl);

        ImageView iv = new ImageView(mContext);
        rl.addView(iv);

        iv.setBackgroundResource(R.drawable.keyboard_direction);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 104), DisplayUtil.dip2px(mContext, 104));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv.setLayoutParams(lp);
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);

        rl.addView(ll);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_ll.setMargins(DisplayUtil.dip2px(mContext, 24), DisplayUtil.dip2px(mContext, 24), DisplayUtil.dip2px(mContext, 24), DisplayUtil.dip2px(mContext, 24));
        ll.setLayoutParams(lp_ll);
        // Rows are added top to bottom, so the order of these calls sets the order of the grid.
        popup3_ll1(ll);
        popup3_ll2(ll);
        popup3_ll3(ll);


    }

    /**
     * 东南西北
     */
    void popup3_ll1(LinearLayout ll) {
        // Top row: northwest (id 100), north (id 101) and northeast (id 102), with dip2px(10)
        // between keys.
        LinearLayout ll1 = new LinearLayout(mContext);
        ll.addView(ll1);

        TextView tv1 = new TextView(mContext);
        LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
        tv1.setLayoutParams(lp_tv1);
        tv1.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv1.setTextSize(DisplayUtil.px2sp(mContext, 32));
        tv1.getPaint().setFakeBoldText(true);
        tv1.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv1.setGravity(Gravity.CENTER);
        // Ids 100 and up keep the direction keys apart from the 0 to 15 ids that TvClick uses for
        // digits and operators.
        tv1.setId(100);
        tv1.setText("西北");
        tv1.setOnClickListener(new TvClick());

        TextView tv2 = new TextView(mContext);
        LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
        lp_tv2.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv2.setLayoutParams(lp_tv2);
        tv2.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv2.setTextSize(DisplayUtil.px2sp(mContext, 32));
        tv2.getPaint().setFakeBoldText(true);
        tv2.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv2.setGravity(Gravity.CENTER);
        tv2.setId(101);
        tv2.setText("北");
        tv2.setOnClickListener(new TvClick());

        TextView tv3 = new TextView(mContext);
        LinearLayout.LayoutParams lp_tv3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
        lp_tv3.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv3.setLayoutParams(lp_tv3);
        tv3.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv3.setTextSize(DisplayUtil.px2sp(mContext, 32));
        tv3.getPaint().setFakeBoldText(true);
        tv3.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv3.setGravity(Gravity.CENTER);
        tv3.setId(102);
        tv3.setText("东北");
        tv3.setOnClickListener(new TvClick());

        ll1.addView(tv1);
        ll1.addView(tv2);
        ll1.addView(tv3);
    }

    /**
     * Middle row: west (id 103), then an unlabelled view with no background, id or listener that
     * keeps the center cell empty over the direction image, then east (id 104).
     */
    void popup3_ll2(LinearLayout ll) {
        LinearLayout ll1 = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp_ll1 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_ll1.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 10), 0, 0);
        ll1.setLayoutParams(lp_ll1);
        ll.addView(ll1);

        TextView tv1 = new TextView(mContext);
        LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
        tv1.setLayoutParams(lp_tv1);
        tv1.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv1.setTextSize(DisplayUtil.px2sp(mContext, 32));
        tv1.getPaint().setFakeBoldText(true);
        tv1.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv1.setGravity(Gravity.CENTER);
        tv1.setId(103);
        tv1.setText("西");
        tv1.setOnClickListener(new TvClick());

        TextView tv2 = new TextView(mContext);
        LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
        lp_tv2.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv2.setLayoutParams(lp_tv2);

        TextView tv3 = new TextView(mContext);
        LinearLayout.LayoutParams lp_tv3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
        lp_tv3.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv3.setLayoutParams(lp_tv3);
        tv3.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv3.setTextSize(DisplayUtil.px2sp(mContext, 32));
        tv3.getPaint().setFakeBoldText(true);
        tv3.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv3.setGravity(Gravity.CENTER);
        tv3.setId(104);
        tv3.setText("东");
        tv3.setOnClickListener(new TvClick());

        ll1.addView(tv1);
        ll1.addView(tv2);
        ll1.addView(tv3);

    }

    /**
     * Bottom row: southwest (id 105), south (id 106) and southeast (id 107). The listeners are
     * attached after all three keys are built, which has the same effect as setting them one by
     * one.
     */
    void popup3_ll3(LinearLayout ll) {
        LinearLayout ll1 = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp_ll1 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_ll1.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 10), 0, 0);
        ll1.setLayoutParams(lp_ll1);
        ll.addView(ll1);

        TextView tv1 = new TextView(mContext);
        LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
        tv1.setLayoutParams(lp_tv1);
        tv1.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv1.setTextSize(DisplayUtil.px2sp(mContext, 32));
        tv1.getPaint().setFakeBoldText(true);
        tv1.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv1.setGravity(Gravity.CENTER);
        tv1.setId(105);
        tv1.setText("西南");

        TextView tv2 = new TextView(mContext);
        LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
        lp_tv2.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv2.setLayoutParams(lp_tv2);
        tv2.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv2.setTextSize(DisplayUtil.px2sp(mContext, 32));
        tv2.getPaint().setFakeBoldText(true);
        tv2.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv2.setGravity(Gravity.CENTER);
        tv2.setId(106);
        tv2.setText("南");

        TextView tv3 = new TextView(mContext);
        LinearLayout.LayoutParams lp_tv3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
        lp_tv3.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
        tv3.setLayoutParams(lp_tv3);
        tv3.setBackgroundResource(R.drawable.border_c6_solid_6da299);
        tv3.setTextSize(DisplayUtil.px2sp(mContext, 32));
        tv3.getPaint().setFakeBoldText(true);
        tv3.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv3.setGravity(Gravity.CENTER);
        tv3.setId(107);
        tv3.setText("东南");

        tv1.setOnClickListener(new TvClick());
        tv2.setOnClickListener(new TvClick());
        tv3.setOnClickListener(new TvClick());

        ll1.addView(tv1);
        ll1.addView(tv2);
        ll1.addView(tv3);
    }

    /**
     * 第四种方式
     */
    String[] nums;

    /**
     * Question-specific pad: a row of the answer choices in nums, a row of operators and delete,
     * and a block of brackets, X, "=" and a tall close key. All keys use Pupop4Click, and nums
     * must be set first, as showPopup4 does.
     */
    void popup_4() {
        JPcontent.setBackgroundResource(R.drawable.border_c12_solid_765240);
        RelativeLayout.LayoutParams lp_jpcontent = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 266), DisplayUtil.dip2px(mContext, 219));
        lp_jpcontent.setMargins(0, DisplayUtil.dip2px(mContext, 0), 0, 0);
        lp_jpcontent.addRule(RelativeLayout.BELOW, R.id.jianpansanjiao);

        JPcontent.setLayoutParams(lp_jpcontent);

        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        JPcontent.addView(ll);
        LinearLayout.LayoutParams lp_ll = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 260), DisplayUtil.dip2px(mContext, 213));
        lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 3), 0, 0);
        lp_ll.gravity = Gravity.CENTER_HORIZONTAL;
        ll.setLayoutParams(lp_ll);
        ll.setBackgroundResource(R.drawable.border_c12_solid_f7e7d2);

        // Rows are added top to bottom: choices, then operators, then the bracket and X block.
        popup4_ll1(ll);
        popup4_ll2(ll);
        popup4_ll3(ll);
    }

    void popup4_ll1(LinearLayout ll) {

        float Pupop4LLWidth = DisplayUtil.dip2pxf(mContext, 230 + 5);
        // Splits dip2pxf(235) evenly and subtracts one gap, so n keys plus n - 1 gaps of
        // dip2pxf(5) fill dip2pxf(230). For 4 choices each key gets 235 / 4 - 5 = 53.75 units, and
        // 4 x 53.75 + 3 x 5 = 230. An empty nums makes this Infinity but creates no keys.
        float item_Width = 1f * Pupop4LLWidth / nums.length - DisplayUtil.dip2pxf(mContext, 5);
        Log.e(TAG, "popup4_ll1: " + item_Width + "   " + DisplayUtil.dip2px(mContext, 42));
        LinearLayout ll1 = new LinearLayout(mContext);
        ll.addView(ll1);
        LinearLayout.LayoutParams lp_ll1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 230), DisplayUtil.dip2px(mContext, 42));
        lp_ll1.setMargins(0, DisplayUtil.dip2px(mContext, 15), 0, 0);
        lp_ll1.gravity = Gravity.CENTER_HORIZONTAL;
        ll1.setLayoutParams(lp_ll1);
        // One key per choice, in the order given, each labelled with that choice's text.
        for (int i = 0; i < nums.length; i++) {
            TextView tv = new TextView(mContext);
            tv.setBackgroundResource(R.drawable.border_c6_solid_6da299);
            tv.setTextSize(DisplayUtil.px2sp(mContext, 42));
            tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
            tv.setGravity(Gravity.CENTER);
            // The id is the choice's position, which Pupop4Click treats as a number key while it
            // stays below 10. An eleventh choice gets id 10 and is handled as the "+" key.
            tv.setId(i);
            ll1.addView(tv);
            tv.setOnClickListener(new Pupop4Click());
            // MATCH_PARENT height makes each choice key as tall as the dip2px(42) row.
            LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams((int) item_Width, LinearLayout.LayoutParams.MATCH_PARENT);
            tv.setText(nums[i] + "");
            if (i != 0) {
                lp_tv.setMargins(DisplayUtil.dip2px(mContext, 5), 0, 0, 0);
            }
            tv.setLayoutParams(lp_tv);
        }
    }

    /**
     * Loads the current box's text from map, applies one key, then sends SHOWFraction for id 23 or
     * SYMBOLINPUT for anything else. Operators 10 to 13 replace a trailing + - x ÷ instead of
     * stacking, so "5+" followed by "-" gives "5-". Id 19 closes the bubble and still sends the
     * text.
     */
    class Pupop4Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A box with no entry in map starts from empty text.
            if (map.containsKey(selectID)) {
                textContent = map.get(selectID);
            } else {
                textContent = "";
            }
            int id = v.getId();
            // Only choice keys have ids below 10 on this pad, so the cast to TextView holds.
            if (id < 10) {
                TextView tv = (TextView) v;
                String value = tv.getText().toString();
                // contains checks the whole text, not just the last entry: with "12+3", pressing
                // "3" or "2" changes nothing, while pressing "4" gives "12+34".
                if (!textContent.contains(value)) {
                    textContent += value;
                }
            } else {
                switch (v.getId()) {
                    case 10:
                        if (textContent.endsWith("+") ||
                                textContent.endsWith("-") ||
                                textContent.endsWith("x") ||
                                textContent.endsWith("÷")) {
                            textContent = textContent.substring(0, textContent.length() - 1);
                            textContent = textContent + "+";

                        } else {
                            textContent = textContent + "+";
                        }
                        break;
                    case 11:
                        if (textContent.endsWith("+") ||
                                textContent.endsWith("-") ||
                                textContent.endsWith("x") ||
                                textContent.endsWith("÷")) {
                            textContent = textContent.substring(0, textContent.length() - 1);
                            textContent = textContent + "-";

                        } else {
                            textContent = textContent + "-";
                        }

                        break;
                    case 12:
                        if (textContent.endsWith("+") ||
                                textContent.endsWith("-") ||
                                textContent.endsWith("x") ||
                                textContent.endsWith("÷")) {
                            textContent = textContent.substring(0, textContent.length() - 1);
                            textContent = textContent + "x";

                        } else {
                            textContent = textContent + "x";
                        }
                        break;
                    case 13:
                        if (textContent.endsWith("+") ||
                                textContent.endsWith("-") ||
                                textContent.endsWith("x") ||
                                textContent.endsWith("÷")) {
                            textContent = textContent.substring(0, textContent.length() - 1);
                            textContent = textContent + "÷";

                        } else {
                            textContent = textContent + "÷";
                        }
                        break;
                    // Removes one character, whatever it is. On empty text nothing changes, but
                    // SYMBOLINPUT is still sent below.
                    case 14:
                        if (textContent.length() > 0) {
                            textContent = textContent.substring(0, textContent.length() - 1);
                        }
                        break;
                    case 15:
                        textContent += "(";
                        break;
                    case 16:
                        textContent += ")";
                        break;
                    case 17:
                        textContent += "[";
                        break;
                    case 18:
                        textContent += "]";
                        break;
                    // Closes the bubble; the text is still sent below as SYMBOLINPUT.
                    case 19:
                        pw.dismiss();
                        break;
                    case 20:
                        textContent += "X";
                        break;
                    case 21:
                        textContent += "=";
                        break;
                    case 22:
                        textContent += "x";
                        break;
                }
            }
            if (mHandler != null) {
                if (id == 23) {
                    mHandler.sendEmptyMessage(SHOWFraction);
                } else {
                    mHandler.sendEmptyMessage(SYMBOLINPUT);
                }
            }
        }
    }

    /**
     * Operator row with "+", "-", "x", "÷" (ids 10 to 13) and a delete key (id 14). The last four
     * keys share one LayoutParams instance with a left gap, so editing it changes all of them.
     */
    void popup4_ll2(LinearLayout ll) {

        LinearLayout ll1 = new LinearLayout(mContext);
        ll.addView(ll1);
        LinearLayout.LayoutParams lp_ll1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 230), DisplayUtil.dip2px(mContext, 42));
        lp_ll1.gravity = Gravity.CENTER_HORIZONTAL;
        lp_ll1.setMargins(0, DisplayUtil.dip2px(mContext, 5), 0, 0);
        ll1.setLayoutParams(lp_ll1);

        //加号
        TextView tv_add = new TextView(mContext);
        ll1.addView(tv_add);
        tv_add.setOnClickListener(new Pupop4Click());
        tv_add.setId(10);
        LinearLayout.LayoutParams lp_tvadd = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
        tv_add.setGravity(Gravity.CENTER);
        tv_add.setText("+");
        tv_add.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv_add.setTextSize(DisplayUtil.px2sp(mContext, 42));
        tv_add.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_add.setLayoutParams(lp_tvadd);
        //减号
        LinearLayout.LayoutParams lp_tvleft = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
        lp_tvleft.setMargins(DisplayUtil.dip2px(mContext, 5), 0, 0, 0);
        TextView tv_sub = new TextView(mContext);
        ll1.addView(tv_sub);
        tv_sub.setOnClickListener(new Pupop4Click());
        tv_sub.setId(11);
        tv_sub.setGravity(Gravity.CENTER);
        tv_sub.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv_sub.setTextSize(DisplayUtil.px2sp(mContext, 42));
        tv_sub.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_sub.setText("-");
        tv_sub.setLayoutParams(lp_tvleft);

        //乘号
        TextView tv_mul = new TextView(mContext);
        ll1.addView(tv_mul);
        tv_mul.setOnClickListener(new Pupop4Click());
        tv_mul.setId(12);
        tv_mul.setGravity(Gravity.CENTER);
        tv_mul.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv_mul.setTextSize(DisplayUtil.px2sp(mContext, 42));
        tv_mul.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_mul.setText("x");
        tv_mul.setLayoutParams(lp_tvleft);

        //除号
        TextView tv_div = new TextView(mContext);
        ll1.addView(tv_div);
        tv_div.setOnClickListener(new Pupop4Click());
        tv_div.setId(13);
        tv_div.setGravity(Gravity.CENTER);
        tv_div.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv_div.setTextSize(DisplayUtil.px2sp(mContext, 42));
        tv_div.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_div.setText("÷");
        tv_div.setLayoutParams(lp_tvleft);

        //x  删除
        RelativeLayout rl_del = new RelativeLayout(mContext);
        // The delete key is a RelativeLayout holding a centered delete icon; its id 14 is matched
        // in Pupop4Click's switch.
        rl_del.setBackgroundResource(R.drawable.border_c6_solid_ee6b5b);
        ll1.addView(rl_del);
        rl_del.setOnClickListener(new Pupop4Click());
        rl_del.setId(14);
        rl_del.setLayoutParams(lp_tvleft);
        ImageView iv = new ImageView(mContext);
        rl_del.addView(iv);
        iv.setBackgroundResource(R.drawable.delete);

        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18));
        lp_iv.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv.setLayoutParams(lp_iv);


    }

    /**
     * Lower block: a dip2px(183) wide column of two key rows beside a close key (id 19) that spans
     * both rows, since 42 + 5 + 42 = 89 matches the block height.
     */
    void popup4_ll3(LinearLayout ll) {

        LinearLayout ll1 = new LinearLayout(mContext);
        ll.addView(ll1);
        LinearLayout.LayoutParams lp_ll1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 230), DisplayUtil.dip2px(mContext, 89));
        lp_ll1.gravity = Gravity.CENTER_HORIZONTAL;
        lp_ll1.setMargins(0, DisplayUtil.dip2px(mContext, 5), 0, 0);
        ll1.setLayoutParams(lp_ll1);

        LinearLayout ll1_1 = new LinearLayout(mContext);
        ll1.addView(ll1_1);
        LinearLayout.LayoutParams lp_ll1_1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 183), LinearLayout.LayoutParams.MATCH_PARENT);
        ll1_1.setLayoutParams(lp_ll1_1);
        ll1_1.setOrientation(LinearLayout.VERTICAL);

        popup4_ll3_1(ll1_1);
        popup4_ll3_2(ll1_1);

        // The close key sits beside the two-row column, and its id 19 makes Pupop4Click dismiss
        // the bubble.
        RelativeLayout ll1_2 = new RelativeLayout(mContext);
        ll1_2.setId(19);
        ll1_2.setOnClickListener(new Pupop4Click());
        ll1.addView(ll1_2);
        LinearLayout.LayoutParams lp_ll1_2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), LinearLayout.LayoutParams.MATCH_PARENT);
        lp_ll1_2.setMargins(DisplayUtil.dip2px(mContext, 5), 0, 0, 0);
        ll1_2.setLayoutParams(lp_ll1_2);
        ll1_2.setBackgroundResource(R.drawable.border_c6_solid_ee6b5b);

        ImageView iv = new ImageView(mContext);
        ll1_2.addView(iv);
        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18));
        iv.setBackgroundResource(R.drawable.keyboard_close);
        lp_iv.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv.setLayoutParams(lp_iv);
    }

    /**
     * Bracket row with "(", ")", "[", "]" (ids 15 to 18); four dip2px(42) keys and three gaps of 5
     * make up the 183 width, since 4 x 42 + 3 x 5 = 183.
     */
    void popup4_ll3_1(LinearLayout ll) {
        LinearLayout ll1 = new LinearLayout(mContext);
        ll.addView(ll1);
        LinearLayout.LayoutParams lp_ll1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 183), DisplayUtil.dip2px(mContext, 42));
        ll1.setLayoutParams(lp_ll1);

        //左括号
        TextView tv_add = new TextView(mContext);
        ll1.addView(tv_add);
        tv_add.setOnClickListener(new Pupop4Click());
        LinearLayout.LayoutParams lp_tvadd = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
        tv_add.setGravity(Gravity.CENTER);
        // Bracket keys append their sign without any check, so this pad does not balance brackets.
        tv_add.setId(15);
        tv_add.setText("(");
        tv_add.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv_add.setTextSize(DisplayUtil.px2sp(mContext, 42));
        tv_add.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_add.setLayoutParams(lp_tvadd);

        //右括号
        LinearLayout.LayoutParams lp_tvleft = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
        lp_tvleft.setMargins(DisplayUtil.dip2px(mContext, 5), 0, 0, 0);
        TextView tv_sub = new TextView(mContext);
        ll1.addView(tv_sub);
        tv_sub.setOnClickListener(new Pupop4Click());
        tv_sub.setId(16);
        tv_sub.setGravity(Gravity.CENTER);
        tv_sub.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv_sub.setTextSize(DisplayUtil.px2sp(mContext, 42));
        tv_sub.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_sub.setText(")");
        tv_sub.setLayoutParams(lp_tvleft);

        TextView tv_mul = new TextView(mContext);
        ll1.addView(tv_mul);
        tv_mul.setOnClickListener(new Pupop4Click());
        tv_mul.setId(17);
        tv_mul.setGravity(Gravity.CENTER);
        tv_mul.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv_mul.setTextSize(DisplayUtil.px2sp(mContext, 42));
        tv_mul.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_mul.setText("[");
        tv_mul.setLayoutParams(lp_tvleft);

        TextView tv_div = new TextView(mContext);
        ll1.addView(tv_div);
        tv_div.setOnClickListener(new Pupop4Click());
        tv_div.setId(18);
        tv_div.setGravity(Gravity.CENTER);
        tv_div.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv_div.setTextSize(DisplayUtil.px2sp(mContext, 42));
        tv_div.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_div.setText("]");
        tv_div.setLayoutParams(lp_tvleft);


    }

    /**
     * Second row: an X key (id 20, shown as the keyboard_x image) and "=" (id 21), each dip2px(89)
     * wide, so 89 + 5 + 89 = 183 matches the bracket row above.
     */
    void popup4_ll3_2(LinearLayout ll) {
        LinearLayout ll1 = new LinearLayout(mContext);
        ll.addView(ll1);
        LinearLayout.LayoutParams lp_ll1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 183), DisplayUtil.dip2px(mContext, 42));
        lp_ll1.setMargins(0, DisplayUtil.dip2px(mContext, 5), 0, 0);
        ll1.setLayoutParams(lp_ll1);

        RelativeLayout rl = new RelativeLayout(mContext);
        rl.setBackgroundResource(R.drawable.border_c6_solid_765240);
        rl.setId(20);
        ll1.addView(rl);
        rl.setOnClickListener(new Pupop4Click());
        // dip2px(89) is two key widths plus one gap: 42 + 5 + 42.
        LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 89), DisplayUtil.dip2px(mContext, 42));
        rl.setLayoutParams(lp_rl);

        //x
        ImageView iv = new ImageView(mContext);
        rl.addView(iv);
        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18));
        lp_iv.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv.setBackgroundResource(R.drawable.keyboard_x);
        iv.setLayoutParams(lp_iv);


        LinearLayout.LayoutParams lp_tvleft = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 89), DisplayUtil.dip2px(mContext, 42));
        lp_tvleft.setMargins(DisplayUtil.dip2px(mContext, 5), 0, 0, 0);
        TextView tv_sub = new TextView(mContext);
        ll1.addView(tv_sub);
        tv_sub.setOnClickListener(new Pupop4Click());
        tv_sub.setId(21);
        tv_sub.setGravity(Gravity.CENTER);
        tv_sub.setBackgroundResource(R.drawable.border_c6_solid_ee6b5b);
        tv_sub.setTextSize(DisplayUtil.px2sp(mContext, 42));
        tv_sub.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_sub.setText("=");
        tv_sub.setLayoutParams(lp_tvleft);

    }

    /**
     * 输入分数
     */
    void popup_7() {
        // Fraction pad. On the left sit the numerator box (id 10), a bar and the denominator box
        // (id 11); on the right is a keypad built by popup_7_tv2. All keys use Pupop7Click, which
        // builds fenshu_fenzi and fenshu_fenmu.
        JPcontent.setBackgroundResource(R.drawable.border_c12_solid_765240);
        RelativeLayout.LayoutParams lp_jpcontent = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 268), RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_jpcontent.setMargins(0, DisplayUtil.dip2px(mContext, 0), 0, 0);
        lp_jpcontent.addRule(RelativeLayout.BELOW, R.id.jianpansanjiao);
        JPcontent.setLayoutParams(lp_jpcontent);

        LinearLayout ll = new LinearLayout(mContext);
        JPcontent.addView(ll);

        LinearLayout.LayoutParams lp_ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_ll.setMargins(DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 3));
        lp_ll.gravity = Gravity.CENTER_HORIZONTAL;
        ll.setLayoutParams(lp_ll);
        ll.setBackgroundResource(R.drawable.border_c12_solid_f7e7d2);


        // The fraction display is a dip2px(81) by dip2px(182) panel, centered vertically beside
        // the keypad.
        RelativeLayout layout = new RelativeLayout(mContext);
        ll.addView(layout);
        LinearLayout.LayoutParams lp_layout = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 81), DisplayUtil.dip2px(mContext, 182));
        lp_layout.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
        layout.setBackgroundResource(R.drawable.border_c9_solid_765240);
        lp_layout.gravity = Gravity.CENTER_VERTICAL;
        layout.setLayoutParams(lp_layout);
        popup_7_tv(layout);


        // The keypad container takes its size from its rows and has dip2px(15) on the sides and
        // dip2px(18) above and below.
        RelativeLayout layout2 = new RelativeLayout(mContext);
        ll.addView(layout2);
        LinearLayout.LayoutParams lp_layout2 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_layout2.setMargins(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 18));
        lp_layout2.gravity = Gravity.CENTER_VERTICAL;
        layout2.setLayoutParams(lp_layout2);
        popup_7_tv2(layout2);

    }

    void popup_7_tv(RelativeLayout layout) {
        LinearLayout layout1 = new LinearLayout(mContext);
        layout.addView(layout1);
        RelativeLayout.LayoutParams lp_layout1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_layout1.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout1.setOrientation(LinearLayout.VERTICAL);
        layout1.setLayoutParams(lp_layout1);

        TextView tv = new TextView(mContext);
        tv.setBackgroundResource(R.drawable.border_w2_c9_b4a096);
        tv.setOnClickListener(new Pupop7Click());
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv.setTextSize(DisplayUtil.px2sp(mContext, 50));
        // Ids 10 and 11 let Pupop7Click tell the two boxes apart and find the other box by id.
        tv.setId(10);
        // The numerator box starts as the selected box, so digits go to the numerator until the
        // denominator box is tapped. Pupop7Click swaps the two backgrounds to mark which box is
        // selected.
        tv_fenshu = tv;
        layout1.addView(tv);
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
        lp_tv.gravity = Gravity.CENTER_HORIZONTAL;
        tv.setLayoutParams(lp_tv);

        // A plain View drawn as the fraction bar between the two boxes.
        View view = new View(mContext);
        layout1.addView(view);
        LinearLayout.LayoutParams lp_view = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 3));
        lp_view.setMargins(0, DisplayUtil.dip2px(mContext, 4), 0, DisplayUtil.dip2px(mContext, 4));
        view.setBackgroundColor(getResources().getColor(R.color.titleUnSelect));
        view.setLayoutParams(lp_view);

        TextView tv2 = new TextView(mContext);
        tv2.setOnClickListener(new Pupop7Click());
        tv2.setGravity(Gravity.CENTER);
        tv2.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv2.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv2.setId(11);
        tv2.setBackgroundResource(R.drawable.border_w2_c9_a846453);
        layout1.addView(tv2);
        LinearLayout.LayoutParams lp_tv2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
        lp_tv2.gravity = Gravity.CENTER_HORIZONTAL;
        tv2.setLayoutParams(lp_tv2);
    }

    /**
     * Adds rows in the order 2, 1, 0, 3, so the digits read 7 8 9, 4 5 6, 1 2 3 from the top, with
     * delete, 0 and confirm at the bottom.
     */
    void popup_7_tv2(RelativeLayout layout) {
        LinearLayout layout1 = new LinearLayout(mContext);
        layout.addView(layout1);
        RelativeLayout.LayoutParams lp_layout1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_layout1.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout1.setOrientation(LinearLayout.VERTICAL);
        layout1.setLayoutParams(lp_layout1);
        // Each of the four rows is an empty horizontal LinearLayout that popup7_tv fills with
        // three keys.
        LinearLayout layout_1 = new LinearLayout(mContext);
        layout1.addView(layout_1);
        popup7_tv(2, layout_1);

        LinearLayout layout_2 = new LinearLayout(mContext);
        layout1.addView(layout_2);
        popup7_tv(1, layout_2);

        LinearLayout layout_3 = new LinearLayout(mContext);
        layout1.addView(layout_3);
        popup7_tv(0, layout_3);

        LinearLayout layout_4 = new LinearLayout(mContext);
        layout1.addView(layout_4);
        popup7_tv(3, layout_4);
    }

    /**
     * Builds one row of three keys. For rows 0 to 2 the label is rowcount * 3 + i + 1 and the id
     * is one less, so row 2 shows 7, 8, 9 with ids 6, 7, 8; Pupop7Click reads the label, not the
     * id, for digits. Row 3 holds delete (id 14), 0 (id 0) and confirm (id 25).
     */
    void popup7_tv(int rowcount, LinearLayout mLinearLayout) {
        for (int i = 0; i < 3; i++) {
            // Columns 0 and 2 of row 3 are icon keys; column 1 falls through to the TextView
            // branch and becomes 0.
            if (rowcount == 3 && (i == 0 || i == 2)) {
                RelativeLayout rl = new RelativeLayout(mContext);
                mLinearLayout.addView(rl);
                rl.setOnClickListener(new Pupop7Click());
                LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
                if (i == 0) {
                    lp_rl.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 5), 0, 0);
                    rl.setId(14);
                } else {
                    lp_rl.setMargins(DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 5), 0, 0);
                    rl.setId(25);
                }

                rl.setLayoutParams(lp_rl);
                rl.setBackgroundResource(R.drawable.border_c6_solid_ee6b5b);
                ImageView iv = new ImageView(mContext);
                rl.addView(iv);
                RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18));
                lp_iv.addRule(RelativeLayout.CENTER_IN_PARENT);
                iv.setLayoutParams(lp_iv);
                if (i == 0) {
                    iv.setBackgroundResource(R.drawable.delete);
                } else {
                    iv.setBackgroundResource(R.drawable.confirm);
                }


            } else {
                TextView tv = new TextView(mContext);
                mLinearLayout.addView(tv);
                LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
                // Row 2 is added first, so it alone has no top gap; every other row gets dip2px(5)
                // above it.
                if (rowcount == 2) {
                    if (i != 0) {
                        lp_tv.setMargins(DisplayUtil.dip2px(mContext, 5), 0, 0, 0);
                    }
                } else {
                    if (i == 0) {
                        lp_tv.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 5), 0, 0);
                    } else {
                        lp_tv.setMargins(DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 5), 0, 0);
                    }
                }
                tv.setGravity(Gravity.CENTER);
                // The middle key of row 3 is 0 with id 0, which Pupop7Click treats as a digit
                // because 0 is below 10.
                if (rowcount == 3) {
                    tv.setText(0 + "");
                    tv.setId(0);
                } else {
                    tv.setId(rowcount * 3 + i);
                    tv.setText((rowcount * 3 + i + 1) + "");
                }
                tv.setOnClickListener(new Pupop7Click());
                tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
                tv.setBackgroundResource(R.drawable.border_c6_solid_6da299);
                tv.setLayoutParams(lp_tv);
            }
        }
    }

    /**
     * 选择框
     */
    void popup_8() {
        // Option list. Every button gets the same width, the measured width of the longest option
        // plus dip2px(30), and its id is the option's index, which Popup8Click uses to look the
        // text up. Popup8Content must hold at least one option, or the index lookup used for
        // measuring throws.
        JPcontent.setBackgroundResource(R.drawable.border_c12_solid_765240);
        RelativeLayout.LayoutParams lp_jpcontent = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_jpcontent.setMargins(0, DisplayUtil.dip2px(mContext, 0), 0, 0);
        lp_jpcontent.addRule(RelativeLayout.BELOW, R.id.jianpansanjiao);
        JPcontent.setLayoutParams(lp_jpcontent);

        LinearLayout ll = new LinearLayout(mContext);
        JPcontent.addView(ll);
        LinearLayout.LayoutParams lp_ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_ll.setMargins(DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 3));
        lp_ll.gravity = Gravity.CENTER_HORIZONTAL;
        ll.setLayoutParams(lp_ll);
        ll.setBackgroundResource(R.drawable.border_c12_solid_f7e7d2);
        ll.setOrientation(LinearLayout.VERTICAL);

        //用最长的选项测量按钮宽度
        int[] width = {0};
        // This TextView only supplies a text size for the Paint below; its own layout measurement
        // is not used.
        TextView tv = new TextView(mContext);
        // The measuring TextView stays in ll_content, invisible, until onDestroyView empties that
        // layout.
        ll_content.addView(tv);
        tv.setVisibility(View.INVISIBLE);
        tv.setTextSize(DisplayUtil.px2sp(mContext, 32));
        tv.setText(Popup8Content[Popup8LongestIndex]);
        boolean[] measured = {false};
        Paint paint = new Paint();
        paint.setTextSize(tv.getTextSize());
        // Paint.measureText gives the pixel width of the longest option at that text size, so
        // among "3", "12" and "100" the width of "100" is used for all three buttons.
        width[0] = (int) paint.measureText(tv.getText().toString());

        // One button per option, in order; the id i is the option's index.
        for (int i = 0; i < Popup8Content.length; i++) {
            TextView tv1 = new TextView(mContext);
            tv1.setBackgroundResource(R.drawable.border_c6_solid_6da299);
            tv1.setTextColor(getResources().getColor(R.color.titleUnSelect));
            ll.addView(tv1);
            tv1.setText(Popup8Content[i]);
            // All buttons share the longest option's width, so a short option like "3" is as wide
            // as "100".
            LinearLayout.LayoutParams lp_tv1 = new LinearLayout.LayoutParams(width[0] + DisplayUtil.dip2px(mContext, 30), LinearLayout.LayoutParams.WRAP_CONTENT);
            // The first button gets the top margin and the last gets the bottom margin. With a
            // single option the first branch wins, so that button has no bottom margin.
            if (i == 0) {
                lp_tv1.setMargins(DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 16), 0);
            } else if (i != Popup8Content.length - 1) {
                lp_tv1.setMargins(DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 16), 0);
            } else {
                lp_tv1.setMargins(DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 16));
            }
            tv1.setPadding(DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 5));
            tv1.setLayoutParams(lp_tv1);
            // The index id is what Popup8Click uses to read the option back from Popup8Content.
            tv1.setId(i);
            tv1.setOnClickListener(new Popup8Click());
            tv1.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    /**
     * Replaces the text with the chosen option and sends SYMBOLINPUT; the bubble stays open and
     * map is not updated.
     */
    class Popup8Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The id is the index set in popup_8, so it stays within range as long as
            // Popup8Content is the array the buttons were built from.
            int i = v.getId();
            textContent = Popup8Content[i];
            if (mHandler != null) {
                mHandler.sendEmptyMessage(SYMBOLINPUT);
            }
        }
    }

    /**
     * The fraction box that digits and delete currently act on: the numerator box (id 10) or the
     * denominator box (id 11).
     */
    TextView tv_fenshu;
    /**
     * Digits typed into the numerator and the denominator; mHandler clears both after SHOWFraction
     * or SHOWFenshu.
     */
    String fenshu_fenzi = "";
    String fenshu_fenmu = "";

    /**
     * Digit keys append to the selected part and show it in its box, delete (id 14) removes the
     * last digit of the selected part, and ids 10 and 11 switch the selection. Confirm (id 25)
     * sends the pair through SHOWFenshu only when the denominator is not empty; otherwise a toast
     * reports that the denominator is empty.
     */
    class Pupop7Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id < 10) {
                TextView tv = (TextView) v;
                // textContent serves as a one-key buffer here and is cleared right after each
                // digit is moved into the selected part.
                textContent += tv.getText().toString();
                // The selected box's id decides the target: 10 means the numerator, anything else
                // the denominator.
                if (tv_fenshu.getId() == 10) {
                    fenshu_fenzi += textContent;
                    textContent = "";
                    tv_fenshu.setText(fenshu_fenzi);
                } else {
                    fenshu_fenmu += textContent;
                    textContent = "";
                    tv_fenshu.setText(fenshu_fenmu);
                }
            } else {
                switch (v.getId()) {
                    case 10://分子
                        tv_fenshu = (TextView) v;
                        v.setBackgroundResource(R.drawable.border_w2_c9_b4a096);
                        // The other box is found by id through the popup's root view; ids 10 and
                        // 11 are unique within this popup, whose keypad uses ids 0 to 8, 14 and
                        // 25.
                        v.getRootView().findViewById(11).setBackgroundResource(R.drawable.border_w2_c9_a846453);
                        break;
                    case 11://分母
                        tv_fenshu = (TextView) v;
                        v.setBackgroundResource(R.drawable.border_w2_c9_b4a096);
                        v.getRootView().findViewById(10).setBackgroundResource(R.drawable.border_w2_c9_a846453);
                        break;
                    // Deleting on an empty part leaves it empty but still refreshes the box.
                    case 14://删除
                        if (tv_fenshu.getId() == 10) {
                            if (fenshu_fenzi.length() > 0) {
                                fenshu_fenzi = fenshu_fenzi.substring(0, fenshu_fenzi.length() - 1);
                            }
                            tv_fenshu.setText(fenshu_fenzi);

                        } else {
                            if (fenshu_fenmu.length() > 0) {
                                fenshu_fenmu = fenshu_fenmu.substring(0, fenshu_fenmu.length() - 1);
                            }
                            tv_fenshu.setText(fenshu_fenmu);
                        }
                        break;
                    // The numerator may be empty, so confirming with only 4 in the denominator
                    // sends "|4".
                    case 25://确认
                        if (fenshu_fenmu.equals("")) {
                            ToastUtils.toast(mContext, "分母不能为空");
                        } else {
                            if (mHandler != null) {

                                mHandler.sendEmptyMessage(SHOWFenshu);
                            }
                        }
                        break;
                }


            }
        }
    }

    /**
     * 大于小于等于
     */
    void popup_6() {
        // Comparison bubble: ">", "=" and "<" keys, each above its label meaning greater than,
        // equal to and less than. Taps go to Pupop6Click, which sends the key's own text.
        JPcontent.setBackgroundResource(R.drawable.border_c12_solid_765240);
        RelativeLayout.LayoutParams lp_jpcontent = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 225), RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_jpcontent.setMargins(0, DisplayUtil.dip2px(mContext, 0), 0, 0);
        lp_jpcontent.addRule(RelativeLayout.BELOW, R.id.jianpansanjiao);


        JPcontent.setLayoutParams(lp_jpcontent);
        RelativeLayout ll = new RelativeLayout(mContext);
        JPcontent.addView(ll);
        LinearLayout.LayoutParams lp_ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_ll.setMargins(DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 3));
        lp_ll.gravity = Gravity.CENTER_HORIZONTAL;
        ll.setLayoutParams(lp_ll);
        ll.setBackgroundResource(R.drawable.border_c12_solid_f7e7d2);

        // Holds the three key-and-label columns in one centered row, with dip2px(21) between
        // columns.
        LinearLayout ll_1 = new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp_ll_1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        lp_ll_1.topMargin = (DisplayUtil.dip2px(mContext, 24));
        lp_ll_1.bottomMargin = (DisplayUtil.dip2px(mContext, 15));
        lp_ll_1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll_1.setLayoutParams(lp_ll_1);
        ll.addView(ll_1);
        //大于
        LinearLayout ll_dayu = new LinearLayout(mContext);
        ll_1.addView(ll_dayu);
        LinearLayout.LayoutParams lp_ll_dayu = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_dayu.setLayoutParams(lp_ll_dayu);
        ll_dayu.setOrientation(LinearLayout.VERTICAL);
        TextView tv_dayu = new TextView(mContext);
        LinearLayout.LayoutParams lp_tv_dayu = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45));
        tv_dayu.setLayoutParams(lp_tv_dayu);
        tv_dayu.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv_dayu.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_dayu.setGravity(Gravity.CENTER);
        tv_dayu.setText(">");
        tv_dayu.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv_dayu.setOnClickListener(new Pupop6Click());
        ll_dayu.addView(tv_dayu);
        TextView tv_dayu1 = new TextView(mContext);
        LinearLayout.LayoutParams lp_tv_dayu1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv_dayu1.gravity = Gravity.CENTER_HORIZONTAL;
        lp_tv_dayu1.setMargins(0, DisplayUtil.dip2px(mContext, 8), 0, DisplayUtil.dip2px(mContext, 0));
        tv_dayu1.setLayoutParams(lp_tv_dayu1);
        tv_dayu1.setGravity(Gravity.CENTER);
        tv_dayu1.setTextColor(getResources().getColor(R.color.a765240));
        tv_dayu1.setTextSize(DisplayUtil.px2sp(mContext, 34));
        tv_dayu1.setText("大于");
        ll_dayu.addView(tv_dayu1);
        //等于
        LinearLayout ll_dengyu = new LinearLayout(mContext);
        ll_1.addView(ll_dengyu);
        LinearLayout.LayoutParams lp_ll_dengyu = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_ll_dengyu.setMargins(DisplayUtil.dip2px(mContext, 21), 0, 0, 0);
        ll_dengyu.setLayoutParams(lp_ll_dengyu);
        ll_dengyu.setOrientation(LinearLayout.VERTICAL);
        TextView tv_dengyu = new TextView(mContext);
        LinearLayout.LayoutParams lp_tv_dengyu = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45));
        tv_dengyu.setLayoutParams(lp_tv_dengyu);
        tv_dengyu.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv_dengyu.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_dengyu.setGravity(Gravity.CENTER);
        tv_dengyu.setText("=");
        tv_dengyu.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv_dengyu.setOnClickListener(new Pupop6Click());
        ll_dengyu.addView(tv_dengyu);
        TextView tv_dengyu1 = new TextView(mContext);
        LinearLayout.LayoutParams lp_tv_dengyu1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv_dengyu1.gravity = Gravity.CENTER_HORIZONTAL;
        lp_tv_dengyu1.setMargins(0, DisplayUtil.dip2px(mContext, 8), 0, DisplayUtil.dip2px(mContext, 0));
        tv_dengyu1.setLayoutParams(lp_tv_dengyu1);
        tv_dengyu1.setGravity(Gravity.CENTER);
        tv_dengyu1.setTextColor(getResources().getColor(R.color.a765240));
        tv_dengyu1.setTextSize(DisplayUtil.px2sp(mContext, 34));
        tv_dengyu1.setText("等于");
        ll_dengyu.addView(tv_dengyu1);
        //小于
        LinearLayout ll_xiaoyu = new LinearLayout(mContext);
        ll_1.addView(ll_xiaoyu);
        LinearLayout.LayoutParams lp_ll_xiaoyu = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_ll_xiaoyu.setMargins(DisplayUtil.dip2px(mContext, 21), 0, 0, 0);
        ll_xiaoyu.setLayoutParams(lp_ll_xiaoyu);
        ll_xiaoyu.setOrientation(LinearLayout.VERTICAL);
        TextView tv_xiaoyu = new TextView(mContext);
        LinearLayout.LayoutParams lp_tv_xiaoyu = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45));
        tv_xiaoyu.setLayoutParams(lp_tv_xiaoyu);
        tv_xiaoyu.setBackgroundResource(R.drawable.border_c6_solid_765240);
        tv_xiaoyu.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_xiaoyu.setGravity(Gravity.CENTER);
        tv_xiaoyu.setText("<");
        tv_xiaoyu.setOnClickListener(new Pupop6Click());
        tv_xiaoyu.setTextSize(DisplayUtil.px2sp(mContext, 50));
        ll_xiaoyu.addView(tv_xiaoyu);
        TextView tv_xiaoyu1 = new TextView(mContext);
        LinearLayout.LayoutParams lp_tv_xiaoyu1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv_xiaoyu1.gravity = Gravity.CENTER_HORIZONTAL;
        lp_tv_xiaoyu1.setMargins(0, DisplayUtil.dip2px(mContext, 8), 0, DisplayUtil.dip2px(mContext, 0));
        tv_xiaoyu1.setLayoutParams(lp_tv_xiaoyu1);
        tv_xiaoyu1.setGravity(Gravity.CENTER);
        tv_xiaoyu1.setTextColor(getResources().getColor(R.color.a765240));
        tv_xiaoyu1.setTextSize(DisplayUtil.px2sp(mContext, 34));
        tv_xiaoyu1.setText("小于");
        ll_xiaoyu.addView(tv_xiaoyu1);

    }

    /**
     * Replaces the text with the tapped sign and sends SYMBOLINPUT; the bubble stays open and map
     * is not updated. Only the three sign keys carry this listener, so the cast to TextView holds.
     */
    class Pupop6Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            TextView tv = (TextView) v;
            // textContent becomes ">", "=" or "<".
            textContent = tv.getText().toString();
            if (mHandler != null) {
                mHandler.sendEmptyMessage(SYMBOLINPUT);
            }
        }
    }

    /**
     * 九宫格。符号输入
     */
    void popup_5(int symbolnum) {
        // Full symbol pad of five rows: ( ) [ ] delete; 7 8 9 + -; 4 5 6 x ÷; 1 2 3 % =; 0 . X
        // fraction close. Digit ids equal the digit, and the other keys use ids 10 to 25, which
        // Pupop5Click maps to their effect.
        JPcontent.setBackgroundResource(R.drawable.border_c12_solid_765240);
        RelativeLayout.LayoutParams lp_jpcontent = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 266), DisplayUtil.dip2px(mContext, 271));
        lp_jpcontent.setMargins(0, DisplayUtil.dip2px(mContext, 0), 0, 0);
        lp_jpcontent.addRule(RelativeLayout.BELOW, R.id.jianpansanjiao);
        JPcontent.setLayoutParams(lp_jpcontent);
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        JPcontent.addView(ll);
        LinearLayout.LayoutParams lp_ll = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 260), DisplayUtil.dip2px(mContext, 265));
        lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 3), 0, 0);
        lp_ll.gravity = Gravity.CENTER_HORIZONTAL;
        ll.setLayoutParams(lp_ll);
        ll.setBackgroundResource(R.drawable.border_c12_solid_f7e7d2);

        // Rows are added top to bottom; symbolnum reaches only the last row, where it sets the X
        // key's id.
        Popup5_ll1(ll);
        Popup5_ll2(ll);
        Popup5_ll3(ll);
        Popup5_ll4(ll);
        Popup5_ll5(ll, symbolnum);
    }

    /**
     * Stamped onto each Popup5 key and then incremented. Because it is a field that is never
     * reset, the first pad gets tags 1 to 25 and a second pad 26 to 50. No code here reads the
     * tags back.
     */
    int tag = 1;//Popup5各按钮的tag计数

    void Popup5_ll1(LinearLayout ll) {

        LinearLayout ll1 = new LinearLayout(mContext);
        ll.addView(ll1);
        LinearLayout.LayoutParams lp_ll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_ll1.setMargins(0, DisplayUtil.dip2px(mContext, 18), 0, 0);
        lp_ll1.gravity = Gravity.CENTER_HORIZONTAL;
        ll1.setLayoutParams(lp_ll1);

        for (int i = 0; i < 5; i++) {
            // The fifth key in the top row is delete (id 14), a RelativeLayout holding an icon;
            // the four keys before it are the brackets with ids 15 to 18.
            if (i == 4) {
                RelativeLayout rl = new RelativeLayout(mContext);
                // Every key on this pad takes the next tag value, including the icon keys.
                rl.setTag(tag);
                tag++;
                ll1.addView(rl);
                rl.setId(14);
                rl.setOnClickListener(new Pupop5Click());
                LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
                lp_rl.setMargins(DisplayUtil.dip2px(mContext, 5), 0, 0, 0);
                rl.setLayoutParams(lp_rl);
                rl.setBackgroundResource(R.drawable.border_c6_solid_ee6b5b);
                ImageView iv = new ImageView(mContext);
                rl.addView(iv);
                RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18));
                lp_iv.addRule(RelativeLayout.CENTER_IN_PARENT);
                iv.setLayoutParams(lp_iv);
                iv.setBackgroundResource(R.drawable.delete);
            } else {
                TextView tv = new TextView(mContext);
                ll1.addView(tv);
                LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
                tv.setTextSize((DisplayUtil.px2sp(mContext, 42)));
                if (i != 0) {
                    lp_tv.setMargins(DisplayUtil.dip2px(mContext, 5), 0, 0, 0);
                    if (i == 1) {
                        tv.setText(")");
                        tv.setId(16);
                    } else if (i == 2) {
                        tv.setText("[");
                        tv.setId(17);
                    } else if (i == 3) {
                        tv.setText("]");
                        tv.setId(18);
                    }
                } else {
                    tv.setText("(");
                    tv.setId(15);
                }
                tv.setOnClickListener(new Pupop5Click());
                tv.setBackgroundResource(R.drawable.border_c6_solid_765240);
                tv.setGravity(Gravity.CENTER);
                tv.setTag(tag);
                tag++;
                tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
                tv.setLayoutParams(lp_tv);
            }
        }
    }

    /**
     * Row of 7, 8, 9 (ids 7 to 9), "+" (id 10) and "-" (id 11); operators get the 765240
     * background and digits the 6da299 one.
     */
    void Popup5_ll2(LinearLayout ll) {

        LinearLayout ll1 = new LinearLayout(mContext);
        ll.addView(ll1);
        LinearLayout.LayoutParams lp_ll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_ll1.setMargins(0, DisplayUtil.dip2px(mContext, 5), 0, 0);
        lp_ll1.gravity = Gravity.CENTER_HORIZONTAL;
        ll1.setLayoutParams(lp_ll1);

        for (int i = 0; i < 5; i++) {
            TextView tv = new TextView(mContext);
            ll1.addView(tv);
            LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
            tv.setTextSize((DisplayUtil.px2sp(mContext, 42)));
            if (i != 0) {
                lp_tv.setMargins(DisplayUtil.dip2px(mContext, 5), 0, 0, 0);
                if (i == 1) {
                    tv.setText("8");
                    tv.setId(8);
                    tv.setBackgroundResource(R.drawable.border_c6_solid_6da299);
                } else if (i == 2) {
                    tv.setText("9");
                    tv.setId(9);
                    tv.setBackgroundResource(R.drawable.border_c6_solid_6da299);
                } else if (i == 3) {
                    tv.setText("+");
                    tv.setId(10);
                    tv.setBackgroundResource(R.drawable.border_c6_solid_765240);
                } else if (i == 4) {
                    tv.setText("-");
                    tv.setId(11);
                    tv.setBackgroundResource(R.drawable.border_c6_solid_765240);
                }
            } else {
                tv.setText("7");
                tv.setBackgroundResource(R.drawable.border_c6_solid_6da299);
                tv.setId(7);
            }
            tv.setGravity(Gravity.CENTER);
            tv.setOnClickListener(new Pupop5Click());

            tv.setTag(tag);
            tag++;
            tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
            tv.setLayoutParams(lp_tv);
        }
    }

    /**
     * Row of 4, 5, 6 (ids 4 to 6), "x" (id 12) and "÷" (id 13).
     */
    void Popup5_ll3(LinearLayout ll) {
        LinearLayout ll1 = new LinearLayout(mContext);
        ll.addView(ll1);
        LinearLayout.LayoutParams lp_ll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_ll1.setMargins(0, DisplayUtil.dip2px(mContext, 5), 0, 0);
        lp_ll1.gravity = Gravity.CENTER_HORIZONTAL;
        ll1.setLayoutParams(lp_ll1);

        for (int i = 0; i < 5; i++) {
            TextView tv = new TextView(mContext);
            ll1.addView(tv);
            LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
            tv.setTextSize((DisplayUtil.px2sp(mContext, 42)));
            if (i != 0) {
                lp_tv.setMargins(DisplayUtil.dip2px(mContext, 5), 0, 0, 0);
                if (i == 1) {
                    tv.setText("5");
                    tv.setId(5);
                    tv.setBackgroundResource(R.drawable.border_c6_solid_6da299);
                } else if (i == 2) {
                    tv.setText("6");
                    tv.setId(6);
                    tv.setBackgroundResource(R.drawable.border_c6_solid_6da299);
                } else if (i == 3) {
                    tv.setText("x");
                    tv.setId(12);
                    tv.setBackgroundResource(R.drawable.border_c6_solid_765240);
                } else if (i == 4) {
                    tv.setText("÷");
                    tv.setId(13);
                    tv.setBackgroundResource(R.drawable.border_c6_solid_765240);
                }
            } else {
                tv.setText("4");
                tv.setId(4);
                tv.setBackgroundResource(R.drawable.border_c6_solid_6da299);
            }
            tv.setOnClickListener(new Pupop5Click());
            tv.setGravity(Gravity.CENTER);

            tv.setTag(tag);
            tag++;
            tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
            tv.setLayoutParams(lp_tv);
        }
    }

    /**
     * Row of 1, 2, 3 (ids 1 to 3), "%" (id 19) and "=" (id 20), with "=" on the ee6b5b background.
     */
    void Popup5_ll4(LinearLayout ll) {

        LinearLayout ll1 = new LinearLayout(mContext);
        ll.addView(ll1);
        LinearLayout.LayoutParams lp_ll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_ll1.setMargins(0, DisplayUtil.dip2px(mContext, 5), 0, 0);
        lp_ll1.gravity = Gravity.CENTER_HORIZONTAL;
        ll1.setLayoutParams(lp_ll1);

        for (int i = 0; i < 5; i++) {
            TextView tv = new TextView(mContext);
            ll1.addView(tv);
            LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
            tv.setTextSize((DisplayUtil.px2sp(mContext, 42)));
            if (i != 0) {
                lp_tv.setMargins(DisplayUtil.dip2px(mContext, 5), 0, 0, 0);
                if (i == 1) {
                    tv.setText("2");
                    tv.setId(2);
                    tv.setBackgroundResource(R.drawable.border_c6_solid_6da299);
                } else if (i == 2) {
                    tv.setText("3");
                    tv.setId(3);
                    tv.setBackgroundResource(R.drawable.border_c6_solid_6da299);
                } else if (i == 3) {
                    tv.setText("%");
                    tv.setId(19);
                    tv.setBackgroundResource(R.drawable.border_c6_solid_765240);
                } else if (i == 4) {
                    tv.setText("=");
                    tv.setId(20);
                    tv.setBackgroundResource(R.drawable.border_c6_solid_ee6b5b);
                }
            } else {
                tv.setText("1");
                tv.setId(1);
                tv.setBackgroundResource(R.drawable.border_c6_solid_6da299);
            }
            tv.setOnClickListener(new Pupop5Click());
            tv.setGravity(Gravity.CENTER);

            tv.setTag(tag);
            tag++;
            tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
            tv.setLayoutParams(lp_tv);
        }
    }

    /**
     * Bottom row: 0 (id 0), "." (id 21), the X key, fraction (id 23) and close (id 24). symbolnum
     * 3 gives the X key id 25, which appends "X"; any other value gives it id 22, which leaves the
     * text as it is and sends SHOWX.
     */
    void Popup5_ll5(LinearLayout ll, int symbolnum) {

        LinearLayout ll1 = new LinearLayout(mContext);
        ll.addView(ll1);
        LinearLayout.LayoutParams lp_ll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_ll1.setMargins(0, DisplayUtil.dip2px(mContext, 5), 0, DisplayUtil.dip2px(mContext, 18));
        lp_ll1.gravity = Gravity.CENTER_HORIZONTAL;
        ll1.setLayoutParams(lp_ll1);

        for (int i = 0; i < 5; i++) {
            // Columns 0 and 1 are TextViews (0 and "."); columns 2 to 4 are icon keys.
            if (i == 0 || i == 1) {

                TextView tv = new TextView(mContext);
                ll1.addView(tv);
                LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
                tv.setTextSize((DisplayUtil.px2sp(mContext, 42)));
                if (i != 0) {
                    lp_tv.setMargins(DisplayUtil.dip2px(mContext, 5), 0, 0, 0);
                    if (i == 1) {
                        tv.setId(21);
                        tv.setText(".");
                    }
                } else {
                    tv.setId(0);
                    tv.setText("0");
                }
                tv.setBackgroundResource(R.drawable.border_c6_solid_6da299);
                tv.setGravity(Gravity.CENTER);

                tv.setTag(tag);
                tv.setOnClickListener(new Pupop5Click());
                tag++;
                tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
                tv.setLayoutParams(lp_tv);
            } else {

                RelativeLayout rl = new RelativeLayout(mContext);
                rl.setTag(tag);
                tag++;
                ll1.addView(rl);
                rl.setOnClickListener(new Pupop5Click());
                LinearLayout.LayoutParams lp_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
                lp_rl.setMargins(DisplayUtil.dip2px(mContext, 5), 0, 0, 0);
                rl.setLayoutParams(lp_rl);

                ImageView iv = new ImageView(mContext);
                rl.addView(iv);
                RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18));
                lp_iv.addRule(RelativeLayout.CENTER_IN_PARENT);
                iv.setLayoutParams(lp_iv);
                // The X key looks the same for every symbolnum, but its id, and therefore its
                // effect, depends on whether symbolnum is 3.
                if (i == 2) {
                    if (symbolnum == 3) {
                        rl.setId(25);
                    } else {
                        rl.setId(22);
                    }

                    rl.setBackgroundResource(R.drawable.border_c6_solid_765240);
                    iv.setBackgroundResource(R.drawable.keyboard_x);
                } else if (i == 3) {
                    rl.setId(23);
                    rl.setBackgroundResource(R.drawable.border_c6_solid_765240);
                    iv.setBackgroundResource(R.drawable.keyboard_fraction);
                } else if (i == 4) {
                    rl.setId(24);
                    rl.setBackgroundResource(R.drawable.border_c6_solid_ee6b5b);
                    iv.setBackgroundResource(R.drawable.keyboard_close);
                }
            }
        }
    }

    /**
     * Loads the box's text from map, applies the key, stores the result back under selectID, then
     * picks the message: id 23 sends SHOWFraction, id 22 sends SHOWX, delete on a type 5
     * single-choice pad (symbolNum 1) sends Shanchu, and everything else sends SYMBOLINPUT. For
     * "12+", pressing "x" stores "12x", and pressing delete next stores "12".
     */
    class Pupop5Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A box with no entry starts empty, so showPopup5's seed is replaced on the first
            // press.
            if (map.containsKey(selectID)) {
                textContent = map.get(selectID);
            } else {
                textContent = "";
            }

            int id = v.getId();

            // Ids below 10 are exactly the digit keys on this pad, so the cast to TextView holds
            // and the label is appended.
            if (id < 10) {
                TextView tv = (TextView) v;
                textContent += tv.getText().toString();
            } else {
                switch (v.getId()) {
                    case 20:
                        textContent += "=";
                        break;
                    case 19:
                        textContent += "%";
                        break;
                    case 21:
                        textContent += ".";
                        break;
                    case 18:
                        textContent += "]";
                        break;
                    case 17:
                        textContent += "[";
                        break;
                    case 16:
                        textContent += ")";
                        break;
                    case 15:
                        textContent += "(";
                        break;
                    // A trailing + - x ÷ is swapped for the new operator. The capital "X" from id
                    // 25 is not in that list, so "3X" followed by "+" gives "3X+".
                    case 10:
                        if (textContent.endsWith("+") ||
                                textContent.endsWith("-") ||
                                textContent.endsWith("x") ||
                                textContent.endsWith("÷")) {
                            textContent = textContent.substring(0, textContent.length() - 1);
                            textContent = textContent + "+";

                        } else {
                            textContent = textContent + "+";
                        }
                        break;
                    case 11:
                        if (textContent.endsWith("+") ||
                                textContent.endsWith("-") ||
                                textContent.endsWith("x") ||
                                textContent.endsWith("÷")) {
                            textContent = textContent.substring(0, textContent.length() - 1);
                            textContent = textContent + "-";

                        } else {
                            textContent = textContent + "-";
                        }

                        break;
                    case 12:
                        if (textContent.endsWith("+") ||
                                textContent.endsWith("-") ||
                                textContent.endsWith("x") ||
                                textContent.endsWith("÷")) {
                            textContent = textContent.substring(0, textContent.length() - 1);
                            textContent = textContent + "x";

                        } else {
                            textContent = textContent + "x";
                        }
                        break;
                    case 13:
                        if (textContent.endsWith("+") ||
                                textContent.endsWith("-") ||
                                textContent.endsWith("x") ||
                                textContent.endsWith("÷")) {
                            textContent = textContent.substring(0, textContent.length() - 1);
                            textContent = textContent + "÷";

                        } else {
                            textContent = textContent + "÷";
                        }
                        break;
                    // On empty text nothing is removed, but the store and the message below still
                    // run.
                    case 14:
                        //可以回删字符
                        if (textContent.length() > 0) {
                            textContent = textContent.substring(0, textContent.length() - 1);
                        }


                        break;
                    // The text is left as it is; mHandler's SHOWFraction step then sends
                    // "fraction" and clears textContent.
                    case 23:
                        //输入分数
                        break;
                    // Closes the bubble; the unchanged text is still stored and sent as
                    // SYMBOLINPUT.
                    case 24:
                        pw.dismiss();
                        break;
                    // "" + textContent leaves the text unchanged; the press then sends SHOWX
                    // below.
                    case 22:
                        textContent = "" + textContent;
                        break;
                    // Only reachable when the pad was built with symbolnum 3; appends a capital X.
                    case 25:
                        textContent += "X";
                        break;
                }
            }
            // Written before the message is posted, so map already holds this press's result when
            // mHandler runs, even when SHOWFraction or SHOWX then clears textContent.
            map.put(selectID, textContent);
            if (mHandler != null) {
                if (id == 23) {
                    mHandler.sendEmptyMessage(SHOWFraction);
                } else if (id == 22) {
                    mHandler.sendEmptyMessage(SHOWX);
                } else if (id == 14 && type == 5 && symbolNum == 1) {//单选时发送删除
                    mHandler.sendEmptyMessage(Shanchu);
                } else {
                    mHandler.sendEmptyMessage(SYMBOLINPUT);
                }
            }
        }
    }

    /*
    *
    * 键盘出现在点击控件的哪个位置处
    *
    * */
    void Popup_show(View v, int[] location) {
        // Shows pw once at v's position so it gets laid out. On the first layout pass it measures
        // the bubble, closes it and reopens it at the final spot, and on the next pass it aims the
        // triangle at v. The caller's location array receives v's screen position.
        v.getLocationOnScreen(location);
        // popwidth still holds the previous measurement (0 before any), so this first show is only
        // approximate.
        pw.showAtLocation(ll_content, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1]);
        // The layout pass of the popup's own view signals that the first show has measured it.
        popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Each listener removes itself first; otherwise the dismiss and re-show would
                // trigger another layout pass and repeat.
                popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // Once the content is laid out its real size is known; popwidth is half the width,
                // so the window is centered on v's left edge.
                popwidth = pw.getContentView().getMeasuredWidth() / 2;
                popheight = pw.getContentView().getMeasuredHeight();
                // The first placement served only for measuring, so it is closed before the final
                // show.
                pw.dismiss();
                // "1" puts the bubble's top at v's bottom edge; any other value puts its bottom at
                // v's top edge by subtracting popheight. With v at y 500 and 60 tall and a
                // 300-tall bubble, the bubble's y is 560 below or 200 above.
                if (boardDierction.equals("1")) {
                    pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] + v.getMeasuredHeight());
                } else {
                    pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] - popheight);
                }

                // A second one-shot listener waits until the re-shown window is laid out, so
                // getLocationOnScreen reports its final position.
                popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int[] location2 = new int[2];
                        popupview.getLocationOnScreen(location2);
                        // location2 is where the window actually appeared, so the margin is v's x
                        // relative to the bubble plus dip2px(10). With v at x 300 and the bubble
                        // at x 180, the margin is 120 plus dip2px(10).
                        ChangeSanjiao(location[0] - location2[0] + DisplayUtil.dip2px(mContext, 10));
                    }
                });


            }
        });
    }

    void KeyBoard_full() {

    }

    /*
    *
    * tag 对应
    * 1、加减
    * 2、数字键盘
    * 3、加减乘除
    * 4、九宫格方向
    * 5、根据题目变化
    * 6、输入框界面
    * 7、选择大于等于小于号
    * 8、选择框
    * */
    void showPopups(String tag, View v) {
        // Maps the tag of an input box to a builder call. Tags "1" to "7" call showPopup with a
        // fixed type and symbol count, and "8" builds the option list from boardValue. An unknown
        // tag builds nothing, so the rest of the method works on the previous pw.
        switch (tag) {
            case "1":
                // Tag "1" gives the two-key operator bubble (type 2, one row), and tag "3" gives
                // the four-key one (type 2 with symbolnum 2).
                showPopup(2, 1, POPUP_UP);
                break;
            case "2":
                showPopup(1, 1, POPUP_UP);
                break;
            case "3":
                showPopup(2, 2, POPUP_UP);
                break;
            case "4":
                showPopup(3, 1, POPUP_UP);
                break;
            case "5":
                showPopup(4, 1, POPUP_UP);
                break;
            case "6":
                showPopup(5, 1, POPUP_UP);
                break;
            case "7":
                showPopup(6, 1, POPUP_UP);
                break;
            case "8":
                // "3,12,100" becomes the options "3", "12" and "100"; split drops trailing empty
                // pieces, so "3,12," also gives two options.
                showPopup8(8, 2, POPUP_UP, boardValue.split(","));
                break;

        }
        // Read after the builder runs, so v's position is current when the bubble is placed.
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        //必须在气泡出现前获取到数值
        pw.getContentView().measure(0, 0);
        // measure(0, 0) passes UNSPECIFIED specs on both axes, so the content reports its natural
        // size before the window is shown.
        popwidth = pw.getContentView().getMeasuredWidth() / 2;
        Log.e(TAG, "showPopups: " + popwidth);
        // Centers the bubble under v: x is v's left plus half of v's width minus popwidth, and y
        // is v's bottom. With v at x 400 and 80 wide and a 240-wide bubble, x = 400 + 40 - 120 =
        // 320.
        pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] + (v.getWidth() / 2 - popwidth), location[1] + v.getHeight());
        // When v's left edge is closer to the screen edge than popwidth, the triangle margin
        // becomes v's center x measured from the screen's left edge; otherwise it is popwidth, the
        // middle of the bubble. With v at x 30 and 80 wide, the margin is 70.
        if (location[0] < popwidth) {
            ChangeSanjiao(location[0] + v.getWidth() / 2);
        } else {
            ChangeSanjiao(popwidth);
        }
        // Fires on every dismissal, whether from an outside touch or a close key, and calls
        // mPopupWindowDismis without a null check, so setPopupDismiss must run before any popup is
        // closed.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupWindowDismis.dismiss();
            }
        });
    }

    /*数字、符号与方向键盘的点击*/
    class TvClick implements View.OnClickListener {

        /**
         * Loads the box's text from map, applies one key and stores the result back under
         * selectID. Direction keys (100 to 107) and operator keys (12 to 15) replace the text,
         * digits append under the NumCount limit, close (10) dismisses and resends, and delete
         * (11) removes one character. An id with no case only stores the loaded text back.
         */
        @Override
        public void onClick(View v) {
            // Every key, including those that replace the text, first loads the stored text, so
            // digits and delete build on the stored value.
            if (map.containsKey(selectID)) {
                textContent = map.get(selectID);
            } else {
                textContent = "";
            }

            // The result depends on the id alone; direction keys write a fixed label rather than
            // reading the key's text.
            switch (v.getId()) {
                case 100://西北
                    textContent = "西北";
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(SYMBOLINPUT);
                    }
                    break;
                case 101://北
                    textContent = "北";
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(SYMBOLINPUT);
                    }
                    break;
                case 102://东北
                    textContent = "东北";
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(SYMBOLINPUT);
                    }
                    break;
                case 103://西
                    textContent = "西";
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(SYMBOLINPUT);
                    }
                    break;
                case 104:
                    textContent = "东";
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(SYMBOLINPUT);
                    }
                    break;
                case 105:
                    textContent = "西南";
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(SYMBOLINPUT);
                    }
                    break;
                case 106:
                    textContent = "南";
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(SYMBOLINPUT);
                    }
                    break;
                case 107:
                    textContent = "东南";
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(SYMBOLINPUT);
                    }
                    break;

                case 0:
                    // A digit is appended only while the text is shorter than NumCount; at the
                    // limit neither the text changes nor a message is sent.
                    if (textContent.length() < NumCount) {
                        textContent += "0";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 1:
                    if (textContent.length() < NumCount) {
                        textContent += "1";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 2:
                    if (textContent.length() < NumCount) {
                        textContent += "2";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 3:
                    if (textContent.length() < NumCount) {
                        textContent += "3";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 4:
                    if (textContent.length() < NumCount) {
                        textContent += "4";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 5:
                    if (textContent.length() < NumCount) {
                        textContent += "5";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 6:
                    if (textContent.length() < NumCount) {
                        textContent += "6";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 7:
                    if (textContent.length() < NumCount) {
                        textContent += "7";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 8:
                    if (textContent.length() < NumCount) {
                        textContent += "8";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 9:
                    if (textContent.length() < NumCount) {
                        textContent += "9";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                // Closes the bubble and still sends the current text, so the receiver gets the
                // final value once more.
                case 10:
                    pw.dismiss();
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(SYMBOLINPUT);
                    }
                    break;
                // Delete on empty text sends nothing.
                case 11:
                    if (textContent.length() > 0) {
                        textContent = textContent.substring(0, textContent.length() - 1);
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                // Operator keys replace the whole text with one sign, so a box using this pad
                // holds at most one operator.
                case 12:
                    textContent = "+";
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(SYMBOLINPUT);
                    }
                    break;
                case 13:
                    textContent = "-";
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(SYMBOLINPUT);
                    }
                    break;
                case 14:
                    textContent = "x";
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(SYMBOLINPUT);
                    }
                    break;
                case 15:
                    textContent = "÷";
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(SYMBOLINPUT);
                    }
                    break;

            }
            // Runs for every key, including ids that matched no case.
            map.put(selectID, textContent);
        }
    }

    /**
     * Stores the callback that the dismiss listener installed by showPopups calls.
     */
    void setPopupDismiss(PopupWindowDismis mPopupDismis) {
        this.mPopupWindowDismis = mPopupDismis;
    }

    /**
     * Stores the receiver of every string mHandler sends; it is needed before the first key press.
     */
    void setSymbolTextInterface(SymbolTextInterface mSymbolTextInterface) {
        this.mSymbolTextInterface = mSymbolTextInterface;
    }

//******************************************************************************
//*********************************回调******************************************
//****************************************************************************

    ChangeBtnStatusInterface mChangeBtnStatusInterface;
    ChangeBtnStatusInterface2 mChangeBtnStatusInterface2;

    public void setChangeBtnStatusInterfave(ChangeBtnStatusInterface c) {
        mChangeBtnStatusInterface = c;
    }

    public void setChangeBtnStatusInterfave2(ChangeBtnStatusInterface2 c) {
        mChangeBtnStatusInterface2 = c;
    }


    /*数字键盘点击，输入内容带normal_前缀*/
    class TvClick_normal implements View.OnClickListener {

        /**
         * Handles digit, close and delete keys like TvClick, but the text starts as "normal_" when
         * map has no entry for the box. The limit is NumCount plus the 7 prefix characters (9 when
         * NumCount is 2, so "normal_42" is the longest), and delete stops at the prefix.
         */
        @Override
        public void onClick(View v) {
            // An existing entry is used as it is; only a missing entry starts from "normal_".
            if (map.containsKey(selectID)) {
                textContent = map.get(selectID);
            } else {
                // Starting from the prefix means pressing 4 first gives "normal_4".
                textContent = normal;
            }
            switch (v.getId()) {
                case 0:

                    // "normal_" is 7 characters, so with NumCount 2 the text may grow to 9
                    // characters, which is two digits after the prefix.
                    if (textContent.length() < NumCount + normal.length()) {
                        textContent += "0";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 1:
                    if (textContent.length() < NumCount + normal.length()) {
                        textContent += "1";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 2:
                    if (textContent.length() < NumCount + normal.length()) {
                        textContent += "2";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 3:
                    if (textContent.length() < NumCount + normal.length()) {
                        textContent += "3";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 4:
                    if (textContent.length() < NumCount + normal.length()) {
                        textContent += "4";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 5:
                    if (textContent.length() < NumCount + normal.length()) {
                        textContent += "5";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 6:
                    if (textContent.length() < NumCount + normal.length()) {
                        textContent += "6";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 7:
                    if (textContent.length() < NumCount + normal.length()) {
                        textContent += "7";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 8:
                    if (textContent.length() < NumCount + normal.length()) {
                        textContent += "8";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                case 9:
                    if (textContent.length() < NumCount + normal.length()) {
                        textContent += "9";
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
                // Closes the bubble and resends the current prefixed text.
                case 10://确定
                    pw.dismiss();
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(SYMBOLINPUT);
                    }
                    break;
                case 11://删除
                    // Deleting only while the text is longer than the prefix means "normal_"
                    // itself is never removed, and delete on "normal_" alone sends nothing.
                    if (textContent.length() > normal.length()) {
                        textContent = textContent.substring(0, textContent.length() - 1);
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SYMBOLINPUT);
                        }
                    }
                    break;
            }
            // Stores the prefixed text, so the next TvClick_normal press resumes from it; ids
            // outside 0 to 11 leave it unchanged.
            map.put(selectID, textContent);
        }
    }


}
