/*
 * Shows a local PDF file full screen under a title bar. After the views are bound, initView reads
 * the "title" and "filePath" extras from the launching Intent and loads that file into the PDF
 * viewer. The back arrow closes the screen.
 */
package com.drareza.xuejidao.ui.course_pdf;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.widget.StatusBarHeightView;

import java.io.File;

public class CoursePDFActivity extends BaseActivity implements View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected PDFView mPdfView;

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_pdf;
    }

    /**
     * This must run before initView, which writes into mTvCenterTitle and mPdfView. Only the back
     * arrow gets a click listener here.
     */
    @Override
    public void bindingLayoutViewId() {
        mStatusBar = findViewById(R.id.status_bar);
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mPdfView = findViewById(R.id.pdf_view);

        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText(getIntent().getStringExtra("title"));
        // Selecting the title lets it scroll when the layout gives it marquee ellipsizing.
        mTvCenterTitle.setSelected(true);
        // A missing "filePath" extra yields null, and new File(null) throws NullPointerException
        // before anything is loaded.
        String filePath = getIntent().getStringExtra("filePath");
        File file = new File(filePath);
        mPdfView.fromFile(file).load();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * The generic presenter is enough because this screen makes no requests of its own.
     */
    @Override
    protected BaseContract.IPresenter initPresenter() {
        return new BasePresenter<>(this);
    }
}
