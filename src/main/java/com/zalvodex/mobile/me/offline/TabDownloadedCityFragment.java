/*
 * Lists the offline map cities already downloaded through the AMap OfflineMapManager taken from
 * the hosting OfflineMapActivity, with a delete button on each row. onActivityCreated fetches the
 * manager, fills the list once and only then creates the Handler. Later download callbacks with
 * status 4 post runnableCityList on that Handler to rebuild the list. Update checks that report a
 * newer package ask the manager to update that city by name. Each rebuild builds a fresh adapter
 * over the manager's current list and shows the default placeholder layout when that list is null
 * or empty.
 */
package com.zalvodex.mobile.me.offline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.view.LosDialogFragment;

import java.util.ArrayList;

public class TabDownloadedCityFragment extends OfflineBaseFragment {
    OfflineMapManager amapManager;
    private ListView mListView;
    private Context context;
    private LinearLayout defaultLayout;
    private Handler handler = null;

    @Override
    public void onCheckUpdate(boolean hasNew, String name) {
        super.onCheckUpdate(hasNew, name);
        if (hasNew) { // 检查更新
            try {
                amapManager.updateOfflineCityByName(name);// 参数为城市名称
            } catch (AMapException e) {
                e.printStackTrace();
            }
        } else {
            LogUtils.log("down", "无数据更新");
        }
    }

    // 在下载回调函数OnDownload()中，状态 4 表示某个离线包的下载已完成，需要刷新已下载列表。
    @Override
    public void onDownload(int status, int completeCode, String downName) {
        super.onDownload(status, completeCode, downName);
        if (status == 4) {
            // The rebuild runs on the Handler created in onActivityCreated, so it lands on the
            // thread that created that Handler.
            handler.post(runnableCityList);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means the XML root's layout params are not resolved against
        // the container, which is why the lint warning is suppressed.
        View view = inflater.inflate(R.layout.tab_downloaded_citys, null);
        mListView = view.findViewById(R.id.lv_already_down);
        defaultLayout = (LinearLayout) view
                .findViewById(R.id.ll_download_default);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.context = getActivity();
        // The cast requires the host to be OfflineMapActivity; the manager is shared with that
        // activity rather than created here.
        amapManager = ((OfflineMapActivity) getActivity()).getOfflineMapManager();
        // 更新城市列表
        updateCityList();
        // The Handler exists only from this point on, after the first list fill, and onDownload
        // posts to it.
        handler = new Handler();
    }

    public Runnable runnableCityList = new Runnable() {
        @Override
        public void run() {
            updateCityList();
        }
    };

    // 刷新已下载的城市列表
    public void updateCityList(String... opName) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        ArrayList<OfflineMapCity> downCitys = amapManager.getDownloadOfflineMapCityList();
        if (downCitys == null || downCitys.size() <= 0) {
            defaultLayout.setVisibility(View.VISIBLE);
        } else {
            defaultLayout.setVisibility(View.GONE);
            if (opName != null && opName.length > 0) {
                // Walks backwards so removing index i does not shift indices still to be visited;
                // e.g. [A, B, A] with opName A removes index 2 then index 0, leaving [B].
                for (int i = downCitys.size() - 1; i >= 0; i--) {
                    if (opName[0].equals(downCitys.get(i).getCity())) {
                        downCitys.remove(i);
                    }
                }
            }
        }

        // A null list becomes an empty one so getCount and getItem never see null.
        mListView.setAdapter(new DownloadedCitysAdapter(context,
                downCitys != null ? downCitys : new ArrayList<OfflineMapCity>()));
    }

    /**
     * Adapter over a fixed list handed in at construction; rows reuse convertView and keep their
     * child views in a ViewHolder2 stored as the view tag.
     */
    public class DownloadedCitysAdapter extends BaseAdapter {
        public Context context;
        public ArrayList<OfflineMapCity> cities;

        public DownloadedCitysAdapter(Context context,
                                      ArrayList<OfflineMapCity> cities) {
            this.context = context;
            this.cities = cities;
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they are only stable until the adapter is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final OfflineMapCity city = cities.get(position);
            ViewHolder2 holder = null;
            // A recycled row already carries its holder in the tag, so lookups by id happen only
            // when a row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder2();
                convertView = (LinearLayout) LinearLayout.inflate(context, R.layout.offlinemap_child, null);
                holder.nameView = convertView.findViewById(R.id.tv_download_name);
                holder.downloadButton = convertView.findViewById(R.id.ib_download_down);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            holder.nameView.setText(city.getCity());
            // A new listener is set on every bind because the captured city differs per position,
            // and a recycled row must not delete its previous city.
            holder.downloadButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LosDialogFragment dialog = LosDialogFragment.newInstance(String.format("确定要删除[%s]的数据么？", city.getCity()));
                    dialog.setListener(new LosDialogFragment.DialogListener() {

                        @Override
                        public void doPositiveClick() {
                            // The removed city's name is passed on so its row is filtered out even
                            // if the manager still lists it when the list is re-read.
                            amapManager.remove(city.getCity());// 删除
                            updateCityList(city.getCity());
                        }

                        @Override
                        public void doNegativeClick() {
                        }

                    });
                    dialog.show(getFragmentManager(), "dialog");
                }
            });
            return convertView;
        }

        public class ViewHolder2 {
            public TextView nameView;
            public ImageButton downloadButton;
        }

    }
}
