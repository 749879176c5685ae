/*
 * Shows one news article. initView sets the header title and asks NewsDetailsPresenter for the
 * article named by the "newsId" intent extra, and the presenter calls newsDetail back with the
 * loaded bean. newsDetail fills the title, formats the timestamp as a date and renders the HTML
 * body in the WebView. The back icon finishes the activity.
 */
package com.drareza.xuejidao.ui.news_details;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.school.NewsDetailsBean;
import com.drareza.xuejidao.util.BaseTimeUtils;
import com.drareza.xuejidao.util.WebViewUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;

/**
 * 新闻详情
 */
public class NewsDetailsActivity extends BaseActivity<NewsDetailsContract.Presenter> implements NewsDetailsContract.View, View.OnClickListener {

    @Override
    protected NewsDetailsContract.Presenter initPresenter() {
        return new NewsDetailsPresenter(this);
    }

    /**
     * 设置Activity布局id
     *
     * @return
     */
    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_news_details;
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
        mTvNewsTitle = findViewById(R.id.tv_news_title);
        mTvNewsTime = findViewById(R.id.tv_news_time);
        mWebView = findViewById(R.id.web_view);

        //返回
        mIvBack.setOnClickListener(this);
    }


    /**
     * 视图初始化
     */
    @Override
    protected void initView() {
        mTvCenterTitle.setText("新闻详情");
        // A missing "newsId" extra is passed on as null. Nothing is filled until the presenter
        // delivers a result, and when the request fails newsDetail is not called, so the views
        // keep their layout defaults.
        mPresenter.newsDetail(getIntent().getStringExtra("newsId"));
    }


    @Override
    public void newsDetail(NewsDetailsBean newsDetailsBean) {
        // The WebView is set up on each result, just before content is loaded into it, rather than
        // when the views are bound.
        WebViewUtils.initWebView(mWebView);
        mTvNewsTitle.setText(newsDetailsBean.getNewsTitle());
        // getAddTime is reduced to year, month and day, so the time of day is dropped from the
        // display.
        mTvNewsTime.setText(BaseTimeUtils.timestampToString(newsDetailsBean.getAddTime(), "yyyy-MM-dd"));
        // With a null base URL the HTML is loaded as inline data, so relative links and image
        // paths in the article have no site to resolve against. The content is read as UTF-8
        // text/html.
        mWebView.loadDataWithBaseURL(null, newsDetailsBean.getNewsContent(), "text/html", "UTF-8", null);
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
    protected ImageView mIvBack;//header-返回图标
    protected TextView mTvCenterTitle;//header-标题
    protected ImageView mIvSubtitle;//header-副图标
    protected TextView mTvSubtitle;//header-副标题
    protected LinearLayout mLlSubtitle;//header-副标题布局
    protected LinearLayout mLlTitleBar;//header
    protected TextView mTvNewsTitle;//新闻标题
    protected TextView mTvNewsTime;//时间
    protected WebView mWebView;
}
