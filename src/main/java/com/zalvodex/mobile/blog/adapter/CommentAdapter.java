/*
 * Shows a blog post's comments as a scrolling list with an avatar, a nickname, the text and the
 * time for each. The list is held in memory: pages of older comments are appended, a new comment
 * is put at the top, and removals are by position. Click handlers are attached once per row
 * holder. At click time they look up the current comment by position and pass its ids to an
 * OnItemClickListener set by the host. Tapping the avatar opens the author's home page on its own,
 * with no listener needed.
 */
package com.zalvodex.mobile.blog.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.blog.BlogHomePageActivity;
import com.zalvodex.mobile.blog.entity.BlogComment;
import com.zalvodex.mobile.blog.entity.BlogUserInfo;
import com.zalvodex.mobile.utils.TimeUtils;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import app.support.GlideHelper;

public class CommentAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Backing rows in display order, with row N bound from mList.get(N). The holder click handlers
     * read it too, so any change must go through the methods below to keep positions in step with
     * what is drawn.
     */
    private List<BlogComment> mList = new ArrayList<BlogComment>();

    public CommentAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Appends a page at the end. A null or empty page is ignored and nothing is redrawn. Otherwise
     * every row is rebound, not just the new ones.
     */
    public void addMoreComment(List<BlogComment> list) {
        if (null != list && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Puts the comment at index 0 so it shows first, and only that insertion is announced, so the
     * rows below shift rather than being rebound. A null comment is ignored.
     */
    public void addComment(BlogComment blogComment) {
        if (null != blogComment) {
            mList.add(0, blogComment);
            notifyItemInserted(0);
        }
    }

    /**
     * The position must be a current index of mList, or remove throws IndexOutOfBoundsException.
     * It matches the position handed to onItemLongClick.
     */
    public void removeComment(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public boolean isEmpty() {
        return mList == null || mList.size() == 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.blog_item_comment, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            BlogComment blogComment = mList.get(position);
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Both branches set the avatar and the nickname, because holders are reused. Without
            // the else branch, a comment with no user would show the previous row's picture and
            // name.
            BlogUserInfo userinfo = blogComment.getUserinfo();
            if (userinfo != null) {
                GlideHelper.with(mContext)
                        .load(userinfo.getHeadphoto())
                        .apply(new RequestOptions().circleCrop())
                        .placeholder(R.mipmap.letter_icon_head_empty)
                        .into(myViewHolder.imgHeader);
                // A null or empty nickname falls back to a fixed label, the same one used when
                // there is no user at all.
                myViewHolder.txtNicename.setText(TextUtils.isEmpty(userinfo.getNickname()) ? "智驾用户" : userinfo.getNickname());
            } else {
                myViewHolder.imgHeader.setImageResource(R.mipmap.letter_icon_head_empty);
                myViewHolder.txtNicename.setText("智驾用户");
            }
            String content = blogComment.getContent();
            BlogUserInfo replyuserinfo = blogComment.getReplyuserinfo();
            // Reply formatting needs all three: a reply comment id, a reply user, and a non-empty
            // reply nickname. If any is missing, only the plain content is shown.
            if (TextUtils.isEmpty(blogComment.getReplycommentid()) || replyuserinfo == null || TextUtils.isEmpty(replyuserinfo.getNickname())) {
                myViewHolder.txtContent.setText(content);
            } else {
                String replyName = replyuserinfo.getNickname();
                String replyPrefix = "回复 ";
                // For a reply nickname of "Ann" and content "hi", this gives the prefix's three
                // characters (two glyphs and a space) followed by "Ann hi".
                String replyContnet = replyPrefix + replyName + " " + content;
                SpannableStringBuilder builder = new SpannableStringBuilder(replyContnet);
                ForegroundColorSpan replyrefixSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.base_gray3));
                ForegroundColorSpan replyUserSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.base_blue5));
                // Covers indexes 0 to 2, the two prefix glyphs without the trailing space.
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncoloured.
                builder.setSpan(replyrefixSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Starts at the prefix length, 3, and ends at 3 plus the name length. For "Ann"
                // that is 3 to 6, so the space after the name and the content keep the default
                // colour.
                builder.setSpan(replyUserSpan, replyPrefix.toCharArray().length, replyPrefix.toCharArray().length + replyName.toCharArray().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                myViewHolder.txtContent.setText(builder);
            }
            myViewHolder.txtTime.setText(TimeUtils.formatTimeAgo(blogComment.getAddtime()));
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgHeader;
        public TextView txtNicename;
        public TextView txtContent;
        public TextView txtTime;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgHeader = itemView.findViewById(R.id.img_header);
            txtNicename = itemView.findViewById(R.id.txt_nicename);
            txtContent = itemView.findViewById(R.id.txt_content);
            txtTime = itemView.findViewById(R.id.txt_time);

            // Listeners are set here once, not on each bind, so the row is resolved by
            // getAdapterPosition when clicked. NO_POSITION, seen while a change such as
            // removeComment is still pending, is dropped instead of indexing mList.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickListener != null) {
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) return;
                        BlogComment blogComment = mList.get(position);
                        BlogUserInfo userinfo = blogComment.getUserinfo();
                        // With no user, the id passed is an empty string and the name is null, so
                        // the listener must handle both.
                        mItemClickListener.onItemClick(blogComment.getBlogid(), userinfo != null ? userinfo.getZjid() : "", blogComment.getCommentid(), userinfo != null ? userinfo.getNickname() : null);
                    }
                }
            });

            // Returns true in every case, even with no listener or no position, so the long press
            // is always consumed and no normal click follows it.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mItemClickListener != null) {
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) return true;
                        BlogComment blogComment = mList.get(position);
                        BlogUserInfo userinfo = blogComment.getUserinfo();
                        mItemClickListener.onItemLongClick(position, blogComment.getCommentid(), userinfo != null ? userinfo.getZjid() : "");
                    }
                    return true;
                }
            });

            // Works whether or not mItemClickListener is set. Nothing happens when the comment has
            // no user.
            imgHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    BlogComment blogComment = mList.get(position);
                    BlogUserInfo userinfo = blogComment.getUserinfo();
                    if (userinfo != null)
                        BlogHomePageActivity.startBlogHomePageActivity(mContext, userinfo.getZjid());
                }
            });
        }
    }

    /**
     * The long-click position is the adapter position of the row, suitable for passing back to
     * removeComment.
     */
    public interface OnItemClickListener {

        void onItemClick(String blogId, String zjid, String commentId, String userName);

        void onItemLongClick(int position, String commentId, String zjid);
    }
}
