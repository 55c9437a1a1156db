/*
 * Binds each draft row. The summary becomes the title and is hidden when empty, the draft id is
 * shown as a date and time, and the first image path becomes the thumbnail. Rows with a null draft
 * are left untouched, and the remove icon reports child clicks.
 */
package net.cyvolin.community.drafts;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;

import net.cyvolin.community.R;
import net.cyvolin.community.entity.DraftEntity;

import app.support.GlideHelper;

public class DraftAdapter extends BaseQuickAdapter<DraftItem, BaseViewHolder> {
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    public void convert(@NonNull BaseViewHolder helper, DraftItem item) {
        DraftEntity draftEntity = item.draft;
        if (draftEntity == null) {
            return;
        }
        helper.setText(R.id.txt_title, draftEntity.getSummary()).setGone(R.id.txt_title, TextUtils.isEmpty(item.draft.getSummary()));
        // The id is formatted as epoch milliseconds, because SimpleDateFormat treats a Number as a
        // millisecond time in the default time zone. The result looks like yyyy-MM-dd HH:mm.
        helper.setText(R.id.txt_datetime, this.dateFormat.format(Long.valueOf(item.draft.getDraftId())));
        // Only the first image is shown. Drafts without images get a cleared thumbnail.
        if (item.draft.getImagePaths() != null && item.draft.getImagePaths().size() > 0) {
            GlideHelper.with(getContext()).load(item.draft.getImagePaths().get(0)).into((ImageView) helper.getView(R.id.img_thumbnail));
        } else {
            GlideHelper.with(getContext()).clear((ImageView) helper.getView(R.id.img_thumbnail));
        }
    }

    public DraftAdapter() {
        super(R.layout.community_item_drafts_list);
        addChildClickViewIds(R.id.img_remove);
    }
}
