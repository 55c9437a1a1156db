/*
 * Shows a list of Content items as editable rows in a RecyclerView, and picks a text row or an
 * image row from each item's type value. A text row puts the item's entity into an edit field and
 * attaches a TextKeyListener bound to this adapter. An image row is sized to the parent's width
 * minus the holder's margins, keeping the item's width-to-height ratio, and is then loaded with
 * Glide from the entity plus a size suffix. containerWidth is captured in onCreateViewHolder, so
 * image sizing uses the width seen when a holder was last created.
 */
package com.zalvodex.mobile.tourrecord.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.tourrecord.entity.Content;

import java.util.List;

public class TourRecordContentEditJsonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<Content> contents;

    /**
     * Width of the parent RecyclerView, refreshed each time a holder is created; it is zero before
     * the first one.
     */
    private int containerWidth;

    public TourRecordContentEditJsonAdapter(Context context) {
        this.context = context;
    }

    public void onValueChanged(String oldValue,String newValue){

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows until contents exist.
        return contents == null ? 0 : contents.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored int is used directly as the view type, matching the Content.ContentType
        // values 0 and 1.
        return contents.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Content content = contents.get(position);
        if (holder instanceof TextViewHolder){
            ((TextViewHolder) holder).editText.setText(content.getEntity());
            ((TextViewHolder) holder).editText.setOnKeyListener(new TextKeyListener(this));
        } else if (holder instanceof ImageViewHolder){
            ViewGroup.LayoutParams layoutParams = ((ImageViewHolder) holder).imageView.getLayoutParams();
            int imageWidth = containerWidth - ((ImageViewHolder) holder).leftMargin - ((ImageViewHolder) holder).rightMargin;
            // Float division keeps the scale exact until the final truncation: with a container of
            // 1080 and margins of 30 and 30, the width is 1020, and an 800x600 item gets a height
            // of 600 * 1.275 = 765.
            int imageHeight = (int)(content.getHeight() * ((float) imageWidth / content.getWidth()));
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            ((ImageViewHolder) holder).imageView.setLayoutParams(layoutParams);
            // The requested height and width go into the load string, giving entity +
            // "@765h_1020w_2o_1l" for the example above.
            Glide.with(context).load(TextUtils.concat(content.getEntity(),"@",imageHeight+"h","_",imageWidth+"w","_2o_1l")).into(((ImageViewHolder) holder).imageView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        containerWidth = parent.getWidth();
        // Any view type other than 0 or 1 maps to null here, so no case matches and the method
        // returns null.
        Content.ContentType contentType = Content.ContentType.valueOf(viewType);
        if (contentType != null){
            switch (contentType){
                case TEXT:
                    holder = new TextViewHolder(this,LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tourrecord_content_edit_text,parent,false));
                    break;
                case IMAGE:
                    holder = new ImageViewHolder(this,LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tourrecord_content_edit_image,parent,false));
                    break;
            }
        }
        return holder;
    }
}
