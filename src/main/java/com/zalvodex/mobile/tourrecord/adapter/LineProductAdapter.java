/*
 * Binds a list of tour products into a RecyclerView and shows a single empty-state view when there
 * are none. The adapter keeps its own copy of the products and only appends to it, both in the
 * constructor and in refreshData. Each row loads a banner image whose URL gets a size suffix
 * computed once from the screen width. It also fills in price, title and subtitle, and shows a
 * button only for products with related tour records. Taps on a row or the button go to
 * OnProductClickListener, except that a product with exactly one related record opens
 * TourRecordContentActivity directly.
 */
package com.zalvodex.mobile.tourrecord.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.tourrecord.TourRecordContentActivity;
import com.zalvodex.mobile.tourrecord.entity.TourProduct;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import app.support.GlideHelper;

public class LineProductAdapter extends RecyclerView.Adapter {
    private String TAG = OnProductClickListener.class.getSimpleName();
    private Context context;
    private List<TourProduct> products = new ArrayList<>();
    private OnProductClickListener listener;
    /**
     * Suffix appended to every banner URL; it is built once in the constructor from the screen
     * width and a 175 dp height.
     */
    final String imageParams;

    public LineProductAdapter(Context context, List<TourProduct> products) {
        this.context = context;
        // Items are copied into the adapter's own list; a null or empty argument leaves it empty,
        // so the placeholder row is shown.
        if (null != products && products.size() > 0) {
            this.products.addAll(products);
        }
        // Image width is the screen width minus 16 dp on each side; for example, on a 1080 px
        // screen where 16 dp is 48 px, the width is 984.
        int width = context.getResources().getDisplayMetrics().widthPixels - ScreenUtils2.dp2px(16.0F) * 2;
        this.imageParams = "@" + width + "w_2o_1l|" + width + "x" + ScreenUtils2.dp2px(175.0F) + "-5rc_2o_1l";
    }

    public void setOnProductClickListener(OnProductClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1: product item, 0: empty placeholder
        if (viewType == 1) {
            return new NormalViewHolder(LayoutInflater.from(context).inflate(R.layout.item_line_product, parent, false));
        } else {
            return new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_empty_data, parent, false));
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row so the placeholder can be shown; getItemViewType
        // returns 0 for that row and 1 for every product row.
        return products.size() == 0 ? 1 : products.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (products.size() == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder holder needs no binding.
        if (holder instanceof NormalViewHolder) {
            NormalViewHolder h = (NormalViewHolder) holder;
            TourProduct product = products.get(position);
            Priority priority = Priority.NORMAL;
            if (!TextUtils.isEmpty(product.getBannerurl())) {
                // The first two banners are requested ahead of the rest: IMMEDIATE for position 0,
                // HIGH for position 1 and NORMAL otherwise.
                if (position == 0) {
                    priority = Priority.IMMEDIATE;
                } else if (position == 1) {
                    priority = Priority.HIGH;
                }
                String imageUrl = product.getBannerurl() + imageParams;
                LogUtils.debug(TAG,imageUrl);
                GlideHelper.with(context)
                        .load(imageUrl)
                        .priority(priority)
                        .placeholder(R.mipmap.book_path_bg_pic_empty)
                        .into(h.imageView);
            } else {
                h.imageView.setImageResource(R.mipmap.book_path_bg_pic_empty);
            }
            // New layout params on each bind keep the price at the right edge, with a 12 dp top
            // margin on the first row and 22 dp on the others.
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            if (position == 0)
                rlp.setMargins(0, ScreenUtils2.dp2px(12.0F), 0, 0);
            else {
                rlp.setMargins(0, ScreenUtils2.dp2px(22.0F), 0, 0);
            }
            h.priceView.setLayoutParams(rlp);
            String price = context.getResources().getString(R.string.line_product_price);
            // The lowest price tag is turned into a string and passed to the line_product_price
            // format resource.
            String showPrice = String.format(price, product.getLowestpricetag() + "");
            h.priceView.setText(showPrice);
            // Empty titles are set to "" explicitly so a recycled row does not keep the previous
            // product's text.
            if (!TextUtils.isEmpty(product.getProducttitle())) {
                h.titleView.setText(product.getProducttitle());
            } else {
                h.titleView.setText("");
            }
            if (!TextUtils.isEmpty(product.getSubproducttitle())) {
                h.msgView.setText(product.getSubproducttitle());
            } else {
                h.msgView.setText("");
            }
            // The button appears only when the product has at least one related tour record.
            if (product.getRelationtrcount() > 0) {
                h.button.setVisibility(View.VISIBLE);
            } else {
                h.button.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Appends a page of products and refreshes the list; null or empty input is ignored, so this
     * cannot clear the list.
     */
    public void refreshData(List<TourProduct> datas) {
        if (null != datas && datas.size() > 0) {
            this.products.addAll(datas);
            notifyDataSetChanged();
        }
    }

    private class NormalViewHolder extends RecyclerView.ViewHolder {
        private final TextView priceView;
        private ImageView imageView;
        private TextView titleView;
        private TextView msgView;
        private Button button;

        public NormalViewHolder(View itemView) {
            super(itemView);
            this.priceView = itemView.findViewById(R.id.txt_line_product_price);
            this.imageView = itemView.findViewById(R.id.img_line_product);
            this.titleView = itemView.findViewById(R.id.txt_title_product_title);
            this.msgView = itemView.findViewById(R.id.txt_line_product_msg);
            this.button = itemView.findViewById(R.id.btn_line_product);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getLayoutPosition is read at click time, so the tap maps to the product
                        // currently shown in this row.
                        listener.onProductClick(products.get(getLayoutPosition()).getProducttitle(),
                                products.get(getLayoutPosition()).getProductlink());
                    }
                }
            });
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // With exactly one related record, the editor opens straight on that
                        // record's id; with more, the listener is asked to fetch them by product
                        // id. Nothing happens when no listener is set.
                        if (products.get(getLayoutPosition()).getRelationtrcount() == 1) {
                            TourRecordContentActivity.startEdit(context, products.get(getLayoutPosition()).getFirsttrid(), "");
                        } else {
                            listener.onProductTourRequest(products.get(getLayoutPosition()).getProductid());
                        }
                    }
                }
            });
        }
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callbacks from product rows: a row tap passes the product's title and link, and a button tap
     * on a product with several related records passes the product id.
     */
    public interface OnProductClickListener {
        void onProductClick(String title, String link);

        void onProductTourRequest(String longid);
    }

}
