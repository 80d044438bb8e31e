/*
 * Counts for one red packet round: number is the total of packets, and send_count is how many have
 * been taken.
 */
package com.GaldeRio.kekemei.bean.redpacket;

import java.io.Serializable;

/**
 * 这一波红包：总个数和已领个数
 */
public class Redpacketrow implements Serializable {

    private int number;
    private int send_count;

    public int getNumber() {
        return number;
    }

    public int getSend_count() {
        return send_count;
    }
}
