/*
 * Generic callback that passes the clicked item's data, of type E, to a listener.
 */
package com.zalvodex.mobile.vehicleaffairs.adapters;

public interface ItemClickListener<E> {
    void onItemClick(E data);
}
