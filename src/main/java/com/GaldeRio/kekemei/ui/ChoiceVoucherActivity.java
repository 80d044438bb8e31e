/*
 * Lists the coupons passed in the "couponlist" extra and returns the one the user taps, if the
 * order total in "totalprice" reaches its threshold. A tap on a coupon with a null reach does
 * nothing. A total below the reach shows a toast. Otherwise the coupon becomes the only checked
 * one, and its id, type and money are put on the launching intent, which is returned with result
 * code 62. Missing extras or an empty list show an empty-result page instead.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.bean.ProjectSettlementResponseDto;
import com.GaldeRio.kekemei.ui.adapter.ChoiceVouchersAdapter;
import com.GaldeRio.kekemei.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 选择优惠券
 */

public class ChoiceVoucherActivity extends BaseActivity {


    private RecyclerView rv_voucher;

    private ChoiceVouchersAdapter adapter;

    private ArrayList<ProjectSettlementResponseDto.CouponList> voucherList;

    private double totalprice;


    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_voucher;
    }


    @Override
    protected void initStaticView() {
        super.initStaticView();

        setTitleBar(txtTitle, R.string.txt_title_choicevoucher, null);

        rv_voucher = (RecyclerView) findViewById(R.id.rv_voucher);
        rv_voucher.setLayoutManager(new LinearLayoutManager(this));

    }


    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);

        if (intent.getExtras() != null) {

            // The list is cast from a serializable extra; the size check below needs it to be
            // non-null.
            voucherList = (ArrayList<ProjectSettlementResponseDto.CouponList>) intent.getExtras().getSerializable("couponlist");
            totalprice = intent.getExtras().getDouble("totalprice");
            if (voucherList.size() > 0) {

                adapter = new ChoiceVouchersAdapter(ChoiceVoucherActivity.this, voucherList, R.layout.item_choice_vouchers, totalprice);

                rv_voucher.setAdapter(adapter);

                adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        if (voucherList.get(position).getReach() != null) {
                            // Reach is a minimum order total. Example: with totalprice 80 and
                            // reach "100" the toast shows; with totalprice 120 the coupon is
                            // accepted.
                            if (totalprice < Double.parseDouble(voucherList.get(position).getReach())) {

                                ToastUtils.showLong("未满足使用条件");

                            } else {

                                // Unchecks every coupon before checking the tapped one, so at most
                                // one stays checked.
                                for (int i = 0; i < voucherList.size(); i++) {

                                    voucherList.get(i).setIscheck(false);

                                }

                                voucherList.get(position).setIscheck(true);

                                // Extras go onto the intent that started this activity, so the
                                // result also carries the original couponlist and totalprice
                                // extras.
                                intent.putExtra("voucher_id", voucherList.get(position).getId());
                                intent.putExtra("voucher_type", voucherList.get(position).getType());
                                // Money is parsed from a string; a non-numeric value throws here.
                                intent.putExtra("voucher_money", Double.parseDouble(voucherList.get(position).getMoney()));
                                setResult(62, intent);
                                finish();

                            }
                        }
                    }
                });

            } else {
                // 暂无数据
                addContentView(getNotResultPage("空空如也呢~"), new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT));
            }
        } else {
            // 暂无数据
            addContentView(getNotResultPage("空空如也呢~"), new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT));
        }


    }


}
