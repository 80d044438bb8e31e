/*
 * Submits an order review and fetches the list of review tags. commentCtmStaff puts the ids, two
 * text/image/label groups and the star ratings into one HttpParams and posts them to
 * COMMENT_STAFF_URL. On success it deletes the first group's local image files, opens
 * OrderEvaluateDetailsActivity with the returned comment_id, and finishes the current activity.
 * getEvaluateTag posts empty params and forwards the reply to the view's upDataUi.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.EvaluateTagResponse;
import com.GaldeRio.kekemei.bean.evaluation.OrderEvaluateRespone;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.decoupled.IOrderEvaluateContacts;
import com.GaldeRio.kekemei.global.ContactsUrl;
import com.GaldeRio.kekemei.ui.order.OrderEvaluateDetailsActivity;
import com.GaldeRio.kekemei.utils.BitmapUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import java.io.File;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class OrderEvaluatePresenterCompl extends IBasePresenter<IOrderEvaluateContacts.IOrderEvaluateView> implements IOrderEvaluateContacts.IOrderEvaluatePresener {

    public OrderEvaluatePresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    public OrderEvaluatePresenterCompl(Activity activity, IOrderEvaluateContacts.IOrderEvaluateView mUiView) {
        super(activity, mUiView);
    }

    @Override
    public void commentCtmStaff(int order_id, int yuyue_id, int staff_id, int store_id, int item_id,
                                String content, int star, int staff_star, final List<File> image,
                                StringBuilder tag, String content1,
                                List<File> image1, StringBuilder label1
    ) {
        HttpParams params = new HttpParams();

        params.put("ctm_id", getCtm_id());
        params.put("order_id", order_id);
        params.put("yuyue_id", yuyue_id);
        params.put("staff_id", staff_id);
        params.put("store_id", store_id);
        params.put("item_id", item_id);

        params.put("content", content);
        params.put("star", star);
        params.put("staff_star", staff_star);
        // image must not be null, since size() is called on it, while an empty list simply adds no
        // image fields. The field index is the list position, so [a, null, b] yields image_0 and
        // image_2 with a gap.
        if (image.size() > 0) {
            for (int i = 0; i < image.size(); i++) {
                // Each file gets its own field: image_0, image_1 and so on. Three files make
                // image_0 to image_2; the null "add" cell at the end is not a file.
                if (image.get(i) != null)
                    params.put("image_" + i, image.get(i));
            }
        }
        // A null tag leaves out the label field entirely. Otherwise the builder's current text is
        // sent.
        if (tag != null) {
            params.put("label", tag.toString());
        }
        // content1 is put unconditionally, unlike the two labels.
        params.put("content1", content1);
        // The second group follows the same rules under the image1_ prefix. These files are not
        // deleted after upload.
        if (image1.size() > 0) {
            for (int i = 0; i < image1.size(); i++) {
                if (image1.get(i) != null)
                    params.put("image1_" + i, image1.get(i));
            }
        }
        if (label1 != null) {
            params.put("label1", label1.toString());
        }

        OkHttpUtils.post(ContactsUrl.COMMENT_STAFF_URL)
                .tag(mActivity)
                .params(params)
                .execute(new DialogCallback<OrderEvaluateRespone>(mActivity, OrderEvaluateRespone.class) {
                    @Override
                    public void onResponse(boolean isFromCache, OrderEvaluateRespone orderEvaluateRespone, Request
                            request, @Nullable Response response) {

                        // Deletion waits for a successful reply so the files still exist while the
                        // request is sent. On failure they stay on disk.
                        for (int i = 0; i < image.size(); i++) {
                            if (image.get(i) != null) {
                                BitmapUtils.deleteFile(image.get(i).getPath());
                            }
                        }

                        Intent intent = new Intent(mActivity, OrderEvaluateDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        // The new comment's id from the reply is handed to the details screen
                        // under the key "comment_id".
                        bundle.putString("comment_id", orderEvaluateRespone.getData().getComment_id());
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                        // Finishing removes the review form from the back stack, so pressing Back
                        // on the details screen does not return to it.
                        mActivity.finish();
                    }
                });
    }

    @Override
    public void getEvaluateTag() {
        // The tag request carries no parameters, not even the customer id.
        HttpParams params = new HttpParams();
        OkHttpUtils.post(ContactsUrl.EVALUATE_TAG_URL)
                .tag(mActivity)
                .params(params)
                .execute(new DialogCallback<EvaluateTagResponse>(mActivity, EvaluateTagResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, EvaluateTagResponse evaluateTagResponse, Request request,
                                           @Nullable Response response) {
                        mUiView.upDataUi(evaluateTagResponse);
                    }
                });
    }
}
