/*
 * Shows a list of recommendations, each as a clickable title above a 130dp full-width image, or a
 * network-error image in their place. bindRecommendData rebuilds the rows from an array and wires
 * each row's clicks to the registered listener. setNetworkError toggles between the list and the
 * error image. The listener may be set before or after binding, because each click reads the field
 * at click time.
 */
package com.zalvodex.mobile.home.home.view;

import com.zalvodex.mobile.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.support.GlideHelper;

import com.zalvodex.mobile.home.home.entity.RecommendData;
import com.zalvodex.mobile.utils.ScreenUtils2;

public class RecommendContentView extends FrameLayout {
    public LinearLayout layoutRecommendContent;
    /**
     * Read at click time, so a listener set after bindRecommendData still receives clicks; clicks
     * before any listener is set are ignored.
     */
    public RecommendInteractionListener listener;
    public ImageView imgNetworkError;

    public interface RecommendInteractionListener {
        void openRecommendUrl(String title, String url);
    }

    /**
     * Inflates the layout into this FrameLayout and caches the two views that the other methods
     * toggle and fill.
     */
    public RecommendContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_home_recommend_content, this);
        this.layoutRecommendContent = findViewById(R.id.layout_recommend_content);
        this.imgNetworkError = findViewById(R.id.img_network_error);
    }

    /**
     * Always hides the error image first. With null or empty data the old rows are left in place,
     * because removeAllViews runs only when there is something to replace them with. Each element
     * adds two children, so three recommendations produce six views.
     */
    public void bindRecommendData(RecommendData[] data) {
        setNetworkError(false);
        if (data != null && data.length > 0) {
            this.layoutRecommendContent.removeAllViews();
            for (final RecommendData recommendData : data) {
                TextView textView = new TextView(getContext());
                textView.setText(recommendData.title);
                textView.setTextColor(getResources().getColor(R.color.txt_color_black));
                textView.setTextSize(15.0f);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Sizes are given in dp and converted to pixels, so spacing stays the same across
                // screen densities.
                layoutParams.setMargins(0, ScreenUtils2.dp2px(10.0f), 0, ScreenUtils2.dp2px(8.0f));
                textView.setLayoutParams(layoutParams);
                this.layoutRecommendContent.addView(textView);
                ImageView imageView = new ImageView(getContext());
                LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils2.dp2px(130.0f));
                imageLayoutParams.setMargins(0, 0, 0, ScreenUtils2.dp2px(10.0f));
                imageView.setLayoutParams(imageLayoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // GlideHelper loads the image asynchronously; the ImageView stays empty until the
                // load completes.
                GlideHelper.with(this).load(recommendData.imageurl).into(imageView);
                this.layoutRecommendContent.addView(imageView);
                // Title and image both open the recommendation link
                View.OnClickListener onClickListener = (new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        if (RecommendContentView.this.listener != null) {
                            RecommendContentView.this.listener.openRecommendUrl(recommendData.title, recommendData.linkurl);
                        }
                    }
                });
                textView.setOnClickListener(onClickListener);
                imageView.setOnClickListener(onClickListener);
            }
        }
    }

    public void setOnRecommandInteractionListener(@NonNull RecommendInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * On error, the rows are discarded and the error image is shown. Passing false only restores
     * visibility, so the rows must come back through bindRecommendData.
     */
    public void setNetworkError(boolean isError) {
        if (isError) {
            this.layoutRecommendContent.removeAllViews();
        }
        this.layoutRecommendContent.setVisibility(isError ? GONE : VISIBLE);
        this.imgNetworkError.setVisibility(isError ? VISIBLE : GONE);
    }
}
