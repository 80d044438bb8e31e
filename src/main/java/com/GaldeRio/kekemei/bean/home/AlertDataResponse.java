/*
 * Bundles an int is_alert flag with a list of CouponResponse entries and one red packet object.
 * Only plain accessors touch these fields, and the flag is not tied to whether the list or the red
 * packet is set.
 */
package com.GaldeRio.kekemei.bean.home;

import com.GaldeRio.kekemei.bean.RobRedPacketResponseDto;
import com.GaldeRio.kekemei.bean.card.CouponResponse;

import java.io.Serializable;
import java.util.List;

public class AlertDataResponse implements Serializable {
    /**
     * Int flag whose values are not defined here; defaults to 0 when unset.
     */
    private int is_alert;
    private List<CouponResponse> couponList;
    /**
     * Uses the type nested inside RobRedPacketResponseDto, so it is referenced through that outer
     * class.
     */
    private RobRedPacketResponseDto.RobRedPacketResponse redpacket;

    public RobRedPacketResponseDto.RobRedPacketResponse getRedpacket() {
        return redpacket;
    }

    public void setRedpacket(RobRedPacketResponseDto.RobRedPacketResponse redpacket) {
        this.redpacket = redpacket;
    }

    public int getIs_alert() {
        return is_alert;
    }

    public void setIs_alert(int is_alert) {
        this.is_alert = is_alert;
    }

    public List<CouponResponse> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponResponse> couponList) {
        this.couponList = couponList;
    }
}
