/*
 * Contract for the activities screen: the presenter loads activities or switches store with
 * switchoverStore, and the view receives the ActivitiesResponse through updateUI.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.ushare.ActivitiesResponse;

public interface IActivitiesControl {

    interface IActivitiesPresenter extends IPresenter<IActivitiesView> {
        void getActivities();
        void switchoverStore(String storeId);
    }

    interface IActivitiesView extends IBaseView{
        void updateUI(ActivitiesResponse activitiesResponse);
    }
}
