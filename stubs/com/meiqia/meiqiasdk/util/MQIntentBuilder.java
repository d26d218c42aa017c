/*
 * Stand-in for the MeiQia customer-service SDK (not served): instead of the SDK's chat screen,
 * customer service opens as a web page (placeholder address) through Intent.ACTION_VIEW.
 */
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MQIntentBuilder {

    public MQIntentBuilder(Context context) {
    }

    /**
     * An ACTION_VIEW intent for the customer-service chat page of the app key given to MQConfig.
     */
    public Intent build() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://chat.service.example/?appKey=" + MQConfig.appKey));
    }
}
