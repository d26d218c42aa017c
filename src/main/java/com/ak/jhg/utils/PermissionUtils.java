/*
 * Checks one of five runtime permissions selected by an int code and, if it is denied, asks the
 * system for it using that same code as the request code.
 */
package com.ak.jhg.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 已经定义了常见权限
 * 使用该工厂类可以发起权限申请
 */
public class PermissionUtils {

    /**
     * Each constant doubles as the request code passed to requestPermissions, so the activity's
     * permission-result callback receives this same value.
     */
    public final static int PERMISSION_READ_EXTERNAL_STORAGE = 101;
    public final static int PERMISSION_WRITE_EXTERNAL_STORAGE = 102;
    public final static int PERMISSION_CAMERA = 103;
    public final static int PERMISSION_READ_CONTACTS = 104;
    public final static int PERMISSION_READ_PHONE_STATE = 105;

    /**
     * Returns true when the permission is already granted or the code is unrecognized. Returns
     * false when a request was just launched; the user's answer arrives later through the
     * activity's callback, not through this return value.
     */
    public static boolean requestPermission(Activity cxt, int permissionIndex) {
        boolean isPermitted = true;
        switch (permissionIndex) {
            case PERMISSION_READ_EXTERNAL_STORAGE:
                // Only an explicit DENIED result triggers a request; a granted permission returns
                // true without prompting.
                if (ContextCompat.checkSelfPermission(cxt, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    isPermitted = false;
                    ActivityCompat.requestPermissions(cxt, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, permissionIndex);
                }
                break;
            case PERMISSION_WRITE_EXTERNAL_STORAGE:
                if (ContextCompat.checkSelfPermission(cxt, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    isPermitted = false;
                    ActivityCompat.requestPermissions(cxt, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionIndex);
                }
                break;
            case PERMISSION_CAMERA:
                if (ContextCompat.checkSelfPermission(cxt, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                    isPermitted = false;
                    ActivityCompat.requestPermissions(cxt, new String[]{Manifest.permission.CAMERA}, permissionIndex);
                }
                break;
            case PERMISSION_READ_CONTACTS:
                if (ContextCompat.checkSelfPermission(cxt, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_DENIED) {
                    isPermitted = false;
                    ActivityCompat.requestPermissions(cxt, new String[]{Manifest.permission.READ_CONTACTS}, permissionIndex);
                }
                break;
            case PERMISSION_READ_PHONE_STATE:
                if (ContextCompat.checkSelfPermission(cxt, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
                    isPermitted = false;
                    ActivityCompat.requestPermissions(cxt, new String[]{Manifest.permission.READ_PHONE_STATE}, permissionIndex);
                }
                break;
            // Unknown codes request nothing and fall through to true.
            default:
                break;
        }
        return isPermitted;
    }

}
