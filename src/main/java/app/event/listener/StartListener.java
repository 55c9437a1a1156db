/*
 * Single callback that receives a non-null Session in onStart.
 */
package app.event.listener;

import androidx.annotation.NonNull;

import app.event.Session;

public interface StartListener {

    void onStart(@NonNull Session session);

}
