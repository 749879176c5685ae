/*
 * Shows one teacher's profile and the courses that teacher teaches, in two tabs. initView asks the
 * presenter for the agency's goods types, using the "studentAgencyId" stored through
 * SPStaticUtils, and for the teacher named by the "teacherId" extra. The teacher callback fills
 * the header, tags and strengths, then requests the course list filtered to that teacher. When the
 * courses arrive, initRecyclerView copies type names onto each course from the stored type list
 * and binds the courses to the RecyclerView with an empty-state view. The tab listener switches
 * between the profile panel and the course list.
 */
package com.drareza.xuejidao.ui.teacher_details;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.base.TabEntity;
import com.drareza.xuejidao.model.school.AgencyTypeListBean;
import com.drareza.xuejidao.model.school.GoodsPageListBean;
import com.drareza.xuejidao.model.school.TeacherInfoBean;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教师详情
 */
public class TeacherDetailsActivity extends BaseActivity<TeacherDetailsContract.Presenter> implements TeacherDetailsContract.View, View.OnClickListener {
    /**
     * One entry per title in mTitles, in the same order, so tab position 0 is the profile and
     * position 1 is the course list.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String[] mTitles = {"个人简介", "主讲课程"};
    /**
     * Null until agencyTypeList delivers a result; initRecyclerView treats null as no type names
     * to apply.
     */
    private AgencyTypeListBean mAgencyTypeListBean;

    @Override
    protected TeacherDetailsContract.Presenter initPresenter() {
        return new TeacherDetailsPresenter(this);
    }

    /**
     * 设置Activity布局id
     *
     * @return
     */
    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_teacher_details;
    }

    /**
     * 绑定布局里控件id
     */
    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = findViewById(R.id.status_bar);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mIvBack = findViewById(R.id.iv_back);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mIvTeacherImg = findViewById(R.id.iv_teacher_img);
        mTvTeacherName = findViewById(R.id.tv_teacher_name);
        mTvTeacherInstitutions = findViewById(R.id.tv_teacher_institutions);
        mTvTeacherEducation = findViewById(R.id.tv_teacher_education);
        mCommonTabLayout = findViewById(R.id.common_tab_layout);
        mTagFlowLayoutTeacherQualifications = findViewById(R.id.tag_flow_layout_teacher_qualifications);
        mTvTeacherSuperiority = findViewById(R.id.tv_teacher_superiority);
        mLlQualifications = findViewById(R.id.ll_qualifications);
        mRecyclerView = findViewById(R.id.recycler_view);
        //返回
        mIvBack.setOnClickListener(this);
    }

    /**
     * 视图初始化
     */
    @Override
    protected void initView() {
        Map<String, Object> json = new HashMap<>();
        // The type list is requested for the agency id stored in preferences. The course request
        // later uses the teacher's own agency id.
        json.put("agencyId", SPStaticUtils.getString("studentAgencyId"));
        String jsonStr = GsonUtils.toJson(json);
        // initRecyclerView reads mAgencyTypeListBean, so this response must arrive before the
        // goods list does, or the courses show without their type names.
        mPresenter.agencyTypeList(jsonStr);

        mPresenter.teacherInfo(getIntent().getStringExtra("teacherId"));

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        // The listener only acts on positions 0 and 1, which matches the two titles set here.
        mCommonTabLayout.setTabData(mTabEntities);

        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 0 shows the profile panel and hides the course list, and position 1
                // does the reverse. Which panel shows before any tab is selected is left to the
                // layout.
                switch (position) {
                    case 0:
                        mRecyclerView.setVisibility(View.GONE);
                        mLlQualifications.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mLlQualifications.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    /**
     * Fills in each record's type name, then installs a fresh LinearLayoutManager and
     * TeacherDetailsAdapter over data.getRecords(). The adapter gets that same list, so it shows
     * the names set here.
     */
    private void initRecyclerView(GoodsPageListBean data) {

        //匹配课程类型
        for (int r = 0; mAgencyTypeListBean != null && r < data.getRecords().size(); r++) {
            for (int i = 0; i < mAgencyTypeListBean.getAgencyGoodsTypes().size(); i++) {
                if (data.getRecords().get(r).getTypeId().equals(mAgencyTypeListBean.getAgencyGoodsTypes().get(i).getId())) {
                    data.getRecords().get(r).setTypeName(mAgencyTypeListBean.getAgencyGoodsTypes().get(i).getTypeName());
                }
            }
            for (int i = 0; i < mAgencyTypeListBean.getPlatformGoodsTypes().size(); i++) {
                if (data.getRecords().get(r).getTypeId().equals(mAgencyTypeListBean.getPlatformGoodsTypes().get(i).getId())) {
                    data.getRecords().get(r).setTypeName(mAgencyTypeListBean.getPlatformGoodsTypes().get(i).getTypeName());
                }
            }
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        //设置适配器
        TeacherDetailsAdapter mTeacherDetailsAdapter = new TeacherDetailsAdapter(R.layout.item_teacher_details, data.getRecords());
        mRecyclerView.setAdapter(mTeacherDetailsAdapter);

        // The empty view is inflated with no parent and handed to the adapter through
        // setEmptyView, with the goods empty icon and the "no lecture courses" text.
        View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.item_base_empty_view, null);
        ImageView ivNo = emptyView.findViewById(R.id.iv_no);
        ivNo.setImageResource(R.drawable.icon_base_empty_goods);
        TextView tvContent = emptyView.findViewById(R.id.tv_content);
        tvContent.setText("暂无主讲课程");
        mTeacherDetailsAdapter.setEmptyView(emptyView);
    }

    @Override
    public void teacherInfo(TeacherInfoBean teacherInfoBean) {
        //教师头像
        RequestOptions requestOptionsTeacherImg = new RequestOptions()
                .error(R.drawable.shape_bg_activity_bg_05dp)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Glide shows the shape drawable if the image fails to load, and DiskCacheStrategy.ALL
        // keeps both the source and the transformed image on disk.
        Glide.with(this).load(teacherInfoBean.getImageUrl()).apply(requestOptionsTeacherImg).into(mIvTeacherImg);
        //教师名称
        mTvTeacherName.setText(teacherInfoBean.getTeacherName());
        //教学机构
        mTvTeacherInstitutions.setText(teacherInfoBean.getTeacherInstitutions());
        //教师学历
        mTvTeacherEducation.setText(teacherInfoBean.getTeacherEducation());

        //教师标签
        LayoutInflater inflater = LayoutInflater.from(this);
        TagAdapter<String> mTagAdapter = new TagAdapter<String>(teacherInfoBean.getTeacherQualifications()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // The tag is inflated against the flow layout for its layout parameters but not
                // attached, because the returned view is added by the layout itself.
                TextView tv = (TextView) inflater.inflate(R.layout.item_tag_teacher, mTagFlowLayoutTeacherQualifications, false);
                tv.setText(s);
                // Tag styles cycle through five text-colour and background pairs by position.
                // Position 5 reuses the first style and position 7 gets the third, and no
                // non-negative position reaches the default branch.
                switch (position % 5) {
                    case 0:
                        tv.setTextColor(getResources().getColor(R.color.teacher_details_text1));
                        tv.setBackgroundResource(R.drawable.shape_bg_teacher_details1);
                        break;
                    case 1:
                        tv.setTextColor(getResources().getColor(R.color.teacher_details_text2));
                        tv.setBackgroundResource(R.drawable.shape_bg_teacher_details2);
                        break;
                    case 2:
                        tv.setTextColor(getResources().getColor(R.color.teacher_details_text3));
                        tv.setBackgroundResource(R.drawable.shape_bg_teacher_details3);
                        break;
                    case 3:
                        tv.setTextColor(getResources().getColor(R.color.teacher_details_text4));
                        tv.setBackgroundResource(R.drawable.shape_bg_teacher_details4);
                        break;
                    case 4:
                        tv.setTextColor(getResources().getColor(R.color.teacher_details_text5));
                        tv.setBackgroundResource(R.drawable.shape_bg_teacher_details5);
                        break;
                    default:
                        break;
                }
                return tv;
            }
        };
        mTagFlowLayoutTeacherQualifications.setAdapter(mTagAdapter);

        //教师优势
        mTvTeacherSuperiority.setText(teacherInfoBean.getTeacherSuperiority());

        // The course request is built only here, after the teacher has loaded. It filters by this
        // teacher's id, as a one-element list, and the teacher's agency id.
        List<String> mTeacherIds = new ArrayList<>();
        mTeacherIds.add(teacherInfoBean.getId());

        Map<String, Object> json = new HashMap<>();
        json.put("page", "1");
        json.put("size", "-1");
        json.put("agencyId", teacherInfoBean.getAgencyId());
        json.put("teacherIds", mTeacherIds);
        String jsonStr = GsonUtils.toJson(json);
        mPresenter.goodsPageList(jsonStr);
    }

    @Override
    public void agencyTypeList(AgencyTypeListBean agencyTypeListBean) {
        // Only stores the type list and redraws nothing, so courses already bound keep the names
        // they had.
        mAgencyTypeListBean = agencyTypeListBean;
    }

    @Override
    public void goodsPageList(GoodsPageListBean goodsPageListBean) {
        // Each result builds a new adapter rather than adding to an existing one.
        initRecyclerView(goodsPageListBean);
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            default:
                break;
        }
    }

    protected StatusBarHeightView mStatusBar;//statusbar
    protected TextView mTvCenterTitle;//header-标题
    protected ImageView mIvSubtitle;//header-副图标
    protected TextView mTvSubtitle;//header-副标题
    protected LinearLayout mLlSubtitle;//header-副标题布局
    protected ImageView mIvBack;//header-返回图标
    protected LinearLayout mLlTitleBar;//header
    protected YLCircleImageView mIvTeacherImg;//教师头像
    protected TextView mTvTeacherName;//教师名称
    protected TextView mTvTeacherInstitutions;//教学机构
    protected TextView mTvTeacherEducation;//学历
    /**
     * Tabs come from mTitles; selecting one toggles mLlQualifications and mRecyclerView.
     */
    protected CommonTabLayout mCommonTabLayout;
    protected TagFlowLayout mTagFlowLayoutTeacherQualifications;//教师标签
    protected TextView mTvTeacherSuperiority;//教师优势
    protected LinearLayout mLlQualifications;
    protected RecyclerView mRecyclerView;
}
