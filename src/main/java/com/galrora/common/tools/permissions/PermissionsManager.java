/*
 * Singleton that runs runtime permission requests for an Activity or a Fragment and routes the
 * answers back to PermissionsResultAction callbacks. A request first registers every permission on
 * the action and settles the ones already granted. Only when some are missing is the action queued
 * and the system request made. When the base Activity or Fragment hands results to
 * notifyPermissionsChange, each result is offered to every queued action, and actions that report
 * completion are dropped.
 */
package com.galrora.common.tools.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 运行时权限申请；结果由BaseActivity/BaseFragment的onRequestPermissionsResult交给notifyPermissionsChange
 */
public class PermissionsManager {

    /**
     * Every request uses this same code, and notifyPermissionsChange takes no request code, so
     * results are matched to actions by permission name only.
     */
    private static final int REQUEST_CODE = 1;

    private static PermissionsManager mInstance;

    /**
     * Actions still waiting for system results; reached only inside this class's synchronized
     * methods.
     */
    private final List<PermissionsResultAction> mPendingActions = new ArrayList<>(1);

    private PermissionsManager() {
    }

    public static synchronized PermissionsManager getInstance() {
        if (mInstance == null) {
            mInstance = new PermissionsManager();
        }
        return mInstance;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                    PermissionsResultAction action) {
        if (activity == null) {
            return;
        }
        String[] missing = getMissingPermissions(activity, permissions, action);
        if (missing.length > 0) {
            ActivityCompat.requestPermissions(activity, missing, REQUEST_CODE);
        }
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Fragment fragment, String[] permissions,
                                                                    PermissionsResultAction action) {
        if (fragment.getActivity() == null) {
            return;
        }
        String[] missing = getMissingPermissions(fragment.getActivity(), permissions, action);
        if (missing.length > 0) {
            fragment.requestPermissions(missing, REQUEST_CODE);
        }
    }

    /**
     * 已有的权限直接记为授权，返回还需要申请的权限
     */
    private String[] getMissingPermissions(Context context, String[] permissions, PermissionsResultAction action) {
        // Example: with CAMERA already granted and STORAGE not, CAMERA is settled here, the action
        // is queued and only STORAGE is requested. An empty permissions array queues nothing and
        // fires no callback.
        action.registerPermissions(permissions);
        List<String> missing = new ArrayList<>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED) {
                action.onResult(perm, Permissions.GRANTED);
            } else {
                missing.add(perm);
            }
        }
        // When every permission is already granted, onGranted has fired during the loop, so the
        // action is not queued.
        if (!missing.isEmpty()) {
            mPendingActions.add(action);
        }
        return missing.toArray(new String[missing.size()]);
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        // Extra entries in the longer of the two arrays are ignored.
        int size = Math.min(permissions.length, results.length);
        for (int i = 0; i < size; i++) {
            Permissions result = results[i] == PackageManager.PERMISSION_GRANTED ? Permissions.GRANTED : Permissions.DENIED;
            Iterator<PermissionsResultAction> iterator = mPendingActions.iterator();
            while (iterator.hasNext()) {
                // One result can finish several actions that asked for the same permission;
                // removing through the iterator is what allows removal during the scan.
                if (iterator.next().onResult(permissions[i], result)) {
                    iterator.remove();
                }
            }
        }
    }
}
