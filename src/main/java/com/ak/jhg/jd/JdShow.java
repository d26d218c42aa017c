/*
 * Opens a URL in the JD Kepler SDK's in-app web view and attaches the logged-in user's id, which
 * it reads from user info stored as JSON in shared preferences.
 */
package com.ak.jhg.jd;

import android.content.Context;
import android.widget.Toast;

import com.ak.jhg.entity.UserInfo;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

import java.util.Hashtable;

public class JdShow {

    /**
     * One instance is shared by every call, so each call adds its table to this same object rather
     * than to a fresh one.
     */
    public static KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();


    /*
     * APP内唤醒京东展示
     */
    public static void openJdUrl(String url, Context mContext) {
        OpenAppAction o = new OpenAppAction() {
            @Override
            public void onStatus(int i, String s) {
                // Only status 3 gets feedback, a short toast suggesting that the JD app be
                // installed; any other status passes silently.
                if (i == 3) {
                    Toast.makeText(mContext, "未安装京东,建议安装京东app", Toast.LENGTH_SHORT).show();
                }
            }
        };
        Hashtable<String, String> hashtable = new Hashtable<String, String>();

        UserInfo userInfo = GsonUtils.fromJson((String) SharedPreferencesUtil.getData("userInfo", ""), UserInfo.class);
        // With no stored user, or no nested user inside it, the table stays empty and the page
        // opens without a userid.
        if (userInfo != null && userInfo.getUser() != null) {
            hashtable.put("userid", userInfo.getUser().getUserId());
        }
        mKeplerAttachParameter.add2Map(hashtable);
        KeplerApiManager.getWebViewService().openAppWebViewPage(
                mContext, url, mKeplerAttachParameter, o);
    }


}
