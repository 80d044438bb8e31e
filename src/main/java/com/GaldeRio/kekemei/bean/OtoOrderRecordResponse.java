/*
 * Holds a list of records that expose public fields and have no accessors; the record type is a
 * non-static inner class that does not implement Serializable, and its ints and long read 0 when
 * unset.
 */
package com.GaldeRio.kekemei.bean;

import java.util.List;

//到店收银接口 记录列表
public class OtoOrderRecordResponse {


    public List<OtoOrderRecordResponseDto> data;
    public class OtoOrderRecordResponseDto {
        public int id;
        public int store_id;
        public int offline_order_id;
        public int staff_id;
        public String staff_name;
        public String staff_photo;
        public long add_time;
    }
}
