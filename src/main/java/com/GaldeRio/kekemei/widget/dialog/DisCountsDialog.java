/*
 * Shows a list of coupons in a centered dialog and passes every user action to one
 * OnItemClickListener, using the position argument as an action code. Coupon rows report their
 * real list index. The controls report negative codes: -2 for close, -3 to request a verification
 * code, -4 to claim while logged in, and -1 to claim after the phone form has been shown.
 * showDialog opens the dialog, resets the claim state and sizes the list; notifyData marks one
 * coupon as claimed and redraws the list. The listener must be set before any click, because every
 * branch calls it.
 */
package com.GaldeRio.kekemei.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.bean.card.CouponResponse;
import com.GaldeRio.kekemei.interfaces.OnItemClickListener;
import com.GaldeRio.kekemei.ui.adapter.DialogDiscountsAdapter;
import com.GaldeRio.kekemei.utils.MyTimer;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.GaldeRio.kekemei.utils.Util;

import java.util.List;

public class DisCountsDialog extends Dialog implements View.OnClickListener {
    private RecyclerView rv_discounts;
    private LinearLayout linear_get_discount;
    private Context context;
    private List<CouponResponse> disCountList;
    private DialogDiscountsAdapter disCountsAdapter;
    private OnItemClickListener lisenter;
    private ImageView img_close;
    private ImageView img_get;
    /**
     * Records whether the phone form has been revealed during the current showing; showDialog
     * resets it, and while it is true a tap on img_get sends -1 instead of checking login again.
     */
    private boolean isClick = false;
    private LinearLayout layout_phone;
    private EditText et_code;
    private EditText et_phone;
    private Button btn_get_code;
    private MyTimer myTimer;

    public DisCountsDialog(@NonNull Context context, List<CouponResponse> disCountList) {
        super(context, R.style.dialog);
        this.context = context;
        // The list is stored as the caller's reference, so notifyData changes the is_get flag on
        // the caller's own coupon objects.
        this.disCountList = disCountList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the phone and code fields
        // can stay above it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.AnimBottom);
        setContentView(R.layout.dialog_discounts);
        // context is cast to Activity here, so the dialog must be built with an Activity context
        // or onCreate throws ClassCastException.
        WindowManager m = ((Activity)context).getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();//获取对话框当前的参数值
        getWindow().setAttributes(p);     //设置生效
        setCanceledOnTouchOutside(false);
        rv_discounts=findViewById(R.id.rv_discounts);
        linear_get_discount=findViewById(R.id.linear_get_discount);
        img_get=findViewById(R.id.img_get);
        img_close=findViewById(R.id.img_close);
        layout_phone=findViewById(R.id.layout_phone);
        et_phone=findViewById(R.id.et_phone);
        et_code=findViewById(R.id.et_code);
        btn_get_code=findViewById(R.id.btn_get_code);


        rv_discounts.setLayoutManager(new LinearLayoutManager(context));
        disCountsAdapter=new DialogDiscountsAdapter( context, disCountList, R.layout.item_discounts_dialog);
        rv_discounts.setAdapter(disCountsAdapter);
        // Adds 20 pixels of space below every coupon row, the last one included.
        rv_discounts.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom=20;
            }
        });

        // Row clicks pass through with their adapter position, which is zero or more, so they
        // never clash with the negative codes the controls send.
        disCountsAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
             lisenter.onItemClick(view,position);
            }
        });

        img_close.setOnClickListener(this);
        img_get.setOnClickListener(this);
        btn_get_code.setOnClickListener(this);

    }

    /**
     * 设置点击事件
     */
    public void setOnItemClickLisenter(OnItemClickListener lisenter) {
        this.lisenter = lisenter;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The phone number is first checked for blank after trimming, then for format with
            // NumberUtils.isPhone. Only a valid number starts a 60-second countdown on
            // btn_get_code (60 * 1000 ms, ticking every 1000 ms) and reports -3.
            case R.id.btn_get_code:
                if (et_phone.getText().toString().trim().equals("")){
                    ToastUtils.showLong("请输入手机号");
                }else if (!NumberUtils.isPhone(et_phone.getText().toString())){
                    ToastUtils.showLong("请输入正确手机号");
                }else{
                    myTimer=new MyTimer(context,60 * 1000, 1000, btn_get_code);
                    myTimer.start();
                    lisenter.onItemClick(view,-3);
                }
                break;
            // The listener hears -2 before dismiss runs, so it is called while the dialog is still
            // showing.
            case R.id.img_close:
                lisenter.onItemClick(view,-2);
                dismiss();
                break;
            case R.id.img_get:
                // On the first tap a logged-in user claims at once with -4. Otherwise the phone
                // form appears, the button background changes and isClick flips, so the next tap
                // reports -1.
                if (!isClick){
                    if (BaseApp.isLogin()) {
                        lisenter.onItemClick(view,-4);
                    }else{
                        isClick=true;
                        img_get.setBackground(context.getResources().getDrawable(R.drawable.bg_one_key_complite_1));
                        layout_phone.setVisibility(View.VISIBLE);
                    }
                }else{
                    lisenter.onItemClick(view,-1);
                }
                break;
        }
    }

    /**
     *刷新数据
     *
     */
    public void notifyData(int position){
        // position must be a valid index into the list, or get throws IndexOutOfBoundsException;
        // the whole list is redrawn, not just that row.
        disCountList.get(position).setIs_get(1);
        disCountsAdapter.notifyDataSetChanged();
        for (int i=0;i<disCountList.size();i++){
            if (disCountList.get(i).getIs_get()==0){
                break;
            }
            if (i==disCountList.size()-1){
            }
        }

    }
/**
 * 显示数据
 *
 * */
    public void showDialog(){
        // Calling it while the dialog is already showing does nothing, so the reset below only
        // happens when the dialog is freshly opened.
        if (!isShowing()) {
            show();
            // Each fresh open returns to the coupon view: phone form hidden, isClick false,
            // original button background restored.
            linear_get_discount.setVisibility(View.VISIBLE);
            layout_phone.setVisibility(View.GONE);
            isClick=false;
            img_get.setBackground(context.getResources().getDrawable(R.drawable.bg_one_key_complite));
            ViewGroup.LayoutParams params = rv_discounts.getLayoutParams();
            // With more than two coupons the list is capped at the window height divided by 4.3
            // and scrolls; a 1920-pixel window gives (int) 446.5 = 446 pixels. With two or fewer
            // coupons the list wraps its rows.
            if (disCountList.size()>2) {
                params.height = (int) (Util.getWindowHeight((Activity) context) / 4.3);
            }else{
                params.height=ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            rv_discounts.setLayoutParams(params);
        }
    }
}
