package app.mirror.media;

import com.zalvodex.mobile.mirror.entity.EventType;
import com.zalvodex.mobile.mirror.entity.RvmEvent;
import com.zalvodex.mobile.mvp.view.MvpView;

import java.util.List;

/**
 * The presenter passes isNextPage false when the request's nextId was null or empty, meaning a
 * first page.
 */
public interface EventView extends MvpView {
    /**
     * 显示事件列表
     *
     * @param events     事件列表
     * @param nextId     下次查询标识
     * @param isNextPage 是否是本页面的下一页
     */
    void showEvents(List<RvmEvent> events, String nextId, boolean isNextPage);

    /**
     * 显示事件分类列表
     *
     * @param eventTypes 事件分类列表
     */
    void showEventTypes(List<EventType> eventTypes);


}
