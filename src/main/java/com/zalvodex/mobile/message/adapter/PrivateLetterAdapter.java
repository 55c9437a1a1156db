/*
 * Binds a private-message conversation to a RecyclerView. Each SessionContent row is mapped by its
 * style and sender to one of six view holders, which show avatars, text or images and a time
 * label. getItemViewType picks a numeric type, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills it. Both read sessionInfo for avatars, the counterpart id and the
 * session type, so refreshData must set sessionInfo before rows bind. Text bubbles get their http
 * and https link spans swapped for CustomUrlSpan, which opens a web page unless the shared
 * ignoreLinkClick flag, raised by a long press, swallows that click. Taps and long presses go out
 * through PrivateLetterListener, and new messages are appended with addItem.
 */
package com.zalvodex.mobile.message.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.WebH5Activity;
import com.zalvodex.mobile.me.UserHomePageActivity;
import com.zalvodex.mobile.message.entity.SessionContent;
import com.zalvodex.mobile.message.model.SessionContentListResponse;
import com.zalvodex.mobile.utils.TimeUtils;

import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.support.GlideHelper;

/**
 * Items are SessionContent rows and the listener is a PrivateLetterListener; the items, listener
 * and context members used throughout are inherited from BaseMessageAdapter.
 */
public class PrivateLetterAdapter extends BaseMessageAdapter<SessionContent, PrivateLetterAdapter.PrivateLetterListener> {
    /**
     * Header of the current conversation, replaced on every refreshData call. It supplies both
     * avatar URLs, the id that puts a row on the left, and the session type tested before a
     * left-side avatar opens a profile. It is null until the first refreshData, and the view-type
     * and binding code dereference it.
     */
    public SessionContentListResponse sessionInfo;
    // Set by a long press so that the link click which follows it is ignored.
    public boolean ignoreLinkClick;

    public PrivateLetterAdapter(Context context) {
        super(context);
    }

    /**
     * Builds a label by comparing calendar days: the date and today are both formatted as
     * yyyy-MM-dd in the default locale and time zone, and equal strings mean the same day. Today's
     * messages use TimeUtils format 2, yesterday's use format 7, and older or future dates use
     * format 3. Any exception, such as a null date, yields an empty string, which callers treat as
     * no label.
     */
    public final String formatDateTime(Date date) {
        try{
            final String format = "yyyy-MM-dd";
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            String dateText = formatter.format(date);
            Date today = new Date(System.currentTimeMillis());
            Calendar c = Calendar.getInstance();
            c.setTime(today);
            String todayText = formatter.format(c.getTime());
            if (dateText.equals(todayText)) {
                return TimeUtils.formatDate(date, 2);
            } else {
                // Calendar.add rolls the month and year as needed, so on March 1 this step gives
                // the last day of February.
                c.add(Calendar.DAY_OF_MONTH, -1);
                String yesterdayText = formatter.format(c.getTime());
                if(dateText.equals(yesterdayText)){
                    return TimeUtils.formatDate(date, 7);
                }else{
                    return TimeUtils.formatDate(date, 3);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return "";
    }

    // Returns a time label only when more than five minutes passed since the previous message.
    public String formatTimeWithGap(Date date, String addTime){
        try{
            String time = "";

            // The previous row's addtime string is parsed here; if it gives null, the getTime call
            // below throws and the catch returns an empty label.
            Date previousDate = TimeUtils.parseDateTime(addTime);

            // diff is in milliseconds and the threshold is 300000. A message at 10:05:00 after one
            // at 10:00:00 gets no label, while one at 10:05:01 does; a negative gap, where the
            // previous row is later, also gets none.
            long diff= date.getTime()-previousDate.getTime();
            if(diff>1000*60*5){
                time=formatDateTime(date);
            }
            return time;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return  "";

    }

    /**
     * Holder for text bubbles whose ppid differs from the session's to-id; it is bound with the
     * from-side avatar, and its text is linkified during binding.
     */
    public class RightViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public ImageView headerView;
        public TextView contentView;

        public RightViewHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.iv_header);
            contentView = itemView.findViewById(R.id.tv_content);
            timeView=itemView.findViewById(R.id.tv_time);

            // A long press on the text reports the row to onItemLongClick and raises
            // ignoreLinkClick, so a link click that follows is dropped. Returning true consumes
            // the gesture.
            contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    BaseMessageAdapter adapter = getAdapter();
                    if (adapter.listener != null) {
                        // The row is looked up from the holder's position at event time rather
                        // than captured at bind, so a recycled holder reports the row it currently
                        // shows.
                        SessionContent session = (SessionContent) adapter.items.get(getLayoutPosition());

                        ((PrivateLetterListener)adapter.listener).onItemLongClick(view,session);

                        // Set only when a listener exists; with no listener the flag keeps its
                        // value and the next link click proceeds.
                        PrivateLetterAdapter.this.ignoreLinkClick=true;
                    }
                    return true;
                }
            });

            // Tapping the avatar opens the profile of the row's ppid, with no session-type check
            // on this side.
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseMessageAdapter adapter = getAdapter();
                    UserHomePageActivity.launch(adapter.context, ((SessionContent) adapter.items.get(getLayoutPosition())).getPpid());
                }
            });
        }

        /**
         * Returns the enclosing adapter; the listeners use it to reach items, listener and
         * context.
         */
        private PrivateLetterAdapter getAdapter() {
            return PrivateLetterAdapter.this;
        }
    }
    /**
     * Holder for text bubbles whose ppid equals the session's to-id; it is bound with the to-side
     * avatar and linkified like the right-side bubble.
     */
    public class LeftViewHolder extends RecyclerView.ViewHolder{
        public ImageView headerView;
        public TextView contentView;
        public TextView timeView;
        public LeftViewHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.iv_header);
            contentView = itemView.findViewById(R.id.tv_content);
            timeView=itemView.findViewById(R.id.tv_time);

            contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    BaseMessageAdapter adapter = getAdapter();
                    if (adapter.listener != null) {
                        SessionContent session = (SessionContent) adapter.items.get(getLayoutPosition());

                        ((PrivateLetterListener)adapter.listener).onItemLongClick(view,session);

                        PrivateLetterAdapter.this.ignoreLinkClick=true;
                    }
                    return true;
                }
            });



            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseMessageAdapter adapter = getAdapter();
                    // The profile opens only when the session type is 1018; for any other type the
                    // avatar tap does nothing.
                    if(PrivateLetterAdapter.this.sessionInfo.getSessiontype()==1018) {
                        UserHomePageActivity.launch(adapter.context, ((SessionContent) adapter.items.get(getLayoutPosition())).getPpid());
                    }
                }
            });

        }

        private PrivateLetterAdapter getAdapter() {
            return PrivateLetterAdapter.this;
        }
    }

    /**
     * Image counterpart of RightViewHolder: same side rule and avatar, but the content is an image
     * loaded with Glide and has no link spans.
     */
    public class RightImgViewHolder extends RecyclerView.ViewHolder{
        public TextView timeView;
        public ImageView headerView;
        public ImageView imageView;
        public RightImgViewHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.iv_header);
            imageView = itemView.findViewById(R.id.img_content);
            timeView=itemView.findViewById(R.id.tv_time);

            // A tap on the image passes the view, the session header and the row to the listener's
            // onClick; nothing happens without a listener.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapter().listener != null) {
                        SessionContent sessionContent = getAdapter().items.get(getLayoutPosition());
                        getAdapter().listener.onClick(v,sessionInfo, sessionContent);
                    }
                }
            });

            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    BaseMessageAdapter adapter = getAdapter();
                    if (adapter.listener != null) {
                        SessionContent session = (SessionContent) adapter.items.get(getLayoutPosition());

                        ((PrivateLetterListener)adapter.listener).onItemLongClick(view,session);

                        // Because the flag belongs to the adapter, a long press here also drops
                        // the next link click in any text row, and that click clears the flag.
                        PrivateLetterAdapter.this.ignoreLinkClick=true;
                    }
                    return true;
                }
            });

            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseMessageAdapter adapter = getAdapter();
                    UserHomePageActivity.launch(adapter.context,((SessionContent) adapter.items.get(getLayoutPosition())).getPpid());
                }
            });
        }

        private PrivateLetterAdapter getAdapter() {
            return PrivateLetterAdapter.this;
        }
    }

    /**
     * Image bubble on the to-id side, with the same session-type 1018 gate on the avatar tap as
     * LeftViewHolder.
     */
    public class LeftImgViewHolder extends RecyclerView.ViewHolder{
        public TextView timeView;
        public ImageView headerView;
        public ImageView imageView;
        public LeftImgViewHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.iv_header);
            imageView = itemView.findViewById(R.id.img_content);
            timeView=itemView.findViewById(R.id.tv_time);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapter().listener != null) {
                        SessionContent sessionContent = getAdapter().items.get(getLayoutPosition());
                        getAdapter().listener.onClick(v,sessionInfo, sessionContent);
                    }
                }
            });

            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    BaseMessageAdapter adapter = getAdapter();
                    if (adapter.listener != null) {
                        SessionContent session = (SessionContent) adapter.items.get(getLayoutPosition());

                        ((PrivateLetterListener)adapter.listener).onItemLongClick(view,session);

                        PrivateLetterAdapter.this.ignoreLinkClick=true;
                    }
                    return true;
                }
            });

            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseMessageAdapter adapter = getAdapter();
                    if(PrivateLetterAdapter.this.sessionInfo.getSessiontype()==1018) {
                        UserHomePageActivity.launch(adapter.context, ((SessionContent) adapter.items.get(getLayoutPosition())).getPpid());
                    }
                }
            });
        }

        private PrivateLetterAdapter getAdapter() {
            return PrivateLetterAdapter.this;
        }
    }

    /**
     * Holder for style-1 rows and any style that getItemViewType does not match: a card with a
     * title, content, a timestamp and a detail area, where the whole item is clickable.
     */
    public class TxtVewHolder extends RecyclerView.ViewHolder{
            public TextView titleView;
            public TextView contentView;
            public RelativeLayout detailLayout;
            public TextView timeView;
            public LinearLayout rootLayout;
        public TxtVewHolder(View itemView) {
            super(itemView);
            timeView=itemView.findViewById(R.id.tv_time);
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
            detailLayout=itemView.findViewById(R.id.layout_detail);
            rootLayout=itemView.findViewById(R.id.layout_root);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SessionContent sessionContent = getAdapter().items.get(getLayoutPosition());
                    if (getAdapter().listener != null) {
                        getAdapter().listener.onClick(view,sessionInfo, sessionContent);
                    }
                }
            });

            // A long press asks the listener to delete the row by its id, passing 0 as the first
            // argument. Returning false leaves the long press unconsumed, so the view may still
            // deliver a click on release, which then reaches onClick as well.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    BaseMessageAdapter adapter = getAdapter();
                    if (adapter.listener != null) {
                        SessionContent session = (SessionContent) adapter.items.get(getLayoutPosition());
                        adapter.listener.onItemDelete(0, session.getId());
                    }
                    return false;
                }
            });
        }

        private PrivateLetterAdapter getAdapter() {
            return PrivateLetterAdapter.this;
        }
    }

    /**
     * Holder for style-2 rows: the same card as TxtVewHolder plus an image, with identical click
     * and long-press handling.
     */
    public class ImgVewHolder extends RecyclerView.ViewHolder{
        public TextView titleView;
        public TextView contentView;
        public RelativeLayout detailLayout;
        public TextView timeView;
        public LinearLayout rootLayout;
        public ImageView imageView;
        public ImgVewHolder(View itemView) {
            super(itemView);
            timeView=itemView.findViewById(R.id.tv_time);
            titleView = itemView.findViewById(R.id.tv_title);
            imageView=itemView.findViewById(R.id.iv_content);
            contentView = itemView.findViewById(R.id.tv_content);
            detailLayout=itemView.findViewById(R.id.layout_detail);
            rootLayout=itemView.findViewById(R.id.layout_root);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SessionContent sessionContent = getAdapter().items.get(getLayoutPosition());
                    if (getAdapter().listener != null) {
                        getAdapter().listener.onClick(view,sessionInfo,sessionContent);
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    BaseMessageAdapter adapter = getAdapter();
                    if (adapter.listener != null) {
                        SessionContent session = (SessionContent) adapter.items.get(getLayoutPosition());
                        adapter.listener.onItemDelete(0, session.getId());
                    }
                    return false;
                }
            });
        }

        private PrivateLetterAdapter getAdapter() {
            return PrivateLetterAdapter.this;
        }
    }

    /**
     * Clickable span that takes the place of http and https URLSpans. onClick opens the held URL
     * in WebH5Activity through the adapter's context; the context field stored here is not read by
     * onClick.
     */
    public class CustomUrlSpan extends ClickableSpan{
        public Context context;
        public String url;

        public CustomUrlSpan(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {

            // A click right after a long press is dropped, and the flag is reset in either case,
            // so one long press suppresses exactly one link click.
            if(!ignoreLinkClick) {
                WebH5Activity.startWebH5Page(PrivateLetterAdapter.this.context, "", false, this.url, true);
            }

            ignoreLinkClick=false;

        }
    }

    /**
     * Appends a message at the end. When it becomes the only item, the whole list is refreshed and
     * onItemInserted is not called. Otherwise, for example going from 3 to 4 items, position 3 is
     * reported both to RecyclerView and to the listener.
     */
    public void addItem(SessionContent item) {
        items.add(item);
        if(items.size()==1){
            this.notifyDataSetChanged();
        }else{
            this.notifyItemInserted(items.size() - 1);
            if (listener != null) {
                listener.onItemInserted(items.size() - 1);
            }
        }
    }

    public final void linkifyUrls(TextView view){
        view.setMovementMethod(LinkMovementMethod.getInstance());

        CharSequence text = view.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) view.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);

            // Edits go to a SpannableStringBuilder copy that carries over the same span objects,
            // so removeSpan works on the copy and the ranges read from the original match. With no
            // URLSpans the copy is dropped and the text is untouched.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            if (urls.length == 0)
                return;

            for (URLSpan span : urls) {
                String item=span.getURL();
                if(item.indexOf("http://")==0||item.indexOf("https://")==0){
                    style.removeSpan(span);
                    CustomUrlSpan myURLSpan = new CustomUrlSpan(this.context,item);
                    // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at the span's start join the
                    // link, while text inserted at its end stays outside it.
                    style.setSpan(myURLSpan, sp.getSpanStart(span),
                            sp.getSpanEnd(span), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

            }
            // In the copy, each matching URLSpan is replaced by a new span over the same range.
            view.setText(style);
        }
    }

    /**
     * Shows or hides the time label of a chat row. Row 0 always gets a day-based label from
     * formatDateTime; later rows get one only if formatTimeWithGap finds more than five minutes
     * since the row before. An empty result sets GONE so the label takes no space. If addtime does
     * not parse to a date, the method returns without changing the view, and any exception is
     * caught and printed.
     */
    public void bindTimeLabel(int position, TextView view){
        try{
            SessionContent content = this.items.get(position);
            Date addDate = TimeUtils.parseDateTime(content.getAddtime());
            if(addDate==null){
                return;
            }
            String time = "";
            if(position>0){
                SessionContent preContent = this.items.get(position-1);
                time=formatTimeWithGap(addDate,preContent.getAddtime());
            }else{
                time=formatDateTime(addDate);
            }
            if (!TextUtils.isEmpty(time)) {
                view.setText(time);
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Fills a holder by its runtime class, fetching the row at the given position in each branch.
     * Card rows always show their time through format type 3. Chat rows take a circle-cropped
     * avatar from sessionInfo, the from-side URL for right holders and the to-side URL for left
     * ones, and get their time label through bindTimeLabel.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof TxtVewHolder) {
            SessionContent content = this.items.get(position);
            ((TxtVewHolder) holder).timeView.setText(TimeUtils.formatDateByType(content.getAddtime(),3));
            ((TxtVewHolder) holder).titleView.setText(content.getTitle());
            ((TxtVewHolder) holder).contentView.setText(content.getContent());
            // A detailtype of 0 hides the detail area; any other value shows it, which also resets
            // a recycled holder that had hidden it.
            if (content.getDetailtype() == 0) {
                ((TxtVewHolder) holder).detailLayout.setVisibility(View.GONE);
            } else {
                ((TxtVewHolder) holder).detailLayout.setVisibility(View.VISIBLE);
            }
        }else if(holder instanceof  ImgVewHolder){
            SessionContent content = this.items.get(position);
            ((ImgVewHolder) holder).timeView.setText(TimeUtils.formatDateByType(content.getAddtime(),3));
            ((ImgVewHolder) holder).titleView.setText(content.getTitle());
            ((ImgVewHolder) holder).contentView.setText(content.getContent());
            if (content.getDetailtype() == 0) {
                ((ImgVewHolder) holder).detailLayout.setVisibility(View.GONE);
            } else {
                ((ImgVewHolder) holder).detailLayout.setVisibility(View.VISIBLE);
            }
            // The placeholder image shows while Glide loads the row's image.
            GlideHelper.with(context).load(content.getImg()).placeholder(R.mipmap.video_detail_bg_empty).into(((ImgVewHolder) holder).imageView);
        }else if(holder instanceof RightViewHolder){
            SessionContent content = this.items.get(position);
            GlideHelper.with(context).load(this.sessionInfo.getFromheadurl()).placeholder(R.mipmap.mescenter_icon_head_empty).apply(new RequestOptions().circleCrop()).into(((RightViewHolder) holder).headerView);
            ((RightViewHolder) holder).contentView.setText(content.getContent());
            // Must run after setText, because linkifyUrls reads and rewrites the view's current
            // text; setting text again afterwards would drop the CustomUrlSpans.
            linkifyUrls(((RightViewHolder) holder).contentView);
            bindTimeLabel(position, ((RightViewHolder) holder).timeView);
        }else if(holder instanceof LeftViewHolder){
            SessionContent content = this.items.get(position);
            GlideHelper.with(context).load(this.sessionInfo.getToheadurl()).placeholder(R.mipmap.mescenter_icon_head_empty).apply(new RequestOptions().circleCrop()).into(((LeftViewHolder) holder).headerView);
            ((LeftViewHolder) holder).contentView.setText(content.getContent());
            linkifyUrls(((LeftViewHolder) holder).contentView);
            bindTimeLabel(position,((LeftViewHolder) holder).timeView);
        }else if(holder instanceof LeftImgViewHolder){
            SessionContent content = this.items.get(position);
            GlideHelper.with(context).load(this.sessionInfo.getToheadurl()).placeholder(R.mipmap.mescenter_icon_head_empty).apply(new RequestOptions().circleCrop()).into(((LeftImgViewHolder) holder).headerView);
            GlideHelper.with(context).load(content.getImg()).placeholder(R.mipmap.circle_pic_bg_empty).into(((LeftImgViewHolder) holder).imageView);
            bindTimeLabel(position,((LeftImgViewHolder) holder).timeView);
        }else if(holder instanceof RightImgViewHolder){
            SessionContent content = this.items.get(position);
            GlideHelper.with(context).load(this.sessionInfo.getFromheadurl()).placeholder(R.mipmap.mescenter_icon_head_empty).apply(new RequestOptions().circleCrop()).into(((RightImgViewHolder) holder).headerView);
            GlideHelper.with(context).load(content.getImg()).placeholder(R.mipmap.circle_pic_bg_empty).into(((RightImgViewHolder) holder).imageView);
            bindTimeLabel(position,((RightImgViewHolder) holder).timeView);
        }

    }

    /**
     * Maps a row to a view type. Style 1 gives 2 and style 2 gives 3 whatever the sender. Style 3
     * gives 1 when the row's ppid equals sessionInfo's to-id and 0 otherwise, and style 4 gives 5
     * or 4 by the same test; any other style falls back to 2. For example, a style-4 row from the
     * to-id becomes type 5, a LeftImgViewHolder.
     */
    @Override
    public int getItemViewType(int pos) {
        SessionContent content = this.items.get(pos);
        if(content.getStyle()==1){
            return 2;
        }else if(content.getStyle()==2){
            return 3;
        }else if(content.getStyle()==3){//文本
           // The row's ppid must be non-null, since equals is called on it.
           if(content.getPpid().equals(this.sessionInfo.getToid()))
                 return 1;
           else
               return 0;

        }else if(content.getStyle()==4){//图片
            if(content.getPpid().equals(this.sessionInfo.getToid()))
                return 5;
            else
                return 4;

        }

        return 2;
    }

    /**
     * Inflates the layout for each type from getItemViewType, using the parent for layout
     * parameters without attaching, because RecyclerView attaches holders itself. Types 0 and 1
     * are text bubbles, 3 is the image card, and 4 and 5 are image bubbles. Type 2 and any unknown
     * value fall through to the text card, so this mapping must stay in step with getItemViewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0)
            return new RightViewHolder(LayoutInflater.from(context).inflate(R.layout.message_item_letter_right, parent, false));
        else if (viewType == 1)
            return new LeftViewHolder(LayoutInflater.from(context).inflate(R.layout.message_item_letter_left, parent, false));
        else if (viewType == 3)
            return new ImgVewHolder(LayoutInflater.from(context).inflate(R.layout.message_item_img, parent, false));
        else if (viewType == 4)
            return new RightImgViewHolder(LayoutInflater.from(context).inflate(R.layout.message_item_img_right, parent, false));
        else if (viewType == 5)
            return new LeftImgViewHolder(LayoutInflater.from(context).inflate(R.layout.message_item_img_left, parent, false));
        else
            return new TxtVewHolder(LayoutInflater.from(context).inflate(R.layout.message_item_txt, parent, false));
    }

    /**
     * Stores the new session header before passing the page to prependItems, because
     * getItemViewType and binding read sessionInfo and must see the header that belongs to these
     * rows. lastInfoId and isRefresh are passed through unchanged.
     */
    public void refreshData(List<SessionContent> datas, SessionContentListResponse sessionInfo,String lastInfoId,boolean isRefresh) {
        this.sessionInfo=sessionInfo;
        super.prependItems(datas, lastInfoId, isRefresh);
    }

    /**
     * Callbacks from the holders: onClick for image and card taps, onItemLongClick for long
     * presses on chat bubbles, and onItemInserted from addItem. Card long presses use
     * onItemDelete, inherited from ItemClickListener.
     */
    public interface PrivateLetterListener extends BaseMessageAdapter.ItemClickListener {
        void onClick(View itemView, SessionContentListResponse session, SessionContent data);
        void onItemLongClick(View itemView, SessionContent data);
        void onItemInserted(int position);
    }
}
