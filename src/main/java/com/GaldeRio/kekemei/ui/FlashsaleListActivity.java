/*
 * Shows flash-sale activities as a paged list and opens the details screen for a tapped item.
 * Requests go through the presenter with the page number kept in page, and replies come back
 * through the updateUi overloads. Page 1 replaces the list, later pages append, and an empty
 * result with nothing held swaps the list for a no-result view. Pull-to-refresh, onResume and a
 * list error each reset page to 1 and reload. Load-more works out the next page from how many
 * items are already held.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.bean.FlashSaleDetailsResponseDto;
import com.GaldeRio.kekemei.bean.FlashSaleListResponseDto;
import com.GaldeRio.kekemei.bean.FlashsaleSettlementResponse;
import com.GaldeRio.kekemei.bean.HomeResponse;
import com.GaldeRio.kekemei.decoupled.FlashsaleListControl;
import com.GaldeRio.kekemei.presenter.FlashSaleListPresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.FlashsaleAdapter;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshLayout;
import com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FlashsaleListActivity extends BaseActivity<FlashSaleListPresenterCompl> implements MaterialRefreshListener, FlashsaleListControl.IFlashsaleListView {

    private MaterialRefreshLayout refresh_layout;
    private RecyclerView rv_flashsale;
    private FlashsaleAdapter flashsaleAdapter;
    /**
     * Backing list shared with the adapter; it is cleared and filled in place so the adapter keeps
     * seeing the same instance.
     */
    private List<HomeResponse.MiaoshaList> flashsaleDatas;

    /**
     * One-based number of the last page requested; updateUi reads it to decide between replacing
     * and appending.
     */
    private int page = 1;

    /**
     * Added to refresh_layout only while there is nothing to show, and removed again on every list
     * reply.
     */
    private View not_result_page;

    @Override
    public int getLayoutId() {
        return R.layout.activity_flashsale_list;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        setTitleBar(txtTitle, R.string.txt_home_seckill, null);
        createPresenter(new FlashSaleListPresenterCompl(this));

        refresh_layout = (MaterialRefreshLayout) findViewById(R.id.refresh_layout);
        rv_flashsale = (RecyclerView) findViewById(R.id.rv_flashsale);

        not_result_page = getNotResultPage(R.drawable.icon_nulldata, "空空如也");

        // Turns on pull-up loading so that onRefreshLoadMore gets called.
        refresh_layout.setLoadMore(true);
        refresh_layout.setMaterialRefreshListener(this);

        rv_flashsale.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);

        // 秒杀活动列表
        mPresenter.flashsaleList(page);

        flashsaleDatas = new ArrayList<>();
        flashsaleAdapter = new FlashsaleAdapter(this, flashsaleDatas, R.layout.item_flashsale);
        rv_flashsale.setAdapter(flashsaleAdapter);

        flashsaleAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // When the saved store_id equals "144", a tap only shows a toast; for any other
                // store the item's details are fetched by id and arrive in the details updateUi.
                if(BaseApp.getString("store_id","").equals("144")){
                    ToastUtils.showLong("当前店铺为虚拟体验店，请切换其他店铺购买");
                }else {
                    mPresenter.flashsaleDetails(flashsaleDatas.get(position).getId());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        mPresenter.flashsaleList(page);
    }

    @Override
    public void onfinish() {

    }

    @Override
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        page = 1;
        mPresenter.flashsaleList(page);
        // The refresh indicator is closed right after the request is sent, not when the reply
        // arrives.
        materialRefreshLayout.finishRefresh();
    }

    @Override
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
        // The code treats a page as 10 items, so a further page is requested only while the held
        // count is a non-zero multiple of 10. For example, 20 items gives page 20/10+1 = 3, while
        // 15 items means the last page was short and nothing is sent. The indicator is closed
        // either way.
        if (flashsaleDatas.size() > 0 && flashsaleDatas.size() % 10 == 0) {
            page = flashsaleDatas.size() / 10 + 1;
            mPresenter.flashsaleList(page);
        }
        materialRefreshLayout.finishRefreshLoadMore();
    }

    @Override
    public void updateUi(FlashSaleListResponseDto flashSaleListResponseDto) {
        if (page == 1){
            flashsaleDatas.clear();
        }
        // Removed first so that a repeated empty reply does not add the view a second time.
        refresh_layout.removeView(not_result_page);
        if (flashSaleListResponseDto.getData() != null && flashSaleListResponseDto.getData().size() > 0){
            rv_flashsale.setVisibility(View.VISIBLE);
            flashsaleDatas.addAll(flashSaleListResponseDto.getData());
            flashsaleAdapter.notifyDataSetChanged();
        } else {
            // An empty reply for a later page keeps what is already shown; the no-result view
            // appears only when the list holds nothing.
            if (flashsaleDatas.size() <= 0){
                rv_flashsale.setVisibility(View.GONE);
                refresh_layout.addView(not_result_page);
            }
        }
    }

    @Override
    public void updateUi(FlashSaleDetailsResponseDto flashSaleDetailsResponseDto) {
        if (flashSaleDetailsResponseDto.getData() != null){
            Bundle bundle = new Bundle();
            // The details object is passed on as a Serializable under the key "data".
            bundle.putSerializable("data", flashSaleDetailsResponseDto.getData());
            startActivity(FlashSaleDetailsActivity.class, bundle);
        }
    }

    @Override
    public void updateUi(FlashsaleSettlementResponse flashsaleSettlementResponse) {

    }

    @Override
    public void voucherupdataUi(int position) {

    }

    @Override
    public void flashsalelistError() {
        // Recovers from a failed list request by reloading from the first page.
        page = 1;
        mPresenter.flashsaleList(page);
    }
}
