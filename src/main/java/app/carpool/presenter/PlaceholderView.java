/*
 * Marker view contract that adds nothing to MvpView for the placeholder presenter.
 */
package app.carpool.presenter;

import com.zalvodex.mobile.mvp.view.MvpView;

public interface PlaceholderView extends MvpView {
}
