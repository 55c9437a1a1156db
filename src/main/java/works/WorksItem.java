package works;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import net.cyvolin.api.community.entity.Blog;
import net.cyvolin.community.homepage.adapter.WorksDraftItemEntity;

/**
 * One row of the works list: the drafts entry (type 1) or a published post (type 2), the row's
 * object in data.
 */
public class WorksItem implements MultiItemEntity {
    public static final int TYPE_DRAFTS = 1;
    public static final int TYPE_WORK = 2;

    public final Object data;
    private final int itemType;

    public WorksItem(WorksDraftItemEntity drafts) {
        this.data = drafts;
        this.itemType = TYPE_DRAFTS;
    }

    public WorksItem(Blog blog) {
        this.data = blog;
        this.itemType = TYPE_WORK;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
