/*
 * Renders a user home page as one RecyclerView. Position 0 is a profile header, followed by either
 * an empty-state view or a tour section title and one row per tour. The outer adapter holds the
 * page data (tours, userHome, dataState) and the listener; the nested view holders and the nested
 * vehicle adapter read these fields directly and pass taps on to HomePageActionListener. The
 * header holder is kept in headerHolder and its root view in headerView, so the empty view and the
 * vehicle items can size themselves against it; the header must therefore be created before either
 * of them. isSelf compares the static zjid with the session user to choose between the owner's
 * controls and a visitor's controls.
 */
package com.zalvodex.mobile.me.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.me.bean.UserHome;
import com.zalvodex.mobile.me.bean.VehicleItem;
import com.zalvodex.mobile.tourrecord.entity.TourOverview;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.LogUtils;

import app.support.GlideHelper;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import vehicle.CarLogo;
import app.storage.SessionManager;
import com.bumptech.glide.load.DataSource;

import java.util.ArrayList;

/**
 * 功能：HomePage adapter
 */

public class HomePageTourAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * zjid is static and shared by every instance: setting it for one page changes it for all
     * pages. The nested vehicle adapter reads the other fields of its outer adapter.
     */
    public Activity activity;
    public static String zjid;
    public ArrayList<TourOverview> tours;
    public UserHome userHome;
    /**
     * Decides the row count and the row types. A null value is treated like HAVE_DATA with no
     * tours, so only the header is shown.
     */
    public DataState dataState;
    /**
     * Set by the ItemHeaderViewHolder constructor and null until the header is inflated;
     * onCreateViewHolder reads its measured height to size the empty view.
     */
    public View headerView;
    public ItemHeaderViewHolder headerHolder;
    /**
     * May be null; every click handler checks it before calling, so taps do nothing until a
     * listener is set.
     */
    public HomePageActionListener listener;
    public static final String TAG = HomePageTourAdapter.class.getSimpleName();

    /**
     * 首页点击事件监听
     */
    public interface HomePageActionListener {
        void onBackClick();
        void sendMessage(String zjid,String nickname);
        void editSignature(String currentSignature);
        void previewImages(String[] images);
        void openVehicle(String vehicelid);
        void openTourDetail(String id, String name);
        void openVehicleSettings();
    }

    /**
     * 首页对应不同的数据状态
     */
    public enum DataState {
        /**
         * INIT_DATA shows the header alone, NO_DATA adds one empty-state row, and HAVE_DATA adds a
         * title row followed by the tours.
         */
        INIT_DATA, //初始化
        HAVE_DATA,  //有数据
        NO_DATA,  //无数据
    }

    public static boolean isSelf(){
        // False for a null or empty zjid; otherwise true only when it equals the current session
        // user's zjid. Once zjid is non-empty, the session must hold a current user, because its
        // zjid is read without a check.
        if(TextUtils.isEmpty(zjid)||!zjid.equals(SessionManager.getInstance().getCurrentUser().getZjid())){
            return false;
        }else{
            return true;
        }
    }

    @Override
    public int getItemCount() {
        // Counts: INIT_DATA gives 1 (header), NO_DATA gives 2 (header and empty view), HAVE_DATA
        // gives 2 + tours.size(). For example, 3 tours give 5 rows.
        if(dataState== DataState.INIT_DATA){
            return 1;
        }else if(dataState== DataState.NO_DATA){
            return 2;
        }else{
            // Reached for HAVE_DATA or a null state. If tours is null, the count stays at 1, so
            // only the header row exists.
            int count=1;
            if(dataState== DataState.HAVE_DATA&&tours!=null){
                count=2+tours.size();
            }
            return count;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type codes are 0 header, 2 empty view, 3 tour title and 1 tour row; they must match the
        // branches in onCreateViewHolder. For example, HAVE_DATA with 2 tours maps positions 0..3
        // to 0, 3, 1, 1.
        int viewType;
        if(position==0){
            viewType=0;
        }else if(position==1&&dataState== DataState.NO_DATA){
            viewType=2;
        }else if(position==1&& dataState== DataState.HAVE_DATA){
            viewType=3;
        }else{
            viewType=1;
        }
        return viewType;
    }

    /**
     * Click listeners are attached once, when the holder is created. They read userHome and
     * listener at click time, so binding new data needs no new listeners.
     */
    public class ItemHeaderViewHolder extends RecyclerView.ViewHolder{
        public ImageButton backButton;
        public ImageButton mailButton;
        public ImageView headerImage;
        public TextView nicknameText;
        public TextView levelText;
        public TextView cityText;
        public TextView sexText;
        public TextView signText;
        public ImageButton writeButton;
        public RecyclerView vehicleList;
        public ImageView lineImage;
        public LinearLayoutManager layoutManager;
        public HomePageVehicleAdapter vehicleAdapter;
        public LinearLayout cityLayout;
        public RequestListener<Drawable> glideListener;


        public ItemHeaderViewHolder(View itemView) {
            super(itemView);
            // Publishes the header root to the outer adapter so that the empty view created later
            // can subtract its measured height.
            headerView=itemView;
            backButton= itemView.findViewById(R.id.btn_home_page_back);
            mailButton= itemView.findViewById(R.id.btn_home_page_mail);
            headerImage=itemView.findViewById(R.id.img_homepage_header);
            nicknameText= itemView.findViewById(R.id.img_homepage_author);
            levelText= itemView.findViewById(R.id.txt_homepage_userleval);
            cityLayout= itemView.findViewById(R.id.layout_city);
            cityText= itemView.findViewById(R.id.txt_homepage_city);
            sexText= itemView.findViewById(R.id.txt_homepage_sex);
            signText= itemView.findViewById(R.id.txt_homepage_sign);
            writeButton= itemView.findViewById(R.id.btn_homepage_write);
            vehicleList= itemView.findViewById(R.id.recview_home_vehicle);
            lineImage= itemView.findViewById(R.id.img_home_page_line);
            // Makes the avatar clickable for a preview only after an image has loaded. With no
            // head URL, or a failed load, tapping the avatar does nothing.
            glideListener=new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false leaves Glide to handle the failure itself, for example by
                    // showing an error drawable if one is set.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    headerImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(listener!=null&&userHome!=null){
                                listener.previewImages(new String[]{userHome.getHeadurl()});
                            }
                        }
                    });
                    // Returning false lets Glide still place the drawable into headerImage; the
                    // listener only adds the click handler.
                    return false;
                }
            };
            mailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null&&userHome!=null){
                        listener.sendMessage(userHome.getZjid(),userHome.getNickname());
                    }
                }
            });
            // Tapping the signature fires editSignature for any viewer; only writeButton's
            // visibility depends on isSelf, which is set during binding.
            signText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null&&userHome!=null){
                        listener.editSignature(userHome.getSummary());
                    }
                }
            });
            writeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null&&userHome!=null){
                        listener.editSignature(userHome.getSummary());
                    }
                }
            });
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null)
                    listener.onBackClick();
                }
            });

        }
    }

    /**
     * Binds one tour row. Tour rows start at adapter position 2, after the header and the title
     * row.
     */
    public class ItemTourViewHolder extends RecyclerView.ViewHolder{
        public TextView titleText;
        public TextView timeText;
        public TextView viewCountText;
        public TextView commentCountText;
        public TextView praiseCountText;
        public TextView poiCountText;
        public ItemTourViewHolder(View itemView) {
            super(itemView);
            titleText= itemView.findViewById(R.id.txt_homepage_tourtitle);
            timeText= itemView.findViewById(R.id.txt_homepage_tourtime);
            viewCountText= itemView.findViewById(R.id.txt_homepage_viewcount);
            commentCountText= itemView.findViewById(R.id.txt_homepage_commentcount);
            praiseCountText= itemView.findViewById(R.id.txt_homepage_praisecount);
            poiCountText= itemView.findViewById(R.id.txt_homepage_poicuont);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        try {
                            // Subtracting 2 skips the header and the title row, so layout position
                            // 2 opens tours[0]. An index error or a null list is caught and
                            // printed, and the tap then does nothing.
                            listener.openTourDetail(tours.get(getLayoutPosition()-2).getId(),tours.get(getLayoutPosition()-2).getName());
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Used for both the empty view and the tour title row, since neither needs binding.
     */
    public class PlaceholderViewHolder extends RecyclerView.ViewHolder{
        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Fills the header's vehicle list. It is an inner class, so it reads activity, listener, TAG
     * and headerHolder from the outer adapter instance.
     */
    public class HomePageVehicleAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder>{
        public VehicleItem[] vehicles;
        /**
         * Static, so one value is shared by every vehicle adapter. In INIT_TYPE the list shows no
         * rows.
         */
        public static VehicleListState state=VehicleListState.INIT_TYPE;
        /**
         * Holds the most recently inflated vehicle row; each new HaveDataViewHolder overwrites it,
         * and the pre-draw listener measures it.
         */
        public View listView;


        public enum VehicleListState{
            INIT_TYPE,  //初始类型
            HAVE_DATA_TYPE, //有数据类型
            NO_DATA_TYPE, //无数据类型
        }

        @Override
        public int getItemCount() {
            // Counts: INIT_TYPE gives 0, NO_DATA_TYPE gives 1 hint row, and HAVE_DATA_TYPE gives
            // one row per vehicle, or 1 when vehicles is null.
            if(state==VehicleListState.INIT_TYPE){
                return 0;
            }else if(state==VehicleListState.NO_DATA_TYPE){
                return 1;
            }else{
                return (vehicles==null)? 1:vehicles.length;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is the no-data hint and only appears at position 0 in NO_DATA_TYPE; every
            // other case is type 1, a vehicle row. onCreateViewHolder uses the same codes.
            if(position==0&&state==VehicleListState.NO_DATA_TYPE){
                return 0;
            }else{
                return 1;
            }
        }
        public class HaveDataViewHolder extends RecyclerView.ViewHolder{
            public ImageView vehicleImage;
            public TextView plateNumberText;
            public TextView authText;
            public TextView deviceText;
            public HaveDataViewHolder(View itemView) {
                super(itemView);
                // At construction the view has not been measured yet, so the height logged next is
                // normally 0; the pre-draw listener logs the measured value.
                listView=itemView;
                LogUtils.debug(TAG, "vehicle item height:"+listView.getMeasuredHeight());
                vehicleImage= itemView.findViewById(R.id.img_home_page_vehcle);
                plateNumberText= itemView.findViewById(R.id.txt_home_page_vehnumber);
                authText= itemView.findViewById(R.id.txt_home_page_auth);
                deviceText= itemView.findViewById(R.id.txt_home_page_device);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener!=null&&vehicles!=null){
                            // This list has no header rows, so the layout position indexes
                            // vehicles directly.
                            listener.openVehicle(vehicles[getLayoutPosition()].getVehicleid());
                        }
                    }
                });
                // Once the item is laid out, size the header's vehicle list to fit all items
                listView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    // Runs once per inflated vehicle item: the listener removes itself first, so
                    // later redraws do not resize the list again. It writes to the outer adapter's
                    // headerHolder, so the header must have been created before any vehicle item
                    // is drawn. Any exception is caught here so the frame still draws.
                    @Override
                    public boolean onPreDraw() {
                        try {
                            listView.getViewTreeObserver().removeOnPreDrawListener(this);
                            LogUtils.debug(TAG, "vehicle item height display:" + listView.getMeasuredHeight());
                            // Fallback height of 60dp, used when there are no vehicles to multiply
                            // by.
                            int vehicHeight = ScreenUtils2.dpToPx(60.0F);
                            if(vehicles!=null&&vehicles.length>0&&listView!=null){
                                // Assumes every row is as tall as the last inflated one, plus 5dp
                                // each. For example, 150px rows, 5dp = 10px and 3 vehicles give
                                // (150 + 10) * 3 = 480px.
                                vehicHeight=(listView.getMeasuredHeight()+ScreenUtils2.dpToPx(5.0F))* vehicles.length;
                            }
                            headerHolder.vehicleList.getLayoutParams().height = vehicHeight;
                            headerHolder.vehicleList.requestLayout();
                        }catch(Exception e){
                            e.printStackTrace();
                        }

                        // Returning true lets the current frame draw with the old height;
                        // requestLayout above applies the new height on the next pass.
                        return true;
                    }
                });
            }

        }
        public class NoDataViewHolder extends RecyclerView.ViewHolder{
            public TextView hintText;
            public TextView settingButton;
            /**
             * settingButton is shown or hidden in onBindViewHolder, so only the owner can reach
             * the vehicle settings from here.
             */
            public NoDataViewHolder(View itemView) {
                super(itemView);
                hintText= itemView.findViewById(R.id.txt_home_page_hint);
                settingButton= itemView.findViewById(R.id.txt_home_page_setting);
                settingButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener!=null){
                            listener.openVehicleSettings();
                        }
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            try {
                if (holder instanceof HaveDataViewHolder) {
                    HaveDataViewHolder holder_h = (HaveDataViewHolder) holder;
                    // Loads the brand logo found by brand code. The same empty-car drawable serves
                    // as placeholder and error image, and dontTransform skips Glide's scaling
                    // transformation.
                    GlideHelper.with(activity).load(CarLogo.getLogoUrlByCode(vehicles[position].getBrandid()))
                            .placeholder(R.drawable.res_pic_car_empty)
                            .error(R.drawable.res_pic_car_empty).dontTransform().into(holder_h.vehicleImage);
                    // Masks characters at indices 3 to 5 of the plate. For example, "ABCDEFG"
                    // becomes "ABC***G"; a 4-character plate "ABCD" becomes "ABC***", because
                    // StringBuilder clamps the end index. A plate shorter than 3 characters
                    // throws, and the outer catch leaves the rest of this row unbound.
                    holder_h.plateNumberText.setText(TextUtils.isEmpty(vehicles[position].getPlateno())?"":new StringBuilder(vehicles[position].getPlateno()).replace(3,6,"***").toString());
                    // Each flag sets both a label and a matching left icon, ok or no, so the text
                    // and the icon always agree.
                    holder_h.authText.setText(vehicles[position].isauth()?"已认证车辆":"未认证车辆");
                    holder_h.authText.setCompoundDrawablesWithIntrinsicBounds(vehicles[position].isauth()?R.mipmap.home_page_ok:R.mipmap.home_page_no, 0, 0, 0);
                    holder_h.deviceText.setText(vehicles[position].isdevice()?"已绑定盒子":"未绑定盒子");
                    holder_h.deviceText.setCompoundDrawablesWithIntrinsicBounds(vehicles[position].isdevice()?R.mipmap.home_page_ok:R.mipmap.home_page_no, 0, 0, 0);
                }else if(holder instanceof NoDataViewHolder){
                    NoDataViewHolder holder_n= (NoDataViewHolder) holder;
                    // The owner sees a first-person hint and the settings button; a visitor sees a
                    // third-person hint with the button removed from layout.
                    if(isSelf()){
                        holder_n.hintText.setText("您还没有已认证车辆。");
                        holder_n.settingButton.setVisibility(View.VISIBLE);
                    }else{
                        holder_n.hintText.setText("他/她还没有已认证车辆。");
                        holder_n.settingButton.setVisibility(View.GONE);
                    }
                }
            }catch(Exception e){
                    e.printStackTrace();
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType 0 comes from getItemViewType for the no-data position; every other value
            // inflates a vehicle row.
            if(viewType==0){
                return new NoDataViewHolder(LayoutInflater.from(activity).inflate(R.layout.home_page_vehicle_item_nodata,parent,false));
            }else{
                return new HaveDataViewHolder(LayoutInflater.from(activity).inflate(R.layout.home_page_vehicle_item_havedata,parent,false));

            }
        }
    }

    /**
     * Toggles only the profile widgets. backButton, levelText and cityLayout are not changed, so
     * they stay visible while userHome is null.
     */
    public final void setHeaderVisibility(ItemHeaderViewHolder holder,boolean isVisible){
        int visible= (isVisible)? View.VISIBLE:View.GONE;
        holder.mailButton.setVisibility(visible);
        holder.headerImage.setVisibility(visible);
        holder.nicknameText.setVisibility(visible);
        holder.cityText.setVisibility(visible);
        holder.sexText.setVisibility(visible);
        holder.signText.setVisibility(visible);
        holder.writeButton.setVisibility(visible);
        holder.lineImage.setVisibility(visible);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==0){
            // Kept in a field so vehicle items can resize the header's vehicle list after
            // layout.
            headerHolder =new ItemHeaderViewHolder(LayoutInflater.from(activity).inflate(R.layout.home_page_item_header,parent,false));
            return headerHolder;
        }else if(viewType==2){
            // Inflated with the parent so that getLayoutParams is non-null when its height is
            // overwritten below.
            View nodataView = LayoutInflater.from(activity).inflate(R.layout.home_page_item_nodata,parent,false);
            if(headerView!=null) {
                // Stretch the empty view over the screen space left below the header
                Rect outRect = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
                DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                int screemHeight = dm.heightPixels;
                // Example: a 2000px screen, a header measured at 1200px and a visible frame
                // starting at 60px (below the status bar) give 740px. If the result is not
                // positive, the layout's own height is kept.
                int tourHeight = screemHeight
                        - headerView.getMeasuredHeight() - outRect.top;
                if (tourHeight > 0) {
                    nodataView.getLayoutParams().height=tourHeight;
                }
            }
            return new PlaceholderViewHolder(nodataView);
        }else if(viewType==3){
            // Tour title row (type 3), shown only at position 1 when dataState is HAVE_DATA.
            return new PlaceholderViewHolder(LayoutInflater.from(activity).inflate(R.layout.home_page_item_title_tour,parent,false));
        }else {
            return new ItemTourViewHolder(LayoutInflater.from(activity).inflate(R.layout.home_page_item_tourrecord, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof ItemHeaderViewHolder) {
                ItemHeaderViewHolder holder_h = (ItemHeaderViewHolder) holder;
                if (userHome != null) {
                    // All profile widgets are made visible first, then the mail and write buttons
                    // are overridden per viewer. Reversing this order would show both buttons.
                    setHeaderVisibility(holder_h,true);
                    if (isSelf()) {
                        holder_h.mailButton.setVisibility(View.GONE);
                        holder_h.writeButton.setVisibility(View.VISIBLE);
                    } else {
                        holder_h.mailButton.setVisibility(View.VISIBLE);
                        holder_h.writeButton.setVisibility(View.GONE);
                    }
                    // Without a head URL nothing is loaded, so headerImage keeps whatever it
                    // showed before and gets no preview click.
                    if (!TextUtils.isEmpty(userHome.getHeadurl())) {
                        GlideHelper.with(activity).load(userHome.getHeadurl()).placeholder(R.mipmap.home_page_header).apply(new RequestOptions().circleCrop()).listener(holder_h.glideListener).into(holder_h.headerImage);
                    }
                    // Empty nickname and city fall back to fixed default texts. Gender 0 shows the
                    // male label, and any other value shows the female label.
                    holder_h.nicknameText.setText(TextUtils.isEmpty(userHome.getNickname()) ? "智驾车手" : userHome.getNickname());
                    holder_h.levelText.setText("Lv" + userHome.getLevel());
                    holder_h.cityText.setText(TextUtils.isEmpty(userHome.getCity()) ? "中国" : userHome.getCity());
                    holder_h.sexText.setText(userHome.getGender() == 0 ? "男" : "女");
                    if (!TextUtils.isEmpty(userHome.getSummary())) {
                        holder_h.signText.setText(userHome.getSummary());
                    } else {
                        // The placeholder signature differs for the owner, who gets an invitation
                        // to write one, and for a visitor, who gets a note that none exists.
                        if (isSelf()) {
                            holder_h.signText.setText("写句签名吧,让大家更了解你~");
                        } else {
                            holder_h.signText.setText("她/他还没有想好如何介绍自己呢~");
                        }

                    }
                    // The layout manager is created once per holder and reused on later binds. A
                    // LayoutManager can be attached to only one RecyclerView at a time, so a fresh
                    // one on each bind would replace it needlessly.
                    if (holder_h.layoutManager == null) {
                        holder_h.layoutManager = new LinearLayoutManager(activity);
                    }
                    holder_h.vehicleList.setLayoutManager(holder_h.layoutManager);
                    // Attaches the holder's vehicleAdapter. Its rows then resize vehicleList
                    // through headerHolder once they are drawn.
                    holder_h.vehicleList.setAdapter(holder_h.vehicleAdapter);
                }else {
                    // Without profile data the header hides the profile widgets but keeps the back
                    // button usable.
                    setHeaderVisibility(holder_h,false);
                }
            } else if (holder instanceof ItemTourViewHolder) {
                ItemTourViewHolder holder_t = (ItemTourViewHolder) holder;
                // position - 2 maps the adapter row to its tour, skipping the header and the title
                // row. Any exception while binding is caught and printed, leaving the row's views
                // as they were.
                holder_t.titleText.setText(TextUtils.isEmpty(tours.get(position-2).getName())? "" : tours.get(position-2).getName());
                holder_t.timeText.setText(TextUtils.isEmpty(tours.get(position-2).getDatetime()) ? "" : TimeUtils.formatDateByType(tours.get(position-2).getDatetime(),0));
                holder_t.viewCountText.setText("" + tours.get(position-2).getViewcount());
                holder_t.commentCountText.setText("" + tours.get(position-2).getCommentcount());
                holder_t.praiseCountText.setText("" + tours.get(position-2).getApplaudcount());
                holder_t.poiCountText.setText("" + tours.get(position-2).getPointcount());

            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }
}
