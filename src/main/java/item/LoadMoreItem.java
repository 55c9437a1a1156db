package item;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * The row below the comments that offers to load more of them. It has no child rows.
 */
public class LoadMoreItem extends BaseNode {
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
