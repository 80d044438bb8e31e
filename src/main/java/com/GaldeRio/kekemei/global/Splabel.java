/*
 * Holds the string keys for the app's stored settings; MyLocationClient reads and writes several
 * of them through BaseApp. The key strings, not the field names, identify stored data, so changing
 * a value makes earlier saved entries unreachable.
 */
package com.GaldeRio.kekemei.global;

/**
 * Sp存储数据类
 */
public class Splabel {

    /**
     * Not final, so any code can reassign this key at runtime; the same applies to the other
     * non-final fields below.
     */
    public static String userAgent = "userAgent";
    /**登录类型**/
    public static final String login_type = "login_type";
    /**
     * The constant is_login holds "islogin", while LOGIN_PWD holds "is_login"; these are two
     * separate keys.
     */
    public static final String is_login = "islogin";
    /**是否是微信授权登陆 0.否 1.是**/
    public static final String wx_isbind = "wx_isbind";
    /**是否显示情侣券 1 是 0 否**/
    public static final String IS_YQ_COUPON = "is_yq_coupon";
    //微信昵称
    public static final String wx_nick = "wx_nick";
    /**是否是QQ授权登陆 0.否 1.是**/
    public static final String qq_isbind = "qq_isbind";
    //QQ昵称
    public static final String qq_nick = "qq_nick";

    public static final String is_register = "isregister";

    public static final String qq_userid = "qq_userid";

    public static final String wx_unionid = "wx_unionid";

    /**
     * Its value equals the field name is_login but not that field's value "islogin", so it does
     * not clash with it.
     */
    public static final String LOGIN_PWD = "is_login";


    public static final String LOGIN_NAME = "login_name";
    /**是否是极速店铺 0.否 1.是**/
    public static final String IS_SHARESHOP = "is_shareshop";

    public static final String ALL_STORE = "all_store";

    //QQ图像
    public static final String qq_icon = "qq_icon";

    //微信图像
    public static final String wx_icon = "wx_icon";
    public static final String IS_FIRST = "isFirst";
    public static final String VIP_STATUS = "vip_status";

    /**
     * The two special keys differ: IS_SPECIAL uses "is_special_aaa", while SPECIAL_END_TIME uses
     * "is_special".
     */
    public static final String IS_SPECIAL = "is_special_aaa";
    public static final String SPECIAL_END_TIME = "is_special";
    public static final String isface = "isface";

    public static final String FACEURL = "faceurl";
    /**用户上传的头像**/
    public static final String CUSTOM_PHOTO = "custom_photo";
    /**用户名**/
    public static final String CUSTOM_NAME = "custom_name";
    /**用户手机号**/
    public static final String CUSTOM_PHONE = "custom_phone";
    /**纬度**/
    public static final String CUSTOM_LATITUDE = "custom_latitude";
    /**经度**/
    public static final String CUSTOM_LONGITUDE = "custom_longitude";
    /**是否在自己当前所在城市**/
    public static final String IS_CITY = "is_city";
    /**当前城市**/
    public static final String CUSTOM_CITY = "custom_city";
    /**用户ID**/
    public static final String CUSTOM_ID = "custom_id";
    /**营业执照图片**/
    public static final String STORE_IMG = "store_img";
    /**店铺名称**/
    public static final String STORE_NAME = "store_name";

    public static final String STORE_ID = "store_id";
    /**城市**/
    public static final String STORE_CITY_ID = "store_city_id";
    /**省份**/
    public static final String STORE_PROV_ID = "store_prov_id";
    /**店铺等级**/
    public static final String STORE_LEVEL = "store_level";

    public static final String HAVE_PAYPWD = "have_paypwd";
    public static final String START_PAGE = "start_page";
    /**完善用户信息**/
    public static final String AUDIT_STORE = "audit_store";
    /**记录上一个fragment**/
    public static String pStartPage = "pStartPage";

    public static final String LOGINPWD = "loginpwd";

    /**
     * Both chat keys are short generic strings, "name" and "vatar"; any other key with the same
     * text would share their stored entry.
     */
    public static String huanxinname = "name";
    public static String huanxinvatar = "vatar";
    public static String UNIQUE_ID = "UniqueId";
    /**是否登录理疗**/
    public static String ISVERSION = "isversion";
    /**是否设置女神券**/
    public static String SETWOMENCOUPON = "setwomencoupon";
    /**女神券金额**/
    public static String WOMENCOUPON_MONEY = "womencoupon_money";
    /**女神券分类**/
    public static String WOMENCOUPON_TYPE = "womencoupon_type";
    /**首页弹窗是否显示**/
    public static String INDEX_ISSHOW_DIALOG = "index_isshow_dialog";
    /**领取端午大礼**/
    public static String DRAGONBOAT_ISCLICK = "DRAGONBOAT_ISCLICK";


    /**付款订单ID**/
    public static final String pay_order_id = "pay_order_id";
    /**付款方式**/
    public static final String pay_id = "pay_id";
    public static final String EXPERCARD_ID = "expercard_id";
    public static final String EXPERCARD_IMG = "expercard_img";
    public static final String PAGE = "page";
    /**活动标识**/
    public static final String ACTIVITY_TAG = "activity_tag";

}
