/*
 * Shows the teachers of one course in a pull-to-refresh list, filled by two presenter requests in
 * a fixed order. onCreate reads the course detail back from the arguments. initView asks for a
 * page of teachers, but only when the course lists teacher ids. teacherPageList stores the
 * returned records and then asks which course packages those teachers hold. infoListByTeacher
 * writes the joined package names onto the stored records, passes them to the adapter and makes
 * each row open the teacher detail screen. The records list is shared by both callbacks and the
 * click listener, so each of them sees the changes the others make.
 */
package com.drareza.xuejidao.ui.course_details;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseFragment;
import com.drareza.xuejidao.model.course.detail.CourseDetailBean;
import com.drareza.xuejidao.model.course.detail.CourseMaterialListBean;
import com.drareza.xuejidao.model.course.detail.InfoListByTeacherBean;
import com.drareza.xuejidao.model.school.TeacherPageListBean;
import com.drareza.xuejidao.ui.teacher_details.TeacherDetailsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：课程详情 课程老师 列表
 */
public class CourseTeacherFragment extends BaseFragment<CourseDetailsContract.Presenter> implements CourseDetailsContract.View {
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;

    private CourseTeacherAdapter mCourseTeacherAdapter;

    /**
     * Page number sent in the teacher query: refresh sets it back to 1 and load-more adds one.
     * teacherPageList reads it to decide whether to clear the stored records.
     */
    private int page = 1;
    private int size = -1;
    private String filter = "";
    private String source = "";
    private String isShow = "";
    private String categoryIds = "";

    /**
     * 课程 老师 列表
     */
    private List<TeacherPageListBean.RecordsBean> mRecordsBeanList = new ArrayList<>();

    /**
     课程详情
     */
    private CourseDetailBean mCourseDetailBean;

    /** For the FragmentManager, which restores the fragment with it; onCreate reads the inputs back from the arguments. */
    public CourseTeacherFragment() {
    }

    /**
     * Stores the bean in the arguments under "courseDetail" so the same value is available when
     * the fragment is recreated through the no-argument constructor.
     */
    public CourseTeacherFragment(CourseDetailBean mCourseDetailBean) {
        this.mCourseDetailBean = mCourseDetailBean;
        Bundle args = new Bundle();
        args.putSerializable("courseDetail", mCourseDetailBean);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when no arguments were set, so a fragment built with the empty
        // constructor must have its arguments supplied before it is created.
        mCourseDetailBean = (CourseDetailBean) requireArguments().getSerializable("courseDetail");
    }

    @Override
    protected CourseDetailsContract.Presenter initPresenter() {
        return new CourseDetailsPresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_course_teacher;
    }

    @Override
    protected void bindingLayoutViewId(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mSmartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initRecyclerView();

        // When the teacher id list is null or empty, nothing is requested and no refresh listeners
        // are set, so the list keeps the empty view built in initRecyclerView.
        if(mCourseDetailBean.getTeacherIds() != null && !mCourseDetailBean.getTeacherIds().isEmpty()){
            //查询课程老师列表
            Map<String, Object> teacherPageListMap = new HashMap<>();
            teacherPageListMap.put("page", page);
            teacherPageListMap.put("size", size);
            // The agency id is read from static SharedPreferences under "studentAgencyId", so it
            // must have been saved there before this screen opens.
            teacherPageListMap.put("agencyId", SPStaticUtils.getString("studentAgencyId"));
            teacherPageListMap.put("teacherIds", mCourseDetailBean.getTeacherIds());
            // The map is serialized to a JSON string, and the presenter receives that string as
            // the request body.
            String teacherPageListJson = GsonUtils.toJson(teacherPageListMap);
            mPresenter.teacherPageList(teacherPageListJson);

            //刷新
            mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {

                    // The argument is a delay in milliseconds, so the refresh header closes 1500
                    // ms later on its own. teacherPageList also closes it as soon as a response
                    // arrives.
                    mSmartRefreshLayout.finishRefresh(1500);
                    getCommonRefresh();
                }
            });
            //加载更多
            mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {

                    mSmartRefreshLayout.finishLoadMore(1500);
                    getCommonMore();
                }
            });
        }
    }

    private void getCommonRefresh() {
        page = 1;
    }

    private void getCommonMore() {
        page += 1;
    }

    private void initRecyclerView() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mCourseTeacherAdapter = new CourseTeacherAdapter(R.layout.item_fragment_course_teacher, null);
        mRecyclerView.setAdapter(mCourseTeacherAdapter);

        //空数据
        View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.item_base_empty_view, null);
        ImageView ivEmpty = emptyView.findViewById(R.id.iv_no);
        ivEmpty.setImageResource(R.drawable.icon_base_empty_list);
        TextView tvContent = emptyView.findViewById(R.id.tv_content);
        tvContent.setText("该课程暂无任课老师");
        mCourseTeacherAdapter.setEmptyView(emptyView);

    }

    /**
     * Left empty: this fragment only handles the teacher list and teacher-subject responses of the
     * shared contract.
     */
    @Override
    public void courseDetail(CourseDetailBean bean) {

    }

    @Override
    public void courseMaterialList(List<CourseMaterialListBean> bean) {

    }

    //老师 主页 详情列表
    @Override
    public void teacherPageList(TeacherPageListBean bean) {

        // Both indicators are closed on every response, because the same callback serves the first
        // load, a refresh and a load-more.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();

        //第一页重新赋值
        if (page == 1) {
            // Page 1 replaces the stored records, and any later page is appended to them.
            mRecordsBeanList.clear();
        }
        mRecordsBeanList.addAll(bean.getRecords());

        // Built only from this response's records, not from the whole stored list, so the
        // follow-up query asks about the newly received teachers only.
        List<String> teacherIdList = new ArrayList<>();//科目主讲老师 list
        for (int i = 0; i < bean.getRecords().size(); i++) {
            teacherIdList.add(bean.getRecords().get(i).getId());
        }

        //查询 老师 下有哪些科目
        Map<String, Object> infoListMap = new HashMap<>();
        infoListMap.put("courseId", mCourseDetailBean.getCourseId());
        infoListMap.put("teacherIds", teacherIdList);
        String infoListJson = GsonUtils.toJson(infoListMap);
        // The follow-up request is skipped when the page came back with no records. In that case
        // infoListByTeacher does not run and the adapter is not given new data.
        if(!teacherIdList.isEmpty()){
            mPresenter.infoListByTeacher(infoListJson);
        }
    }

    /**
     * 查询老师下有哪些科目
     */
    @Override
    public void infoListByTeacher(List<InfoListByTeacherBean> bean) {

        // Matches each stored teacher against every returned entry by id. A teacher with no
        // matching entry keeps its current course name.
        for (int x = 0; x < mRecordsBeanList.size(); x++) {
            for (int y = 0; y < bean.size(); y++) {

                if (mRecordsBeanList.get(x).getId().equals(bean.get(y).getTeacherId())) {
                    String courseMaterialName = "";
                    for (int z = 0; z < bean.get(y).getRelationInfos().size(); z++) {
                        // Each relation adds a comma followed by package name, a hyphen and batch
                        // name. For example, relations (P1, B1) and (P2, B2) produce
                        // ",P1-B1,P2-B2".
                        courseMaterialName = courseMaterialName + "," + bean.get(y).getRelationInfos().get(z).getPackageName() + "-" + bean.get(y).getRelationInfos().get(z).getBatchName();
                    }
                    // substring(1) drops the leading comma, so the example gives "P1-B1,P2-B2".
                    // When there are no relations the string is empty and is stored as "".
                    mRecordsBeanList.get(x).setCourseName(courseMaterialName.isEmpty() ? "" : courseMaterialName.substring(1));
                }
            }
        }

        // The adapter is handed the fragment's own list, so the rows appear only after this second
        // response and show the course names set above.
        mCourseTeacherAdapter.setNewData(mRecordsBeanList);
        mCourseTeacherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(mActivity, TeacherDetailsActivity.class);
                // The position indexes mRecordsBeanList, so that list and the adapter data must
                // stay in the same order.
                intent.putExtra("teacherId", mRecordsBeanList.get(position).getId());//老师id
                startActivity(intent);
            }
        });
    }
}
