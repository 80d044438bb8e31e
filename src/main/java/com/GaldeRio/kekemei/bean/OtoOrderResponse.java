/*
 * Holds a list of item records exposed as public fields; unset ints and add_time read 0, and the
 * record type needs an enclosing OtoOrderResponse instance to be created.
 */
package com.GaldeRio.kekemei.bean;

import java.util.List;

//到店收银接口数据
public class OtoOrderResponse {
    public List<OtoOrderResponseDto> data;
    public class OtoOrderResponseDto {
        public int id;
        public int num;
        public int ctm_id;
        public int store_id;
        public int item_id;
        public String item_name;
        public String item_img;
        public long add_time;
        public int surplus_num;
    }
}
