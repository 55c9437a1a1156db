/*
 * Shows one video post: it plays the post's first media as a looping video and presents the
 * author, an expandable description, and like, follow and comment controls, all backed by a
 * DetailContentViewModel shared with the host activity. initView wires clicks to view model
 * actions and dialogs, and initViewModelObserve pushes each LiveData value back into the views and
 * the player, so user actions round-trip through the view model before the UI changes. The
 * fragment also serves as the comment bottom sheet's listener, handing it the view model's comment
 * LiveData and forwarding its like, reply and paging requests.
 */
package net.cyvolin.community.detail;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.jzvd.Jzvd;

import com.cyvolin.common.dialog.ConfirmDialogFragment;

import cn.jzvd.JZDataSource;

import anim.TextAnimHelper;

import com.bumptech.glide.request.RequestOptions;

import java.util.Map;

import net.cyvolin.api.community.entity.Comment;
import net.cyvolin.api.community.entity.Media;
import net.cyvolin.api.community.entity.UserInfo;
import net.cyvolin.base.mvvm.BaseMvvmFragment;
import net.cyvolin.community.R;
import net.cyvolin.community.comment.CommentBottomFragment;
import net.cyvolin.community.databinding.CommunityFragmentContentVideoBinding;
import net.cyvolin.community.homepage.PersonalHomepageActivity;
import net.cyvolin.community.view.ContentVideoPlayerView;
import net.cyvolin.community.view.KeyMapDailog;

import app.support.GlideHelper;

import keyboard.KeyboardHelper;

public class ContentVideoFragment extends BaseMvvmFragment<CommunityFragmentContentVideoBinding, DetailContentViewModel>
		implements
		CommentBottomFragment.CommentDialogInteractionListener
{

	/**
	 * Set by the media observer from the video's width and height, and read by the zoom buttons;
	 * stays false until the first media arrives.
	 */
	private boolean isVideoLand = false; // 是否是水平视频

	public static ContentVideoFragment newInstance()
	{
		return new ContentVideoFragment();
	}

	private ContentVideoPlayerView playerView;

	/**
	 * Non-null only when the host activity implements ContentVideoListener; otherwise both share
	 * controls do nothing.
	 */
	private ContentVideoListener interactionListener;

	@Override
	public void onAttach(@NonNull Context context)
	{
		super.onAttach(context);
		if (context instanceof ContentVideoListener) {
			interactionListener = (ContentVideoListener) context;
		}
	}

	@Override
	public void initView(View rootView)
	{
		playerView = binding.videoPlayer;
		// The player's like button ignores the state it reports and just toggles in the view
		// model; the liked observer then pushes the result back into the player with setLike.
		playerView.setInteractionListener(new ContentVideoPlayerView.InteractionListener()
		{
			@Override
			public void onLikeChanged(boolean isLiked)
			{
				viewModel.toggleLike();
			}

			@Override
			public void onShareClicked()
			{
				if (interactionListener != null) {
					interactionListener.onInteraction();
				}
			}
		});
		binding.writerHeadImage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The avatar and name open the author's homepage only once user info has loaded;
				// before that, taps are ignored.
				if (viewModel.getUserInfo().getValue() != null) {
					PersonalHomepageActivity.start(mContext, viewModel.getUserInfo().getValue().getZjid());
				}
			}
		});
		binding.writerNameText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (viewModel.getUserInfo().getValue() != null) {
					PersonalHomepageActivity.start(mContext, viewModel.getUserInfo().getValue().getZjid());
				}
			}
		});
		//文本展开
		binding.openText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Expanding hides the open controls at once but reveals the track and bottom
				// layouts only after the line animation ends. If the helper returns no animator,
				// those layouts stay hidden.
				binding.openGroup.setVisibility(View.GONE);
				binding.maskLayout.setVisibility(View.VISIBLE);
				ValueAnimator valueAnimator = TextAnimHelper.animateMaxLines(binding.detailsContentText, Integer.MAX_VALUE);
				if (valueAnimator != null) {
					valueAnimator.addListener(new Animator.AnimatorListener()
					{
						@Override
						public void onAnimationStart(Animator animation)
						{

						}

						@Override
						public void onAnimationEnd(Animator animation)
						{
							if (viewModel.isHasTrack()) {
								binding.trackLayout.setVisibility(View.VISIBLE);
							}
							binding.descriptionBottomLayout.setVisibility(View.VISIBLE);
						}

						@Override
						public void onAnimationCancel(Animator animation)
						{

						}

						@Override
						public void onAnimationRepeat(Animator animation)
						{

						}
					});
				}
			}
		});
		//文本收起
		binding.closeText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Collapsing hides the track layout before shrinking to two lines, so it is not
				// shown while the text collapses; the other layouts change only when the animation
				// ends.
				if (viewModel.isHasTrack()) {
					binding.trackLayout.setVisibility(View.GONE);
				}
				ValueAnimator valueAnimator = TextAnimHelper.animateMaxLines(binding.detailsContentText, 2);
				if (valueAnimator != null) {
					valueAnimator.addListener(new Animator.AnimatorListener()
					{
						@Override
						public void onAnimationStart(Animator animation)
						{

						}

						@Override
						public void onAnimationEnd(Animator animation)
						{
							binding.descriptionBottomLayout.setVisibility(View.GONE);
							binding.maskLayout.setVisibility(View.GONE);
							binding.openGroup.setVisibility(View.VISIBLE);
							binding.maskLayout.setVisibility(View.GONE);
						}

						@Override
						public void onAnimationCancel(Animator animation)
						{

						}

						@Override
						public void onAnimationRepeat(Animator animation)
						{

						}
					});
				}
			}
		});
		//放大
		binding.zoomOutImage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Landscape videos switch the player itself to fullscreen; portrait videos instead
				// show the description layout and hide this button, which the zoom-in button
				// reverses.
				if (isVideoLand){
					playerView.gotoFullscreen();
				}else {
					binding.rootDescriptionLayout.setVisibility(View.VISIBLE);
					binding.zoomOutImage.setVisibility(View.GONE);
				}

			}
		});
		//缩小
		binding.zoomInImage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (isVideoLand){
					playerView.gotoNormalScreen();
				}else {
					binding.rootDescriptionLayout.setVisibility(View.GONE);
					binding.zoomOutImage.setVisibility(View.VISIBLE);
				}
			}
		});
		//编辑评论
		binding.commentText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// All comment inputs use FRAGMENT_TAG_COMMENT_KEYMAP, so the keyboard-hidden
				// listener below can find and dismiss whichever one is open.
				KeyMapDailog keyMapDailog = new KeyMapDailog(new KeyMapDailog.SendBackListener()
				{
					@Override
					public void onSend(String text)
					{
						viewModel.publishComment(text);
					}
				});
				keyMapDailog.showNow(getParentFragmentManager(), FRAGMENT_TAG_COMMENT_KEYMAP);
			}
		});
		binding.bottomCommentCountText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Comments are requested before the sheet opens so the sheet can observe them
				// through getCommentsLiveData. The author's id is passed, or null if user info has
				// not loaded.
				viewModel.loadComments();
				CommentBottomFragment commentBottomFragment = CommentBottomFragment.newInstance(viewModel.getUserInfo().getValue() != null ? viewModel.getUserInfo().getValue()
						.getZjid() : null);
				commentBottomFragment.setCommentDialogInteractionListener(ContentVideoFragment.this);
				commentBottomFragment.showNow(getParentFragmentManager(), "CommentBottomSheetDialogFragment");
			}
		});
		binding.contentLikeImage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				viewModel.toggleLike();
			}
		});
		binding.writerFollowButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				viewModel.toggleFollow();
			}
		});
		//取消关注
		binding.writerUnFollowButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Unfollowing asks for confirmation first, while following toggles directly; both
				// paths end in the same toggleFollow call.
				ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstance("确定要取消关注该用户吗?");
				confirmDialogFragment.setOnConfirmDialogListener(new ConfirmDialogFragment.OnConfirmDialogListener()
				{
					@Override
					public void onConfirm()
					{
						viewModel.toggleFollow();
					}

					@Override
					public void onCancel()
					{

					}
				});
				confirmDialogFragment.show(getChildFragmentManager(), "UnFollowCommunityConfirmDialog");
			}
		});
		binding.backButton.setOnClickListener(v -> requireActivity().onBackPressed());
		binding.shareButton.setOnClickListener(v -> {
			if (interactionListener != null) {
				interactionListener.onInteraction();
			}
		});

		// 键盘收起时关闭评论输入框
		KeyboardHelper.of(requireActivity())
				.setKeyboardVisibilityListener(new KeyboardHelper.KeyboardVisibilityListener()
				{
					@Override
					public void onKeyboardShown()
					{

					}

					@Override
					public void onKeyboardHidden()
					{
						// showNow commits the dialog synchronously, so the tag lookup finds it
						// here; the instanceof check guards against another fragment holding the
						// same tag.
						Fragment fragmentByTag = getParentFragmentManager().findFragmentByTag(FRAGMENT_TAG_COMMENT_KEYMAP);
						if (fragmentByTag != null) {
							if (fragmentByTag instanceof androidx.fragment.app.DialogFragment) {
								((DialogFragment) fragmentByTag).dismiss();
							}
						}
					}
				});
	}

	@Override
	public void initData()
	{

	}

	/**
	 * Shared tag for the comment input dialog, used when showing it and when dismissing it on
	 * keyboard hide.
	 */
	private final String FRAGMENT_TAG_COMMENT_KEYMAP = "ContentVideoCommentKeyMapDailogFragment";

	@Override
	public DetailContentViewModel initViewModel()
	{
		// Scoped to the activity, so the same view model instance is shared with the activity and
		// any other fragment that uses it.
		return new ViewModelProvider(requireActivity()).get(DetailContentViewModel.class);
	}

	@Override
	public void initViewModelObserve()
	{
		viewModel.getUserInfo().observe(getViewLifecycleOwner(), new Observer<UserInfo>()
		{
			@Override
			public void onChanged(UserInfo userInfo)
			{
				// A null user leaves the previous name and avatar in place.
				if (userInfo != null) {
					binding.writerNameText.setText(userInfo.getNickname());
					GlideHelper.with(mContext).load(userInfo.getHeadphoto()).placeholder(R.drawable.res_empty_pic_bighead).apply(new RequestOptions().circleCrop()).into(binding.writerHeadImage);
				}
			}
		});
		//设置视频播放控制标题
		viewModel.getTitle().observe(getViewLifecycleOwner(), new Observer<String>()
		{
			@Override
			public void onChanged(String title)
			{
				playerView.setTitle(title);
			}
		});
		viewModel.getMedias().observe(getViewLifecycleOwner(), medias -> {
			// Only the first media is used, and only when its type code is 2; other posts leave
			// the player untouched.
			if (medias != null && medias.length > 0 && medias[0].getType() == 2) {
				Media media = medias[0];
				GlideHelper.with(mContext)
						.load(media.getThumbnail())
						.into(playerView.posterImageView);
				JZDataSource videoSource = new JZDataSource(media.getOriginal());
				// The original URL is played in a loop, with the thumbnail shown as the poster
				// until playback starts.
				videoSource.looping = true;
				playerView.setUp(videoSource, 1);
				try {//判断是水平视频还是垂直
					// Sizes arrive as strings. For example, width "1280" and height "720" mark a
					// landscape video, while "720" by "1280" marks a portrait one.
					if (Float.parseFloat(media.getImgwidth()) > Float.parseFloat(media.getImgheight())) {
						isVideoLand = true;
					} else {
						isVideoLand = false;
					}
					if (isVideoLand){
						Jzvd.setVideoImageDisplayType(0);
					}else {
						// For portrait video the height-to-width ratio is checked. For example,
						// 1280/720 ≈ 1.78 falls inside (1.5, 1.9) and sets display type 1. Outside
						// that range no call is made, so the static display type set earlier stays
						// in effect.
						float ratio = Float.parseFloat(media.getImgheight()) / Float.parseFloat(media.getImgwidth());
						if (ratio > 1.5f && ratio < 1.9f) {
							Jzvd.setVideoImageDisplayType(1);
						}
					}
				} catch (NumberFormatException e) {
					// Unparsable sizes fall back to display type 0, and the video still starts
					// below.
					Jzvd.setVideoImageDisplayType(0);
				}
				playerView.startVideo();
			} //end if
		});
		viewModel.getText().observe(getViewLifecycleOwner(), text -> {
			binding.detailsContentText.setText(text);
			// Posting defers the check until the text view has laid out the new text, so getLayout
			// and getLineCount reflect it.
			binding.detailsContentText.post(new Runnable()
			{
				@Override
				public void run()
				{
					// The open button shows when the last visible line is ellipsized, meaning the
					// text is longer than the collapsed height, or when it opens the post's track.
					binding.openText.setVisibility(binding.detailsContentText.getLayout()
							.getEllipsisCount(binding.detailsContentText.getLineCount() - 1) > 0 || viewModel.isHasTrack() ? View.VISIBLE : View.GONE);
				}
			});
		});
		//车迹数据
		viewModel.getTrackInfo().observe(getViewLifecycleOwner(), trackInfo -> {
			// A track with at least one point forces the open button visible even for short text,
			// since expanding is the way to reach the track button; each emission rebinds the
			// button to the latest track.
			if (trackInfo != null && trackInfo.getCount() > 0) {
				binding.openText.setVisibility(View.VISIBLE);
				binding.btnToTrack.setOnClickListener(v -> MapTrackActivity.launch(requireActivity(), trackInfo));
			}
		});
		viewModel.getIsFollowed().observe(getViewLifecycleOwner(), new Observer<Boolean>()
		{
			@Override
			public void onChanged(Boolean isFollowed)
			{
				binding.writerFollowButton.setVisibility(isFollowed ? View.GONE : View.VISIBLE);
				binding.writerUnFollowButton.setVisibility(isFollowed ? View.VISIBLE : View.GONE);
			}
		});
		viewModel.getIsMine().observe(getViewLifecycleOwner(), new Observer<Boolean>()
		{
			@Override
			public void onChanged(Boolean isMine)
			{
				// Reads the current follow value so both follow buttons stay hidden on the user's
				// own post and the unfollow button shows only for followed others.
				boolean followed = Boolean.TRUE.equals(viewModel.getIsFollowed().getValue());
				binding.writerFollowButton.setVisibility(isMine || followed ? View.GONE : View.VISIBLE);
				binding.writerUnFollowButton.setVisibility(!isMine && followed ? View.VISIBLE : View.GONE);
			}
		});
		viewModel.getComments().observe(getViewLifecycleOwner(), comment -> {
		});
		viewModel.getCommentCount().observe(getViewLifecycleOwner(), new Observer<Integer>()
		{
			@Override
			public void onChanged(Integer commentCount)
			{
				binding.bottomCommentCountText.setText(commentCount + "");
			}
		});
		viewModel.getLiked().observe(getViewLifecycleOwner(), new Observer<Boolean>()
		{
			@Override
			public void onChanged(Boolean liked)
			{
				// The bottom bar icon and the player overlay are updated together so both show the
				// same like state; the like count below does the same.
				binding.contentLikeImage.setImageResource(liked ? R.drawable.community_icon_like_select : R.drawable.community_ic_like_normal_white);
				playerView.setLike(liked);
			}
		});
		viewModel.getLikeCount().observe(getViewLifecycleOwner(), new Observer<Integer>()
		{
			@Override
			public void onChanged(Integer simpleLikeCount)
			{
				binding.likeCountText.setText(simpleLikeCount + "");
				playerView.setLikeNumber(simpleLikeCount);
			}
		});
	}

	@Override
	public void initBaseViewModelObserve()
	{

	}

	/**
	 * Called by the comment sheet; opens the same input dialog as the comment bar, publishing a
	 * top-level comment.
	 */
	@Override
	public void onClickComment()
	{
		//编辑评论
		KeyMapDailog keyMapDailog = new KeyMapDailog(new KeyMapDailog.SendBackListener()
		{
			@Override
			public void onSend(String text)
			{
				viewModel.publishComment(text);
			}
		});
		keyMapDailog.showNow(getParentFragmentManager(), FRAGMENT_TAG_COMMENT_KEYMAP);
	}

	@Override
	public void onClickCommentItem(int position, Comment item)
	{
		//回复
		if (item == null) {
			return;
		}
		// Replies prefill "回复 @nickname:"; for example, a nickname abc gives "回复 @abc:". Without
		// user info the prefix is empty and the reply target id is null.
		KeyMapDailog keyMapDailog = new KeyMapDailog(item.getUserinfo() != null ? "回复 @" + item.getUserinfo()
				.getNickname() + ":" : "", new KeyMapDailog.SendBackListener()
		{
			@Override
			public void onSend(String text)
			{
				// The tapped item's comment id and list position go along so the view model can
				// attach the reply to that comment.
				viewModel.publishReply(text, item.getUserinfo() != null ? item.getUserinfo()
						.getZjid() : null, item.getCommentid(), position);
			}
		});
		keyMapDailog.showNow(getParentFragmentManager(), FRAGMENT_TAG_COMMENT_KEYMAP);
	}

	@Override
	public void onClickCommentLike(int position, Comment item)
	{
		// A liked value of 0 means not yet liked, so the tap likes; any other value unlikes. A
		// negative position is ignored.
		if (item != null && position >= 0) {
			if (item.getLiked() == 0) {
				viewModel.likeComment(item.getCommentid(), position);
			} else {
				viewModel.unlikeComment(item.getCommentid(), position);
			}
		}
	}

	@Override
	public void onCommentDialogDismiss()
	{
		// Closing the comment sheet hands control back to the view model through reset.
		viewModel.reset();
	}

	@Override
	public void onDestroy()
	{
		// Loading callbacks are removed before the base teardown; playerView is null if initView
		// never ran.
		if (playerView != null) {
			playerView.removeLoadingCallbacks();
		}

		super.onDestroy();
	}

	@Override
	public boolean onBackPressed()
	{
		// Back handling is left to the player's static handler, and its result is returned as is.
		return ContentVideoPlayerView.handleBackPressed();
	}

	@Override
	public LiveData<Comment[]> getCommentsLiveData()
	{
		// The remaining listener methods pass the view model's LiveData straight to the comment
		// sheet, so the sheet and this fragment observe the same data.
		return viewModel.getComments();
	}

	@Override
	public void commentLoadMore()
	{
		viewModel.loadComments();
	}

	@Override
	public LiveData<Map<Integer, Map<String, Boolean>>> getChangedCommentLikeLiveData()
	{
		return viewModel.getLikeStates();
	}

	@Override
	public LiveData<Map<Integer, Comment>> getChangedCommentLiveData()
	{
		return viewModel.getCommentMap();
	}

	@Override
	public LiveData<Integer> getCommentAmountLiveData()
	{
		return viewModel.getCommentCount();
	}

	@Override
	public LiveData<Integer> loadCommentsLoadMoreStateLiveData()
	{
		return viewModel.getCommentListState();
	}

	@Override
	public void initCommentLiveDataObserve()
	{

	}

	/**
	 * Implemented by the host activity to receive share taps from the player and the share button.
	 */
	public interface ContentVideoListener
	{
		void onInteraction();
	}

}
