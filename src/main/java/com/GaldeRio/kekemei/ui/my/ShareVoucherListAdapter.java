/*
 * Binds each referral voucher row: the join time, amount, store name, status text, and a masked
 * name or phone of the person who joined. The use button is turned off for used vouchers. Tapping
 * it asks a MyVoucherPresenterCompl, built once per adapter, to switch to that voucher's store.
 */
package com.GaldeRio.kekemei.ui.my;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.ShareVoucherResponse;
import com.GaldeRio.kekemei.presenter.MyVoucherPresenterCompl;
import com.GaldeRio.kekemei.utils.DateUtils;
import com.GaldeRio.kekemei.utils.NumberUtils;

import java.util.List;

/**
 * 描述:分享代金券
 */
public class ShareVoucherListAdapter extends BaseRecylerAdapter<ShareVoucherResponse.VoucherListDto> {
    private Context context;
    /**
     * The same list object the activity passes in, so changes made to it in place show on the next
     * notify.
     */
    private List<ShareVoucherResponse.VoucherListDto> mDatas;
    private final MyVoucherPresenterCompl vouchPresenter;

    public ShareVoucherListAdapter(Context context, List<ShareVoucherResponse.VoucherListDto> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
        this.context = context;
        this.mDatas = mDatas;
        // The cast means the adapter must be built with an Activity context, as the share list
        // screen does.
        vouchPresenter = new MyVoucherPresenterCompl((Activity) context);
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        final ShareVoucherResponse.VoucherListDto data = mDatas.get(position);
        TextView tv_money = holder.getTextView(R.id.tv_money);
        TextView tv_store_name = holder.getTextView(R.id.tv_store_name);
        TextView tv_day = holder.getTextView(R.id.tv_day);
        Button btn_gouse = holder.getButton(R.id.btn_gouse);
        TextView tv_joinname = holder.getTextView(R.id.tv_joinname);
        TextView tv_jointime = holder.getTextView(R.id.tv_jointime);

        if (data.getAdd_time() != null) {
            // add_time must be a numeric string, since Long.valueOf parses it before it is
            // formatted as MM-dd HH:mm.
            tv_jointime.setText(DateUtils.longToString(Long.valueOf(data.getAdd_time()), "MM-dd HH:mm"));
        }
        if (data.getMoney() != null) {
            // Strips a trailing ".00", e.g. "50.00" becomes "50"; other strings are shown as they are.
            if (data.getMoney().endsWith(".00")) {
                tv_money.setText(data.getMoney().substring(0, data.getMoney().length() - 3));
            } else {
                tv_money.setText(data.getMoney());
            }
        }
        if (data.getStore_name() != null) {
            tv_store_name.setText(data.getStore_name());
        }
        // Any employ value other than 1 leaves the button enabled.
        if (data.getEmploy() == 1) {//1 已使用  0 未使用
            btn_gouse.setEnabled(false);
        } else {
            btn_gouse.setEnabled(true);
        }
        if (data.getStatus_text() != null) {
            tv_day.setText(data.getStatus_text());
        }
        if (data.getCustom_name() != null) {
            // Only the last two characters of the name are shown behind "**", e.g. "张小明" becomes
            // "**小明"; shorter names show the last one, and an empty name shows only the stars.
            if (data.getCustom_name().length() > 2) {
                tv_joinname.setText("**" + data.getCustom_name().substring(data.getCustom_name().length() - 2, data.getCustom_name().length()) + "  加入克克美");
            } else {
                tv_joinname.setText("**" + data.getCustom_name().substring(Math.max(0, data.getCustom_name().length() - 1), data.getCustom_name().length()) + "  加入克克美");
            }
        } else if (data.getCustom_phone() != null) {
            // The phone is used only when there is no name, and NumberUtils.getPhone does the
            // masking; when both are null the text is not set.
            tv_joinname.setText(NumberUtils.getPhone(data.getCustom_phone()) + "  加入克克美");
        }
        // data is final, so the listener keeps this row's voucher; a new listener replaces the old
        // one each time the holder is bound again.
        btn_gouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vouchPresenter.switchoverStore(data.getStore_id());
            }
        });
    }
}
