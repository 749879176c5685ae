/*
 * Shows the materials tab of a course's details. The course bean arrives through the fragment
 * arguments, and initView renders the course description as HTML and asks the presenter for that
 * course's materials. The presenter answers through courseMaterialList, which fills the
 * RecyclerView. bindingLayoutViewId must have bound both views before initView uses them. Of the
 * contract's view callbacks, only courseMaterialList does any work here.
 */
package com.drareza.xuejidao.ui.course_details;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseFragment;
import com.drareza.xuejidao.model.course.detail.CourseDetailBean;
import com.drareza.xuejidao.model.course.detail.CourseMaterialListBean;
import com.drareza.xuejidao.model.course.detail.InfoListByTeacherBean;
import com.drareza.xuejidao.model.school.TeacherPageListBean;
import com.drareza.xuejidao.util.HtmlFromUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseMaterialFragment extends BaseFragment<CourseDetailsContract.Presenter>
        implements CourseDetailsContract.View {

    private CourseDetailBean mCourseDetailBean;

    protected TextView mTvCourseDetailsIntroduce;
    protected RecyclerView mRecyclerView;

    /** For the FragmentManager, which restores the fragment with it; onCreate reads the inputs back from the arguments. */
    public CourseMaterialFragment() {
    }

    /**
     * Keeps the bean in the arguments as well as the field, so onCreate finds it again when the
     * system recreates the fragment through the empty constructor.
     */
    public CourseMaterialFragment(CourseDetailBean courseDetailBean) {
        mCourseDetailBean = courseDetailBean;
        Bundle args = new Bundle();
        args.putSerializable("courseDetail", courseDetailBean);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if no arguments were set, so every instance must carry a
        // Serializable under "courseDetail" before onCreate runs.
        mCourseDetailBean = (CourseDetailBean) requireArguments().getSerializable("courseDetail");
    }

    @Override
    protected CourseDetailsContract.Presenter initPresenter() {
        return new CourseDetailsPresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_course_material;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        HtmlFromUtils.setTextFromHtml(mTvCourseDetailsIntroduce, mCourseDetailBean.getCourseDescribe());

        // The request takes the course ids as a JSON array
        List<String> param = new ArrayList<>();
        param.add(mCourseDetailBean.getCourseId());
        // For a course id "42", this yields the string ["42"].
        String courseIds = GsonUtils.toJson(param);
        mPresenter.courseMaterialList(courseIds);
    }

    private void initRecyclerView(List<CourseMaterialListBean.MaterialsBean> materialsBeanList) {

        // Each call builds a fresh layout manager and adapter, so a later response replaces the
        // whole list rather than adding to it.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        CourseMaterialAdapter adapter
                = new CourseMaterialAdapter(R.layout.item_fragment_course_material, materialsBeanList);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    public void courseDetail(CourseDetailBean data) {

    }

    @Override
    public void infoListByTeacher(List<InfoListByTeacherBean> data) {

    }

    @Override
    public void courseMaterialList(List<CourseMaterialListBean> data) {
        // Only one course id was sent, so the first entry holds that course's materials. An empty
        // response list would make get(0) throw.
        initRecyclerView(data.get(0).getMaterials());
    }

    @Override
    public void teacherPageList(TeacherPageListBean data) {

    }

    @Override
    public void bindingLayoutViewId(View decorView) {
        mRecyclerView = decorView.findViewById(R.id.recycler_view);
        mTvCourseDetailsIntroduce = decorView.findViewById(R.id.tv_course_details_introduce);
    }
}
