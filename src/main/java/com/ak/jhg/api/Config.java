package com.ak.jhg.api;

/**
 * Keys of the outside services, fixed addresses, and the upload kinds of UploadUtil. The keys are
 * placeholders to fill in for a real build.
 */
public class Config {

    /** MeiQia customer-service app key. */
    public static final String MQ_APP_KEY = "YOUR_MQ_APP_KEY";

    /** JD Kepler app key and secret. */
    public static final String JD_APP_KEY = "YOUR_JD_APP_KEY";
    public static final String JD_SECERT = "YOUR_JD_SECRET";

    /**
     * Taobao authorization page opened in WebActivity; it returns to the success page that
     * WebActivity watches for.
     */
    public static final String TB_AUTH_URL = "https://oauth.taobao.com/authorize?response_type=code"
            + "&client_id=YOUR_TB_APP_KEY&redirect_uri=https://h5.shop.example/taobao/auth/success&view=wap";

    /** Upload kinds: each is also the folder of the uploaded file in the bucket. */
    public static final String avatar = "avatar";
    public static final String yysqr = "yysqr";
}
