/*
 * Builds a purchase panel that is attached over the activity's content view and lists the product
 * ids that can be bought. The constructor reads button titles and an ordered id list from the
 * "canlist_special" asset, binds them to a VipAdapter, wires the close and "already bought"
 * actions, and then calls HttpRequestCenter.downloadPayXml with the inner handler. The handler
 * parses "pay.xml" on message 4, matches the parsed products to pay_id on message 18, and hands
 * the resulting map to the adapter on message 19. Row taps reach the PayCallback only after that
 * map exists. show and dismiss add and remove the root view with a short vertical slide.
 */
package com.pridero.math.index.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.index.adapter.VipAdapter;
import com.pridero.math.index.bean.getProductXML;
import com.pridero.math.tools.FileUtils;
import com.pridero.math.tools.HttpRequestCenter;
import com.pridero.math.tools.SingleInstance;
import com.pridero.math.tools.ToastUtils;
import com.pridero.math.tools.UIUtils;
import com.pridero.math.tools.canshu;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付菜单
 */
public class PayBoxMenu {
	
	private FrameLayout contentBgView;
	//信息的布局
	private RelativeLayout contentView;
	private View rootView;
	private VipAdapter vipAdapter;
	private TextView already;//已购买
	private TextView openClass;//开课
	private ViewGroup mParentVG;
	public ListView payList;
	private ImageView img_exit;
	ArrayList<String> titles;
	ArrayList<String> pay_id;
	getProductXML proList_Get;
	HashMap<String, getProductXML.ProINFO> nowPayInfo;
	private PayCallback callback;
	/**
	 * Each what code selects one step of loading prices. Code 4 parses the saved pay.xml into
	 * proList_Get and passes this same handler to the parser. Code 18 rebuilds nowPayInfo, and
	 * code 19 refreshes the list. Code 5 and any other code do nothing beyond logging.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 4:
					Log.e("", "");
					proList_Get = new getProductXML(
							FileUtils.GetLiuFromFile("pay.xml"),
							handler);
					break;
				case 5:
					Log.e("", "");
					break;
				case 18:
					PushJiage();
					break;
				case 19:
					vipAdapter.setNowPayInfo(nowPayInfo);
					vipAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		}
	};

	/**
	 * For each id in pay_id, this keeps the product whose pid equals that id, so with duplicate
	 * pids the last match wins. Ids with no product stay out of the map, and the row click
	 * listener ignores those rows. For example, pay_id ["a","b"] with products "b" and "c" gives
	 * {b}. The adapter update is then posted as message 19 instead of being done inline.
	 */
	private void PushJiage() {
		nowPayInfo= new HashMap<String, getProductXML.ProINFO>();
		for (int i = 0; i < pay_id.size(); i++) {
			for (int j = 0; j < proList_Get.ProductArray.size(); j++) {
				if (pay_id.get(i).equals(proList_Get.ProductArray.get(j).pid)) {
					nowPayInfo.put(pay_id.get(i), proList_Get.ProductArray.get(j));
				} 
			}
		}
		UIUtils.handleMSG(handler, 19);
	}

	/**
	 * Static factory that does exactly what the constructor does.
	 */
	public static PayBoxMenu makeMenu(View anchor,String cid) {
		return new PayBoxMenu(anchor,cid);
	}

	/**
	 * anchor must sit inside the activity's android.R.id.content FrameLayout, because
	 * findRootParent returns null otherwise and show and dismiss use mParentVG without a check.
	 */
	public PayBoxMenu(View anchor,String cid) {
		mParentVG = findRootParent(anchor);
		rootView = LayoutInflater.from(anchor.getContext()).inflate(
				R.layout.view_paybox, null, false);
		contentBgView= (FrameLayout) rootView.findViewById(R.id.pay_content);
		//内容面板，显示和关闭时做位移动画
		contentView = (RelativeLayout) rootView.findViewById(R.id.content_panel);
		//Android ListView 
		payList= (ListView) rootView.findViewById(R.id.pay_list);
		img_exit= (ImageView) rootView.findViewById(R.id.img_exit);
		already= (TextView) rootView.findViewById(R.id.already);
		openClass= (TextView) rootView.findViewById(R.id.openClass);
		//点击蒙层消失
		addBgView(contentBgView);
		contentBgView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		//点击图片消失
		img_exit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// userid is read once, here, so a login made after the menu is built is not seen by the
		// "already" button.
		final String userid = FileUtils.getStringFromFile("userid");
		//已购买回调
		already.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With an empty userid and a callback set, the user gets tipAlert; every other
				// case goes to restore.
				if(userid.equals("")&&callback!=null)
				{
					callback.tipAlert();
				}
				else
					callback.restore();
			}
		});
		//可以支付的列表
		titles = Get_PayTitle();
		pay_id = Get_PayID_List(cid);
		// List.remove(Object) drops only the first match, so ["all0","0","p1"] becomes ["p1"].
		if (pay_id.contains("0")) {
			pay_id.remove("all0");
			pay_id.remove("0");
		}
		
		vipAdapter= new VipAdapter(pay_id, titles, false);
		payList.setAdapter(vipAdapter);
		payList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Before prices arrive, nowPayInfo is null and a toast is shown. After they
				// arrive, a row whose id has no matched product does nothing.
				if (nowPayInfo!=null) {
					if (nowPayInfo.get(pay_id.get(position))!=null) {
						Log.i("跳转支付页", "");
						if (callback!=null) {
							callback.listItemClick(nowPayInfo, pay_id, position);
						}
					}
				}
				else {
					ToastUtils.toast(UIUtils.getContext(), "服务器异常缺少支付参数，请稍后再试");
				}
			}
		});
		// The download starts last, once the adapter and listeners exist, so later handler
		// messages always have a list to update.
		HttpRequestCenter.downloadPayXml(handler);
	}
	
	/**
	 * 添加半透明黑色蒙层
	 * @param bgView
	 */
	private void addBgView(ViewGroup bgView) {
		View view = new View(bgView.getContext());
		view.setBackgroundColor(Color.parseColor("#000000"));
		view.setAlpha(0.5f);
		view.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		bgView.addView(view, 0);
	}
	
	 /**
     * 得到id为content的FrameLayout，通过这个ViewGroup将菜单添加到Android窗口
     *
     * @param view 随便一个View
     * @return id为content的FrameLayout，找不到时为null
     */
    private ViewGroup findRootParent(View view) {
        // Climbs through getParent until it meets the FrameLayout with id android.R.id.content. It
        // returns null once the parent is no longer a View, as at the window root.
        for (; ; ) {
            if (view instanceof FrameLayout) {
                /**
                 * android真正的内容在父控件<FrameLayout id="content">中
                 */
                if (view.getId() == android.R.id.content) return (ViewGroup) view;

            }
            if (view != null) {           //如果id不等于content，就向上遍历
                ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
            }


            if (view == null) {

                return null;
            }
        }
    }
    
    /**
     * If rootView is already attached, it is removed first so it can be added again; adding a view
     * that already has a parent would throw. The panel then slides from one panel height above its
     * place down to zero. Before the first layout pass getHeight returns 0, so the first show may
     * have no visible movement.
     */
    public PayBoxMenu show() {
        if (rootView.getParent() != null) {
            /**
             * 这里，如果已经被添加至View了的话，就先移除再添加上去
             */
            mParentVG.removeView(rootView);
        }
        /**
         * 新建布局参数
         */
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 
                ViewGroup.LayoutParams.MATCH_PARENT);
        /**
         * 设置布局参数，添加布局
         */
        mParentVG.addView(rootView, lp);
        /**
         * 根据content长度设置动画的运动范围
         * translationY: 后接浮点型变量，代表垂直位移
         */
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(contentView, "translationY", -contentView.getHeight(), 0f);
        objectAnimator.setDuration(100);
        objectAnimator.start();
        return this;
    }
    
    /**
     * 关闭菜单
     */
    public void dismiss() {
        // The view is removed only when the slide-down ends. Calls made while it is detached do
        // nothing.
        if (rootView != null && rootView.getParent() != null) {
            /**
             * 动画结束后移除菜单
             */
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(contentView, "translationY", 0f, contentView.getHeight());
            // The panel slides down by its own height, and the listener removes the whole root
            // view only when that animation ends.
            objectAnimator.setDuration(100);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mParentVG.removeView(rootView);
                }
            });
            objectAnimator.start();
        }
    }
	
	/**
	 * tipAlert is used when no userid is stored, restore for the "already bought" action, and
	 * listItemClick for a tap on a priced row. listItemClick passes the full price map, the ids
	 * and the tapped position.
	 */
	public interface PayCallback{
		public void tipAlert();
		public void restore();
		public void listItemClick(HashMap<String, getProductXML.ProINFO> nowPayInfo,ArrayList<String> pay_ids,int postion);
	}
	public void setCallback(PayCallback call) {
		this.callback = call;
	}
	/**
	 * 读取支付按钮的标题列表
	 * @return
	 */
	public static ArrayList<String> Get_PayTitle()
	{
		ArrayList<String> PayTitle= new ArrayList<>();
		String json_Str=FileUtils.readfromAssert("canlist_special");
		JSONObject object;
		try {
			object = new JSONObject(json_Str).getJSONObject("bottonTitle");
			String titleString= "";
			try {
				titleString=object.getString(UIUtils.getContext().getPackageName());
			} catch (Exception e) {
				titleString=object.getString("k");
			}
			String[] strArr=titleString.split(",");
			for (int i = 0; i < strArr.length; i++) {
				PayTitle.add(strArr[i]);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return PayTitle;
	}
	/**
	 * 根据ID得到支付列表
	 * @param cid 单文件支付ID，默认用到
	 * @return 支付ID列表
	 */
	public static ArrayList<String> Get_PayID_List(String cid)
	{
		ArrayList<String> PayList= new ArrayList<>();
		JSONArray zhifu_shunxu= new JSONArray();
		JSONObject json_OBJ= new JSONObject();
		String json_Str=FileUtils.readfromAssert("canlist_special");
		try {
			json_OBJ= new JSONObject(json_Str);
			zhifu_shunxu=json_OBJ.getJSONArray("payshunxu");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		for (int xu_i = 0; xu_i < zhifu_shunxu.length(); xu_i++) 
		{
			String now_xuhaoStr=null;
			try {
				now_xuhaoStr=zhifu_shunxu.getString(xu_i);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (now_xuhaoStr.equals("tao")) 
			{
				if (!canshu.CheckFilePath("tao.tag",
						SingleInstance.getInstance().getSdCardsList()).equals("")) 
				{
					String taoid=FileUtils.getStringFromFile("tao.tag");
					JSONArray taoid_payList= new JSONArray();
					try {
						taoid_payList=json_OBJ.getJSONArray(taoid);
						for (int i = 0; i < taoid_payList.length(); i++) 
						{
							if (!taoid_payList.getString(i).equals("null")) {
								PayList.add(taoid_payList.getString(i));
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			else if (now_xuhaoStr.equals("dan")) 
			{
				JSONArray cid_payList=new JSONArray();
				try {
					cid_payList=json_OBJ.getJSONArray(cid);
					for (int i = 0; i < cid_payList.length(); i++) {
						if (!cid_payList.getString(i).equals("null")) {
							PayList.add(cid_payList.getString(i));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// When getJSONArray throws, cid_payList keeps its empty default, so this fallback
				// applies. An array that exists but holds only "null" entries adds nothing.
				if (cid_payList.length()==0) {
					PayList.add(cid);
				}
			}
			else if (now_xuhaoStr.equals("all")) //把所有的支付ID都列表显示
			{
				PayList.add("all0");
			}
		}
		return PayList;
	}
	

}
