/*
 * Declares the franchise application contract. The presenter submits or saves an
 * AddStoreRequestDto and loads saved info and application state. The view receives each result
 * through updateUi overloads.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.AddStoreRequestDto;
import com.GaldeRio.kekemei.bean.StoreTenantsInfoResponse;
import com.GaldeRio.kekemei.bean.StoreTenantsStateResponse;

/**
 * 我要加盟
 */
public interface StoreTenantsControl {
    interface IStoreTenantsView extends IBaseView {
        void updateUi(StoreTenantsStateResponse state);

        void updateUi(StoreTenantsInfoResponse info);
    }

    interface IStoreTenantsPresenter extends IPresenter<IStoreTenantsView> {
        /**
         * storeTenants and storeTenantsSave take the same AddStoreRequestDto, so only the method
         * chosen tells the two requests apart.
         */
        void storeTenants(AddStoreRequestDto addStoreRequestDto);

        void storeTenantsSave(AddStoreRequestDto addStoreRequestDto);

        void storeTenantsInfo();

        void storeTenantsState();
    }
}
