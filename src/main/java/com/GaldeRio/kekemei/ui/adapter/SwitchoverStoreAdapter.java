/*
 * Shows stores in a swipe-menu RecyclerView, one item_switchover_store row per StoreListResponse.
 * The SwipeMenuAdapter base asks onCreateContentView for the row content and then hands a
 * realContentView to onCompatCreateViewHolder, which wraps it in a MyRecylerViewHolder.
 * onBindViewHolder looks each child view up through that holder and fills the image, name,
 * address, distance, rating, badges and check mark from the store record. A listener set through
 * setOnItemClickListener reaches a holder only when that holder is next bound.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.StoreListResponseDto;
import com.GaldeRio.kekemei.interfaces.OnItemClickListener;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.widget.view.CoustomRatingBar;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class SwitchoverStoreAdapter extends SwipeMenuAdapter<MyRecylerViewHolder> {

    private LayoutInflater inflater;
    private Context mContext;
    /**
     * The caller's list itself, read by position in onBindViewHolder and sized in getItemCount.
     */
    private List<StoreListResponseDto.StoreListResponse> mDatas;
    /**
     * Null until setOnItemClickListener is called; it is handed to holders during binding rather
     * than at creation.
     */
    private OnItemClickListener mOnItemClickListener;

    public SwitchoverStoreAdapter(Context context, List<StoreListResponseDto.StoreListResponse> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_switchover_store, null);
    }

    @Override
    public MyRecylerViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        ViewGroup parent = (ViewGroup) realContentView;
        View view = parent.getChildAt(0);
        // The holder wraps the whole view it receives, so its id lookups search the full row.
        return new MyRecylerViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(MyRecylerViewHolder holder, int position) {
        // Reassigned on every bind because holders are reused across positions and the listener
        // may have been replaced.
        holder.setOnItemClickListener(mOnItemClickListener);
        final StoreListResponseDto.StoreListResponse data = mDatas.get(position);
        ImageView civ_img = holder.getImageView(R.id.civ_img);
        ImageView iv_privilegecar = holder.getImageView(R.id.iv_privilegecar);
        ImageView iv_vip = holder.getImageView(R.id.iv_vip);
        TextView tv_name = holder.getTextView(R.id.tv_name);
        TextView tv_address = holder.getTextView(R.id.tv_address);
        ImageView iv_ischeck = holder.getImageView(R.id.iv_ischeck);
        CoustomRatingBar rb_starlevel = holder.getCoustomRatingBar(R.id.rb_starlevel);
        TextView tv_distance = holder.getTextView(R.id.tv_distance);
        TextView tv_isbuy=holder.getTextView(R.id.tv_isbuy);
        TextView tv_isexpercard=holder.getTextView(R.id.tv_isexpercard);
        TextView tv_ismiaosha=holder.getTextView(R.id.tv_ismiaosha);
        TextView tv_isushare=holder.getTextView(R.id.tv_isushare);
        // The store image is loaded from a fixed upload base URL joined with the record's image
        // name, with a default drawable as placeholder.
        GlideImageLoader.getInstance().onDisplayImage(mContext, civ_img, "http://photos.example/images/uploads/" + data.getImg(), R.drawable.bg_default_home_project);
        if(data.getStore_name()!=null){
            tv_name.setText(data.getStore_name());
        }

        // Each badge below shows only for one exact flag value (VIP at 2, the others at 1) and is
        // hidden otherwise, so a reused row never keeps a badge from another store.
        if(data.getVip_status()==2){
            iv_vip.setVisibility(View.VISIBLE);
        }else {
            iv_vip.setVisibility(View.GONE);
        }
        // is_special is a boxed number, so it is null-checked before intValue; null is treated
        // like any value other than 1.
        if(data.getIs_special()!=null&&data.getIs_special().intValue()==1){
            iv_privilegecar.setVisibility(View.VISIBLE);
        }else {
            iv_privilegecar.setVisibility(View.GONE);
        }
        if(data.getBuy_status()==1){
            tv_isbuy.setVisibility(View.VISIBLE);
        }else {
            tv_isbuy.setVisibility(View.GONE);
        }
        if(data.getIs_expercard()==1){
            tv_isexpercard.setVisibility(View.VISIBLE);
        }else {
            tv_isexpercard.setVisibility(View.GONE);
        }
        if(data.getIs_miaosha()==1){
            tv_ismiaosha.setVisibility(View.VISIBLE);
        }else {
            tv_ismiaosha.setVisibility(View.GONE);
        }
        if(data.getIs_ushare()==1){
            tv_isushare.setVisibility(View.VISIBLE);
        }else {
            tv_isushare.setVisibility(View.GONE);
        }

        if(data.getStore_address()!=null){
            tv_address.setText(data.getStore_address());
        }
        // INVISIBLE rather than GONE keeps the check mark's space, so the row layout does not
        // shift when the selection changes.
        if (data.ischeck()) {
            iv_ischeck.setVisibility(View.VISIBLE);
        } else {
            iv_ischeck.setVisibility(View.INVISIBLE);
        }
        // The int cast drops any fraction from the star value, e.g. 4.8 gives 4 stars.
        rb_starlevel.setStar((int) data.getStar());
        if (data.getDistance() != null) {
            tv_distance.setText(data.getDistance());
        }


    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
