/*
 * Loads a user's per-period statistics for a given duration and time range and hands the parsed
 * result to the view. The one request method shows a progress indicator and builds signed request
 * headers from the stored token, a nonce and the current time. It then passes those headers and
 * the query values to the model. Each of the three callbacks hides the indicator before its own
 * view update.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.MyApplication;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.entity.UserPeriodStatePo;
import com.ak.jhg.model.SyDetailModel;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.SyDetailView;

import java.util.HashMap;
import java.util.Map;

public class SyDetailPresenter extends BasePresenter<SyDetailModel, SyDetailView> {


/**
 * 查询用户每个周期的数据
 *
 * */
public void userStatTotalData(Integer duration,Long startTime, Long endTime) {
    getView().showProgress();
    if (model != null) {
        String token  = (String) SharedPreferencesUtil.getData("token","");
        int nonce = RandomUtil.getNotSimple(6);
        Map<String,String> hashMap = new HashMap<>();
        // Integer and Long values become text by concatenation, so a duration of 7 becomes "7" but
        // a null duration becomes "null", and that text is what gets signed.
        hashMap.put("duration",duration+"");
        hashMap.put("startTime",startTime+"");
        hashMap.put("endTime",endTime+"");
        String params = SignUtils.sortParams(hashMap);
        // One timestamp feeds both the signature and the DateTime header, so the two must stay the
        // same value.
        Long dateTime = System.currentTimeMillis();
        Map<String,String> stringStringMap = new HashMap<>();
        stringStringMap.put("Authorization","nonce=" + nonce + ";sign=" + SignUtils.getSign(nonce,token,params,dateTime));
        stringStringMap.put("From","AppDef=" + "com.jiuyan.jhg.android" + ";DeviceId="+ SystemUtil.getDeviceId(MyApplication.appContext)+ ";Version=5" + ";token="+token);
        stringStringMap.put("DateTime",dateTime+"");
        model.userStatTotalData(stringStringMap,duration,startTime, endTime, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object t) {
                getView().dissMissProgress();
                // The raw payload is written back to JSON and read again so that it reaches the
                // view as a typed UserPeriodStatePo.
                String json = GsonUtils.toJson(t);
                UserPeriodStatePo friendTeamPos = GsonUtils.fromJson(json, UserPeriodStatePo.class);
                getView().setUserDataState(friendTeamPos);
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

@Override
protected void onViewDestroy() {

}

}
