/*
 * Shows the images picked for an evaluation in a swipe-menu list, where a null entry stands for
 * the "add image" slot. Each bind hands the shared item click listener to the holder. It then
 * shows either the file through Glide or the add icon, and wires a delete button. Deleting removes
 * the file from disk and then the entry from the caller's list, so the caller sees the change.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.MyRecylerViewHolder;
import com.GaldeRio.kekemei.interfaces.OnItemClickListener;
import com.GaldeRio.kekemei.utils.BitmapUtils;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.io.File;
import java.util.List;

public class AddEvaluateImgAdapter extends SwipeMenuAdapter<MyRecylerViewHolder> {
    private List<File> mDatas;
    private final LayoutInflater inflater;
    /**
     * Given to each holder on bind, so it must be set before rows are bound to take effect.
     */
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    public AddEvaluateImgAdapter(Context context, List<File> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_image, parent, false);
    }

    @Override
    public MyRecylerViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new MyRecylerViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(MyRecylerViewHolder holder, final int position) {
        holder.setOnItemClickListener(mOnItemClickListener);
        ImageView iv_img = holder.getImageView(R.id.iv_img);
        final ImageView img_delete = holder.getImageView(R.id.img_delete);
        img_delete.setVisibility(View.VISIBLE);

        // A null entry is the add slot, which never gets a delete button.
        if (mDatas.get(position) == null || "".equals(mDatas.get(position))) {
            img_delete.setVisibility(View.GONE);
            // The add slot is hidden once the list holds more than six entries. For example, six
            // files plus the null slot make seven entries, so the add icon is hidden.
            if (mDatas.size() > 6) {
                iv_img.setVisibility(View.GONE);
            } else {
                iv_img.setVisibility(View.VISIBLE);
                iv_img.setImageResource(R.drawable.icon_addproject_img);
            }
        } else {
            GlideImageLoader.getInstance().disPlayImageFile(mContext, mDatas.get(position), iv_img);
        }

        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file on disk is deleted first, then the entry at the position captured at
                // bind time is removed.
                BitmapUtils.deleteFile(mDatas.get(position).getPath());
                mDatas.remove(position);
                // append the "add" placeholder again when the list drops below the limit
                if (mDatas.size() == 5) {
                    // Example: the list holds six files and no slot. Removing one leaves five, the
                    // last entry is a file, so a null slot is appended and the list has six
                    // entries again.
                    if (mDatas.get(mDatas.size() - 1) != null) {
                        mDatas.add(null);
                    }
                }
                // notifyDataSetChanged follows notifyItemRemoved so every row rebinds and its
                // delete listener captures the new position.
                notifyItemRemoved(position);
                notifyDataSetChanged();
            }
        });

    }

}
