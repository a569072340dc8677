package com.pridero.math.course.InterFace;

import com.pridero.math.index.bean.ClassBeans;

/**
 * title asks MainActivity to hide its views and for the page after the current one.
 */
public interface MainTitleInterface {
    void hidden();

    ClassBeans.DetailClassBean nextPageData();
}
