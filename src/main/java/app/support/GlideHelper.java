/*
 * Gets Glide's request manager for an activity, context, view, fragment or fragment activity, cast
 * to AppRequestManager. The cast requires Glide to be set up to create AppRequestManager
 * instances; otherwise it throws ClassCastException. Each manager follows the lifecycle of the
 * given scope.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public final class GlideHelper {


    @NonNull
    public static AppRequestManager with(@NonNull Activity activity) {
        return (AppRequestManager) com.bumptech.glide.Glide.with(activity);
    }

    @NonNull
    public static AppRequestManager with(@NonNull Context context) {
        // A context that is not an activity yields the application-wide manager.
        return (AppRequestManager) com.bumptech.glide.Glide.with(context);
    }

    @NonNull
    public static AppRequestManager with(@NonNull View view) {
        return (AppRequestManager) com.bumptech.glide.Glide.with(view);
    }

    @NonNull
    public static AppRequestManager with(@NonNull Fragment fragment) {
        return (AppRequestManager) com.bumptech.glide.Glide.with(fragment);
    }

    @NonNull
    public static AppRequestManager with(@NonNull FragmentActivity fragmentActivity) {
        return (AppRequestManager) com.bumptech.glide.Glide.with(fragmentActivity);
    }
}
