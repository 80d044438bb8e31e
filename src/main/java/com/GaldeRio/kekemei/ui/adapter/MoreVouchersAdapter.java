/*
 * Backs a ListView of claimable vouchers using the view-holder pattern. Each row shows the amount,
 * the spending threshold, the coupon type, the expiry date and a claim button, on a background
 * that cycles through three drawables. Tapping an unclaimed row or its button asks the presenter
 * to claim the voucher and records that row in choicePosition, which getChoicePosition exposes.
 * setPresenter must be called before any claim tap, since the listeners call mPresenter directly.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.card.CouponResponse;
import com.GaldeRio.kekemei.presenter.ProjectDetailsPresenterCompl;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreVouchersAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<CouponResponse> mDatas ;
    /**
     * Set only through setPresenter, and null until then.
     */
    private ProjectDetailsPresenterCompl mPresenter;
    /**
     * Three row backgrounds, indexed by position modulo 3.
     */
    private List<Integer> drwableList;
    /**
     * Position of the last row a claim was requested for; it is 0 before any claim.
     */
    private int choicePosition;


    public MoreVouchersAdapter(Context context,List<CouponResponse> list){
          this.context = context;
          this.mDatas = list;
          inflater = LayoutInflater.from(context);
          drwableList = new ArrayList<>();
          drwableList.add(R.drawable.bg_vouchers_anyway_1);
          drwableList.add(R.drawable.bg_vouchers_anyway_2);
          drwableList.add(R.drawable.bg_vouchers_anyway_3);
    }
    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // The row is inflated once and then reused through its tag. Inflating with a null
            // parent drops the root's XML layout params.
            convertView = inflater.inflate(R.layout.item_vouchers, null);
            holder = new ViewHolder();
            holder.tv_vouchers_hint = (TextView) convertView.findViewById(R.id.tv_vouchers_hint);
            holder.tv_voucher_money = (TextView) convertView.findViewById(R.id.tvvoucher_money);
            holder.tv_vouchers_type = (TextView) convertView.findViewById(R.id.tv_vouchers_type);
            holder.tv_valid_time = (TextView) convertView.findViewById(R.id.tv_valid_time);
            holder.linear_vouchers = (LinearLayout) convertView.findViewById(R.id.linear_vouchers);
            holder.btn_get = (Button) convertView.findViewById(R.id.btn_get);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //绑定数据
        final CouponResponse data = mDatas.get(position);
        if(data.getMoney() != null){
            // Trims a trailing .00, so "20.00" shows as 20 while "20.50" stays unchanged.
            if(data.getMoney().endsWith(".00")){
                holder.tv_voucher_money.setText(data.getMoney().substring(0,data.getMoney().length()-3));
            }else{
                holder.tv_voucher_money.setText(data.getMoney());
            }
        }
        // A null or "0.00" threshold means no minimum spend. The comparison is exact text, so "0"
        // would still be shown as a threshold.
        if (data.getReach() != null && !"0.00".equals(data.getReach())) {
            holder.tv_vouchers_hint.setText("满" + data.getReach() + "元可用");
        } else {
            holder.tv_vouchers_hint.setText("满任意金额可用");
        }
        holder.tv_valid_time.setText("有效期" + NumberUtils.getDateFormat("yyyy-MM-dd", Long.valueOf(data.getMature())));
        // Cycles backgrounds: positions 0, 1, 2 and 3 get drawables 1, 2, 3 and 1.
        holder.linear_vouchers.setBackgroundResource(drwableList.get(position%3));
        // Assumes getCoupontype is non-null; only its name may be null.
        if(data.getCoupontype().getName() != null){
            holder.tv_vouchers_type.setText(data.getCoupontype().getName());
        }
        if(data.getIs_get() == 0){//  0为领取 1为已领取
            holder.btn_get.setText("立即领取");
            holder.btn_get.setBackgroundResource(R.drawable.radius_2dp_bg_fe357b);
            // The whole row and the button trigger the same claim logic.
            holder.linear_vouchers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // A stored store id of 144 blocks the claim and shows the virtual-store
                        // toast instead of calling the presenter.
                        if (BaseApp.getString("store_id","").equals("144")) {
                            ToastUtils.showLong("当前店铺为虚拟体验店，请切换其他店铺领取");
                        }else {
                            // Passes the voucher id and row position to the presenter, then
                            // remembers the row in choicePosition.
                            mPresenter.getVoucher(data.getId(), position);
                            setChoicePosition(position);
                        }
                }
            });
            holder.btn_get.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        if (BaseApp.getString("store_id","").equals("144")) {
                            ToastUtils.showLong("当前店铺为虚拟体验店，请切换其他店铺领取");
                        }else {
                            mPresenter.getVoucher(data.getId(), position);
                            setChoicePosition(position);
                        }
                }
            });
        }else{
            holder.btn_get.setText("已领取");
            holder.btn_get.setBackgroundResource(R.drawable.radius_2dp_bg_cccccc);
            // Clearing the listeners is needed because a recycled view may still carry the claim
            // listeners of an earlier unclaimed row.
            holder.linear_vouchers.setOnClickListener(null);
            holder.btn_get.setOnClickListener(null);
        }

        return convertView;
    }
    /**
     * Caches the row's views in the convertView tag, so findViewById runs only once per inflated
     * row.
     */
    private class ViewHolder {
        LinearLayout linear_vouchers;
        TextView tv_voucher_money;
        TextView tv_vouchers_hint;
        TextView tv_vouchers_type;
        TextView tv_valid_time;
        Button btn_get;
    }

    public  int getChoicePosition() {
        return choicePosition;
    }

    private  void setChoicePosition(int choicePosition) {
        this.choicePosition = choicePosition;
    }

    public void setPresenter(ProjectDetailsPresenterCompl presenterCompl){
        this.mPresenter = presenterCompl;
    }
}
