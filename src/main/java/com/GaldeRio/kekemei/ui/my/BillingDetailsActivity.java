/*
 * Shows one account record, either a top-up or a spend, chosen by id and type from the starting
 * intent. initStaticData passes both to the presenter, which answers through
 * updateUi(BillingDetailsResponse); only the first entry of the returned data is shown. Record
 * type 1 is laid out as a top-up with a payment method, and any other type as a spend with an item
 * name. The list form of updateUi belongs to the shared view interface and does nothing here.
 */
package com.GaldeRio.kekemei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.bean.BillingDetailsResponse;
import com.GaldeRio.kekemei.bean.BillingListResponse;
import com.GaldeRio.kekemei.decoupled.VipBillingControl;
import com.GaldeRio.kekemei.presenter.VipBillingPresenterCompl;
import com.GaldeRio.kekemei.utils.DateUtils;

public class BillingDetailsActivity extends BaseActivity<VipBillingPresenterCompl>
        implements VipBillingControl.IVipBillingView{
    private TextView tv_pay_money;//收入或支出
    private TextView tv_serial_number;//流水号
    private TextView tv_type;//类型
    private TextView tv_text;//支付方式或消耗类型
    private TextView tv_pay_way;//支付方式或消耗类型
    private TextView tv_pay_timer;//时间
    private TextView tv_pay_balance;//账户余额
    private TextView tv_pay_type;
    /**
     * id is read as a String and type as an int from the intent extras, and both are sent to the
     * presenter.
     */
    private String id;//充值记录ID
    private int type;//记录类型

    @Override
    public int getLayoutId() {
        return R.layout.activity_billingdetails;
    }
    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new VipBillingPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_title_billing_detail, null);
        tv_serial_number = (TextView) findViewById(R.id.tv_serial_number);
        tv_pay_type= (TextView) findViewById(R.id.tv_pay_type);
        tv_pay_money= (TextView) findViewById(R.id.tv_pay_money);
        tv_type= (TextView) findViewById(R.id.tv_type);
        tv_text= (TextView) findViewById(R.id.tv_text);
        tv_pay_way= (TextView) findViewById(R.id.tv_pay_way);
        tv_pay_timer= (TextView) findViewById(R.id.tv_pay_timer);
        tv_pay_balance= (TextView) findViewById(R.id.tv_pay_balance);

    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
            // With no extras, no request is made and the fields keep their layout text.
            if(intent.getExtras()!=null){
                id=intent.getExtras().getString("id");
                type=intent.getExtras().getInt("type");
                mPresenter.vipBillingDetails(id,type);//请求数据
            }
    }

    @Override
    public void updateUi(BillingListResponse billingListResponse) {

    }

    @Override
    public void updateUi(BillingDetailsResponse billingDetailsResponse) {
         // Empty data leaves the screen unchanged; getData() itself is used without a null test.
         if(billingDetailsResponse.getData().size()>0) {
             if(billingDetailsResponse.getData().get(0)!=null) {
                 // Null fields are skipped, so the layout's text stays in place.
                 if(billingDetailsResponse.getData().get(0).getFlow_number()!=null) {
                     tv_serial_number.setText(billingDetailsResponse.getData().get(0).getFlow_number());//流水号
                 }
                 // Only type 1 counts as a top-up; every other value is shown as a spend.
                 if(billingDetailsResponse.getData().get(0).getType()==1) {
                     tv_pay_type.setText("充值");//记录类型
                         tv_type.setText("充值");//充值类型
                         tv_text.setText("支付方式");//支付方式
                         // pay_method values 1, 2 and 3 map to their own labels; any other value,
                         // 0 included, falls to the last label.
                         if(billingDetailsResponse.getData().get(0).getPay_method()==1) {//支付方式
                             tv_pay_way.setText("现金");
                         }else if(billingDetailsResponse.getData().get(0).getPay_method()==2){
                             tv_pay_way.setText("会员卡");
                         }else  if(billingDetailsResponse.getData().get(0).getPay_method()==3){
                             tv_pay_way.setText("支付宝");
                         }else{
                             tv_pay_way.setText("微信");
                         }

                 }else{
                     tv_pay_type.setText("消费");//记录类型
                         tv_type.setText("消费");//支出类型
                         tv_text.setText("支出方式");//支出方式
                         if(billingDetailsResponse.getData().get(0).getItem_name()!=null) {
                             tv_pay_way.setText(billingDetailsResponse.getData().get(0).getItem_name());//消费内容
                         }
                 }

                 if(billingDetailsResponse.getData().get(0).getMoney()!=null) {
                     // The amount string is shown as sent, with the unit suffix added.
                     tv_pay_money.setText(billingDetailsResponse.getData().get(0).getMoney()+"元");//收入
                 }
                 // An add_time of 0 is treated as unset; other values are formatted as
                 // year-month-day hour:minute.
                 if(billingDetailsResponse.getData().get(0).getAdd_time()!=0){
                     tv_pay_timer.setText(DateUtils.longToString(billingDetailsResponse.getData().get(0).getAdd_time(),"yyyy-MM-dd HH:mm"));//记录时间
                 }
                 if(billingDetailsResponse.getData().get(0).getLast_money()!=null) {
                     tv_pay_balance.setText(billingDetailsResponse.getData().get(0).getLast_money()+"元");//账户余额
                 }
             }


         }
    }
    @Override
    public void onBackPressed() {
        // Back only closes this screen.
        finish();
    }
}
