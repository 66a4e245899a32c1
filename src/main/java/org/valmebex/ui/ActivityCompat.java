package org.valmebex.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/**
 * Chooses per SDK level between platform helpers and fallbacks; on older devices the Lollipop-only
 * transition calls do nothing.
 */
public class ActivityCompat extends CompatBase {
    /**
     * A null callback stays null instead of being wrapped.
     */
    private static PermissionCallback wrapCallback(final TransitionCallback cb) {
        if (cb == null)
            return null;
        else
            return new PermissionCallbackWrapper(cb);
    }
    public static void finishActivity(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            ActivityCompatJellyBean.finishActivity(activity);
        else
            activity.finish();
    }
    public static void setTransitionListener(Activity activity, TransitionCallback cb) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            ActivityCompatLollipop.setTransitionListener(activity, wrapCallback(cb));
    }
    /**
     * Below M, only a PermissionResultActivity gets a result, posted to the main looper so it
     * arrives after this call returns; other activities get nothing.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int code) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            PermissionCompat.requestPermissions(activity, permissions, code);
        else if (activity instanceof PermissionResultActivity) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new PermissionRequestRunnable(permissions, activity, code));
        }
    }
    /**
     * Below M this is always false.
     */
    public static boolean shouldShowPermissionRationale(Activity activity, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return PermissionCompat.shouldShowPermissionRationale(activity, permission);
        else
            return false;
    }
    /**
     * Below Lollipop the activity finishes at once, with no transition.
     */
    public static void finishAfterTransition(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            ActivityCompatLollipop.finishAfterTransition(activity);
        else
            activity.finish();
    }
    public static void setReenterListener(Activity activity, TransitionCallback cb) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            ActivityCompatLollipop.setReenterListener(activity, wrapCallback(cb));
    }
    public static void startPostponedTransition(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            ActivityCompatLollipop.startPostponedTransition(activity);
    }
    public static void postponeTransition(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            ActivityCompatLollipop.postponeTransition(activity);
    }
}
