/*
 * Per-request state: it holds the permissions still awaiting an answer and fires onDenied on the
 * first denial, or onGranted once the last one is granted.
 */
package com.galrora.common.tools.permissions;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 权限申请结果：全部授权回调onGranted，有一个被拒绝回调onDenied
 */
public abstract class PermissionsResultAction {

    private final Set<String> mPermissions = new HashSet<>(1);

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    synchronized final void registerPermissions(String[] perms) {
        Collections.addAll(mPermissions, perms);
    }

    /**
     * @return true 表示这次申请已经结束
     */
    synchronized final boolean onResult(String permission, Permissions result) {
        // A permission that was never registered, or was already answered, is ignored and keeps
        // the request open.
        if (!mPermissions.remove(permission)) {
            return false;
        }
        if (result == Permissions.DENIED) {
            onDenied(permission);
            return true;
        }
        if (mPermissions.isEmpty()) {
            onGranted();
            return true;
        }
        return false;
    }
}
