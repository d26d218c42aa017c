/*
 * Sets up process-wide state and third-party SDKs once, when the Android process starts.
 * attachBaseContext installs MultiDex before anything else runs. onCreate then stores the
 * application and its context in static fields and fixes the server environment to "prod". It
 * initializes Fresco, the SQLite cache, the crash handler and shared preferences, and finally
 * starts the Alibaba trade, MeiQia and JD Kepler SDKs. The static getters give code without its
 * own Context access to the stored objects.
 */
package com.ak.jhg;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.ak.jhg.api.Config;
import com.ak.jhg.api.ServiceEnvEnum;
import com.ak.jhg.utils.CrashCatchHandler;
import com.ak.jhg.utils.LocalCacheManager;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.login.KeplerApiManager;
import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.util.MQConfig;

public class MyApplication
    extends Application
{
    public static MyApplication app;//application对象
    public static ServiceEnvEnum serviceEnv; //app 服务器环境
    public static Context appContext;

    /**
     * MultiDex must be installed here, before onCreate, so that classes in secondary dex files can
     * load for everything that follows.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //分包加载
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // These statics must be assigned before the SDK calls below, because initMeiQia reads
        // MyApplication.app and would otherwise pass null.
        appContext = this.getApplicationContext();
        app = this;

        serviceEnv = ServiceEnvEnum.get("prod");
        Log.i("service", serviceEnv.getApiDomain());



        Fresco.initialize(this);    // 初始化Fresco
        LocalCacheManager.getInstance().init(this); // 初始化Sqlite缓存
        // 初始化崩溃拦截类
        CrashCatchHandler.getInstance().init(getApplicationContext());

        //初始化sp
        SharedPreferencesUtil.getInstance(appContext, "jhg");
        initTaoBao();


        initMeiQia();
        initJd();
    }


    /**
     * Both getters return null until onCreate has run.
     */
    public static Context getConText(){
        return appContext;
    }

    public static MyApplication getApp(){
        return app;
    }



    /**
     * 初始化淘宝阿里
     */
    public void initTaoBao() {
        //百川平台基础SDK初始化，加载并初始化各个业务能力插件SDK初始化完成的回调，用来判断初始化是否成功
        AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {
            // Both callbacks are empty, so neither success nor failure of the Alibaba init is
            // reported.
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });

    }


    public void initMeiQia(){
        MQConfig.init(MyApplication.app, Config.MQ_APP_KEY, new OnInitCallback() {
            @Override
            public void onSuccess(String clientId) {
                Log.i("MeiQia", "MeiQia==MeiQia==成功");
            }

            @Override
            public void onFailure(int code, String message) {
                Log.i("MeiQia", "MeiQia==MeiQia==失败");
            }
        });
    }

    public void initJd(){
        // This init is asynchronous and its outcome is only logged. onCreate returns without
        // waiting for it, so JD features may not be ready immediately.
        KeplerApiManager.asyncInitSdk(this, Config.JD_APP_KEY, Config.JD_SECERT,
                new AsyncInitListener() {
                    @Override
                    public void onSuccess() {
                        Log.e("Kepler", "Kepler asyncInitSdk onSuccess ");
                    }

                    @Override
                    public void onFailure() {
                        Log.e("Kepler", "Kepler asyncInitSdk 授权失败，请检查 lib 工程资源引用；包名,签名证书是否和注册一致");
                    }
                });
    }
}
