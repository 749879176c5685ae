/*
 * Lists the learning materials of a course and opens a detail screen for a tapped item. initView
 * reads orderNo, courseId and courseName from the launching intent, sets up the list with an
 * empty-state view and asks the presenter for the materials. The presenter answers through
 * courseInfromations, which fills the adapter and attaches the item click handler, and the tapped
 * CourseInfromationsBean is passed to CourseMaterialsDetailsActivity as a Serializable extra.
 */
package com.drareza.xuejidao.ui.course_materials;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.course.material.CourseInfromationsBean;
import com.drareza.xuejidao.widget.StatusBarHeightView;

import java.io.Serializable;
import java.util.List;

/**
 * 文 件 名: CourseMaterialsActivity.java
 */
public class CourseMaterialsActivity extends BaseActivity<CourseMaterialsContract.Presenter> implements CourseMaterialsContract.View, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected RecyclerView mRecyclerView;

    /**
     * Holds the rows shown in the RecyclerView; each courseInfromations result replaces its data
     * wholesale.
     */
    private CourseMaterialsAdapter mCourseMaterialsAdapter;

    @Override
    protected CourseMaterialsContract.Presenter initPresenter() {
        return new CourseMaterialsPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_materials;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = findViewById(R.id.status_bar);
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mRecyclerView = findViewById(R.id.recycler_view);

        //被观察者设置监听
        mIvBack.setOnClickListener(this);
    }

    /**
     * initRecyclerView runs first so the adapter and empty view exist before the presenter is
     * asked for data.
     */
    @Override
    protected void initView() {
        initRecyclerView();

        // getStringExtra yields null for a missing extra, and that null is passed on to the title
        // and to the presenter.
        String orderNo = this.getIntent().getStringExtra("orderNo");
        String courseId = this.getIntent().getStringExtra("courseId");
        String courseName = this.getIntent().getStringExtra("courseName");

        //标题样式设置
        mTvCenterTitle.setText(courseName);
        // Selecting the title is what starts marquee scrolling when its layout uses marquee
        // ellipsizing.
        mTvCenterTitle.setSelected(true);

        //课程信息获取
        mPresenter.courseInfromations(orderNo, courseId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            this.finish();
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        //设置布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        //初始化Adapter
        mCourseMaterialsAdapter = new CourseMaterialsAdapter(R.layout.item_course_materials, null);
        mRecyclerView.setAdapter(mCourseMaterialsAdapter);

        //适配器填充暂无数据布局
        View empty = LayoutInflater.from(mActivity).inflate(R.layout.item_base_empty_view, null);
        ImageView iv_no = empty.findViewById(R.id.iv_no);
        iv_no.setImageResource(R.drawable.icon_base_empty_list);
        TextView tv_content = empty.findViewById(R.id.tv_content);
        tv_content.setText("暂无学习资料");
        // The adapter shows this view in place of rows while its data is empty, both before the
        // first response and when the response list is empty.
        mCourseMaterialsAdapter.setEmptyView(empty);
    }

    /**
     * Each call replaces the list data and registers the click listener again; the listener reads
     * from the same list it was set with, so positions match the rows on screen.
     */
    @Override
    public void courseInfromations(List<CourseInfromationsBean> bean) {
        mCourseMaterialsAdapter.setNewData(bean);
        //点击事件
        mCourseMaterialsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent mIntent = new Intent(mActivity, CourseMaterialsDetailsActivity.class);
                // The cast needs the bean to implement Serializable at run time, otherwise it
                // throws ClassCastException.
                mIntent.putExtra("courseInfromationsBean", (Serializable) bean.get(position));
                startActivity(mIntent);
            }
        });
    }
}
