/*
 * Contract for a lucky draw: luckdraw submits an id, HelpId and mobile, luckdrawinfo loads info by
 * id, and the view's updataUI receives the LuckDrawResponse.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.ushare.LuckDrawResponse;

public interface ILuckyDrawControl {
    interface ILuckyDrawPresenter extends IPresenter<ILuckyDrawView> {
      void luckdraw(String id, int HelpId, String mobile);

        void luckdrawinfo(String id);
    }

    interface ILuckyDrawView extends IBaseView{
        void updataUI(LuckDrawResponse luckDrawResponse);
    }
}
