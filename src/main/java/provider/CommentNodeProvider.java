/*
 * Binds top-level comment rows, view type 1. convert hands the row's Comment to bindComment with
 * the content view id for this layout. bindComment fills the avatar, name, text, time and like
 * state. It is static and package-visible so other row providers can reuse it with their own
 * content id.
 */
package provider;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.cyvolin.api.community.entity.Comment;
import net.cyvolin.community.R;

import node.CommentNode;

/**
 * Top-level comment rows, type 1 (CommentAdapter.getItemType).
 */
public class CommentNodeProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.community_item_comment;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BaseNode item) {
        // The content id is passed in because it is the one view whose id differs between row
        // layouts using bindComment.
        bindComment(holder, ((CommentNode) item).getComment(), R.id.txt_comment_content);
    }

    /** Fills the rows' shared views: avatar, name, text, time and the like state and count. */
    static void bindComment(BaseViewHolder holder, Comment comment, int contentId) {
        // Without userinfo, the name is blanked and any pending Glide load on the avatar is
        // cleared. This keeps a reused holder from showing the previous row's user.
        if (comment.getUserinfo() != null) {
            holder.setText(R.id.txt_comment_name, comment.getUserinfo().getNickname());
            Glide.with(holder.itemView).load(comment.getUserinfo().getHeadphoto()).circleCrop()
                    .into((android.widget.ImageView) holder.getView(R.id.img_comment_head));
        } else {
            holder.setText(R.id.txt_comment_name, "");
            Glide.with(holder.itemView).clear((android.view.View) holder.getView(R.id.img_comment_head));
        }
        holder.setText(contentId, comment.getContent());
        holder.setText(R.id.txt_comment_time, comment.getAddtime());
        // Only a liked value of 1 marks the like icon selected; any other value leaves it
        // unselected.
        holder.getView(R.id.img_comment_like).setSelected(comment.getLiked() == 1);
        // Converted to String because an int passed to setText would be read as a string resource
        // id.
        holder.setText(R.id.txt_comment_like_count, String.valueOf(comment.getLikecount()));
    }
}
