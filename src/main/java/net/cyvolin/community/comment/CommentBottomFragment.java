/*
 * Shows a post's comments in a bottom sheet whose list, counters and load-more footer are driven
 * by a host that implements CommentDialogInteractionListener. The host is found in onAttach or
 * passed through the setter. In onCreateView the fragment asks the host to prepare its LiveData,
 * then observes the count, new pages, inserted comments, like changes and load-more state against
 * the view lifecycle. onViewCreated builds the CommentAdapter and wires clicks, which go back to
 * the host as callbacks carrying the row position and its Comment. onStart sizes the sheet to
 * three quarters of the screen height and opens it expanded, and a dismissal notifies the host and
 * empties the list.
 */
package net.cyvolin.community.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Map;

import net.cyvolin.api.community.entity.Comment;
import net.cyvolin.community.R;
import net.cyvolin.community.comment.adapter.CommentAdapter;
import net.cyvolin.community.databinding.CommunityFragmentCommentBinding;

import node.CommentNode;
import node.ReplyCommentItem;

import com.chad.library.adapter.base.entity.node.BaseNode;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public class CommentBottomFragment extends BottomSheetDialogFragment {
    /**
     * Set in onCreateView and nulled in onDestroyView, so it is only valid while the fragment has
     * a view.
     */
    public CommunityFragmentCommentBinding binding;
    /**
     * Must be set before onCreateView runs; when it is null at that point no LiveData is observed,
     * and the write-comment and row click handlers skip their callbacks.
     */
    public CommentDialogInteractionListener commentDialogInteractionListener;
    /**
     * Created anew in each onViewCreated; the observers registered in onCreateView only use it
     * after that.
     */
    private CommentAdapter commentAdapter;
    /**
     * 作者ID
     */
    private String authorZjid;

    /**
     * Registers on commentAdapter, so it is called from onViewCreated after the adapter exists.
     * Taps are turned into listener callbacks, and the host decides what liking, replying or
     * writing means.
     */
    private void initListener() {
        binding.txtWriteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != commentDialogInteractionListener) {
                    commentDialogInteractionListener.onClickComment();
                }
            }
        });
        commentAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // Only comment and reply rows carry a Comment; for any other row, such as the
                // expand row, the listener receives null.
                BaseNode item = commentAdapter.getItem(position);
                Comment comment = null;
                if (item instanceof CommentNode) {
                    comment = ((CommentNode) item).getComment();
                } else if (item instanceof ReplyCommentItem) {
                    comment = ((ReplyCommentItem) item).getComment();
                }
                // These ids are the ones CommentAdapter registers with addChildClickViewIds; taps
                // on other views of a row never reach this handler.
                if (view.getId() == R.id.img_comment_like) {
                    if (null != commentDialogInteractionListener) {
                        commentDialogInteractionListener.onClickCommentLike(position, comment);
                    }
                } else if (view.getId() == R.id.txt_comment_content
                        || view.getId() == R.id.txt_comment_second_content
                        || view.getId() == R.id.txt_comment_time) {
                    // 点击评论
                    if (null != commentDialogInteractionListener) {
                        commentDialogInteractionListener.onClickCommentItem(position, comment);
                    }
                }
            }
        });
        commentAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Fires when the list reaches the load-more footer; the fragment learns the
                // outcome only through loadCommentsLoadMoreStateLiveData and the comments stream.
                commentDialogInteractionListener.commentLoadMore();
            }
        });
    }

    /**
     * Runs from onCreateView, before commentAdapter is created in onViewCreated. The observers
     * still find the adapter set, because LiveData only delivers once the view lifecycle reaches
     * STARTED. Each stream the host returns as null is not observed. All observers are removed
     * when the view is destroyed and are registered again for the next view.
     */
    private void initLiveDataObserve() {
        if (null == commentDialogInteractionListener) {
            return;
        }
        // Lets the host create or reset its LiveData before the getters below are read.
        commentDialogInteractionListener.initCommentLiveDataObserve();
        // 观察评论总数变化
        if (null != commentDialogInteractionListener.getCommentAmountLiveData()) {
            commentDialogInteractionListener.getCommentAmountLiveData().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                @Override
                public void onChanged(Integer commentAmount) {
                    // For example, a count of 12 shows 共 12 条评论.
                    binding.txtCommentAmount.setText("共 " + commentAmount + " 条评论");
                    // With no comments, load-more on a short list, automatic load-more and
                    // load-more itself are all turned off, so the footer never asks the host for a
                    // page.
                    if (commentAmount <= 0) {
                        commentAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
                        commentAdapter.getLoadMoreModule().setAutoLoadMore(false);
                        commentAdapter.getLoadMoreModule().setEnableLoadMore(false);
                    }
                }
            });
        }
        // 观察评论列表变化
        if (null != commentDialogInteractionListener.getCommentsLiveData()) {
            // Each emission is one page; its comments are appended after the rows already shown.
            commentDialogInteractionListener.getCommentsLiveData().observe(getViewLifecycleOwner(), new Observer<Comment[]>() {
                @Override
                public void onChanged(Comment[] comments) {
                    // 添加新评论到评论列表
                    commentAdapter.addComments(comments);
                }
            });
        }
        // 观察评论变化数据
        if (null != commentDialogInteractionListener.getChangedCommentLiveData()) {
            commentDialogInteractionListener.getChangedCommentLiveData().observe(getViewLifecycleOwner(), new Observer<Map<Integer, Comment>>() {
                @Override
                public void onChanged(Map<Integer, Comment> changedComment) {
                    if (null == changedComment || changedComment.isEmpty()) {
                        return;
                    }
                    if (null == commentAdapter) {
                        return;
                    }
                    // Each key is a position handed to insertComment. A negative key adds a new
                    // top-level comment at the top, and a key inside the list adds a reply as the
                    // first child of that row's comment. A key past the end is ignored. Entries
                    // are applied in the map's own iteration order.
                    for (Map.Entry<Integer, Comment> entry : changedComment.entrySet()) {
                        int position = entry.getKey();
                        Comment comment = entry.getValue();
                        commentAdapter.insertComment(position, comment);
                    }
                }
            });
        }
        // 观察评论点赞变化数据
        if (null != commentDialogInteractionListener.getChangedCommentLikeLiveData()) {
            commentDialogInteractionListener.getChangedCommentLikeLiveData().observe(getViewLifecycleOwner(), new Observer<Map<Integer, Map<String, Boolean>>>() {
                @Override
                public void onChanged(Map<Integer, Map<String, Boolean>> changedCommentLike) {
                    if (null == changedCommentLike || changedCommentLike.isEmpty()) {
                        return;
                    }
                    if (null == commentAdapter) {
                        return;
                    }
                    // The outer key is a row position, and the inner map goes from comment id to
                    // liked state. updateLikeState changes the row only when its comment id
                    // matches, so an entry whose position no longer holds that comment has no
                    // effect.
                    for (Map.Entry<Integer, Map<String, Boolean>> entry : changedCommentLike.entrySet()) {
                        int position = entry.getKey();
                        if (entry.getValue() == null || entry.getValue().isEmpty()) {
                            continue;
                        }
                        for (Map.Entry<String, Boolean> commentLikeStateEntry : entry.getValue().entrySet()) {
                            String commentId = commentLikeStateEntry.getKey();
                            boolean isLike = commentLikeStateEntry.getValue();
                            commentAdapter.updateLikeState(position, commentId, isLike);
                        }
                    }
                }
            });
        }
        // 评论状态加载状态观察
        if (null != commentDialogInteractionListener.loadCommentsLoadMoreStateLiveData()) {
            commentDialogInteractionListener.loadCommentsLoadMoreStateLiveData().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                @Override
                public void onChanged(Integer result) {
                    // 1, 0 and -1 each pick a different call on the load-more module. Any other code is ignored.
                    switch (result) {
                        // In BRVAH's load-more module, loadMoreEnd shows the no-more footer and
                        // stops further requests, loadMoreComplete readies the footer for the next
                        // page, and loadMoreFail shows the failure footer, which retries on tap.
                        case 1: {
                            commentAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                        break;
                        case 0: {
                            commentAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                        break;
                        case -1: {
                            commentAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        break;
                    }
                }
            });
        }
    }

    /**
     * Puts the author id into the arguments bundle rather than a field, so it survives the system
     * recreating the fragment; onCreate reads it back.
     */
    public static CommentBottomFragment newInstance(String authorZjid) {
        CommentBottomFragment fragment = new CommentBottomFragment();
        Bundle bundle = new Bundle();
        bundle.putString("authorZjid", authorZjid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 获取对话框高度
     */
    public int getPeekHeight() {
        // Three quarters of the screen height in pixels, using integer division: 2400 gives 2400 -
        // 600 = 1800, and 2401 gives 2401 - 600 = 1801.
        int peekHeight = getResources().getDisplayMetrics().heightPixels;
        return peekHeight - peekHeight / 4;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host activity that implements the interface is picked up here; otherwise the caller
        // must use setCommentDialogInteractionListener before the view is created.
        if (context instanceof CommentDialogInteractionListener) {
            setCommentDialogInteractionListener((CommentDialogInteractionListener) context);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments()) {
            // Read before onViewCreated, which hands it to CommentAdapter.
            authorZjid = getArguments().getString("authorZjid");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the dialog places the returned root inside
        // its own sheet.
        binding = CommunityFragmentCommentBinding.inflate(inflater, container, false);
        // 初始化数据观察
        initLiveDataObserve();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference to the destroyed views; the adapter, listeners and observers are
        // built again with the next view.
        binding = null;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != commentDialogInteractionListener) {
            // Runs on every dismissal, whatever closed the sheet.
            commentDialogInteractionListener.onCommentDialogDismiss();
        }
        // Empties the list so a later showing of this instance does not start with the old rows.
        if (null != commentAdapter) commentAdapter.setList(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null before the dialog exists; the cast holds because
        // BottomSheetDialogFragment creates a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog != null) {
            // Clears the sheet container's default background so the inflated layout's own
            // background shows.
            dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
            FrameLayout bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
                // Height and peek height are both set to the same three-quarter value, so the
                // expanded and collapsed sheet have the same size.
                layoutParams.height = getPeekHeight();
                bottomSheet.setLayoutParams(layoutParams);
                // 设置初始大小
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setPeekHeight(getPeekHeight());
                // 初始为展开状态
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // 点击收起
                binding.imgClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Hiding the sheet makes BottomSheetDialog cancel itself, which leads to
                        // onDismiss and the host's dismiss callback.
                        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                });
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.rvComment.setLayoutManager(new LinearLayoutManager(getContext()));
        // Built with the author id read in onCreate; every node the adapter creates keeps that id.
        commentAdapter = new CommentAdapter(authorZjid);
        binding.rvComment.setAdapter(commentAdapter);
        // 设置空页面
        commentAdapter.setEmptyView(R.layout.community_layout_comment_empty);
        // Change animations are off so the notifyItemChanged call in updateLikeState redraws a row
        // without a cross-fade. The cast assumes the default animator, which is a
        // SimpleItemAnimator.
        if (binding.rvComment.getItemAnimator() != null) {
            ((SimpleItemAnimator)binding.rvComment.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // Must come after the adapter is created, since it registers listeners on it.
        initListener();
    }

    /**
     * Used when the host is not the attaching context; call it before the view is created so that
     * initLiveDataObserve sees it.
     */
    public void setCommentDialogInteractionListener(@NonNull CommentDialogInteractionListener commentDialogInteractionListener) {
        this.commentDialogInteractionListener = commentDialogInteractionListener;
    }

    /**
     * Contract between this sheet and its host: the first five methods are callbacks from the
     * sheet, initCommentLiveDataObserve runs before the getters are read, and each getter may
     * return null to leave that stream unobserved.
     */
    public interface CommentDialogInteractionListener {
        // 加载评论更多
        void commentLoadMore();

        // 评论点赞
        void onClickCommentLike(int position, Comment comment);

        // 点击评论项
        void onClickCommentItem(int position, Comment comment);

        // 点击评论
        void onClickComment();

        // 评论bottom Fragment Dismiss
        void onCommentDialogDismiss();

        // 初始化评论LiveData
        void initCommentLiveDataObserve();

        // 获取评论总数LiveData
        LiveData<Integer> getCommentAmountLiveData();

        // 获取评论LiveData
        LiveData<Comment[]> getCommentsLiveData();

        // 获取改变后的评论
        LiveData<Map<Integer, Comment>> getChangedCommentLiveData();

        // 获取改变后的评论的点赞状态
        LiveData<Map<Integer, Map<String, Boolean>>> getChangedCommentLikeLiveData();

        // 获取评论加载更多状态
        LiveData<Integer> loadCommentsLoadMoreStateLiveData();
    }
}
