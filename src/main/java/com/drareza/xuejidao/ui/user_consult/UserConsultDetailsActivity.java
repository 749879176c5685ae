/*
 * Shows one WeChat contact that UserConsultActivity passes in as a Serializable extra. It displays
 * the contact's name, WeChat number with a copy button, and QR code image with a save button. The
 * first copy registers a clipboard listener that shows a toast when the clip changes, and
 * onDestroy removes that listener. Save renders the image view into a bitmap and stores it in the
 * gallery.
 */
package com.drareza.xuejidao.ui.user_consult;

import android.content.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.school.ServicerListBean;
import com.drareza.xuejidao.util.BaseImageUtils;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;

public class UserConsultDetailsActivity extends BaseActivity implements View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvConsultNameWx;
    protected TextView mTvConsultWx;
    protected TextView mTvCopyWx;
    protected ImageView mIvConsultWx;
    protected LinearLayout mLlEmpty;
    protected TextView mTvSaveWx;
    /**
     * Set in initView from the intent extra and read again by the copy action.
     */
    private ServicerListBean.RecordsBean mServicerListBean;
    /**
     * Null until the first copy, and null again after onDestroy unregisters it.
     */
    private ClipboardManager.OnPrimaryClipChangedListener mClipChangedListener;

    /**
     * The screen makes no requests, so the generic BasePresenter is enough.
     */
    @Override
    protected BaseContract.IPresenter initPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_consult_details;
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

        mTvConsultNameWx = (TextView) findViewById(R.id.tv_consult_name_wx);
        mTvConsultWx = (TextView) findViewById(R.id.tv_consult_wx);
        mTvCopyWx = (TextView) findViewById(R.id.tv_copy_wx);
        mIvConsultWx = (ImageView) findViewById(R.id.iv_consult_wx);
        mLlEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        mTvSaveWx = (TextView) findViewById(R.id.tv_save_wx);

        mIvBack.setOnClickListener(this);
        mTvCopyWx.setOnClickListener(this);
        mTvSaveWx.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("查看微信");
        // The key must match the one UserConsultActivity puts the record under.
        mServicerListBean = (ServicerListBean.RecordsBean) getIntent().getSerializableExtra("servicerListBean");
        mTvConsultNameWx.setText(mServicerListBean.getServicerName());
        // With no WeChat number the copy button is hidden, so the copy action can't run with an
        // empty number. The number label then keeps its layout text.
        if (StringUtils.isEmpty(mServicerListBean.getWechatNumber())) {
            mTvCopyWx.setVisibility(View.GONE);
        } else {
            mTvConsultWx.setText("微信号: " + mServicerListBean.getWechatNumber());
        }
        // The empty view stands in for a missing QR code image
        if (StringUtils.isEmpty(mServicerListBean.getWechatCode())) {
            mLlEmpty.setVisibility(View.VISIBLE);
        } else {
            mLlEmpty.setVisibility(View.GONE);
            // The wechatCode string is handed to Glide as the image source to load into the QR
            // view.
            Glide.with(this).load(mServicerListBean.getWechatCode()).into(mIvConsultWx);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_copy_wx:
                // The listener is registered once and before the copy, so each copy is told once.
                if (mClipChangedListener == null) {
                    // While registered, the listener fires on changes to the primary clip. That is
                    // why it goes in before copyText: the copy itself triggers the toast.
                    mClipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
                        @Override
                        public void onPrimaryClipChanged() {
                            BaseUtils.showToast("复制成功!");
                        }
                    };
                    ClipboardUtils.addChangedListener(mClipChangedListener);
                }
                ClipboardUtils.copyText(mServicerListBean.getWechatNumber());
                break;
            case R.id.tv_save_wx:
                // Saves whatever the QR ImageView draws at that moment. When no code was loaded,
                // that is the view's empty state.
                BaseImageUtils.saveImageToGallery(this, BaseImageUtils.createViewBitmap(mIvConsultWx));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so that the listener, which refers to this activity,
        // stops getting clipboard changes once the screen is gone.
        if (mClipChangedListener != null) {
            ClipboardUtils.removeChangedListener(mClipChangedListener);
            mClipChangedListener = null;
        }
        super.onDestroy();
    }
}
