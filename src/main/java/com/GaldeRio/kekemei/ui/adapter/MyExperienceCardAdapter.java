/*
 * Binds one experience-card row per entry: the store's avatar and name, a 去使用 action, the card's
 * name and two prices, and status lines derived from usestatus and overdue. The action text is the
 * same in every branch; what differs is the arrow and whether a tap calls the presenter's
 * switchoverStore, which is set only when the saved "all_store" is not 1 and the card's store
 * differs from the saved "store_id".
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.bean.MyExperienceCardResponse;
import com.GaldeRio.kekemei.presenter.MyExperienceCardPresenterCompl;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.widget.view.CircleImageView;

import java.util.List;

/**
 * <p> 我的体验卡adapter </p>
 */

public class MyExperienceCardAdapter extends BaseRecylerAdapter<MyExperienceCardResponse.MyExperienceCardResponseDto>{

    private Context context;
    private List<MyExperienceCardResponse.MyExperienceCardResponseDto> mDatas;
    private MyExperienceCardPresenterCompl mPresenter;

    public MyExperienceCardAdapter(Context context, List<MyExperienceCardResponse.MyExperienceCardResponseDto> datas, int layoutId,MyExperienceCardPresenterCompl presenter) {
        super(context, datas, layoutId);

        this.context = context;
        this.mDatas = datas;
        this.mPresenter = presenter;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {

        final MyExperienceCardResponse.MyExperienceCardResponseDto data = mDatas.get(position);
        CircleImageView civ_img = holder.getCircleImageView(R.id.civ_img);
        TextView tv_store_name = holder.getTextView(R.id.tv_store_name);
        TextView tv_store = holder.getTextView(R.id.tv_store);
        ImageView iv_right_back = holder.getImageView(R.id.iv_right_back);
        TextView card_name = holder.getTextView(R.id.card_name);
        TextView card_count = holder.getTextView(R.id.card_count);
        TextView tv_card_price = holder.getTextView(R.id.tv_card_price);
        TextView tv_price = holder.getTextView(R.id.tv_price);
        TextView tv_date = holder.getTextView(R.id.tv_date);
        GlideImageLoader.circleImage(context,civ_img, "http://images.example/images/img/"+data.getImg());
        if (data.getStore_name()!=null){
            tv_store_name.setText(data.getStore_name());
        }
        tv_store.setOnClickListener(null);
        tv_store.setClickable(false);
        // With 1 as the default for an unset key, this branch leaves tv_store's visibility and the
        // arrow as the layout or an earlier bind left them.
        if (BaseApp.getInt("all_store",1)==1){
            tv_store.setText("去使用");
        }else {
            tv_store.setVisibility(View.VISIBLE);
            // getStore_id() must be non-null, since equals is called on it.
            if (data.getStore_id().equals(BaseApp.getString("store_id",""))){
                tv_store.setText("去使用");
                iv_right_back.setVisibility(View.VISIBLE);
            }else {
                tv_store.setText("去使用");
                iv_right_back.setVisibility(View.GONE);
                // Set only for other stores; every bind clears any listener from an earlier
                // bind first.
                tv_store.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.switchoverStore(data.getStore_id());
                    }
                });
            }
        }
        // Null fields skip their setText, so a recycled row keeps its earlier text.
        if (data.getName()!=null){
            card_name.setText(data.getName());
        }
        if (data.getPrice()!=null){
            tv_card_price.setText("¥"+data.getPrice());
        }
        if (data.getFull_price()!=null){
            tv_price.setText("¥"+data.getFull_price());
        }
        // A positive usestatus is the count left, so 2 shows 剩余2个未体验; zero means used up, and any
        // negative value shows as expired.
        if (data.getUsestatus()>0){
            card_count.setText("剩余"+data.getUsestatus()+"个未体验");
        }else if (data.getUsestatus()==0){
            card_count.setText("已使用完");
        }else {
            card_count.setText("已过期");
        }
        // overdue counts the days left, so 5 shows 剩余5天到期; zero or below shows 已过期.
        if (data.getOverdue()>0){
            tv_date.setText("剩余"+data.getOverdue()+"天到期");
        }else {
            tv_date.setText("已过期");
        }
    }
}
