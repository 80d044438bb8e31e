/*
 * Holds the amount of the red packet the user grabbed, kept as a string.
 */
package com.GaldeRio.kekemei.bean.redpacket;

import java.io.Serializable;

/**
 * 我抢到的红包金额
 */
public class MyRedpacket implements Serializable {

    private String money;

    public String getMoney() {
        return money;
    }
}
