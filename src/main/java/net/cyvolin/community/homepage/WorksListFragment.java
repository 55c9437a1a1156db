/*
 * Shows one homepage list, works or liked blogs as chosen by the type argument, in a two-column
 * staggered grid with pull-to-refresh and load-more. It shares the activity-scoped view model and
 * observes the blog list and load state that match its type. Each published page becomes adapter
 * items, replacing the list on refresh and appending on load-more. On the works tab of the user's
 * own profile, it also keeps a draft entry at position 0.
 */
package net.cyvolin.community.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import net.cyvolin.api.community.entity.Blog;
import net.cyvolin.base.mvvm.BaseMvvmFragment;
import net.cyvolin.community.databinding.CommunityFragmentPersonalHomepageWorksListBinding;
import net.cyvolin.community.detail.DetailContentActivity;
import net.cyvolin.community.drafts.DraftListActivity;
import net.cyvolin.community.homepage.adapter.WorksDraftItemEntity;
import net.cyvolin.community.homepage.adapter.WorksListAdapter;

import works.WorksItem;

public class WorksListFragment extends BaseMvvmFragment<CommunityFragmentPersonalHomepageWorksListBinding, PersonalHomepageViewModel> {
    private static final String ARG_PARAM_TYPE = "type";
    /**
     * 0 selects the works tab and 1 the liked tab; it is read from the arguments in onCreate and
     * defaults to 0.
     */
    private int type;

    private WorksListAdapter worksAdapter;
    /**
     * Decides whether the next published page replaces the adapter list or is appended; it starts
     * true so that the first page replaces.
     */
    private boolean isRefreshing = true;

    public static WorksListFragment newInstance(int two) {
        WorksListFragment fragment = new WorksListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM_TYPE, two);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {

        binding.refreshLayout.setRefreshing(true);
        // The liked tab starts its own first load, while the works tab issues none here and needs
        // a works load started elsewhere, such as forceRefresh.
        if (type != 0) {
            viewModel.reloadTab(type);
        }

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        binding.recyclerView.setLayoutManager(layoutManager);
        worksAdapter = new WorksListAdapter();
        binding.recyclerView.setAdapter(worksAdapter);
        worksAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                WorksItem item = worksAdapter.getItem(position);
                // Item type 1: draft entry, 2: published work
                switch (item.getItemType()) {
                    case 1:
                        startActivity(new Intent(requireActivity(), DraftListActivity.class));
                        break;
                    case 2:
                        // Published works wrap a Blog, so the item data is cast to read the blog
                        // id.
                        DetailContentActivity.start(requireActivity(), ((Blog) item.data).getBlogid());
                        break;
                }

            }
        });
        worksAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRefreshing = false;
                viewModel.loadMore(type);
            }
        });
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefreshing = true;
                // Load-more stays off while refreshing so that a page cannot be appended to a list
                // that is about to be replaced; the load-state observer turns it back on.
                worksAdapter.getLoadMoreModule().setEnableLoadMore(false);
                viewModel.reloadTab(type);
            }
        });


    }



    @Override
    public void initViewModelObserve() {
        (type == 0 ? viewModel.getWorksBlogs() : viewModel.getLikedBlogs()).observe(this, new Observer<List<Blog>>() {
            @Override
            public void onChanged(List<Blog> blogs) {
                // For example, a load-more page of 10 blogs yields 10 items appended after the
                // existing ones, while a refresh page replaces all items and drops any draft entry
                // until a new one is published.
                List<WorksItem> items = new ArrayList<>();
                for (Blog blog : blogs) {
                    items.add(new WorksItem(blog));
                }
                if (isRefreshing) {
                    worksAdapter.setList(items);
                } else {
                    worksAdapter.addData(items);
                }

            }
        });


        (type == 0 ? viewModel.getWorksLoadState() : viewModel.getLikedLoadState()).observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer loadState) {
                // Any load state ends an active refresh and re-enables load-more, including the
                // failed state.
                if (binding.refreshLayout.isRefreshing()) {
                    binding.refreshLayout.setRefreshing(false);
                    worksAdapter.getLoadMoreModule().setEnableLoadMore(true);
                }

                switch (loadState) {
                    case 0: //more to load
                        worksAdapter.getLoadMoreModule().loadMoreComplete();
                        break;
                    case -1: //no more data
                        worksAdapter.getLoadMoreModule().loadMoreEnd();
                        break;
                    case 1: //load failed
                        worksAdapter.getLoadMoreModule().loadMoreFail();
                        break;


                }

            }
        });

        // Observed only for the own works tab; loadWorksPage publishes the first page's blogs
        // before the draft entry, so after a refresh replaces the list, this observer reinserts
        // the entry at position 0.
        if (viewModel.isSelfProfile() && type == 0) {
            viewModel.getDraftEntry().observe(this, new Observer<WorksDraftItemEntity>() {
                @Override
                public void onChanged(WorksDraftItemEntity entry) {
                    if (worksAdapter.getItemCount() > 0) {
                        WorksItem item = worksAdapter.getItem(0);
                        // If position 0 already holds a draft entry, it is replaced in place, so
                        // repeated publishes never stack entries.
                        if (item != null && item.data instanceof WorksDraftItemEntity) {
                            worksAdapter.setData(0, new WorksItem(entry));
                        } else {
                            worksAdapter.addData(0, new WorksItem(entry));
                        }

                    } else {
                        worksAdapter.addData(0, new WorksItem(entry));
                    }
                }
            });
        }

    }

    @Override
    public void initBaseViewModelObserve() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM_TYPE);
        }
    }

    @Override
    public PersonalHomepageViewModel initViewModel() {
        // Scoped to the activity, so both tab fragments and the activity share one view model
        // along with its owner id and cursors.
        return new ViewModelProvider(requireActivity()).get(PersonalHomepageViewModel.class);
    }
}
