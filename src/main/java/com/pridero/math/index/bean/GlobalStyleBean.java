/*
 * Builds the home-screen style settings from the JSON text that FileUtils.readfromAssert returns
 * for "ml1": five top-level strings plus a "course" array. Each course entry becomes a ClassBean
 * holding two lists, built from its "sc" and "xc" arrays. Each item in those arrays becomes a
 * DetailCourseBean of four strings. All parsing happens in the constructors, and a JSONException
 * is printed and ends parsing at the level where it occurs.
 */
package com.pridero.math.index.bean;

import com.pridero.math.tools.FileUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全局信息 -- 修改首页样式
 */
public class GlobalStyleBean {
    public String all_bg; // 首页背景地址
    public String userIcon; // 头像
    public String nav_title; // 首页标题
    public String choose_course_icon;
    public String choose_course_sel_icon;

    /**
     * The list is created at declaration, so callers get an empty list rather than null when
     * parsing is skipped or fails.
     */
    public ArrayList<ClassBean> coursebean = new ArrayList<>();

    public GlobalStyleBean()
    {
        String classitemJsonString = FileUtils.readfromAssert("ml1");

        // Empty text skips parsing entirely, leaving the five string fields null and coursebean
        // empty.
        if (classitemJsonString.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(classitemJsonString);
                all_bg = jsonObject.getString("all_bg"); // 首页背景地址
                userIcon = jsonObject.getString("userIcon"); // 图标地址
                nav_title = jsonObject.getString("nav_title"); // 首页标题
                choose_course_icon = jsonObject.getString("choose_course_icon");
                choose_course_sel_icon = jsonObject.getString("choose_course_sel_icon");

                JSONArray jsonArray = jsonObject.getJSONArray("course");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject tempObject = jsonArray.getJSONObject(i);
                    ClassBean classBeanItem = new ClassBean(tempObject);
                    // The order of coursebean follows the order of the "course" array.
                    coursebean.add(classBeanItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class ClassBean
    {
        public  String btnTitle; // 按钮的标题
        public ArrayList<DetailCourseBean> detailbean_sc = new ArrayList<>();
        public ArrayList<DetailCourseBean> detailbean_xc = new ArrayList<>();

        public ClassBean(JSONObject object)
        {
            try {
                btnTitle = object.getString("title");
                // Both arrays are fetched before either loop runs, so if "xc" is missing neither
                // list gets any items.
                JSONArray jsonArray_sc = object.getJSONArray("sc");
                JSONArray jsonArray_xc = object.getJSONArray("xc");
                for (int i = 0; i < jsonArray_sc.length(); i++) {
                    JSONObject detaiObject = jsonArray_sc.getJSONObject(i);
                    detailbean_sc.add(new DetailCourseBean(detaiObject));
                }
                for (int i = 0; i < jsonArray_xc.length(); i++) {
                    JSONObject detaiObject = jsonArray_xc.getJSONObject(i);
                    detailbean_xc.add(new DetailCourseBean(detaiObject));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public class  DetailCourseBean
    {
        public  String icon; // 图标地址
        public  String cid; // cid
        public  String name; // 名字
        public  String enable; // 是否启用

        /**
         * A missing key stops reading at that point, leaving that field and the ones after it
         * null.
         */
        public DetailCourseBean(JSONObject object)
        {
            try {
                icon = object.getString("icon");
                cid = object.getString("cid");
                name = object.getString("name");
                enable = object.getString("enable");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
