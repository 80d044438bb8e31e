/*
 * Plain data holder for one stored notice. Its strings start empty rather than null, and no setter
 * checks its input.
 */
package com.GaldeRio.pushmessage;

/**
 * 本地保存的推送公告
 */
public class BulletinDao {
    private int id;
    /**
     * The read flag is an int, while the delete flag below is a boolean.
     */
    private int isread;
    private String content = "";
    private String ctime = "";
    private boolean isdel;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public boolean isIsdel() {
        return isdel;
    }

    public void setIsdel(boolean isdel) {
        this.isdel = isdel;
    }
}
