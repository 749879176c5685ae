/*
 * Shows a challenge leaderboard. On start it shows the days left in the current month, reads the
 * barrier id from the launching intent and asks the presenter for that barrier's leaderboard. The
 * presenter answers through barrierLeaderboard. That method converts each entry and puts the first
 * three on a fixed podium of avatar, name, passed-level count and time views. It collects any
 * later entries into a second list. initRecyclerView then hands that second list to
 * CourseAnswerEmigratedRankingAdapter, so it must run only after the list is filled. The other
 * callbacks of the shared contract are left empty here.
 */
package com.drareza.xuejidao.ui.course_answer_emigrated;

import android.icu.util.Calendar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.course.GoodsCourseListBean;
import com.drareza.xuejidao.model.course.barrier.BarrierLeaderboardBean;
import com.drareza.xuejidao.model.course.barrier.BarrierLeaderboardData;
import com.drareza.xuejidao.model.course.barrier.StudentBarrierBean;
import com.drareza.xuejidao.util.BaseTimeUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

 /**
 * 闯关排行榜
 */

public class CourseAnswerEmigratedRankingActivity extends BaseActivity<CourseAnswerEmigratedDetailsContract.Presenter>
        implements CourseAnswerEmigratedDetailsContract.View, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvMonth;
    protected TextView mTvResidueTime;
    /**
     * Views ending in 1, 2 and 3 show the podium entries at positions 0, 1 and 2 of
     * mBarrierLeaderboardDataList1; the centre-first field order here follows the layout, not the
     * ranking.
     */
    protected CircleImageView mIvStudentImage2;
    protected TextView mTvStudentName2;
    protected TextView mTvSuccessIndex2;
    protected TextView mTvUseTime2;
    protected CircleImageView mIvStudentImage1;
    protected TextView mTvStudentName1;
    protected TextView mTvSuccessIndex1;
    protected TextView mTvUseTime1;
    protected CircleImageView mIvStudentImage3;
    protected TextView mTvStudentName3;
    protected TextView mTvSuccessIndex3;
    protected TextView mTvUseTime3;
    protected RecyclerView mRecyclerView;

    /**
     * Taken from the intent extra "barrierId" in initView and passed unchanged to the presenter as
     * the leaderboard query.
     */
    private String barrierId;

    /**
     * Podium entries: at most the first three leaderboard entries, read by index 0 to 2 in
     * barrierLeaderboard.
     */
    private List<BarrierLeaderboardData> mBarrierLeaderboardDataList1 = new ArrayList<>();
    /**
     * Entries from the fourth onward, shown in the RecyclerView; the adapter is built on this same
     * list object, so it has to be filled before initRecyclerView runs.
     */
    private List<BarrierLeaderboardData> mBarrierLeaderboardDataList2 = new ArrayList<>();

    @Override
    protected CourseAnswerEmigratedDetailsContract.Presenter initPresenter() {
        // Passes this activity as the contract View, so the leaderboard result comes back through
        // barrierLeaderboard.
        return new CourseAnswerEmigratedDetailsPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_answer_emigrated_ranking;
    }

    /**
     * Looks up every view of the layout by id; only the back arrow gets a click listener, which
     * onClick handles.
     */
    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mTvMonth = (TextView) findViewById(R.id.tv_month);
        mTvResidueTime = (TextView) findViewById(R.id.tv_residue_time);
        mIvStudentImage2 = (CircleImageView) findViewById(R.id.iv_student_image2);
        mTvStudentName2 = (TextView) findViewById(R.id.tv_student_name2);
        mTvSuccessIndex2 = (TextView) findViewById(R.id.tv_success_index2);
        mTvUseTime2 = (TextView) findViewById(R.id.tv_use_time2);
        mIvStudentImage1 = (CircleImageView) findViewById(R.id.iv_student_image1);
        mTvStudentName1 = (TextView) findViewById(R.id.tv_student_name1);
        mTvSuccessIndex1 = (TextView) findViewById(R.id.tv_success_index1);
        mTvUseTime1 = (TextView) findViewById(R.id.tv_use_time1);
        mIvStudentImage3 = (CircleImageView) findViewById(R.id.iv_student_image3);
        mTvStudentName3 = (TextView) findViewById(R.id.tv_student_name3);
        mTvSuccessIndex3 = (TextView) findViewById(R.id.tv_success_index3);
        mTvUseTime3 = (TextView) findViewById(R.id.tv_use_time3);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mIvBack.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("排行榜");

        // Calendar.MONTH counts from 0, so 1 is added both for the text and for the month handed
        // to BaseTimeUtils.getMonthOfDay with the year.
        Calendar calendar = Calendar.getInstance();
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        int monthOfDay = BaseTimeUtils.getMonthOfDay(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1));
        mTvMonth.setText("距" + (calendar.get(Calendar.MONTH) + 1) + "月活动结束还有 ");
        // Shows the helper's result minus today's day of month; for example, a result of 31 on the
        // 10th displays 21.
        mTvResidueTime.setText((monthOfDay - dayOfMonth) + "");
        // The request is sent as soon as the screen is set up; a missing extra leaves barrierId
        // null, and it is still passed on.
        barrierId = getIntent().getStringExtra("barrierId");
        mPresenter.barrierLeaderboard(barrierId);
    }

    /**
     * Builds a new adapter over mBarrierLeaderboardDataList2 each time it runs and gives it an
     * empty view with its own image and text; that view appears whenever the leaderboard had three
     * or fewer entries, because then nothing reaches the second list.
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        CourseAnswerEmigratedRankingAdapter mRankingAdapter = new CourseAnswerEmigratedRankingAdapter
                (R.layout.item_course_answer_emigrated_ranking, mBarrierLeaderboardDataList2);
        mRecyclerView.setAdapter(mRankingAdapter);
        // Inflated without a parent; the adapter takes it over through setEmptyView below.
        View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.item_base_empty_view, null);
        ImageView ivNo = emptyView.findViewById(R.id.iv_no);
        TextView tvContent = emptyView.findViewById(R.id.tv_content);
        ivNo.setImageResource(R.drawable.icon_base_empty_list);
        tvContent.setText("暂无更多排名");
        mRankingAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so no other id reaches here.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * A null leaderboard returns before initRecyclerView is called, so the list gets no adapter
     * and no empty view in that case.
     */
    @Override
    public void barrierLeaderboard(BarrierLeaderboardBean result) {
        if (result.getLeaderboard() == null) {
            return;
        }
        // With more than three entries all three podium slots are filled and the rest go to the
        // list; with three or fewer the else branch fills only as many slots as there are entries.
        if (result.getLeaderboard().size() > 3) {
            mTvUseTime1.setVisibility(View.VISIBLE);
            mTvUseTime2.setVisibility(View.VISIBLE);
            mTvUseTime3.setVisibility(View.VISIBLE);
            for (int i = 0; i < result.getLeaderboard().size(); i++) {
                // Round-trips the entry through JSON so its fields land in a
                // BarrierLeaderboardData wherever the JSON field names match.
                BarrierLeaderboardData leaderboardData = GsonUtils.fromJson(GsonUtils.toJson(result.getLeaderboard()
                        .get(i)), BarrierLeaderboardData.class);
                // Indexes 0 to 2 go to the podium and every later index goes to the scrolling
                // list; for example, 5 entries give 3 podium entries and 2 list rows.
                if (i < 3) {
                    mBarrierLeaderboardDataList1.add(leaderboardData);
                } else {
                    mBarrierLeaderboardDataList2.add(leaderboardData);
                }
            }
            //将当前学生放到第一个
            for (int i = 0; i < mBarrierLeaderboardDataList2.size(); i++) {
                // Compares each list entry's student id with the id stored under "studentId" and
                // swaps a match into position 0. The former first entry takes the student's old
                // place rather than shifting down, so [A, B, Me, C] becomes [Me, B, A, C]. Podium
                // entries are never moved.
                if (mBarrierLeaderboardDataList2.get(i).getStudentId().equals(SPStaticUtils.getString("studentId"))) {
                    Collections.swap(mBarrierLeaderboardDataList2, i, 0);
                }
            }
            // Failed avatar loads show icon_user_image, and Glide keeps both the source and the
            // transformed image in its disk cache.
            RequestOptions options1 = new RequestOptions()
                    .error(R.drawable.icon_user_image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(this)
                    .load(mBarrierLeaderboardDataList1.get(0).getStudentImage())
                    .apply(options1)
                    .into(mIvStudentImage1);
            Glide.with(this)
                    .load(mBarrierLeaderboardDataList1.get(1).getStudentImage())
                    .apply(options1)
                    .into(mIvStudentImage2);
            Glide.with(this)
                    .load(mBarrierLeaderboardDataList1.get(2).getStudentImage())
                    .apply(options1)
                    .into(mIvStudentImage3);
            mTvStudentName1.setText(mBarrierLeaderboardDataList1.get(0).getStudentName());
            mTvStudentName2.setText(mBarrierLeaderboardDataList1.get(1).getStudentName());
            mTvStudentName3.setText(mBarrierLeaderboardDataList1.get(2).getStudentName());
            // The passed-level count gets the suffix 关, so 12 is shown as "12关".
            mTvSuccessIndex1.setText(mBarrierLeaderboardDataList1.get(0).getSuccessIndex() + "关");
            mTvSuccessIndex2.setText(mBarrierLeaderboardDataList1.get(1).getSuccessIndex() + "关");
            mTvSuccessIndex3.setText(mBarrierLeaderboardDataList1.get(2).getSuccessIndex() + "关");
            mTvUseTime1.setText(BaseTimeUtils.stringForTimeHours(mBarrierLeaderboardDataList1.get(0).getUseTime()));
            mTvUseTime2.setText(BaseTimeUtils.stringForTimeHours(mBarrierLeaderboardDataList1.get(1).getUseTime()));
            mTvUseTime3.setText(BaseTimeUtils.stringForTimeHours(mBarrierLeaderboardDataList1.get(2).getUseTime()));

        } else {
            // Three or fewer entries: every entry goes to the podium list and the scrolling list
            // stays empty.
            for (BarrierLeaderboardBean.LeaderboardBean leaderboardBean : result.getLeaderboard()) {
                BarrierLeaderboardData leaderboardData = GsonUtils.fromJson(GsonUtils.toJson(leaderboardBean), BarrierLeaderboardData.class);
                mBarrierLeaderboardDataList1.add(leaderboardData);
            }
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.icon_user_image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // Each case fills only the podium slots that have entries and hides the use-time views
            // of the unused ones; their avatar and name views are not touched. An empty
            // leaderboard matches no case, so the podium keeps what the layout shows.
            switch (mBarrierLeaderboardDataList1.size()) {
                case 1:
                    mTvUseTime1.setVisibility(View.VISIBLE);
                    mTvUseTime2.setVisibility(View.GONE);
                    mTvUseTime3.setVisibility(View.GONE);
                    Glide.with(this)
                            .load(mBarrierLeaderboardDataList1.get(0).getStudentImage())
                            .apply(options)
                            .into(mIvStudentImage1);
                    mTvStudentName1.setText(mBarrierLeaderboardDataList1.get(0).getStudentName());
                    mTvSuccessIndex1.setText(mBarrierLeaderboardDataList1.get(0).getSuccessIndex() + "关");
                    mTvUseTime1.setText(BaseTimeUtils.stringForTimeHours(mBarrierLeaderboardDataList1.get(0).getUseTime()));
                    break;
                case 2:
                    mTvUseTime1.setVisibility(View.VISIBLE);
                    mTvUseTime2.setVisibility(View.VISIBLE);
                    mTvUseTime3.setVisibility(View.GONE);
                    Glide.with(this)
                            .load(mBarrierLeaderboardDataList1.get(0).getStudentImage())
                            .apply(options)
                            .into(mIvStudentImage1);
                    Glide.with(this)
                            .load(mBarrierLeaderboardDataList1.get(1).getStudentImage())
                            .apply(options)
                            .into(mIvStudentImage2);
                    mTvStudentName1.setText(mBarrierLeaderboardDataList1.get(0).getStudentName());
                    mTvStudentName2.setText(mBarrierLeaderboardDataList1.get(1).getStudentName());
                    mTvSuccessIndex1.setText(mBarrierLeaderboardDataList1.get(0).getSuccessIndex() + "关");
                    mTvSuccessIndex2.setText(mBarrierLeaderboardDataList1.get(1).getSuccessIndex() + "关");
                    mTvUseTime1.setText(BaseTimeUtils.stringForTimeHours(mBarrierLeaderboardDataList1.get(0).getUseTime()));
                    mTvUseTime2.setText(BaseTimeUtils.stringForTimeHours(mBarrierLeaderboardDataList1.get(1).getUseTime()));
                    break;
                case 3:
                    mTvUseTime1.setVisibility(View.VISIBLE);
                    mTvUseTime2.setVisibility(View.VISIBLE);
                    mTvUseTime3.setVisibility(View.VISIBLE);
                    Glide.with(this)
                            .load(mBarrierLeaderboardDataList1.get(0).getStudentImage())
                            .apply(options)
                            .into(mIvStudentImage1);
                    Glide.with(this)
                            .load(mBarrierLeaderboardDataList1.get(1).getStudentImage())
                            .apply(options)
                            .into(mIvStudentImage2);
                    Glide.with(this)
                            .load(mBarrierLeaderboardDataList1.get(2).getStudentImage())
                            .apply(options)
                            .into(mIvStudentImage3);
                    mTvStudentName1.setText(mBarrierLeaderboardDataList1.get(0).getStudentName());
                    mTvStudentName2.setText(mBarrierLeaderboardDataList1.get(1).getStudentName());
                    mTvStudentName3.setText(mBarrierLeaderboardDataList1.get(2).getStudentName());
                    mTvSuccessIndex1.setText(mBarrierLeaderboardDataList1.get(0).getSuccessIndex() + "关");
                    mTvSuccessIndex2.setText(mBarrierLeaderboardDataList1.get(1).getSuccessIndex() + "关");
                    mTvSuccessIndex3.setText(mBarrierLeaderboardDataList1.get(2).getSuccessIndex() + "关");
                    mTvUseTime1.setText(BaseTimeUtils.stringForTimeHours(mBarrierLeaderboardDataList1.get(0).getUseTime()));
                    mTvUseTime2.setText(BaseTimeUtils.stringForTimeHours(mBarrierLeaderboardDataList1.get(1).getUseTime()));
                    mTvUseTime3.setText(BaseTimeUtils.stringForTimeHours(mBarrierLeaderboardDataList1.get(2).getUseTime()));
                    break;
            }
        }
        // Runs for every non-null result after both lists are filled, so the new adapter sees
        // their final contents.
        initRecyclerView();
    }

    /**
     * Not used by this screen; these callbacks exist only because the shared contract declares
     * them.
     */
    @Override
    public void goodsCourseList(List<GoodsCourseListBean> goodsCourseListBeans) {

    }

    @Override
    public void studentBarrier(StudentBarrierBean studentBarrierBean) {

    }

    @Override
    public void studentCurrentBarrierLeaderboard(String result) {

    }
}
