/*
 * Fetches the user's list of receiving addresses and passes it to the view.
 * getUserReceivingAddress signs a request that has no parameters and sends it through the model.
 * On success it converts the payload into a List of UserAddress. Faults and login responses are
 * forwarded to the view.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.MyApplication;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.entity.UserAddress;
import com.ak.jhg.model.ZiyingAddressModel;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.ZiyingAddressView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZiyingAddressPresenter extends BasePresenter<ZiyingAddressModel, ZiyingAddressView> {


    public void getUserReceivingAddress() {
        String token = (String) SharedPreferencesUtil.getData("token","");
        Map<String,String> stringStringMap = new HashMap<>();
        Long dateTime = System.currentTimeMillis();
        int nonce = RandomUtil.getNotSimple(6);
        // An empty parameter map still goes through sortParams, so this request is signed the same
        // way as requests that carry parameters.
        String sortParams = SignUtils.sortParams(new HashMap<String, String>());
        stringStringMap.put("Authorization", "nonce=" + nonce + ";sign=" + SignUtils.getSign(nonce, token, sortParams, dateTime));
        stringStringMap.put("From", "AppDef=" + "com.jiuyan.jhg.android" + ";DeviceId=" + SystemUtil.getDeviceId(MyApplication.getApp()) + ";Version=5" + ";token=" + token);
        stringStringMap.put("DateTime", dateTime + "");

        model.getUserReceivingAddress(stringStringMap,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object t) {
                String json = GsonUtils.toJson(t);
                // The anonymous TypeToken subclass keeps the generic element type at runtime; with
                // a plain List.class, Gson would yield untyped maps instead of UserAddress
                // objects.
                List<UserAddress> list = new Gson().fromJson(json, new TypeToken<List<UserAddress>>() {
                }.getType());
                getView().setData(list);
            }

            // Failures are shown to the user as a short message.
            @Override
            public void onFault(String errorMsg) {
                getView().showToast(errorMsg);
            }

            @Override
            public void onLogin() {
                // A login response leaves the address list untouched and only asks the view to
                // prompt for login.
                getView().needLogin();
            }
        }));
    }



    @Override
    protected void onViewDestroy() {

    }
}
