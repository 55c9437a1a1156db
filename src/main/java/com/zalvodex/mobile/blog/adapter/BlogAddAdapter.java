/*
 * Shows the picked images or video for a new blog post in a RecyclerView, with a trailing add
 * button cell. getItemCount and getItemViewType work out from the size of mList whether that add
 * cell is present. onCreateViewHolder then picks a layout by type, and onBindViewHolder fills
 * image or video cells. Each holder looks up its item in mList by layout position and forwards
 * clicks to one OnClickListener. The delete buttons change mList themselves, while the showImg
 * overloads replace it wholesale.
 */
package com.zalvodex.mobile.blog.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.imageselection.bean.Image;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.MediaUtil;

import java.util.ArrayList;
import java.util.List;

import app.support.GlideHelper;

/**
 * 发布博客图片视频适配器
 */

public class BlogAddAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private OnClickListener mOnClickListener;
    /**
     * Shared backing list: the holders index into it by layout position, so it must always match
     * what the RecyclerView was last told.
     */
    private List<Image> mList = new ArrayList<>();

    public BlogAddAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // Examples: 9 items give 9 cells and no add button; 3 items give 4 cells, the fourth being
        // the add button; an empty list gives 1 cell, the add button alone. A single item whose
        // path MediaUtil.isValidPath accepts also hides the button.
        if (mList.size() == 9) {
            return mList.size();
        } else if (mList.size() == 1 && MediaUtil.isValidPath(mList.get(0).path)) {
            return mList.size();
        }
        return mList.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // The only position past the items is the extra add cell, which exists exactly when
        // getItemCount returned size + 1. Image.type 2 maps to VIDEO and any other value maps to
        // IMG.
        if(position == mList.size()){
            return ItemType.ADDBTN;
        }else if(mList.get(position).type == 2){
            return ItemType.VIDEO;
        }else {
            return ItemType.IMG;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Binding goes by holder class, and the add button cell has nothing to bind.
        if (holder instanceof ImgViewHolder) {
            final Image image = mList.get(position);
            ImgViewHolder imgViewHolder = (ImgViewHolder) holder;
            GlideHelper.with(mContext).load(image.path).placeholder(R.mipmap.release_pic_bg_empty).into(imgViewHolder.imgThumb);
        } else if (holder instanceof VideoViewHolder) {
            final Image image = mList.get(position);
            VideoViewHolder imgViewHolder = (VideoViewHolder) holder;
            int width = 0;
            int height = 0;
            // When the size is unknown, only the bounds of the thumb file are read, so no pixels
            // are decoded. The result is cached as strings on the Image, so later binds of the
            // same item skip the file read.
            if (TextUtils.isEmpty(image.width) || TextUtils.isEmpty(image.height)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(image.thumb, options);
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                width = options.outWidth;
                height = options.outHeight;

                image.width = "" + width;
                image.height = "" + height;
            } else {
                // A string that does not parse leaves that dimension at 0.
                try {
                    width = Integer.valueOf(image.width);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                try {
                    height = Integer.valueOf(image.height);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // The default cover box is landscape at 288x162 dp. A taller-than-wide video, for
            // example 720 wide and 1280 high, switches to a 150x200 dp portrait box. Equal sizes,
            // including both 0, keep the landscape box.
            RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(ScreenUtils2.dp2px(288.0F), ScreenUtils2.dp2px(162.0F));
            if (height > width) {
                imgParams = new RelativeLayout.LayoutParams(ScreenUtils2.dp2px(150.0F), ScreenUtils2.dp2px(200.0F));
            }

            imgParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            imgViewHolder.imgCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgViewHolder.imgCover.setLayoutParams(imgParams);
            GlideHelper.with(mContext).load(image.thumb).placeholder(R.mipmap.circle_video_acrossbg_empty).into(imgViewHolder.imgCover);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than IMG or VIDEO gets the add button layout.
        if (viewType == ItemType.IMG) {
            return new ImgViewHolder(LayoutInflater.from(mContext).inflate(R.layout.blog_add_item_img, parent, false));
        } else if (viewType == ItemType.VIDEO){
            return new VideoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.blog_add_item_video, parent, false));
        } else {
            return new AddBtnViewHolder(LayoutInflater.from(mContext).inflate(R.layout.blog_add_item_addbtn, parent, false));
        }
    }

    /**
     * With no listener set, every click is ignored, including deletes, so the list cannot change
     * from the UI.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    /**
     * The delete callbacks run after the item is already gone from the list. The image click
     * passes the path, and the video click passes the whole Image.
     */
    public interface OnClickListener {

        void onImgClicklistener(int position, String url);

        void onVideoClicklistener(View v, Image image);

        void onImgDeleteClicklistener(int position);

        void onVideoDeleteClicklistener(int position);

        void onAddBtnClickListener();

    }

    /**
     * A null or empty list clears everything, leaving only the add button cell.
     */
    public void showImg(ArrayList<Image> imageList) {
        mList.clear();
        if (imageList != null && imageList.size() > 0) {
            mList.addAll(imageList);
        }
        notifyDataSetChanged();
    }

    /**
     * Each path is wrapped as an Image of type 1, so every entry binds as an image cell, never as
     * a video.
     */
    public void showImg(List<String> pathList) {
        mList.clear();
        if (pathList != null && pathList.size() > 0) {
            for (String path : pathList) {
                Image image = new Image(path, 1);
                mList.add(image);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * These are view type codes for RecyclerView; they are separate from the Image.type values
     * tested in getItemViewType.
     */
    public interface ItemType {
        int IMG = 0;
        int VIDEO = 1;
        int ADDBTN = 2;
    }


    public class ImgViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgThumb;
        public ImageButton btnDelete;

        public ImgViewHolder(View itemView) {
            super(itemView);
            imgThumb = itemView.findViewById(R.id.img_thumb);
            btnDelete = itemView.findViewById(R.id.img_delete);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        // getLayoutPosition is read at click time, so the index follows earlier
                        // removals.
                        int position = getLayoutPosition();
                        mOnClickListener.onImgClicklistener(position, mList.get(position).path);
                    }
                }
            });
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        int postion = getLayoutPosition();
                        // The count is taken before removal to spot the add button coming back.
                        // With 9 items the count is 9, and after removal 8 items give 9 cells
                        // again, so an insert at index 8 is announced. With 4 items the count is
                        // 5, and after removal it becomes 4, so nothing is inserted.
                        int count = getItemCount();
                        // The item is removed and the removal is announced before the listener
                        // runs, so the listener sees the list without it. The position passed is
                        // the one just removed. When nine items had hidden the add button, it
                        // comes back after the last item and is announced too.
                        mList.remove(postion);
                        notifyItemRemoved(postion);
                        if (getItemCount() == count) {
                            notifyItemInserted(mList.size());
                        }
                        mOnClickListener.onImgDeleteClicklistener(postion);
                    }
                }
            });
        }
    }


    /**
     * Clicking the cell or its start button reports the clicked view together with the Image at
     * that position.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgCover;
        public ImageButton btnStart;
        public ImageButton btnDelete;

        public VideoViewHolder(View itemView) {
            super(itemView);

            imgCover = itemView.findViewById(R.id.img_cover);
            btnStart = itemView.findViewById(R.id.btn_start);
            btnDelete = itemView.findViewById(R.id.img_delete);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onVideoClicklistener(v, mList.get(getLayoutPosition()));
                    }
                }
            });
            btnStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onVideoClicklistener(v, mList.get(getLayoutPosition()));
                    }
                }
            });
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        int position = getLayoutPosition();
                        // Example: one item with a valid path gives a count of 1. Once it is
                        // removed, the empty list still yields 1 cell, so the add button insert at
                        // index 0 is announced.
                        int count = getItemCount();
                        // Same order as image deletion: remove, notify, then report the old
                        // position. A single video had hidden the add button, which comes back.
                        mList.remove(position);
                        notifyItemRemoved(position);
                        if (getItemCount() == count) {
                            notifyItemInserted(mList.size());
                        }
                        mOnClickListener.onVideoDeleteClicklistener(position);
                    }
                }
            });
        }
    }

    /**
     * The add cell carries no position, and its whole area forwards to onAddBtnClickListener.
     */
    public class AddBtnViewHolder extends RecyclerView.ViewHolder{

        public AddBtnViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onAddBtnClickListener();
                    }
                }
            });
        }
    }
}
