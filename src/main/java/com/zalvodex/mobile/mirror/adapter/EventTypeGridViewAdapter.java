/*
 * Shows event types as a grid of toggle buttons and tracks which are selected in a map keyed by
 * type id. Clicking a button flips its entry and redraws the grid; selectAll sets every entry at
 * once. A second map holds a saved copy of the selection. restoreSelection(true) and setEventTypes
 * write that copy, and restoreSelection(false) copies it back, so the selection can be rolled back
 * to the last saved state. Results come out as a comma-separated id string or as the matching
 * EventType objects.
 */
package com.zalvodex.mobile.mirror.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.mirror.entity.EventType;
import com.zalvodex.mobile.utils.ScreenUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventTypeGridViewAdapter extends BaseAdapter {
    public Context context;
    /**
     * One holder field reused across getView calls. It points only at the holder of the view
     * currently being bound.
     */
    public ViewHolder2 holder = null;
    public List<EventType> eventTypes;
    /**
     * Both maps stay null until a non-null list is given to the constructor or to setEventTypes,
     * and the selection methods need them.
     */
    public Map<Integer, Boolean> selectedMap;      // 所有选项
    public Map<Integer, Boolean> savedSelection;   // 缓存的选择

    public EventTypeGridViewAdapter(Context context, List<EventType> eventTypes) {
        this.context = context;
        this.eventTypes = eventTypes;
        if(eventTypes != null) {
            selectedMap = new HashMap<>();
            savedSelection = new HashMap<>();
            // Every type starts unselected. Duplicate ids collapse into one entry.
            for(EventType type : eventTypes) {
                selectedMap.put(type.id, false);
            }
            // 缓存一份经过选择的类型，用于之后可以恢复用户上次选择的
            savedSelection.putAll(selectedMap);
        }
    }

    /**
     * 全选或全不选
     */
    public void selectAll(boolean select) {
        // Covers every id ever added, including types no longer in the current list.
        for (Map.Entry<Integer, Boolean> entry : selectedMap.entrySet()) {
            entry.setValue(select);
        }
        notifyDataSetChanged();
    }

    /**
     * 反选某项
     */
    public void toggleItem(int position) {
        EventType type = eventTypes.get(position);
        // The id must already be in the map, or unboxing the null flag throws.
        Boolean flag = selectedMap.get(type.id);
        selectedMap.put(type.id, !flag);
        notifyDataSetChanged();
    }

    /**
     * 保存或恢复上次选择
     * @param init true时保存当前选择，false时恢复上次保存的选择
     */
    public void restoreSelection(boolean init) {
        if(init) {
            savedSelection.putAll(selectedMap);
        } else {
            selectedMap.putAll(savedSelection);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取选中的事件卡类型ID，用逗号分隔
     */
    public String getSelectedIds() {
        StringBuilder ids = new StringBuilder();
        int item = 0;

        // Order follows HashMap iteration, not list order. Example: with ids 3 and 7 selected, the
        // result is "3,7" or "7,3", with no trailing comma. With nothing selected, the result
        // contains no ids.
        for (Map.Entry<Integer, Boolean> entry : selectedMap.entrySet()) {
            if(entry.getValue()) {
                if(item > 0) {
                    ids.append(",");
                }
                ids.append(entry.getKey());
                item++;
            }
        }

        return ids.toString();
    }

    @Override
    public EventType getItem(int position) {
        return eventTypes != null ? eventTypes.get(position) : null;
    }

    public List<EventType> getSelectedTypes() {
        List<EventType> selectedTypes = new ArrayList<>();
        // Walks only the current list. Unlike getSelectedIds, it leaves out ids kept from earlier
        // lists.
        for(EventType type : eventTypes) {
            if(selectedMap.get(type.id)) {
                selectedTypes.add(type);
            }
        }
        return selectedTypes;
    }

    public void setEventTypes(List<EventType> eventTypes) {
        this.eventTypes = eventTypes;
        // 更新事件类型选择
        if(eventTypes != null) {
            // The maps are created here when the constructor received a null list.
            if(selectedMap == null) {
                selectedMap = new HashMap<>();
                savedSelection = new HashMap<>();
            }
            for(EventType type : eventTypes) {
                // Known ids keep their selection and new ids start unselected. Ids missing from
                // the new list stay in the map.
                if(!selectedMap.containsKey(type.id)) {
                    selectedMap.put(type.id, false);
                }
            }
            // 缓存一份经过选择的类型，用于之后可以恢复用户上次选择的
            savedSelection.putAll(selectedMap);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return eventTypes != null ? eventTypes.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return eventTypes != null ? position : 0;
    }

    @Override
    public View getView(final int position, View currentView, ViewGroup parent) {
        if (currentView == null) {
            holder = new ViewHolder2();
            // Buttons are built in code: 12sp text, no padding, full width, 28dp high, and styled
            // as unselected.
            currentView = new Button(context);
            currentView.setPadding(0, 0, 0, 0);
            ((Button) currentView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            currentView.setBackgroundResource(R.color.base_gray8);// 设置背景样式
            ((Button) currentView).setTextColor(context.getResources().getColor(R.color.txt_color_black));// 设置字体颜色
            holder.button = (Button) currentView;
            currentView.setLayoutParams(new AbsListView.LayoutParams(
                                               ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils2.dp2px(28)));
            // The holder is stored in the view's tag, so recycled buttons skip this setup.
            currentView.setTag(holder);
        } else {
            holder = (ViewHolder2) currentView.getTag();
        }

        EventType type = eventTypes.get(position);
        // The text and click listener are set on every bind, because a recycled button may now
        // stand for a different position.
        holder.button.setText(type.name);
        // 添加点击事件
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleItem(position);
            }
        });
        // Colors follow the map on every bind, so the notifyDataSetChanged after a toggle repaints
        // the button.
        if (selectedMap.get(type.id)) {
            // 设置选中
            holder.button.setBackgroundResource(R.color.base_orange);// 设置背景样式
            holder.button.setTextColor(context.getResources().getColor(R.color.txt_color_white));// 设置字体颜色
        } else {
            // 设置未选中
            holder.button.setBackgroundResource(R.color.base_gray8);// 设置背景样式
            holder.button.setTextColor(context.getResources().getColor(R.color.txt_color_black));// 设置字体颜色
        }
        return currentView;
    }

    public static class ViewHolder2 {
        public Button button;
    }
}
