package node;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * The footer row of a CommentNode whose replies are not all shown; it tells how many are hidden.
 */
public class ExpandMoreNode extends BaseNode {
    private final int expandMoreCount;

    public ExpandMoreNode(int expandMoreCount) {
        this.expandMoreCount = expandMoreCount;
    }

    public String getExpandMoreCount() {
        return String.valueOf(expandMoreCount);
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
