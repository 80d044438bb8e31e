/*
 * Red-packet popup. show(response) opens it and sets the button and labels from the packet's
 * status. A tap on open asks the presenter to rob the packet with the stored redpacketId, and
 * show(RobRedPacketResponseDto) turns a robbing result into either a move to RedpacketActivity or
 * an on-screen reason. setRedpacketId must be called before the open tap, or the tap only shows a
 * toast. The context must be an Activity, because onCreate uses it to size the window and it also
 * starts the next screen.
 */
package com.GaldeRio.kekemei.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.RobRedPacketResponseDto;
import com.GaldeRio.kekemei.presenter.HomePresenterCompl;
import com.GaldeRio.kekemei.ui.RedpacketActivity;
import com.GaldeRio.kekemei.utils.DateUtils;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;

public class RedPacketDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private Button btn_open;
    private ImageView iv_close;
    private TextView tv_next;
    private TextView tv_store_name;
    private HomePresenterCompl mPresenter;
    private String redpacketId;
    private ShareDialog shareDialog;
    private ImageView tv_redpacket_over;
    private ImageView tv_redpacket_not_open;

    /**
     * Only this constructor sets mPresenter, so Open would fail with the other two; the protected
     * one also leaves context null, so onCreate's Activity cast would fail.
     */
    public RedPacketDialog(Context context,HomePresenterCompl mPresenter) {
        super(context, R.style.dialog);
        this.context = context;
        this.mPresenter=mPresenter;
    }

    public RedPacketDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected RedPacketDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.AnimBottom);
        setContentView(R.layout.dialog_redpacket);
        WindowManager m = ((Activity)context).getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();//获取对话框当前的参数值
        // The window spans the full display width, wraps its height, and does not close on outside
        // taps.
        p.width = d.getWidth();
        p.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
        setCanceledOnTouchOutside(false);
        iv_close=findViewById(R.id.iv_close);
        tv_store_name=findViewById(R.id.tv_store_name);
        tv_redpacket_over=findViewById(R.id.tv_redpacket_over);
        tv_redpacket_not_open=findViewById(R.id.tv_redpacket_not_open);
        btn_open=findViewById(R.id.btn_open);
        tv_next=findViewById(R.id.tv_next);
        iv_close.setOnClickListener(this);
        btn_open.setOnClickListener(this);

        // The share dialog is built on each creation, with a link that includes the store_id and
        // custom_id values read from BaseApp, each empty if unset.
        shareDialog=new ShareDialog(context,"http://app.shop.example/app/public/index/index/redpacket/id/"+ BaseApp.getString("store_id","")+"/share_id/"+ BaseApp.getString("custom_id",""),"送你50元现金红包，打开美颜家就能用","美颜家联合全国万家美容院邀你领取超值体验卡");
        shareDialog.setImageUrl("http://img.shop.example/images/default/logo.png");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_open:
                // Without an id from setRedpacketId, the tap only asks the user to try again
                // later.
                if (redpacketId!=null){
                    mPresenter.robRedPacket(redpacketId);
                }else{
                    ToastUtils.showShort("请稍后再试");
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
    public void show(RobRedPacketResponseDto.RobRedPacketResponse redpacketData){
        // If the dialog is already showing, the new data is ignored and no view is touched;
        // otherwise show() runs first so that onCreate has found the views.
        if(!isShowing()){
            show();
        }else{
            return;
        }
        // The stored store name passes through NumberUtils.subString with 8 and is wrapped in
        // dashes.
        tv_store_name.setText("-"+ NumberUtils.subString(8, BaseApp.getString("store_name",""))+"-");
        // Status 1 shows the not-yet-open image and the start time; status 2 shows only the open
        // button. Status 3 shows the over image, and status 4 goes straight to the red-packet
        // screen. Any other status leaves the views as they were.
        if (redpacketData.getStatus()==1){
            btn_open.setVisibility(View.GONE);
            tv_redpacket_over.setVisibility(View.GONE);
            tv_redpacket_not_open.setVisibility(View.VISIBLE);
            tv_next.setVisibility(View.VISIBLE);
            tv_next.setText("红包开始时间 "+ DateUtils.longToString(redpacketData.getStart_time(),"MM-dd HH:mm"));
        }else if (redpacketData.getStatus()==2){
            btn_open.setVisibility(View.VISIBLE);
            tv_redpacket_not_open.setVisibility(View.GONE);
            tv_redpacket_over.setVisibility(View.GONE);
            tv_next.setVisibility(View.GONE);
        }else if (redpacketData.getStatus()==3){
            btn_open.setVisibility(View.GONE);
            tv_redpacket_not_open.setVisibility(View.GONE);
            tv_next.setVisibility(View.VISIBLE);
            tv_redpacket_over.setVisibility(View.VISIBLE);
            // tv_next is updated only when next_time is above zero; otherwise it keeps whatever
            // text it had before.
            if (redpacketData.getNext_time()>0)
                tv_next.setText("下一波红包时间 "+DateUtils.longToString(redpacketData.getNext_time(),"MM-dd HH:mm"));
        }else if (redpacketData.getStatus()==4){
            btn_open.setVisibility(View.VISIBLE);
            tv_redpacket_not_open.setVisibility(View.GONE);
            tv_redpacket_over.setVisibility(View.GONE);
            tv_next.setVisibility(View.GONE);
            // Dismisses and opens RedpacketActivity with the packet's own id from the response,
            // not the stored redpacketId.
            dismiss();
            Intent intent=new Intent(context, RedpacketActivity.class);
            Bundle bundle=new Bundle();
            bundle.putString("redpacket_id",redpacketData.getId());
            intent.putExtras(bundle);
            context.startActivity(intent);
        }

    }
    /**
     * The intent is built up front with the stored redpacketId. Code 0 closes the dialog and opens
     * the screen if an id is set. 130000 shows the server message. 130001 switches to the over
     * state. 130002 closes the dialog, opens the screen and says the packet was already taken. Any
     * other code changes nothing.
     */
    public void show(RobRedPacketResponseDto robRedPacketResponseDto){
        Intent intent=new Intent(context,RedpacketActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("redpacket_id",redpacketId);
        intent.putExtras(bundle);
        if (robRedPacketResponseDto.getCode()==0){
            dismiss();
            if (redpacketId!=null)
            context.startActivity(intent);
            else
                ToastUtils.showLong("领取失败，请稍后再试");
        }else if (robRedPacketResponseDto.getCode()==130000){
            ToastUtils.showLong(robRedPacketResponseDto.getMsg());
        }else if (robRedPacketResponseDto.getCode()==130001){
            btn_open.setVisibility(View.GONE);
            tv_redpacket_not_open.setVisibility(View.GONE);
            tv_next.setVisibility(View.VISIBLE);
            tv_redpacket_over.setVisibility(View.VISIBLE);
            if (robRedPacketResponseDto.getData()!=null){
                tv_next.setText("下一波红包时间 "+DateUtils.longToString(robRedPacketResponseDto.getData().getStart_time(),"MM-dd HH:mm"));
            }
            // Shows the dialog again so the over state is visible even if it had been dismissed in
            // the meantime.
            show();
        }else if (robRedPacketResponseDto.getCode()==130002){
            dismiss();
            context.startActivity(intent);
            ToastUtils.showLong("你已经抢过了");
        }
    }
    /**
     * The stored id is used both by the open tap and by the screen started for result codes 0 and
     * 130002.
     */
    public void setRedpacketId(String redpacketId) {
        this.redpacketId=redpacketId;
    }
}
