/*
 * Shows a pull-to-refresh list of nearby users filled by NearUserPresenter, which reports back
 * through the NearUserContract.View methods here. The presenter is created in onCreate, before the
 * view exists, so the listeners built in onViewCreated can use it. Location permission is
 * requested each time the view is created: a grant starts a refresh, and a denial shows a toast
 * and the empty view. Avatar taps open a user's home page, and follow taps go to the presenter,
 * which reports the new state through refreshAttention.
 */
package com.zalvodex.mobile.blog.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.BaseFragment;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.WebH5Activity;
import com.zalvodex.mobile.blog.BlogHomePageActivity;
import com.zalvodex.mobile.blog.adapter.NearUserAdapter;
import com.zalvodex.mobile.blog.entity.NearUserInfo;
import com.zalvodex.mobile.blog.presenter.NearUserPresenter;
import com.zalvodex.mobile.blog.presenter.contract.NearUserContract;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;

import java.util.List;

import permission.PermissionRequester;

import io.reactivex.functions.Consumer;

public class NearUserFragment extends BaseFragment implements NearUserContract.View {

    private NearUserPresenter mNearUserPresenter;

    private CustomeSwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecViewNearUser;
    private NearUserAdapter mNearUserAdapter;
    private View mEmptyView;
    /**
     * Inflated only on the first showEmptyView call; mEmptyView stays non-null after that.
     */
    private ViewStub mViewStubNodata;

    public static NearUserFragment newInstance() {
        return new NearUserFragment();
    }

    /**
     * Called by the parent when this tab is selected and after the permission grant. It is skipped
     * until onViewCreated has set mRefreshLayout, and it is posted so the spinner starts after the
     * layout has been queued.
     */
    @Override
    public void autoRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(true);
                    mNearUserPresenter.getListNearUser();
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNearUserPresenter = new NearUserPresenter(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.blog_fragment_nearuser, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout = view.findViewById(R.id.refresh_view);
        mRecViewNearUser = view.findViewById(R.id.recview_nearuser);
        mViewStubNodata = view.findViewById(R.id.viewstub_nodata);

        mRecViewNearUser.setLayoutManager(new LinearLayoutManager(getContext()));
        mNearUserAdapter = new NearUserAdapter(getContext());
        mNearUserAdapter.setItemOnClickListener(new NearUserAdapter.ItemOnClickListener() {
            @Override
            public void onHeaderClick(String zjid) {//点击头像
                BlogHomePageActivity.startBlogHomePageActivity(getContext(), zjid);
            }

            @Override
            public void onAttentionClick(int position, String zjid, int isAttention) {//点击关注
                // The adapter position travels to the presenter and comes back through
                // refreshAttention, so only that row is redrawn.
                mNearUserPresenter.updateAttentionState(position, zjid, isAttention);
            }
        });
        mRecViewNearUser.setAdapter(mNearUserAdapter);

        mRefreshLayout.setPullLoadEnable(true);
        mRefreshLayout.setLoadMore(false);

        mRefreshLayout.setOnPullRefreshListener(new CustomeSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mNearUserPresenter.getListNearUser();
            }
        });

        //请求定位权限
        PermissionRequester permissionRequester = new PermissionRequester(getActivity());
        // The result arrives asynchronously; a denial is not asked again until the view is created
        // next time.
        permissionRequester.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            autoRefresh();
                        } else {
                            ToastUtils.showToast("请开启GPS定位权限");
                            showEmptyView(true);
                        }
                    }
                });
    }

    @Override
    public void refreshAttention(int position, int isAttention) {
        // Updates the single row at the position that onAttentionClick passed to the presenter.
        mNearUserAdapter.refreshItemUserInfo(position, isAttention);
    }

    @Override
    public void showListNearUser(List<NearUserInfo> nearUserInfoList) {
        mNearUserAdapter.refreshListUserInfo(nearUserInfoList);
    }

    @Override
    public void showEmptyView(boolean isShow) {
        // A ViewStub can be inflated only once, so the inflated view is cached; the tap handler
        // that opens a web page through WebH5Activity is attached only that one time.
        if (mEmptyView == null) {
            mEmptyView = mViewStubNodata.inflate();
            mEmptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebH5Activity.startWebH5Page(getContext(), "", false,
                            "https://wallet.example/Invite/Index", false);
                }
            });
        }
        if (isShow) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading(boolean isShow) {
        // Lets the presenter stop or start the same spinner that autoRefresh and the pull gesture
        // start.
        mRefreshLayout.setRefreshing(isShow);
    }
}
