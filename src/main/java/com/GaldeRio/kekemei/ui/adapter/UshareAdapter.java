/*
 * Binds each row of a list of UShareItemReponse entries: item image, name, sold count,
 * struck-through original price, current price and helper count. It then chooses which action
 * buttons a row shows from the adapter-wide type combined with the row's own type and flags. The
 * same adapter type decides what tv_go_yuyue does when tapped: fill and show the shared
 * ShareDialog, open order details, or open the discount detail screen. tv_lucky_draw opens the
 * lucky-draw screen. The ShareDialog built in the constructor is the only state shared across
 * rows.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.ushare.UShareItemReponse;
import com.GaldeRio.kekemei.global.AppString;
import com.GaldeRio.kekemei.ui.DisCountsPlayerDetailsActivity;
import com.GaldeRio.kekemei.ui.GoLuckyDrawActivity;
import com.GaldeRio.kekemei.ui.order.OrderDetailsActivity;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.GaldeRio.kekemei.widget.dialog.ShareDialog;

import java.util.List;

/**
 * 类描述：U享相关
 */

public class UshareAdapter extends BaseRecylerAdapter<UShareItemReponse> {
    private Context context;
    private List<UShareItemReponse> mDatas;
    /**
     * List mode fixed at construction. For rows whose getType() is 1, convert uses it to pick the
     * visible buttons and tv_go_yuyue's click action; 2, 3 and 5 have branches, and any other
     * value hides both buttons.
     */
    private int type;
    /**
     * One dialog serves every row. Each type-2 tap overwrites its image, title, text and URL
     * before show(), so nothing carries over from a previously shared row.
     */
    private ShareDialog shareDialog;

    public UshareAdapter(Context context, List<UShareItemReponse> mDatas, int layoutResId, int type) {
        super(context, mDatas, layoutResId);
        this.mDatas = mDatas;
        this.type = type;
        this.context = context;
        shareDialog = new ShareDialog(context);
    }

    @Override
    public void convert(MyRecylerViewHolder holder, final int position) {
        final ImageView img_ushare_pic = holder.getImageView(R.id.img_ushare_pic);
        final TextView tv_help_count = holder.getTextView(R.id.tv_help_count);
        final TextView tv_ushare_name = holder.getTextView(R.id.tv_ushare_name);
        final TextView tv_ushare_sell_count = holder.getTextView(R.id.tv_ushare_sell_count);
        final TextView tv_ushare_price = holder.getTextView(R.id.tv_ushare_price);
        final TextView tv_ushare_original_price = holder.getTextView(R.id.tv_ushare_original_price);
        final TextView tv_lucky_draw = holder.getTextView(R.id.tv_lucky_draw);
        final TextView tv_go_yuyue = holder.getTextView(R.id.tv_go_yuyue);
        // Row data captured by the click listeners below. Those listeners are replaced on every
        // bind, so a recycled view always acts on its current row.
        final UShareItemReponse reponse = mDatas.get(position);
        if (reponse.getItemdata() != null) {
            if (reponse.getItemdata().getItem_img() != null) {
                // The cast requires the constructor's context to be an Activity. The stored image
                // name is appended to the image host path.
                GlideImageLoader.getInstance().onDisplayImages((Activity) context, img_ushare_pic, "http://img.example/images/img/" + reponse.getItemdata().getItem_img());
            }
            if (reponse.getItemdata().getItem_name() != null) {
                tv_ushare_name.setText(reponse.getItemdata().getItem_name());
            }
            tv_ushare_sell_count.setText("已售" + reponse.getItemdata().getSell_count());
            if (reponse.getItemdata().getItem_price() != null) {
                tv_ushare_original_price.getPaint().setAntiAlias(true);
                tv_ushare_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // Original price gets a ¥ sign, is formatted by NumberUtils.disDataTwo and is
                // drawn struck through.
                tv_ushare_original_price.setText("¥" + NumberUtils.disDataTwo(reponse.getItemdata().getItem_price()));
            }
        }

        if (reponse.getPrice() != null) {
            tv_ushare_price.setText("¥" + NumberUtils.disDataTwo(reponse.getPrice()));
        }
        tv_help_count.setText(reponse.getNumber() + "人助力");
        // Every path below sets the visibility of both buttons, so a recycled row never keeps the
        // previous row's buttons. A row whose own type is not 1 shows neither button.
        if (reponse.getType() == 1) {
            if (type == 2) {
                tv_lucky_draw.setVisibility(View.GONE);
                tv_go_yuyue.setVisibility(View.VISIBLE);
                tv_go_yuyue.setText("立即分享");
            } else if (type == 3) {
                //is_getgift为2时显示抽奖
                if (reponse.getIs_getgift() == 2) {
                    tv_lucky_draw.setVisibility(View.VISIBLE);
                } else {
                    tv_lucky_draw.setVisibility(View.GONE);
                }
                //is_ctmstaff为2时显示去预约
                if (reponse.getIs_ctmstaff() == 2) {
                    tv_go_yuyue.setText("去预约");
                    tv_go_yuyue.setVisibility(View.VISIBLE);
                } else {
                    tv_go_yuyue.setVisibility(View.GONE);
                }
            } else if (type == 5) {
                tv_go_yuyue.setVisibility(View.VISIBLE);
                tv_go_yuyue.setText("重新购买");
                tv_lucky_draw.setVisibility(View.GONE);
            } else {
                tv_lucky_draw.setVisibility(View.GONE);
                tv_go_yuyue.setVisibility(View.GONE);
            }
        } else {
            tv_lucky_draw.setVisibility(View.GONE);
            tv_go_yuyue.setVisibility(View.GONE);
        }
        //去抽奖
        tv_lucky_draw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the lucky-draw screen with the row's getId() under ushare_id. The button
                // is visible only for type 3 rows whose is_getgift is 2.
                Intent intent = new Intent(context, GoLuckyDrawActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ushare_id", mDatas.get(position).getId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        //分享、预约或重新购买
        tv_go_yuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Branches mirror the ones that made the button visible. For example, type 3 opens
                // order details only when is_ctmstaff is 2, the same case that shows 去预约.
                if (type == 2) {
                    // Uses the same null check as binding; a row without item data is not shared.
                    if (reponse.getItemdata() == null) {
                        return;
                    }
                    shareDialog.setImageUrl("http://img.example/images/img/" + reponse.getItemdata().getItem_img());
                    // Title joins the row price and item name: price 99 and name X give
                    // 我正在抢购99元的【X】，快来帮我助力~.
                    shareDialog.setShareTitle("我正在抢购" + mDatas.get(position).getPrice() + "元的【" + reponse.getItemdata().getItem_name() + "】，快来帮我助力~");
                    shareDialog.setShareText(context.getResources().getString(R.string.txt_ushare_content));
                    // Share link is the row id followed by AppString.sharer_id, the stored
                    // custom_id (empty string when absent) and AppString.type.
                    shareDialog.setShareUrl("http://app.example/public/v325/h5/ushareinfo/order_id/" + mDatas.get(position).getId() + AppString.sharer_id + BaseApp.getString("custom_id", "") + AppString.type);
                    shareDialog.show();
                } else if (type == 3) {
                    if (reponse.getIs_ctmstaff() == 2) {
                        Intent intent = new Intent(context, OrderDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("order_id", reponse.getOrder_id());
                        bundle.putInt("index", 0);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                } else if (type == 5) {
                    Intent intent = new Intent(context, DisCountsPlayerDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // Passes getUshare_id(), whereas the lucky-draw button passes getId() under
                    // the same ushare_id key.
                    bundle.putString("ushare_id", reponse.getUshare_id());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });

    }
}
