/*
 * Fills a vertical banner with nearby stores, each showing its name and a distance in metres or
 * kilometres. Tapping an item passes that store's id to the presenter's addStore.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.bean.LocalStoreListResponseDto;
import com.GaldeRio.kekemei.presenter.SwitchoverStorePresenterCompl;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.GaldeRio.kekemei.widget.view.BaseBannerAdapter;
import com.GaldeRio.kekemei.widget.view.VerticalBannerView;

import java.util.List;

public class NearStoreAdapter extends BaseBannerAdapter<LocalStoreListResponseDto.LocalStoreListResponse> {

    private SwitchoverStorePresenterCompl mPresenter;

    public NearStoreAdapter(List<LocalStoreListResponseDto.LocalStoreListResponse> datas, SwitchoverStorePresenterCompl mPresenter) {
        super(datas);
        this.mPresenter = mPresenter;
    }

    @Override
    public View getView(VerticalBannerView parent) {
        // No parent is passed when inflating, so the view is not attached here and is left for the
        // banner to place.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_near_store, null);
    }

    @Override
    public void setItem(View view, final LocalStoreListResponseDto.LocalStoreListResponse data) {
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_distance = view.findViewById(R.id.tv_distance);
        tv_title.setText(data.getStore_name());
        // Only distances above 1000 are divided by 1000 and labelled km; exactly 1000 stays in the
        // metre branch and shows as "1000m".
        if (data.getDistance() > 1000) {
            tv_distance.setText(NumberUtils.getDecimal(data.getDistance() / 1000) + "km" + " >");
        } else {
            tv_distance.setText(NumberUtils.getDecimal(data.getDistance()) + "m" + " >");
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The final data parameter is captured, so each item's click sends the id of the
                // store it was bound with.
                mPresenter.addStore(data.getId());
            }
        });
    }

}
