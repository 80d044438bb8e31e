/*
 * Holds permission flags as static strings, grouped for customers, staff, projects, products and
 * goods, each starting at "0"; being static, every value is shared by the whole app and is not
 * written out when an instance is serialized.
 */
package com.GaldeRio.bean;

import java.io.Serializable;

public class QxBean implements Serializable{
	
	//客户相关
	public static String findkh="0";
    public static String addkh="0";
    public static String delkh="0";
    public static String savekh="0";
    //员工相关
    public static String findyg="0";
    public static String addyg="0";
    public static String delyg="0";
    public static String saveyg="0";
    //项目相关
    public static String findxm="0";
    public static String addxm="0";
    public static String delxm="0";
    public static String savexm="0";
    //产品相关
    public static String findcp="0";
    public static String addcp="0";
    public static String delcp="0";
    public static String savecp="0";
    //商品相关
    public static String findsp="0";
    public static String addgg="0";
}
