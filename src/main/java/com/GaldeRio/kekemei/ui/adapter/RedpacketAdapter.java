/*
 * Shows one red packet per row with its amount, its store name and a store button. The button
 * compares the packet's store id with the "store_id" string saved through BaseApp. On a match it
 * is labelled as the current store and has no click action; otherwise a tap hands the packet's
 * store id to the presenter's switchoverStore.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.RedpacketResponseDto;
import com.GaldeRio.kekemei.presenter.RedPacketPresenterCompl;

import java.util.List;

public class RedpacketAdapter extends BaseRecylerAdapter<RedpacketResponseDto.RedpacketResponse> {
    private Context context;
    private List<RedpacketResponseDto.RedpacketResponse> mDatas;
    private RedPacketPresenterCompl mPresenter;
    public RedpacketAdapter(Context context, List<RedpacketResponseDto.RedpacketResponse> mDatas,
                            int layoutId, RedPacketPresenterCompl mPresenter) {
        super(context, mDatas, layoutId);
        this.context=context;
        this.mDatas=mDatas;
        this.mPresenter=mPresenter;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        final RedpacketResponseDto.RedpacketResponse data=mDatas.get(position);
        TextView tv_money=holder.getTextView(R.id.tv_money);
        TextView tv_store_name=holder.getTextView(R.id.tv_store_name);
        Button btn_store=holder.getButton(R.id.btn_store);

        if(data.getRedpacketmoney()!=null)
            tv_money.setText(data.getRedpacketmoney());
        if(data.getStore_name()!=null)
            tv_store_name.setText(data.getStore_name());
        // getStore_id must not be null, since equals is called on it; when nothing is saved the
        // comparison is against "", which any non-empty id fails.
        if (data.getStore_id().equals(BaseApp.getString("store_id",""))){
            btn_store.setText("当前店铺");
            // Clearing the listener matters for a reused holder, which would otherwise keep a
            // switch action bound to another store.
            btn_store.setOnClickListener(null);
        }else{
            btn_store.setText("进店使用");
            btn_store.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.switchoverStore(data.getStore_id());
                }
            });
        }

    }


}
