/*
 * Drives the login screen and related account calls: each public method builds request headers,
 * hands them with its arguments to LoginModel, and routes the model's success, fault or
 * login-expired callback to LoginView. Most methods sign their own headers from the stored token,
 * a fresh nonce and the current time. loginByPhone, getSmsCode and loginOrRegisterByPhoneCode
 * instead take a header map from the caller. Responses arrive as untyped objects and are
 * round-tripped through Gson into entity classes before reaching the view. bindWx and applyYys
 * chain into getFullUserInfo, which caches the full profile JSON in SharedPreferences under the
 * userInfo key.
 */
package com.ak.jhg.presenter;

import android.text.TextUtils;

import com.ak.jhg.MyApplication;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.entity.UserInfo;
import com.ak.jhg.entity.UserPeriodStatePo;
import com.ak.jhg.entity.UserSimpleInfo;
import com.ak.jhg.entity.UserStatTotalProfitData;
import com.ak.jhg.model.LoginModel;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.MD5Util;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.LoginView;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter<LoginModel, LoginView> {

    /**
     * Exchanges a WeChat authorization code, scope and location for the user's WeChat profile,
     * which reaches the view as a raw JSON string.
     */
    public void loginByWx(String appId,String code,String scope,String lng,String lat) {
        // With no model nothing happens at all, not even the progress indicator.
        if (model != null) {
            getView().showProgress();
            Map<String, String> sParamMap = new HashMap<>();
            // The nonce is sent in the Authorization header next to the signature, so the same
            // value passed to getSign must be the one written into the header; a new one is drawn
            // on each call.
            int randomNum = RandomUtil.getNotSimple(6);
            // One timestamp feeds both the signature and the DateTime header; reading the clock
            // twice could make the two differ.
            Long timestamp = System.currentTimeMillis();
            Map<String,String> paramsMap = new HashMap<>();
            paramsMap.put("appId",appId);
            paramsMap.put("code",code);
            paramsMap.put("scope",scope);
            paramsMap.put("lng",lng);
            paramsMap.put("lat",lat);
            // The signed string is built from the same five values passed to the model, so a new
            // request field has to be added to paramsMap too, or the signature is computed over a
            // different set of fields than the request carries.
            String param = SignUtils.sortParams(paramsMap);
            // If no token is stored the empty default is used, both in the signature and after
            // token= in the From header.
            String token = (String) SharedPreferencesUtil.getData("token","");
            String sign = SignUtils.getSign(randomNum,token, param, timestamp);
            // With a nonce of 482913 and a signature S the header reads nonce=482913;sign=S.
            sParamMap.put("Authorization", "nonce=" + randomNum + ";sign=" + sign);
            // Carries the fixed app identifier, the device id, protocol version 5 and the token;
            // each method in this file that builds headers assembles this string the same way.
            sParamMap.put("From", "AppDef=" + "com.jiuyan.jhg.android" + ";DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext) + ";Version=5;token=" + token);
            sParamMap.put("DateTime", timestamp + "");
            model.loginByWx( sParamMap,appId, code, scope, lng, lat,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(Object o) {
                    // The response is serialized back to JSON and passed to the view unparsed.
                    String wxUserInfo = GsonUtils.toJson(o);
                    getView().setWxUserInfo(wxUserInfo);
                }

                @Override
                public void onFault(String errorMsg) {
                    getView().dissMissProgress();
                    // Only this exact server message, asking the user to log in by phone first and
                    // bind WeChat, gets special handling; any other fault, and this one with no
                    // stored wxMpUser value, shows the same generic toast.
                    if("登录失败，请先用手机号登录后去绑定微信，然后即可使用微信授权登录".equals(errorMsg)) {
                        // The stored value is converted with toString before the emptiness check,
                        // so a non-empty value of any type routes the user to phone login.
                        String wxMpUser = (String) SharedPreferencesUtil.getData("wxMpUser","").toString();
                        if (!TextUtils.isEmpty(wxMpUser)){
                            getView().needPhoneLogin();
                        }else {
                            getView().showToast("微信登录失败，请使用手机号登录");
                        }
                    }else {
                        getView().showToast("微信登录失败，请使用手机号登录");
                    }
                }

                @Override
                public void onLogin() {
                    // An expired login dismisses the progress and asks for a new login through a
                    // toast rather than through needLogin as the other methods do.
                    getView().dissMissProgress();
                    getView().showToast("请重新登录");
                }
            }));
        }
    }

    /**
     * The caller supplies the header map; this method signs nothing itself.
     */
    public void loginByPhone(Map sParamMap,String phone, String password) {
        if (model != null) {
            // 对密码单方向加密
            password = MD5Util.md5Hex(password);
            model.login(sParamMap,phone,password, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(Object o) {
                    String s = GsonUtils.toJson(o);
                    // The untyped response is serialized and parsed into UserInfo before reaching
                    // the view.
                    getView().setUserInfo(GsonUtils.fromJson(s, UserInfo.class));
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

    /**
     * The view's setTimer runs only when the code was sent; a failed send leaves the timer alone
     * and shows the server's message instead.
     */
    public void getSmsCode(Map sParamMap, String phone, Integer type) {
        if (model != null) {
            model.getSmsCode(sParamMap,phone, type, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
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

    /**
     * Logs in or registers with an SMS code, forwarding the optional WeChat and Alipay fields, pid
     * and invite code unchanged; all three callback paths dismiss the progress shown at the start.
     */
    public void loginOrRegisterByPhoneCode(Map sParamMap,String phone, String smsCode, String alipayNo, String alipayName, String lng, String lat, Integer pid, String openId, String unionId, String nickname, String sex, String headImgUrl, String inviteCode) {
        if (model != null) {
            getView().showProgress();
            model.loginOrRegisterByPhoneCode(sParamMap,phone, smsCode, alipayNo, alipayName, lng, lat, pid, openId, unionId, nickname, sex, headImgUrl, inviteCode,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(Object o) {
                    getView().dissMissProgress();
                    String userInfo = GsonUtils.toJson(o);
                    UserInfo user = GsonUtils.fromJson(userInfo, UserInfo.class);
                    getView().setUserInfo(user);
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

    /**
     * Binds a WeChat account to the logged-in user; the signed string is built by hand rather than
     * through sortParams, so a code of abc signs the text code=abc.
     */
    public void bindWx(String code) {
        if (model != null) {
            getView().showProgress();
            String token = (String) SharedPreferencesUtil.getData("token","");
            int randomNum = RandomUtil.getNotSimple(6);
            String param = "code="+code;
            Long timestamp = System.currentTimeMillis();
            Map<String, String> sParamMap = new HashMap<>();
            String sign = SignUtils.getSign(randomNum, token, param, timestamp);
            sParamMap.put("Authorization", "nonce=" + randomNum + ";sign=" + sign);
            sParamMap.put("From", "AppDef=" + "com.jiuyan.jhg.android" + ";DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext) + ";Version=5;token=" + token);
            sParamMap.put("DateTime", timestamp + "");
            model.bindWx(sParamMap,code,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(Object o) {
                    getView().showToast("绑定微信成功");
                    // getFullUserInfo starts a separate request, so the progress is dismissed
                    // before the refreshed profile has been cached.
                    getFullUserInfo();
                    getView().dissMissProgress();
                }

                @Override
                public void onFault(String errorMsg) {
                    getView().showToast(errorMsg);
                    getView().dissMissProgress();
                }

                @Override
                public void onLogin() {
                    getView().needLogin();
                    getView().dissMissProgress();
                }
            }));

        }
    }

    /**
     * Sets the inviter by invite code; the reply is parsed as UserSimpleInfo and handed to the
     * view after the success toast.
     */
    public void setInviter(String inviterCode ) {
        if (model != null) {
            String token = (String) SharedPreferencesUtil.getData("token","");
            int randomNum = RandomUtil.getNotSimple(6);
            Map<String, String> param = new HashMap<>();
            param.put("inviterCode", inviterCode);
            String sortParams = SignUtils.sortParams(param);
            Long timestamp = System.currentTimeMillis();
            Map<String, String> sParamMap = new HashMap<>();
            String sign = SignUtils.getSign(randomNum, token, sortParams, timestamp);
            sParamMap.put("Authorization", "nonce=" + randomNum + ";sign=" + sign);
            sParamMap.put("From", "AppDef=" + "com.jiuyan.jhg.android" + ";DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext) + ";Version=5;token=" + token);
            sParamMap.put("DateTime", timestamp + "");
            model.setInviter(sParamMap,inviterCode, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(Object o) {
                    getView().showToast("设置邀请人成功");
                    String userinfo = GsonUtils.toJson(o);
                    UserSimpleInfo userSimpleInfo = GsonUtils.fromJson(userinfo, UserSimpleInfo.class);
                    getView().setInviter(userSimpleInfo);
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

    /**
     * Submits a deposit application; on success the only effect is a profile refresh through
     * getFullUserInfo, with no message to the view.
     */
    public void applyYys( String deposit) {
        if (model != null) {
            String token = (String) SharedPreferencesUtil.getData("token","");
            int randomNum = RandomUtil.getNotSimple(6);
            Map<String, String> param = new HashMap<>();
            param.put("deposit", deposit);
            String sortParams = SignUtils.sortParams(param);
            Long timestamp = System.currentTimeMillis();
            Map<String, String> sParamMap = new HashMap<>();
            String sign = SignUtils.getSign(randomNum, token, sortParams, timestamp);
            sParamMap.put("Authorization", "nonce=" + randomNum + ";sign=" + sign);
            sParamMap.put("From", "AppDef=" + "com.jiuyan.jhg.android" + ";DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext) + ";Version=5;token=" + token);
            sParamMap.put("DateTime", timestamp + "");
            model.applyYys(sParamMap ,deposit, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(Object o) {
                    String info = GsonUtils.toJson(o);
                    getFullUserInfo();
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

    /**
     * Fetches the full profile and caches it; success calls no view method, only faults and
     * expired logins reach the view.
     */
    public void getFullUserInfo( ) {
        if (model != null) {
            String token = (String) SharedPreferencesUtil.getData("token","");
            int randomNum = RandomUtil.getNotSimple(6);
            // No request parameters, so the signature covers only the nonce, the token, this empty
            // string and the timestamp.
            String sortParams = "";
            Long timestamp = System.currentTimeMillis();
            Map<String, String> sParamMap = new HashMap<>();
            String sign = SignUtils.getSign(randomNum, token, sortParams, timestamp);
            sParamMap.put("Authorization", "nonce=" + randomNum + ";sign=" + sign);
            sParamMap.put("From", "AppDef=" + "com.jiuyan.jhg.android" + ";DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext) + ";Version=5;token=" + token);
            sParamMap.put("DateTime", timestamp + "");
            model.getFullUserInfo(sParamMap,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(Object o) {
                    String userInfo = GsonUtils.toJson(o);
                    // Each success overwrites the stored value, so the cache holds the latest
                    // fetch.
                    SharedPreferencesUtil.putData("userInfo",userInfo);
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

    /**
     * startTime and endTime stay 0 here, so the signed map and the request always carry 0 for both
     * and only duration varies.
     */
    public void userStatTotalData(Integer duration) {
        Long startTime = 0l;
        Long endTime = 0l;
        if (model != null) {
            String token = (String) SharedPreferencesUtil.getData("token","");
            int randomNum = RandomUtil.getNotSimple(6);
            Map<String, String> param = new HashMap<>();
            // With duration 7 the signed map holds duration 7, startTime 0 and endTime 0, all as
            // strings.
            param.put("duration", duration + "");
            param.put("startTime", startTime + "");
            param.put("endTime", endTime + "");
            String sortParams = SignUtils.sortParams(param);
            Long timestamp = System.currentTimeMillis();
            Map<String, String> sParamMap = new HashMap<>();
            String sign = SignUtils.getSign(randomNum, token, sortParams, timestamp);
            sParamMap.put("Authorization", "nonce=" + randomNum + ";sign=" + sign);
            sParamMap.put("From", "AppDef=" + "com.jiuyan.jhg.android" + ";DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext) + ";Version=5;token=" + token);
            sParamMap.put("DateTime", timestamp + "");
            model.userStatTotalData(sParamMap,duration,startTime,endTime,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(Object o) {
                    String periodStatePo = GsonUtils.toJson(o);
                    // Parsed into UserPeriodStatePo before the view gets it.
                    UserPeriodStatePo po = GsonUtils.fromJson(periodStatePo, UserPeriodStatePo.class);
                    getView().setUserDataState(po);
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

    /**
     * Signs an empty parameter string the same way getFullUserInfo does; the profit summary is
     * parsed into UserStatTotalProfitData for the view.
     */
    public void userStatTotalProfitData( ) {
        if (model != null) {
            String token = (String) SharedPreferencesUtil.getData("token","");
            int randomNum = RandomUtil.getNotSimple(6);
            String sortParams = "";
            Long timestamp = System.currentTimeMillis();
            Map<String, String> sParamMap = new HashMap<>();
            String sign = SignUtils.getSign(randomNum, token, sortParams, timestamp);
            sParamMap.put("Authorization", "nonce=" + randomNum + ";sign=" + sign);
            sParamMap.put("From", "AppDef=" + "com.jiuyan.jhg.android" + ";DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext) + ";Version=5;token=" + token);
            sParamMap.put("DateTime", timestamp + "");
            model.userStatTotalProfitData(sParamMap,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(Object o) {
                    String info = GsonUtils.toJson(o);
                    UserStatTotalProfitData data = GsonUtils.fromJson(info, UserStatTotalProfitData.class);
                    getView().setUserStatTotalProfitData(data);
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

    /**
     * Asks the model to stop its requests once the view is destroyed; the null check covers a
     * presenter without a model.
     */
    @Override
    protected void onViewDestroy() {
        if (model != null) {
            model.stopRequest();
        }
    }

}
