/*
 * Shows saved search queries from SearchHistoryDao and reruns a tapped query in the host activity,
 * which is either a PoiSearchActivity or a TourRecordSearchActivity. Each entry is a
 * SparseArrayCompat: key 0 holds the search type as an Integer and key 1 holds the query text as a
 * String. onCreateView builds and caches the view, the listeners and a clear-all footer; onResume
 * calls initData, which copies the DAO's list into listSearchHistory. Single deletes go through
 * deleteByQueryString and clear-all through clearAll, and each is followed by initData.
 */
package com.zalvodex.mobile.amap.fragment;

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

import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;

import app.navhistory.HistoryDbHelper;
import app.navhistory.SearchHistoryDao;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.activity.PoiSearchActivity;
import com.zalvodex.mobile.amap.adapter.SearchHistoryAdapter;
import com.zalvodex.mobile.amap.entity.AmapSearchType;
import com.zalvodex.mobile.tourrecord.TourRecordSearchActivity;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.view.LosDialogFragment;

import java.util.ArrayList;

/**
 *搜索记录.
 */
public class SearchHisFragment extends Fragment {

    public static final String TAG = "SearchHisFragment";

    private View view;

    private ListView listViewSearchHistory;
    private SearchHistoryAdapter searchHistoryAdapter;
    /**
     * Shared with the adapter and refilled in place; each element's key 0 is the type and key 1
     * the query string, as the casts in the listeners expect.
     */
    private ArrayList<SparseArrayCompat> listSearchHistory;

    private Button btnClearFavhistory;

    private HistoryDbHelper dbHelper;

    private boolean isFirstRun = true;

    public SearchHisFragment() {
        this.listSearchHistory = new ArrayList<>();
    }

    /**
     * Builds the clear-all button and wraps it as a list footer; it needs listViewSearchHistory to
     * be set, so onCreateView calls it after findViewById.
     */
    private void addFooterView() {
        //底部按钮数据
        LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils2.dpToPx(38));
        btnClearFavhistory = new Button(getActivity());
        btnClearFavhistory.setLayoutParams(buttonparams);
        btnClearFavhistory.setText(getString(R.string.navi_clear_search));
        btnClearFavhistory.setTextSize(16);
        btnClearFavhistory.setTextColor(getResources().getColor(R.color.main_blue));
        btnClearFavhistory.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.life_navgation_btn_icon_del, 0, 0, 0);
        btnClearFavhistory.setCompoundDrawablePadding(ScreenUtils2.dpToPx(4));
        btnClearFavhistory.setBackgroundResource(0);
        btnClearFavhistory.setPadding(ScreenUtils2.dpToPx(20), 0, ScreenUtils2.dpToPx(20), 0);
        btnClearFavhistory.setGravity(Gravity.CENTER);
        btnClearFavhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final LosDialogFragment dialog = LosDialogFragment.newInstance(getString(R.string.navi_clear_searchconfirm));
                dialog.setListener(new LosDialogFragment.DialogListener() {
                    @Override
                    public void doPositiveClick() {
                        // Empties the stored history through the DAO, then reloads, which hides
                        // the list.
                        SearchHistoryDao.getInstance(getActivity()).clearAll();
                        initData();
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
        layoutParams.setMargins(0, 30, 0, 20);
        layoutButton.setGravity(Gravity.CENTER);
        layoutButton.setLayoutParams(layoutParams);
        layoutButton.addView(btnClearFavhistory);
        LinearLayout layoutBig = new LinearLayout(getActivity());
        // AbsListView.LayoutParams is used because this wrapper becomes a direct child of the
        // ListView.
        AbsListView.LayoutParams bigLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutBig.setLayoutParams(bigLayoutParams);
        layoutBig.addView(layoutButton);
        // The footer occupies index listSearchHistory.size(), which is why the click listeners
        // ignore positions at or past that size.
        listViewSearchHistory.addFooterView(layoutBig);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        try {
            listSearchHistory.clear();
            // Hidden first, then shown and refreshed only when the DAO returns at least one entry;
            // with no history the adapter is not notified, but the hidden list shows nothing.
            listViewSearchHistory.setVisibility(View.GONE);
            ArrayList<SparseArrayCompat> tempList = SearchHistoryDao.getInstance(getActivity()).getHistoryMap();
            if (tempList != null && tempList.size() > 0) {
                listSearchHistory.clear();
                listSearchHistory.addAll(tempList);
                listViewSearchHistory.setVisibility(View.VISIBLE);
                searchHistoryAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Failures, including a null list view after a failed onCreateView, are only logged.
            LogUtils.logError(TAG, e.toString());
        }
        if (isFirstRun) {
            isFirstRun = false;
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
                view = inflater.inflate(R.layout.fragment_amap_searchhsitory, null);
                dbHelper = HistoryDbHelper.getInstance(getActivity());
                listViewSearchHistory = view.findViewById(R.id.listview_search_hsitory);
                // Touch handling goes to whichever of the two search activities hosts this
                // fragment; any other host gets neither this nor an item click listener.
                if (getActivity() instanceof PoiSearchActivity) {
                    ((PoiSearchActivity) getActivity()).setOnTouchListener(listViewSearchHistory);
                } else if (getActivity() instanceof TourRecordSearchActivity) {
                    ((TourRecordSearchActivity) getActivity()).setOnTouchListener(listViewSearchHistory);
                }
                searchHistoryAdapter = new SearchHistoryAdapter(getActivity(), listSearchHistory);
                if (getActivity() instanceof PoiSearchActivity) {
                    listViewSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // A tap on the footer row has position listSearchHistory.size() and is
                            // ignored here.
                            if (position >= listSearchHistory.size()) {
                                return;
                            }
                            ((PoiSearchActivity) getActivity()).startSearch(AmapSearchType.newInstance((Integer) listSearchHistory.get(position).get(0)), (String) listSearchHistory.get(position).get(1), null);
                        }
                    });
                } else if (getActivity() instanceof TourRecordSearchActivity) {
                    // Same lookup as above, but the type and query go to the tour record screen's
                    // searchPoi.
                    listViewSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (position >= listSearchHistory.size()) {
                                return;
                            }
                            ((TourRecordSearchActivity) getActivity()).searchPoi(AmapSearchType.newInstance((Integer) listSearchHistory.get(position).get(0)), (String) listSearchHistory.get(position).get(1), null);
                        }
                    });
                }
                listViewSearchHistory.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                        final LosDialogFragment dialog = LosDialogFragment.newInstance("请确认是否删除");
                        dialog.setListener(new LosDialogFragment.DialogListener() {
                            @Override
                            public void doPositiveClick() {
                                // The bound check also stops a long press on the footer, whose
                                // position equals the list size.
                                if (listSearchHistory != null && position < listSearchHistory.size()) {
                                    // Deletion is keyed by the entry's query text at key 1, not by
                                    // a row id.
                                    SearchHistoryDao.getInstance(getActivity()).deleteByQueryString((String) listSearchHistory.get(position).get(1));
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
                // The footer is added before setAdapter, which older Android releases require.
                addFooterView();
                //设置adapter
                listViewSearchHistory.setAdapter(searchHistoryAdapter);
            } catch (Exception e) {
                LogUtils.logError(TAG, e.toString());
            }
        }
        // A cached view can still be attached from an earlier creation; it is detached, since
        // adding a view that already has a parent throws IllegalStateException.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so deletions and new searches made elsewhere show up.
        initData();
    }
}
