/*
 * Shows one course material file (its name, its size and an icon for its type) and lets the user
 * download it into the local download folder or open it once it is there. A tap on the button
 * checks storage permission, builds a JSON record of the order and content ids and passes it to
 * the presenter. The view callback commitFileRecord then either starts a download on a new thread
 * or opens the local file. The button text doubles as state: "下载资料" means not downloaded, and the
 * text changes as the download runs and completes. The worker thread talks to the UI only through
 * mHandler. The mDownloading flag blocks a second download until the worker clears it on the main
 * thread.
 */
package com.drareza.xuejidao.ui.course_data;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.common.Contacts;
import com.drareza.xuejidao.model.course.download.BatchContentData;
import com.drareza.xuejidao.ui.course_pdf.CoursePDFActivity;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class CourseDataActivity extends BaseActivity<CourseDataContract.Presenter> implements CourseDataContract.View, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected ImageView mIvDataFileType;
    protected TextView mTvDataName;
    protected TextView mTvDataSize;
    protected TextView mTvPrompt;
    protected TextView mTvDataDownload;

    /**
     * Read from the extras in initView; every later method dereferences it.
     */
    private BatchContentData mBatchContentData;

    /**
     * Ids from the extras that are copied unchanged into the record sent on each button tap.
     */
    private String orderNo, packageId, goodsId, batchId, courseId;


    /**
     * Message codes handled by mHandler: one for completion and one for a progress update.
     */
    private final int COURSEWARE_DOWNLOAD = 110124;
    private final int DOWNLOADING = 110125;
    /**
     * count is the number of bytes written so far and totalSize is the server's content length (-1
     * when unknown); the download thread writes both.
     */
    private int count = 0;
    private int totalSize = 0;


    @Override
    protected CourseDataContract.Presenter initPresenter() {
        return new CourseDataPresenter(this);
    }


    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_data;
    }

    @Override
    protected void initView() {
        mBatchContentData = (BatchContentData) getIntent().getSerializableExtra("batchContentData");
        orderNo = getIntent().getStringExtra("orderNo");
        goodsId = getIntent().getStringExtra("goodsId");
        courseId = getIntent().getStringExtra("courseId");
        packageId = getIntent().getStringExtra("packageId");
        batchId = getIntent().getStringExtra("batchId");

        mTvCenterTitle.setText(mBatchContentData.getContentName());
        mTvCenterTitle.setSelected(true);

        mTvDataName.setText(mBatchContentData.getContentName());
        // Without progress data the method returns here, so the size, the icon, the button text
        // and mHandler stay unset; commitFileRecord ignores taps in the same case.
        if (mBatchContentData.getProgress()==null){
            return;
        }
        // Files up to 99999 bytes are shown in KB and larger ones in M, for example 51200 bytes
        // gives 50 (KB) and 2097152 bytes gives 2 (M), each passed through BaseUtils.deleteZero.
        mTvDataSize.setText(Long.parseLong(mBatchContentData.getProgress().getFile().getFileSize())<=99999 ?
                "大小："+ BaseUtils.deleteZero(Double.parseDouble(mBatchContentData.getProgress().getFile().getFileSize())/1024)+"KB" :
                "大小："+ BaseUtils.deleteZero(Double.parseDouble(mBatchContentData.getProgress().getFile().getFileSize())/1024/1024)+"M");
        // Picks the icon from the extension in all-lower or all-upper case; any other value keeps
        // the layout's icon. Only PDF hides the prompt text.
        switch (mBatchContentData.getProgress().getFile().getFileType()){
            case "doc":
            case "DOC":
            case "docx":
            case "DOCX":
                mIvDataFileType.setImageResource(R.drawable.icon_course_material_doc);
                break;
            case "pdf":
            case "PDF":
                mIvDataFileType.setImageResource(R.drawable.icon_course_material_pdf);
                mTvPrompt.setVisibility(View.INVISIBLE);
                break;
            case "ppt":
            case "PPT":
            case "pptx":
            case "PPTX":
                mIvDataFileType.setImageResource(R.drawable.icon_course_material_ppt);
                break;
            case "rar":
            case "RAR":
                mIvDataFileType.setImageResource(R.drawable.icon_course_material_rar);
                break;
            case "txt":
            case "TXT":
                mIvDataFileType.setImageResource(R.drawable.icon_course_material_txt);
                break;
            case "xls":
            case "XLS":
            case "xlsx":
            case "XLSX":
                mIvDataFileType.setImageResource(R.drawable.icon_course_material_xlsx);
                break;
            case "zip":
            case "ZIP":
                mIvDataFileType.setImageResource(R.drawable.icon_course_material_zip);
                break;
        }

        // The local path is DOWNLOAD_LINK + contentId + contentName; downLoad and commitFileRecord
        // build the same path, so an existing file shows "open" right away.
        if (FileUtils.isFileExists(Contacts.DOWNLOAD_LINK + mBatchContentData.getContentId() + mBatchContentData.getContentName())){
            mTvDataDownload.setText("打开资料");
        }else {
            mTvDataDownload.setText("下载资料");
        }

        // A Handler made without an explicit Looper runs on the thread that creates it, which is
        // where the view changes below must happen.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // After completion the label becomes "打开资料", so the next tap goes to the open
                    // branch.
                    case COURSEWARE_DOWNLOAD:
                        BaseUtils.showToast("下载完成");
                        mTvDataDownload.setText("打开资料");
                        break;
                    case DOWNLOADING:
                        // The label shows a percent while downloading, which no longer equals
                        // "下载资料"; mDownloading is what keeps taps during this time from reaching
                        // the open branch.
                        mTvDataDownload.setText("下载资料" + msg.arg1 + "%");
                        break;
                }
            }
        };
    }

    private Handler mHandler;

    /**
     * Set to true in commitFileRecord before the thread starts and cleared only in the main-thread
     * runnable posted from the download's finally block.
     */
    private boolean mDownloading = false;

    /**
     * Canonical paths resolve ".." and links before the prefix check. The added trailing separator
     * keeps a sibling folder such as ".../download2" from matching ".../download". An IOException
     * counts as outside.
     */
    private boolean isInDownloadFolder(String path) {
        try {
            String base = new File(Contacts.DOWNLOAD_LINK).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base += File.separator;
            }
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Runs on a new thread: path is the URL and FileName is the full target file path.
     */
    private void downLoad(String path, final String FileName) {
        // Reset so the percent starts from zero on a repeat download.
        count = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection httpURLConnection = null;
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                boolean downloadFailed = false;
                try {
                    // Returning here still runs finally: nothing is deleted and no toast appears,
                    // and only mDownloading is cleared, so the label stays as it was.
                    if (!isInDownloadFolder(FileName)) {
                        return;
                    }
                    URL url = new URL(path);
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    // Connect or read taking over 5 seconds throws, which the catch marks as a
                    // failure.
                    httpURLConnection.setReadTimeout(5000);
                    httpURLConnection.setConnectTimeout(5000);
                    httpURLConnection.setRequestProperty("Charset", "UTF-8");
                    httpURLConnection.setRequestMethod("GET");
                    // When the length is not known (-1), no progress messages are sent and only
                    // completion updates the label.
                    totalSize = httpURLConnection.getContentLength();
                    if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        inputStream = httpURLConnection.getInputStream();
                        if (inputStream != null) {

                            FileUtils.createOrExistsFile(FileName);
                            fileOutputStream = new FileOutputStream(FileName);
                            // Copies in 1 KB chunks and sends one progress message per chunk, for
                            // example 512000 of 1024000 bytes gives 50.
                            byte[] b = new byte[1024];
                            int len;
                            while ((len = inputStream.read(b)) != -1) {
                                fileOutputStream.write(b, 0, len);
                                count += len;
                                if (totalSize > 0) {
                                    Message message = mHandler.obtainMessage();
                                    message.what = DOWNLOADING;
                                    // count * 1.0f makes the division floating point, so partial
                                    // progress is not cut to 0.
                                    message.arg1 = (int) ((count * 1.0f / totalSize) * 100);
                                    mHandler.sendMessage(message);
                                }
                            }
                        }

                        // Closed before the completion message; the second close in finally has no
                        // effect on an already closed stream.
                        if (fileOutputStream != null) {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        }
                        Message message = mHandler.obtainMessage();
                        message.what = COURSEWARE_DOWNLOAD;
                        mHandler.sendMessage(message);
                    } else {
                        // Any status other than 200 counts as a failure.
                        downloadFailed = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    downloadFailed = true;
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    // Removes a partial file on failure so the existence check in initView will
                    // not later show "打开资料" for it.
                    if (downloadFailed) {
                        new File(FileName).delete();
                    }
                    // Copied into a final local so the anonymous Runnable can read it.
                    final boolean failed = downloadFailed;
                    // Posted after any completion message, so on the main thread it runs after the
                    // label has changed. On failure it resets the label to "下载资料" so the next tap
                    // retries.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mDownloading = false;
                            if (failed) {
                                BaseUtils.showToast("下载失败");
                                mTvDataDownload.setText("下载资料");
                            }
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void commitFileRecord(String result) {
        // Only the exact label "下载资料" starts a download. Any other label takes the open branch;
        // a tap while a download runs, or on content without progress, is ignored.
        if (mDownloading || mBatchContentData.getProgress() == null) {
            return;
        }
        if (mTvDataDownload.getText().toString().equals("下载资料")){
            BaseUtils.showToast("开始下载课件" + mBatchContentData.getContentName());
            // Set before the thread starts so a quick second tap is dropped by the check above.
            mDownloading = true;
            downLoad(mBatchContentData.getProgress().getFile().getFileUrl(), Contacts.DOWNLOAD_LINK
                    + mBatchContentData.getContentId() + mBatchContentData.getContentName());
        }else {
            // Opens only when the composed path resolves inside the download folder; otherwise the
            // tap does nothing.
            if (!isInDownloadFolder(Contacts.DOWNLOAD_LINK + mBatchContentData.getContentId() + mBatchContentData.getContentName())){
                return;
            }
            // Only a lowercase "pdf" type goes to the in-app viewer; "PDF" and every other type go
            // to BaseUtils.openDocument.
            if (mBatchContentData.getProgress().getFile().getFileType().equals("pdf")){
                Intent intent = new Intent(mActivity, CoursePDFActivity.class);
                intent.putExtra("filePath",Contacts.DOWNLOAD_LINK + mBatchContentData.getContentId() + mBatchContentData.getContentName());
                intent.putExtra("title",mBatchContentData.getContentName());
                startActivity(intent);
            }else {
                try {
                    BaseUtils.openDocument(Contacts.DOWNLOAD_LINK + mBatchContentData.getContentId() + mBatchContentData.getContentName());
                }catch (Exception e){
                    // Any exception from openDocument shows this hint instead of ending the
                    // screen.
                    BaseUtils.showToast("未找到WPS或可打开的软件，推荐下载WPS后重试!");
                }
            }
        }
    }

    /**
     * Binds the views that initView, the Handler and commitFileRecord later update.
     */
    @Override
    public void bindingLayoutViewId() {
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mIvDataFileType = (ImageView) findViewById(R.id.iv_data_file_type);
        mTvDataName = (TextView) findViewById(R.id.tv_data_name);
        mTvDataSize = (TextView) findViewById(R.id.tv_data_size);
        mTvPrompt = (TextView) findViewById(R.id.tv_prompt);
        mTvDataDownload = (TextView) findViewById(R.id.tv_data_download);

        mIvBack.setOnClickListener(this);
        mTvDataDownload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_data_download) {
            // When getStorePermissions returns true, the tap stops here and no record is sent.
            if (BaseUtils.getStorePermissions(this)){
                return;
            }
            // JSON record of the order and content ids; fileId carries the content source value.
            Map<String,String> map = new HashMap<>();
            map.put("orderNo", orderNo);
            map.put("goodsId", goodsId);
            map.put("courseId", courseId);
            map.put("packageId", packageId);
            map.put("batchId", batchId);
            map.put("rootId", mBatchContentData.getRootId());
            map.put("parentId",  mBatchContentData.getParentId());
            map.put("contentId", mBatchContentData.getContentId());
            map.put("fileId",  mBatchContentData.getContentSource());
            String data = GsonUtils.toJson(map);
            // The download or open happens in the view's commitFileRecord, not here.
            mPresenter.commitFileRecord(data);
        }

    }
}
