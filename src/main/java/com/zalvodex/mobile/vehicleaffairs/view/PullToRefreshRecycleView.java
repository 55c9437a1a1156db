/*
 * Lets the pull-to-refresh library wrap a RecyclerView. It creates the RecyclerView as the
 * refreshable view, fixes the pull direction to vertical, and decides from the laid-out children
 * whether a pull may start at the top or at the bottom.
 */
package com.zalvodex.mobile.vehicleaffairs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshRecycleView extends PullToRefreshBase<RecyclerView>
{

    public PullToRefreshRecycleView(Context context)
    {
        super(context);
    }

    @Override
    public RecyclerView createRefreshableView(Context context, AttributeSet attrs)
    {
        return new RecyclerView(context, attrs);
    }

    public PullToRefreshRecycleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public PullToRefreshBase.Orientation getPullToRefreshScrollDirection()
    {
        return Orientation.VERTICAL;

    }

    @Override
    public boolean isReadyForPullEnd()
    {
        RecyclerView recyclerView = getRefreshableView();
        // Looks at the last laid-out child, not the last adapter item. With no children this is
        // null, and a pull from the end is refused.
        View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
        if (lastChild != null)
        {
            return getRefreshableView().getBottom() >= lastChild.getBottom();
        }
        return false;
    }

    @Override
    public boolean isReadyForPullStart()
    {
        RecyclerView recyclerView = getRefreshableView();
        View firstVisibleChild = recyclerView.getChildAt(0);
        if (firstVisibleChild != null)
        {
            // Allows a pull from the start only when the first laid-out child's top is not above
            // the RecyclerView's top value. An empty list has no child and refuses the pull.
            return firstVisibleChild.getTop() >= recyclerView.getTop();
        }
        return false;
    }

}
