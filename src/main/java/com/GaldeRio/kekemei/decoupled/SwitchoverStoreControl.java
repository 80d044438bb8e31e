/*
 * Declares the store switching contract. The presenter lists, searches, adds, deletes and switches
 * stores, and finds local stores. The view receives five different argument types on updateUi
 * overloads.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.LocalStoreListResponseDto;
import com.GaldeRio.kekemei.bean.LoginResponse;
import com.GaldeRio.kekemei.bean.SearchStoreRequestResponse;
import com.GaldeRio.kekemei.bean.StoreListResponseDto;

/**
 * 切换门店
 */
public interface SwitchoverStoreControl {
    interface ISwitchoverStoreView extends IBaseView {
        void updateUi(StoreListResponseDto storeListResponse);

        void updateUi(SearchStoreRequestResponse storeRequestResponse);

        /**
         * Takes a bare int, so what the value means is fixed only by the implementations.
         */
        void updateUi(int i);

        void updateUi(LoginResponse loginResponse);

        void updateUi(LocalStoreListResponseDto localStoreListResponse);
    }

    interface ISwitchoverStorePresenter extends IPresenter<ISwitchoverStoreView> {
        void storeList();

        /**
         * Latitude and longitude are passed as strings, with the page number last as an int.
         */
        void searchStore(String name, String lat, String lng, int pagecurrent);

        void addStore(String id);

        void deleteStore(String id);

        void switchoverStore(String id);

        /**
         * Takes latitude, longitude and district, all as strings.
         */
        void localstore(String latitude, String longitude, String district);
    }
}
