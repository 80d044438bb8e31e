/*
 * Collects app-wide constants read directly by other code: request codes, parameter keys, storage
 * paths, mini-program path fragments, payment and share settings, and small numbers. Several
 * fields, such as host, type and the SMALLAPP_ values, lack final, so any code may reassign them
 * and later readers see the change.
 */
package com.GaldeRio.kekemei.global;

import android.os.Environment;

import java.io.File;

public class AppString {

    public static final String tel = "tel:";

    // SDK敏感信息
    public static final String FACE_APP_ID = "YOUR_FACE_APP_ID";//此SDK授权的AppID
    public static final String FACE_SDK_ID = "YOUR_FACE_SDK_ID";//此SDK授权的SdkID

    //权限
    public static final int REQ_PERM_CAMERA=11003;


    /**
     * Evaluated once when the class loads, as the external storage root, then DCIM, then Camera,
     * with a trailing separator so a file name can be appended directly.
     */
    public static final String IMAGEPATH= Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM+ File.separator + "Camera" + File.separator;
    /**
     * Fixed relative string with no leading slash, not built from Environment like IMAGEPATH; its
     * trailing slash also allows appending a file name.
     */
    public static final String kkmimg="mnt/sdcard/kkmimg/";

    //share
    public static final String SHARE_WHITEANGLE="111111111";
    public static final String SHARE_WHITEANGLE_1 ="2222222";

    /**
     * HH is 24-hour and there are no seconds, so 3:30 in the afternoon formats as 15:30.
     */
    public static final String formatType = "yyyy-MM-dd HH:mm";
    public static final String ctm_id = "ctm_id";
    public static final String order_id = "order_id";
    public static final String store_id = "store_id";


    //登陆模块
    public static final int REQ_QR_CODE =11002;// 请求扫码
    public static final String INTENT_EXTRA_KEY_QR_SCAN="qr_scan_result";



    //拉起小程序

    //商品详情ID
    public static String item_id = "/item_id/";
    //店铺拉新ID
    public static final String store_id_ = "store_id/";
    //客户拉新ID
    public static final String ctm_id_ = "/ctm_id/";
    //体验卡拉新ID
    public static final String expercard_id = "/expercard_id/";
    //秒杀拉新ID
    public static final String miaosha_id = "/miaosha_id/";
    //个人二维码拉新ID
    public static String ushare_id = "/ushare_id/";
    //合伙人二维码拉新ID
    public static String sharer_id = "/sharer_id/";

    //"项目卡路径"
    public static String type = "/type/2";


    //支付相关
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String MCH_ID = "YOUR_MCH_ID";
    public static final String moenyTag="¥";
    /**
     * String forms of 1, 2 and 0, separate from the int ZERO to THREE constants below.
     */
    public static final String one = "1";
    public static final String two = "2";
    public static final String zero = "0";



    /**
     * Trailing slash but no leading one, like store_id_, unlike the /name/ fragments such as
     * ctm_id_.
     */
    public static final String id = "id/";
    public static String host = "host";



    public static final String share_voucher_title = "听说颜值高的人点开能领50元代金券";
    public static final String share_voucher_content = "移动的美容店，随时下单预约美容师，更有超值体验卡等你抢~";

    //小程序配置信息
    public static String SMALLAPP_APPID = "YOUR_SMALLAPP_ID";
    public static String SMALLAPP_ITEMDETAILS_PAGEPATH = "/pages/home/projectDesc/projectDesc";
    public static String SMALLAPP_MYPAGE_PAGEPATH = "/pages/home/teacherDesc/teacherDesc";
    public static String SMALLAPP_EXPERIENCECARD_PAGEPATH = "/packageA/pages/exprinceCard/exprinceCard";
    public static String SMALLAPP_FLASHSALE_PAGEPATH = "/packageA/pages/seckillDesc/seckillDesc";
    public static String SMALLAPP_REDPACKET_PAGEPATH = "/packageB/pages/shareRed/shareRed";

    /**
     * 发送短信延迟时间
     */
    public static final long DELAY_TIME = 1000;


    public static final int ZERO = 0;
    public static final int ONE = 1;

    public static final int TWO = 2;

    public static final int THREE = 3;
}
