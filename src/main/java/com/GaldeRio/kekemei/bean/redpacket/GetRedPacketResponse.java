/*
 * Groups three red packet parts: a MyRedpacket object, a list of RedpacketList entries and a
 * single Redpacketrow. Each starts null and is reached only through plain accessors, with no link
 * enforced between them.
 */
package com.GaldeRio.kekemei.bean.redpacket;

import java.io.Serializable;
import java.util.List;

public class GetRedPacketResponse implements Serializable {
    private MyRedpacket myRedpacket;
    private List<RedpacketList> redpacketList;
    /**
     * Single row object kept apart from the redpacketList entries.
     */
    private Redpacketrow redpacketrow;

    public Redpacketrow getRedpacketrow() {
        return redpacketrow;
    }

    public void setRedpacketrow(Redpacketrow redpacketrow) {
        this.redpacketrow = redpacketrow;
    }

    public MyRedpacket getMyRedpacket() {
        return myRedpacket;
    }

    public void setMyRedpacket(MyRedpacket myRedpacket) {
        this.myRedpacket = myRedpacket;
    }

    public List<RedpacketList> getRedpacketList() {
        return redpacketList;
    }

    public void setRedpacketList(List<RedpacketList> redpacketList) {
        this.redpacketList = redpacketList;
    }

}
