/*
 * Lists evaluations of a person, one row per Evaluate, with head photo, nickname, date and comment
 * text. Every field is written on every bind, either with its value or with a default, so a
 * recycled row never keeps the previous evaluation's content.
 */
package com.zalvodex.mobile.carpool.driver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.entity.Evaluate;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import app.support.GlideHelper;

public class HisEvaluateAdapter extends RecyclerView.Adapter<HisEvaluateAdapter.MyViewHolder> {
    public Context context;
    public List<Evaluate> evaluates;

    /**
     * The list is kept by reference; getItemCount and each bind read it directly, so changes show
     * once the caller notifies the adapter.
     */
    public HisEvaluateAdapter(Context mycontex, List<Evaluate> evaluates) {
        this.context = mycontex;
        this.evaluates = evaluates;
    }

    @Override
    public HisEvaluateAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hisevaluate_item, parent, false);
        return new HisEvaluateAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A non-empty photo URL loads circle-cropped, with pen_new_pic_photo1 as placeholder.
        if (evaluates.get(position).headphoto != null && !TextUtils.isEmpty(evaluates.get(position).headphoto)) {
            GlideHelper.with(context).load(evaluates.get(position).headphoto).apply(new RequestOptions().circleCrop()).placeholder(R.mipmap.pen_new_pic_photo1).into(holder.headImage);
        } else {
            // Clearing first cancels any load still pending on this recycled view, which would
            // otherwise finish later and replace the default image.
            Glide.with(context).clear(holder.headImage);
            holder.headImage.setImageResource(R.mipmap.pen_new_pic_photo1);
        }
        // A null field clears its view's text.
        if (evaluates.get(position).nickname!=null){
            holder.nickText.setText(evaluates.get(position).nickname);
        } else {
            holder.nickText.setText("");
        }
        // Only the date also treats an empty string like null; the nickname and comment pass an
        // empty string straight through, which shows the same empty text.
        if (evaluates.get(position).evaluatetime!=null&&!TextUtils.isEmpty(evaluates.get(position).evaluatetime)){
            holder.dateText.setText(""+evaluates.get(position).evaluatetime);
        } else {
            holder.dateText.setText("");
        }
        if (evaluates.get(position).comment!=null){
            holder.evaluateText.setText(evaluates.get(position).comment);
        } else {
            holder.evaluateText.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return evaluates.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public ImageView headImage;
        public TextView nickText;
        public TextView dateText;
        public TextView evaluateText;
        public MyViewHolder(View itemView) {
            super(itemView);
            headImage=itemView.findViewById(R.id.img_user_head);
            nickText=itemView.findViewById(R.id.tv_user_nick);
            evaluateText=itemView.findViewById(R.id.tv_user_evaluate);
            dateText=itemView.findViewById(R.id.tv_date);

        }
    }
}
