/*
 * Renders text as a QR code Bitmap of exactly the requested size. It encodes the text with ZXing
 * using optional charset, error-correction and margin hints, then maps the resulting module matrix
 * onto a pixel array of two colors.
 */
package com.ak.jhg.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * @Description：二维码生成工具类
 */
public class QrUtil {


    /**
     * Returns null for empty content, negative dimensions or a ZXing WriterException. The scale
     * argument is not read in the body.
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height,
                                            String character_set, String error_correction, String margin,
                                            int color_black,int color_white,float scale)
    {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // Zero passes this check; only negative sizes are rejected here.
        if (width < 0 || height < 0) {
            return null;
        }
        try {
            /** 1.设置二维码相关配置 */
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // Each hint is added only when its string is non-empty, so ZXing falls back to its own
            // default for any omitted hint.
            if (!TextUtils.isEmpty(character_set)) {
                /** 字符转码格式设置 */
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            if (!TextUtils.isEmpty(error_correction)) {
                /** 容错级别设置 */
                hints.put(EncodeHintType.ERROR_CORRECTION,error_correction);
            }
            if (!TextUtils.isEmpty(margin)) {
                /** 空白边距设置 */
                hints.put(EncodeHintType.MARGIN, margin);
            }
            /** 2.生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败 */
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            /** 3.二维矩阵转为一维像素数组,也就是一直横着排了 */
            int[] pixels = new int[width * height];
            // Row-major fill: with width 200, module (x=3, y=2) goes to index 2*200+3 = 403, which
            // matches setPixels using width as the stride.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = color_black;
                    } else {
                        pixels[y * width + x] = color_white;
                    }
                }
            }

            /** 4.新建一张空白图片,传入每个像素的宽度和高度和色深 */
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            /** 5.将像素全部写入到图片中 */
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            return bitmap;
        } catch (WriterException e) {
            // Only WriterException is caught; other runtime exceptions from encoding propagate to
            // the caller.
            e.printStackTrace();
        }
        return null;
    }
}
