/*
 * Edits the signed-in user's profile: photo, name, gender, birthday and up to five interest types.
 * On start the presenter loads the current profile. updateUi copies it into the views, into the
 * gender and birthday fields, and into the itemtype list and the typeids selection that the grid
 * adapter renders. The gender, date, photo and interest pickers each write back into those same
 * fields through their callbacks. The Save action reads them all and hands them to saveCustomInfo.
 * Leaving through the title's left text asks for confirmation first.
 */
package com.GaldeRio.kekemei.ui.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.bean.ChangeInfoResponse;
import com.GaldeRio.kekemei.decoupled.ChangeInfoControl;
import com.GaldeRio.kekemei.presenter.ChangeInfoPresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.InterestIremAdapter;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.ImgUpLoadUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.GaldeRio.kekemei.widget.TitleBar;
import com.GaldeRio.kekemei.widget.dialog.CenterDialog;
import com.GaldeRio.kekemei.widget.dialog.DateDialog;
import com.GaldeRio.kekemei.widget.dialog.MyNumberPickerDialog;
import com.GaldeRio.kekemei.widget.dialog.SelectUpLoadPicTypeDialog;
import com.GaldeRio.kekemei.widget.view.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChangeInfoActivity extends BaseActivity<ChangeInfoPresenterCompl> implements ChangeInfoControl.IChangeInfoView, DateDialog.DialogListener, SelectUpLoadPicTypeDialog.OnSelectPicDialogListener, CenterDialog.OnCenterItemClickListener {


    private LinearLayout ll_photo;
    private CircleImageView civ_photo;
    private EditText et_name;
    private LinearLayout ll_gender;
    private TextView tv_gender;
    private LinearLayout ll_birthday;
    private TextView tv_birthday;
    private RecyclerView rv_interest;
    private InterestIremAdapter adapter;
    /**
     * Backs the interest grid; the adapter holds this same list, so it is filled in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<ChangeInfoResponse.Itemtype> itemtype;
    private SelectUpLoadPicTypeDialog picTypeDialog;
    private ImgUpLoadUtils imageUtils;
    /**
     * Stays null until a picture is picked in onActivityResult; Save passes it on either way.
     */
    private File photoFile;

    private int gender; //1:男  2:女
    /**
     * Indexed by picker position, so 0 is female and 1 is male, the reverse of the gender codes;
     * showsexPicker maps index 0 to 2 and index 1 to 1.
     */
    private String[] sex = {"女", "男"};
    /**
     * Sent on Save when neither the server nor the date dialog supplied a birthday.
     */
    private String birthday = "1990-01-01";

    /**
     * Reused buffer for the comma-joined interest ids sent on Save; it is cleared before each
     * build.
     */
    private StringBuilder sbIds;
    /**
     * Ids of the checked interests, kept in step with each item's check flag and capped at five by
     * the grid click handler.
     */
    private ArrayList<String> typeids;

    private CenterDialog exitDialog;


    private MyNumberPickerDialog sexPicker;
    private DateDialog timerDialog;



    @Override
    public int getLayoutId() {
        return R.layout.activity_editinfo;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new ChangeInfoPresenterCompl(this));

        txtTitle.setLeftText(R.string.txt_searchstore_cancel);
        txtTitle.setTitle(R.string.txt_title_editinfo);
        txtTitle.setImmersive(true);
        txtTitle.setBackgroundColor(getResources().getColor(R.color.white));
        txtTitle.setLeftTextColor(Color.BLACK);
        txtTitle.setTitleColor(Color.BLACK);

        txtTitle.setDividerColor(getResources().getColor(R.color.bg_gray_dadada));
        txtTitle.setDividerHeight(1);

        txtTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txtTitle.setActionTextColor(R.color.bg_theme_one_color_fe357b);
        txtTitle.addAction(new TitleBar.TextAction("保存") {
            @Override
            public void performAction(View view) {

                // An empty name blocks saving with a toast and nothing is sent.
                if(et_name.getText().toString().equals("")){
                    ToastUtils.showLong("请填写姓名");
                }else{
                    // Joins typeids with commas and no trailing comma, e.g. ["3","7"] gives "3,7";
                    // with no selection the buffer stays empty.
                    sbIds.setLength(0);
                    if(typeids.size()>0){
                        for(int i=0;i<typeids.size();i++){
                            if(i==typeids.size()-1){
                                sbIds.append(typeids.get(i));
                            }else{
                                sbIds.append(typeids.get(i)).append(",");
                            }
                        }
                    }

                    // photoFile is still null here unless a new photo was chosen.
                    mPresenter.saveCustomInfo(photoFile,et_name.getText().toString(),gender,birthday,sbIds);



                }





            }
        }, false);

        ll_photo = (LinearLayout) findViewById(R.id.ll_photo);
        civ_photo = (CircleImageView) findViewById(R.id.civ_photo);
        et_name = (EditText) findViewById(R.id.et_name);
        ll_gender = (LinearLayout) findViewById(R.id.ll_gender);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        ll_birthday = (LinearLayout) findViewById(R.id.ll_birthday);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        rv_interest = (RecyclerView) findViewById(R.id.rv_interest);
        // Four interest items per row.
        rv_interest.setLayoutManager(new GridLayoutManager(this, 4));

        // These rows route to this activity's onClick, which opens the matching dialog.
        ll_photo.setOnClickListener(this);
        ll_gender.setOnClickListener(this);
        ll_birthday.setOnClickListener(this);

        // Replaces the left-click listener set above, so the left text now opens a confirm dialog
        // instead of finishing at once; the dialog is built anew on every tap.
        txtTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog =new CenterDialog(ChangeInfoActivity.this,R.layout.dialog_hint_view,new int[]{R.id.cancel_Button,R.id.positive_Button,R.id.dialog_message},Gravity.CENTER,new String[]{"残忍退出","继续填写","中途退出数据将不做保存哟"});
                exitDialog.setOnCenterItemClickListener(ChangeInfoActivity.this);
                exitDialog.show();

            }
        });


    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // Requests the current profile; the answer arrives in updateUi, which fills itemtype and
        // typeids.
        mPresenter.getCustomInfo();
        itemtype=new ArrayList<>();
        sbIds=new StringBuilder();
        typeids= new ArrayList<>();

        // The adapter renders itemtype directly, so later changes to that list show after
        // notifyDataSetChanged.
        adapter=new InterestIremAdapter(this,itemtype,R.layout.item_interest_item);

        rv_interest.setAdapter(adapter);

        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener(){
            @Override
            public void onItemClick(View view, int position) {

                // Tapping a checked item unchecks it and drops its id from typeids; tapping an
                // unchecked one checks it only while fewer than five are selected, otherwise a
                // toast shows and nothing changes.
                if(itemtype.get(position).ischeck()){
                    itemtype.get(position).setIschack(false);
                    if(typeids.size()>0){
                    for(int i=0;i<typeids.size();i++){
                        if(itemtype.get(position).getId().equals(typeids.get(i))){
                            typeids.remove(i);
                        }
                    }}
                }else{
                    if(typeids.size()>=5){
                        ToastUtils.showLong("最多选择5项喔");
                    }else {
                        itemtype.get(position).setIschack(true);
                        typeids.add(itemtype.get(position).getId());
                    }
                }
                // Redraws the whole grid so the tapped item's check state shows.
                adapter.notifyDataSetChanged();

            }
        });


        // Both dialogs call back into this activity: the picture dialog through startLocalGallery
        // or startTakePic, the date dialog through onViewChangeData.
        picTypeDialog =new SelectUpLoadPicTypeDialog(this);
        picTypeDialog.setOnDialogDismissListener(this);
        imageUtils=new ImgUpLoadUtils();

        timerDialog =new DateDialog(this);
        timerDialog.setDialogListener(this);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_birthday:
                timerDialog.show();
                break;
            case R.id.ll_gender:
                showsexPicker();
                break;
            case R.id.ll_photo:
                picTypeDialog.show();
                break;
        }


    }

    private void showsexPicker() {
        // Fetched on every tap of the gender row; the listener is attached before the picker is
        // shown.
        sexPicker = MyNumberPickerDialog.getInstance(this);
        sexPicker.setOnPickerClickListener(new MyNumberPickerDialog.OnPickerClickListener() {
            @Override
            public void OnPickerView(String content, int newVal) {

                // Maps picker index to gender code: index 0 (女) gives 2 and index 1 (男) gives 1,
                // and the label comes from sex at the same index.
                if (newVal == 0) {
                    gender = 2;
                } else {
                    gender = 1;
                }
                tv_gender.setText(sex[newVal]);
            }
        });
        sexPicker.showNumberPicker(sex);
        sexPicker.setRightText("确定");
    }


    @Override
    public void updateUi(ChangeInfoResponse changeInfoResponse) {

        // A null data object leaves every view and field at its default.
        if (changeInfoResponse.getData() != null) {
            GlideImageLoader.getInstance().setImageVatar(this,civ_photo, "http://img.example/images/avatar/"+changeInfoResponse.getData().getCustom_photo());
             // A nonzero is_updatename locks the name field, so the name is still shown but cannot
             // be edited.
             if(changeInfoResponse.getData().getIs_updatename()!=0){
                 et_name.setEnabled(false);
                 et_name.setFocusable(false);
             }
            if(changeInfoResponse.getData().getCustom_name()!=null){
                et_name.setText(changeInfoResponse.getData().getCustom_name());}
            // Any custom_sex other than 1 is treated as female, code 2.
            if(changeInfoResponse.getData().getCustom_sex()==1){
                gender=1;
                tv_gender.setText("男");
            }else{
                gender=2;
                tv_gender.setText("女");
            }
            // The server's birthday replaces the default only when present.
            if(changeInfoResponse.getData().getCustom_birth()!=null){
                birthday=changeInfoResponse.getData().getCustom_birth();
                tv_birthday.setText(changeInfoResponse.getData().getCustom_birth());}


            // Interests are appended to the adapter's list; like_itemtype is then split on commas,
            // e.g. "2,5" checks the items whose ids are "2" and "5" and adds both ids to typeids,
            // so Save resends them unless they are unchecked.
            if(changeInfoResponse.getData().getItemtype().size()>0){
                itemtype.addAll(changeInfoResponse.getData().getItemtype());
                if(changeInfoResponse.getData().getLike_itemtype()!=null&&!changeInfoResponse.getData().getLike_itemtype().equals("")){
                String[] liekType = changeInfoResponse.getData().getLike_itemtype().split(",");
                for(int i=0;i<itemtype.size();i++){
                    for (int j=0;j<liekType.length;j++){
                        if(liekType[j].equals(itemtype.get(i).getId())){
                            itemtype.get(i).setIschack(true);
                            typeids.add(itemtype.get(i).getId());
                        }
                    }
                }}
                adapter.notifyDataSetChanged();
            }


        }

    }

    @Override
    public void onViewChangeData(String timer) {
        // Kept as the string the date dialog supplies and sent unchanged on Save.
        birthday=timer;
        tv_birthday.setText(timer);
    }


    @Override
    public void startLocalGallery() {
        imageUtils.fecthFromGallery(this);
    }

    @Override
    public void startTakePic() {
        imageUtils.openCamera(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        picTypeDialog = null;
        imageUtils.recycleBitmap();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves photoFile and the shown photo unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 100 reads the chosen image's path from the returned intent, and 101 uses
                // the path held by imageUtils. Either way photoFile is set for Save and the image
                // is shown in the avatar at once.
                case 100:
                    String picPath = imageUtils.getPicPath(this, data); // 获取照片路径
                    photoFile = imageUtils.getPicToFile(picPath); //拿到本地照片的File,用于上传
                    GlideImageLoader.getInstance().disPlayImageFile(this, imageUtils.getPicToFile(picPath),civ_photo);//显示所选照片
                    break;
                case 101:
                    photoFile = imageUtils.getPicToFile(imageUtils.getFilePath());
                    GlideImageLoader.getInstance().disPlayImageFile(this, imageUtils.getPicToFile(imageUtils.getFilePath()),civ_photo);
                    break;
            }
        }
    }

    @Override
    public void OnCenterItemClick(CenterDialog dialog, View view) {
        // Only the cancel button is handled, and it leaves without saving; any other view does
        // nothing here.
        switch (view.getId()) {
            case R.id.cancel_Button:
                finish();
                break;
        }
    }


}
