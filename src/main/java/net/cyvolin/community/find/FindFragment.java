/*
 * Shows the find feed as a two-column staggered grid and drives it from FindViewModel.
 * Pull-to-refresh, the first load and publish events call refresh(), reaching the end calls
 * loadMore(), and a tap on a card's like area calls toggleLike(). The isRefreshing flag, set
 * before each request, tells the blogs observer whether the next page replaces the list or is
 * appended to it. Load-state values end the spinner and set the load-more footer, and like results
 * patch the affected item in place.
 */
package net.cyvolin.community.find;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;

import event.PublishSuccessEvent;

import java.util.List;
import java.util.Map;

import net.cyvolin.api.community.entity.BlogListItem;
import net.cyvolin.base.mvvm.BaseMvvmFragment;
import net.cyvolin.community.R;
import net.cyvolin.community.databinding.CommunityFragmentFindBinding;
import net.cyvolin.community.detail.DetailContentActivity;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

/**
 * Registered with ARouter under this path so other modules can obtain the fragment without a
 * compile-time reference.
 */
@Route(path = "/community/FindFragment")
public class FindFragment extends BaseMvvmFragment<CommunityFragmentFindBinding, FindViewModel> {
    private FindAdapter findAdapter;
    /**
     * Starts true so the first page from initData() replaces the empty list rather than being
     * appended.
     */
    private boolean isRefreshing = true;

    public static FindFragment newInstance() {
        return new FindFragment();
    }

    @Override
    public void initData() {
        // The spinner is shown by hand for the first load; the load-state observer switches it off
        // and re-enables load-more when the result arrives.
        binding.swipeRefreshLayout.setRefreshing(true);
        viewModel.refresh();
    }

    public void initLoadMore() {
        findAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Cleared before the request so the coming page is appended with addData.
                isRefreshing = false;
                viewModel.loadMore();
            }
        });


        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefreshing = true;
                // Load-more is turned off with setEnableLoadMore(false) while the pull refresh runs. It is turned
                // back on with setEnableLoadMore(true) once a load state arrives while the spinner is still
                // showing.
                findAdapter.getLoadMoreModule().setEnableLoadMore(false);
                viewModel.refresh();
            }
        });
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the layout manager from moving items between columns on its own;
        // span assignments are reset in the scroll listener instead.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 解决item跳闪的bug
                layoutManager.invalidateSpanAssignments();
            }
        });
        // Change animations are disabled so notifyItemChanged after a like only rebinds the card
        // instead of cross-fading it.
        if (binding.recyclerView.getItemAnimator() != null){
            ((SimpleItemAnimator)binding.recyclerView.getItemAnimator())
                    .setSupportsChangeAnimations(false);
        }
        // The adapter must exist before initLoadMore(), because that method reaches its load-more
        // module.
        findAdapter = new FindAdapter();
        binding.recyclerView.setAdapter(findAdapter);
        initLoadMore();
        findAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Blog type 7 opens the ARouter route /old/BlogTourContentActivity with the blog
                // id; every other type opens DetailContentActivity.
                if (7 == findAdapter.getItem(position).getBlog().getBlogtype()){
                    ARouter.getInstance()
                            .build("/old/BlogTourContentActivity")
                            .withString("blogid",findAdapter.getItem(position).getBlog().getBlogid())
                            .navigation();
                }else{
                    DetailContentActivity.start(mContext,findAdapter.getItem(position).getBlog().getBlogid());
                }
            }
        });

        findAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.layout_like) {
                    // Null items are skipped, and toggleLike also receives the position so the
                    // result can be matched back to this card.
                    if (findAdapter.getItem(position) != null) {
                        viewModel.toggleLike(position, findAdapter.getItem(position).getBlog());
                    }
                }
            }
        });

        // Tied to the view lifecycle so the subscription ends with the view. A published post
        // triggers a refresh that replaces the list without showing the spinner.
        LiveEventBus.get(PublishSuccessEvent.class).observe(getViewLifecycleOwner(), new Observer<PublishSuccessEvent>() {
            @Override
            public void onChanged(PublishSuccessEvent publishSuccessEvent) {
                isRefreshing = true;
                viewModel.refresh();
            }
        });
    }

    @Override
    public void initViewModelObserve() {
        viewModel.getBlogs().observe(this, new Observer<List<BlogListItem>>() {
            @Override
            public void onChanged(List<BlogListItem> blogListItems) {
                // A null or empty page changes nothing; otherwise isRefreshing picks setList
                // (replace) or addData (append).
                if (blogListItems != null && blogListItems.size() > 0) {
                    if (isRefreshing) {
                        findAdapter.setList(blogListItems);
                    } else {
                        findAdapter.addData(blogListItems);
                    }
                }

            }
        });
        viewModel.getLoadState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer loadState) {
                // Only a refresh that showed the spinner reaches this branch; loads started by a
                // publish event or by load-more leave the spinner and the load-more switch alone.
                if (binding.swipeRefreshLayout.isRefreshing()) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                    findAdapter.getLoadMoreModule().setEnableLoadMore(true);
                }
                // Each code drives one load-more footer call, and values other than 0, 1 and -1
                // leave the footer untouched.
                switch (loadState) {
                    case 0://加载完成
                        findAdapter.getLoadMoreModule().loadMoreComplete();
                        break;
                    case 1://加载失败
                        findAdapter.getLoadMoreModule().loadMoreFail();
                        break;
                    case -1://没有更多了
                        findAdapter.getLoadMoreModule().loadMoreEnd();
                        break;
                }
            }
        });

        viewModel.getLikeResults().observe(getViewLifecycleOwner(), new Observer<Map<Integer, Map<String, Boolean>>>() {
            @Override
            public void onChanged(Map<Integer, Map<String, Boolean>> likeResults) {
                // Each result has the shape {position: {blogId: newLikedState}}, for example {4:
                // {abc: true}} after a successful like of the blog at position 4.
                if (likeResults != null && !likeResults.isEmpty() && findAdapter != null) {
                    for (Map.Entry<Integer, Map<String, Boolean>> positionEntry : likeResults.entrySet()) {
                        if (positionEntry.getValue() != null && !positionEntry.getValue().isEmpty()) {
                            int position = positionEntry.getKey();
                            for (Map.Entry<String, Boolean> entry : positionEntry.getValue().entrySet()) {
                                String blogId = entry.getKey();
                                Boolean isLiked = entry.getValue();
                                int likedValue = isLiked ? 1 : 0;
                                BlogListItem blogListItem = findAdapter.getItem(position);
                                // The blog id check covers the list having changed since the
                                // request, for example after a refresh moved another post into
                                // that position; the item is then left as it is.
                                if (null != blogListItem && blogListItem.getBlog() != null && blogListItem.getBlog().getBlogid().equals(blogId)) {
                                    // true adds one to likecount and false subtracts one, e.g. 5
                                    // becomes 6 when liked; a refused request keeps the state and count.
                                    if ((blogListItem.getBlog().getLiked() != 0) != isLiked) {
                                        blogListItem.getBlog().setLikecount(likedValue != 0 ? blogListItem.getBlog().getLikecount() + 1 : blogListItem.getBlog().getLikecount() - 1);
                                    }
                                    // The liked flag is overwritten with the result, so it ends as
                                    // 1 or 0 even if it held another value.
                                    blogListItem.getBlog().setLiked(likedValue);
                                }
                                // Rebinds the card at that position whether or not the ids
                                // matched.
                                findAdapter.notifyItemChanged(position);
                            }

                        }
                    }
                }
            }
        });

    }
}
