/*
 * Handles login or registration by phone code. getSmsCode forwards a caller-built header map and
 * starts the view's timer on success. loginOrRegisterByPhoneCode shows progress, signs the login
 * fields without a token, sends them, and on success parses the reply into UserInfo for the view.
 * Each branch of the login callback dismisses progress first, so the spinner closes whatever the
 * outcome.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.MyApplication;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.entity.UserInfo;
import com.ak.jhg.model.BindPhoneLoginModel;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.BindPhoneLoginView;

import java.util.HashMap;
import java.util.Map;

public class BindPhoneLoginPresenter extends BasePresenter<BindPhoneLoginModel, BindPhoneLoginView> {
    @Override
    protected void onViewDestroy() {

    }

    /**
     * The header map is used as given and is not signed here, so the caller must build it.
     */
    public void getSmsCode(Map map, String phoneNo, Integer sendType) {
        if (model != null) {
            model.getSmsCode(map, phoneNo, sendType, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(Object o) {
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
    }

    public void loginOrRegisterByPhoneCode(String phoneNo, String smCode, String regSource,
                                           String identity, String inviteCode, String invitePhoneNo, Integer snsType,
                                           String snsId, String openId, String snsNick, String snsAvatar, String lng, String lat) {
        if (model != null) {
            getView().showProgress();
            Map<String, String> headMap = new HashMap<>();
            // The signed set holds the phone, the code, snsType, and the social-account and
            // location fields; regSource, identity and the invite fields are sent but not signed.
            headMap.put("phoneNo", phoneNo);
            headMap.put("smCode", smCode);
            headMap.put("snsType", "1");
            headMap.put("snsId", snsId);
            headMap.put("openId", openId);
            headMap.put("snsNick", snsNick);
            headMap.put("snsAvatar", snsAvatar);
            headMap.put("lng", lng);
            headMap.put("lat", lat);
            String param = SignUtils.sortParams(headMap);
            Long lDate = System.currentTimeMillis();
            int n = RandomUtil.getNotSimple(6);
            // The token argument is the empty string, and the From header below ends with an empty
            // token= to match.
            String sign = SignUtils.getSign(n, "", param, lDate);
            HashMap<String, String> map = new HashMap<>();
            map.put("Authorization", "nonce=" + n + ";sign=" + sign);
            map.put("From", "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(MyApplication.getApp()) + ";Version=5;token=");
            map.put("DateTime", lDate + "");
            model.loginOrRegisterByPhoneCode(map, phoneNo, smCode, regSource, identity, inviteCode, invitePhoneNo, 1, snsId, openId, snsNick, snsAvatar, lng, lat, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(Object o) {
                    // Progress is dismissed before parsing, so the spinner is already closed even
                    // if the conversion fails.
                    getView().dissMissProgress();
                    // The response Object is turned back into JSON and parsed as UserInfo before
                    // setUserInfo.
                    UserInfo userInfo = GsonUtils.fromJson(GsonUtils.toJson(o), UserInfo.class);
                    getView().setUserInfo(userInfo);
                }

                @Override
                public void onFault(String errorMsg) {
                    getView().dissMissProgress();
                    getView().showToast(errorMsg);
                }

                @Override
                public void onLogin() {
                    getView().dissMissProgress();
                    getView().needLogin();
                }
            }));
        }
    }
}
