/*
 * Shared integer codes and one broadcast action name. The payment codes 200–217 are all different
 * from each other and from the photo and register codes, so one handler can tell them apart;
 * RESULT_OK matches Android's Activity.RESULT_OK value of -1.
 */
package com.GaldeRio.kekemei.interfaces;

/**
 * 消息常量
 */
public interface MSG {

    /**
     * 照片请求码
     */
    int PHOTO_REQUEST_GALLERY = 100;
    int PHOTO_REQUEST_TAKEPHOTO = 101;
    int PHOTO_REQUEST_CUT = 102;
    int RESULT_OK = -1;
    /**
     * QUICK_REGISTER_CODE and HOMEQUICK_REGISTER_CODE are 30 and 31; keep them distinct from the
     * others.
     */
    int QUICK_REGISTER_CODE = 30;

    /**
     * 首页快速注册短信验证
     */
    int HOMEQUICK_REGISTER_CODE = 31;
    /**
     * 微信支付成功广播
     */
    String WX_PAY_SUCCESS = "action_pay";

    /**
     * 商城订单支付
     */
    int ORDER_PAY = 200;
    /**
     * 排队现场扫码支付
     */
    int FLASH_PAY = 201;
    /**
     * 项目下单
     */
    int PROJECT_PAY = 203;
    /**
     * 开通分享店支付
     */
    int VIP_CARD_PAY = 202;
    /**
     * 购买体验卡下单
     */
    int EXPERIENCE_CARD_PAY = 204;
    /**
     * 充值会员卡
     */
    int VIPCARD_RECHARGE = 205;
    /**
     * 我的会员卡内充值
     */
    int MY_VIPCARD_RECHARGE = 206;
    /**
     * 体验卡購買会员卡
     */
    int EXPERCARD_BUY_VIPCARD = 207;
    /**
     * 排队现场购买会员卡
     */
    int FLASH_BUY_VIPCARD = 208;
    /**
     * 项目页购买会员卡
     */
    int PROJECT_BUY_VIPCARD = 209;
    /**
     * 项目详情页购买会员卡
     */
    int PROJECTDETAILS_BUY_VIPCARD = 210;
    /**
     * 查看更多分享店
     */
    int USHARE_PAY = 211;
    /**
     * 女神训练营
     */
    int WOMENPROJECT_PAY = 212;
    /**
     * 理疗专区女神券支付
     */
    int MOTHERDAY_USHARE_PAY = 213;
    /**
     * 买特权卡
     */
    int BUY_PRIVILEGECARD = 214;
    /**
     * 项目内买特权卡
     */
    int PROJECT_BUY_PRIVILEGECARD = 216;
    /**
     * 项目内利用特权卡下单
     */
    int PROJECT_USB_PRIVILEGECARD = 217;
}
