/*
 * Holds everything the home page draws, wrapped under data. That covers store details and opening
 * hours, banners, project lists, beauticians, comments, coupons, label data and several campaign
 * flags. The outer class and every nested type implement Serializable, so the whole object graph
 * can be serialized together. The nested types are inner classes, and Java serialization writes
 * each one's enclosing HomeResponse along with it. Almost everything is read-only: the only
 * setters are BannerList.setPic and StaffList.setIsfans.
 */
package com.GaldeRio.kekemei.bean;

import com.GaldeRio.kekemei.bean.card.CouponResponse;
import com.GaldeRio.kekemei.bean.card.CurrentType;
import com.GaldeRio.kekemei.bean.evaluation.EvaluationDto;
import com.GaldeRio.kekemei.bean.evaluation.StaffRank;
import com.GaldeRio.kekemei.bean.home.AlertDataResponse;
import com.GaldeRio.kekemei.bean.project.ProjectInfoResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据：门店信息、轮播、各类项目、美容师、评价和弹窗
 */
public class HomeResponse implements Serializable {
    private HomeResponseDto data;

    public HomeResponseDto getData() {
        return data;
    }

    public class HomeResponseDto implements Serializable {
        /**
         * 1 means a newer app version is available; any other value means none.
         */
        private int version;  //1 有新版本
        private int isFaceOpen;
        private String face_img;
        private String store_name;
        private String store_phone;
        private String store_address;
        private String prov;
        private String city;
        private double latitude;
        private double longitude;
        /**
         * Comma-separated day numbers, for example "1,2,3,4,5,6,7" for open every day, so
         * splitting on "," gives the open days.
         */
        private String weekday;  //如"1,2,3,4,5,6,7"
        /**
         * Opening and closing times are strings, paired with weekday to decide whether the store
         * is open.
         */
        private String busstarttime;
        private String busendtime;
        /**
         * The store level; 3 is the level at which the daily sign shows its mini-program code.
         */
        private int level;  //门店等级
        /**
         * 1 marks a branch store; other values mean it is not a branch.
         */
        private int is_shareshop;  //1 分店
        /**
         * 2 means no flash sale is running, so the flash-sale entry should be hidden.
         */
        private int miaoshaType;  //2 没有秒杀
        private String serviceTimes;
        private String visit_count;
        /**
         * Count of unread system messages, for a badge; it defaults to 0 if absent.
         */
        private int sysCount;  //未读系统消息
        /**
         * Integer, not int, so this can be null when absent; unboxing it straight into an int
         * would throw.
         */
        private Integer redpacketCount;
        /**
         * Also a nullable Integer, the flag that pairs with november_img.
         */
        private Integer is_november;
        private String november_img;
        /**
         * 1 means the 白衣天使 coupon can be claimed; those projects come in yqList.
         */
        private int is_yq_coupon;  //1 可领白衣天使券
        private CtmRow ctmRow;
        private DragonBoat dragonBoat;
        private Setwomencoupon setwomencoupon;
        private AlertDataResponse alertData;
        private Expercard expercard;
        /**
         * ushare and motherushare share the Ushare type, which carries only an id, so only the
         * field tells the two activities apart.
         */
        private Ushare ushare;
        private Ushare motherushare;
        private List<BannerList> bannerList;
        private List<ThreeCard> threeCard;
        /**
         * Reuses the VipReponse type from BeauticianResponse, so its fields follow that class.
         */
        private List<BeauticianResponse.VipReponse> viplist;
        /**
         * The member, new, recommended and general lists all share the ProjectInfoResponse type;
         * only the field chooses which section a project belongs to.
         */
        private List<ProjectInfoResponse> memberList;
        private List<ProjectInfoResponse> newList;
        private List<ProjectInfoResponse> recomList;
        private List<ProjectInfoResponse> itemList;
        private List<ProjectInfoResponse> yqList;  //白衣天使项目
        private List<CouponResponse> couponlist;
        private List<StaffList> staffList;
        private List<EvaluationDto> commentList;
        /**
         * Label entries reuse CurrentType from the card package.
         */
        private List<CurrentType> labeldata;

        public int getVersion() {
            return version;
        }

        public int getIsFaceOpen() {
            return isFaceOpen;
        }

        public String getFace_img() {
            return face_img;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_phone() {
            return store_phone;
        }

        public String getStore_address() {
            return store_address;
        }

        public String getProv() {
            return prov;
        }

        public String getCity() {
            return city;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getWeekday() {
            return weekday;
        }

        public String getBusstarttime() {
            return busstarttime;
        }

        public String getBusendtime() {
            return busendtime;
        }

        public int getLevel() {
            return level;
        }

        public int getIs_shareshop() {
            return is_shareshop;
        }

        public int getMiaoshaType() {
            return miaoshaType;
        }

        public String getServiceTimes() {
            return serviceTimes;
        }

        public String getVisit_count() {
            return visit_count;
        }

        public int getSysCount() {
            return sysCount;
        }

        public Integer getRedpacketCount() {
            return redpacketCount;
        }

        public Integer getIs_november() {
            return is_november;
        }

        public String getNovember_img() {
            return november_img;
        }

        public int getIs_yq_coupon() {
            return is_yq_coupon;
        }

        public CtmRow getCtmRow() {
            return ctmRow;
        }

        public DragonBoat getDragonBoat() {
            return dragonBoat;
        }

        public Setwomencoupon getSetwomencoupon() {
            return setwomencoupon;
        }

        public AlertDataResponse getAlertData() {
            return alertData;
        }

        public Expercard getExpercard() {
            return expercard;
        }

        public Ushare getUshare() {
            return ushare;
        }

        public Ushare getMotherushare() {
            return motherushare;
        }

        public List<BannerList> getBannerList() {
            return bannerList;
        }

        public List<ThreeCard> getThreeCard() {
            return threeCard;
        }

        public List<BeauticianResponse.VipReponse> getViplist() {
            return viplist;
        }

        public List<ProjectInfoResponse> getMemberList() {
            return memberList;
        }

        public List<ProjectInfoResponse> getNewList() {
            return newList;
        }

        public List<ProjectInfoResponse> getRecomList() {
            return recomList;
        }

        public List<ProjectInfoResponse> getItemList() {
            return itemList;
        }

        public List<ProjectInfoResponse> getYqList() {
            return yqList;
        }

        public List<CouponResponse> getCouponlist() {
            return couponlist;
        }

        public List<StaffList> getStaffList() {
            return staffList;
        }

        public List<EvaluationDto> getCommentList() {
            return commentList;
        }

        public List<CurrentType> getLabeldata() {
            return labeldata;
        }
    }

    /**
     * 轮播图
     */
    public class BannerList implements Serializable {
        private String pic;
        private String url;

        public String getPic() {
            return pic;
        }

        /**
         * Lets a caller replace the banner image after loading, for example with a local or
         * resized path.
         */
        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * 秒杀活动
     */
    public class MiaoshaList implements Serializable {
        private String id;
        /**
         * 1 is ended, 2 is about to start and 3 is on sale; any other value is not described.
         */
        private int status;  //1 已结束，2 即将开抢，3 进行中
        /**
         * Sale and original prices are strings here, unlike the doubles in the flash-sale checkout
         * bean.
         */
        private String price;
        private String item_price;
        /**
         * Remaining stock; number, sell_count and percent come as separate fields, with percent
         * ready for a progress bar.
         */
        private int number;  //剩余数量
        private int sell_count;
        private double percent;  //已售百分比
        private ProjectInfoResponse item;
        /**
         * Reuses StaffList for the beautician tied to this sale.
         */
        private StaffList staff;

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getPrice() {
            return price;
        }

        public String getItem_price() {
            return item_price;
        }

        public int getNumber() {
            return number;
        }

        public int getSell_count() {
            return sell_count;
        }

        public double getPercent() {
            return percent;
        }

        public ProjectInfoResponse getItem() {
            return item;
        }

        public StaffList getStaff() {
            return staff;
        }
    }

    /**
     * 美容师
     */
    public class StaffList implements Serializable {
        private String id;
        private String staff_name;
        private String staff_photo;
        private String telephone;
        /**
         * -1 means the years of service should not be shown, so test for it before building a
         * years label.
         */
        private int staff_year;  //从业年限，-1不显示
        private StaffRank staffrank;
        private String serviceTimes;
        private String satisfaction;
        /**
         * 1 means the customer already follows this beautician; other values mean not followed.
         */
        private int isfans;  //1 已关注

        public String getId() {
            return id;
        }

        public String getStaff_name() {
            return staff_name;
        }

        public String getStaff_photo() {
            return staff_photo;
        }

        public String getTelephone() {
            return telephone;
        }

        public int getStaff_year() {
            return staff_year;
        }

        public StaffRank getStaffrank() {
            return staffrank;
        }

        public String getServiceTimes() {
            return serviceTimes;
        }

        public String getSatisfaction() {
            return satisfaction;
        }

        public int getIsfans() {
            return isfans;
        }

        /**
         * The only setter in StaffList, so the follow flag can be flipped in place after a follow
         * or unfollow without reloading the page.
         */
        public void setIsfans(int isfans) {
            this.isfans = isfans;
        }
    }

    /**
     * 登录顾客在本店的特权卡
     */
    public class CtmRow implements Serializable {
        /**
         * Same privilege-card pair as is_special and end_time in the login data.
         */
        private int is_special;
        /**
         * A long timestamp for when the privilege card expires.
         */
        private long end_time;

        public int getIs_special() {
            return is_special;
        }

        public long getEnd_time() {
            return end_time;
        }
    }

    /**
     * 端午活动
     */
    public class DragonBoat implements Serializable {
        private int is_click;

        public int getIs_click() {
            return is_click;
        }
    }

    /**
     * 女神节代金券
     */
    public class Setwomencoupon implements Serializable {
        private String couponmoney;
        /**
         * coupontype and is_set are plain ints whose codes are not described here; couponmoney is
         * a string amount.
         */
        private int coupontype;
        private int is_set;

        public String getCouponmoney() {
            return couponmoney;
        }

        public int getCoupontype() {
            return coupontype;
        }

        public int getIs_set() {
            return is_set;
        }
    }

    /**
     * 体验卡
     */
    public class Expercard implements Serializable {
        private String id;
        private String item_img;
        /**
         * A long timestamp for when the experience card ends.
         */
        private long end_time;

        public String getId() {
            return id;
        }

        public String getItem_img() {
            return item_img;
        }

        public long getEnd_time() {
            return end_time;
        }
    }

    /**
     * 优享活动
     */
    public class Ushare implements Serializable {
        private String id;

        public String getId() {
            return id;
        }
    }

    /**
     * 首页的体验卡、秒杀入口图片
     */
    public class ThreeCard implements Serializable {
        /**
         * 9 is the experience-card entry and 17 the flash-sale entry; pic is the image for that
         * entry.
         */
        private int type;  //9 体验卡，17 秒杀
        private String pic;

        public int getType() {
            return type;
        }

        public String getPic() {
            return pic;
        }
    }
}
