/*
 * Single callback that receives a non-null Session in onSelected.
 */
package app.event.listener;

import androidx.annotation.NonNull;

import app.event.Session;

public interface ViewListener {

    void onSelected(@NonNull Session session);

}
