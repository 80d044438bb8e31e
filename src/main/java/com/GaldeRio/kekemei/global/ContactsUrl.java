/*
 * Holds server addresses as string constants. Most endpoints are the shared prefix BASEURL
 * followed by a controller and action path. BASEURL_1 is a second prefix under the same host with
 * a different version segment, the share images build on DOWNLOAD_URL, and a number of addresses
 * are written out in full so they do not follow URL at all. The final fields built only from other
 * final literals are compile-time constants, so Java copies their text into every class that reads
 * them, and those classes must be recompiled after a prefix changes. The fields declared without
 * final are ordinary static variables that any code can reassign.
 */
package com.GaldeRio.kekemei.global;

/**
 * The class has only static fields and no methods, so fields are read as ContactsUrl.NAME; an
 * instance would carry nothing.
 */
public class ContactsUrl {
    /*域名*/
    private static final String URL = "http://app.salon-api.example/appnew/public/";
    /*版本号*/
    private static final String httpVersion = "v325/";
    /*头版本接口*/
    public static final String BASEURL = URL + httpVersion;
    /*商家端版本接口*/
    public static final String BASEURL_1 = URL + "sv325/";
    /*下载图地址*/
    public static final String DOWNLOAD_URL = "http://www.salon-img.example/images/appimg/";

    /*检查APK新版本*/
    public static final String CHECK_UPDATE_APK = BASEURL + "public/checkversion";
    /*下载APK新版本*/
    public static final String DOWNLOAD_APK_URL = "http://app.salon-api.example/appnew/public/upload/";
    /*用户协议*/
    public static final String PROTOCOL_URL = "http://app.salon-api.example/appnew/public/index/index/protocolyh";
    /*关于可可美*/
    public static final String ABOUT_KKM = "http://app.salon-api.example/appnew/public/index/index/about";

    /*注册*/
    public static final String REGISTER_URL = BASEURL + "custom/register";
    /*发送验证码*/
    public static final String SENDCODE_URL = BASEURL + "custom/sendcode";
    /*校验验证码*/
    public static final String VERIFYCODE_URL = BASEURL + "custom/verifycode";
    /*重置密码*/
    public static final String SAVEPWD_URL = BASEURL + "custom/savepwd";
    /*登陆*/
    public static final String LONGIN_URL = BASEURL + "custom/login";
    /*启动图接口*/
    public static final String START_PIC = BASEURL + "public/startpiclist";
    /*根据品牌和设备获取启动图*/
    public static final String P_START_PIC = BASEURL + "Public/startPic";
    /*门店营业时间*/
    public static final String STORETIME_URL = BASEURL + "Public/StoreTime";

    /*首页*/
    public static final String HOME_URL = BASEURL + "index/index";
    /*获取城市门店列表*/
    public static final String LOCALSTORELIST_URL = BASEURL + "index/localstore";
    /*添加门店*/
    public static final String ADDSTORE_URL = BASEURL + "index/addstore";
    /*删除门店*/
    public static final String DELETESTORE_URL = BASEURL + "index/delstore";

    /*服务项目全部分类*/
    public static final String PROJECTCLASS_URL = BASEURL + "item/itemtypelist";
    /*服务项目*/
    public static final String PROJECTLIST_URL = BASEURL + "item/itemlist";
    /*服务项目详情*/
    public static final String PROJECTDETAILS_URL = BASEURL + "item/itemcnt";
    /*服务项目评论列表*/
    public static final String PROJECTCOMMENTLIST_URL = BASEURL + "item/itemcommentlist";
    /*服务项目结算*/
    public static final String PROJECTSETTLEMENT_URL = BASEURL + "item/buyinfo";
    /*服务项目预约日期*/
    public static final String APPOINTMENTDAY_URL = BASEURL + "item/monthservicetime";
    /*服务项目预约时间*/
    public static final String APPOINTMENTTIME_URL = BASEURL + "item/dayservicetime";
    /*服务项目三天预约时间*/
    public static final String APPOINTMENT_THREETIME_URL = BASEURL + "item/threeservicetime";
    /*点赞服务项目*/
    public static final String PROJECTCOLLECT_URL = BASEURL + "item/collectitem";
    /*购买服务项目*/
    public static final String PROJECTBUY_URL = BASEURL + "item/insertordervip";
    /*购买体验卡*/
    public static final String EXPERCARDBUY_URL = BASEURL + "expercard/insertordervip";
    /*秒杀快购*/
    public static final String FLASHSALEBUY_URL = BASEURL + "miaosha/insertordervip";
    /*定次卡购买*/
    public static final String VIPCARDBUY_URL = BASEURL + "vipcard/buyvipcard";
    /*秒杀列表*/
    public static final String FLASHSALELIST_URL = BASEURL + "miaosha/miaoshalist";
    /*秒杀服务项目详情*/
    public static final String FLASHSALEDETAILS_URL = BASEURL + "miaosha/miaoshaCnt";
    /*秒杀服务项目结算*/
    public static final String FLASHSALESETTLEMENT_URL = BASEURL + "miaosha/buymiaosha";

    /*关注女神*/
    public static final String MYATTENTION_URL = BASEURL + "Ucenter/myAttention";
    /*关注门店*/
    public static final String MYCOLLECT_URL = BASEURL + "Ucenter/myCollect";
    /*换绑手机号*/
    public static final String CHANGEPHONE_URL = BASEURL + "Ucenter/changePhone";
    /*获取绑定码*/
    public static final String MYSENDCODE_URL = BASEURL + "Ucenter/sendCode";
    /*验证绑定码*/
    public static final String MYVERIFY_URL = BASEURL + "Ucenter/verifyCode";
    /*商家入驻状态*/
    public static final String INSERTSTORESTATE_URL = BASEURL + "Ucenter/shopInfo";
    /*秒杀项目分享*/
    public static final String FLASHSALESHARE_COUNT_URL = BASEURL + "miaosha/Sharemiaosha";

    /*商家环境图 分享列表有环境图使用*/
    public static final String STOREINFOSHARE_URL = BASEURL + "h5/storeCnt/";
    /*商家环境图 H5 地址*/
    public static final String STOREINFOH5_URL = BASEURL + "h5/storeCntmobile/";
    /*商家入驻页面*/
    public static final String COOPERATION_URL = BASEURL + "Ucenter/insertManufacturer";
    /*商家入驻详细信息*/
    public static final String INSERTSTORE_URL = BASEURL + "ucenter/insertstore";
    /*保存商家入驻信息*/
    public static final String STORETENANTSSAVE_URL = BASEURL + "ucenter/saveStore";
    /*商家入驻已填信息*/
    public static final String STOREINFO_URL = BASEURL + "ucenter/saveagoInfo";
    /*打分保存接口*/
    public static final String INSERT_CTM_STAFF_URL = BASEURL + "order/insertctmstaff";
    /*保存接口*/
    public static final String SAVE_CTM_STAFF_URL = BASEURL + "order/savectmstaff";
    /*结束时间*/
    public static final String END_CTM_STAFF_URL = BASEURL + "order/endedctmstaff";
    /*开始时间*/
    public static final String STARTED_STAFF_URL = BASEURL + "order/startedctmstaff";
    /*评价打分分类*/
    public static final String COMMENT_STAFF_URL = BASEURL + "order/commentctmstaff";
    /*修改密码*/
    public static final String CHANGELOGINPWD_URL = BASEURL + "Ucenter/changeLoginPwd";
    /*设置支付密码*/
    public static final String SETTINGPAYPWD_URL = BASEURL + "Ucenter/setPayPwd";
    /*修改支付密码*/
    public static final String CHANGEPAYPWD_URL = BASEURL + "Ucenter/changePayPwd";
    /*我的推广*/
    public static final String MYSHARE_URL = BASEURL + "ucenter/myshare";
    /*我的会员卡列表*/
    public static final String CHOICEVIPCARD_URL = BASEURL + "vipcard/myvipcardlist";
    /*体验卡分享*/
    public static final String EXPERCARDSHARE_URL = BASEURL + "h5/expercardweb/";
    /*我的体验卡*/
    public static final String MYEXPERCARD_URL = BASEURL + "Ucenter/myExpercard";
    /*会员卡列表*/
    public static final String MYVIPCARD_URL = BASEURL + "Ucenter/myVip";
    /*订单顾问列表*/
    public static final String ORDER_STAFF_URL = BASEURL + "Order/orderStaffList";
    /*评论详情*/
    public static final String COMMENTDETAILS_STAFF_URL = BASEURL + "reputation/commentcnt";
    /*获取支付成功项目*/
    public static final String PAYSUCCEEDITEM_URL = BASEURL + "Order/womenPaySuccess";
    /*领取优惠券*/
    public static final String GETVOUCHER_URL = BASEURL + "coupon/getcoupon";
    /*赠送的所有项目*/
    public static final String ORDERPRO_URL = BASEURL + "staff/orderpro";
    /*签到接口*/
    public static final String DAYSIGN_URL = BASEURL + "Public/appdaysign";
    /*保存用户信息*/
    public static final String SAVECUSTOM_URL = BASEURL + "Ucenter/saveCustom";
    /*获取用户个人信息*/
    public static final String CUSTOMINFO_URL = BASEURL + "Ucenter/getCustom";
    /*个人中心*/
    public static final String ME_URL = BASEURL + "Ucenter/index";
    /*优惠券列表*/
    public static final String VOUCHER_URL = BASEURL + "coupon/couponlist";
    /*历史优惠券*/
    public static final String HISTORYVOUCHER_URL = BASEURL + "coupon/htycouponlist";
    /*账单*/
    public static final String BILLING_URL = BASEURL + "Ucenter/ctmmoneyflow";
    /*账单详情*/
    public static final String BILLINGDETAILS_URL = BASEURL + "Ucenter/ctmmoneyflowctn";

    /*获取全部订单*/
    public static final String ALLORDER_URL = BASEURL + "order/allorder";

    /*注册完善信息*/
    public static final String CUSTOMPHOTO_URL = BASEURL + "index/savenameandphoto";
    /*个人头像上传*/
    public static final String face_upload_url = BASEURL + "Ucenter/saveFaceImg";
    /*搜索门店*/
    public static final String SEARCHSTORE_URL = BASEURL + "index/findstore";

    /*历史订单*/
    public static final String CHILD_ORDER_URL = BASEURL + "order/childOrder";
    /*评论标签*/
    public static final String EVALUATE_TAG_URL = BASEURL + "Reputation/label";

    /*支付项目订单*/
    public static final String PAY_ORDER_URL = BASEURL + "order/payitemorder";

    /*服务美女*/
    public static final String STAFFCNTMORE_URL = BASEURL + "staff/staffCntMore";
    /*服务顾问详情*/
    public static final String STAFFDETAILS_URL = BASEURL + "staff/staffcnt";
    /*服务顾问评论列表*/
    public static final String STAFFCOMMENTLIST_URL = BASEURL + "staff/commentlist";
    /*评论列表*/
    public static final String COMMENTLIST_URL = BASEURL + "reputation/commentlist";
    /*取消订单*/
    public static final String CANNCEL_ORDER_URL = BASEURL + "order/cancelorder";
    /*引导二维码商家*/
    public static final String QRCODESTORE_URL = BASEURL + "index/getstorebyqrcode";
    /*订单二维码*/
    public static final String LOCKQRCODE_URL = BASEURL + "order/lockqrcode";

    /*参与项目列表*/
    public static final String ORDERPROJECT_URL = BASEURL + "order/orderproexpercarditem";

    /*待支付体验卡订单列表*/
    public static final String WAIT_PAY_URL = BASEURL + "order/nopayorder";

    /*支付体验卡订单*/
    public static final String PAY_ORDER_CARD_URL = BASEURL + "order/payotherorder";

    /*待支付订单详情*/
    public static final String ORDER_DETAIL_URL = BASEURL + "order/ordercnt";

    /*取消已预约 */
    public static final String CANCEL_SUBSCRIBE_URL = BASEURL + "order/cancelctmstaff";
    /*领取优惠券*/
    public static final String GETWOMENCOUPON_URL = BASEURL + "Coupon/getWomenCoupon";


    /*-------------------------新版分割线---------------------------*/
    /*social login*/
    /*weixin*/
    public static final String WXCHATLOGIN_URL = BASEURL + "custom/wxlogin";
    /**
     * With BASEURL this resolves to URL, then the version segment, then custom/wxbind; it is a
     * different path from SETTING_WXBIND_URL further down, which targets the ucenter controller.
     */
    public static final String WXCHATBIND_URL = BASEURL + "custom/wxbind";
     /*qq*/
    public static final String QQLOGIN_URL = BASEURL + "custom/qqlogin";
    /**
     * This pairs with QQLOGIN_URL under custom/, and like the WeChat pair it is distinct from
     * SETTING_QQBIND_URL under ucenter/.
     */
    public static final String QQBIND_URL = BASEURL + "custom/qqbind";
    /*h5的分享界面,后接id*/
    public static final String REDPACKETSHARE_URL = "http://app.salon-api.example/appnew/public/index/index/redpacket/id/";
    /**
     * Like REDPACKETSHARE_URL, this is a full literal rather than one built from URL, so editing
     * URL or httpVersion leaves it unchanged; the id is appended straight after the trailing
     * slash, so id 42 gives .../sweepcode/id/42.
     */
    public static final String REGISTSHARE_URL = "http://app.salon-api.example/appnew/public/index/index/sweepcode/id/";
    /*历史消息*/
    public static final String ACTIVITY_MESSAGELIST_URL = BASEURL + "Ucenter/ActivityMessage";
    /**
     * This shares the history-message heading with ACTIVITY_MESSAGELIST_URL: both sit under
     * Ucenter, one on ActivityMessage and this one on orderMessage.
     */
    public static final String MESSAGELIST_URL = BASEURL + "Ucenter/orderMessage";
    /*系统消息*/
    public static final String FIND_URL = BASEURL + "Ucenter/sysMessage";
    /*最新评论*/
    public static final String EVALUATION_URL = BASEURL + "Reputation/NewCommentList";
    /**
     * These index/ endpoints sit under the same controller as LOCALSTORELIST_URL, ADDSTORE_URL and
     * SEARCHSTORE_URL and differ only in the action name.
     */
    public static final String STORELIST_URL = BASEURL + "index/mystore";
    /**
     * MESSAGECENTER_URL goes to Ucenter/message, a separate action from the sysMessage,
     * orderMessage and ActivityMessage paths above.
     */
    public static final String MESSAGECENTER_URL = BASEURL + "Ucenter/message";
    public static final String NEARSTORE_URL = BASEURL + "index/nearstore";
    public static final String SWITCHOVERSTORE_URL = BASEURL + "index/switchstore";
    public static final String INDEXSTOREINFO_URL = BASEURL + "index/storeintro";

    /**
     * The Staff segment is capitalised here, unlike the lowercase staff/ paths elsewhere; each
     * string is sent exactly as written.
     */
    public static final String COLLECT_STAFF_URL = BASEURL + "Staff/collectStaff";
    /*图文详情H5 页面*/
    /*项目详情*/
    public static final String PROJECT_DETAIL_URL_H5 = "http://app.salon-api.example/appnew/public/v325/h5/itemcnt/";

    /*服务顾问图文H5*/
    public static final String STAFF_DETAIL_URL_H5 = "http://app.salon-api.example/appnew/public/v325/H5/staffCnt/";
    /*共享邮品H5*/
    public static final String USHARE_DETAIL_URL_H5 = "http://app.salon-api.example/appnew/public/v325/H5/ushare/";
    /*共享邮品用户协议H5*/
    public static final String USHARE_INFO_URL_H5 = "http://app.salon-api.example/appnew/public/v325/h5/ushareinfo/";

    /*红包接口*/
    public static final String GET_REDPACKET_URL = BASEURL + "redpacket/myredpacket";
    /*分享图片地址*/
    public static String XCX_REDPACK_SHAR = DOWNLOAD_URL + "xcx/xcx_redpack_share.png";
    /**
     * Like XCX_REDPACK_SHAR, this is a non-final static set when the class loads to DOWNLOAD_URL
     * plus xcx/ and a file name; because it is not a compile-time constant, readers see its
     * current value at run time, including any reassignment.
     */
    public static String XCX_STAFF_SHAR = DOWNLOAD_URL + "xcx/xcx_staff_share.png";
    public static String XCX_EXPERCARD_SHAR = DOWNLOAD_URL + "xcx/xcx_expercard_share.png";
    public static String XCX_MIAOSHA_SHAR = DOWNLOAD_URL + "xcx/xcx_miaosha_share.png";
    /**
     * INDEX_REDPACKET_URL and ROB_REDPACKET_URL share the redpacket controller with
     * GET_REDPACKET_URL and differ only in the action name.
     */
    public static final String INDEX_REDPACKET_URL = BASEURL + "redpacket/oneredpacket";
    public static final String ROB_REDPACKET_URL = BASEURL + "redpacket/getredpacket";

    /**
     * This lists staff through staff/stafflist, in the same lowercase staff controller as
     * STAFFDETAILS_URL and STAFFCOMMENTLIST_URL.
     */
    public static final String TEAMLIST_URL = BASEURL + "staff/stafflist";
    /*我的优惠券*/
    public static final String MYVOUCHER_URL = BASEURL + "Ucenter/myCoupon";
    /*分红列表*/
    public static final String MYUSHARE_LIST = BASEURL + "Ushare/myUshare";
    //已买到的分红
    public static final String MYUSHARE = BASEURL + "Ucenter/myUshare";


    /*USHARE*/
    public static final String USHAREINFO = BASEURL + "Ushare/Ushareinfo";
    /**
     * This creates an order under the Ushare controller, separate from the item/, expercard/ and
     * miaosha/ insertordervip paths used for the other purchases.
     */
    public static final String USHARE_PAY = BASEURL + "Ushare/insertOrder";
    /**
     * The path ends with a slash, so a further segment is appended directly; newsCntweb here and
     * newsCnt on the next line are two different h5 actions.
     */
    public static final String SYSTEMMSGSHARE_URL = BASEURL + "h5/newsCntweb/";
    public static final String SYSTEMMSG_DETAILS = BASEURL + "h5/newsCnt/";
    /**
     * Ushare/ShareCount uses the same action name as SHARE_COUCHER_COUNT but under a different
     * controller, so the two are not interchangeable.
     */
    public static final String MOTHERDAY_SHARECOUNTURL = BASEURL + "Ushare/ShareCount";
    /**
     * The fast register and login pair and the findDevice and recordDevice pair all use a
     * capital-C Custom controller, while REGISTER_URL and LONGIN_URL use lowercase custom/.
     */
    public static final String FASTREGISTER_URL = BASEURL + "Custom/fastRegister";
    public static final String FASTLOGIN_URL = BASEURL + "Custom/fastLogin";
    public static final String FINDDEVICE_URL = BASEURL + "Custom/findDevice";
    public static final String RECORDDEVICE_URL = BASEURL + "Custom/recordDevice";
    /**
     * buyUshare is a separate Ushare action from insertOrder, which USHARE_PAY targets.
     */
    public static final String USHARE_BUY = BASEURL + "Ushare/buyUshare";
    public static final String MOTHERDAY_SHAREIMGURL = BASEURL + "Ushare/getMotherPoster";
    /**
     * myRedpacket and RedpacketList are two Ucenter actions, both distinct from GET_REDPACKET_URL
     * under the redpacket controller.
     */
    public static final String REDPACKET_LIST_URL = BASEURL + "Ucenter/myRedpacket";
    public static final String REDPACKET_DETAILS_URL = BASEURL + "Ucenter/RedpacketList";
    /**
     * The path is vipcard/vipcardlist, whereas CHOICEVIPCARD_URL uses vipcard/myvipcardlist and
     * MYVIPCARD_URL uses Ucenter/myVip.
     */
    public static final String VIPCARDLIST_URL = BASEURL + "vipcard/vipcardlist";
    /**
     * The three opinion endpoints mix ucenter and Ucenter casing for the same controller name;
     * each string is used exactly as written.
     */
    public static final String FEEDBACK_DETAILS_URL = BASEURL + "ucenter/opinioncnt";
    public static final String FEEDBACK_URL = BASEURL + "Ucenter/insertOpinion";
    public static final String FEEDBACKLIST_URL = BASEURL + "ucenter/opinionlist";
    /**
     * This is expercard/buyexpercard, next to EXPERCARDBUY_URL, which targets
     * expercard/insertordervip.
     */
    public static final String EXPERCARD_URL = BASEURL + "expercard/buyexpercard";
    /**
     * The path ends with a slash, so the next segment is appended directly; expercardmobile pairs
     * with EXPERCARDSHARE_URL's expercardweb.
     */
    public static final String EEXPERIENCECARD_URL = BASEURL + "h5/expercardmobile/";
    /**
     * main/index is a different action from HOME_URL, which is index/index.
     */
    public static final String MAIN_INDEX_URL = BASEURL + "main/index";

    /**
     * This is the same path as COMMENTDETAILS_STAFF_URL, so both fields hold equal strings;
     * editing one leaves the other as it was.
     */
    public static final String ORDER_COMMENT_CNT = BASEURL + "reputation/commentcnt";
    /**
     * Following the storeCntmobile and storeCnt pair, the mobile action goes in the H5 field and
     * the plain action in the share field on the next line, and both end in a slash for an
     * appended segment.
     */
    public static final String FLASHSALEH5_URL = BASEURL + "h5/activitymobile/";
    public static final String FLASHSALESHARE_URL = BASEURL + "h5/activity/";
    /**
     * luckdraw and luckdrawinfo are two actions in the lowercase ushare controller, while
     * USHAREINFO uses capital Ushare.
     */
    public static final String LUCKDRAW = BASEURL + "ushare/luckdraw";
    public static final String LUCKDRAWINFO = BASEURL + "ushare/luckdrawinfo";
    /**
     * This is a full literal rather than one built from URL, so editing URL or httpVersion leaves
     * it unchanged.
     */
    public static final String SHARE_RULEH5_URL = "http://app.salon-api.example/apptest/public/index/index/rules";
    /**
     * coupon/ShareCount repeats the action name from MOTHERDAY_SHARECOUNTURL under the coupon
     * controller.
     */
    public static final String SHARE_COUCHER_COUNT = BASEURL + "coupon/ShareCount";
    /**
     * From here several fields drop final; they are still set once at class load, but they are not
     * compile-time constants, so the current value is read at run time and any code may overwrite
     * it.
     */
    public static String RECORD_USER_PLACE = BASEURL + "Public/recordUserPlace";
    /**
     * buySpecialcard and insertSpecialOrder on the next line are vipcard actions separate from
     * VIPCARDBUY_URL's buyvipcard.
     */
    public static String BUY_SPECIALCARD = BASEURL + "vipcard/buySpecialcard";
    public static String INSERT_SPECIALCARD = BASEURL + "vipcard/insertSpecialOrder";
    public static final String HELPINFO = BASEURL + "Ushare/Helpinfo";
    public static String HOTITEM_LIST = BASEURL + "item/hotItemList";
    /**
     * The path ends with a slash, so the next segment is appended directly.
     */
    public static String WHITEANGLE_H5 = BASEURL + "h5/yqCnt/";
    /**
     * This also ends with a slash, unlike most non-h5 endpoints, so appended text becomes an extra
     * path segment after getYqCoupon.
     */
    public static String WHITEANGLE_GETYQCOUPON = BASEURL + "Coupon/getYqCoupon/";
    /**
     * whiteday is another h5 page path with a trailing slash for an appended segment.
     */
    public static final String LOVE_DAY_H5 = BASEURL + "h5/whiteday/";

    /**
     * womenInfoMobile here and womenInfoWeb on the next line follow the same mobile and web naming
     * as EEXPERIENCECARD_URL and EXPERCARDSHARE_URL.
     */
    public static final String WOMENINFO_H5URL = BASEURL + "h5/womenInfoMobile/";
    public static final String WOMENINFO_SHAREURL = BASEURL + "h5/womenInfoWeb/";

    /**
     * These three Store endpoints are literals whose text equals BASEURL_1 plus Store/ and an
     * action, but because they are written out in full they follow neither URL nor BASEURL_1 when
     * those are edited.
     */
    public static String CANCELLATION_GETCODE = "http://app.salon-api.example/appnew/public/sv325/Store/sendlogoutCode";
    public static String CANCELLATION = "http://app.salon-api.example/appnew/public/sv325/Store/logoutAccount";
    public static String ACTIVEACCOUNT = "http://app.salon-api.example/appnew/public/sv325/Store/activeAccount";
    /**
     * ucenter/qqbind here and ucenter/wxbind on the next line differ from QQBIND_URL and
     * WXCHATBIND_URL, which use the custom controller.
     */
    public static final String SETTING_QQBIND_URL = BASEURL + "ucenter/qqbind";
    public static final String SETTING_WXBIND_URL  = BASEURL + "ucenter/wxbind";


    /*yinsi*/
    public static final String YINSI_PROTOCOL_URL ="http://web.salon-api.example/appnew/application/h5/yinsi/protocol.html";
    /**
     * This is the prefix for pages on the separate web host, and a page path is appended after its
     * trailing slash; YINSI_PROTOCOL_URL equals this prefix plus yinsi/protocol.html but is
     * written out in full.
     */
    public static final String NEWBASEURL_H5 = "http://web.salon-api.example/appnew/application/h5/";


    /**
     * Both offline-order fields are non-final statics under Ucenter, one on myOffLineOrderList and
     * the next one on myOffLineOrder.
     */
    public static String OFFLINEORDER_LIST = BASEURL + "Ucenter/myOffLineOrderList";
    public static String OFFLINEORDER = BASEURL + "Ucenter/myOffLineOrder";



}
