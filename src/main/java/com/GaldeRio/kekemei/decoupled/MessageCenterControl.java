/*
 * Declares a paged message center. The presenter's messageCenter takes an int page number, and the
 * view's updateUi takes a MessageCenterResponse.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.MessageCenterResponse;

/**
 * 消息中心
 */
public interface MessageCenterControl {
    interface IMessageCenterView extends IBaseView {
        void updateUi(MessageCenterResponse response);
    }

    interface IMessageCenterPreserter extends IPresenter<IMessageCenterView> {
        void messageCenter(int page);
    }
}
