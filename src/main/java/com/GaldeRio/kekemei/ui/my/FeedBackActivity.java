/*
 * Lets the user write a feedback message, attach up to six photos from the gallery or camera, and
 * submit both through FeedBackPresenterCompl.insertFeedBack. imageList backs the grid adapter. A
 * null entry at its end is the "add" tile, kept only while fewer than six photos are attached.
 * Tapping that tile opens SelectUpLoadPicTypeDialog, whose callbacks launch the gallery (request
 * 100) or the camera (request 101). Tapping a photo opens PreViewActivity (request 201), and a
 * result code of 400 from it rebuilds imageList from the paths it returns.
 */
package com.GaldeRio.kekemei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.interfaces.OnItemClickListener;
import com.GaldeRio.kekemei.presenter.FeedBackPresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.AddEvaluateImgAdapter;
import com.GaldeRio.kekemei.utils.BitmapUtils;
import com.GaldeRio.kekemei.utils.CompressPhotoUtils;
import com.GaldeRio.kekemei.utils.ImgUpLoadUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.GaldeRio.kekemei.utils.Util;
import com.GaldeRio.kekemei.widget.TitleBar;
import com.GaldeRio.kekemei.widget.dialog.SelectUpLoadPicTypeDialog;
import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 项目：kekemei
 * 描述：问题反馈
 */
public class FeedBackActivity extends BaseActivity<FeedBackPresenterCompl> implements SelectUpLoadPicTypeDialog.OnSelectPicDialogListener {
    private EditText et_content;
    private SwipeMenuRecyclerView mRecycleView;
    private Button btn_complte;
    /**
     * Reused for path strings: the gallery's selection on return, the list handed to the preview,
     * and the list the preview sends back.
     */
    private ArrayList<String> imgList;
    /**
     * Files shown in the grid, possibly followed by one null add tile.
     */
    private ArrayList<File> imageList;
    private AddEvaluateImgAdapter adapter;
    private SelectUpLoadPicTypeDialog dialog;
    private ImgUpLoadUtils imageUtils;
    private CompressPhotoUtils compressUtil;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new FeedBackPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_me_feedback, new TitleBar.TextAction("反馈记录") {
            @Override
            public void performAction(View view) {
                startActivity(FeedBackRecordActivity.class);
            }
        });
        et_content = findViewById(R.id.et_content);
        btn_complte = findViewById(R.id.btn_complte);
        mRecycleView = findViewById(R.id.rv_img);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecycleView.setLayoutManager(manager);
        btn_complte.setOnClickListener(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        imgList = new ArrayList<>();
        imageList = new ArrayList<>();
        // The grid starts with just the add tile at index 0.
        imageList.add(0, null);
        adapter = new AddEvaluateImgAdapter(this, imageList);
        mRecycleView.setAdapter(adapter);
        dialog = new SelectUpLoadPicTypeDialog(this);
        dialog.setOnDialogDismissListener(this);
        imageUtils = new ImgUpLoadUtils();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A null at the tapped position is the add tile. Anything else opens the preview
                // at that position.
                if (imageList.get(position) == null && imageList.size() <= 6) {
                    dialog.show();
                } else {//预览
                    // Rebuilt on each preview so only real files are passed. Because the null tile
                    // sits at the end, a photo's adapter position matches its index here.
                    imgList.clear();
                    for (int i = 0; i < imageList.size(); i++) {
                        if (imageList.get(i) != null) {
                            imgList.add(imageList.get(i).getAbsolutePath());
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("selectImgList", imgList);
                    bundle.putInt("position", position);
                    startActivityForResult(PreViewActivity.class, bundle, 201);
                }
            }
        });
        compressUtil = new CompressPhotoUtils();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_complte://反馈完成
                if (et_content.getText().toString().equals("")) {
                    ToastUtils.showLong("输入意见内容不得为空");
                } else {
                    // Each character of the text is passed to Util.isEmojiCharacter. The first one
                    // for which it returns false shows a toast and returns without submitting.
                    for (int i = 0; i < et_content.getText().toString().length(); i++) {
                        char c = et_content.getText().toString().charAt(i);
                        if (!Util.isEmojiCharacter(c)) {
                            ToastUtils.showLong("请勿输入表情符号");
                            return;
                        }
                    }
                    // The list is passed as it stands, so it can still end with the null add tile.
                    mPresenter.insertFeedBack(et_content.getText().toString(), imageList);
                }
                break;
        }
    }

    //进行相册选择图片
    @Override
    public void startLocalGallery() {
        // Request code 100, with at most 6 images selectable.
        ImageSelectorUtils.openPhoto(this, 100, false, 6);
    }

    //进行拍摄照片操作
    @Override
    public void startTakePic() {
        imageUtils.openCamera(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {//上传照片
            switch (requestCode) {
                case 100://相册选择
                    imgList = data.getStringArrayListExtra("select_result");
                    // The size includes the add tile, hence the limit of 7. With 2 photos plus the
                    // tile (3), picking 4 gives 7 and is accepted (6 photos), while picking 5
                    // gives 8 and is rejected.
                    if (imageList.size() + imgList.size() <= 7) {//最多上传6张
                        for (int i = 0; i < imageList.size(); i++) {
                            if (imageList.get(i) == null) {
                                imageList.remove(i);
                            }
                        }
                        // Cleared first so the callback's list holds only this batch's compressed
                        // output. The files are appended when compression reports success.
                        compressUtil.clearFileList();
                        compressUtil.CompressPhoto(this, imgList, new CompressPhotoUtils.CompressCallBack() {
                            @Override
                            public void success(List<String> list) {
                                for (int i = 0; i < list.size(); i++) {
                                    imageList.add(new File(list.get(i)));
                                }
                                // The add tile is put back only while the count is below six.
                                if (imageList.size() < 6) {
                                    imageList.add(null);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        });

                    } else {
                        ToastUtils.showShort("最多上传6张服务照片");
                    }
                    break;
                case 101://相机拍摄
                    // Path of the photo taken by imageUtils.openCamera.
                    String pathUrl = imageUtils.getFilePath();
                    if (imageList.size() <= 7) {
                        for (int i = 0; i < imageList.size(); i++) {
                            if (imageList.get(i) == null) {
                                imageList.remove(i);
                            }
                        }
                        // The photo is scaled with BitmapUtils.ratio (1280 by 720), saved with the
                        // current list size as its index, and appended at the end.
                        imageList.add(imageList.size(), new File(BitmapUtils.SaveBitmap(BitmapUtils.ratio(pathUrl, 1280f, 720f), imageList.size())));
                        if (imageList.size() < 6) {
                            imageList.add(null);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    } else {
                        ToastUtils.showShort("最多上传6张服务照片");
                    }
                    break;
            }
        } else if (resultCode == 400) {
            //预览页面返回
            imgList = data.getStringArrayListExtra("selectImgList");
            imageList.clear();
            for (int i = 0; i < imgList.size(); i++) {
                imageList.add(new File(imgList.get(i)));
            }
            if (imageList.size() < 6) {
                imageList.add(null);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
