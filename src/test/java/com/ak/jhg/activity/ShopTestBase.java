package com.ak.jhg.activity;

import static org.junit.Assert.fail;

import com.ak.jhg.AppTest;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import backend.Order;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Own-shop tests: sets up addresses and orders at the backend as the signed-in user would. */
abstract class ShopTestBase extends AppTest {

    /** Posts the form (name, value, ...) with the stored token; the answer's data. */
    JsonElement call(String path, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + path).post(body.build())
                .header("From", "token=" + SharedPreferencesUtil.getData("token", "")).build();
        JsonObject envelope = new Gson().fromJson(new OkHttpClient().newCall(request).execute().body().string(), JsonObject.class);
        if (envelope.get("code").getAsInt() != 200) {
            fail(path + ": " + envelope);
        }
        return envelope.get("data");
    }

    /** Adds a default address in Beijing for the signed-in user; its id. */
    String address(String name) throws Exception {
        return call("express/addUserReceivingAddress", "defaultAddr", "1", "name", name, "phone", "13911112222",
                "district", "北京市 北京市 东城区", "districtCode", "110101", "detailAddr", "长安街1号")
                .getAsJsonObject().get("addressId").getAsString();
    }

    /** Places an order of one own-shop option for the signed-in user, paid if asked. */
    Order order(String itemId, String addressId, boolean paid) throws Exception {
        String id = call("ziying/buildOrderToPay", "itemId", itemId, "quantity", "1", "addressId", addressId,
                "payType", "aliPay").getAsJsonObject().get("orderId").getAsString();
        if (paid) {
            server.store().orderPaid(id);
        }
        return server.store().order(id);
    }

    /** WeChat's answer to a payment, as the WeChat app hands it to WXPayEntryActivity. */
    static Intent weChatAnswer(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?funcId=1";
        Context app = RuntimeEnvironment.getApplication();
        return new Intent(app, com.ak.jhg.wxapi.WXPayEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", 638058496)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_checksum", a.a(content, 638058496, "com.tencent.mm"));
    }

    /** The text of the last toast, or null. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : ((android.widget.TextView) view).getText().toString();
    }
}
