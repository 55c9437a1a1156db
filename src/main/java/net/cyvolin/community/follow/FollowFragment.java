/*
 * Shows a feed of blogs from followed users in a RecyclerView, loaded through FollowViewModel, and
 * serves as the comment sheet's interaction listener. Row child clicks set clickPosition and start
 * actions such as share, unfollow, delete, like, comment and detail. LiveData observers then write
 * each result back into the adapter. The isRefreshing flag is set by the refresh and load-more
 * listeners and tells the blog list observer whether to replace or append rows. The observers that
 * remove a row, add a comment or load more comments depend on clickPosition, so a row must be
 * clicked before they act. Videos in the rows start when scrolling stops and are released while
 * the user scrolls and when the fragment pauses or resumes.
 */
package net.cyvolin.community.follow;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import event.PublishSuccessEvent;

import cn.jzvd.Jzvd;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cyvolin.common.dialog.ConfirmDialogFragment;

import java.util.List;
import java.util.Map;

import net.cyvolin.api.community.entity.Blog;
import net.cyvolin.api.community.entity.BlogListItem;
import net.cyvolin.api.community.entity.Comment;
import net.cyvolin.api.share.response.WeiChatShareResponse;
import net.cyvolin.base.mvvm.BaseMvvmFragment;
import net.cyvolin.base.utils.ToastUtils;
import net.cyvolin.community.R;
import net.cyvolin.community.comment.CommentBottomFragment;
import net.cyvolin.community.databinding.CommunityFragmentFollowBinding;
import net.cyvolin.community.detail.DetailContentActivity;
import net.cyvolin.community.homepage.PersonalHomepageActivity;
import net.cyvolin.community.view.KeyMapDailog;
import net.cyvolin.share.ShareCommonBottomSheetDialogFragment;
import net.cyvolin.share.ShareUtils;

import utils.AutoPlayUtils;
import keyboard.KeyboardHelper;

/**
 * The ARouter path under which this fragment can be looked up by other modules.
 */
@Route(path = "/community/FollowFragment")
public class FollowFragment extends BaseMvvmFragment<CommunityFragmentFollowBinding, FollowViewModel>
        implements CommentBottomFragment.CommentDialogInteractionListener {
    /**
     * Created in initView; every observer and listener reads it, so none may run before initView.
     */
    private FollowAdapter followAdapter;
    /**
     * 当前点击的item位置
     */
    private int clickPosition = -1;
    /**
     * 当前是刷新
     */
    private boolean isRefreshing = true;
    /**
     * 评论输入弹框的tag
     */
    private final String FRAGMENT_TAG_COMMENT_KEYMAP = "FollowFragmentKeyMapDailog";
    /**
     * Holds the most recent comment input dialog, which the keyboard listener in openSoftKeyDialog
     * dismisses.
     */
    private KeyMapDailog dialog;
    /**
     * Kept as a field so the scroll listener can ask for the first and last visible positions.
     */
    private LinearLayoutManager mLayoutManager;

    public static FollowFragment newInstance() {
        return new FollowFragment();
    }

    /**
     * 自动播放
     */
    public void AutoPlayScroll() {
        // Must run after initView has set mLayoutManager, since both callbacks call it.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //newState 停止滚动:SCROLL_STATE_IDLE = 0，手指拖动滚动:SCROLL_STATE_DRAGGING = 1，手指快速滑动并放开滚动:SCROLL_STATE_SETTLING = 2
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling stops, AutoPlayUtils scans the visible range for the player
                    // view with this id to pick a video to play.
                    AutoPlayUtils.onScrollPlayVideo(recyclerView, R.id.playerview_item_follow,
                            mLayoutManager.findFirstVisibleItemPosition(),
                            mLayoutManager.findLastVisibleItemPosition());
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any vertical movement, up or down, releases videos in the visible range;
                // horizontal-only scrolls are ignored.
                if (dy != 0) {
                    AutoPlayUtils.onScrollReleaseAllVideos(mLayoutManager.findFirstVisibleItemPosition(),
                            mLayoutManager.findLastVisibleItemPosition(), 0.2f);
                }
            }
        });
    }

    @Override
    public void commentLoadMore() {
        // clickPosition stays -1 until a row child is clicked, so load-more from the comment sheet
        // does nothing before that.
        if (clickPosition >= 0) {
            BlogListItem item = followAdapter.getItem(clickPosition);
            // false marks this as a follow-on page; opening the sheet passes true for the first
            // page.
            viewModel.loadComments(item.getBlog().getBlogid(), false);
        }
    }

    @Override
    public LiveData<Map<Integer, Map<String, Boolean>>> getChangedCommentLikeLiveData() {
        // The four getters below only hand view model LiveData to the comment sheet, which
        // observes them itself.
        return viewModel.getUserLikeStates();
    }

    @Override
    public LiveData<Map<Integer, Comment>> getChangedCommentLiveData() {
        return viewModel.getNewComments();
    }

    @Override
    public LiveData<Integer> getCommentAmountLiveData() {
        // Returns the page state, which the comment click sets to the blog's comment count before
        // the sheet opens, e.g. 12 for a blog with 12 comments.
        return viewModel.getPageState();
    }

    @Override
    public LiveData<Comment[]> getCommentsLiveData() {
        return viewModel.getCommentsData();
    }

    @Override
    public void initCommentLiveDataObserve() {

    }

    @Override
    public void initData() {
        // Shows the spinner for the first load; the load-state observer hides it once any state
        // arrives.
        binding.swipeRefreshLayout.setRefreshing(true);
        viewModel.refreshBlogList();
    }

    public void initLoadMore() {
        followAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Cleared so the blog list observer appends the next page with addData instead of
                // replacing the list.
                isRefreshing = false;
                viewModel.loadMoreBlogs();
            }
        });

        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // setEnableLoadMore(false) here is paired with setEnableLoadMore(true) in the load-state observer once the spinner
                // is cleared.
                isRefreshing = true;
                followAdapter.getLoadMoreModule().setEnableLoadMore(false);
                viewModel.refreshBlogList();
            }
        });
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The same manager is read by the auto-play scroll listener, so it must be set before
        // AutoPlayScroll is registered.
        mLayoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(mLayoutManager);
        // With change animations off, notifyItemChanged after a like or new comment redraws the
        // row without a cross-fade flash.
        if (binding.recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        followAdapter = new FollowAdapter();
        binding.recyclerView.setAdapter(followAdapter);
        followAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                // Recorded before any branch so later callbacks (comment load-more,
                // onClickComment, delete result, new comments) know which row was clicked.
                clickPosition = position;
                BlogListItem item = followAdapter.getItem(position);
                Blog blog = item.getBlog();
                int id = view.getId();
                // This is a separate if rather than part of the chain below; since each view has
                // one id, at most one branch fires.
                if (id == R.id.tv_item_follow_nickname || id == R.id.iv_item_follow_head) {
                    PersonalHomepageActivity.start(mContext, blog.getUserinfo().getZjid());
                }
                if (id == R.id.img_item_follow_share || id == R.id.iv_item_follow_more) {
                    ShareCommonBottomSheetDialogFragment shareDialog = ShareCommonBottomSheetDialogFragment.newInstance();
                    shareDialog.setShareBottomDialogInteractionListener(new ShareCommonBottomSheetDialogFragment.ShareInteractionListener() {
                        @Override
                        public int getCustomLayoutId() {
                            // An ismine of 0 gives the cancel-follow layout, 1 the delete layout,
                            // and any other value returns 0.
                            return blog.getIsmine() == 0 ? R.layout.community_layout_share_custom_cancel_follow :
                                    (blog.getIsmine() == 1 ? R.layout.community_layout_share_custom_delete : 0);
                        }

                        @Override
                        public void onCustomViewCreated(View view) {
                            // Only one of the two custom layouts is inflated, so each button is
                            // looked up and wired only if present.
                            if (view.findViewById(R.id.btn_cancel_follow) != null) {
                                view.findViewById(R.id.btn_cancel_follow).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ConfirmDialogFragment confirmDialog =
                                                ConfirmDialogFragment.newInstance("确定要取消关注该用户吗?");
                                        confirmDialog.setOnConfirmDialogListener(new ConfirmDialogFragment.OnConfirmDialogListener() {
                                            @Override
                                            public void onConfirm() {
                                                // Sends the author's id to followUser; the
                                                // getFollowedUserIdData observer removes every row
                                                // whose author has the id it emits.
                                                viewModel.followUser(blog.getUserinfo().getZjid());
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                        // Shown on this fragment's child manager, so it stays up
                                        // after the share sheet is dismissed on the next line.
                                        confirmDialog.show(getChildFragmentManager(), "UnFollowCommunityConfirmDialog");
                                        shareDialog.dismiss();
                                    }
                                });
                            }
                            if (view.findViewById(R.id.btn_delete) != null) {
                                view.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ConfirmDialogFragment confirmDialog =
                                                ConfirmDialogFragment.newInstance("确定要删除该作品吗?");
                                        confirmDialog.setOnConfirmDialogListener(new ConfirmDialogFragment.OnConfirmDialogListener() {
                                            @Override
                                            public void onConfirm() {
                                                // The result arrives through getDeleteResultData,
                                                // whose observer removes the row at clickPosition.
                                                viewModel.deleteBlog(blog.getBlogid());
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                        confirmDialog.show(getChildFragmentManager(), "deleteCommunityConfirmDialog");
                                        shareDialog.dismiss();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onWeChatShareClicked() {
                            // Snapshotted before the request so the observer can tell the old
                            // value, replayed on registration, from the new result.
                            final WeiChatShareResponse staleResponse = viewModel.getShareResultData().getValue();
                            viewModel.shareWeChat(blog.getBlogid());
                            // One-shot observer: it skips the value an earlier share left and
                            // removes itself on the next one, null included.
                            viewModel.getShareResultData().observe(getViewLifecycleOwner(), new Observer<WeiChatShareResponse>() {
                                @Override
                                public void onChanged(WeiChatShareResponse weiChatShareResponse) {
                                    if (staleResponse != null && weiChatShareResponse == staleResponse) {
                                        return;
                                    }
                                    viewModel.getShareResultData().removeObserver(this);
                                    if (weiChatShareResponse == null) {
                                        return;
                                    }
                                    // The final 0 is the scene argument; the moments share passes
                                    // 1 with the same title, description and URL.
                                    ShareUtils.shareWebpageDefault(mContext,
                                            weiChatShareResponse.getTitle(),
                                            weiChatShareResponse.getDescription(), weiChatShareResponse.getUrl(), 0);
                                }
                            });
                            // The observer is tied to the fragment's view lifecycle, not the
                            // sheet, so dismissing the sheet does not cancel it.
                            shareDialog.dismiss();
                        }

                        @Override
                        public void onMomentsShareClicked() {
                            // Same one-shot flow as the WeChat share, but with getContext() and a
                            // final argument of 1.
                            final WeiChatShareResponse staleResponse = viewModel.getShareResultData().getValue();
                            viewModel.shareWeChat(blog.getBlogid());
                            viewModel.getShareResultData().observe(getViewLifecycleOwner(), new Observer<WeiChatShareResponse>() {
                                @Override
                                public void onChanged(WeiChatShareResponse weiChatShareResponse) {
                                    if (staleResponse != null && weiChatShareResponse == staleResponse) {
                                        return;
                                    }
                                    viewModel.getShareResultData().removeObserver(this);
                                    if (weiChatShareResponse == null) {
                                        return;
                                    }
                                    ShareUtils.shareWebpageDefault(getContext(), weiChatShareResponse.getTitle(),
                                            weiChatShareResponse.getDescription(), weiChatShareResponse.getUrl(), 1);
                                }
                            });
                            shareDialog.dismiss();
                        }

                        @Override
                        public void onLinkShareClicked() {
                            // Same request and one-shot observer; the result's URL goes to the
                            // clipboard instead of a share call.
                            final WeiChatShareResponse staleResponse = viewModel.getShareResultData().getValue();
                            viewModel.shareWeChat(blog.getBlogid());
                            viewModel.getShareResultData().observe(getViewLifecycleOwner(), new Observer<WeiChatShareResponse>() {
                                @Override
                                public void onChanged(WeiChatShareResponse weiChatShareResponse) {
                                    if (staleResponse != null && weiChatShareResponse == staleResponse) {
                                        return;
                                    }
                                    viewModel.getShareResultData().removeObserver(this);
                                    if (weiChatShareResponse == null) {
                                        return;
                                    }
                                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData clip = ClipData.newPlainText("Label", weiChatShareResponse.getUrl());
                                    // Places a plain-text clip labelled "Label" holding only the
                                    // URL.
                                    clipboard.setPrimaryClip(clip);
                                    ToastUtils.showToast("复制成功");
                                }
                            });
                            shareDialog.dismiss();
                        }
                    });
                    shareDialog.show(getChildFragmentManager(), "shareBottomSheetDialog");
                } else if (id == R.id.tv_item_follow_comment_count) {
                    // Empty hint, user id and comment id and a position of -1 make this a comment
                    // on the blog itself, not a reply.
                    openSoftKeyDialog("", "", "", blog.getBlogid(), -1);
                } else if (id == R.id.layout_item_follow_like) {
                    // The result comes back through getBlogLikeStates, keyed by this position and
                    // then by blog id.
                    viewModel.toggleLike(position, blog);
                } else if (id == R.id.layout_item_follow_comment) {
                    // The comment count goes first so the sheet's amount LiveData already holds
                    // it, then the first comment page is requested.
                    viewModel.setPageState(blog.getCommentcount());
                    viewModel.loadComments(blog.getBlogid(), true);
                    CommentBottomFragment commentDialog = CommentBottomFragment.newInstance(blog.getUserinfo().getZjid());
                    commentDialog.setCommentDialogInteractionListener(FollowFragment.this);
                    // showNow commits the sheet at once instead of queuing the transaction.
                    commentDialog.showNow(getChildFragmentManager(), "FollowCommentBottomDialog");
                } else if (id == R.id.ll_item_follow) {
                    // The detail screen opens only for blog type 8 whose first media has type 2;
                    // other row taps do nothing.
                    if (8 == blog.getBlogtype() && blog.getMedias()[0].getType() == 2) {
                        DetailContentActivity.start(mContext, blog.getBlogid());
                    }
                }
            }
        });

        // Owned by the fragment's view; this fragment's own delete also posts this event,
        // so a delete is followed by a refresh.
        LiveEventBus.get(PublishSuccessEvent.class).observe(getViewLifecycleOwner(), new Observer<PublishSuccessEvent>() {
            @Override
            public void onChanged(PublishSuccessEvent publishSuccessEvent) {
                // A publish event always reloads from the first page, so the observer replaces the
                // list.
                isRefreshing = true;
                viewModel.refreshBlogList();
            }
        });

        // Both calls need followAdapter and binding, so they come after the adapter is attached.
        initLoadMore();
        //注册自动播放
        AutoPlayScroll();
    }

    @Override
    public void initViewModelObserve() {
        // Tied to the fragment itself, while the delete, load-state and share observers use the
        // view lifecycle owner.
        viewModel.getBlogListData().observe(this, new Observer<List<BlogListItem>>() {
            @Override
            public void onChanged(List<BlogListItem> blogCollectionLiveData) {
                // A non-empty result goes to setList when refreshing and to addData after a load-more, as
                // chosen by isRefreshing in the listeners.
                if (blogCollectionLiveData != null && blogCollectionLiveData.size() > 0) {
                    if (isRefreshing) {
                        followAdapter.setList(blogCollectionLiveData);
                    } else {
                        followAdapter.addData(blogCollectionLiveData);
                    }
                } else {
                    // An empty load-more page changes nothing; an empty refresh installs the empty
                    // layout unless hasEmptyView() is already true.
                    if (isRefreshing && !followAdapter.hasEmptyView()) {
                        followAdapter.setEmptyView(R.layout.community_layout_follow_empty);
                        // Clears the rows so the empty layout set on the line above is shown.
                        followAdapter.setNewInstance(null);
                    }
                }
            }
        });
        viewModel.getBlogLikeStates().observe(this, new Observer<Map<Integer, Map<String, Boolean>>>() {
            @Override
            public void onChanged(Map<Integer, Map<String, Boolean>> likeStates) {
                // Ignores empty or null updates and any update that arrives before initView
                // creates the adapter.
                if (likeStates == null || likeStates.isEmpty() || followAdapter == null) {
                    return;
                }
                for (Map.Entry<Integer, Map<String, Boolean>> entry : likeStates.entrySet()) {
                    if (entry.getValue() == null || entry.getValue().isEmpty()) {
                        continue;
                    }

                    // The outer key is the row position given to toggleLike; each inner entry maps
                    // a blog id to its new liked state.
                    int position = entry.getKey();
                    for (Map.Entry<String, Boolean> iter : entry.getValue().entrySet()) {
                        String blogId = iter.getKey();
                        int liked = iter.getValue() ? 1 : 0;
                        BlogListItem item = followAdapter.getItem(position);
                        // The blog id must match the row's current blog, so a list that changed
                        // since the click leaves other rows untouched.
                        if (item != null && item.getBlog() != null && item.getBlog().getBlogid().equals(blogId)) {
                            // The count moves by one toward the new state, e.g. 5 becomes 6 on
                            // like and 4 on unlike; a refused request keeps the state and count.
                            if ((item.getBlog().getLiked() != 0) != iter.getValue()) {
                                item.getBlog().setLikecount(liked != 0 ? item.getBlog().getLikecount() + 1 : item.getBlog().getLikecount() - 1);
                            }
                            // The liked flag is written after the count check, because the check
                            // compares against the old flag.
                            item.getBlog().setLiked(liked);
                        }

                        // The row at that position is redrawn for every inner entry, whether or
                        // not its blog id matched.
                        followAdapter.notifyItemChanged(position);
                    }
                }
            }
        });

        viewModel.getDeleteResultData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean deleted) {
                // The row removed is the one clicked when delete was chosen; the Boolean value is
                // not checked.
                followAdapter.removeAt(clickPosition);
                LiveEventBus.get(PublishSuccessEvent.class).post(new PublishSuccessEvent());
            }
        });

        viewModel.getFollowedUserIdData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String zjUserId) {
                try {
                    int i = 0;
                    // Size is read again on each pass because removeAt shrinks the list; e.g.
                    // removing index 2 of 5 leaves 4, and index 2 is checked again.
                    while (i < followAdapter.getData().size()) {
                        BlogListItem item = followAdapter.getItem(i);
                        Blog blog = item != null ? item.getBlog() : null;
                        if (blog != null && blog.getUserinfo() != null
                                && blog.getUserinfo().getZjid().equals(zjUserId)) {
                            // 删除后后面的条目前移，下标不变
                            followAdapter.removeAt(i);
                            continue;
                        }
                        i++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        viewModel.getNewComments().observe(this, new Observer<Map<Integer, Comment>>() {
            @Override
            public void onChanged(Map<Integer, Comment> commentMap) {
                if (commentMap == null) {
                    return;
                }
                for (Map.Entry<Integer, Comment> comment : commentMap.entrySet()) {
                    // Only negative keys are applied to the clicked blog, and this class passes -1
                    // as the position for a comment on the blog itself.
                    if (comment.getKey() < 0 && clickPosition >= 0) {
                        // Inserted at index 0 so the new comment appears first in the row's
                        // comment preview.
                        followAdapter.getItem(clickPosition).getComments().add(0, comment.getValue());
                        followAdapter.notifyItemChanged(clickPosition);
                    }
                }
            }
        });

        viewModel.getBlogListStateData().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer loadState) {
                // The spinner is cleared on any load state, and setEnableLoadMore(true) undoes the setEnableLoadMore(false) from
                // onRefresh.
                if (binding.swipeRefreshLayout.isRefreshing()) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                    followAdapter.getLoadMoreModule().setEnableLoadMore(true);
                }
                // 0, 1 and -1 map to loadMoreComplete(), loadMoreFail() and loadMoreEnd(); any other value only clears the spinner.
                switch (loadState) {
                    case 0:
                        followAdapter.getLoadMoreModule().loadMoreComplete();
                        break;
                    case 1:
                        followAdapter.getLoadMoreModule().loadMoreFail();
                        break;
                    case -1:
                        followAdapter.getLoadMoreModule().loadMoreEnd();
                        break;
                }
            }
        });
    }

    @Override
    public LiveData<Integer> loadCommentsLoadMoreStateLiveData() {
        return viewModel.getCommentListStateData();
    }

    @Override
    public void onClickComment() {
        // Uses the row recorded by the click that opened the comment sheet, with the same
        // arguments as a top-level comment.
        openSoftKeyDialog("", "", "", followAdapter.getItem(clickPosition).getBlog().getBlogid(), -1);
    }

    @Override
    public void onClickCommentItem(int position, Comment comment) {
        // With user info, the hint reads "回复 @nickname:" and the author's id is passed; without it
        // the hint is empty and the user id is null, and the comment's list position is passed in
        // either case.
        openSoftKeyDialog(comment.getUserinfo() != null ? "回复 @" + comment.getUserinfo().getNickname() + ":" : "", comment.getUserinfo() != null ? comment.getUserinfo().getZjid() : null, comment.getCommentid(), comment.getBlogid(), position);
    }

    @Override
    public void onClickCommentLike(int position, Comment comment) {
        // A null comment or a negative position from the sheet is ignored.
        if (comment == null || position < 0) {
            return;
        }
        // A liked value of 0 sends a like; any other value sends an unlike.
        if (comment.getLiked() == 0) {
            viewModel.likeItem(comment.getCommentid(), comment.getBlogid(), position);
        } else {
            viewModel.unlikeItem(comment.getCommentid(), comment.getBlogid(), position);
        }
    }

    @Override
    public void onCommentDialogDismiss() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any inline video when the fragment leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also releases on resume, so no player stays active from before the pause; playback
        // restarts only on the next scroll stop.
        Jzvd.releaseAllVideos();
    }

    public void openSoftKeyDialog(String textHint, String userId, String commentId, String blogId, int position) {
        // A new dialog replaces the field on each call, and its send callback captures this call's
        // blog, user, comment id and position.
        dialog = new KeyMapDailog(textHint, new KeyMapDailog.SendBackListener() {
            @Override
            public void onSend(String inputText) {
                // Publishes the text to the view model; a negative position marks a top-level
                // comment, as the new comment observer expects.
                viewModel.publishComment(blogId, userId, inputText, commentId, position);
            }
        });
        dialog.show(getChildFragmentManager(), "FollowFragmentKeyMapDailog");
        // Installs a new keyboard listener on the activity on every open; hiding the keyboard
        // closes the input dialog.
        KeyboardHelper.of(getActivity()).setKeyboardVisibilityListener(new KeyboardHelper.KeyboardVisibilityListener() {
            @Override
            public void onKeyboardHidden() {
                // Dismisses whichever dialog the field holds when the keyboard hides, which is the
                // most recently opened one.
                dialog.dismiss();
            }

            @Override
            public void onKeyboardShown() {
            }
        });
    }
}
