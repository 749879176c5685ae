/*
 * Hosts one page fragment, chosen by the "selectedKey" intent extra, inside the R.id.fragment
 * container, so a single activity can show course, user, home, news, goods, teacher or live pages.
 * bindingLayoutViewId looks up the header views and the container and registers the back icon with
 * this activity's onClick, which finishes the activity. initView, which relies on those bound
 * fields, hides the header, fills its title from the "title" extra and adds the chosen fragment in
 * one transaction. The "id" extra, and for the four category keys two string-list extras, go
 * straight into the fragment constructors.
 */
package com.drareza.xuejidao.ui.mini_page;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.StringUtils;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.ui.main.fragment.CourseFragment;
import com.drareza.xuejidao.ui.main.fragment.GoodsFragment;
import com.drareza.xuejidao.ui.main.fragment.HomeFragment;
import com.drareza.xuejidao.ui.main.fragment.LiveFragment;
import com.drareza.xuejidao.ui.main.fragment.NewsFragment;
import com.drareza.xuejidao.ui.main.fragment.TeacherFragment;
import com.drareza.xuejidao.ui.main.fragment.UserFragment;
import com.drareza.xuejidao.widget.StatusBarHeightView;

/**
 * 小程序页面（复用）
 */
public class MiniPageActivity extends BaseActivity<BaseContract.IPresenter> implements View.OnClickListener {

    @Override
    protected BaseContract.IPresenter initPresenter() {
        // The activity itself calls no presenter methods, so a plain BasePresenter is returned.
        return new BasePresenter(this);
    }

    /**
     * 设置Activity布局id
     *
     * @return
     */
    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_mini_page;
    }

    /**
     * 绑定布局里控件id
     */
    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = findViewById(R.id.status_bar);
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        // initView adds the chosen fragment to this container through the same R.id.fragment id.
        mFragment = findViewById(R.id.fragment);

        //返回
        mIvBack.setOnClickListener(this);
    }

    /**
     * 视图初始化
     */
    @Override
    protected void initView() {
        //默认隐藏导航栏
        mLlTitleBar.setVisibility(View.GONE);
        // The title is set even though the bar is hidden, so showing the bar later shows the
        // title. A missing "title" extra gives null, which TextView shows as empty text.
        mTvCenterTitle.setText(getIntent().getStringExtra("title"));

        String id = getIntent().getStringExtra("id");
        //菜单栏key
        String selectedKey = getIntent().getStringExtra("selectedKey");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // An empty or missing selectedKey returns before commit, so the begun transaction is
        // dropped and the container stays empty under the already hidden title bar. A page the
        // FragmentManager restored from saved state is kept rather than covered by a second one.
        if (StringUtils.isEmpty(selectedKey) || fm.findFragmentById(R.id.fragment) != null) {
            return;
        }

        // The isEmpty check above also keeps null out of this switch, where switching on a null
        // String would throw a NullPointerException.
        switch (selectedKey) {
            case "course":
                CourseFragment mCourseFragment = new CourseFragment();
                transaction.add(R.id.fragment, mCourseFragment);
                break;
            case "user":
                UserFragment mUserFragment = new UserFragment();
                transaction.add(R.id.fragment, mUserFragment);
                break;
            case "page":
                // "page" passes only the id. Each category case below also passes the
                // "categoryIds" extra and a key-specific list such as "newsIds" or "goodsIds", and
                // either list is null when the caller did not put it.
                HomeFragment mHomeFragment = new HomeFragment(id);
                transaction.add(R.id.fragment, mHomeFragment);
                break;
            case "newsCategory":
                NewsFragment mNewsFragment = new NewsFragment(id, getIntent().getStringArrayListExtra("categoryIds"), getIntent().getStringArrayListExtra("newsIds"));
                transaction.add(R.id.fragment, mNewsFragment);
                break;
            case "goodsCategory":
                GoodsFragment mGoodsFragment = new GoodsFragment(id, getIntent().getStringArrayListExtra("categoryIds"), getIntent().getStringArrayListExtra("goodsIds"));
                transaction.add(R.id.fragment, mGoodsFragment);
                break;
            case "teacherCategory":
                TeacherFragment mTeacherFragment = new TeacherFragment(id, getIntent().getStringArrayListExtra("categoryIds"), getIntent().getStringArrayListExtra("teacherIds"));
                transaction.add(R.id.fragment, mTeacherFragment);
                break;
            case "liveCategory":
                LiveFragment mLiveFragment = new LiveFragment(id, getIntent().getStringArrayListExtra("categoryIds"), getIntent().getStringArrayListExtra("liveIds"));
                transaction.add(R.id.fragment, mLiveFragment);
                break;
            // An unrecognised key adds nothing, so the commit below publishes an empty transaction
            // and the container stays blank.
            default:
                break;
        }
        // commit schedules the add rather than running it at once, so the fragment is attached
        // after initView returns.
        transaction.commit();
    }


    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener, so iv_back is the only id that can
        // arrive here.
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            default:
                break;
        }
    }

    protected StatusBarHeightView mStatusBar;//statusbar
    protected ImageView mIvBack;//header-返回图标
    protected TextView mTvCenterTitle;//header-标题
    protected ImageView mIvSubtitle;//header-副图标
    protected TextView mTvSubtitle;//header-副标题
    protected LinearLayout mLlSubtitle;//header-副标题布局
    protected LinearLayout mLlTitleBar;//header
    protected FrameLayout mFragment;//容器
}
