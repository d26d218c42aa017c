package com.ak.jhg.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.ak.jhg.utils.SharedPreferencesUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the WeChat app, a host that is not here, for the real WeChat open SDK: it installs a
 * WeChat package with the certificate the SDK checks, and hands WeChat's answers to the app's
 * entry activities as the SDK's handleIntent reads them.
 */
public final class WeChatApp {

    static final String PACKAGE = "com.tencent.mm";

    private WeChatApp() {
    }

    /** Makes WeChat installed: its package, signed with the certificate the SDK holds. */
    public static void install() {
        String sdk = new Scanner(IWXAPI.class.getResourceAsStream("WXApiImplComm.class"), "ISO-8859-1")
                .useDelimiter("\\A").next();
        Matcher certificate = Pattern.compile("[0-9a-f]{1000,}").matcher(sdk);
        certificate.find();
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.signatures = new Signature[]{new Signature(certificate.group())};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Asserts that the screen asked WeChat for an authorisation: it noted what for (wxMethodType)
     * and the next activity it started (taken off its list) is WeChat's.
     */
    public static void assertAsked(Activity from, String methodType) {
        assertEquals(methodType, SharedPreferencesUtil.getData("wxMethodType", ""));
        assertEquals(PACKAGE, shadowOf(from).getNextStartedActivity().getComponent().getPackageName());
    }

    /** WeChat answers an authorisation request: the code, or the user's refusal when code is null. */
    public static WXEntryActivity answerAuth(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = code == null ? BaseResp.ErrCode.ERR_AUTH_DENIED : BaseResp.ErrCode.ERR_OK;
        resp.errStr = code == null ? "用户拒绝授权" : null;
        resp.code = code;
        return answer(WXEntryActivity.class, resp);
    }

    /** WeChat answers a payment with the error code (0: paid). */
    public static WXPayEntryActivity answerPayment(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return answer(WXPayEntryActivity.class, resp);
    }

    /** The app's entry activity, opened with WeChat's answer as the WeChat app hands it over. */
    private static <T extends Activity> T answer(Class<T> entry, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp";
        int sdkVersion = 0x27000D00;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), entry).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", PACKAGE)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, PACKAGE));
        return Robolectric.buildActivity(entry, intent).setup().get();
    }
}
