/*
 * Base fragment for the app's screens, generic over its presenter. onCreateView inflates the
 * layout from getLayoutId, then calls initView, initData with the arguments, onLazyLoad and
 * setListener in that order, marking the view as prepared before the load; subclasses fill these
 * hooks. onAttach keeps the host activity and, when the host implements FragmentInteraction, keeps
 * it as listterner until onDetach. It also offers typed view lookup, visibility hooks driven by
 * setUserVisibleHint, shortcuts to start activities and the same empty-result pages as
 * BaseActivity.
 */
package com.GaldeRio.kekemei.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.utils.PrintLog;
import com.GaldeRio.kekemei.utils.StatusUtils;

public class BaseFragment<P extends IBasePresenter> extends Fragment implements IBaseView, View.OnClickListener {
    protected Activity mActivity;
    protected P mPresenter;
    protected boolean isVisible;
    //mIsPrepare: Fragment的View加载完毕的标记
    protected boolean mIsVisible, mIsPrepare;
    protected View mRootView;
    public FragmentInteraction listterner;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The start and page helpers use mActivity, so they need the fragment attached.
        mActivity = getActivity();
        if (context instanceof FragmentInteraction) {
            listterner = (FragmentInteraction) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listterner = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Any exception from inflation or from the hooks is caught and logged, and the method
        // returns whatever mRootView holds: null, or a view that is only partly set up.
        try {
            mRootView = inflater.inflate(getLayoutId(), container, false);
            initView();
            initData(getArguments());
            mIsPrepare = true;
            // The first load runs as soon as the view is ready, whether or not the fragment is
            // visible.
            onLazyLoad();
            setListener();
        } catch (Exception e) {
            e.printStackTrace();
            // Uses mActivity from onAttach to name the host in the log.
            PrintLog.e(mActivity.getLocalClassName() + "报错了,走到坑里了");
        }

        return mRootView;
    }

    /**
     * Same rule as in BaseActivity: a null presenter throws at onAttachView.
     */
    protected void createPresenter(P presenter) {
        this.mPresenter = presenter;
        mPresenter.onAttachView(this);
    }

    //在ui初始化完毕且Fragment可见时才加载数据（懒加载）
    protected void onVisibleToUser() {
        // Loads only after onCreateView has set mIsPrepare and the fragment was last marked
        // visible.
        if (mIsPrepare && mIsVisible) {
            onLazyLoad();
        }
    }

    /**
     * 在这里实现Fragment数据的缓加载.
     */
    protected void onLazyLoad() {
        // Refreshes mActivity, so overrides should call super.
        mActivity = getActivity();
    }

    protected void initView() {

    }

    protected void setListener() {

    }

    protected void initData(Bundle bundle) {
    }

    @Override
    public int getLayoutId() {
        return 0;
    }


    protected String getCtm_id() {
        return BaseApp.sp.getString("custom_id", "0");
    }

    protected String getStore_id() {
        return BaseApp.sp.getString("store_id", "");
    }

    /**
     * 是否不是个人店铺
     */
    public boolean isNotPersonalStore() {
        return StatusUtils.getNotPersionalStore();
    }

    @Override
    public void hiddingDialog() {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showResult(String msg) {

    }

    @Override
    public void setPermissions() {

    }

    @Override
    public void doReadPermissions() {

    }

    @Override
    public void failedPermission() {

    }

    /**
     * 查找View
     *
     * @param id   控件的id
     * @param <VT> 泛型,不需要进行类型转换
     * @return vt
     */
    protected <VT extends View> VT findViewById(int id) {
        // Returns null before onCreateView. The cast is unchecked, so a wrong VT throws
        // ClassCastException where the caller assigns the result.
        if (mRootView == null) return null;
        return (VT) mRootView.findViewById(id);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records the hint, then calls onVisible or onInvisible; mIsVisible and isVisible end up
        // holding the same value.
        mIsVisible = isVisibleToUser;
        if (this.getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onInvisible() {

    }

    protected void onVisible() {

    }

    @Override
    public void onClick(View v) {

    }

    protected void startActivity(Class<?> mClass) {
        startActivity(mClass, null);
    }

    protected void startActivity(Class<?> mClass, Bundle bundle) {
        Intent intent = new Intent(mActivity, mClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void startActivityForResult(Class<?> mClass, Integer code) {
        Intent intent = new Intent(mActivity, mClass);
        // Delegates with a null bundle.
        startActivityForResult(mClass, null, code);
    }

    protected void startActivityForResult(Class<?> mClass, Bundle bundle, Integer code) {
        Intent intent = new Intent(mActivity, mClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // code is unboxed to int here, so a null code throws NullPointerException.
        startActivityForResult(intent, code);
    }


    public View getNotResultPage(int layoutid,int resid, String s) {
        // Inflates with the host activity, so the fragment must be attached for mActivity to be
        // set.
        View view = LayoutInflater.from(mActivity).inflate(layoutid, null);
        ((TextView) view.findViewById(R.id.tv_not_txt)).setText(s);
        ((ImageView) view.findViewById(R.id.img_not_page)).setImageResource(resid);
        return view;
    }

    public View getNotResultPage(int resid, String s) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.not_result_page, null);
        ((TextView) view.findViewById(R.id.tv_not_txt)).setText(s);
        ((ImageView) view.findViewById(R.id.img_not_page)).setImageResource(resid);
        return view;
    }

    /**
     * The only overload here that shows btn_buy and wires the listener to it.
     */
    public View getNotResultPage(int resid, String s, View.OnClickListener onClickListener) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.not_result_page, null);
        ((TextView) view.findViewById(R.id.tv_not_txt)).setText(s);
        ((ImageView) view.findViewById(R.id.img_not_page)).setImageResource(resid);
        ((Button) view.findViewById(R.id.btn_buy)).setVisibility(View.VISIBLE);
        ((Button) view.findViewById(R.id.btn_buy)).setOnClickListener(onClickListener);
        return view;
    }

    public View getNotResultPage(String s) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.not_result_page, null);
        ((TextView) view.findViewById(R.id.tv_not_txt)).setText(s);
        return view;
    }

    /**
     * Implemented by a host activity to receive text and a tag from its fragments through
     * listterner, which stays null when the host does not implement it.
     */
    public interface FragmentInteraction {
         void process(String text, int tag);
    }
}
