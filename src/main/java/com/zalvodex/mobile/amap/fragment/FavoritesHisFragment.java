/*
 * Shows the current session's saved addresses from the fav_poi table in a list. Tapping an entry
 * opens a detail screen, and entries can be deleted by long press or by a footer button.
 * onCreateView builds the view, listeners and footer once and caches them; onResume then calls
 * initData, which reloads listFavPoiBean from the database and notifies the adapter. Both delete
 * paths write to the database first and then call initData, so the list is rebuilt from stored
 * rows rather than edited in memory.
 */
package com.zalvodex.mobile.amap.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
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
import com.zalvodex.mobile.amap.activity.PoiShowAcitivty;
import com.zalvodex.mobile.amap.adapter.FavoritesAdapter;
import com.zalvodex.mobile.amap.entity.AmapPoiSettingType;
import com.zalvodex.mobile.amap.entity.NaviPoiBean;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.view.LosDialogFragment;

import java.util.ArrayList;
import java.util.List;

import net.cyvolin.database.entity.SessionInfoBean;

import app.storage.SessionManager;

/**
 *常用地址
 */
public class FavoritesHisFragment extends BaseFragment {

    public static final String TAG = "FavoritesHisFragment";

    /**
     * Root view built on the first onCreateView and returned again on later calls, so listeners,
     * adapter and footer are set up only once per fragment instance.
     */
    private View view;
    private Button btnClearFavhistory;
    private ListView listViewFavHistory;
    private FavoritesAdapter favHistoryAdapter;
    /**
     * Backing list handed to the adapter and the index source for both click listeners; initData
     * clears and refills this same object, so it must not be reassigned.
     */
    private List<NaviPoiBean> listFavPoiBean = new ArrayList<NaviPoiBean>();
    private LinearLayout layoutBig;


    /**
     * Removes every row of fav_poi with no zjid condition, then reloads so the now empty list is
     * hidden.
     */
    private void clearData() {
        HistoryDbHelper.getInstance(getActivity()).execSql("delete from fav_poi");
        initData();
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        Cursor cursor = null;
        try {
            SessionInfoBean sessionInfo = SessionManager.getInstance().getSessionInfo();
            // Without a session the filter becomes zjid = '', which matches only rows stored with
            // an empty id; a null id from a session reaches the query as the text null, because
            // String.valueOf(Object) is the overload chosen for a String argument.
            String zjid = sessionInfo != null ? sessionInfo.getZjid() : "";
            // quotes are doubled so the id stays inside the SQL string literal
            cursor = HistoryDbHelper.getInstance(getActivity()).query("fav_poi", "zjid = '" + String.valueOf(zjid).replace("'", "''") + "'", "id desc");
            // The list is emptied and hidden before any row is read and shown again only when the
            // cursor has rows, so an empty table also hides the footer clear button, which belongs
            // to the ListView.
            listFavPoiBean.clear();
            listViewFavHistory.setVisibility(View.GONE);
            if (cursor.getCount() > 0) {
                listViewFavHistory.setVisibility(View.VISIBLE);

                cursor.moveToFirst();
                NaviPoiBean naviPoiBean = null;
                while (!cursor.isAfterLast()) {
                    naviPoiBean = new NaviPoiBean();
                    // Columns are read by position (0 id, 1 name, 2 address, 3 lat, 4 lon), so the
                    // table's column order must match; latitude and longitude stay strings here.
                    naviPoiBean.setId(cursor.getInt(0));
                    naviPoiBean.setName(cursor.getString(1));
                    naviPoiBean.setAddress(cursor.getString(2));
                    naviPoiBean.setLat(cursor.getString(3));
                    naviPoiBean.setLon(cursor.getString(4));
                    listFavPoiBean.add(naviPoiBean);
                    cursor.moveToNext();
                }
            }
            // Runs even for zero rows, so the adapter drops the entries cleared above.
            favHistoryAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.toString();
        } finally {
            // The null check covers a query that threw before cursor was assigned; otherwise the
            // cursor is closed on every path.
            if (cursor != null) {
                cursor.close();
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
                // Inflated without a parent, so the layout is not attached here; the returned view
                // is attached by the fragment's container.
                view = inflater.inflate(R.layout.fragment_amap_favorites, null);
                listViewFavHistory = view.findViewById(R.id.listview_fav_history);
                //设置adapter
                favHistoryAdapter = new FavoritesAdapter(getActivity(), listFavPoiBean);
                //设置监听
                listViewFavHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Hands the tapped entry to PoiShowAcitivty as POI_FAV; lat and lon are
                        // parsed and turned back into text, so "39.90" is sent as "39.9", and a
                        // value that is not a number throws NumberFormatException before the
                        // activity starts.
                        Intent intent = new Intent(getActivity(), PoiShowAcitivty.class);
                        intent.putExtra("settingtype", AmapPoiSettingType.POI_FAV.type);
                        intent.putExtra("name", listFavPoiBean.get(position).getName());
                        intent.putExtra("address", listFavPoiBean.get(position).getAddress());
                        intent.putExtra("lat", Double.valueOf(listFavPoiBean.get(position).getLat()) + "");
                        intent.putExtra("lon", Double.valueOf(listFavPoiBean.get(position).getLon()) + "");
                        startActivity(intent);
                    }
                });
                listViewFavHistory.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                        // Deletion waits for the dialog's positive button; position is final so
                        // the listener can still read it when the button is pressed.
                        final LosDialogFragment dialog = LosDialogFragment.newInstance("请确认是否删除");
                        dialog.setListener(new LosDialogFragment.DialogListener() {
                            @Override
                            public void doPositiveClick() {
                                if (listFavPoiBean != null && listFavPoiBean.size() != 0) {
                                    // The int id is appended unquoted; initData then reloads, so
                                    // the remaining entries shift to fill the removed position.
                                    HistoryDbHelper.getInstance(getActivity()).execSql("delete from fav_poi where id=" + listFavPoiBean.get(position).getId());
                                    initData();
                                }
                            }

                            @Override
                            public void doNegativeClick() {

                            }
                        });
                        dialog.show(getFragmentManager(), "dialog");
                        // Returning true consumes the long press so a plain item click is not also
                        // delivered.
                        return true;
                    }
                });
                //底部按钮数据
                LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils2.dpToPx(38));
                btnClearFavhistory = new Button(getActivity());
                btnClearFavhistory.setLayoutParams(buttonparams);
                btnClearFavhistory.setText(getString(R.string.navi_clear_fav));
                btnClearFavhistory.setTextSize(16);
                btnClearFavhistory.setTextColor(getResources().getColor(R.color.main_blue));
                btnClearFavhistory.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.life_navgation_btn_icon_del, 0, 0, 0);
                btnClearFavhistory.setCompoundDrawablePadding(ScreenUtils2.dpToPx(4));
                // Resource 0 removes the default button background so only the text and icon show.
                btnClearFavhistory.setBackgroundResource(0);
                btnClearFavhistory.setPadding(ScreenUtils2.dpToPx(20), 0, ScreenUtils2.dpToPx(20), 0);
                btnClearFavhistory.setGravity(Gravity.CENTER);
                btnClearFavhistory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final LosDialogFragment dialog = LosDialogFragment.newInstance(getString(R.string.navi_clear_favconfirm));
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
                // setMargins takes raw pixels, so these 30 and 20 are not scaled by screen density
                // the way the dpToPx sizes are.
                layoutParams.setMargins(0, 30, 0, 20);
                layoutButton.setGravity(Gravity.CENTER);
                layoutButton.setLayoutParams(layoutParams);
                layoutButton.addView(btnClearFavhistory);
                layoutBig = new LinearLayout(getActivity());
                // The outer wrapper uses AbsListView.LayoutParams because it becomes a direct
                // child of the ListView, while the inner row keeps LinearLayout.LayoutParams for
                // its LinearLayout parent.
                AbsListView.LayoutParams bigLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutBig.setLayoutParams(bigLayoutParams);
                layoutBig.addView(layoutButton);
                // The footer is added before setAdapter, which older Android releases require, and
                // it occupies position listFavPoiBean.size() in the ListView.
                listViewFavHistory.addFooterView(layoutBig);
                //设置adapter
                listViewFavHistory.setAdapter(favHistoryAdapter);
            } catch (Exception e) {
                e.toString();
            }
        }
        // A cached view may still be attached from an earlier creation, and a view can have only
        // one parent, so it is detached here; otherwise the container's addView would throw
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made elsewhere, such as on the detail screen;
        // this runs after onCreateView, so the list view and adapter exist unless inflation
        // failed.
        initData();
    }
}
