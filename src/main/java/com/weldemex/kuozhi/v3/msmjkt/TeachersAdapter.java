/*
 * Binds teacher users into grid cells showing avatar, name, title and an HTML-formatted bio, and
 * forwards cell taps to one listener with the tapped position. onCreateViewHolder inflates rows
 * with the adapter as click handler. onBindViewHolder fills each row and tags it with its
 * position, and onClick turns that tag back into a position. The list is the caller's own object,
 * so the caller clears or replaces it and then notifies.
 */
package com.weldemex.kuozhi.v3.msmjkt;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.model.bal.User;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TeachersAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    private Context mContext;
    private List<User> mList;
    private OnRecyclerViewItemClickListener mItemClickListener = null;

    public TeachersAdapter(Context context, List list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_teacher,
                parent, false);
        // One handler serves all rows; the view tag tells which row was tapped.
        itemView.setOnClickListener(this);
        return new TeacherViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TeacherViewHolder teacherViewHolder = (TeacherViewHolder) holder;
        User teacher = mList.get(position);

        // The avatar falls back to default_avatar when the URL is empty, when the load fails and
        // while it is still loading.
        ImageLoader.getInstance().displayImage(teacher.getMediumAvatar(),
                teacherViewHolder.imageView, createImageOptions());
        teacherViewHolder.teacherName.setText(teacher.nickname);
        teacherViewHolder.teacherTitle.setText(teacher.title);
        // isEmpty treats both null and "" as empty, so either one gets the placeholder text.
        if (TextUtils.isEmpty(teacher.about)){
            teacherViewHolder.teacherAbout.setText("暂无简介");
        }else{
            // The bio is parsed as HTML into styled spans. With null for the image getter and tag
            // handler, images are not fetched and unknown tags get no custom handling.
            Spanned spanned = Html.fromHtml(teacher.about, null, null);
            teacherViewHolder.teacherAbout.setText(spanned);
        }


        // Read back in onClick; it must be an Integer for the (int) cast to succeed.
        teacherViewHolder.itemView.setTag(position);
    }

    class TeacherViewHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;
        public TextView teacherName;
        public TextView teacherTitle;
        public TextView teacherAbout;

        public TeacherViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_teacher_avatar);
            teacherName = itemView.findViewById(R.id.tv_teacher_name);
            teacherTitle = itemView.findViewById(R.id.tv_teacher_title);
            teacherAbout = itemView.findViewById(R.id.tv_teacher_about);
        }
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null){
            // Skipped silently when no listener is set.
            mItemClickListener.onItemClick(view, (int)view.getTag());
        }
    }

    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View view, int position);
    }

    private DisplayImageOptions createImageOptions() {
        // Caching in memory and on disk avoids refetching when recycled cells rebind. RGB_565
        // drops alpha and uses two bytes per pixel.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.default_avatar) //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_avatar) //设置图片加载或解码过程中发生错误显示的图片
                .showImageOnLoading(R.drawable.default_avatar) //设置图片在加载过程中显示的图片
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
