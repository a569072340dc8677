package com.pridero.math.course.InterFace;

import android.view.View;

/**
 * MyAdapter reports an item change (text is the signed count) to its fragment.
 */
public interface AdapterNotifyData {
    void setdata(String text, View view, String tag_content);
}
