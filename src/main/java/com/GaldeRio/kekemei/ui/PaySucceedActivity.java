/*
 * Shown after a payment: it takes the order id from the intent, asks the presenter for
 * payment-success data, and lists any recommended projects it returns. The presenter reports back
 * through updateUi, which fills the shared itemList behind HotProjectAdapter; tapping a row opens
 * that project's details. Two buttons lead on to the order details, which also closes this screen,
 * or to the voucher list, which leaves it open.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.bean.PaySuccedResponseDto;
import com.GaldeRio.kekemei.bean.project.ProjectInfoResponse;
import com.GaldeRio.kekemei.decoupled.PaySucceedControl;
import com.GaldeRio.kekemei.presenter.PaySucceedPresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.HotProjectAdapter;
import com.GaldeRio.kekemei.ui.my.MyVoucherActivity;
import com.GaldeRio.kekemei.ui.my.ProjectDetailsActivity_1;
import com.GaldeRio.kekemei.ui.order.OrderDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 付款成功页面
 */
public class PaySucceedActivity extends BaseActivity<PaySucceedPresenterCompl> implements PaySucceedControl.IPaySucceedView {
    private int order_id;
    private List<ProjectInfoResponse> itemList;
    private Button btn_lookorder;
    private Button btn_lookvoucher;
    private HotProjectAdapter adapter;
    private RecyclerView mRecycleView;
    private LinearLayout layout_item;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_succeed;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        // The presenter is given this activity as its view, which is how updateUi later receives
        // the result.
        createPresenter(new PaySucceedPresenterCompl(this));
        setTitleBar(txtTitle, "支付成功", null);
        btn_lookorder = (Button) findViewById(R.id.btn_lookorder);
        btn_lookvoucher = (Button) findViewById(R.id.btn_lookvoucher);
        layout_item = (LinearLayout) findViewById(R.id.layout_item);
        mRecycleView = (RecyclerView) findViewById(R.id.mRecycleView);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setFocusable(false);//进来不滚
        btn_lookorder.setOnClickListener(this);
        btn_lookvoucher.setOnClickListener(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // The launching intent must carry extras; a missing order_id key reads as 0.
        order_id = intent.getExtras().getInt("order_id");
        // The id is sent as text, e.g. 1025 becomes "1025".
        mPresenter.womenPaySuccess(order_id + "");
        itemList = new ArrayList<>();
        adapter = new HotProjectAdapter(this, itemList, R.layout.item_hotproject);
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes itemList, the same list the adapter draws, so the clicked row
                // and its id stay in step.
                bundle.putString("item_id", itemList.get(position).getId());
                startActivity(ProjectDetailsActivity_1.class, bundle);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_lookorder: {
                Intent intent = new Intent(this, OrderDetailsActivity.class);
                // The order screen receives tab_num 2 along with the id; finishing here means Back
                // from it does not return to this page.
                intent.putExtra("tab_num", 2);
                intent.putExtra("order_id", order_id);
                startActivity(intent);
                finish();
            }
            break;
            case R.id.btn_lookvoucher: {
                // Unlike the order button, this keeps the page open underneath.
                startActivity(MyVoucherActivity.class);
            }
            break;
        }
    }

    @Override
    public void updateUi(PaySuccedResponseDto paySuccedResponseDto) {
        if (paySuccedResponseDto.getData() != null) {
            if (paySuccedResponseDto.getData().getItemList().size() > 0) {//是否有项目推荐
                // Results are appended, not replaced, so each further call adds rows after the
                // existing ones; a response with null data leaves the section as it was.
                layout_item.setVisibility(View.VISIBLE);
                itemList.addAll(paySuccedResponseDto.getData().getItemList());
                adapter.notifyDataSetChanged();
            } else {
                layout_item.setVisibility(View.GONE);
            }
        }
    }
}
