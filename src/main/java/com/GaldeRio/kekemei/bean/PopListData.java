/*
 * A mutable item for a pop-up list or tag: a label and a checked flag, plus an int type or a
 * string id used for filtering. Unlike the response beans it has setters, so the UI toggles check
 * in place.
 */
package com.GaldeRio.kekemei.bean;

/**
 * 弹出列表/标签的一项：文字、是否选中，以及筛选用的type或分类id
 */
public class PopListData {

    private String text;
    private boolean check;
    private int type;
    private String id;

    public PopListData() {
    }

    public PopListData(String text, boolean check) {
        this.text = text;
        this.check = check;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
