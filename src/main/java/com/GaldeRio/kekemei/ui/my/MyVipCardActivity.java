/*
 * Lists the customer's member cards, reloads them on every resume, and lets a card's pay action
 * open either a card-choice dialog or a payment dialog. The adapter reports a pay tap through
 * onPayClick. That call stores the customer, store, amount and card id in fields that the two
 * dialog listeners later read. The payment dialog then sends a buy request through the presenter,
 * and the choice dialog's right button opens the recharge screen. Each reply to the list request
 * arrives in updateUi, which rebuilds the list from scratch.
 */
package com.GaldeRio.kekemei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.ChoiceVipCardListResponse;
import com.GaldeRio.kekemei.bean.MyVipCardResponse;
import com.GaldeRio.kekemei.decoupled.MyVipCardControl;
import com.GaldeRio.kekemei.presenter.MyVipCardPresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.MyVipCardAdapter;
import com.GaldeRio.kekemei.ui.adapter.MyVipCardListAdapter;
import com.GaldeRio.kekemei.widget.dialog.CenterDialog;
import com.GaldeRio.kekemei.widget.dialog.SelectPayDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 会员卡
 */

public class MyVipCardActivity extends BaseActivity<MyVipCardPresenterCompl> implements MyVipCardControl.IMyVipCardView,MyVipCardListAdapter.OnPayClickListener{

    private RecyclerView mRecycleView;
    private MyVipCardAdapter adapter;
    private List<MyVipCardResponse.MyVipCardResponseDto> mDatas;
    private SelectPayDialog payDialog;
    private CenterDialog dialog;
    private LinearLayout liner_content;
    /**
     * The empty-result view currently on screen, if any, kept so the next reload can take it off
     * again.
     */
    private View emptyPage;
    /**
     * store_id, money, cardId and ctm_id stay null until the first onPayClick call. After that,
     * they hold the values from the most recent pay tap.
     */
    private String store_id;
    private String money;
    private String cardId;
    private String ctm_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_vipcard;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new MyVipCardPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_title_myvipcard, null);
        liner_content = (LinearLayout) findViewById(R.id.liner_content);
        mRecycleView = (RecyclerView) findViewById(R.id.mRecycleView);
        mRecycleView.setLayoutManager(new LinearLayoutManager(MyVipCardActivity.this));
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        mDatas = new ArrayList<>();
        // The activity passes itself as the adapter's OnPayClickListener, which is how pay taps
        // reach onPayClick.
        adapter = new MyVipCardAdapter(this, mDatas, R.layout.item_myvipcard,mPresenter, this);
        mRecycleView.setAdapter(adapter);
        //初始化支付窗口
        payDialog = new SelectPayDialog(this, liner_content);
        payDialog.setOnPayClickListener(new SelectPayDialog.PayDialogListener() {
            @Override
            public void OnPayClick(int payPos, int payType, String vippwd) {
                // Only payType comes from the dialog; payPos and vippwd are not used. The card,
                // store, amount and customer come from the fields set by the last onPayClick.
                mPresenter.vipCardBuy(ctm_id, store_id, cardId, money, payType, 206);
            }
        });
        // The dialog is given the two button ids it reports clicks for. Only right_button is
        // handled below, so left_button does nothing more than whatever CenterDialog does on its
        // own.
        dialog = new CenterDialog(MyVipCardActivity.this, R.layout.dialog_choice_vipcard,new int[]{R.id.left_button,R.id.right_button});
        dialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.right_button:
                        Bundle bundle = new Bundle();
                        // The recharge screen gets the store from the last pay tap, along with a
                        // fixed tag of 202.
                        bundle.putString("store_id", store_id);
                        bundle.putInt("tag", 202);
                        startActivity(VipRechargeActivity.class, bundle);
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is made in onResume rather than once at start, so the list is fetched again
        // each time the screen comes back to the foreground.
        mPresenter.myVipCard(BaseApp.getInt("all_store",1));
    }

    @Override
    public void updateUi(MyVipCardResponse myVipCardResponse) {
        // Clearing first keeps repeated reloads from appending the same cards twice.
        adapter.clearItems();
        if (emptyPage != null && emptyPage.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyPage.getParent()).removeView(emptyPage);
        }
        emptyPage = null;
        // A null data list leaves the list cleared and shows no placeholder.
        if (myVipCardResponse.getData() != null) {
            if (myVipCardResponse.getData().size() > 0){
                adapter.addAllItem(myVipCardResponse.getData());
            }else{
                // Each empty reply adds an empty page view; the previous one is removed above.
                emptyPage = getNotResultPage("空空如也呢~");
                addContentView(emptyPage, new LinearLayoutCompat.LayoutParams(-1,-1));
            }
        }
    }

    @Override
    public void updateUi(ChoiceVipCardListResponse choiceVipCardListResponse) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 88 triggers a reload here; any other result is ignored.
        if (resultCode == 88) {
            mPresenter.myVipCard(BaseApp.getInt("all_store",1));
        }
    }

    @Override
    public void onPayClick(String ctm_id, String store_id, String money, String cardId, int is_del) {
        this.ctm_id = ctm_id;
        this.store_id = store_id;
        this.money = money;
        this.cardId = cardId;
        //is_del为1时弹出选卡窗口
        if (is_del == 1){
            dialog.show();
        }else{  //支付窗口
            payDialog.show(money);
        }
    }
}
