/*
 * Static helpers that return the MD5 digest of a string, stream or file as lowercase hexadecimal.
 */
package com.ak.jhg.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5工具类
 */
public class MD5Util {

    private MD5Util() {
    }

    /**
     * 对象内容MD5加密
     */
    public static String md5Hex(String data) {
        // Hashes the string's UTF-8 bytes and hex-encodes the 16-byte digest into 32 lowercase
        // characters.
        return new String(Hex.encodeHex(DigestUtils.md5(data)));
    }

    /**
     * 对InputStream流内容MD5加密
     */
    public static String md5Hex(InputStream in) throws IOException {
        return DigestUtils.md5Hex(in);
    }

    /**
     * 文件MD5加密
     */
    public static String md5Hex(File file) throws IOException {
        // try-with-resources closes the file stream even if hashing throws.
        try (InputStream in = new FileInputStream(file)) {
            return md5Hex(in);
        }
    }
}
