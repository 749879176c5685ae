/*
 * Shows the student's exams as a paged list under two tabs, not submitted and submitted, and loads
 * each page through the presenter. A tab change, a pull-to-refresh and onRestart all go back to
 * page 1, while load-more asks for the page after loadedPage. Each request sends page, size and
 * the current isSubmit flag as JSON. studentExamList then merges the records into
 * mRecordsBeanList, stamps them with that flag and hands the list to UserExamListAdapter. Tapping
 * a row opens either the result screen or the details screen, depending on the tab, and passes the
 * exam id.
 */
package com.drareza.xuejidao.ui.user_exam;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.base.TabEntity;
import com.drareza.xuejidao.model.student.StudentExamBean;
import com.drareza.xuejidao.model.student.StudentExamListBean;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 我的考试
 */
public class UserExamListActivity extends BaseActivity<UserExamListContract.Presenter> implements UserExamListContract.View,
        View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected CommonTabLayout mCommonTabLayout;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;

    private UserExamListAdapter mUserExamListAdapter;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String[] mTitles = {"未交卷", "已交卷"};
    /**
     * Backing list handed to the adapter; the click handler also reads it to look up the tapped
     * record's id.
     */
    private List<StudentExamListBean.RecordsBean> mRecordsBeanList = new ArrayList<>();

    /**
     * page is the page being requested, while loadedPage is the last page that reached
     * studentExamList. A load-more whose answer never arrives is therefore asked again from the
     * same base.
     */
    private int page = 1;
    private int loadedPage = 1;
    private int size = 10;
    /**
     * Follows the selected tab, false for position 0 and true for position 1. It goes into every
     * request and decides which screen a tap opens.
     */
    private boolean isSubmit = false;

    @Override
    protected UserExamListContract.Presenter initPresenter() {
        return new UserExamListPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_exam_list;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mCommonTabLayout = (CommonTabLayout) findViewById(R.id.common_tab_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("我的考试");

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mCommonTabLayout.setTabData(mTabEntities);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    isSubmit = false;
                } else {
                    isSubmit = true;
                }
                // Switching tabs restarts at page 1, so the old tab's records are cleared when the
                // answer arrives.
                getCommonRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        initRecyclerView();
        getCommonRefresh();
        //刷新
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Schedules the header to close after 1500 ms; studentExamList closes it sooner if
                // data comes back first.
                mSmartRefreshLayout.finishRefresh(1500);
                getCommonRefresh();
            }
        });

        //加载更多
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mSmartRefreshLayout.finishLoadMore(1500);
                getCommonMore();
            }
        });
    }

    @Override
    protected void onRestart() {
        // Reloads page 1 when the user comes back, for example from the details or result screen,
        // so the list reflects changes made there.
        getCommonRefresh();
        super.onRestart();
    }

    /**
     * 刷新数据
     */
    private void getCommonRefresh() {
        // Page 1 also tells studentExamList to clear the old records before adding the new ones.
        page = 1;
        requestListData();
    }

    /**
     * 加载更多数据
     */
    private void getCommonMore() {
        // Asks for the page after the last one received. With size 10, page 2 asks for the next ten
        // records.
        page = loadedPage + 1;
        requestListData();
    }

    private void requestListData() {
        Map<String, Object> map = new HashMap<>();
        // For example, after two pages have arrived, a load-more on the submitted tab sends page
        // 3, size 10 and isSubmit true, which Gson serialises as one JSON object.
        map.put("page", page);
        map.put("size", size);
        map.put("isSubmit", isSubmit);
        String jsonData = GsonUtils.toJson(map);
        mPresenter.studentExamList(jsonData);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mUserExamListAdapter = new UserExamListAdapter(R.layout.item_user_exam_list, null);
        mRecyclerView.setAdapter(mUserExamListAdapter);

        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_base_empty_view, null);
        ImageView mIvNo = view.findViewById(R.id.iv_no);
        mIvNo.setImageResource(R.drawable.icon_base_empty_list);
        TextView mTvContent = view.findViewById(R.id.tv_content);
        mTvContent.setText("暂无内容");
        // The adapter shows this empty view when it has no rows, such as after an empty first
        // page.
        mUserExamListAdapter.setEmptyView(view);
    }


    @Override
    public void studentExamList(StudentExamListBean bean) {
        // Both indicators close here because either a refresh or a load-more may have caused this
        // answer.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        if (page == 1) {
            mRecordsBeanList.clear();
        }
        mRecordsBeanList.addAll(bean.getRecords());
        // Set only after the records are in, so getCommonMore builds on the last page actually
        // received.
        loadedPage = page;
        for (int i = 0; i < mRecordsBeanList.size(); i++) {
            // Every record, old and new, gets the current tab's flag. UserExamListAdapter reads it
            // to choose between the submitted layout and the open-exam layout.
            mRecordsBeanList.get(i).setSubmit(isSubmit);
        }
        mUserExamListAdapter.setNewData(mRecordsBeanList);
        // The listener is set again on every response. It reads isSubmit and mRecordsBeanList when
        // a row is tapped, not when the listener is set.
        mUserExamListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //已交卷，跳转到考试成绩
                Intent intent;
                if (isSubmit) {
                    intent = new Intent(mActivity, UserExamResultActivity.class);
                } else {
                    intent = new Intent(mActivity, UserExamDetailsActivity.class);
                }
                // position indexes mRecordsBeanList, the same list the adapter shows, so the id
                // matches the tapped row.
                intent.putExtra("examId", mRecordsBeanList.get(position).getId());
                startActivity(intent);
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }


    /**
     * The remaining View callbacks in the shared contract do nothing on this screen.
     */
    @Override
    public void studentExam(StudentExamBean bean) {

    }

    @Override
    public void studentExamVerify(Boolean bean) {

    }

    @Override
    public void examVerifyToken(String bean) {

    }

    @Override
    public void openFace(BaseEmptyBean bean) {

    }
}
