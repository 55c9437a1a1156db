/*
 * Builds one presenter when PresenterLoader has none cached.
 */
package app.mvp;

public interface PresenterFactory<T extends BasePresenter> {
    T create();
}
