/*
 * Fetches one page of the user's fans, filtered by the directly flag, a sort value and a keyword.
 * getMyFuns signs all five query values into request headers and sends them, with the same values,
 * through the model. On success it converts the paged ListResult into FunsResult beans. The
 * directly flag also chooses which view setter receives the list and the total.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.MyApplication;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.entity.FunsResult;
import com.ak.jhg.entity.ListResult;
import com.ak.jhg.model.MyFunsModel;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.MyFunsView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFunsPresenter extends BasePresenter<MyFunsModel, MyFunsView>{
    @Override
    protected void onViewDestroy() {

    }

    public void getMyFuns(Integer directly, Integer sort, String keyword, Integer pageNo, Integer pageSize) {
        if (model == null) {
            return;
        }
        String token = (String) SharedPreferencesUtil.getData("token", "");
        int nonce = RandomUtil.getNotSimple(6);
        Map<String, String> all = new HashMap<>();
        all.put("directly", directly + "");
        all.put("sort", sort + "");
        all.put("keyword", keyword);
        all.put("pageNo", pageNo + "");
        all.put("pageSize", pageSize + "");
        // All five query values, including the keyword, go into the signed parameter string, so
        // the signature covers the same values that are passed to the model.
        String content = SignUtils.sortParams(all);
        Long datetime = System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        String sign = "nonce=" + nonce + ";sign=" + SignUtils.getSign(nonce, token, content, datetime);
        params.put("Authorization", sign);
        String from = "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext) + ";Version=5;token=" + token;
        params.put("From", from);
        params.put("DateTime", datetime + "");
        model.getMyFuns(params, directly, sort, keyword, pageNo, pageSize, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object o) {
                // These defaults cover a null ListResult: the view then gets an empty list and a
                // total of 0 instead of no call at all.
                Integer total = 0;
                String fansListStr = GsonUtils.toJson(o);
                ListResult result = GsonUtils.fromJson(fansListStr, ListResult.class);
                List<FunsResult> listBeans = new ArrayList<>();
                if (result != null) {
                    // results is re-serialized and parsed as a JSON array so that each element can
                    // be bound to FunsResult.
                    String string = GsonUtils.toJson(result.getResults());
                    JsonElement element = new JsonParser().parse(string);
                    JsonArray mArrat = element.getAsJsonArray();
                    for (JsonElement e : mArrat) {
                        FunsResult listBean = GsonUtils.gson.fromJson(e, FunsResult.class);
                        listBeans.add(listBean);
                    }
                    total = result.getTotal();
                }

                // directly 0 goes to the direct-fans setter and 1 to the other one; any other
                // value updates no view, so a call with directly 2 drops the fetched page.
                if (directly == 0) {
                    getView().setDiiectFuns(listBeans, total);
                } if (directly == 1) {
                    getView().setUnDirectfuns(listBeans, total);
                }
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
