/*
 * Loads teachers and shows them in a two-column grid with pull-to-refresh; tapping one opens that
 * teacher's profile page through the WebViewActivity plugin. onCreate styles the action bar and
 * calls initView, which builds the grid and requests the first load. Each refresh repeats that
 * request. Each non-empty reply builds a fresh list and a fresh adapter, and the clicked position
 * indexes that same list.
 */
package com.weldemex.kuozhi.v3.msmjkt;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.core.CoreEngine;
import com.weldemex.kuozhi.v3.listener.NormalCallback;
import com.weldemex.kuozhi.v3.listener.PluginRunCallback;
import com.weldemex.kuozhi.v3.model.bal.User;
import com.weldemex.kuozhi.v3.ui.base.ActionBarBaseActivity;
import com.weldemex.kuozhi.v3.util.CommonUtil;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class TeachersActivity extends ActionBarBaseActivity implements TeachersAdapter.OnRecyclerViewItemClickListener,
        SwipeRefreshLayout.OnRefreshListener{

    private RecyclerView rvTeachers;
    private TeachersAdapter mAdapter;
    private GridLayoutManager mLayoutManager;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Stays null until the first non-empty reply. Whenever it is non-null, mAdapter is too,
     * because the success callback sets both together.
     */
    private List<User> mList;
    private CustomProvider mCustomProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teachers);
        setBackMode("返回", "名家师资");
        mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#f9f9f9")));
        mActionBar.setHomeAsUpIndicator(R.drawable.ic_action_gray_bar_back);
        initView();
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.btn_bg_grey);
    }

    private void initView(){
        rvTeachers = findViewById(R.id.rl_teachers);
        mLayoutManager = new GridLayoutManager(mContext, 2, LinearLayoutManager.VERTICAL, false);
        rvTeachers.setLayoutManager(mLayoutManager);

        // Both arguments are 15dp converted to pixels for the current screen density.
        rvTeachers.addItemDecoration(new CommonItemDecoration(CommonUtil.dip2px(mContext, 15),
                CommonUtil.dip2px(mContext, 15)));

        mSwipeRefreshLayout = findViewById(R.id.refresh_reload);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mCustomProvider = new CustomProvider(mContext);
        mTitleTextView.setTextColor(getResources().getColor(R.color.base_black_normal));
        getTeachers();
    }

    private void initData(){

        // A new adapter replaces the old one on every non-empty load and shares mList by
        // reference.
        mAdapter = new TeachersAdapter(mContext, mList);
        mAdapter.setOnItemClickListener(this);
        rvTeachers.setAdapter(mAdapter);
    }

    private void getTeachers(){
        // Clearing the shared list and notifying empties the grid at once, so a refresh that
        // returns nothing leaves it blank. On the very first load this step is skipped because no
        // list exists yet.
        if (mList != null){
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        mCustomProvider.getTeachers().success(new NormalCallback<CustomProvider.CustomTeacherResult>() {
            @Override
            public void success(CustomProvider.CustomTeacherResult result) {
                // The spinner is stopped before the empty check, so it also ends when the reply
                // holds no teachers.
                mSwipeRefreshLayout.setRefreshing(false);
                if (result.resources == null || result.resources.length == 0){
                    return;
                }
                // Copied into a LinkedList because Arrays.asList gives a fixed-size view over the
                // array, which clear() could not empty.
                mList = new LinkedList<>(Arrays.asList(result.resources));
                initData();
            }
        });
    }


    @Override
    public void onItemClick(View view, int position) {
        User teacher = mList.get(position);
        // No separator is inserted after schoolHost: for teacher id 42 the URL is schoolHost
        // followed by "mobile/main#/userinfo/42".
        String user_url = String.format("%smobile/%s", WeldemexApp.app.schoolHost,
                String.format("main#/userinfo/%1$s",teacher.id));

        CoreEngine.create(this).runNormalPlugin("WebViewActivity", mContext,
                new PluginRunCallback() {
                    @Override
                    public void setIntentData(Intent startIntent) {
                        startIntent.putExtra("web_url", user_url);
                    }
                });
    }

    @Override
    public void onRefresh() {
        getTeachers();
    }
}
