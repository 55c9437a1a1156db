/*
 * Turns a tour record's header data and its list of locations into a flat list of rows for a
 * RecyclerView. There is one header row, then, for each location, a numbered title row followed by
 * the text and image rows parsed out of that location's HTML-like content. The constructor fills
 * items once: it places the header at position 0 before buildItems appends the per-location rows
 * and records each non-empty image src in imageUrls. getItemViewType maps each row object to a
 * type 0 to 3, which onCreateViewHolder inflates and onBindViewHolder fills. Image rows are sized
 * against the parent width captured when holders are created, and taps are passed to an optional
 * OnImageClickListener.
 */
package com.zalvodex.mobile.tourrecord.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.support.GlideHelper;
import com.zalvodex.mobile.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.tourrecord.entity.BaseInfo;
import com.zalvodex.mobile.tourrecord.entity.LocationInfo;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.widget.FlowLayout;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述:
 * 行车记录-帖子详情-内容Adapter
 */
public class TourRecordContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows in display order: the header object at index 0, then for each location a TitleItem
     * followed by its TextItem and ImageItem rows. A row's index in this list is its adapter
     * position.
     */
    public ArrayList items = new ArrayList();
    public Context context;
    /**
     * Width of the parent RecyclerView, recorded each time onCreateViewHolder runs. Image rows use
     * it as the base for their maximum width, so it is 0 until the first holder is created.
     */
    public int viewWidth;
    public OnImageClickListener imageClickListener;
    /**
     * Suffix appended to the cover URL when the cover is loaded; built in the constructor from the
     * screen width minus 16dp on each side and a 175dp height.
     */
    public String imageParams;

    /**
     * Src of each parsed image, in the same order as the ImageItem rows.
     */
    public ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Non-greedy, so a match ends at the first '>' after '<img'. Attributes are then read from the
     * matched tag text with the three patterns below, each taking the first double-quoted value.
     */
    public final Pattern imgPattern = Pattern.compile("\\<img(.*?)\\>");
    public final Pattern srcPattern = Pattern.compile("src=\"(.*?)\"");
    public final Pattern widthPattern = Pattern.compile("width=\"(.*?)\"");
    public final Pattern heightPattern = Pattern.compile("height=\"(.*?)\"");

    public TourRecordContentAdapter(Context context, ShareData shareData, ArrayList<LocationInfo> infoList) {
        this.context = context;
        items.clear();
        imageUrls.clear();
        items.add(shareData);
        buildItems(infoList);
        // Example: if getScreenWidth returns 1080 and dpToPixels(16) returns 48, width is 1080 -
        // 96 = 984.
        int width = ScreenUtils2.getScreenWidth() - ScreenUtils2.dpToPixels(16.0F) * 2;
        imageParams = "@" + width + "w_2o_1l|" + width + "x" + ScreenUtils2.dpToPixels(175.0F) + "-5rc_2o_1l";
    }

    /**
     * Title row for one location. index is the location's position in the input list and is also
     * the group index of the rows that follow it.
     */
    public class TitleItem {
        public String title;
        public int index;

        public TitleItem(String title, int index) {
            this.title = title;
            this.index = index;
        }
    }

    /**
     * Text row; groupIndex is the index of the location whose content it came from.
     */
    public class TextItem {
        public String text;
        public int groupIndex;

        public TextItem(String text, int groupIndex) {
            this.text = text;
            this.groupIndex = groupIndex;
        }
    }

    /**
     * Image row. width and height stay 0 when the tag has no such attribute, and parseSize gives
     * -1 or 0 for empty or unparseable values; the binder treats all of these as unknown size.
     */
    public class ImageItem {
        public String src;
        public int width;
        public int height;
        public int groupIndex;

        public ImageItem(int groupIndex) {
            this.groupIndex = groupIndex;
        }
    }

    public class BaseInfoViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView author;
        public TextView dateTime;
        public ImageView portrait;
        public ImageView cover;
        public FlowLayout tags;

        public BaseInfoViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txt_name);
            author = itemView.findViewById(R.id.txt_author);
            dateTime = itemView.findViewById(R.id.txt_dateTime);
            portrait = itemView.findViewById(R.id.img_portrait);
            cover = itemView.findViewById(R.id.imv_itrb_cover);
            tags = itemView.findViewById(R.id.fll_ftrc_tags);
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txt_content_title);
        }
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {

        public TextView text;

        public TextViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.txt_content);
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        /**
         * Horizontal padding of the inflated row, read once here and subtracted from viewWidth
         * when the image is sized.
         */
        public int paddingLeft;
        public int paddingRight;

        public ImageViewHolder(View itemView) {
            super(itemView);
            paddingLeft = itemView.getPaddingLeft();
            paddingRight = itemView.getPaddingRight();
            image = itemView.findViewById(R.id.img_content);
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so later additions show through.
     */
    public List<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * Scans items for the TitleItem whose index equals groupIndex and returns its adapter
     * position. When none matches, or items is null, it returns 0, which is the header's position.
     */
    public int findTitlePosition(int groupIndex) {
        if (items == null) {
            return 0;
        }
        int position = 0;
        for (int i = 0; i < items.size(); i++) {
            Object data = items.get(i);
            if (data instanceof TitleItem && ((TitleItem) data).index == groupIndex) {
                return i;
            }
        }
        return position;
    }

    /**
     * Group index of the row at position: the location index for title, text and image rows, and
     * -1 for the header or a position past the end.
     */
    public int getGroupIndex(int position) {
        if (position >= items.size()) {
            return -1;
        }
        Object object = items.get(position);
        if (object instanceof TitleItem) {
            return ((TitleItem)object).index;
        }
        if (object instanceof TextItem) {
            return ((TextItem)object).groupIndex;
        }
        if (object instanceof ImageItem) {
            return ((ImageItem)object).groupIndex;
        }
        return -1;
    }

    public final void buildItems(ArrayList<LocationInfo> infos) {
        if (infos == null) {
            return;
        }
        // Each location adds its TitleItem first, so every group starts with its title. imgStart
        // marks where the next text run begins in content.
        for (int index = 0; index < infos.size(); index++) {
            LocationInfo info = infos.get(index);
            items.add(new TitleItem(info.getName(), index));
            String content = info.getContent();
            if (!TextUtils.isEmpty(content)) {
                // Example: for content Hi\n<img src="a.jpg" width="600" height="400">\nBye, the
                // text before the tag is Hi\n, which is trimmed to Hi and added as a TextItem. The
                // line break after the tag is skipped, an ImageItem a.jpg 600x400 is added, and
                // Bye becomes the group's last TextItem.
                Matcher imgMatcher = imgPattern.matcher(content);
                int imgStart = 0;
                while (imgMatcher.find()) {
                    String img = imgMatcher.group().trim();
                    // Text between the previous tag (or the start) and this tag becomes a
                    // TextItem; nothing is added when this tag directly follows the previous one.
                    if (imgStart < imgMatcher.start()) {
                        StringBuilder text = new StringBuilder(content.substring(imgStart, imgMatcher.start()));
                        // drop a trailing line break before the image
                        if (text.lastIndexOf("\n") == text.length() - 1) {
                            text.deleteCharAt(text.lastIndexOf("\n"));
                        }
                        // A run that was only one line break is empty after the deletion and is
                        // skipped.
                        if (text.length() > 0) {
                            items.add(new TextItem(text.toString(), index));
                        }
                    }
                    // Skips one line break right after the tag so that it does not start the next
                    // text run. substring throws StringIndexOutOfBoundsException when the tag ends
                    // the content; text then resumes at the tag's end, which is the content
                    // length.
                    try {
                        String next = content.substring(imgMatcher.end(), imgMatcher.end() + 1);
                        if (next.startsWith("\n")) {
                            imgStart = imgMatcher.end() + 1;
                        } else {
                            imgStart = imgMatcher.end();
                        }
                    } catch (StringIndexOutOfBoundsException e) {
                        imgStart = imgMatcher.end();
                    }
                    ImageItem item = new ImageItem(index);
                    String src = null;
                    Matcher srcMatcher = srcPattern.matcher(img);
                    if (srcMatcher.find()) {
                        src = srcMatcher.group(1).trim();
                    }
                    // A tag with no non-empty src adds no row, but imgStart has already moved past
                    // it, so the tag text does not appear in any row.
                    if (TextUtils.isEmpty(src)) {
                        continue;
                    }
                    item.src = src;
                    Matcher widthMatcher = widthPattern.matcher(img);
                    if (widthMatcher.find()) {
                        String widthStr = widthMatcher.group(1).trim();
                        item.width = parseSize(widthStr);
                    }
                    Matcher heightMatcher = heightPattern.matcher(img);
                    if (heightMatcher.find()) {
                        String heightStr = heightMatcher.group(1).trim();
                        item.height = parseSize(heightStr);
                    }
                    items.add(item);
                    imageUrls.add(item.src);
                }
                // Whatever follows the last tag, or the whole content when there are no tags,
                // becomes the group's final TextItem.
                content = content.substring(imgStart, content.length());
                if (content.length() > 0) {
                    items.add(new TextItem(content, index));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof BaseInfo) {
            return 0;
        } else if (items.get(position) instanceof TitleItem) {
            return 1;
        } else if (items.get(position) instanceof TextItem) {
            return 2;
        } else if (items.get(position) instanceof ImageItem) {
            return 3;
        }
        return super.getItemViewType(position);
    }

    // -1 for an empty value, 0 for a value that cannot be parsed
    public final int parseSize(String value) {
        // Examples: "320.5" gives 320, "100px" fails parseDouble and gives 0, and null or "" gives
        // -1.
        int size = -1;
        if (!TextUtils.isEmpty(value)) {
            try {
                size = (int) Double.parseDouble(value);
            } catch (Exception e) {
                size = 0;
            }
        }
        return size;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseInfoViewHolder) {
            // The header row is the object the constructor put at position 0.
            final ShareData data = (ShareData) items.get(position);
            BaseInfoViewHolder viewHolder = (BaseInfoViewHolder) holder;
            viewHolder.name.setText(data.title);
            viewHolder.author.setText(data.imageUrl);

            //填充头像
            if(TextUtils.isEmpty(data.linkUrl)){
                GlideHelper.with(context).loadResource(R.mipmap.ic_tour_portrait).apply(new RequestOptions().circleCrop()).into(viewHolder.portrait);
            }else{
                GlideHelper.with(context).load(data.linkUrl).apply(new RequestOptions().circleCrop()).into(viewHolder.portrait);
            }
            //头像点击事件
            viewHolder.portrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //查看头像事件
                    if(imageClickListener != null){
                        MobclickAgent.onEvent(context, "5homepageenter2");
                        imageClickListener.onPortraitClick();
                    }
                }
            });
            // The cover loads with imageParams appended to the URL and shows the default cover
            // until it arrives. When content is empty, no request is made and no click listener is
            // set.
            if (!TextUtils.isEmpty(data.content)) {
                GlideHelper.with(context).load(data.content + imageParams)
                        .placeholder(R.mipmap.tour_record_cover_default).into(viewHolder.cover);
                viewHolder.cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(imageClickListener !=null){
                            imageClickListener.onCoverClick();
                        }
                    }
                });
            }
            // When parseDateByType gives null, the raw author string is shown instead, so the
            // header still renders.
            Date date = TimeUtils.parseDateByType(data.author, 2);
            if (date != null) {
                viewHolder.dateTime.setText(TimeUtils.formatDate(date, 0));
            }else{//不影响整个页面显示
                LogUtils.i("浏览页基本内容-->>时间解析出现异常");
                viewHolder.dateTime.setText(data.author);
            }
            // With no tags the bind ends here; the tag views are rebuilt only when there is at
            // least one tag.
            if(data.imageUrls == null || data.imageUrls.length <=0){
                LogUtils.log("没有获取到路书标签");
                return;
            }
            // Cleared before refilling, so rebinding the header does not append a second set of
            // tags.
            viewHolder.tags.removeAllViews();
            for(int j = 0;j<data.imageUrls.length;j++){
                // Each tag gets a 20dp-high text view with 8dp side margins and padding, 10sp text
                // and the tag background.
                TextView text = new TextView(context);
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils2.dpToPixels(20.0F));
                layoutParams.setMargins(ScreenUtils2.dpToPixels(8.0F),0,ScreenUtils2.dpToPixels(8.0F),0);
                text.setLayoutParams(layoutParams);
                text.setPadding(ScreenUtils2.dpToPixels(8.0F), 0, ScreenUtils2.dpToPixels(8.0F), 0);
                text.setTextSize(10);
                text.setTextColor(0xffff7c1c);
                text.setGravity(Gravity.CENTER);
                text.setBackgroundResource(R.drawable.shape_explore_tag);
                text.setText(data.imageUrls[j]);

                viewHolder.tags.addView(text);
            }
        } else if (holder instanceof TitleViewHolder) {
            TitleItem data = (TitleItem) items.get(position);
            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            // Groups are numbered from 1: index 0 with title Harbor shows 1.Harbor. An empty title
            // uses the tour_record_new_location string.
            viewHolder.title.setText(TextUtils.concat((data.index + 1) + "", ".", !TextUtils.isEmpty(data.title) ? data.title : context.getString(R.string.tour_record_new_location)));
        } else if (holder instanceof TextViewHolder) {
            TextItem data = (TextItem) items.get(position);
            TextViewHolder viewHolder = (TextViewHolder) holder;
            viewHolder.text.setText(data.text);
        } else if (holder instanceof ImageViewHolder) {
            final ImageItem data = (ImageItem) items.get(position);
            ImageViewHolder viewHolder = (ImageViewHolder) holder;
            ViewGroup.LayoutParams layoutParams = viewHolder.image.getLayoutParams();
            // Example: viewWidth 1000 with 30px of padding on each side gives maxWidth 940. A
            // 1880x1000 image is shown at 940x500, while a 600x400 image keeps its size.
            int maxWidth = viewWidth - viewHolder.paddingLeft - viewHolder.paddingRight;
            int width;
            int height;
            // scale down images wider than the available space, keeping the aspect ratio
            if (data.width <= 0 || data.height <= 0) {
                // size unknown: fill the available width and let the height follow the image
                width = maxWidth;
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (data.width < maxWidth) {
                width = data.width;
                height = data.height;
            } else {
                width = maxWidth;
                height = (int) (data.height * ((float) width / data.width));
            }
            layoutParams.width = width;
            layoutParams.height = height;

            viewHolder.image.setLayoutParams(layoutParams);
            // Requests the image at the size it is laid out at, or at the laid-out width when the
            // height follows the image, so the loaded image matches the view.
            CharSequence imageUrl = height > 0
                    ? TextUtils.concat(data.src, "@", height + "h", "_", width + "w", "_2o_1l")
                    : TextUtils.concat(data.src, "@", width + "w", "_2o_1l");
            // With WRAP_CONTENT the height is negative, so only the width goes into the URL
            // suffix.
            GlideHelper.with(context).load(imageUrl).into(viewHolder.image);
            viewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(imageClickListener !=null){
                        // Reports the bare src and the tag's own width and height, which may be 0
                        // or -1 when unknown, rather than the laid-out size or the resized URL.
                        imageClickListener.onImageClick(data.src,data.width,data.height);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Recorded on every holder creation; image rows bound later size themselves from this
        // value.
        viewWidth = parent.getWidth();
        switch (viewType) {
            case 0:
                return new BaseInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tour_record_baseinfo, parent, false));
            case 1:
                return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tour_record_content_title, parent, false));
            case 2:
                return new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tour_record_content_text, parent, false));
            case 3:
                return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tour_record_content_image, parent, false));
        }
        return null;
    }

    /**
     * Callbacks for taps on a content image, the header portrait and the header cover; each is
     * called only when a listener has been set.
     */
    public interface OnImageClickListener {
        void onImageClick(String url, int imgW, int imgH);
        void onPortraitClick();
        void onCoverClick();
    }

    /**
     * May be set or replaced after binding, since each click handler reads the field when it is
     * tapped.
     */
    public void setOnImageClickListener(OnImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }
}
