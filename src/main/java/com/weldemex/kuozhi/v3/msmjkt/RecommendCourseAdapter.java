/*
 * Shows a list of courses as RecyclerView rows, each with a cover image, a title and a learner
 * count, and reports taps back to one listener. onCreateViewHolder inflates a row and makes the
 * adapter its click handler. onBindViewHolder fills the row and stores its position as the view
 * tag, and onClick reads that tag and passes it on. The list is held by reference, so changes the
 * caller makes appear only after a notify call.
 */
package com.weldemex.kuozhi.v3.msmjkt;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.model.bal.course.Course;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecommendCourseAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    private Context mContext;
    /**
     * Shared with the caller, not copied; getItemCount and onBindViewHolder read it directly.
     */
    private List<Course> mList;
    private OnRecyclerViewItemClickListener mItemClickListener = null;

    public RecommendCourseAdapter(Context context, List list) {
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
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_course,
                parent, false);
        // One adapter instance handles clicks for every row; the tag set in onBindViewHolder tells
        // the rows apart.
        itemView.setOnClickListener(this);
        return new RecommendCourseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecommendCourseViewHolder recommendCourseViewHolder = (RecommendCourseViewHolder) holder;
        Course course = mList.get(position);

        ImageLoader.getInstance().displayImage(course.middlePicture,
                recommendCourseViewHolder.imageView, createImageOptions());
        recommendCourseViewHolder.courseTitle.setText(course.title);
        // The count is formatted as a decimal, so 120 gives "120人在学".
        recommendCourseViewHolder.studentNum.setText(String.format("%d人在学", course.studentNum));

        // Records the position at bind time; onClick casts it back with (int), which needs this
        // tag to be an Integer.
        recommendCourseViewHolder.itemView.setTag(position);
    }

    class RecommendCourseViewHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;
        public TextView courseTitle;
        public TextView studentNum;

        public RecommendCourseViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_course_image);
            courseTitle = itemView.findViewById(R.id.tv_course_title);
            studentNum = itemView.findViewById(R.id.tv_course_studentNum);
        }
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null){
            // Nothing happens when no listener was set.
            mItemClickListener.onItemClick(view, (int)view.getTag());
        }
    }

    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View view, int position);
    }

    /**
     * Disk and memory caching let a recycled row reuse an image already fetched. RGB_565 stores
     * two bytes per pixel with no alpha, half the memory of ARGB_8888.
     */
    private DisplayImageOptions createImageOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.default_course) //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_course) //设置图片加载或解码过程中发生错误显示的图片
                .showImageOnLoading(R.drawable.default_course) //设置图片在加载过程中显示的图片
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
