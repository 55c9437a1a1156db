package refresh;

/**
 * A list screen with pull-down refresh and push-up load-more.
 */
public interface RefreshListView<T> {

    void stopLoadMore();

    void showRefreshing(boolean isRefreshing);

    void setRefreshEnable(boolean enable);

    void setLoadMoreEnable(boolean enable);
}
