/*
 * Fetches a page of NewFunsUserInfo records for a duration and time window through one signed
 * request. getNewFuns signs all five query values with a fresh nonce and timestamp and passes them
 * to NewFunsModel. It then unpacks the nested page data into a list for NewFunsView.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.MyApplication;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.entity.NewFunsPo;
import com.ak.jhg.entity.NewFunsUserInfo;
import com.ak.jhg.model.NewFunsModel;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.NewFunsView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewFunsPresenter extends BasePresenter<NewFunsModel, NewFunsView> {

    /**
     * 获取新粉
     * @param duration
     * @param startTime
     * @param endTime
     * @param pageNo
     * @param pageSize
     */
    public void getNewFuns(Integer duration, Long startTime, Long endTime,
                           Integer pageNo, Integer pageSize) {
        if (model != null) {
            // The stored token, or "" if none is stored, goes into both the signature and the From
            // header.
            String token = (String) SharedPreferencesUtil.getData("token", "");
            Map<String, String> head = new HashMap<>();
            Long timestamp = System.currentTimeMillis();
            int randomNum = RandomUtil.getNotSimple(6);
            Map<String, String> params = new HashMap<>();
            // Each value is turned into a string before signing, so a null argument is signed as
            // the text "null". For example, startTime null and pageNo 1 give "null" and "1".
            params.put("duration", duration + "");
            params.put("startTime", startTime + "");
            params.put("endTime", endTime + "");
            params.put("pageNo", pageNo + "");
            params.put("pageSize", pageSize + "");
            String paramStr = SignUtils.sortParams(params);
            head.put("Authorization", "nonce=" + randomNum + ";sign="
                    + SignUtils.getSign(randomNum, token, paramStr, timestamp));
            head.put("From", "AppDef=com.jiuyan.jhg.android;DeviceId="
                    + SystemUtil.getDeviceId(MyApplication.getApp()) + ";Version=5;token=" + token);
            head.put("DateTime", timestamp + "");
            // The same five values that were signed are passed to the model.
            model.getNewFuns(head, duration, startTime, endTime, pageNo, pageSize,
                    new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                        @Override
                        public void onSuccess(Object o) {
                            // The body is read as NewFunsPo, but its nested results list has no
                            // element type. So it is re-serialized and each element is read as
                            // NewFunsUserInfo. A missing page data object makes
                            // getPageData().getResults() throw.
                            NewFunsPo po = GsonUtils.fromJson(GsonUtils.toJson(o), NewFunsPo.class);
                            List<NewFunsUserInfo> list = new ArrayList<>();
                            String s = GsonUtils.toJson(po.getPageData().getResults());
                            JsonParser parser = new JsonParser();
                            JsonArray array = parser.parse(s).getAsJsonArray();
                            for (JsonElement element : array) {
                                NewFunsUserInfo info = GsonUtils.gson.fromJson(element, NewFunsUserInfo.class);
                                list.add(info);
                            }
                            getView().setFuns(list);
                        }

                        @Override
                        public void onFault(String errorMsg) {
                            // The fault path dismisses progress before showing the message.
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

    /**
     * No fields are held by this presenter, so there is nothing to release.
     */
    @Override
    protected void onViewDestroy() {

    }
}
