/*
 * Presenter contract for sending a cooperation request with store name, contact name, phone,
 * content and addpic; it declares no view type.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IPresenter;

public interface CooperationControl {
    interface ICooperationPresenter extends IPresenter{
        void cooperation(String storename, String name, String phone, String content, String addpic);
    }
}
