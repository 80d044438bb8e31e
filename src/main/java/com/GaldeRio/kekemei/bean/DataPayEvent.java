/*
 * Wraps a string-to-string map as an event; getMsgMap returns the very map reference given to the
 * constructor.
 */
package com.GaldeRio.kekemei.bean;

import java.util.Map;

public class DataPayEvent {
    private Map<String, String> msgMap;
    public DataPayEvent(Map<String,String> msgMap) {
        this.msgMap = msgMap;
    }

    public Map<String,String> getMsgMap() {
        return msgMap;
    }
}
