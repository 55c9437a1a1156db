/*
 * Builds a home page list with a vehicle section and a tour section, whose arrangement depends on
 * which of the two lists holds items. Callers supply the lists through the constructor and setters
 * and then call refreshDataState, which stores one of four layouts in dataState and notifies the
 * view. getItemCount, getItemViewType, onBindViewHolder and the tour click handler all switch on
 * that state, so their position offsets must stay in step. Taps on the setting link and on tour
 * rows go to TourClickListener.
 */
package com.zalvodex.mobile.me.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.support.GlideHelper;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.me.bean.VehicleItem;
import com.zalvodex.mobile.tourrecord.entity.TourOverview;
import com.zalvodex.mobile.utils.TimeUtils;

import java.util.ArrayList;

import app.storage.SessionManager;
import vehicle.CarLogo;

public class HomePageTourAndVehicleAdapter extends RecyclerView.Adapter {

    private static final String TAG = HomePageTourAdapter.class.getSimpleName();
    /**
     * ownerZjid is static and shared by all instances. Each constructor call overwrites it, so
     * isSelf() reflects the most recently built adapter. The other fields belong to each instance.
     */
    private Activity activity;
    private static String ownerZjid;
    /**
     * Per-instance owner id used by isOwnPage, so the no-vehicle hint follows this adapter's page
     * even after another adapter overwrites the shared static.
     */
    private String pageOwnerZjid;
    private TourClickListener listener;
    /**
     * Set only through setVehicleList and may be null; refreshDataState picks a state that reads
     * this list only when it holds items at that moment.
     */
    private ArrayList<VehicleItem> vehicleList;
    /**
     * Comes from the constructor or setTourList; like the vehicle list, it is read only in states
     * chosen while it was non-empty.
     */
    private ArrayList<TourOverview> tourList;
    /**
     * While this is INIT_DATA, getItemCount returns 0, so nothing shows until refreshDataState
     * runs.
     */
    private DataState dataState = DataState.INIT_DATA;


    /**
     * Records which of the two lists has items, chosen by refreshDataState; INIT_DATA means no
     * refresh has happened yet.
     */
    public enum DataState {
        INIT_DATA, VEHICLE_DATA, TOUR_DATA, DOUBLE_HAVE_DATA, DOUBLE_NO_DATA
    }

    public HomePageTourAndVehicleAdapter(Activity activity, String zjid, ArrayList<TourOverview> tourList,
                                         TourClickListener listener) {
        this.activity = activity;
        this.ownerZjid = zjid;
        this.pageOwnerZjid = zjid;
        this.tourList = tourList;
        this.listener = listener;
    }


    /**
     * 绑定旅迹item数据
     * @param holder
     * @param tour
     */
    private void bindTourItem(ItemTourViewHolder holder, TourOverview tour) {
        if(holder == null || tour == null){
            return;
        }
        try {
            holder.titleText.setText(TextUtils.isEmpty(tour.getName()) ? "" : tour.getName());
            // A non-empty date string is reformatted by TimeUtils with format type 0; an empty one
            // leaves the field blank.
            holder.timeText.setText(TextUtils.isEmpty(tour.getDatetime()) ? "" :
                    TimeUtils.formatDateByType(tour.getDatetime(), 0));
            // Counts are turned into text by string concatenation.
            holder.viewCountText.setText(tour.getViewcount() + "");
            holder.commentCountText.setText(tour.getCommentcount() + "");
            holder.praiseCountText.setText(tour.getApplaudcount() + "");
            holder.poiCountText.setText(tour.getPointcount() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定车辆item
     * @param position
     * @param holder
     * @param vehicleItem
     */
    private void bindVehicleItem(int position, VehicleHaveDataViewHolder holder, VehicleItem vehicleItem) {
        if(holder == null || vehicleItem == null){
            return;
        }
        //车辆品牌logo
        try {
            // The logo load sits in its own try, so a failure there still lets the plate and
            // status texts below be set.
            GlideHelper.with(activity)
                    .load(CarLogo.getLogoUrl(vehicleItem.getBrandid()))
                    .placeholder(R.drawable.res_pic_car_empty)
                    .error(R.drawable.res_pic_car_empty)
                    .dontTransform()
                    .into(holder.vehicleImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //车牌号
        try {
            holder.plateText.setText(TextUtils.isEmpty(vehicleItem.getPlateno()) ? "" : vehicleItem.getPlateno());
            //车辆认证
            holder.authText.setText(vehicleItem.isauth() ? "已认证车辆" : "未认证车辆");
            // The text and the left icon both follow the same flag, so the ok or no icon always
            // matches the label.
            if (vehicleItem.isauth()) {
                holder.authText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.home_page_ok,
                        0, 0, 0);
            } else {
                holder.authText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.home_page_no,
                        0, 0, 0);
            }
            //车辆绑定盒子
            holder.deviceText.setText(vehicleItem.isdevice() ? "已绑定盒子" : "未绑定盒子");
            if (vehicleItem.isdevice()) {
                holder.deviceText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.home_page_ok,
                        0, 0, 0);
            } else {
                holder.deviceText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.home_page_no,
                        0, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定无数据item
     * @param holder
     */
    private void bindNoDataView(VehicleNoDataViewHolder holder){
        if(holder == null){
            return;
        }
        try {
            // The owner sees an invitation to add a vehicle with the setting link shown; other
            // viewers see a third-person hint and no link.
            if (isOwnPage()) {
                holder.hintText.setText("您还没有添加车辆。");
                holder.settingText.setVisibility(View.VISIBLE);
            } else {
                holder.hintText.setText("他/她还没有添加车辆。");
                holder.settingText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回主页条目总数
     */
    @Override
    public int getItemCount() {
        int count = 0;
        // Row totals per state, with v vehicles and t tours: VEHICLE_DATA gives v+2 (title,
        // vehicles, no-data row), TOUR_DATA gives t+3, DOUBLE_HAVE_DATA gives v+t+2,
        // DOUBLE_NO_DATA gives 3. For example, v=2 and t=3 in DOUBLE_HAVE_DATA gives 7 rows.
        switch (dataState) {
            case VEHICLE_DATA:
                count = vehicleList.size() + 2;
                break;
            case TOUR_DATA:
                count = tourList.size() + 3;
                break;
            case DOUBLE_HAVE_DATA:
                count = vehicleList.size() + tourList.size() + 2;
                break;
            case DOUBLE_NO_DATA:
                count = 3;
                break;
            default:
                break;
        }

        return count;
    }

    /**
     * 根据数据状态和位置返回 viewType；未匹配的位置继续按下一种状态判断。
     */
    @Override
    public int getItemViewType(int position) {
        // For every position below getItemCount, each case returns before control reaches the next
        // case.
        switch (dataState) {
            case VEHICLE_DATA:
                if (position == 0) {
                    return 0;
                }
                // Positions 1 to v are vehicle rows; with v=2 these are positions 1 and 2.
                if (position < vehicleList.size() + 1) {
                    return 2;
                }
                // The row after the last vehicle is the generic no-data item, placed where the
                // tour section would be.
                if (position == vehicleList.size() + 1) {
                    return 4;
                }
            case TOUR_DATA:
                // TOUR_DATA layout: vehicle title, vehicle no-data row, tour title, then tours
                // from position 3.
                if (position == 0) {
                    return 0;
                }
                if (position == 1) {
                    return 1;
                }
                if (position == 2) {
                    return 3;
                }
                if (position > 2) {
                    return 5;
                }
            case DOUBLE_HAVE_DATA:
                // DOUBLE_HAVE_DATA layout: vehicle title, v vehicles, the tour title at v+1, then
                // tours; with v=1 the tour title is at 2 and tours start at 3.
                if (position == 0) {
                    return 0;
                }
                if (position < vehicleList.size() + 1) {
                    return 2;
                }
                if (position == vehicleList.size() + 1) {
                    return 3;
                }
                if (position > vehicleList.size() + 1) {
                    return 5;
                }
            case DOUBLE_NO_DATA:
                // DOUBLE_NO_DATA layout: vehicle title, vehicle no-data row, then the generic
                // no-data row.
                if (position == 0) {
                    return 0;
                }
                if (position == 1) {
                    return 1;
                }
                if (position == 2) {
                    return 4;
                }
                break;
            default:
                break;
        }
        // Reached for INIT_DATA, which has no rows, and for DOUBLE_NO_DATA positions past 2.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // View types: 0 vehicle title, 1 vehicle no-data, 2 vehicle row, 3 tour title, 4 generic
        // no-data, 5 tour row. getItemViewType yields only these six, so the default branch is
        // never taken.
        switch (viewType) {
            case 0:
                viewHolder = new SimpleViewHolder(LayoutInflater.from(activity).inflate(R.layout.home_page_item_title_vehicle, parent, false));
                break;
            case 1:
                viewHolder = new VehicleNoDataViewHolder(LayoutInflater.from(activity).inflate(R.layout.home_page_vehicle_item_nodata, parent, false));
                break;
            case 2:
                viewHolder = new VehicleHaveDataViewHolder(LayoutInflater.from(activity).inflate(R.layout.home_page_vehicle_item_havedata, parent, false));
                break;
            case 3:
                viewHolder = new SimpleViewHolder(LayoutInflater.from(activity).inflate(R.layout.home_page_item_title_tour, parent, false));
                break;
            case 4:
                View view = LayoutInflater.from(activity).inflate(R.layout.home_page_item_nodata, parent, false);
                viewHolder = new SimpleViewHolder(view);
                break;
            case 5:
                viewHolder = new ItemTourViewHolder(LayoutInflater.from(activity).inflate(R.layout.home_page_item_tourrecord, parent, false));
                break;
            default:

                break;
        }
        return viewHolder;
    }

    /**
     * 按数据状态绑定各类item数据
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Title rows and the generic no-data row are SimpleViewHolders with nothing to bind, so
        // only vehicle, tour and vehicle no-data holders are filled. The list offsets below mirror
        // getItemViewType.
        try {
            switch (dataState) {
                case VEHICLE_DATA:
                    if(holder instanceof VehicleHaveDataViewHolder){
                        // Position 1 is the first vehicle, hence the offset of one.
                        bindVehicleItem(position, (VehicleHaveDataViewHolder)holder, vehicleList.get(position - 1));
                    }
                    break;
                case TOUR_DATA:
                    if(holder instanceof ItemTourViewHolder){
                        // Three header rows come before the tours, so position 3 maps to tour
                        // index 0.
                        bindTourItem((ItemTourViewHolder)holder, tourList.get(position - 3));
                    }else if(holder instanceof VehicleNoDataViewHolder){
                        bindNoDataView((VehicleNoDataViewHolder)holder);
                    }
                    break;
                case DOUBLE_HAVE_DATA:
                    if(holder instanceof VehicleHaveDataViewHolder){
                        bindVehicleItem(position, (VehicleHaveDataViewHolder)holder, vehicleList.get(position - 1));
                    }else if(holder instanceof ItemTourViewHolder){
                        // Tours start after the title, the v vehicles and the tour title; with
                        // v=2, position 4 maps to tour index 0.
                        bindTourItem((ItemTourViewHolder)holder, tourList.get(position - 2 - vehicleList.size()));
                    }
                    break;
                case DOUBLE_NO_DATA:
                    if(holder instanceof VehicleNoDataViewHolder){
                        bindNoDataView((VehicleNoDataViewHolder)holder);
                    }
                    break;
                default:

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so it reads whichever owner id the most recently built adapter stored.
     */
    public static boolean isSelf() {
        if (!TextUtils.isEmpty(ownerZjid) && ownerZjid.equals(SessionManager.getInstance().getCurrentUser().getZjid())) {
            return true;
        }
        return false;
    }

    /**
     * Instance version of the owner check; bindNoDataView relies on it to choose the hint text and
     * whether the setting link shows.
     */
    private boolean isOwnPage() {
        return !TextUtils.isEmpty(pageOwnerZjid)
                && pageOwnerZjid.equals(SessionManager.getInstance().getCurrentUser().getZjid());
    }

    /**
     * 刷新页面显示类型
     */
    public void refreshDataState() {
        // A null list counts as empty here.
        int vehicleSize = 0;
        int tourSize = 0;
        if (vehicleList != null) {
            vehicleSize = vehicleList.size();
        }
        if (tourList != null) {
            tourSize = tourList.size();
        }
        // Sizes cannot be negative, so one of the first four branches always applies.
        if (vehicleSize == 0 && tourSize == 0) {
            dataState = DataState.DOUBLE_NO_DATA;
        } else if (vehicleSize > 0 && tourSize > 0) {
            dataState = DataState.DOUBLE_HAVE_DATA;
        } else if (vehicleSize > 0 && tourSize == 0) {
            dataState = DataState.VEHICLE_DATA;
        } else if (vehicleSize == 0 && tourSize > 0) {
            dataState = DataState.TOUR_DATA;
        } else {
            dataState = DataState.INIT_DATA;
        }
        // A full refresh is needed because both the row count and the view types may change with
        // the state.
        notifyDataSetChanged();
    }


    /**
     * Does not notify the view; call refreshDataState afterwards so the state and row count match
     * the new list.
     */
    public void setTourList(ArrayList<TourOverview> tourList) {
        this.tourList = tourList;
    }

    /**
     * Like setTourList, this takes effect only after refreshDataState.
     */
    public void setVehicleList(ArrayList<VehicleItem> vehicleList) {
        this.vehicleList = vehicleList;
    }

    /**
     * 标题及无数据提示item布局
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds no views; serves the section titles and the generic no-data row.
         */
        SimpleViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * vehicle无数据item布局
     */
    public class VehicleNoDataViewHolder extends RecyclerView.ViewHolder {
        private TextView hintText;
        private TextView settingText;


        VehicleNoDataViewHolder(View itemView) {
            super(itemView);
            hintText = itemView.findViewById(R.id.txt_home_page_hint);
            settingText = itemView.findViewById(R.id.txt_home_page_setting);
            // The link is visible only on the owner's page, where it asks the listener to open
            // vehicle settings.
            settingText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onSettingClick();
                    }
                }
            });
        }
    }

    /**
     * vehicle有数据的item布局
     */
    public class VehicleHaveDataViewHolder extends RecyclerView.ViewHolder {
        private ImageView vehicleImage;
        private TextView plateText;
        private TextView authText;
        private TextView deviceText;


        VehicleHaveDataViewHolder(View itemView) {
            super(itemView);
            vehicleImage = itemView.findViewById(R.id.img_home_page_vehcle);
            plateText = itemView.findViewById(R.id.txt_home_page_vehnumber);
            authText = itemView.findViewById(R.id.txt_home_page_auth);
            deviceText = itemView.findViewById(R.id.txt_home_page_device);
        }
    }

    /**
     * 旅迹数据的item布局
     */
    public class ItemTourViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView timeText;
        private TextView viewCountText;
        private TextView commentCountText;
        private TextView praiseCountText;
        private TextView poiCountText;


        ItemTourViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.txt_homepage_tourtitle);
            timeText = itemView.findViewById(R.id.txt_homepage_tourtime);
            viewCountText = itemView.findViewById(R.id.txt_homepage_viewcount);
            commentCountText = itemView.findViewById(R.id.txt_homepage_commentcount);
            praiseCountText = itemView.findViewById(R.id.txt_homepage_praisecount);
            poiCountText = itemView.findViewById(R.id.txt_homepage_poicuont);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        try {
                            // Uses the same offsets as onBindViewHolder: three header rows in
                            // TOUR_DATA, which is the only other state with tour rows.
                            int position = getLayoutPosition() - 3;
                            if(getOuterAdapter().dataState == DataState.DOUBLE_HAVE_DATA){
                                // In DOUBLE_HAVE_DATA, tours start after the title, the vehicles
                                // and the tour title; with two vehicles, layout position 4 maps to
                                // tour index 0.
                                position = getLayoutPosition() - vehicleList.size() - 2;
                            }
                            TourOverview tourItem = tourList.get(position);
                            listener.onTourClick(tourItem.getId(), tourItem.getName());
                        } catch (Exception e) {
                            // Any lookup failure is printed and the tap is ignored.
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        /**
         * Gives the click handler access to the enclosing adapter's current dataState.
         */
        final HomePageTourAndVehicleAdapter getOuterAdapter(){
            return HomePageTourAndVehicleAdapter.this;
        }
    }

    /**
     * 车辆设置及旅迹item的点击监听接口
     */
    public interface TourClickListener {
        /**
         * Called when the owner taps the vehicle setting link in the no-vehicle row.
         */
        void onSettingClick();

        /**
         * Receives the tapped tour's id and name.
         */
        void onTourClick(String id, String name);
    }

}
