/*
 * Asks the server for the latest app version on a platform and passes the parsed AppVersion to the
 * view. getLatestVersion builds the signed header set that these presenters share: the stored
 * token, a random nonce, the sorted request parameters and the current time go into
 * SignUtils.getSign. The same nonce, token and time are then sent in the Authorization, From and
 * DateTime headers.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.MyApplication;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.entity.AppVersion;
import com.ak.jhg.model.AboutUsModel;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.AboutUsView;

import java.util.HashMap;
import java.util.Map;

public class AboutUsPresenter extends BasePresenter<AboutUsModel, AboutUsView> {

    @Override protected void onViewDestroy() {

    }

    public void getLatestVersion(String platform) {
        String token = (String) SharedPreferencesUtil.getData("token", "");
        int n = RandomUtil.getNotSimple(6);
        Map<String, String> mapSort = new HashMap<>();
        mapSort.put("platform", platform);
        String p = SignUtils.sortParams(mapSort);
        Long lDate = System.currentTimeMillis();
        // The sign must come from the same n and lDate that are sent in Authorization and DateTime
        // below; for example, with n = 482915 the header reads nonce=482915;sign=<sign>.
        String sign = SignUtils.getSign(n, token, p, lDate);
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", "nonce=" + n + ";sign=" + sign);
        map.put("From",
            "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext) + ";Version=5;token=" + token);
        map.put("DateTime", lDate + "");
        model.getLatestVersion(map, platform, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override public void onSuccess(Object o) {
                // The listener hands over a plain Object, so the response is written back to JSON
                // and read again as AppVersion.
                AppVersion appVersion = GsonUtils.fromJson(GsonUtils.toJson(o), AppVersion.class);
                getView().setVersion(appVersion);
            }

            // Faults and login prompts are ignored, so the view is not updated on failure.
            @Override public void onFault(String errorMsg) {

            }

            @Override public void onLogin() {

            }
        }));
    }
}
