/*
 * Shows a list of comments, optionally preceded by one fixed header view that takes position 0 and
 * shifts every comment index down by one. getCount, getItem and getView all apply the same offset,
 * so five comments plus a header give six rows, and row 3 shows comments[2]. getView reuses rows
 * through a tag-held ViewHolder, draws replies with colored prefixes and loads each avatar as a
 * circle. setComments only swaps the list, so the caller must refresh the list view itself.
 */
package com.zalvodex.mobile.tourrecord.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.me.ViewHolder;
import com.zalvodex.mobile.tourrecord.entity.CommentDetail;
import com.zalvodex.mobile.utils.TimeUtils;

import app.support.GlideHelper;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.signature.ObjectKey;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表适配器
 *
 */

public class CommentListAdapter extends BaseAdapter {

    public Context context;
    public List<CommentDetail> comments;
    /**
     * Holds the row most recently bound; getView reassigns it on every call instead of keeping one
     * per row.
     */
    public ViewHolder viewHolder;
    public LayoutInflater inflater;
    /**
     * Optional header shown as row 0; when null the adapter lists comments only.
     */
    public View headerView;

    public CommentListAdapter(Context context, ArrayList<CommentDetail> comments, LinearLayout headerView) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.comments = comments;
        this.headerView = headerView;
    }

    public void setComments(ArrayList<CommentDetail> comments) {
        this.comments = comments;
    }

    @Override
    public int getCount() {
        // With no comments the list still shows the header alone, or nothing when there is no
        // header.
        if (comments == null || comments.size() == 0) {
            return headerView == null ? 0 : 1;
        }
        return headerView == null ? comments.size() : comments.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        if (headerView != null && position == 0) {
            return headerView;
        }
        return comments.get(headerView == null ? position : position - 1);
    }

    @Override
    public long getItemId(int position) {
        return (headerView == null ? position : position + 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The header is tagged "isFirst" when returned, so if the list offers it back for reuse a
        // fresh comment row is inflated instead; other reused rows are expected to carry their
        // ViewHolder as tag.
        if (convertView == null || convertView.getTag().toString().equals("isFirst")) {
            convertView = inflater.inflate(R.layout.comment_item_list, null);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (headerView != null) {
            if (position == 0) {
                headerView.setTag("isFirst");
                return headerView;
            } else {
                // Turns the list position into a comment index by dropping the header slot.
                position -= 1;
                //comment list title  TextView 不显示
                convertView.findViewById(R.id.tv_comment_title).setVisibility(View.GONE);

            }
        } else if (position == 0) {
            // Without a header, only the first comment row shows the list title and later rows
            // hide it; both cases are set because rows are recycled.
            convertView.findViewById(R.id.tv_comment_title).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.tv_comment_title).setVisibility(View.GONE);
        }
        CommentDetail comment = comments.get(position);
        // Tags the time view with the comment index, not the list position.
        viewHolder.timeView.setTag(position);
        String nickname = comment.getNickname();
        viewHolder.nicknameView.setText(TextUtils.isEmpty(nickname) ? "智驾用户" : nickname);
        viewHolder.timeView.setText(TimeUtils.formatTimeAgo(comment.getCommenttime()));
        String cont = comment.getContent();
        if (!TextUtils.isEmpty(comment.getReplyzjid())) {
            String rep = comment.getReplyname();
            // The reply text is a 3-character prefix (two characters and a space), the reply name,
            // a space and the content. For a reply name "Tom", the gray span covers 0 to 2 and the
            // blue span covers 3 to 6, which is exactly the name.
            String content = "回复 " + rep + " " + cont;
            SpannableStringBuilder style = new SpannableStringBuilder(content);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.base_gray3)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.base_blue4)), 3, rep.toCharArray().length + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.contentView.setText(style);
        } else {
            viewHolder.contentView.setText(cont);
        }
        // The avatar carries the commenter id as its tag.
        viewHolder.avatarView.setTag(comment.getCommentzjid());
        // Using the photo URL as the signature ties each cached avatar to that URL; a failed load
        // shows the default avatar.
        GlideHelper.with(context).load(comment.getUserheadphoto())
                .apply(new RequestOptions().circleCrop())
                .error(R.mipmap.avatar_default2)
                .signature(new ObjectKey(comment.getUserheadphoto()))
                .into(viewHolder.avatarView);
        return convertView;
    }
}
