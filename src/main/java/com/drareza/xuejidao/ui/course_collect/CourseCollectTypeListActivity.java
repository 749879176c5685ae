/*
 * Shows a fixed list of six collection categories under a title bar and opens
 * CourseCollectListActivity for the one tapped. Setup is split across the overridden hooks, and
 * initView depends on bindingLayoutViewId having already found the views. No requests are made
 * here, so a plain BasePresenter is enough. Each tap sends a type derived from the row position
 * together with that row's label, so the list order is what pairs them.
 */
package com.drareza.xuejidao.ui.course_collect;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.enumeration.CollectType;
import com.drareza.xuejidao.widget.StatusBarHeightView;

import java.util.ArrayList;
import java.util.List;

public class CourseCollectTypeListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Looked up in bindingLayoutViewId. Only mIvBack, mTvCenterTitle and mRecyclerView are used in
     * this class; the rest are only held.
     */
    protected StatusBarHeightView mStatusBar;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected ImageView mIvBack;
    protected LinearLayout mLlTitleBar;
    protected RecyclerView mRecyclerView;

    @Override
    protected BaseContract.IPresenter initPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_collect_type_list;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // Only the back icon is routed to onClick; the other title-bar views get no listener here.
        mIvBack.setOnClickListener(this);
    }

    /**
     * Uses mTvCenterTitle and mRecyclerView, so it needs bindingLayoutViewId to have filled them
     * first, or these calls hit null fields.
     */
    @Override
    protected void initView() {
        mTvCenterTitle.setText("我的收藏");

        // Order matters: each entry's index is the position later passed to
        // CollectType.setCollectType. Reordering or inserting entries changes which type is sent
        // with which label.
        List<String> list = new ArrayList();
        list.add("收藏的视频");
        list.add("收藏的音频");
        list.add("收藏的题目");
        list.add("收藏的练习");
        list.add("收藏的试卷");
        list.add("收藏的资料");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        CourseCollectTypeListAdapter adapter = new CourseCollectTypeListAdapter(R.layout.item_course_collect_type_list, list);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, CourseCollectListActivity.class);
                // For example, tapping the third row gives position 2, so collectType comes from
                // index 2 and collectTypeName is the third label.
                intent.putExtra("collectType", CollectType.setCollectType(position).getCollectType());
                intent.putExtra("collectTypeName", list.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Any view id other than iv_back falls through and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
