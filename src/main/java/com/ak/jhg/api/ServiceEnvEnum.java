package com.ak.jhg.api;

/**
 * Server environments of the app.
 */
public enum ServiceEnvEnum {

    PROD("prod", "https://api.shop.example/", "");

    private final String env;
    private final String apiDomain;
    private final String chr;

    ServiceEnvEnum(String env, String apiDomain, String chr) {
        this.env = env;
        this.apiDomain = apiDomain;
        this.chr = chr;
    }

    /**
     * The environment named env, or null when there is none.
     */
    public static ServiceEnvEnum get(String env) {
        for (ServiceEnvEnum e : values()) {
            if (e.env.equals(env)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Base URL of the API, ending with "/". The system property "jhg.api" overrides it, so tests
     * and the start command can point the app at a local server.
     */
    public String getApiDomain() {
        return System.getProperty("jhg.api", apiDomain);
    }

    /**
     * Suffix shown after the version number ("" in production).
     */
    public String getChr() {
        return chr;
    }
}
