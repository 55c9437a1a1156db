/*
 * Shows one image-and-text post detail: author header, follow and like controls, and a paged list
 * of comments and replies. The view model is taken from the host activity's scope, so its LiveData
 * state is shared with anything else in that activity. initView creates the comment adapter and
 * then calls initListener, which wires clicks to view-model actions such as toggleFollow,
 * toggleLike, publishComment, publishReply and loadComments. initViewModelObserve renders the
 * resulting LiveData back into views and the adapter, and the share click is forwarded to the
 * activity when it implements InteractionListener.
 */
package net.cyvolin.community.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvolin.common.dialog.ConfirmDialogFragment;

import com.bumptech.glide.request.RequestOptions;

import app.support.GlideHelper;

import java.util.Map;

import net.cyvolin.api.community.entity.Comment;
import net.cyvolin.api.community.entity.Coordinate;
import net.cyvolin.api.community.entity.UserInfo;
import net.cyvolin.base.mvvm.BaseMvvmFragment;
import net.cyvolin.community.R;
import net.cyvolin.community.databinding.CommunityFragmentContentImageTxtCommentBinding;
import net.cyvolin.community.detail.adapter.ContentImageTxtCommentAdapter;
import net.cyvolin.community.homepage.PersonalHomepageActivity;
import net.cyvolin.community.view.KeyMapDailog;

import com.chad.library.adapter.base.entity.node.BaseNode;

import node.CommentNode;
import node.ReplyCommentItem;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import item.BlogDetailData;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class ContentImageTxtFragment extends BaseMvvmFragment<CommunityFragmentContentImageTxtCommentBinding, DetailContentViewModel> {
    /**
     * One tag is used for both the top-level comment dialog and the reply dialog.
     */
    private final String FRAGMENT_TAG_COMMENT_KEYMAP = "ContentImgTxtCommentKeyMapDailogFragment";

    /**
     * Set in onAttach only when the host context implements InteractionListener; otherwise it
     * stays null and share clicks do nothing.
     */
    private InteractionListener interactionListener;
    /**
     * initListener dereferences this adapter, so it must be created first.
     */
    private ContentImageTxtCommentAdapter contentAdapter;

    /**
     * Implemented by the host activity to receive share-button taps.
     */
    public interface InteractionListener {
        void onInteraction();
    }

    public static ContentImageTxtFragment newInstance() {
        return new ContentImageTxtFragment();
    }

    @Override
    public void initBaseViewModelObserve() {

    }

    @Override
    public void initData() {

    }

    /**
     * Opens the input dialog for a top-level comment on the post; whatever it sends is passed to
     * publishComment. showNow commits the dialog at once instead of scheduling the transaction.
     */
    private void openSoftKeyCommentDialog() {
        KeyMapDailog fragment = new KeyMapDailog(new KeyMapDailog.SendBackListener() {
            @Override
            public void onSend(String content) {
                viewModel.publishComment(content);
            }
        });
        fragment.showNow(getParentFragmentManager(), FRAGMENT_TAG_COMMENT_KEYMAP);
    }

    /**
     * Registers click handlers on views and on contentAdapter, so contentAdapter must be non-null
     * when this runs, as it is when called from initView.
     */
    public void initListener() {
        //返回按钮点击
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().onBackPressed();
            }
        });
        // 跳转到作者主页
        binding.authorHeadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The author is unknown until user info arrives; taps before that are ignored.
                if(viewModel.getUserInfo().getValue() != null){
                    PersonalHomepageActivity.start(mContext,viewModel.getUserInfo().getValue().getZjid());
                }
            }
        });
        //跳转到作者主页
        binding.authorNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(viewModel.getUserInfo().getValue() != null){
                    PersonalHomepageActivity.start(mContext,viewModel.getUserInfo().getValue().getZjid());
                }
            }
        });
        // 关注/取消关注按钮点击
        binding.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Following needs no confirmation; unfollowing below goes through a dialog before
                // the same toggleFollow call.
                viewModel.toggleFollow();
            }
        });
        binding.unFollowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialogFragment fragment = ConfirmDialogFragment.newInstance("确定要取消关注该用户吗?");
                fragment.setOnConfirmDialogListener(new ConfirmDialogFragment.OnConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        viewModel.toggleFollow();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                // The child fragment manager ties the confirmation dialog to this fragment.
                fragment.show(getChildFragmentManager(), "UnFollowCommunityConfirmDialog");
            }
        });
        // 点赞按钮点击
        binding.contentLikeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.toggleLike();
            }
        });
        // 评论按钮点击
        binding.bottomCommentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSoftKeyCommentDialog();
            }
        });
        binding.bottomCommentCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSoftKeyCommentDialog();
            }
        });
        // 评论列表子控件点击：评论、回复、点赞
        contentAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Comment targetComment = null;
                int viewId = view.getId();
                if (viewId == R.id.txt_content_comment) {
                    // 点击内容评论一级评论
                    openSoftKeyCommentDialog();
                } else {
                    // 评论
                    BaseNode listItem = contentAdapter.getItem(position);
                    if (listItem instanceof CommentNode) {
                        targetComment = ((CommentNode) listItem).getComment();
                    } else if (listItem instanceof ReplyCommentItem) {
                        targetComment = ((ReplyCommentItem) listItem).getComment();
                    }
                    if (targetComment == null) {
                        return;
                    }
                    // Tapping a comment's text, second content or time opens a reply dialog. With
                    // author nickname N the dialog gets the prefix "回复 @N:", or an empty string
                    // when the comment has no user info.
                    if (viewId == R.id.txt_comment_content || viewId == R.id.txt_comment_second_content || viewId == R.id.txt_comment_time) {
                        // targetComment is reassigned above, so the anonymous listener needs this
                        // unchanging copy.
                        Comment replyTarget = targetComment;
                        KeyMapDailog fragment = new KeyMapDailog(targetComment.getUserinfo() != null ? "回复 @" + targetComment.getUserinfo().getNickname() + ":" : "", new KeyMapDailog.SendBackListener() {
                            @Override
                            public void onSend(String localPath) {
                                // Sends the string with the target author's zjid (null without
                                // user info), the comment id and the adapter position.
                                viewModel.publishReply(localPath,replyTarget.getUserinfo() != null ? replyTarget.getUserinfo().getZjid() : null,replyTarget.getCommentid(),position);
                            }
                        });
                        fragment.showNow(getParentFragmentManager(), FRAGMENT_TAG_COMMENT_KEYMAP);
                    } else if (viewId == R.id.img_comment_like) {
                        // A getLiked() of 0 triggers likeComment; any other value triggers
                        // unlikeComment. Both pass the adapter position.
                        if (targetComment.getLiked() == 0) {
                            viewModel.likeComment(targetComment.getCommentid(), position);
                        } else {
                            viewModel.unlikeComment(targetComment.getCommentid(), position);
                        }
                    }
                }
            }
        });
        //评论加载更多
        contentAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The load-more module calls this when the list reaches its end; the outcome comes
                // back through getCommentListState.
                viewModel.loadComments();
            }
        });
        // 分享按钮点击
        binding.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) {
                    interactionListener.onInteraction();
                }
            }
        });
    }

    @Override
    public void initView(View view) {
        contentAdapter = new ContentImageTxtCommentAdapter();
        binding.contentRecycler.setAdapter(contentAdapter);
        // Change animations are turned off so in-place updates such as like toggles redraw the row
        // without the default cross-fade. The cast assumes the animator is a SimpleItemAnimator,
        // as the default one is.
        if (binding.contentRecycler.getItemAnimator() != null) {
            ((SimpleItemAnimator) binding.contentRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // Listeners are attached only after the adapter above is set.
        initListener();
    }

    @Override
    public void initViewModelObserve() {
        // All observers use the view lifecycle owner, so they stop receiving updates when the view
        // is destroyed.
        viewModel.getUserInfo().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                if (userInfo != null) {
                    // 显示头像
                    GlideHelper.with(mContext).load(userInfo.getHeadphoto())
                            .placeholder(R.drawable.res_empty_pic_bighead).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(binding.authorHeadImage);
                    // 显示昵称
                    binding.authorNameText.setText(userInfo.getNickname());
                    contentAdapter.setTargetId(userInfo.getZjid());
                }
            }
        });
        viewModel.getCoordinate().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<Coordinate>() {
            @Override
            public void onChanged(Coordinate coordinate) {
                // An empty or null address hides the position text instead of leaving a blank
                // line.
                binding.authorPosText.setText(coordinate.getAddress());
                binding.authorPosText.setVisibility(TextUtils.isEmpty(coordinate.getAddress()) ? View.GONE : View.VISIBLE);
            }
        });
        // 显示关注按钮
        viewModel.getIsFollowed().observe(getViewLifecycleOwner(), isFollowed -> {
            // Exactly one of follow and unfollow is visible: followed shows unfollow, not followed
            // shows follow.
            binding.followButton.setVisibility(isFollowed ? View.GONE : View.VISIBLE);
            binding.unFollowButton.setVisibility(isFollowed ? View.VISIBLE : View.GONE);
        });
        //自己的内容隐藏关注按钮
        viewModel.getIsMine().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isMine) {
                // A null follow state counts as not followed. For own content both buttons are
                // hidden; for someone else's, followed shows unfollow and otherwise follow
                // appears.
                boolean followed = Boolean.TRUE.equals(viewModel.getIsFollowed().getValue());
                binding.followButton.setVisibility(isMine || followed ? View.GONE : View.VISIBLE);
                binding.unFollowButton.setVisibility(!isMine && followed ? View.VISIBLE : View.GONE);
            }
        });
        viewModel.getBlogDetail().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<BlogDetailData>() {
            @Override
            public void onChanged(BlogDetailData blogDetailData) {
                // Detail data goes to the adapter's header only when both it and the adapter
                // exist.
                if (blogDetailData != null && contentAdapter != null) {
                    contentAdapter.setHeaderItem(blogDetailData);
                }
            }
        });
        // 加载评论
        viewModel.getComments().observe(getViewLifecycleOwner(), comments -> {
            // Each non-empty array is appended through addComments; null or empty emissions change
            // nothing.
            if (comments != null && comments.length > 0) {
                contentAdapter.addComments(comments);
            }
        });
        // 加载评论状态监听
        viewModel.getCommentListState().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                // -1 marks the load as failed, 0 as complete with more pages possible, and 1 as
                // the end of the list; other values are ignored.
                switch (state) {
                    case-1:
                        contentAdapter.getLoadMoreModule().loadMoreFail();
                        break;
                    case 0:
                        contentAdapter.getLoadMoreModule().loadMoreComplete();
                        break;
                    case 1:
                        contentAdapter.getLoadMoreModule().loadMoreEnd();
                        break;
                }
            }
        });
        // 发布评论结果显示，列表插入
        viewModel.getCommentMap().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<Map<Integer, Comment>>() {
            @Override
            public void onChanged(Map<Integer, Comment> commentMap) {
                // Keys are insert positions and values the new comments; each entry is inserted in
                // the map's iteration order.
                if (commentMap == null || commentMap.isEmpty() || contentAdapter == null) {
                    return;
                }
                for (Map.Entry<Integer, Comment> entry : commentMap.entrySet()) {
                    contentAdapter.insertComment(entry.getKey(), entry.getValue());
                }
            }
        });
        // 监听评论点赞插入
        viewModel.getLikeStates().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<Map<Integer, Map<String, Boolean>>>() {
            @Override
            public void onChanged(Map<Integer, Map<String, Boolean>> likeStateMap) {
                if (likeStateMap == null || likeStateMap.isEmpty() || contentAdapter == null) {
                    return;
                }
                for (Map.Entry<Integer, Map<String, Boolean>> entry : likeStateMap.entrySet()) {
                    // The outer key and each inner key-value pair go to updateLikeState; outer
                    // entries with null or empty inner maps are skipped.
                    if (entry.getValue() == null || entry.getValue().isEmpty()) {
                        continue;
                    }
                    for (Map.Entry<String, Boolean> likeState : entry.getValue().entrySet()) {
                        //评论点赞/被取消点赞状态改变结果
                        contentAdapter.updateLikeState(entry.getKey(), likeState.getKey(), likeState.getValue());
                    }
                }
            }
        });
        // 评论数量
        viewModel.getCommentCount().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<Integer>() {
            @Override
            public void onChanged(Integer count) {
                binding.bottomCommentCountText.setText(String.valueOf(count));
                // Zero or negative counts also call showLoadMore on the adapter.
                if(count <= 0){
                    contentAdapter.showLoadMore();
                }
            }
        });
        // 点赞数量变化监听
        viewModel.getLikeCount().observe(getViewLifecycleOwner(), likeCount -> {
            // String concatenation turns the count into text for the label.
            binding.likeCountText.setText("" + likeCount);
        });
        // 当前用户点赞状态
        viewModel.getLiked().observe(getViewLifecycleOwner(), liked -> {
            binding.contentLikeImage.setImageResource(liked ? R.drawable.community_icon_like_select : R.drawable.community_icon_like_normal);
        });
    }

    // Activity 实现 listener 时接收回调
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // onAttach runs before the view exists, so the listener is set before any share click can
        // occur.
        if (context instanceof InteractionListener) {
            interactionListener = (InteractionListener) context;
        }
    }

    @Override
    public DetailContentViewModel initViewModel() {
        // Scoping to requireActivity returns the same instance to every fragment of this activity
        // that asks for DetailContentViewModel.
        return new ViewModelProvider(requireActivity()).get(DetailContentViewModel.class);
    }
}
