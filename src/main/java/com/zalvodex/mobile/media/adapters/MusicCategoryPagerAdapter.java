/*
 * Pages a list of music categories eight to a page for a ViewPager, each page being an inflated
 * grid of eight buttons. setCategories replaces the array and makes the pager recompute its page
 * count. instantiateItem binds categories position*8 through position*8+7 to the page's buttons,
 * hides the unused ones and adds the page to the container; destroyItem removes it again. Every
 * button shares one click listener that turns a tap into onClickMusicCategory with the category's
 * id and name, and taps are ignored until setItemListener has supplied a listener.
 */
package com.zalvodex.mobile.media.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.media.entity.MusicCategoryBean;

import app.support.GlideHelper;

public class MusicCategoryPagerAdapter extends PagerAdapter {
    public MusicCategoryItemListener itemListener;
    /**
     * May be null until setCategories is called, and getCount then reports zero pages.
     */
    public MusicCategoryBean[] categories;
    public Context context;
    /**
     * One listener serves all buttons on all pages, so it must tell categories apart by the view
     * rather than by the page.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Bound buttons carry their category as the tag, so this branch yields the exact
            // category on any page.
            if (v.getTag() instanceof MusicCategoryBean) {
                MusicCategoryBean bean = (MusicCategoryBean) v.getTag();
                if (itemListener != null) {
                    itemListener.onClickMusicCategory(bean.id, bean.name);
                }
                return;
            }
            // Untagged buttons fall back to a fixed index from the button id, 0 to 7. The index is
            // checked against the array length, so a short array never throws.
            if (id == R.id.btn_music_category_1) {
                if (itemListener != null && categories.length >= 1) {
                    itemListener.onClickMusicCategory(categories[0].id, categories[0].name);
                }
            } else if (id == R.id.btn_music_category_2) {
                if (itemListener != null && categories.length >= 2) {
                    itemListener.onClickMusicCategory(categories[1].id, categories[1].name);
                }
            } else if (id == R.id.btn_music_category_3) {
                if (itemListener != null && categories.length >= 3) {
                    itemListener.onClickMusicCategory(categories[2].id, categories[2].name);
                }
            } else if (id == R.id.btn_music_category_4) {
                if (itemListener != null && categories.length >= 4) {
                    itemListener.onClickMusicCategory(categories[3].id, categories[3].name);
                }
            } else if (id == R.id.btn_music_category_5) {
                if (itemListener != null && categories.length >= 5) {
                    itemListener.onClickMusicCategory(categories[4].id, categories[4].name);
                }
            } else if (id == R.id.btn_music_category_6) {
                if (itemListener != null && categories.length >= 6) {
                    itemListener.onClickMusicCategory(categories[5].id, categories[5].name);
                }
            } else if (id == R.id.btn_music_category_7) {
                if (itemListener != null && categories.length >= 7) {
                    itemListener.onClickMusicCategory(categories[6].id, categories[6].name);
                }
            } else if (id == R.id.btn_music_category_8) {
                if (itemListener != null && categories.length >= 8) {
                    itemListener.onClickMusicCategory(categories[7].id, categories[7].name);
                }
            }
        }
    };

    public MusicCategoryPagerAdapter(Context c) {
        context = c;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setItemListener(MusicCategoryItemListener l) {
        itemListener = l;
    }

    public void setCategories(MusicCategoryBean[] cats) {
        categories = cats;
        // Makes the pager call getCount again and rebuild its pages for the new array.
        notifyDataSetChanged();
    }

    /**
     * Shows the button, labels it and tags it with its category for the click listener. It then
     * loads the category image as a bitmap and places it above the text once the image arrives.
     */
    public final void bindCategoryButton(final MusicCategoryBean bean, final Button button) {
        button.setVisibility(View.VISIBLE);
        button.setText(bean.name);
        button.setTag(bean);
        GlideHelper.with(context).asBitmap().load(bean.imgurl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                button.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(context.getResources(), resource), null, null);
            }
        });
    }

    @Override
    public int getCount() {
        // Eight categories per page
        if (categories != null && categories.length > 0) {
            // Rounds up: 17 categories give 17 / 8 = 2 full pages, plus one page for the remaining
            // 1, so 3 pages.
            int pageCount = categories.length / 8;
            if (categories.length % 8 > 0) {
                pageCount++;
            }
            return pageCount;
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without attaching; the page is added to the container explicitly below and
        // removed in destroyItem.
        View view = LayoutInflater.from(context).inflate(R.layout.item_adapter_music_category, null);
        Button btnCategory1 = view.findViewById(R.id.btn_music_category_1);
        Button btnCategory2 = view.findViewById(R.id.btn_music_category_2);
        Button btnCategory3 = view.findViewById(R.id.btn_music_category_3);
        Button btnCategory4 = view.findViewById(R.id.btn_music_category_4);
        Button btnCategory5 = view.findViewById(R.id.btn_music_category_5);
        Button btnCategory6 = view.findViewById(R.id.btn_music_category_6);
        Button btnCategory7 = view.findViewById(R.id.btn_music_category_7);
        Button btnCategory8 = view.findViewById(R.id.btn_music_category_8);
        btnCategory1.setOnClickListener(clickListener);
        btnCategory2.setOnClickListener(clickListener);
        btnCategory3.setOnClickListener(clickListener);
        btnCategory4.setOnClickListener(clickListener);
        btnCategory5.setOnClickListener(clickListener);
        btnCategory6.setOnClickListener(clickListener);
        btnCategory7.setOnClickListener(clickListener);
        btnCategory8.setOnClickListener(clickListener);

        // No else branch is needed here: for any position below getCount, index position * 8 lies
        // within the array.
        if (categories.length > position * 8) {
            bindCategoryButton(categories[position * 8], btnCategory1);
        }
        // Example with 17 categories on page 2: index 16 binds button 1, while indexes 17 to 23
        // are past the end. Buttons 2 to 8 are therefore set INVISIBLE, which keeps their space in
        // the grid.
        if (categories.length > position * 8 + 1) {
            bindCategoryButton(categories[position * 8 + 1], btnCategory2);
        } else {
            btnCategory2.setVisibility(View.INVISIBLE);
        }
        if (categories.length > position * 8 + 2) {
            bindCategoryButton(categories[position * 8 + 2], btnCategory3);
        } else {
            btnCategory3.setVisibility(View.INVISIBLE);
        }
        if (categories.length > position * 8 + 3) {
            bindCategoryButton(categories[position * 8 + 3], btnCategory4);
        } else {
            btnCategory4.setVisibility(View.INVISIBLE);
        }
        if (categories.length > position * 8 + 4) {
            bindCategoryButton(categories[position * 8 + 4], btnCategory5);
        } else {
            btnCategory5.setVisibility(View.INVISIBLE);
        }
        if (categories.length > position * 8 + 5) {
            bindCategoryButton(categories[position * 8 + 5], btnCategory6);
        } else {
            btnCategory6.setVisibility(View.INVISIBLE);
        }
        if (categories.length > position * 8 + 6) {
            bindCategoryButton(categories[position * 8 + 6], btnCategory7);
        } else {
            btnCategory7.setVisibility(View.INVISIBLE);
        }
        if (categories.length > position * 8 + 7) {
            bindCategoryButton(categories[position * 8 + 7], btnCategory8);
        } else {
            btnCategory8.setVisibility(View.INVISIBLE);
        }
        // PagerAdapter expects instantiateItem to add the page itself. The returned view then
        // serves as the key that isViewFromObject and destroyItem receive.
        container.addView(view);
        return view;
    }

    public interface MusicCategoryItemListener {
        void onClickMusicCategory(String id, String name);
    }
}
