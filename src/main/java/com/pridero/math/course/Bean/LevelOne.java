/*
 * Carries one exercise's configuration as twenty strings and lets it pass between Android
 * components as a Parcelable. The framework rebuilds an instance through CREATOR, which calls the
 * Parcel constructor. writeToParcel writes the fields in the same order that constructor reads
 * them back, so the two lists must always change together. The getters and setters only read and
 * assign fields, with no parsing or checks.
 */
package com.pridero.math.course.Bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LevelOne implements Parcelable {
    /**
     * Android needs this public static CREATOR to unmarshal the class. createFromParcel hands the
     * Parcel to the protected constructor, and newArray returns an array whose slots all start as
     * null.
     */
    public static final Creator<LevelOne> CREATOR = new Creator<LevelOne>() {
        @Override
        public LevelOne createFromParcel(Parcel in) {
            return new LevelOne(in);
        }

        @Override
        public LevelOne[] newArray(int size) {
            return new LevelOne[size];
        }
    };
    /**
     * Every field is a package-private String that may hold null, since Parcel.writeString and
     * readString carry null through unchanged.
     */
    String caculType;//计算类型（乘法加法等）
    String count;//数字距离
    String kType;//题干类型
    String require;//题干数据
    //题图类型数据
    String range;
    String wType;
    String wParam;
    String compParam;
    String compRequire;
    String compType;
    String detailType;
    String toolType;
    String toolRequire;
    String toolParam;

    /**
     * These six fields come last in the Parcel, after toolParam, in the order they are declared
     * here.
     */
    String addZeroCount;
    String boardParam;
    String boardValue;
    String boardDierction;
    String bType;
    String NoVertifomula;

    /**
     * Reads fields by position: the nth readString returns whatever the nth writeString in
     * writeToParcel stored. Inserting, dropping or reordering a line here without the same change
     * there shifts every later value into the wrong field.
     */
    protected LevelOne(Parcel in) {
        caculType = in.readString();
        count = in.readString();
        kType = in.readString();
        require = in.readString();
        range = in.readString();
        wType = in.readString();
        wParam = in.readString();
        compParam = in.readString();
        compRequire = in.readString();
        compType = in.readString();
        detailType = in.readString();
        toolType = in.readString();
        toolRequire = in.readString();
        toolParam = in.readString();
        addZeroCount = in.readString();
        boardParam = in.readString();
        boardValue = in.readString();
        boardDierction = in.readString();
        bType = in.readString();
        NoVertifomula = in.readString();
    }

    public String getBoardDierction() {
        return boardDierction;
    }

    public void setBoardDierction(String boardDierction) {
        this.boardDierction = boardDierction;
    }

    public String getAddZeroCount() {
        return addZeroCount;
    }

    public void setAddZeroCount(String addZeroCount) {
        this.addZeroCount = addZeroCount;
    }

    public String getToolType() {
        return toolType;
    }

    public void setToolType(String toolType) {
        this.toolType = toolType;
    }

    public String getToolRequire() {
        return toolRequire;
    }

    public void setToolRequire(String toolRequire) {
        this.toolRequire = toolRequire;
    }

    public String getToolParam() {
        return toolParam;
    }

    public void setToolParam(String toolParam) {
        this.toolParam = toolParam;
    }

    public String getDetailType() {
        return detailType;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    public String getCompType() {
        return compType;
    }
    public String getbType() {
        return bType;
    }

    public void setbType(String bType) {
        this.bType = bType;
    }

    public void setCompType(String compType) {
        this.compType = compType;
    }

    public String getCompParam() {
        return compParam;
    }

    public void setCompParam(String compParam) {
        this.compParam = compParam;
    }

    public String getCompRequire() {
        return compRequire;
    }

    public void setCompRequire(String compRequire) {
        this.compRequire = compRequire;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getwType() {
        return wType;
    }

    public String getBoardParam() {
        return boardParam;
    }

    public void setBoardParam(String boardParam) {
        this.boardParam = boardParam;
    }

    public String getBoardValue() {
        return boardValue;
    }

    public void setBoardValue(String boardValue) {
        this.boardValue = boardValue;
    }

    public void setwType(String wType) {
        this.wType = wType;
    }

    public String getwParam() {
        return wParam;
    }

    public void setwParam(String wParam) {
        this.wParam = wParam;
    }

    public void setCaculType(String caculType) {
        this.caculType = caculType;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setkType(String kType) {
        this.kType = kType;
    }

    public void setRequire(String require) {
        this.require = require;
    }

    public String getCaculType() {
        return caculType;
    }

    public String getCount() {
        return count;
    }

    public String getkType() {
        return kType;
    }

    public String getRequire() {
        return require;
    }
    public String getNoVertifomula() {
        return NoVertifomula;
    }

    /**
     * The parameter's lowercase name differs from the capitalised field, so the plain assignment
     * reaches the field without this.
     */
    public void setNoVertifomula(String noVertifomula) {
        NoVertifomula = noVertifomula;
    }

    @Override
    public int describeContents() {
        // Zero tells the framework the Parcel holds no file descriptors, which fits a class that
        // writes only strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(caculType);
        dest.writeString(count);
        dest.writeString(kType);
        dest.writeString(require);
        dest.writeString(range);
        dest.writeString(wType);
        dest.writeString(wParam);
        dest.writeString(compParam);
        dest.writeString(compRequire);
        dest.writeString(compType);
        dest.writeString(detailType);
        dest.writeString(toolType);
        dest.writeString(toolRequire);
        dest.writeString(toolParam);
        dest.writeString(addZeroCount);
        dest.writeString(boardParam);
        dest.writeString(boardValue);
        dest.writeString(boardDierction);
        dest.writeString(bType);
        dest.writeString(NoVertifomula);
    }
}
