/*
 * Fetches the project category list and a filtered, paged list of projects for the project-list
 * view. projectClass sends only the customer id. projectList sends the category, sort and search
 * filters together with the customer and store ids. Both forward the parsed DTO to an updateUi
 * overload chosen by its type, and both tag their requests with this presenter.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.ProjectClassResponseDto;
import com.GaldeRio.kekemei.bean.ProjectListResponseDto;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.decoupled.ProjectListControl;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;
import com.lzy.okhttputils.request.PostRequest;

import okhttp3.Request;
import okhttp3.Response;

public class ProjectListPresenterCompl extends IBasePresenter<ProjectListControl.IProjectListView> implements ProjectListControl.IProjectListPresenter {
    public ProjectListPresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    /**
     * This constructor also sets the view, which both callbacks below dereference.
     */
    public ProjectListPresenterCompl(Activity mActivity, ProjectListControl.IProjectListView mUiView) {
        super(mActivity, mUiView);
    }

    //项目 列表分类显示请求
    @Override
    public void projectClass() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("ctm_id", getCtm_id());
        PostRequest post = (PostRequest) OkHttpUtils.post("http://app.salon.example/kkmnew/public/v325/item/itemtypelist").params(httpParams).tag(this);
        post.execute(new DialogCallback<ProjectClassResponseDto>(mActivity, ProjectClassResponseDto.class) {

            @Override
            public void onResponse(boolean isFromCache, ProjectClassResponseDto projectClassResponseDto, Request request, @Nullable Response response) {
                mUiView.updateUi(projectClassResponseDto);
            }
        });
    }

    //项目分类数据
    @Override
    public void projectList(int item_type, int sell_order, int visit_order, String search, int type, int page) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("ctm_id", getCtm_id());
        httpParams.put("store_id", getStore_id());
        // Every filter is sent as given, with no sentinel check that would leave a value out.
        httpParams.put("item_type", item_type);
        httpParams.put("sell_order", sell_order);
        httpParams.put("visit_order", visit_order);
        httpParams.put("search", search);
        httpParams.put("type", type);
        // Paging is by page number with a fixed size of 10, unlike the order lists, which page by
        // lastId.
        httpParams.put("perPage", 10);
        httpParams.put("page", page);
        PostRequest post = (PostRequest) OkHttpUtils.post("http://app.salon.example/kkmnew/public/v325/item/itemlist").params(httpParams).tag(this);
        post.execute(new DialogCallback<ProjectListResponseDto>(mActivity, ProjectListResponseDto.class) {
            @Override
            public void onResponse(boolean isFromCache, ProjectListResponseDto projectListResponseDto, Request request, @Nullable Response response) {
                mUiView.updateUi(projectListResponseDto);
            }
        });
    }
}
