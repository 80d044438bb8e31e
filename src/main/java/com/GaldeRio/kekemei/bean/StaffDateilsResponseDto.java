package com.GaldeRio.kekemei.bean;

/**
 * 美容师详情 (staff/staffcnt)；与BeauticianResponse是同一个接口的同一份应答
 */
public class StaffDateilsResponseDto extends BeauticianResponse {
}
