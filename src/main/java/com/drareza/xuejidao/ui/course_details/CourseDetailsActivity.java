/*
 * Shows one course's details. initView reads a courseId from the launching intent and asks the
 * presenter for the course; when the presenter answers, courseDetail loads the cover images, sets
 * both title texts and builds a two-tab pager over that bean. courseDetail writes into the views
 * that bindingLayoutViewId looks up, so those fields must be bound before a result arrives.
 * mPotion holds the last page index reported by the tab and pager listeners, and it decides which
 * tab courseDetail selects at the end. The teacher, material and notice callbacks have empty
 * bodies.
 */
package com.drareza.xuejidao.ui.course_details;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.course.detail.CourseDetailBean;
import com.drareza.xuejidao.model.course.detail.CourseMaterialListBean;
import com.drareza.xuejidao.model.course.detail.InfoListByTeacherBean;
import com.drareza.xuejidao.model.school.TeacherPageListBean;
import com.drareza.xuejidao.widget.StatusBarHeightView;

import java.util.List;

public class CourseDetailsActivity extends BaseActivity<CourseDetailsContract.Presenter>
        implements CourseDetailsContract.View, View.OnClickListener {

    @Override
    protected CourseDetailsContract.Presenter initPresenter() {
        return new CourseDetailsPresenter(this);
    }

    /**
     * The order matters: index 0 pairs with CourseMaterialFragment and index 1 with
     * CourseTeacherFragment in MyPagerAdapter.getItem. The array length also sets the page count.
     */
    private String[] mTitles = {"课程介绍", "任课老师"};

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_details;
    }

    @Override
    protected void initView() {
        // If the extra is missing this is null, and it is still passed to the presenter unchanged.
        String courseId = getIntent().getStringExtra("courseId");
        mPresenter.courseDetail(courseId);
    }

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected YLCircleImageView mIvBackgroundImg;
    protected YLCircleImageView mIvContextImg;
    protected YLCircleImageView mIvTextImg;
    protected TextView mTvCourseName;
    protected SlidingTabLayout mSlidingTabLayout;
    protected ViewPager mViewPager;

    @Override
    public void courseDetail(CourseDetailBean bean) {
        // The same options apply to every cover load: a failed load shows the empty-goods
        // drawable, and Glide caches both the original and transformed images on disk.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.icon_goods_empy)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Cover type 1 expects at least three images, used in order for the background, context
        // and text views. Any other type, or a list of fewer than three images, loads only the
        // custom cover into the background view and leaves the other two views untouched.
        if (bean.getCoverType() == 1 && bean.getCourseCover().getImages().size() >= 3) {
            Glide.with(this).load(bean.getCourseCover().getImages().get(0)).apply(options).into(mIvBackgroundImg);
            Glide.with(this).load(bean.getCourseCover().getImages().get(1)).apply(options).into(mIvContextImg);
            Glide.with(this).load(bean.getCourseCover().getImages().get(2)).apply(options).into(mIvTextImg);
        } else {
            Glide.with(this).load(bean.getCustomCover()).apply(options).into(mIvBackgroundImg);
        }
        mTvCenterTitle.setSelected(true);
        mTvCenterTitle.setText(bean.getCourseName());

        // Builds the bracketed code followed by the name. For example, code "A01" and name "Math"
        // give "[A01]Math". A null code shows as "[null]" through Java string concatenation.
        mTvCourseName.setText("[" + bean.getCourseCode() + "]" + bean.getCourseName());

        // A new adapter is created for each detail result, so both fragments are built from the
        // latest bean.
        MyPagerAdapter mAdapter = new MyPagerAdapter(getSupportFragmentManager(), bean);
        mViewPager.setAdapter(mAdapter);
        mSlidingTabLayout.setViewPager(mViewPager);
        // Sets the message-badge margins for tab index 1, the teacher tab.
        mSlidingTabLayout.setMsgMargin(1, 50f, 10f);
        // Both selecting and reselecting a tab only record its index in mPotion.
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mPotion = position;
            }

            @Override
            public void onTabReselect(int position) {

                mPotion = position;
            }
        });
        // onPageScrolled also overwrites mPotion during a drag, with the index of the leftmost
        // visible page, so mPotion can briefly lag the page being dragged toward.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mPotion = position;
            }

            @Override
            public void onPageSelected(int position) {
                mPotion = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //设置当前下标
        mSlidingTabLayout.setCurrentTab(mPotion, true);
    }

    @Override
    public void teacherPageList(TeacherPageListBean bean) {

    }

    @Override
    public void courseMaterialList(List<CourseMaterialListBean> bean) {

    }

    @Override
    public void infoListByTeacher(List<InfoListByTeacherBean> bean) {

    }

    /**
     * Supplies the two course pages, each built around the same CourseDetailBean passed in at
     * construction.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private CourseDetailBean bean;

        MyPagerAdapter(FragmentManager fm, CourseDetailBean bean) {
            super(fm);
            this.bean = bean;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions come from the pager and stay below getCount, so the mTitles index stays in
            // range.
            return mTitles[position];
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the material page. Every other position, which with two titles
            // means only 1, gives the teacher page.
            if (position == 0) {
                return new CourseMaterialFragment(bean);
            }
            return new CourseTeacherFragment(bean);
        }
    }

    /**
     * Starts at 0, so the first detail result selects the first tab. It is kept across calls, so a
     * later result reselects the tab last reached.
     */
    private int mPotion = 0;

    @Override
    public void bindingLayoutViewId() {
        // Each cast must match the widget type in activity_course_details; a mismatch throws
        // ClassCastException here.
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mIvBackgroundImg = (YLCircleImageView) findViewById(R.id.iv_background_img);
        mIvContextImg = (YLCircleImageView) findViewById(R.id.iv_context_img);
        mIvTextImg = (YLCircleImageView) findViewById(R.id.iv_text_img);
        mTvCourseName = (TextView) findViewById(R.id.tv_course_name);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // The back arrow is the only view given this click listener, and onClick acts only on its
        // id.
        mIvBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
