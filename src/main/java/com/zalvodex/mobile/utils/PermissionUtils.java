/*
 * Reports which runtime permissions the app still lacks and asks the system for location access.
 * getDeniedPermissions is the one place that queries grant state. The location checks and their
 * alias methods all route through it, and the request alias routes through
 * requestLocationPermission. Nothing is cached, so each check reflects the grants at the moment of
 * the call.
 */
package com.zalvodex.mobile.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks; the requests use code 0, which the screens' onRequestPermissionsResult
 * handle.
 */
public class PermissionUtils {
    /**
     * Coarse and fine together. hasLocationPermission is true only when both are granted, so
     * coarse alone still counts as missing.
     */
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /** What the map and navigation screens need: location, storage for map data, phone state. */
    public static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    /**
     * Refers to the same array object as PERMISSIONS, so an element written through either name is
     * seen through both.
     */
    public static final String[] REQUIRED_PERMISSIONS = PERMISSIONS;

    /**
     * Returns a new list of the entries not granted, in input order and keeping duplicates; an
     * empty array gives an empty list. For example, with coarse granted and fine not,
     * LOCATION_PERMISSIONS yields just ACCESS_FINE_LOCATION.
     */
    public static List<String> getDeniedPermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public static List<String> findDeniedPermissions(Context context, String[] permissions) {
        return getDeniedPermissions(context, permissions);
    }

    public static boolean hasLocationPermission(Context context) {
        return getDeniedPermissions(context, LOCATION_PERMISSIONS).isEmpty();
    }

    public static boolean checkLocationPermission(Context context) {
        return hasLocationPermission(context);
    }

    public static boolean hasPermission(Context context) {
        return hasLocationPermission(context);
    }

    /**
     * Returns at once; the user's answer arrives later through the activity's permission result
     * callback, not through this method.
     */
    public static void requestLocationPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, 0);
    }

    public static void requestPermission(Activity activity) {
        requestLocationPermission(activity);
    }
}
