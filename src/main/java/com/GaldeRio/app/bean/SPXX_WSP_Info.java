package com.GaldeRio.app.bean;

import java.io.Serializable;

/***
 * 审批信息Info类,未审批
 * 
 */

public class SPXX_WSP_Info extends Base implements Serializable {

}
