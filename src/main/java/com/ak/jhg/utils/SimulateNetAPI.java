/*
 * Stands in for a network call by reading the bundled asset list.json into one string.
 */
package com.ak.jhg.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 模拟网络
 */
public class SimulateNetAPI {

    /**
     * 获取基金列表数据
     */
    public static String getOriginalFundData(Context context) {
        AssetManager assetManager = null;
        try {
            assetManager = context.getAssets();
            // ACCESS_RANDOM is only an access-pattern hint; the stream is read sequentially below.
            InputStream inputStream = assetManager.open("list.json",AssetManager.ACCESS_RANDOM);
            return convertStreamToString(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Lines are concatenated with their line breaks removed, which leaves JSON content intact but
     * joins plain-text lines together.
     */
    private static String convertStreamToString(InputStream is) {
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        try {
            // InputStreamReader without a charset decodes using the platform default charset.
            reader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the reader also closes the wrapped asset stream.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }
}
