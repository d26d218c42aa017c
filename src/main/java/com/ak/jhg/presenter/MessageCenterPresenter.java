/*
 * Binds MessageCenterModel to MessageCenterView, sending no requests and releasing nothing on
 * destroy.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.model.MessageCenterModel;
import com.ak.jhg.view.MessageCenterView;

public class MessageCenterPresenter extends BasePresenter<MessageCenterModel, MessageCenterView> {

    @Override
    protected void onViewDestroy() {

    }
}
