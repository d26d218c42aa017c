/*
 * Handles the review of applications. getApplyList loads the application list, and audityys
 * submits a decision for one application and then reloads the list. Every request carries the same
 * three signed headers. audityys signs applyId, pass and auditResult, while the two read requests
 * sign an empty parameter string. A loaded list is converted element by element into SpYysEntity
 * objects. getFullUserInfo then refreshes the userInfo preference, and the view receives the list
 * through setData.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.MyApplication;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.entity.SpYysEntity;
import com.ak.jhg.model.SpYysModel;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.SpYysView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpYysPresenter extends BasePresenter<SpYysModel, SpYysView> {

    /**
     * 审核
     *
     * @param shopId      申请id
     * @param pass        是否通过
     * @param auditResult 审核结果
     */
    public void audityys(String shopId, String pass, String auditResult) {

        if (model != null) {
            String jsontoken = (String) SharedPreferencesUtil.getData("token", "");
            int nonceStr = RandomUtil.getNotSimple(6);
            Map<String, String> param = new HashMap<>();
            // The shopId argument is signed under the key applyId, together with pass and
            // auditResult as given.
            param.put("applyId", shopId);
            param.put("pass", pass);
            param.put("auditResult", auditResult);

            // This sorted parameter string is what the signature covers, so all three values must
            // match those passed to auditYys.
            String args = SignUtils.sortParams(param);
            // The time is read once and shared by the signature and the DateTime header.
            Long time = System.currentTimeMillis();
            Map<String, String> map = new HashMap<>();
            map.put("Authorization", "nonce=" + nonceStr
                    + ";sign=" + SignUtils.getSign(nonceStr, jsontoken, args, time));
            map.put("From", "AppDef=com.jiuyan.jhg.android"
                    + ";DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext)
                    + ";Version=5"
                    + ";token=" + jsontoken);
            map.put("DateTime", "" + time);
            model.auditYys(map, shopId, pass, auditResult, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(Object t) {
                    // A successful audit starts a fresh getApplyList, which ends by sending the
                    // reloaded list to the view.
                    getApplyList();

                }

                @Override
                public void onFault(String errorMsg) {
                    // A rejected audit shows the error text and leaves the current list as it is.
                    getView().showToast(errorMsg);
                }

                @Override
                public void onLogin() {

                }
            }));

        }
    }

    /**
     * 获取申请列表
     */
    public void getApplyList() {
        // The token falls back to an empty string, which is still signed and placed in the From
        // header.
        String jsontoken = (String) SharedPreferencesUtil.getData("token", "");
        int auth = RandomUtil.getNotSimple(6);
        final Long time = System.currentTimeMillis();
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", "nonce=" + auth
                + ";sign=" + SignUtils.getSign(auth, jsontoken, "", time));
        map.put("From", "AppDef=com.jiuyan.jhg.android"
                + ";DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext)
                + ";Version=5"
                + ";token=" + jsontoken);
        map.put("DateTime", "" + time);
        // The request is sent only when a model is attached.
        if (model != null) {
            model.getApplyList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {

                @Override
                public void onSuccess(Object t) {
                    // The response must serialise to a JSON array; each element becomes one
                    // SpYysEntity, kept in server order.
                    List<SpYysEntity> spbean = new ArrayList<>();
                    String json = GsonUtils.toJson(t);
                    JsonParser parser = new JsonParser();
                    JsonArray arry = parser.parse(json).getAsJsonArray();
                    for (JsonElement pson : arry) {
                        spbean.add(GsonUtils.gson.fromJson(pson, SpYysEntity.class));
                    }
                    // Starts the user-info refresh, then passes the converted list to the view
                    // with setData.
                    getFullUserInfo();
                    getView().setData(spbean);
                }

                @Override
                public void onLogin() {
                    // A login demand from the list request goes straight to the view.
                    getView().needLogin();
                }

                @Override
                public void onFault(String errorMsg) {
                    getView().showToast(errorMsg);
                }
            }));
        }
    }

    /**
     * 获取用户全部信息
     */
    public void getFullUserInfo() {
        if (model != null) {
            // Signs an empty parameter string together with the saved token, nonce and time.
            String token = (String) SharedPreferencesUtil.getData("token", "");
            int nonce = RandomUtil.getNotSimple(6);
            Long time = System.currentTimeMillis();
            Map<String, String> header = new HashMap<>();
            header.put("Authorization", "nonce=" + nonce
                    + ";sign=" + SignUtils.getSign(nonce, token, "", time));
            header.put("From", "AppDef=com.jiuyan.jhg.android"
                    + ";DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext)
                    + ";Version=5"
                    + ";token=" + token);
            header.put("DateTime", time + "");
            // Success overwrites the userInfo preference with the response serialised as JSON; the
            // view is not updated here.
            model.getFullUserInfo(header, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(Object t) {
                    //更新用户信息
                    SharedPreferencesUtil.putData("userInfo", GsonUtils.toJson(t));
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
     * Performs no cleanup when the view is destroyed.
     */
    @Override
    protected void onViewDestroy() {

    }
}
