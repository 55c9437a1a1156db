/*
 * Lets the user pick maintenance options (type 0) or repair options (type 1) for a vehicle record
 * and returns the picks to the caller. onCreate reads the type and the items already picked from
 * the intent extras, then starts the matching network fetch. When options arrive, buildOptionViews
 * groups them by type name and builds one tag row per group, plus a custom row at the end. Every
 * checkbox toggle edits currOptions, the shared selection list that also decides which boxes start
 * checked, and the confirm button hands that list back as "curr_items". Items typed into the add
 * dialog get id -1 and are selected at once.
 */
package com.zalvodex.mobile.vehicleaffairs;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.MaintainOptResponse;
import com.zalvodex.mobile.api.response.RepairOptResponse;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehicleaffairs.entity.MaintainOption;
import com.zalvodex.mobile.vehicleaffairs.view.VehicleAffairItemAddDialog;
import com.zalvodex.mobile.view.TagWrapView;

import api.VehicleAffairApi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import app.network.ApiResponseListener;

public class MaintainOptionSelectActivity extends BaseActivity {

    private static final String TAG = MaintainOptionSelectActivity.class.getSimpleName();


    private LinearLayout layoutMain;
    private VehicleAffairItemAddDialog addItemDialog;
    /**
     * Groups the fetched options by type name. Insertion order keeps the groups in the order their
     * first option appeared in the response; the map is cleared on each rebuild.
     */
    private LinkedHashMap<String, List<MaintainOption>> mapOptions = new LinkedHashMap<String, List<MaintainOption>>();
    /**
     * Last non-empty option array received from either endpoint.
     */
    private MaintainOption[] options;
    /**
     * Current selection: seeded from the "curr_items" extra, edited by checkbox toggles and new
     * custom items, and returned on confirm. Items are matched by name, not id.
     */
    private ArrayList<MaintainOption> currOptions = new ArrayList<MaintainOption>();
    /**
     * Items shown in the custom row: incoming items with id -1, followed by the add-item
     * placeholder.
     */
    private ArrayList<MaintainOption> customOptions = new ArrayList<MaintainOption>();
    /**
     * Only 0 and 1 start a fetch; any other value leaves the screen without option content.
     */
    private int type;//tyep 0 - 保养；1 - 维修

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // getExtras() returns null when the intent carries no extras, so callers must always pass
        // "type".
        type = getIntent().getExtras().getInt("type");

        if (type == 0) {
            loadMaintainOptions();
        } else if (type == 1){
            loadRepairOptions();
        }

        try {
            // Failures while reading or copying this extra are caught and printed, so the screen
            // still opens.
            List<MaintainOption> currItems = getIntent().getExtras().getParcelableArrayList("curr_items");
            if(currItems != null && currItems.size() > 0) {
                currOptions.addAll(currItems);
                for(int i = 0; i < currItems.size(); i++) {
                    // Id -1 marks a user-entered item, which belongs in the custom row rather than
                    // in a fetched group.
                    if(currItems.get(i).getId() == -1) {
                        customOptions.add(currItems.get(i));
                    }
                }
            }
            // Appended last so the add-item button renders after all existing custom items.
            customOptions.add(new MaintainOption("添加新项目"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean flag = super.onCreateOptionsMenu(menu);
        actionBar.setRightButtonText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否正在加载或加载失败
                if ((loadingView != null && loadingView.getVisibility() == View.VISIBLE) ||
                        (networkErrorView != null && networkErrorView.getVisibility() == View.VISIBLE)) {
                    return;
                }
                // An empty selection is refused with a prompt worded for the current type.
                // Otherwise the whole list goes back as RESULT_OK under the same "curr_items" key
                // the caller used to pass in the old selection.
                if(currOptions == null || currOptions.size() == 0) {
                    ToastUtils.showToast((type == 0) ? "请选择保养项目" : "请选择维修项目");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("curr_items", currOptions);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        String title = type == 0 ? "保养项目" : "维修项目";
        actionBar.setTitle(title);
        return flag;
    }

    @Override
    public void onResume() {
        super.onResume();
        //强制隐藏Android输入法窗口
        onHideSoftInput();
    }

    /**
     * Each retry from the listener's refresh path calls this method again, which issues a fresh
     * request with a new listener. A missing or empty option array is ignored, so the screen keeps
     * whatever content it had.
     */
    private void loadMaintainOptions () {
        VehicleAffairApi.getMaintainOpt(new ApiResponseListener<MaintainOptResponse>(this, this) {

            @Override
            public void onRefresh(int what) {
                super.onRefresh(what);
                loadMaintainOptions();
            }

            @Override
            public void onDataReceived(int what, MaintainOptResponse response) {
                if (response != null && response.getOptions() != null && response.getOptions().length > 0) {
                    options = response.getOptions();
                    buildOptionViews(options);
                }
            }
        }, this);
    }

    /**
     * Same flow as loadMaintainOptions, but against the repair endpoint. Both write the shared
     * options field and rebuild the views.
     */
    public void loadRepairOptions() {

        VehicleAffairApi.getRepairOpt(new ApiResponseListener<RepairOptResponse>(this, this) {

            @Override
            public void onRefresh(int what) {
                super.onRefresh(what);
                loadRepairOptions();
            }

            @Override
            public void onDataReceived(int what, RepairOptResponse response) {
                if (response != null && response.getOptions() != null && response.getOptions().length > 0) {
                    options = response.getOptions();
                    buildOptionViews(options);
                }
            }
        }, this);
    }

    /**
     * Normal renders a fetched option. AddBtn renders a custom-row entry, where the placeholder
     * opens the add dialog instead of toggling the selection. Extend renders a newly typed item,
     * puts it first in its row and selects it immediately.
     */
    public enum OptionMode {
        Normal, Extend, AddBtn
    }

    /**
     * 构建保养项筛选视图
     *
     * @param options
     */
    private void buildOptionViews(MaintainOption[] options) {
        if (options == null || options.length == 0) {
            return;
        }

        // Cleared so that a repeated load does not append to the old groups. Example: type names
        // A, B, A give group A with the first and third options, then group B with the second.
        mapOptions.clear();
        for (int i = 0; i < options.length; i++) {
            List<MaintainOption> listTemp = mapOptions.get(options[i].getTypename());
            if (listTemp == null) {
                listTemp = new ArrayList<MaintainOption>();
            }
            listTemp.add(options[i]);
            mapOptions.put(options[i].getTypename(), listTemp);
        }

        // A new view tree is inflated on each call and replaces the whole content in
        // setContentView, so earlier checkboxes and their listeners are discarded.
        ScrollView scrollRoot = (ScrollView) View.inflate(this, R.layout.activity_vehicle_maintain_itemshow, null);
        layoutMain = scrollRoot.findViewById(R.id.layout_main);
        //将保养项目加入容器
        Iterator<String> iterator = mapOptions.keySet().iterator();
        while (iterator.hasNext()) {
            String typename = iterator.next();
            List<MaintainOption> listTemp = mapOptions.get(typename);
            addCategory(layoutMain, typename, listTemp, OptionMode.Normal);
        }

        //添加自定义项目
        addCategory(layoutMain, "自定义", customOptions, OptionMode.AddBtn);

        setContentView(scrollRoot);
    }

    /**
     * Inflates one titled group and adds a checkbox per option. A box starts checked when any
     * currOptions item has the same name, so n options and m selected items take up to n×m name
     * comparisons.
     */
    private void addCategory(LinearLayout parent, String typeName, List<MaintainOption> listTemp, final OptionMode mode) {
        final LinearLayout itemView = (LinearLayout) View.inflate(this, R.layout.item_vehicle_affair_itemshow, null);
        itemView.setOrientation(LinearLayout.VERTICAL);
        itemView.setLayoutParams(createItemLayoutParams());

        final TagWrapView twvCategory = itemView.findViewById(R.id.twv_category);
        final TextView txtTitle = itemView.findViewById(R.id.txt_title);
        txtTitle.setText(typeName);

        //将保养项目加入容器
        for (int j = 0; j < listTemp.size(); j++) {
            boolean isChecked = false;
            if (currOptions.size() > 0) {
                for (int i = 0; i < currOptions.size(); i++) {
                    if (listTemp.get(j).getName().equals(currOptions.get(i).getName())) {
                        isChecked = true;
                        break;
                    }
                }
            }
            addOptionCheckBox(twvCategory, listTemp.get(j), isChecked, mode);
        }
        parent.addView(itemView);
    }

    /**
     * setMargins takes pixels, so groups are spaced 20 px apart whatever the screen density.
     */
    private LinearLayout.LayoutParams createItemLayoutParams() {
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(0, 20, 0, 0);
        return linearParams;
    }

    private void addOptionCheckBox(final TagWrapView parent, final MaintainOption option, boolean isChecked, final OptionMode mode) {
        final CheckBox cbKeyWords = new CheckBox(this);
        // The transparent drawable hides the standard check mark, so only the background selector
        // shows the checked state.
        cbKeyWords.setButtonDrawable(new ColorDrawable(0));
        cbKeyWords.setText(option.getName());
        cbKeyWords.setTextAppearance(this, R.style.Text_Checkbox_BlackAndWhite);
        // The state is set before the listener is attached, so it triggers neither updateSelection
        // nor the dialog.
        cbKeyWords.setChecked(isChecked);

        switch (mode) {
            case AddBtn:
                // The placeholder gets a fixed background and black text, so it never looks
                // selected.
                if ("添加新项目".equals(option.getName())) {
                    cbKeyWords.setTextColor(getResources().getColor(R.color.txt_color_black));
                    cbKeyWords.setBackgroundResource(R.drawable.shape_checkbox_bg_normal);
                } else {
                    cbKeyWords.setBackgroundResource(R.drawable.selector_checkbox_maintainoptioon);
                }
                parent.addView(cbKeyWords);
                break;
            case Normal:
                cbKeyWords.setBackgroundResource(R.drawable.selector_checkbox_maintainoptioon);
                parent.addView(cbKeyWords);
                break;
            case Extend:
                cbKeyWords.setBackgroundResource(R.drawable.selector_checkbox_maintainoptioon);
                // Index 0 puts the new item at the start of the custom row, ahead of the
                // placeholder and earlier custom items.
                parent.addView(cbKeyWords, 0);
                //添加自定义保养项
                option.setId(-1);
                currOptions.add(option);
                break;
            default:
        }

        cbKeyWords.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The placeholder opens the add dialog on every toggle, whether checking or
                // unchecking. All other boxes update the selection.
                if (mode == OptionMode.AddBtn && "添加新项目".equals(option.getName())) {
                    //添加新项目Tab
                    showAddItemDialog(parent);
                } else {
                    updateSelection(isChecked, cbKeyWords, option);
                }
            }
        });
    }

    /**
     * Unchecking removes only the first item with the same name. Checking resets the option's
     * price to 0 and appends it, so a reselected item loses any price it carried in.
     */
    private void updateSelection(boolean isChecked, CheckBox cbKeyWords, MaintainOption option) {
        if (!isChecked) {
            //去除当前已选择的保养项；
            for (int k = 0; k < currOptions.size(); k++) {
                if (option.getName().equals(currOptions.get(k).getName())) {
                    currOptions.remove(k);
                    break;
                }
            }
        } else {
            option.setPrice(0D);
            currOptions.add(option);
        }
    }

    private void showAddItemDialog(TagWrapView parent) {
        String hint = (type == 0)? "请输入保养项目" : "请输入维修项目";
        // The dialog and its listener are built once. The listener keeps the row passed on the
        // first call and adds every later item there. Blank input is ignored.
        if (addItemDialog == null) {
            addItemDialog = new VehicleAffairItemAddDialog(hint, new VehicleAffairItemAddDialog.OnItemAddListener() {

                @Override
                public void onConfirm(String text) {
                    if (!TextUtils.isEmpty(text)) {
                        addOptionCheckBox(parent, new MaintainOption(text), true, OptionMode.Extend);
                    }
                }

                @Override
                public void doNegativeClick() {

                }
            });
        }
        addItemDialog.show(getSupportFragmentManager(), "VehicleAffairItemAddDialog");
    }
}
