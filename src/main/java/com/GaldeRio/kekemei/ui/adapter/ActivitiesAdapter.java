/*
 * Binds one store-activity record to each row. A row shows the store name, the title and info of
 * the first activity entry, a round store photo, a tag marker and a "go to store" button. The
 * button is hidden when the row's store id equals the saved "store_id" from BaseApp. Otherwise it
 * calls switchStore on the host MyAllActivitiesActivity, so the context passed in must be that
 * activity.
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
import com.GaldeRio.kekemei.bean.ushare.ActivitiesDto;
import com.GaldeRio.kekemei.ui.MyAllActivitiesActivity;
import com.GaldeRio.kekemei.utils.GlideImageLoader;

import java.util.List;

public class ActivitiesAdapter extends BaseRecylerAdapter<ActivitiesDto> {
    /**
     * This is the same list handed to the base adapter, and every row reads its record from it by
     * position.
     */
    private List<ActivitiesDto> mDatas;
    private Context context;

    public ActivitiesAdapter(Context context, List<ActivitiesDto> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
        this.mDatas = datas;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, final int position) {
        TextView tv_store_name = holder.getTextView(R.id.tv_store_name);
        TextView tv_activity_title = holder.getTextView(R.id.tv_activity_title);
        TextView tv_store_content = holder.getTextView(R.id.tv_store_content);
        TextView tv_go_store = holder.getTextView(R.id.tv_go_store);
        ImageView img_store_photo = holder.getImageView(R.id.img_store_photo);
        View tagView = holder.getView(R.id.tagView);
        // A null store name skips setText, so the text view keeps whatever it held before.
        if (mDatas.get(position).getStore_name() != null) {
            tv_store_name.setText(mDatas.get(position).getStore_name());
        }
        // getStore_id() is dereferenced directly, so each record needs a non-null store id at this
        // point.
        if (mDatas.get(position).getStore_id().equals(BaseApp.getString("store_id", ""))) {
            tv_go_store.setVisibility(View.GONE);
        } else {
            tv_go_store.setVisibility(View.VISIBLE);
        }

        // Only the entry at index 0 is shown. A null or empty activity list skips both setText
        // calls below.
        if (mDatas.get(position).getActivitydata() != null && mDatas.get(position).getActivitydata().size() > 0) {
            if (mDatas.get(position).getActivitydata().get(0).getTitle() != null) {
                tv_activity_title.setText(mDatas.get(position).getActivitydata().get(0).getTitle());
            } else {
                tv_activity_title.setText("");
            }

            if (mDatas.get(position).getActivitydata().get(0).getInfo() != null) {
                tv_store_content.setText(mDatas.get(position).getActivitydata().get(0).getInfo());
            } else {
                tv_store_content.setText("");
            }
        }

        if (mDatas.get(position).getImg() != null) {
            GlideImageLoader.circleImage(context, img_store_photo, "http://img.example/images/" + mDatas.get(position).getImg());
        }

        // Status 1 shows the tag view, and any other status hides it.
        if (mDatas.get(position).getStatus() == 1) {
            tagView.setVisibility(View.VISIBLE);
        } else {
            tagView.setVisibility(View.GONE);
        }

        // The listener captures the position from this bind and calls back into the host activity
        // with that record's store id.
        tv_go_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyAllActivitiesActivity) context).switchStore(mDatas.get(position).getStore_id());
            }
        });


    }

}
