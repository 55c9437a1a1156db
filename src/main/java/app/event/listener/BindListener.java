/*
 * Callback that receives a non-null Session with its Bounds before and after, in onBind, which is
 * restricted to library and subclass use.
 */
package app.event.listener;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.event.Session;
import app.event.bounds.Bounds;

public interface BindListener {

    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onBind(@NonNull Session session, @NonNull Bounds before, @NonNull Bounds after);

}
