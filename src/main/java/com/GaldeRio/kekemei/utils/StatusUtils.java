/*
 * Reads integer flags stored through BaseApp and turns each into a boolean by comparing it with
 * one value. When a key is absent, the given default is used. For example, a missing vip_status
 * falls back to 1, giving false, and only a stored 2 makes isVipUser true.
 */
package com.GaldeRio.kekemei.utils;

import com.GaldeRio.kekemei.base.BaseApp;

/**
 * @describe 身份快速获取类
 */
public class StatusUtils {


    /**
     * 获取是否为非自己店铺
     * @return
     */
    public static boolean getNotPersionalStore(){
        return BaseApp.getInt("is_shareshop",0) == 1;
    }

    /**
     * 判断是否是VIP用户
     * @return
     */
    public static boolean isVipUser(){
        return  BaseApp.getInt("vip_status",1) == 2 ;
    }


    /**
     * 是否是特殊账号
     * @return
     */
    public static boolean isSpecailUser(){
        return  BaseApp.getInt("is_special_aaa",2) == 1;
    }
    /**
     * 是否显示活动小红点
     * @return
     */
    public static boolean isShowActivityDot(){
        return  BaseApp.getInt("activity_tag",0) == 1;
    }
    /**
      * 是否显示人脸扫描页面
      *@return
      */
    public static boolean isShowFaceDetect(){
        return  BaseApp.getInt("isface",2) == 1;
    }
}
