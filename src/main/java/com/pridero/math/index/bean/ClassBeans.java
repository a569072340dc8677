/*
 * Turns one textbook JSON string into a flat list of display rows: for every entry of "data" it
 * adds a heading row, then one row per entry of that entry's "allUnit". Heading rows come from the
 * no-argument DetailClassBean constructor and unit rows from the JSONObject constructor. Both
 * kinds of row get the book id and book name copied from this object. The last unit row of each
 * section has isShowNextIcon set to "0", and every other unit row keeps "1". A parsing error is
 * printed and stops the build, keeping whatever rows were already added.
 */
package com.pridero.math.index.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  教材
 */
public class ClassBeans implements Serializable {

    public String tutorialNumber; // 教材ID
    public String bookName; // 教材名称
    public ArrayList<DetailClassBean> dataSource; // 数据源

    /**
     * Example: two sections holding 3 and 2 units give seven rows: heading, unit, unit, unit with
     * "0", heading, unit, unit with "0". A section with an empty "allUnit" array yields just its
     * heading row.
     */
    public ClassBeans(String jsonStr)
    {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            tutorialNumber = jsonObject.getString("tutorialNumber");
            bookName = jsonObject.getString("bookName");

            // The list is created only after both header fields are read, so a missing
            // "tutorialNumber" or "bookName" leaves dataSource null rather than empty.
            dataSource = new ArrayList<>();

            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject tempObject = (JSONObject) jsonArray.getJSONObject(i);

                DetailClassBean tempClassBean = new DetailClassBean();
                tempClassBean.bookid = tutorialNumber;
                tempClassBean.bookName = bookName;
                tempClassBean.celltype = "0"; // 单元title
                tempClassBean.title = tempObject.getString("sectionNmae");
                dataSource.add(tempClassBean);

                JSONArray tempArray = tempObject.getJSONArray("allUnit");
                for (int j=0; j< tempArray.length(); j++)
                {
                    JSONObject tempJObject = (JSONObject) tempArray.getJSONObject(j);
                    DetailClassBean detailclassBean = new DetailClassBean(tempJObject);
                    detailclassBean.bookid = tutorialNumber;
                    detailclassBean.bookName = bookName;
                    // Only the final index of this section's unit array gets "0". The check starts
                    // again in each section because j restarts at 0.
                    if (j == tempArray.length()-1)
                    {
                        detailclassBean.isShowNextIcon = "0";
                    }
                    dataSource.add(detailclassBean);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    // 教材 -- 详情单元
    public class DetailClassBean implements Serializable
    {
        /////主要信息//////////////////////////////////
        public String bookid = ""; // 图书ID
        public String bookName = ""; // 图书名称
        public String celltype = ""; // 单元类型 0=title  1=单元
        public String uid = ""; // 课程的UID
        public String title = ""; // 大标题
        public String subtitle = ""; // 小标题
        public String topic_num = ""; // 习题题数
        public String vip = ""; // 是否是VIP
        /**
         * This is filled from the same "vip" key as vip. setVip leaves it alone, so it keeps the
         * parsed value until setTemp_vip changes it.
         */
        public String temp_vip = ""; // 是否是VIP 备份
        public String finishIcon = ""; // 已完成的题的图标
        public String undoneIcon = ""; // 未完成的题的图标
        public String isShowNextIcon = ""; // 单元是否下方显示下一节的图标
        /**
         * Unlike the other fields it is never read from JSON, so it stays "0" until setCurrent_num
         * is called.
         */
        public String current_num = "0"; // 当前完成的题数
        public String tag = ""; // 标记tag

        public DetailClassBean()
        {}
        /**
         * celltype and isShowNextIcon are set before any key is read, so a unit row stays marked
         * as a unit with its icon shown even if a key is missing. Fields after the failing key
         * keep their "" defaults. As a non-static inner class, every instance refers to the
         * ClassBeans that made it, and Java serialization of a row also writes that enclosing
         * object.
         */
        public DetailClassBean(JSONObject jsonObject)
        {
            try {
                celltype = "1";
                isShowNextIcon = "1"; // 显示icon
                uid = jsonObject.getString("uid");
                title =jsonObject.getString("title");
                subtitle =jsonObject.getString("subtitle");
                topic_num=jsonObject.getString("topicNum");
                vip=jsonObject.getString("vip");
                temp_vip=jsonObject.getString("vip");
                finishIcon =jsonObject.getString("finishIcon");
                undoneIcon =jsonObject.getString("undoneIcon");

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        //设置单元状态
        public void setCelltype(String celltype) {
            this.celltype = celltype;
        }
        public void setFinishIcon(String finishIcon) {
            this.finishIcon = finishIcon;
        }

        public void setIsShowNextIcon(String isShowNextIcon) {
            this.isShowNextIcon = isShowNextIcon;
        }
        public void setTemp_vip(String temp_vip) {
            this.temp_vip = temp_vip;
        }
        public String getTemp_vip() {
            return temp_vip;
        }
        public void setCurrent_num(String current_num) {
            this.current_num = current_num;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        public void setVip(String vip) {
            this.vip = vip;
        }
        public void setUid(String uid) {
            this.uid = uid;
        }
        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }
        public void setTopic_num(String topic_num) {
            this.topic_num = topic_num;
        }
        public void setUndoneIcon(String undoneIcon) {
            this.undoneIcon = undoneIcon;
        }

        public String getVip()
        {return vip;}
        public String getTopic_num()
        {return topic_num;}
        public String getUid()
        {return uid;}
        public String getCurrent_num() {
            return current_num;
        }
        public String getBookName()
        {return bookName;}
        public String getSubtitle()
        {return subtitle;}
        public String getTitle()
        {return title;}
        public String getFinishIcon() {
            return finishIcon;
        }
    }
}
