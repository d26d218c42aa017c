/*
 * Drives the phone-based sign-in flow: requesting an SMS code, logging in with a password, and
 * logging in or registering with a code. Unlike the other presenters, these methods take their
 * header map from the caller instead of building a signature themselves. Each method returns early
 * when no model is attached. Faults are shown as toasts, and a login callback sends the view to
 * needLogin.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.entity.UserInfo;
import com.ak.jhg.model.MineModel;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.MD5Util;
import com.ak.jhg.view.MineView;

import java.util.Map;

import okhttp3.RequestBody;

public class MinePresenter extends BasePresenter<MineModel, MineView> {
    @Override
    protected void onViewDestroy() {

    }

    public void loginByPhone(Map<String, String> params, String phoneNumber, String password) {
        if (model == null) {
            return;
        }
        // Only the MD5 hex digest of the password is passed to the model, not the plain text.
        String md5Password = MD5Util.md5Hex(password);
        model.login(params, phoneNumber, md5Password, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object o) {
                GsonUtils.toJson(o);
            }

            @Override
            public void onFault(String errorMsg) {
                getView().showToast(errorMsg);
            }

            @Override
            public void onLogin() {
                getView().needLogin();
            }
        }));
    }

    public void getSmsCode(Map<String, String> params,String phone, Integer type) {
        if (model == null) {
            return;
        }
        model.getSmsCode (params,phone, type, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object o) {
                // A successful code request starts the view's countdown timer; a failed one only
                // shows the error message, so the user can ask again at once.
                getView().setTimer();
            }

            @Override
            public void onFault(String errorMsg) {
                getView().showToast(errorMsg);
            }

            @Override
            public void onLogin() {
                getView().needLogin();
            }
        }));
    }

    public void loginOrRegisterByPhoneCode(Map<String, String> params, String phone, String code, String nickName, String gender, String avatars, String birthDate, String bgImage, String WxLastWechatOpenid, String WxUnionid, String WxLastWechatNickname, String WxGender, String WxProvince, String WxCity) {
        if (model == null) {
            return;
        }
        // Progress is shown before the request, and the fault path dismisses it before showing the
        // toast.
        getView().showProgress();
        model.loginOrRegisterByPhoneCode(params,phone, code, null, null, null, null, null, null, null, null, null, WxProvince, WxCity, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object o) {
                // The untyped response is round-tripped through JSON to bind it to UserInfo, which
                // is then handed to the view.
                String result = GsonUtils.toJson(o);
                UserInfo userInfo = GsonUtils.fromJson(result, UserInfo.class);
                getView().setUserInfo(userInfo);
            }

            @Override
            public void onFault(String errorMsg) {
                getView().dissMissProgress();
                getView().showToast(errorMsg);
            }

            @Override
            public void onLogin() {
                getView().needLogin();
            }
        }));
    }
}
