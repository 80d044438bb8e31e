/*
 * Sends the POST requests behind a project checkout screen: loading purchase info, loading staff
 * service times, placing an order, and creating or updating a staff appointment on an existing
 * order. Each method builds an HttpParams set, mostly starting from the customer id supplied by
 * the base presenter, posts it, and handles the parsed reply in an anonymous callback. Lookups
 * pass the reply to mUiView. Orders and appointments instead act on mActivity: they show toasts,
 * open the next screen, set a result, or call the base's aliPay or wxPay. Every call is
 * asynchronous, so its method returns before any of this happens, and several handlers finish
 * mActivity once they are done.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.AliPayResponse;
import com.GaldeRio.kekemei.bean.BaseResponse;
import com.GaldeRio.kekemei.bean.ProjectSettlementResponseDto;
import com.GaldeRio.kekemei.bean.WXPayResponse;
import com.GaldeRio.kekemei.bean.appointment.AppointmentDayResponse;
import com.GaldeRio.kekemei.bean.appointment.AppointmentThreeTimeResponse;
import com.GaldeRio.kekemei.bean.appointment.AppointmentTimeResponse;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.callback.JsonCallback;
import com.GaldeRio.kekemei.decoupled.ProjectSettlementControl;
import com.GaldeRio.kekemei.global.Splabel;
import com.GaldeRio.kekemei.global.StackManager;
import com.GaldeRio.kekemei.ui.HomeActivity;
import com.GaldeRio.kekemei.ui.PaySucceedActivity;
import com.GaldeRio.kekemei.ui.order.OrderDetailsActivity;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;
import com.lzy.okhttputils.request.PostRequest;

import okhttp3.Request;
import okhttp3.Response;

/**
 * mActivity, mUiView, getCtm_id, getStore_id, aliPay and wxPay all come from IBasePresenter; this
 * class keeps no fields of its own.
 */
public class ProjectSettlementPresenterCompl extends IBasePresenter<ProjectSettlementControl.IProjectSettlementView>
        implements ProjectSettlementControl.IProjectSettlementPresenter {

    /**
     * Passes only the activity to the base, yet every response handler below calls mUiView or
     * mActivity, so the view must be available before any reply arrives.
     */
    public ProjectSettlementPresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    public ProjectSettlementPresenterCompl(Activity mActivity, ProjectSettlementControl.IProjectSettlementView mUiView) {
        super(mActivity, mUiView);
    }

    @Override
    public void ProjectSettlementInfo(String pro_id) {
        // Customer and store ids come from the base presenter, and only the project id comes from
        // the caller; the parsed reply goes unchanged to updayteUi.
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("store_id", getStore_id());
        params.put("pro_id", pro_id);
        // Tagged with this presenter, as are the lookups and order requests; the two order-staff
        // requests at the end carry no tag.
        PostRequest request = (PostRequest) OkHttpUtils.post("http://app.server.example/kkmnew/public/v325/item/buyinfo").params(params).tag(this);
        request.execute(new DialogCallback<ProjectSettlementResponseDto>(mActivity, ProjectSettlementResponseDto.class) {


            @Override
            public void onResponse(boolean isFromCache, ProjectSettlementResponseDto projectSettlementResponseDto, Request request, @Nullable Response response) {
                mUiView.updayteUi(projectSettlementResponseDto);
            }
        });
    }

    @Override
    public void appointmentDay(String staff_id, String store_id, String item_id) {
        // Unlike the settlement lookup, store_id is taken from the argument rather than
        // getStore_id, so the caller decides which store's schedule is queried.
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("store_id", store_id);
        params.put("staff_id", staff_id);
        params.put("item_id", item_id);
        PostRequest request = (PostRequest) OkHttpUtils.post("http://app.server.example/kkmnew/public/v325/item/monthservicetime").params(params).tag(this);
        // Uses JsonCallback, which is built without the activity, whereas the settlement and order
        // calls give mActivity to DialogCallback.
        request.execute(new JsonCallback<AppointmentDayResponse>(AppointmentDayResponse.class) {
            @Override
            public void onResponse(boolean isFromCache, AppointmentDayResponse appointmentDayResponse, Request request, @Nullable Response response) {
                // The updateUi overload is picked by the static type of the reply, here
                // AppointmentDayResponse.
                mUiView.updateUi(appointmentDayResponse);
            }
        });
    }

    @Override
    public void appointmentTime(String staff_id, String date, String store_id, String item_id) {
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("store_id", store_id);
        params.put("staff_id", staff_id);
        params.put("item_id", item_id);
        // The date field is the only parameter beyond those sent by appointmentDay; it is passed
        // through unformatted.
        params.put("date", date);
        PostRequest request = (PostRequest) OkHttpUtils.post("http://app.server.example/kkmnew/public/v325/item/dayservicetime").params(params).tag(this);
        request.execute(new JsonCallback<AppointmentTimeResponse>(AppointmentTimeResponse.class) {
            @Override
            public void onResponse(boolean isFromCache, AppointmentTimeResponse appointmentTimeResponse, Request request, @Nullable Response response) {
                mUiView.updateUi(appointmentTimeResponse);
            }
        });
    }

    @Override
    public void appointmentThreeTime(String staff_id, String store_id, String item_id) {
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("store_id", store_id);
        params.put("staff_id", staff_id);
        params.put("item_id", item_id);
        // Sends exactly the same fields as appointmentDay; only the endpoint and the reply type
        // differ.
        PostRequest request = (PostRequest) OkHttpUtils.post("http://app.server.example/kkmnew/public/v325/item/threeservicetime").params(params).tag(this);
        request.execute(new JsonCallback<AppointmentThreeTimeResponse>(AppointmentThreeTimeResponse.class) {
            @Override
            public void onResponse(boolean isFromCache, AppointmentThreeTimeResponse appointmentTimeResponse, Request request, @Nullable Response response) {
                mUiView.updateUi(appointmentTimeResponse);
            }
        });
    }

    @Override
    public void projectBuy(String pro_id, final String real_money, String price, int buy_number, int ordtype, String cun_id, String staff_id, String starttime, String vippwd, String pay_money, String vip_id, String vip_money, String vip_price, String red_money, String ctmstaff_note, String privilegeCard_id) {
        // Builds one parameter set, conditionally adds red-packet, member-card and staff fields,
        // then posts to insertordervip; ordtype alone decides the reply type and what follows.
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("store_id", getStore_id());
        params.put("pro_id", pro_id);//项目id
        params.put("real_money", real_money);//支付金额
        params.put("price", price);//项目原价
        params.put("buy_number", buy_number);//购买数量
        params.put("ordtype", ordtype);//支付方式
        params.put("cun_id", cun_id);//优惠券id
        params.put("pay_money", pay_money);//优惠后金额
        params.put("ctmstaff_note", ctmstaff_note);//顾客留言
        // special_id is put unconditionally, unlike the red-packet, card and staff fields below.
        params.put("special_id", privilegeCard_id);

        // red_money, vip_id and vip_money must be numeric strings: Double.valueOf throws on null
        // or on text such as "", and the exception propagates before any request is sent.
        if (Double.valueOf(red_money) > 0) {
            params.put("red_money", red_money);//红包抵用金额（优惠后金额）
        }

        // Card fields go out only when both values are positive: vip_id "5" with vip_money "0"
        // sends no ctm_vip_id, vip_money, vippwd or vip_price.
        if (Double.valueOf(vip_id) > 0 && Double.valueOf(vip_money) > 0) {
            params.put("ctm_vip_id", vip_id);//会员卡id
            params.put("vip_money", vip_money);//会员卡抵用金额（优惠后金额）
            params.put("vippwd", vippwd);//密码
            params.put("vip_price", vip_price);//优惠原价
        }
        // Only staff_id is checked; starttime is sent alongside it as given, even when null or
        // empty.
        if (staff_id != null && !"".equals(staff_id)) {
            params.put("staff_id", staff_id);//员工id
            params.put("starttime", starttime);//开始时间
        }

        // For ordtype 0 or 2 no paydata is read, so the order counts as done as soon as the server
        // replies and the success toast is shown.
        if (ordtype == 2 || ordtype == 0) {
            PostRequest request = (PostRequest) OkHttpUtils.post("http://app.server.example/kkmnew/public/v325/item/insertordervip").params(params).tag(this);
            request.execute(new DialogCallback<AliPayResponse>(mActivity, AliPayResponse.class) {
                @Override
                public void onResponse(boolean isFromCache, AliPayResponse aliPayResponse, Request request, @Nullable Response response) {
                    ToastUtils.showLong("支付完成");
                    Bundle bundle = new Bundle();
                    bundle.putInt("order_id", aliPayResponse.getData().getOrder_id());
                    Intent intent;
                    // real_money "250" with the SETWOMENCOUPON flag at 1 opens PaySucceedActivity;
                    // "199.99", or any amount while the flag is not 1, opens OrderDetailsActivity.
                    // Both receive the same order_id bundle.
                    if (Double.parseDouble(real_money) >= 200 && BaseApp.getInt(Splabel.SETWOMENCOUPON, 0) == 1) {
                        intent = new Intent(mActivity, PaySucceedActivity.class);
                        intent.putExtras(bundle);
                    } else {
                        intent = new Intent(mActivity, OrderDetailsActivity.class);
                        intent.putExtras(bundle);
                    }
                    mActivity.startActivity(intent);
                    // The checkout screen closes only after the next screen has been started.
                    mActivity.finish();
                }
            });

            return;
        } else if (ordtype == 3) {
            PostRequest request = (PostRequest) OkHttpUtils.post("http://app.server.example/kkmnew/public/v325/item/insertordervip").params(params).tag(this);
            request.execute(new DialogCallback<AliPayResponse>(mActivity, AliPayResponse.class) {
                @Override
                public void onResponse(boolean isFromCache, AliPayResponse aliPayResponse, Request request, @Nullable Response response) {

                    if (aliPayResponse.getData().getPaydata() == null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("order_id", aliPayResponse.getData().getOrder_id());
                        Intent intent = new Intent(mActivity, OrderDetailsActivity.class);
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    } else {
                        // 页面留着接支付结果（DataPayEvent），由它打开订单详情并关闭
                        if (Double.parseDouble(real_money) >= 200 && BaseApp.getInt(Splabel.SETWOMENCOUPON, 0) == 1) {
                            // 212 is passed under the same amount-and-flag rule that picks
                            // PaySucceedActivity in the first branch, and 203 otherwise; the order
                            // id travels with it.
                            aliPay(aliPayResponse.getData().getPaydata(), 212, aliPayResponse.getData().getOrder_id());
                        } else {
                            aliPay(aliPayResponse.getData().getPaydata(), 203, aliPayResponse.getData().getOrder_id());
                        }

                    }
                }
            });
            return;
        } else if (ordtype == 4) {
            PostRequest request = (PostRequest) OkHttpUtils.post("http://app.server.example/kkmnew/public/v325/item/insertordervip").params(params).tag(this);
            request.execute(new DialogCallback<WXPayResponse>(mActivity, WXPayResponse.class) {
                @Override
                public void onResponse(boolean isFromCache, WXPayResponse wxPayResponse, Request request, @Nullable Response response) {
                    if (wxPayResponse.getData().getPaydata() == null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("order_id", wxPayResponse.getData().getOrder_id());
                        Intent intent = new Intent(mActivity, OrderDetailsActivity.class);
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                        // Unlike the other branches, this one calls StackManager's popTopActivitys
                        // with HomeActivity instead of finishing mActivity directly.
                        StackManager.getInstance().popTopActivitys(HomeActivity.class);
                    } else {
                        if (Double.parseDouble(real_money) >= 200 && BaseApp.getInt(Splabel.SETWOMENCOUPON, 0) == 1) {
                            wxPay(wxPayResponse, 212, wxPayResponse.getData().getOrder_id());
                        } else {
                            wxPay(wxPayResponse, 203, wxPayResponse.getData().getOrder_id());
                        }

                    }
                }
            });
            // Any other ordtype, such as 1, matches none of the branches, so the method returns
            // without sending anything.
            return;
        }
    }


    @Override
    public void DisountprojectBuy(String pro_id, String real_money, String price, int buy_number, int ordtype, String cun_id, String staff_id, String starttime, String vippwd, String pay_money, String vip_id, double vip_residue, String vip_money, String vip_price, String red_money, String ctmstaff_note, String privilegeCard_id) {
        // Same request and branching as projectBuy; the only difference is that the member-card
        // fields are gated on the vip_residue argument rather than on the parsed vip_money.
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("store_id", getStore_id());
        params.put("pro_id", pro_id);//项目id
        params.put("real_money", real_money);//支付金额
        params.put("price", price);//项目原价
        params.put("buy_number", buy_number);//购买数量
        params.put("ordtype", ordtype);//支付方式
        params.put("cun_id", cun_id);//优惠券id
        params.put("pay_money", pay_money);//优惠后金额
        params.put("ctmstaff_note", ctmstaff_note);//顾客留言
        params.put("special_id", privilegeCard_id);

        if (Double.valueOf(red_money) > 0) {
            params.put("red_money", red_money);//红包抵用金额（优惠后金额）
        }

        // vip_id "3" with vip_residue 50.0 sends the card fields even when vip_money is "0";
        // vip_money is never parsed here, so it may hold any text.
        if (Double.valueOf(vip_id) > 0 && vip_residue > 0) {
            params.put("ctm_vip_id", vip_id);//会员卡id
            params.put("vip_money", vip_money);//会员卡抵用金额（优惠后金额）
            params.put("vippwd", vippwd);//密码
            params.put("vip_price", vip_price);//优惠原价
        }
        if (staff_id != null && !"".equals(staff_id)) {
            params.put("staff_id", staff_id);//员工id
            params.put("starttime", starttime);//开始时间
        }

        // Each ordtype branch below matches projectBuy's, including the 212/203 choice and the
        // branches that send no request.
        if (ordtype == 2 || ordtype == 0) {
            PostRequest request = (PostRequest) OkHttpUtils.post("http://app.server.example/kkmnew/public/v325/item/insertordervip").params(params).tag(this);
            request.execute(new DialogCallback<AliPayResponse>(mActivity, AliPayResponse.class) {
                @Override
                public void onResponse(boolean isFromCache, AliPayResponse aliPayResponse, Request request, @Nullable Response response) {
                    ToastUtils.showLong("支付完成");
                    Bundle bundle = new Bundle();
                    bundle.putInt("order_id", aliPayResponse.getData().getOrder_id());
                    Intent intent;
                    if (Double.parseDouble(real_money) >= 200 && BaseApp.getInt(Splabel.SETWOMENCOUPON, 0) == 1) {
                        intent = new Intent(mActivity, PaySucceedActivity.class);
                        intent.putExtras(bundle);
                    } else {
                        intent = new Intent(mActivity, OrderDetailsActivity.class);
                        intent.putExtras(bundle);
                    }
                    mActivity.startActivity(intent);
                    mActivity.finish();
                }
            });

            return;
        } else if (ordtype == 3) {
            PostRequest request = (PostRequest) OkHttpUtils.post("http://app.server.example/kkmnew/public/v325/item/insertordervip").params(params).tag(this);
            request.execute(new DialogCallback<AliPayResponse>(mActivity, AliPayResponse.class) {
                @Override
                public void onResponse(boolean isFromCache, AliPayResponse aliPayResponse, Request request, @Nullable Response response) {

                    if (aliPayResponse.getData().getPaydata() == null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("order_id", aliPayResponse.getData().getOrder_id());
                        Intent intent = new Intent(mActivity, OrderDetailsActivity.class);
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    } else {
                        // 页面留着接支付结果（DataPayEvent），由它打开订单详情并关闭
                        if (Double.parseDouble(real_money) >= 200 && BaseApp.getInt(Splabel.SETWOMENCOUPON, 0) == 1) {
                            aliPay(aliPayResponse.getData().getPaydata(), 212, aliPayResponse.getData().getOrder_id());
                        } else {
                            aliPay(aliPayResponse.getData().getPaydata(), 203, aliPayResponse.getData().getOrder_id());
                        }

                    }
                }
            });
            return;
        } else if (ordtype == 4) {
            PostRequest request = (PostRequest) OkHttpUtils.post("http://app.server.example/kkmnew/public/v325/item/insertordervip").params(params).tag(this);
            request.execute(new DialogCallback<WXPayResponse>(mActivity, WXPayResponse.class) {
                @Override
                public void onResponse(boolean isFromCache, WXPayResponse wxPayResponse, Request request, @Nullable Response response) {
                    if (wxPayResponse.getData().getPaydata() == null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("order_id", wxPayResponse.getData().getOrder_id());
                        Intent intent = new Intent(mActivity, OrderDetailsActivity.class);
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                        StackManager.getInstance().popTopActivitys(HomeActivity.class);
                    } else {
                        if (Double.parseDouble(real_money) >= 200 && BaseApp.getInt(Splabel.SETWOMENCOUPON, 0) == 1) {
                            wxPay(wxPayResponse, 212, wxPayResponse.getData().getOrder_id());
                        } else {
                            wxPay(wxPayResponse, 203, wxPayResponse.getData().getOrder_id());
                        }

                    }
                }
            });
            return;
        }
    }

    @Override
    public void appointment(String order_id, String staff_id, String item_id, String start_time, final String yuyue_id, String ctmstaff_note) {
        // Attaches a staff member and start time to an existing order through
        // order/insertctmstaff; unlike saveSubrice, it also sends item_id.
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("order_id", order_id);
        params.put("staff_id", staff_id);
        params.put("item_id", item_id);
        params.put("start_time", start_time);
        params.put("yuyue_id", yuyue_id);
        params.put("ctmstaff_note", ctmstaff_note);
        PostRequest request = (PostRequest) OkHttpUtils.post("http://app.server.example/kkmnew/public/v325/order/insertctmstaff").params(params);
        request.execute(new DialogCallback<BaseResponse>(mActivity, BaseResponse.class) {
            @Override
            public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, @Nullable Response response) {
                ToastUtils.showShort(baseResponse.getMsg());

                // Result code 501 is set before finishing, so the activity that started this
                // screen receives 501 in onActivityResult.
                mActivity.setResult(501);

                // Order details are opened only when StackManager reports no OrderDetailsActivity
                // already present; otherwise this screen simply finishes.
                if (!StackManager.getInstance().isExisted(OrderDetailsActivity.class)) {
                    Bundle bundle = new Bundle();
                    // order_id must be an integer string here; Integer.parseInt throws inside the
                    // callback otherwise, after the server has already accepted the call.
                    bundle.putInt("order_id", Integer.parseInt(order_id));
                    if (yuyue_id != null && !"".equals(yuyue_id)) {
                        // yuyue_id "17" is stored as 17; a null or empty yuyue_id is stored as 0,
                        // so the key is always present.
                        bundle.putInt("yuyue_id", Integer.valueOf(yuyue_id));
                    } else {
                        bundle.putInt("yuyue_id", 0);
                    }

                    Intent intent = new Intent(mActivity, OrderDetailsActivity.class);
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                }
                // Runs on every reply that reaches onResponse, whether or not a new screen was
                // opened.
                mActivity.finish();
            }
        });
    }

    @Override
    public void saveSubrice(String order_id, String staff_id, final String yuyue_id, String start_time, String ctmstaff_note) {
        // Same flow as appointment but posts to order/savectmstaff and omits item_id; it sets the
        // same 501 result and opens details under the same rule.
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("order_id", order_id);
        params.put("staff_id", staff_id);
        params.put("yuyue_id", yuyue_id);
        params.put("start_time", start_time);
        params.put("ctmstaff_note", ctmstaff_note);
        PostRequest request = (PostRequest) OkHttpUtils.post("http://app.server.example/kkmnew/public/v325/order/savectmstaff").params(params);
        request.execute(new DialogCallback<BaseResponse>(mActivity, BaseResponse.class) {
            @Override
            public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, @Nullable Response response) {
                ToastUtils.showShort(baseResponse.getMsg());

                mActivity.setResult(501);

                if (!StackManager.getInstance().isExisted(OrderDetailsActivity.class)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("order_id", Integer.parseInt(order_id));
                    if (yuyue_id != null && !"".equals(yuyue_id)) {
                        bundle.putInt("yuyue_id", Integer.valueOf(yuyue_id));
                    } else {
                        bundle.putInt("yuyue_id", 0);
                    }

                    Intent intent = new Intent(mActivity, OrderDetailsActivity.class);
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                }
                mActivity.finish();
            }
        });
    }
}
