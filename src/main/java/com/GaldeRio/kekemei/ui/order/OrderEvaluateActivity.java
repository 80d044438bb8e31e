/*
 * A user rates an order on this screen twice: once for the staff member and once for the service
 * item. Each section has a star rating, up to five tags, required text and up to six photos. The
 * ids and staff details come from intent extras, and the presenter fetches the tag lists and
 * returns them through upDataUi. Both sections share one photo dialog, and the type field records
 * which section asked, so onActivityResult can route gallery, camera or preview results to the
 * right list. Submitting runs the checks, joins the selected tag ids and hands everything to the
 * presenter's commentCtmStaff.
 */
package com.GaldeRio.kekemei.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.bean.EvaluateTagResponse;
import com.GaldeRio.kekemei.decoupled.IOrderEvaluateContacts;
import com.GaldeRio.kekemei.interfaces.OnItemClickListener;
import com.GaldeRio.kekemei.presenter.OrderEvaluatePresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.AddEvaluateImgAdapter;
import com.GaldeRio.kekemei.ui.adapter.EvaluateTagAdapter;
import com.GaldeRio.kekemei.ui.my.PreViewActivity;
import com.GaldeRio.kekemei.utils.BitmapUtils;
import com.GaldeRio.kekemei.utils.CompressPhotoUtils;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.ImgUpLoadUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.GaldeRio.kekemei.utils.Util;
import com.GaldeRio.kekemei.widget.dialog.SelectUpLoadPicTypeDialog;
import com.GaldeRio.kekemei.widget.view.CoustomRatingBar;
import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户评价
 */
public class OrderEvaluateActivity extends BaseActivity<OrderEvaluatePresenterCompl> implements IOrderEvaluateContacts.IOrderEvaluateView, SelectUpLoadPicTypeDialog.OnSelectPicDialogListener {
    /**
     * One dialog instance serves both photo sections. The user's choice comes back through
     * startLocalGallery or startTakePic, and by then type already names the section.
     */
    private SelectUpLoadPicTypeDialog dialog;                                                                            //上传图片
    /**
     * Opens the camera in startTakePic; the camera result in case 101 reads the photo path back
     * from this same instance.
     */
    private ImgUpLoadUtils imageUtils;                                                                                   //照片工具
    /**
     * Set just before the picker dialog or the preview opens and read when the result comes back,
     * so the photos go back to the section they came from.
     */
    private int type = 1;                                                                                                //1 老师，2 项目
    /**
     * Shared by both sections; each gallery result calls clearFileList before a new CompressPhoto
     * run.
     */
    private CompressPhotoUtils compressUtil;                                                                             //压缩图片
    /**
     * Read from the intent extras, -1 when a key is absent and 0 when there are no extras at all;
     * passed unchanged to the presenter on submit.
     */
    private int order_id, yuyue_id, staff_id, store_id, item_id;                                                         //订单id，预约id， 员工id，  门店id， 项目id
    private ImageView iv_photo;                                                                                          //员工头像
    private TextView tv_stff_name;                                                                                       //员工姓名
    /**
     * Its listener truncates the float rating into staff_star_count, which checkContent requires
     * to be above zero.
     */
    private CoustomRatingBar rb_teacher_starlevel;                                                                       //员工评价星星
    private RecyclerView teacher_evaluate_tag;                                                                           //员工评价标签
    private EditText et_teacher_content;                                                                                 //对员工评价内容
    /**
     * Backing list of the staff tag adapter, filled by upDataUi; each tag carries its own checked
     * flag, toggled in the click listener.
     */
    private List<EvaluateTagResponse.EvaluateTag> teacherTagDatas;                                                       //教师评价标签
    private EvaluateTagAdapter teacherTagAdapter;                                                                        //老师评价标签适配器
    private SwipeMenuRecyclerView rv_teacher_img;                                                                        //老师评价照片
    private EvaluateTagAdapter itemTagAdapter;
    /**
     * Scratch list of paths, reused for the gallery selection, the paths sent to the preview, and
     * the paths the preview returns; it is reassigned from result intents, not only cleared.
     */
    private ArrayList<String> teacher_imgList;
    /**
     * Backing list of the staff photo adapter: the chosen files in order, then a null add cell
     * whenever fewer than 6 entries are present. It starts as [null], so only the add cell shows.
     */
    private ArrayList<File> teacher_imageList;
    private AddEvaluateImgAdapter teacherAdapter;
    /**
     * Ids of the checked staff tags in selection order, capped at five by the click listener;
     * joined into teacher_sbTagIds on submit.
     */
    private List<String> teacher_tagIds;
    private StringBuilder teacher_sbTagIds;
    /**
     * Stays 0 until the rating bar reports a change, so an untouched bar fails checkContent.
     */
    private int staff_star_count;
    private CoustomRatingBar rb_item_starlevel;
    private RecyclerView rv_item_tag;
    private EditText et_item_content;
    private SwipeMenuRecyclerView rv_item_img;
    private Button btn_submit;
    private List<EvaluateTagResponse.EvaluateTag> itemTagDatas;
    private ArrayList<String> item_imgList;
    private ArrayList<File> item_imageList;
    private AddEvaluateImgAdapter itemAdapter;
    private List<String> item_tagIds;
    private StringBuilder item_sbTagIds;
    /**
     * Item counterpart of staff_star_count, set by the item rating bar's listener and also
     * required to be above zero.
     */
    public int item_star_count;
    private String staff_name;
    private String staff_photo;
    /**
     * Kept from initStaticData; may be null when the activity starts without extras.
     */
    private Bundle bundle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_evaluate;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        // Creates the presenter with this activity as its view; mPresenter is used later for
        // getEvaluateTag and commentCtmStaff.
        createPresenter(new OrderEvaluatePresenterCompl(this));
        setTitleBar(txtTitle, "评价", null);
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        tv_stff_name = (TextView) findViewById(R.id.tv_stff_name);
        rb_teacher_starlevel = (CoustomRatingBar) findViewById(R.id.rb_teacher_starlevel);
        teacher_evaluate_tag = (RecyclerView) findViewById(R.id.teacher_evaluate_tag);
        et_teacher_content = (EditText) findViewById(R.id.et_teacher_content);
        rv_teacher_img = (SwipeMenuRecyclerView) findViewById(R.id.rv_teacher_img);
        rb_item_starlevel = (CoustomRatingBar) findViewById(R.id.rb_item_starlevel);
        rv_item_tag = (RecyclerView) findViewById(R.id.rv_item_tag);
        et_item_content = (EditText) findViewById(R.id.et_item_content);
        rv_item_img = (SwipeMenuRecyclerView) findViewById(R.id.rv_item_img);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        //初始化布局
        GridLayoutManager teacherManager = new GridLayoutManager(this, 3);
        // All four grids, two for photos and two for tags, use three columns.
        rv_teacher_img.setLayoutManager(teacherManager);

        GridLayoutManager teacherTagManager = new GridLayoutManager(this, 3);
        teacher_evaluate_tag.setLayoutManager(teacherTagManager);

        GridLayoutManager itemManager = new GridLayoutManager(this, 3);
        rv_item_img.setLayoutManager(itemManager);

        GridLayoutManager itemTagManager = new GridLayoutManager(this, 3);
        rv_item_tag.setLayoutManager(itemTagManager);

        //初始化点击事件
        btn_submit.setOnClickListener(this);
        // The cast truncates, so a rating of 4.5 is stored as 4.
        rb_teacher_starlevel.setOnRatingChangeListener(new CoustomRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                staff_star_count = (int) ratingCount;            //老师评分
            }
        });

        rb_item_starlevel.setOnRatingChangeListener(new CoustomRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                item_star_count = (int) ratingCount;            //项目评分
            }
        });
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);

        bundle = intent.getExtras();
        if (bundle != null) {
            // The -1 defaults apply only when extras exist; with no extras the ids stay 0 and the
            // two strings stay null.
            order_id = bundle.getInt("order_id", -1);
            yuyue_id = bundle.getInt("yuyue_id", -1);
            staff_id = bundle.getInt("staff_id", -1);
            item_id = bundle.getInt("item_id", -1);
            store_id = bundle.getInt("store_id", -1);
            staff_name = bundle.getString("staff_name", "");
            staff_photo = bundle.getString("staff_photo", "");
        }
        // The avatar URL is a fixed prefix plus the staff_photo file name, loaded as a circular
        // image.
        GlideImageLoader.circleImage(this, iv_photo, "http://www.image-host.example/images/pictures/" + staff_photo);
        tv_stff_name.setText(staff_name);
        dialog = new SelectUpLoadPicTypeDialog(OrderEvaluateActivity.this);
        // Registers this activity as the dialog's listener, which is how the gallery or camera
        // choice reaches the two methods at the bottom.
        dialog.setOnDialogDismissListener(this);
        imageUtils = new ImgUpLoadUtils();

        //初始化老师评价
        teacherTagDatas = new ArrayList<>();
        teacher_sbTagIds = new StringBuilder();
        teacherTagAdapter = new EvaluateTagAdapter(this, teacherTagDatas, R.layout.item_evalutetag);
        teacher_evaluate_tag.setAdapter(teacherTagAdapter);
        teacherTagAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a checked tag unchecks it and drops its id; tapping an unchecked one
                // checks it and appends its id unless five are already chosen.
                if (teacherTagDatas.get(position).ischeck()) {
                    teacherTagDatas.get(position).setIschack(false);
                    // Matches by tag id, so the position in teacher_tagIds does not need to match
                    // the grid position.
                    if (teacher_tagIds.size() > 0) {
                        for (int i = 0; i < teacher_tagIds.size(); i++) {
                            if (teacherTagDatas.get(position).getId().equals(teacher_tagIds.get(i))) {
                                teacher_tagIds.remove(i);
                            }
                        }
                    }
                } else {
                    // With five ids already chosen, the toast is shown and the tapped tag stays
                    // unchecked.
                    if (teacher_tagIds.size() >= 5) {                                        //最多选择5个
                        ToastUtils.showLong("最多选择5项喔");
                    } else {
                        teacherTagDatas.get(position).setIschack(true);
                        teacher_tagIds.add(teacherTagDatas.get(position).getId());
                    }
                }
                // Refreshes the whole grid so the changed checked flag is redrawn.
                teacherTagAdapter.notifyDataSetChanged();
            }
        });

        //老师上传评价图片
        teacher_imgList = new ArrayList<>();
        teacher_imageList = new ArrayList<>();
        // The leading null is the add cell; later results drop it and append it again at the end
        // while the list is under 6.
        teacher_imageList.add(0, null);
        teacherAdapter = new AddEvaluateImgAdapter(OrderEvaluateActivity.this, teacher_imageList);
        rv_teacher_img.setAdapter(teacherAdapter);
        teacher_tagIds = new ArrayList<>();
        teacherAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap on the add cell opens the picker dialog; a tap on any file opens the
                // preview. With 6 files there is no add cell, so every tap previews.
                if (teacher_imageList.get(position) == null && teacher_imageList.size() <= 6) {
                    type = 1;
                    dialog.show();
                } else {
                    // Builds the path list from the non-null entries only. Because the add cell is
                    // last, a file's position is also its index in this list, and that position is
                    // sent as the start page.
                    teacher_imgList.clear();
                    for (int i = 0; i < teacher_imageList.size(); i++) {
                        if (teacher_imageList.get(i) != null) {
                            teacher_imgList.add(teacher_imageList.get(i).getAbsolutePath());
                        }
                    }
                    Bundle bundle = new Bundle();
                    // Marks the staff section so the preview's result-code-400 reply rebuilds
                    // teacher_imageList.
                    type = 1;
                    bundle.putStringArrayList("selectImgList", teacher_imgList);
                    bundle.putInt("position", position);
                    // Request code 201; onActivityResult handles the reply by its result code 400,
                    // not by this request code.
                    OrderEvaluateActivity.this.startActivityForResult(PreViewActivity.class, bundle, 201);
                }
            }
        });


        //初始化项目评价
        itemTagDatas = new ArrayList<>();
        // The item section mirrors the staff section, using item_tagIds, item_imageList and type
        // 2.
        item_tagIds = new ArrayList<>();
        item_sbTagIds = new StringBuilder();
        itemTagAdapter = new EvaluateTagAdapter(this, itemTagDatas, R.layout.item_evalutetag);
        rv_item_tag.setAdapter(itemTagAdapter);
        itemTagAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                if (itemTagDatas.get(position).ischeck()) {
                    itemTagDatas.get(position).setIschack(false);
                    if (item_tagIds.size() > 0) {
                        for (int i = 0; i < item_tagIds.size(); i++) {
                            if (itemTagDatas.get(position).getId().equals(item_tagIds.get(i))) {
                                item_tagIds.remove(i);
                            }
                        }
                    }
                } else {
                    if (item_tagIds.size() >= 5) {                                        //最多选择5个
                        ToastUtils.showLong("最多选择5项喔");
                    } else {
                        itemTagDatas.get(position).setIschack(true);
                        item_tagIds.add(itemTagDatas.get(position).getId());
                    }
                }
                itemTagAdapter.notifyDataSetChanged();
            }
        });

        //项目上传评价图片
        item_imgList = new ArrayList<>();
        item_imageList = new ArrayList<>();
        item_imageList.add(0, null);
        itemAdapter = new AddEvaluateImgAdapter(OrderEvaluateActivity.this, item_imageList);
        rv_item_img.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same rule as the staff photos: the add cell opens the dialog with type 2, and
                // any file opens the preview.
                if (item_imageList.get(position) == null && item_imageList.size() <= 6) {
                    type = 2;
                    dialog.show();
                } else {
                    item_imgList.clear();
                    for (int i = 0; i < item_imageList.size(); i++) {
                        if (item_imageList.get(i) != null) {
                            item_imgList.add(item_imageList.get(i).getAbsolutePath());
                        }
                    }
                    Bundle bundle = new Bundle();
                    type = 2;
                    bundle.putStringArrayList("selectImgList", item_imgList);
                    bundle.putInt("position", position);
                    OrderEvaluateActivity.this.startActivityForResult(PreViewActivity.class, bundle, 201);
                }
            }
        });

        compressUtil = new CompressPhotoUtils();

        // Asks for both tag lists; the reply arrives in upDataUi and fills the two tag grids.
        mPresenter.getEvaluateTag();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_submit:
                // The checks run in order: required fields, then staff text, then item text. The
                // && stops at the first failure, so only one message shows.
                if (checkContent()) {                               //验证内容
                    if (isTeacherContentEmojiCharacter() && isItemContentEmojiCharacter()) {
                        // This is reached only after all checks pass, before the ids are joined
                        // and the request is sent.
                        Util.disabledView(btn_submit, 2000);
                        // Joins the ids with commas and no trailing comma. For example, ids "3"
                        // and "7" become "3,7". The builders are fields, so they are emptied first
                        // and a second submit after a failed one sends the same ids.
                        teacher_sbTagIds.setLength(0);
                        item_sbTagIds.setLength(0);
                        // With no tags selected the builder stays empty and is still passed to the
                        // presenter.
                        if (teacher_tagIds.size() > 0) {
                            for (int i = 0; i < teacher_tagIds.size(); i++) {
                                if (i == teacher_tagIds.size() - 1) {
                                    teacher_sbTagIds.append(teacher_tagIds.get(i));
                                } else {
                                    teacher_sbTagIds.append(teacher_tagIds.get(i)).append(",");
                                }
                            }
                        }

                        if (item_tagIds.size() > 0) {
                            for (int i = 0; i < item_tagIds.size(); i++) {
                                if (i == item_tagIds.size() - 1) {
                                    item_sbTagIds.append(item_tagIds.get(i));
                                } else {
                                    item_sbTagIds.append(item_tagIds.get(i)).append(",");
                                }
                            }
                        }
                        // The image lists are passed as they are; the presenter skips the trailing
                        // null add cell.
                        mPresenter.commentCtmStaff(order_id, yuyue_id, staff_id, store_id, item_id, et_teacher_content.getText().toString(), item_star_count, staff_star_count, teacher_imageList, teacher_sbTagIds, et_item_content.getText().toString(), item_imageList, item_sbTagIds);
                    }
                }
                break;
            default:
                break;
        }
    }

    //判斷是否包含表情符号
    private boolean isTeacherContentEmojiCharacter() {
        // Returns true only when the text is non-empty and Util.isEmojiCharacter returns true for
        // every char. The first char that fails shows the emoji toast and ends the loop.
        if (!"".equals(et_teacher_content.getText().toString())) {
            for (int i = 0; i < et_teacher_content.getText().toString().length(); i++) {
                char hs = et_teacher_content.getText().toString().charAt(i);
                // The check is per char, so a character stored as two chars (a surrogate pair) is
                // tested as two separate values.
                if (!Util.isEmojiCharacter(hs)) {
                    ToastUtils.showLong("请勿输入表情符号");
                    return false;
                }
            }
        } else {
            // checkContent already rejects empty text before onClick gets here, so this branch is
            // not reached from submit.
            ToastUtils.showShort("说点什么吧");
            return false;
        }
        return true;
    }

    //判斷是否包含表情符号
    private boolean isItemContentEmojiCharacter() {
        // Same per-char test as the staff text, applied to the item text.
        if (!"".equals(et_item_content.getText().toString())) {
            for (int i = 0; i < et_item_content.getText().toString().length(); i++) {
                char hs = et_item_content.getText().toString().charAt(i);
                if (!Util.isEmojiCharacter(hs)) {
                    ToastUtils.showLong("请勿输入表情符号");
                    return false;
                }
            }
        } else {
            ToastUtils.showShort("说点什么吧");
            return false;
        }
        return true;
    }

    //检测传的资料
    private boolean checkContent() {
        // Only the staff rating, staff text, item rating and item text are required; tags and
        // photos are optional. The first missing one gets its toast.
        if (staff_star_count <= 0) {
            ToastUtils.showShort("对服务老师评价一下吧");
        } else if ("".equals(et_teacher_content.getText().toString())) {
            ToastUtils.showShort("说点什么吧");
        } else if (item_star_count <= 0) {
            ToastUtils.showShort("对项目评价一下吧");
        } else if ("".equals(et_item_content.getText().toString())) {
            ToastUtils.showShort("说点什么吧");
        } else {
            return true;
        }
        return false;
    }

    //判断是否上传了图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Under RESULT_OK, request 100 is the gallery and 101 the camera; any other result code
        // except 400 is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Gallery result: the paths picked for the section named by type.
                case 100:
                    if (type == 1) {
                        // Replaces the scratch list with the picker's selected paths.
                        teacher_imgList = data.getStringArrayListExtra("select_result");
                        // The size includes the add cell, hence the bound 7. Example: 2 files plus
                        // the add cell is 3; picking 4 gives 7 and is accepted, ending at 6 files,
                        // while picking 5 gives 8 and shows the toast.
                        if (teacher_imageList.size() + teacher_imgList.size() <= 7) {
                            // Takes the add cell out before the compressed files are appended, so
                            // they land after the existing photos.
                            for (int i = 0; i < teacher_imageList.size(); i++) {
                                if (teacher_imageList.get(i) == null) {
                                    teacher_imageList.remove(i);
                                }
                            }
                            // Resets the shared compressor so this run starts from an empty file
                            // list.
                            compressUtil.clearFileList();
                            // The adapter is refreshed only inside success, once the compressed
                            // paths are back as files.
                            compressUtil.CompressPhoto(OrderEvaluateActivity.this, teacher_imgList, new CompressPhotoUtils.CompressCallBack() {
                                @Override
                                public void success(List<String> files) {
                                    for (int i = 0; i < files.size(); i++) {
                                        teacher_imageList.add(new File(files.get(i)));
                                    }
                                    // The add cell returns only below 6 entries; at 6 files the
                                    // grid has no add cell, so no further photos can be added.
                                    if (teacher_imageList.size() < 6) {
                                        teacher_imageList.add(null);
                                    }
                                    teacherAdapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            ToastUtils.showShort("最多上传6张服务照片");
                        }
                    } else {
                        // Item section: same flow as above, with item_imageList and itemAdapter.
                        item_imgList = data.getStringArrayListExtra("select_result");
                        if (item_imageList.size() + item_imgList.size() <= 7) {

                            for (int i = 0; i < item_imageList.size(); i++) {
                                if (item_imageList.get(i) == null) {
                                    item_imageList.remove(i);
                                }
                            }
                            compressUtil.clearFileList();
                            compressUtil.CompressPhoto(OrderEvaluateActivity.this, item_imgList, new CompressPhotoUtils.CompressCallBack() {
                                @Override
                                public void success(List<String> files) {
                                    for (int i = 0; i < files.size(); i++) {
                                        item_imageList.add(new File(files.get(i)));
                                    }
                                    if (item_imageList.size() < 6) {
                                        item_imageList.add(null);
                                    }
                                    itemAdapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            ToastUtils.showShort("最多上传6张服务照片");
                        }
                    }
                    break;
                // Camera result: a single photo whose path is read from imageUtils.
                case 101:
                    if (type == 1) {
                        String pathUrl = imageUtils.getFilePath();
                        // Counts the list including any add cell, as in the gallery case.
                        if (teacher_imageList.size() <= 7) {
                            for (int i = 0; i < teacher_imageList.size(); i++) {
                                if (teacher_imageList.get(i) == null) {
                                    teacher_imageList.remove(i);
                                }
                            }
                            // Scales the photo with BitmapUtils.ratio using 800 and 480, saves it
                            // with the current list size as the second argument, and appends it at
                            // the end.
                            teacher_imageList.add(teacher_imageList.size(), new File(BitmapUtils.SaveBitmap(BitmapUtils.ratio(pathUrl, 800f, 480f), teacher_imageList.size())));
                            // As with gallery results, the add cell is appended again only while
                            // fewer than 6 entries remain.
                            if (teacher_imageList.size() < 6) {
                                teacher_imageList.add(null);
                            }
                            teacherAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort("最多上传6张服务照片");
                        }
                    } else {
                        String pathUrl = imageUtils.getFilePath();
                        if (item_imageList.size() <= 7) {
                            for (int i = 0; i < item_imageList.size(); i++) {
                                if (item_imageList.get(i) == null) {
                                    item_imageList.remove(i);
                                }
                            }
                            item_imageList.add(item_imageList.size(), new File(BitmapUtils.SaveBitmap(BitmapUtils.ratio(pathUrl, 800f, 480f), item_imageList.size())));
                            if (item_imageList.size() < 6) {
                                item_imageList.add(null);
                            }
                            itemAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort("最多上传6张服务照片");
                        }
                    }
                    break;
            }
        } else if (resultCode == 400) {
            // Preview reply: the list is rebuilt entirely from the returned paths, so photos
            // removed in the preview disappear here. The add cell is appended if fewer than 6
            // remain.
            if (type == 1) {
                teacher_imgList = data.getStringArrayListExtra("selectImgList");
                // Cleared first because the returned paths replace the whole previous selection,
                // not add to it.
                teacher_imageList.clear();
                for (int i = 0; i < teacher_imgList.size(); i++) {
                    teacher_imageList.add(new File(teacher_imgList.get(i)));
                }
                if (teacher_imageList.size() < 6) {
                    teacher_imageList.add(null);
                }
                teacherAdapter.notifyDataSetChanged();
            } else {
                item_imgList = data.getStringArrayListExtra("selectImgList");
                item_imageList.clear();
                for (int i = 0; i < item_imgList.size(); i++) {
                    item_imageList.add(new File(item_imgList.get(i)));
                }
                if (item_imageList.size() < 6) {
                    item_imageList.add(null);
                }
                itemAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void upDataUi(EvaluateTagResponse tagResponse) {
        // With no data both tag grids are hidden; otherwise each grid is shown only when its own
        // list is non-empty.
        if (tagResponse.getData() != null) {
            if (tagResponse.getData().getStaff().size() > 0) {
                teacher_evaluate_tag.setVisibility(View.VISIBLE);
                // Appends to the existing list rather than replacing it, and the click listeners
                // read from this same list.
                teacherTagDatas.addAll(tagResponse.getData().getStaff());
                teacherTagAdapter.notifyDataSetChanged();
            } else {
                teacher_evaluate_tag.setVisibility(View.GONE);
            }

            if (tagResponse.getData().getItem().size() > 0) {
                rv_item_tag.setVisibility(View.VISIBLE);
                itemTagDatas.addAll(tagResponse.getData().getItem());
                itemTagAdapter.notifyDataSetChanged();
            } else {
                rv_item_tag.setVisibility(View.GONE);
            }
        } else {
            // No tag data means neither section offers tags, but ratings and text are still
            // required.
            teacher_evaluate_tag.setVisibility(View.GONE);
            rv_item_tag.setVisibility(View.GONE);
        }
    }

    @Override
    public void startLocalGallery() {
        // The shared type chooses which list sets the picker's limit.
        if (type == 1) {
            // The limit is 7 minus the size including the add cell. Example: 2 files plus the add
            // cell gives 7 - 3 = 4, for at most 6 files in total.
            ImageSelectorUtils.openPhoto(this, 100, false, 7 - teacher_imageList.size());
        } else {
            ImageSelectorUtils.openPhoto(this, 100, false, 7 - item_imageList.size());
        }
    }

    @Override
    public void startTakePic() {
        // The result comes back as request 101, and type decides which list the photo joins.
        imageUtils.openCamera(this);
    }
}
