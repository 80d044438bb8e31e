/*
 * Declares what a screen must offer its presenter: showing and hiding a loading dialog, reporting
 * errors and results, giving its layout id, and running the permission steps.
 */
package com.GaldeRio.kekemei.base;

public interface IBaseView {

    /**
     * 显示加载对话框
     */
    void showLoadingDialog();

    void hiddingDialog();
    /**
     * 显示错误信息
     *
     * @param msg
     */
    void showError(String msg);

    /**
     * 返回请求信息
     */
    void showResult(String msg);

    /**
     * 获取布局文件ID
     * @return
     */
    int getLayoutId();

    void setPermissions();

    void doReadPermissions();

    void failedPermission();

}
