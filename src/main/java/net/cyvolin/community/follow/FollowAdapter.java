/*
 * Fills each row of the follow feed from a BlogListItem. The constructor names the layout and the
 * child views whose clicks are reported. onItemViewHolderCreated links banner page changes to the
 * bottom dots once per row view. convert rewrites every field on each bind, because rows are
 * reused and a row may still show a previous item. LoadMoreModule adds paging at the list's end
 * through the module built in addLoadMoreModule.
 */
package net.cyvolin.community.follow;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.Arrays;
import java.util.List;

import net.cyvolin.api.community.entity.Blog;
import net.cyvolin.api.community.entity.BlogListItem;
import net.cyvolin.api.community.entity.Comment;
import net.cyvolin.api.community.entity.Media;
import net.cyvolin.community.R;
import net.cyvolin.community.databinding.CommunityItemFollowBinding;

import app.support.GlideHelper;

/**
 * Rows of the follow feed: author, a video (one media of type 2) or a picture banner, text, likes
 * and the first two comments. The fragment handles the child clicks registered here.
 */
public class FollowAdapter extends BaseQuickAdapter<BlogListItem, BaseViewHolder> implements LoadMoreModule {
    /**
     * Every row uses community_item_follow; a row's content comes only from convert.
     */
    public FollowAdapter() {
        super(R.layout.community_item_follow);
        // Clicks on these ids are routed to the adapter's child click listener, and each id must
        // exist in community_item_follow.
        addChildClickViewIds(R.id.tv_item_follow_nickname, R.id.iv_item_follow_head, R.id.img_item_follow_share,
                R.id.iv_item_follow_more, R.id.tv_item_follow_comment_count, R.id.layout_item_follow_like,
                R.id.layout_item_follow_comment, R.id.ll_item_follow);
    }

    @Override
    protected void onItemViewHolderCreated(@NonNull BaseViewHolder viewHolder, int viewType) {
        // Once per row view, so rebinding a recycled row adds no further callback.
        CommunityItemFollowBinding binding = CommunityItemFollowBinding.bind(viewHolder.itemView);
        // Keeps the bottom dots in step when the user swipes the picture banner; convert sets the
        // page count and starting page.
        binding.bannerItemFollow.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                binding.communityItemFollowIndicatorBottom.onPageSelected(position);
            }
        });
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BlogListItem item) {
        // Binding again here repeats the id lookups on the reused row view; a missing id in the
        // item layout throws from bind.
        CommunityItemFollowBinding binding = CommunityItemFollowBinding.bind(holder.itemView);
        Blog blog = item.getBlog();
        // Loads the author's head photo cropped to a circle, showing the big-head placeholder
        // until the load completes.
        GlideHelper.with(getContext()).load(blog.getUserinfo().getHeadphoto()).placeholder(R.drawable.res_empty_pic_bighead).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(binding.ivItemFollowHead);
        binding.tvItemFollowNickname.setText(blog.getUserinfo().getNickname());
        binding.tvItemFollowTime.setText(blog.getAddtime());
        binding.tvItemFollowTitle.setText(blog.getTitle());
        binding.tvItemFollowText.setText(blog.getText());
        // A blog without a coordinate gives a null address. TextUtils.isEmpty treats null and ""
        // alike, so the position row is hidden in both cases.
        String address = blog.getCoordinate() != null ? blog.getCoordinate().getAddress() : null;
        binding.tvItemFollowPosition.setText(address);
        binding.llItemFollowPosition.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);
        // Only a liked value of exactly 1 shows the selected icon; 0 or any other value shows the
        // normal one.
        binding.ivItemFollowLike.setImageResource(blog.getLiked() == 1 ? R.drawable.community_icon_like_select : R.drawable.community_icon_like_normal);
        binding.tvItemFollowLikeCount.setText(String.valueOf(blog.getLikecount()));
        binding.tvItemFollowCommentCount.setText(String.valueOf(blog.getCommentcount()));

        // A null media array is treated as empty, so the length checks below need no null guard.
        Media[] medias = blog.getMedias() != null ? blog.getMedias() : new Media[0];
        // Video only when there is exactly one media and its type is 2. For example, [type 2]
        // plays a video, while [type 2, type 1] has length 2 and goes to the picture banner.
        boolean video = medias.length == 1 && medias[0].getType() == 2;
        binding.playerviewItemFollow.setVisibility(video ? View.VISIBLE : View.GONE);
        // Pictures show for any non-video item with at least one media; with no media both the
        // player and the picture group are hidden.
        binding.groupPic.setVisibility(!video && medias.length > 0 ? View.VISIBLE : View.GONE);
        // Dots appear only with two or more pages, so a single picture shows none.
        binding.layoutItemFollowIndicatorBottom.setVisibility(!video && medias.length > 1 ? View.VISIBLE : View.GONE);
        if (video) {
            binding.playerviewItemFollow.setUp(medias[0].getOriginal(), blog.getTitle());
            // Stores the row's current adapter position on the player view together with its
            // source and title.
            binding.playerviewItemFollow.positionInList = holder.getAdapterPosition();
            GlideHelper.with(getContext()).load(medias[0].getThumbnail()).into(binding.playerviewItemFollow.posterImageView);
        } else if (medias.length > 0) {
            // The figure counts pages on the picture, the dots below show which page is up.
            binding.bannerItemFollow.setAdapter(new FollowImageBannerAdapter(getContext()))
                    .setIndicatorView(binding.indicatorItemFollowFigure)
                    .setCanLoop(false)
                    .create(Arrays.asList(medias));
            // After create replaces the pages, the dots are given the new count, moved to the
            // banner's current page and redrawn, so a reused row does not keep the previous item's
            // dots.
            binding.communityItemFollowIndicatorBottom.setPageSize(medias.length);
            binding.communityItemFollowIndicatorBottom.onPageSelected(binding.bannerItemFollow.getCurrentItem());
            binding.communityItemFollowIndicatorBottom.notifyDataChanged();
        }

        List<Comment> comments = item.getComments();
        // Null comments count as 0, which hides the whole comment block.
        int count = comments != null ? comments.size() : 0;
        binding.layoutItemFollowComment.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // With count 1 only the first pair is filled and the second gets null, which hides it;
        // count 2 or more fills both, and extra comments are not shown.
        bindComment(binding.tvItemFollowCommentNickname1, binding.txtItemFollowCommentTxt1, count > 0 ? comments.get(0) : null);
        bindComment(binding.tvItemFollowCommentNickname2, binding.txtItemFollowCommentTxt2, count > 1 ? comments.get(1) : null);
    }

    /**
     * A null comment hides both views. A non-null one shows them and writes the nickname with a
     * trailing colon plus the text. Both views are set every time because the row may be reused.
     */
    private static void bindComment(TextView nickname, TextView text, Comment comment) {
        nickname.setVisibility(comment != null ? View.VISIBLE : View.GONE);
        text.setVisibility(comment != null ? View.VISIBLE : View.GONE);
        if (comment != null) {
            nickname.setText(comment.getUserinfo().getNickname() + ":");
            text.setText(comment.getContent());
        }
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> adapter) {
        // Builds a fresh load-more module around the given adapter each time it is called.
        return new BaseLoadMoreModule(adapter);
    }
}
