/*
 * Shows one notification in full. initView sends the message log id it received from the list
 * screen to the presenter. The pushRecordsDetails callback then fills in the title, date and HTML
 * body and asks the presenter to mark the message read on the server. The list callback and the
 * read-mark callback are left empty, so the read-mark result is not used.
 */
package com.drareza.xuejidao.ui.user_message;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.student.PushRecordsBean;
import com.drareza.xuejidao.model.student.PushRecordsDetailsBean;
import com.drareza.xuejidao.util.BaseTimeUtils;
import com.drareza.xuejidao.util.WebViewUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;

public class UserMessageDetailsActivity extends BaseActivity<UserMessageContract.Presenter>
        implements UserMessageContract.View, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvMessageName;
    protected TextView mTvMessageTime;
    /**
     * Renders the push content as HTML rather than as plain text.
     */
    protected WebView mWebView;

    @Override
    protected UserMessageContract.Presenter initPresenter() {
        return new UserMessagePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_meassage_details;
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
        mTvMessageName = (TextView) findViewById(R.id.tv_message_name);
        mTvMessageTime = (TextView) findViewById(R.id.tv_message_time);
        mWebView = (WebView) findViewById(R.id.web_view);

        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("消息详情");

        // The id comes from the extra that UserMessageActivity's row click puts. Title, date and
        // body stay empty until the details callback runs.
        mPresenter.pushRecordsDetails(getIntent().getStringExtra("messageLogId"));

    }

    @Override
    public void pushRecords(PushRecordsBean bean) {
    }

    @Override
    public void pushRecordsDetails(PushRecordsDetailsBean bean) {
        // 成功获取消息详情
        WebViewUtils.initWebView(mWebView);
        // Runs only after the details load succeeds and uses the id returned in the bean, so no
        // read mark is sent when the details request fails.
        mPresenter.recordMessageRead(bean.getId());
        mTvMessageName.setText(bean.getTemplateName());
        mTvMessageTime.setText(BaseTimeUtils.timestampToString(bean.getPushTime(), "yyyy-MM-dd"));
        // A null base URL with the text/html type loads the content string directly, so relative
        // links in it have no page address to resolve against.
        mWebView.loadDataWithBaseURL(null, bean.getPushContent(), "text/html", "UTF-8", null);
    }

    @Override
    public void recordMessageRead(BaseEmptyBean bean) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

}
