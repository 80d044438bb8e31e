/*
 * One grab record in a red packet: who grabbed it, their photo, the amount as a string and the
 * grab time as a long.
 */
package com.GaldeRio.kekemei.bean.redpacket;

import java.io.Serializable;

/**
 * 一条抢红包记录
 */
public class RedpacketList implements Serializable {

    private String custom_name;
    private String custom_photo;
    private String money;
    private long add_time;
    /**
     * Per its note, 1 marks the luckiest grab; the int defaults to 0 when unset.
     */
    private int is_max;//1 手气最佳

    public String getCustom_name() {
        return custom_name;
    }

    public String getCustom_photo() {
        return custom_photo;
    }

    public String getMoney() {
        return money;
    }

    public long getAdd_time() {
        return add_time;
    }

    public int getIs_max() {
        return is_max;
    }
}
