/*
 * Contract for the daily sign-in screen: the presenter fetches data with getDaySign and passes the
 * DaySignResponseDto to the view's updateUi.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.DaySignResponseDto;

public interface DaySignControl {
    interface IDaySignPresenter extends IPresenter<IDaySignView> {
        void getDaySign();
    }

    interface IDaySignView extends IBaseView{
        void updateUi(DaySignResponseDto dto);

    }

}
