/*
 * Builds a toolbar title that opens a drop-down list of items from loadItems, shows the chosen
 * item's name and brand logo in the title, and reports choices through onItemSelected. initToolbar
 * runs setupTitleSelector, which creates the popup, list and adapter. refreshItems, selectItemById
 * and checkListItemById rely on those objects, so they must be called after it. A click commits
 * the item and then posts a SwitchTitleISelectorTagEvent carrying the id and this screen's tag.
 * onEvent applies such events to screens bound to the same tag. The static tagSelections map keeps
 * the last id per tag for every instance, so bindSelectorTag can restore it.
 */
package com.zalvodex.mobile.bases;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.Toolbar;

import com.zalvodex.mobile.BaseAppCompatActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.bases.entity.BaseSelectorItemBean;
import com.zalvodex.mobile.bases.event.SwitchTitleISelectorTagEvent;
import com.zalvodex.mobile.bases.view.TitleSelectItemView;
import com.zalvodex.mobile.utils.ScreenUtils2;

import de.greenrobot.event.EventBus;

import vehicle.CarLogo;

import java.util.ArrayList;
import java.util.HashMap;

import app.support.GlideHelper;

/**
 *标题栏带选择的Activity基类
 */
public abstract class BaseTitleSelectorActivity extends BaseAppCompatActivity {

    /** 车辆图标标题区 */
    public ImageView logoView;
    /** 下拉列表 */
    public ListView listView;
    /** 下拉三角图标 */
    public ImageView arrowView;

    /**
     * Wraps the selectorItems list object itself, so refreshItems refills that list in place and
     * calls notifyDataSetChanged instead of building a new adapter.
     */
    public ArrayAdapter adapter;

    /** listview 数据源 */
    public ArrayList<BaseSelectorItemBean> selectorItems;

    /**
     * Full-screen popup holding the list; null until setupTitleSelector runs, and its dismiss
     * listener turns the arrow back down.
     */
    public PopupWindow dropdownPopup;

    /** 屏幕宽度 */
    public int screenWidth;
    /** 屏幕高度 */
    public int screenHeight;

    /** 居中显示item */
    public boolean centerItems = false;

    /** 允许二次选择 */
    public boolean allowReselect = false;

    /**
     * Key into tagSelections; null until bindSelectorTag sets it, and reset to null by
     * clearTagSelection.
     */
    public String selectorTag;

    /**
     * Static, so one map is shared by every instance of every subclass: it maps a tag to the last
     * id chosen under it. Values may be null, because bindSelectorTag stores selectedId even
     * before anything is chosen.
     */
    public static HashMap<String, String> tagSelections = new HashMap<>();

    /**
     * Id of the shown item; set by commitSelection, and also by checkListItemById even when no row
     * matches.
     */
    public String selectedId;

    public String getSelectedId() {
        return selectedId;
    }

    public String getToolbarTitle(){
        return this.toolbarTitle.getText().toString();
    }

    /**
     * Called from initToolbar and expects img_logo and img_arrow in the layout. It loads the items
     * and adds the header and footer before setting the adapter. It then builds the popup and sets
     * the arrow.
     */
    public final void setupTitleSelector() {
        //初始化头部下拉框相关组件
        logoView = findViewById(R.id.img_logo);
        arrowView = findViewById(R.id.img_arrow);

        //头部点击图标区打开下拉框
        layout_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled spinner hides the arrow on every click and never opens.
                if (!isSpinnerEnabled()) {
                    arrowView.setImageResource(R.drawable.transparent);
                    return;
                }

                // listView.getCount includes header and footer views, so a header alone is enough
                // to open the popup.
                if (isSpinnerEnabled() && dropdownPopup != null && listView != null && listView.getCount() > 0) {
                    dropdownPopup.showAsDropDown(toolbar);
                    arrowView.setImageResource(R.mipmap.ic_spinner_up);
                    dropdownPopup.update();
                }
            }
        });

        // 设置下拉列表数据
        if (selectorItems == null) {
            selectorItems = new ArrayList<>();
        }
        // The same list object is cleared and refilled rather than replaced, so the adapter
        // created below and refreshItems later both work on it.
        selectorItems.clear();
        ArrayList<BaseSelectorItemBean> loadedList = loadItems();
        if (loadedList != null) {
            selectorItems.addAll(loadedList);
        }

        // Inflated without a parent; the popup below takes this view as its whole content.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_spinner_title, null);
        // 点击下拉弹出层中的半透明的View隐藏下拉框
        view.findViewById(R.id.view_alpha).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dropdownPopup != null) {
                    dropdownPopup.dismiss();
                }
            }
        });
        listView = view.findViewById(R.id.list_source);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The footer receives the item count so that its background continues the row alternation.
        addHeaderItem();
        addFooterItem(selectorItems.size());

        adapter = new ArrayAdapter<BaseSelectorItemBean>(this, R.layout.item_title_select, selectorItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused as a TitleSelectItemView. Position here is the index in
                // selectorItems and does not count a header.
                TitleSelectItemView itemView = convertView == null ? new TitleSelectItemView(BaseTitleSelectorActivity.this) : (TitleSelectItemView) convertView;
                BaseSelectorItemBean item = getItem(position);
                itemView.setSelectorName(item.itemName);
                itemView.setBrandId(item.brandid);
                if (isItemCentered(BaseTitleSelectorActivity.this)) {
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    itemView.getItemNameView().setLayoutParams(lp);
                }
                // Even rows are white and odd rows light grey: with 3 items, rows 0, 1 and 2 are
                // white, grey and white.
                if (position % 2 == 0) {
                    itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    itemView.setBackgroundColor(Color.parseColor("#FAFAFA"));
                }
                return itemView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dropdownPopup != null) {
                    dropdownPopup.dismiss();
                }
                // When a header or footer exists, parent.getAdapter() wraps this adapter. Those
                // rows were added with null data, so clicking them yields null and is ignored
                // here.
                BaseSelectorItemBean item = (BaseSelectorItemBean) parent.getAdapter().getItem(position);

                if (item != null) {
                    // 与已选id相同且不允许二次选择时不处理
                    if (item.id.equals(getSelectedIdOf(BaseTitleSelectorActivity.this)) && !isReselectAllowed(BaseTitleSelectorActivity.this)) {
                        return;
                    }
                    // commitSelection runs before the post. So if this screen receives the event,
                    // the id already equals selectedId and onEvent only writes the tagSelections
                    // entry.
                    selectItem(BaseTitleSelectorActivity.this, item);
                    // 修改tag对应的已经选择的item的Id
                    EventBus.getDefault().post(new SwitchTitleISelectorTagEvent(item.id, getSelectorTagOf(BaseTitleSelectorActivity.this)));
                }
            }
        });
        // More than five items caps the list at 226dp so it scrolls; otherwise the height from the
        // layout stays.
        if (selectorItems.size() > 5) {
            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            layoutParams.height = ScreenUtils2.dp2px(226.0F);
            listView.setLayoutParams(layoutParams);
        }
        dropdownPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true) {
            @Override
            public void showAsDropDown(View anchor) {
                // On API 24 and up the height is set to the space under the anchor: with
                // heightPixels 1920 and the toolbar's visible bottom at 210, the popup is 1710
                // pixels tall.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Rect rect = new Rect();
                    anchor.getGlobalVisibleRect(rect);
                    int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                    setHeight(h);
                }
                super.showAsDropDown(anchor);
            }
        };
        dropdownPopup.setOutsideTouchable(true);
        // 设置弹出框的背景色为透明色
        ShapeDrawable dw = new ShapeDrawable(new OvalShape());
        dw.getPaint().setColor(getResources().getColor(android.R.color.transparent));
        dropdownPopup.setBackgroundDrawable(dw);

        // 下拉框消失的监听器
        dropdownPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrowView.setImageResource(R.mipmap.ic_spinner_down);
            }
        });

        // The arrow is hidden when the spinner is disabled or the list has no rows, counting
        // header and footer.
        if (!isSpinnerEnabled() || listView.getCount() <= 0) {
            arrowView.setImageResource(R.drawable.transparent);
        } else {
            arrowView.setImageResource(R.mipmap.ic_spinner_down);
        }
    }

    /**
     * Forgets the stored id for the given tag, which need not be this screen's own, and unbinds
     * this screen from any tag.
     */
    public void clearTagSelection(String tag){
        tagSelections.remove(tag);
        selectorTag = null;
    }

    public void setItemCentered(boolean centered) {
        centerItems = centered;
    }

    public void setReselectAllowed(boolean allow) {
        allowReselect = allow;
    }

    /**
     * Walks every adapter position; header and footer rows carry null data and fail the instanceof
     * check. It commits the first item whose id matches, which calls onItemSelected. An empty id,
     * a missing list or an empty adapter does nothing.
     */
    public final void selectItemById(String id) {
        if (!TextUtils.isEmpty(id) && listView != null && listView.getAdapter()!=null && listView.getAdapter().getCount() > 0) {
            if (listView != null && listView.getAdapter() != null) {
                for(int k=0;k<listView.getAdapter().getCount();k++) {
                    Object obj = listView.getAdapter().getItem(k);
                    if (obj != null && obj instanceof BaseSelectorItemBean) {
                        BaseSelectorItemBean item = (BaseSelectorItemBean) obj;
                        if (id.equals(item.id)) {
                            commitSelection(item);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Updates the display only. It records the id, checks every matching row by its list position
     * and shows that row in the title, without calling onItemSelected. It does nothing if the list
     * is not built or the id is empty.
     */
    public void checkListItemById(String id) {
        if (listView == null || TextUtils.isEmpty(id)) {
            return;
        }
        selectedId = id;
        for(int k=0;k<listView.getAdapter().getCount();k++) {
            Object obj = listView.getAdapter().getItem(k);
            if (obj instanceof BaseSelectorItemBean) {
                BaseSelectorItemBean item = (BaseSelectorItemBean) obj;
                if (id.equals(item.id)) {
                    listView.setItemChecked(k, true);
                    showSelectedItem(item);
                }
            }
        }
    }

    /**
     * Adds the hook's view as a selectable header only once listView exists, and routes its clicks
     * through interceptClickListener.
     */
    public final void addHeaderItem() {
        final TitleSelectItemView itemView = createHeaderView();
        if (itemView != null) {
            if (listView != null) {
                itemView.setOnInterceptClickListener(interceptClickListener);
                listView.addHeaderView(itemView, null, true);
            }
        }
    }

    /**
     * Returning null means no header; override to supply one.
     */
    public TitleSelectItemView createHeaderView() {
        return null;
    }

    /**
     * Returning null means no footer; override to supply one.
     */
    public TitleSelectItemView createFooterView() {
        return null;
    }

    /**
     * The footer takes the background the next data row would get: with 3 items it is grey, with 4
     * it is white.
     */
    public final void addFooterItem(int count) {
        final TitleSelectItemView itemView = createFooterView();
        if (itemView != null) {
            if (listView != null) {
                itemView.setOnInterceptClickListener(interceptClickListener);
                if (count % 2 == 0) {
                    itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    itemView.setBackgroundColor(Color.parseColor("#FAFAFA"));
                }
                listView.addFooterView(itemView, null, true);
            }
        }
    }

    /**
     * Dismisses the popup, then forwards the click to the clickListener held by the header or
     * footer view, if it has one.
     */
    public View.OnClickListener interceptClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getDropdownPopup(BaseTitleSelectorActivity.this) != null) {
                getDropdownPopup(BaseTitleSelectorActivity.this).dismiss();
            }

            if (v instanceof TitleSelectItemView) {
                View.OnClickListener listener = ((TitleSelectItemView) v).clickListener;
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        }
    };

    /**
     * With a non-empty tag, restores the id stored for it through checkListItemById, which does
     * not call onItemSelected. If no id is stored, it records the current selectedId under the tag
     * instead.
     */
    public void bindSelectorTag(String tag) {
        selectorTag = tag;
        if (!TextUtils.isEmpty(selectorTag)) {
            String id = tagSelections.get(selectorTag);
            if (id != null) {
                checkListItemById(id);
            } else {
                tagSelections.put(selectorTag, selectedId);
            }
        }
    }

    /**
     * These static accessors read fields of the given activity; the anonymous listeners above go
     * through them.
     */
    public static ListView getListView(BaseTitleSelectorActivity activity){
        return activity.listView;
    }

    public static boolean isItemCentered(BaseTitleSelectorActivity activity){
        return activity.centerItems;
    }

    public static boolean isReselectAllowed(BaseTitleSelectorActivity activity){
        return activity.allowReselect;
    }

    public static PopupWindow getDropdownPopup(BaseTitleSelectorActivity activity){
        return activity.dropdownPopup;
    }

    public static Toolbar getToolbarView(BaseTitleSelectorActivity activity){
        return activity.toolbar;
    }


    public static String getSelectedIdOf(BaseTitleSelectorActivity activity){
        return activity.selectedId;
    }

    public static String getSelectorTagOf(BaseTitleSelectorActivity activity){
        return activity.selectorTag;
    }

    public static void selectItem(BaseTitleSelectorActivity activity, BaseSelectorItemBean item){
        activity.commitSelection(item);
    }

    /**
     * The title, logo and selectedId are updated before onItemSelected, so the callback sees
     * getSelectedId return the new id. A null item does nothing.
     */
    public final void commitSelection(BaseSelectorItemBean item){
        if(item==null) {
            return;
        }
        showSelectedItem(item);
        selectedId = item.id;
        onItemSelected(selectedId);
    }

    /**
     * Sets the title to the item's name and loads its brand logo into logoView, showing the empty
     * car picture while loading and on error.
     */
    public void showSelectedItem(BaseSelectorItemBean item) {
        if (item == null) {
            return;
        }
        setToolbarTitle(item.itemName);
        GlideHelper.with(this).load(CarLogo.getLogoUrlByCode(item.brandid)).placeholder(R.drawable.res_pic_car_empty).error(R.drawable.res_pic_car_empty).dontTransform().into(logoView);
    }

    /**
     * Requires setupTitleSelector to have run, since listView, adapter and arrowView are used
     * without checks. It reloads items in place and resizes the list. It re-checks the row for
     * selectedId, since positions may have shifted, then resets the arrow.
     */
    public final void refreshItems(){
        if (selectorItems == null) {
            selectorItems = new ArrayList<>();
        }
        selectorItems.clear();
        if (loadItems() != null) {
            selectorItems.addAll(loadItems());
        }

        // More than five items caps the list at 226dp so it scrolls. Otherwise it wraps its
        // content.
        ViewGroup.LayoutParams listParams = listView.getLayoutParams();
        if (selectorItems.size() > 5) {
            listParams.height = ScreenUtils2.dp2px(226.0F);
        } else {
            listParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        listView.setLayoutParams(listParams);

        adapter.notifyDataSetChanged();

        if(!TextUtils.isEmpty(selectedId)) {
            checkListItemById(selectedId);
        }

        if (!isSpinnerEnabled() || listView.getCount() <= 0) {
            arrowView.setImageResource(R.drawable.transparent);
        } else {
            arrowView.setImageResource(R.mipmap.ic_spinner_down);
        }
    }

    /**
     * After super.initToolbar, records the display size in pixels and then builds the selector.
     */
    @Override
    public void initToolbar() {
        super.initToolbar();

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
        setupTitleSelector();
    }

    /**
     * Activity title changes reach the toolbar only while its title text is empty, so a title set
     * from a selection is not overwritten.
     */
    @Override
    public void onTitleChanged(CharSequence title, int color) {
        CharSequence text = toolbarTitle.getText();
        if (TextUtils.isEmpty(text)) {
            super.onTitleChanged(title, color);
        }
    }

    /**
     * Every layout is placed inside the shared selector frame. The frame layout is set first, and
     * then the given layout is inflated into its content_viewStub.
     */
    @Override
    public void setContentView(@LayoutRes int resId) {
        super.setContentView(R.layout.activity_base_title_selection);

        ViewStub contentStub = findViewById(R.id.content_viewStub);
        contentStub.setLayoutResource(resId);
        contentStub.inflate();
    }

    public abstract ArrayList<BaseSelectorItemBean> loadItems();
    public abstract void onItemSelected(String id);

    /**
     * Override to return false to hide the arrow and keep the popup closed.
     */
    public boolean isSpinnerEnabled(){
        return true;
    }

    /**
     * Acts only when this screen's tag matches the event's tag. It stores the id in tagSelections,
     * and if the id differs from selectedId it checks the row and then commits it, so
     * onItemSelected runs. An id with no matching row still changes selectedId, but no callback
     * runs.
     */
    public void onEvent(SwitchTitleISelectorTagEvent event) {
        if (!TextUtils.isEmpty(selectorTag) && !TextUtils.isEmpty(event.tag) && selectorTag.equals(event.tag)) {
            tagSelections.put(selectorTag, event.selectorID);
            if (!TextUtils.isEmpty(event.selectorID) && !event.selectorID.equals(selectedId)) {
                checkListItemById(event.selectorID);
                selectItemById(event.selectorID);
            }
        }
    }
}
