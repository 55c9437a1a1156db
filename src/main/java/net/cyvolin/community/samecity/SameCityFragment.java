/*
 * Shows the same-city feed in a two-column staggered grid, with pull-to-refresh and load-more
 * paging backed by SameCityViewModel. initView builds the list and its listeners, initData starts
 * the first refresh, and initViewModelObserve applies results. Before every request the
 * isRefreshing flag is set, and the list observer reads it to replace or append items. The status
 * observer stops the refresh spinner and moves the load-more footer to complete, failed or ended.
 * When fine location is not granted, a banner with a button asks for location permission, and a
 * grant triggers a refresh.
 */
package net.cyvolin.community.samecity;

import permission.PermissionRequester;
import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import net.cyvolin.api.community.entity.BlogListItem;
import net.cyvolin.base.mvvm.BaseMvvmFragment;
import net.cyvolin.community.databinding.CommunityFragmentSamecityBinding;
import net.cyvolin.community.detail.DetailContentActivity;

/**
 * 同城
 */
@Route(path = "/community/SameCityFragment")
public class SameCityFragment extends BaseMvvmFragment<CommunityFragmentSamecityBinding, SameCityViewModel> {

    private SameCityAdapter sameCityAdapter;

    /**
     * Starts as true so the first page, requested from initData, replaces the list instead of
     * being appended.
     */
    private boolean isRefreshing = true;

    public static SameCityFragment newInstance() {
        return new SameCityFragment();
    }

    @Override
    public void initData() {
        // The spinner is started by hand so that the status observer sees isRefreshing() and turns
        // load-more on once the first answer arrives.
        binding.refreshLayout.setRefreshing(true);
        viewModel.refresh();
    }

    public void initLoadMore(){
        sameCityAdapter.getLoadMoreModule()
                .setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // The next page must be appended, so the list observer has to see false
                        // here.
                        isRefreshing = false;
                        viewModel.loadMore();
                    }
                });

        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                isRefreshing = true;
                // Paired with setEnableLoadMore(true) in the status observer, which runs once the refresh spinner
                // has stopped.
                sameCityAdapter.getLoadMoreModule().setEnableLoadMore(false);
                viewModel.refresh();
            }
        });
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE, the call to invalidateSpanAssignments on each scroll state
        // change makes the layout manager assign columns again. Cards of different heights can
        // then re-pack instead of leaving gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                layoutManager.invalidateSpanAssignments();
            }
        });
        sameCityAdapter = new SameCityAdapter();
        binding.recyclerView.setAdapter(sameCityAdapter);
        // The banner's visibility is decided only here, when the view is built.
        binding.layoutPermission.setVisibility(ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ? View.GONE : View.VISIBLE);
        binding.btnPermission.setOnClickListener(new View.OnClickListener() {

            // Declared with throws Exception so it can be called from the subscriber lambda below.
            private void onPermission(Boolean permission) throws Exception {
                // Refreshes only when permission is granted; otherwise nothing happens.
                if (permission) {
                    // The result replaces the list, and refresh also clears the view model's
                    // nextId, so the feed restarts from the first page with the new location.
                    isRefreshing = true;
                    viewModel.refresh();
                }
            }

            @Override
            public void onClick(View v) {
                // Both coarse and fine location are requested, and each Boolean the requester
                // emits is passed to onPermission.
                new PermissionRequester(requireActivity())
                        .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(permission -> {
                            onPermission(permission);
                        });
            }
        });

        sameCityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // Blog type 7 is routed by ARouter path with the blogid extra; every other type
                // opens DetailContentActivity with the same id.
                if (7 == sameCityAdapter.getItem(position).getBlog().getBlogtype()) {
                    ARouter.getInstance().build("/old/BlogTourContentActivity").withString("blogid", sameCityAdapter.getItem(position).getBlog().getBlogid()).navigation();
                } else {
                    DetailContentActivity.start(mContext, sameCityAdapter.getItem(position).getBlog().getBlogid());
                }
            }
        });
        initLoadMore();
    }

    @Override
    public void initViewModelObserve() {
        viewModel.getBlogList().observe(this, new Observer<List<BlogListItem>>() {
            @Override
            public void onChanged(List<BlogListItem> list) {
                // A null or empty page is ignored, so a refresh that returns nothing leaves the
                // old items on screen. The footer still follows the status value.
                if (list != null && list.size() > 0) {
                    if (isRefreshing) {
                        sameCityAdapter.setList(list);
                    } else {
                        sameCityAdapter.addData(list);
                    }
                }
            }
        });

        // The view model sets blogList before status, so new items are already in the adapter when
        // the footer state changes.
        viewModel.getStatus().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                // This runs only after a refresh, from the swipe or from initData. It stops the
                // spinner and turns load-more back on, which onRefresh had disabled.
                if (binding.refreshLayout.isRefreshing()) {
                    binding.refreshLayout.setRefreshing(false);
                    sameCityAdapter.getLoadMoreModule().setEnableLoadMore(true);
                }
                // 0: 还有更多, -1: 没有更多, 1: 加载失败
                switch (status) {
                    case 0:
                        sameCityAdapter.getLoadMoreModule().loadMoreComplete();
                        break;
                    case 1:
                        sameCityAdapter.getLoadMoreModule().loadMoreFail();
                        break;
                    case -1:
                        // Status -1 means the response had no nextid, so the footer shows the end
                        // and stops asking for more pages.
                        sameCityAdapter.getLoadMoreModule().loadMoreEnd();
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
