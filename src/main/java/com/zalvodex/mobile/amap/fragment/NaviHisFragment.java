/*
 * Lists the current session's navigation history from the his_poi table, newest time first.
 * Tapping an entry starts navigation to it, and entries can be deleted by long press or by a
 * footer button. onCreateView builds and caches the view, wires the listeners and adds the footer
 * before attaching the adapter; onResume calls initData to reload listNaviPoiBean. initData
 * formats numeric timestamps as dates and drops rows that lack a name or coordinates, so list
 * positions follow the filtered list rather than cursor rows. Each deletion writes to the database
 * and then reloads.
 */
package com.zalvodex.mobile.amap.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.navhistory.HistoryDbHelper;

import com.zalvodex.mobile.BaseFragment;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.activity.PoiSearchActivity;
import com.zalvodex.mobile.amap.adapter.NaviHistoryAdapter;
import com.zalvodex.mobile.amap.entity.NaviParams;
import com.zalvodex.mobile.amap.entity.NaviPoiBean;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.view.LosDialogFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.zalvodex.mobile.amap.navi.NaviLauncher;

import net.cyvolin.database.entity.SessionInfoBean;

import app.storage.SessionManager;

/**
 *最近记录.
 */
public class NaviHisFragment extends BaseFragment {

    public static final String TAG = "NaviHisFragment";

    private View view;

    private ListView listViewNaviHistory;
    private NaviHistoryAdapter naviHistoryAdapter;
    /**
     * Filled in place by initData and handed to the adapter; item positions index into it, and it
     * only holds rows that passed the name and coordinate check.
     */
    private List<NaviPoiBean> listNaviPoiBean;
    private Button btnClearNavihistory;

    private HistoryDbHelper dbHelper;

    public NaviHisFragment() {
        this.listNaviPoiBean = new ArrayList<NaviPoiBean>();
    }

    /**
     * Builds the clear-all button and wraps it in two LinearLayouts as a list footer; it needs
     * listViewNaviHistory to be set, so onCreateView calls it after findViewById.
     */
    private void addFooterView() {
        //添加底部按钮
        LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils2.dpToPx(38));
        btnClearNavihistory = new Button(getActivity());
        btnClearNavihistory.setLayoutParams(buttonparams);
        btnClearNavihistory.setText(getString(R.string.navi_clear_address));
        btnClearNavihistory.setTextSize(16);
        btnClearNavihistory.setTextColor(getResources().getColor(R.color.main_blue));
        btnClearNavihistory.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.life_navgation_btn_icon_del, 0, 0, 0);
        btnClearNavihistory.setCompoundDrawablePadding(ScreenUtils2.dpToPx(4));
        btnClearNavihistory.setBackgroundResource(0);
        btnClearNavihistory.setCompoundDrawablePadding(ScreenUtils2.dpToPx(4));
        btnClearNavihistory.setBackgroundResource(0);
        btnClearNavihistory.setPadding(ScreenUtils2.dpToPx(20), 0, ScreenUtils2.dpToPx(20), 0);
        btnClearNavihistory.setGravity(Gravity.CENTER);
        btnClearNavihistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final LosDialogFragment dialog = LosDialogFragment.newInstance(getString(R.string.navi_clear_addressconfirm));
                dialog.setListener(new LosDialogFragment.DialogListener() {
                    @Override
                    public void doPositiveClick() {
                        clearData();
                    }

                    @Override
                    public void doNegativeClick() {

                    }
                });
                dialog.show(getFragmentManager(), "dialog");
            }
        });
        LinearLayout layoutButton = new LinearLayout(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not density-scaled like the dpToPx button sizes.
        layoutParams.setMargins(0, 30, 0, 20);
        layoutButton.setGravity(Gravity.CENTER);
        layoutButton.setLayoutParams(layoutParams);
        layoutButton.addView(btnClearNavihistory);
        LinearLayout layoutBig = new LinearLayout(getActivity());
        // AbsListView.LayoutParams is used because this wrapper becomes a direct child of the
        // ListView.
        AbsListView.LayoutParams bigLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutBig.setLayoutParams(bigLayoutParams);
        layoutBig.addView(layoutButton);
        listViewNaviHistory.addFooterView(layoutBig);
    }

    /*
     * 清除记录
     */
    private void clearData() {
        // Deletes every his_poi row regardless of zjid, then reloads so the list is hidden.
        HistoryDbHelper.getInstance(getActivity()).execSql("delete from his_poi");
        initData();
    }

    /*
     * 初始化数据
     */
    @Override
    public void initData() {
        try {
            SessionInfoBean sessionInfo = SessionManager.getInstance().getSessionInfo();
            // Without a session the filter matches only rows whose zjid is the empty string.
            String zjid = sessionInfo != null ? sessionInfo.getZjid() : "";
            // Cleared and hidden before the query runs, so a failure below leaves an empty, hidden
            // list.
            listNaviPoiBean.clear();
            listViewNaviHistory.setVisibility(View.GONE);
            // quotes are doubled so the id stays inside the SQL string literal
            Cursor cursor = HistoryDbHelper.getInstance(getActivity()).query("his_poi", "zjid = '" + String.valueOf(zjid).replace("'", "''") + "'", "time desc");
            // This inner finally closes the cursor even when reading a row throws; the outer catch
            // then logs the error.
            try {
            if (cursor.getCount() > 0) {
                listViewNaviHistory.setVisibility(View.VISIBLE);

                cursor.moveToFirst();
                NaviPoiBean naviPoiBean = null;
                while (!cursor.isAfterLast()) {
                    naviPoiBean = new NaviPoiBean();

                    // Columns are read by position: 0 id, 1 name, 2 address, 3 lat, 4 lon, 5 time.
                    naviPoiBean.setId(cursor.getInt(0));
                    naviPoiBean.setName(cursor.getString(1));
                    naviPoiBean.setAddress(cursor.getString(2));
                    naviPoiBean.setLat(cursor.getString(3));
                    naviPoiBean.setLon(cursor.getString(4));
                    String time = cursor.getString(5);
                    // A time made only of digits is read as epoch milliseconds and shown as a date
                    // in the default time zone; for example, "0" gives 1970年01月01日 in UTC. Any
                    // other non-empty text is stored as is, and an empty time leaves the bean's
                    // time unset.
                    if (!TextUtils.isEmpty(time)) {
                        if (TextUtils.isDigitsOnly(time)) {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
                            time = simpleDateFormat.format(new Date(Long.parseLong(time)));
                            naviPoiBean.setTime(time);
                        } else {
                            naviPoiBean.setTime(time);
                        }
                    }
                    // Rows missing a name, latitude or longitude are skipped; with rows A, B (no
                    // lat) and C, the list holds A and C, and position 1 refers to C.
                    if (TextUtils.isEmpty(naviPoiBean.getName()) || TextUtils.isEmpty(naviPoiBean.getLat()) || TextUtils.isEmpty(naviPoiBean.getLon())) {
                        //不可用数据不添加
                    } else {
                        listNaviPoiBean.add(naviPoiBean);
                    }
                    cursor.moveToNext();
                }
            }
            } finally {
                cursor.close();
            }
            naviHistoryAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.w(TAG, "initData failed", e);
            // The adapter is null if onCreateView failed before creating it; otherwise notifying
            // renders the list cleared above.
            if (naviHistoryAdapter != null) {
                naviHistoryAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            try {
                view = inflater.inflate(R.layout.fragment_amap_navihsitory, null);
                dbHelper = HistoryDbHelper.getInstance(getActivity());
                listViewNaviHistory = view.findViewById(R.id.listview_navi_hsitory);
                ((PoiSearchActivity) getActivity()).setOnTouchListener(listViewNaviHistory);
                naviHistoryAdapter = new NaviHistoryAdapter(getActivity(), listNaviPoiBean);
                //监听
                listViewNaviHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Taps do nothing while isConnectingToInternet reports no connection.
                        if (!isConnectingToInternet()) {
                            return;
                        }
                        NaviParams params = new NaviParams();
                        params.setName(listNaviPoiBean.get(position).getName());
                        params.setAddress(listNaviPoiBean.get(position).getAddress());
                        // Coordinates are non-empty after the filter in initData, but text that is
                        // not a number throws NumberFormatException here and navigation does not
                        // start.
                        params.setEndLat(Double.parseDouble(listNaviPoiBean.get(position).getLat()));
                        params.setEndLng(Double.parseDouble(listNaviPoiBean.get(position).getLon()));
                        NaviLauncher.getInstance(getActivity()).startNavi(params);
                    }
                });
                listViewNaviHistory.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                        final LosDialogFragment dialog = LosDialogFragment.newInstance("请确认是否删除");
                        dialog.setListener(new LosDialogFragment.DialogListener() {
                            @Override
                            public void doPositiveClick() {
                                if (listNaviPoiBean != null && listNaviPoiBean.size() != 0) {
                                    // The int id is appended unquoted; the reload then re-reads
                                    // the filtered rows, so positions shift to match.
                                    HistoryDbHelper.getInstance(getActivity()).execSql("delete from his_poi where id=" + listNaviPoiBean.get(position).getId());
                                    initData();
                                }
                            }

                            @Override
                            public void doNegativeClick() {

                            }
                        });
                        dialog.show(getFragmentManager(), "dialog");
                        // Consumes the long press so no item click follows it.
                        return true;
                    }
                });
                // The footer goes in before setAdapter, which older Android releases require, and
                // sits at position listNaviPoiBean.size().
                addFooterView();
                listViewNaviHistory.setAdapter(naviHistoryAdapter);
            } catch (Exception e) {
                e.toString();
            }
        }
        // A cached view may still have a parent from an earlier creation; it must be detached,
        // because adding a view that already has a parent throws IllegalStateException.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume, after onCreateView has set up the list view and adapter.
        initData();
    }
}
