package com.quamevo.aiwinball.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The permissions the avatar needs: the camera, and storage for the picture file.
 */
public class PermissionUtils {
    private static final int REQUEST_CODE = 10000;

    public static String[] permissionGroup = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * True when every permission of permissionGroup is granted; otherwise asks for the missing
     * ones and returns false, so the caller acts on a later tap.
     */
    public static boolean initPhonePermission(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissionGroup) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return false;
    }
}
