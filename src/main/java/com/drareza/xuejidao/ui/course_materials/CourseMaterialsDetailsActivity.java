/*
 * Shows one course material passed in as the "courseInfromationsBean" intent extra and lets the
 * user download it or open the local copy. The copy lives at Contacts.DOWNLOAD_LINK + id +
 * fileName, and initView labels the button "打开资料" or "下载资料" by whether that file exists. downLoad
 * streams the file on a new thread and reports progress and completion through mHandler, which
 * updates the label on the thread that created it. The button text also serves as download state:
 * onClick downloads when it reads exactly "下载资料" and otherwise opens the file, in
 * CoursePDFActivity for pdf or through an external app.
 */
package com.drareza.xuejidao.ui.course_materials;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.common.Contacts;
import com.drareza.xuejidao.model.course.material.CourseInfromationsBean;
import com.drareza.xuejidao.ui.course_pdf.CoursePDFActivity;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文 件 名: CourseMaterialsDetailsActivity.java
 */
public class CourseMaterialsDetailsActivity extends BaseActivity implements View.OnClickListener {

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
     * Created in initView; downLoad sends messages to it, so a download may only start after
     * initView has run.
     */
    private Handler mHandler;
    /**
     * Message code checked in handleMessage; the download thread sends it once the file has been
     * written and closed.
     */
    private final int COURSEWARE_DOWNLOAD = 110124;//一个课件下载，弹出下载成功
    /**
     * Sent after every chunk, with the integer percentage in arg1.
     */
    private final int DOWNLOADING = 110125;//下载中，更新当前下载进度
    private CourseInfromationsBean mCourseInfromationsBean;

    @Override
    protected BaseContract.IPresenter initPresenter() {
        // No screen-specific presenter is used; a plain BasePresenter satisfies BaseActivity.
        return new BasePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_data;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = findViewById(R.id.status_bar);
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mIvDataFileType = findViewById(R.id.iv_data_file_type);
        mTvDataName = findViewById(R.id.tv_data_name);
        mTvDataSize = findViewById(R.id.tv_data_size);
        mTvPrompt = findViewById(R.id.tv_prompt);
        mTvDataDownload = findViewById(R.id.tv_data_download);

        //被观察者设置监听
        mIvBack.setOnClickListener(this);
        mTvDataDownload.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Every later step reads this bean, so the launching intent must carry it, or the next
        // line throws NullPointerException.
        mCourseInfromationsBean = (CourseInfromationsBean) this.getIntent().getSerializableExtra("courseInfromationsBean");

        //标题样式设置
        mTvCenterTitle.setText((mCourseInfromationsBean).getFileName());
        mTvCenterTitle.setSelected(true);

        mTvDataName.setText((mCourseInfromationsBean).getFileName());
        // Same size rule as the list rows: up to 99999 bytes in KB, otherwise in M, e.g. 150000
        // bytes ≈ 0.14 M.
        mTvDataSize.setText(Long.parseLong((mCourseInfromationsBean).getFileSize()) <= 99999 ? "大小：" + BaseUtils.deleteZero(Double.parseDouble((mCourseInfromationsBean).getFileSize()) / 1024) + "KB" : "大小：" + BaseUtils.deleteZero(Double.parseDouble((mCourseInfromationsBean).getFileSize()) / 1024 / 1024) + "M");

        // A switch on a null String throws NullPointerException, so fileType must be set; unlisted
        // types keep the layout's default icon.
        switch ((mCourseInfromationsBean).getFileType()) {
            case "pdf":
                mIvDataFileType.setImageResource(R.drawable.icon_course_material_pdf);
                // Only pdf hides the prompt, and INVISIBLE keeps its space in the layout.
                mTvPrompt.setVisibility(View.INVISIBLE);
                break;
            case "doc":
            case "docx":
                mIvDataFileType.setImageResource(R.drawable.icon_course_material_doc);
                break;
            case "ppt":
            case "pptx":
                mIvDataFileType.setImageResource(R.drawable.icon_course_material_ppt);
                break;
            case "xls":
            case "xlsx":
                mIvDataFileType.setImageResource(R.drawable.icon_course_material_xlsx);
                break;
            case "txt":
                mIvDataFileType.setImageResource(R.drawable.icon_course_material_txt);
                break;
            case "rar":
                mIvDataFileType.setImageResource(R.drawable.icon_course_material_rar);
                break;
            case "zip":
                mIvDataFileType.setImageResource(R.drawable.icon_course_material_zip);
                break;
            default:
                break;
        }

        //判断文件是否存在
        if (FileUtils.isFileExists(Contacts.DOWNLOAD_LINK + (mCourseInfromationsBean).getId() + (mCourseInfromationsBean).getFileName())) {
            mTvDataDownload.setText("打开资料");
        } else {
            mTvDataDownload.setText("下载资料");
        }

        // 更新进度/下载完成
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case COURSEWARE_DOWNLOAD:// 下载完成
                        BaseUtils.showToast("下载完成");
                        mTvDataDownload.setText("打开资料");
                        break;
                    case DOWNLOADING:// 下载中
                        mTvDataDownload.setText("下载资料" + msg.arg1 + "%");
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Written by the download thread; it grows across chunks and is reset to 0 only on failure.
     */
    private int count = 0;// 当前下载长度
    /**
     * Taken from getContentLength, which returns -1 when the server sends no length.
     */
    private int totalSize = 0;// 总大小

    /**
     * 判断文件路径是否位于下载目录内
     */
    private static boolean isInDownloadFolder(String filePath) throws IOException {
        File base = new File(Contacts.DOWNLOAD_LINK).getAbsoluteFile();
        // Download paths append id and name to DOWNLOAD_LINK, so without a trailing separator
        // DOWNLOAD_LINK ends in a file-name prefix and its parent is the real folder: "/a/dl"
        // gives base "/a", while "/a/dl/" stays "/a/dl".
        if (!Contacts.DOWNLOAD_LINK.endsWith(File.separator) && base.getParentFile() != null) {
            base = base.getParentFile();
        }
        String basePath = base.getCanonicalPath();
        // Ending the base with a separator stops a sibling such as "/a/dlx/f" from passing a
        // prefix test against "/a/dl".
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        // getCanonicalPath resolves "." and ".." segments and symbolic links before the prefix
        // test, so a name that climbs out of the folder fails; it can also throw IOException,
        // which the caller handles as a failed download.
        return new File(filePath).getCanonicalPath().startsWith(basePath);
    }

    /**
     * path is the remote file URL and fileName the full local path; the method returns at once and
     * all work runs on a new thread.
     */
    private void downLoad(final String path, final String fileName) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fileOutputStream = null;
                try {
                    // The path check comes before any network access, so a rejected path never
                    // opens a connection and goes straight to the failure branch.
                    if (!isInDownloadFolder(fileName)) {
                        throw new IOException("Invalid file path: " + fileName);
                    }
                    URL url = new URL(path);
                    conn = (HttpURLConnection) url.openConnection();
                    // Read and connect both time out after 5 seconds, which lands in the catch
                    // block as an exception.
                    conn.setReadTimeout(5 * 1000);
                    conn.setConnectTimeout(5 * 1000);
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestMethod("GET");
                    totalSize = conn.getContentLength();//大小
                    // Only HTTP 200 is streamed; any other code becomes an IOException so it
                    // shares the failure handling.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        is = conn.getInputStream();//来自源头的输入流
                        if (is != null) {
                            // Creates any missing parent folders and the file before the output
                            // stream is opened on it.
                            FileUtils.createOrExistsFile(fileName);
                            fileOutputStream = new FileOutputStream(fileName);
                            byte[] buf = new byte[1024];
                            int ch;
                            // Each read writes up to 1024 bytes and sends one progress message;
                            // with totalSize 2048, the first full chunk gives count 1024 and arg1
                            // 50, the second gives 100.
                            while ((ch = is.read(buf)) != -1) {
                                fileOutputStream.write(buf, 0, ch);
                                count += ch;
                                Message message = mHandler.obtainMessage();
                                message.what = DOWNLOADING;
                                // Multiplying by 1.0f makes the division floating point; int
                                // division would give 0 until the last chunk.
                                message.arg1 = (int) ((count * 1.0f / totalSize) * 100);
                                mHandler.sendMessage(message);
                            }
                        }
                        if (fileOutputStream != null) {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        }
                    } else {
                        throw new IOException("Unexpected response code: " + conn.getResponseCode());
                    }
                    // Sent only after the output stream has been flushed and closed, so the label
                    // switches to open once the file is complete.
                    Message message = mHandler.obtainMessage();
                    message.what = COURSEWARE_DOWNLOAD;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    // Failures are logged, any partial file is removed, and the label is reset
                    // instead of receiving a completion message.
                    e.printStackTrace();
                    // The partial file is deleted only when the output stream had been opened.
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException ignored) {
                        }
                        new File(fileName).delete();
                    }
                    // Resetting count lets a retry report percentages from zero.
                    count = 0;
                    // Posted through mHandler so the toast and label reset run on the handler's
                    // thread; the label returns to exactly "下载资料" so the next tap downloads again.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            BaseUtils.showToast("下载失败");
                            mTvDataDownload.setText("下载资料");
                        }
                    });
                } finally {
                    // Runs on success and failure alike, closing the input stream and releasing
                    // the connection.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            this.finish();
            return;
        }
        if (id == R.id.tv_data_download) {
            // The download or open branch runs only when getStorePermissions returns false.
            if (!BaseUtils.getStorePermissions(this)) {
                //下载状态
                if (mTvDataDownload.getText().toString().equals("下载资料")) {
                    BaseUtils.showToast("开始下载课件" + (mCourseInfromationsBean).getFileName());
                    //下载文件
                    downLoad((mCourseInfromationsBean).getFileUrl(), Contacts.DOWNLOAD_LINK + (mCourseInfromationsBean).getId() + (mCourseInfromationsBean).getFileName());
                } else {
                    // pdf files open inside the app through CoursePDFActivity, with the local path
                    // and the file name as title.
                    if ((mCourseInfromationsBean).getFileType().equals("pdf")) {
                        Intent mIntent = new Intent(mActivity, CoursePDFActivity.class);
                        mIntent.putExtra("filePath", Contacts.DOWNLOAD_LINK + (mCourseInfromationsBean).getId() + (mCourseInfromationsBean).getFileName());
                        mIntent.putExtra("title", (mCourseInfromationsBean).getFileName());
                        startActivity(mIntent);
                    } else {
                        //用外部应用打开文件
                        try {
                            // openDocument may throw when no app can open the file; the exception
                            // is caught and reported with a toast.
                            BaseUtils.openDocument(Contacts.DOWNLOAD_LINK + (mCourseInfromationsBean).getId() + (mCourseInfromationsBean).getFileName());
                        } catch (Exception e) {
                            BaseUtils.showToast("未找到WPS或可打开的软件，推荐下载WPS后重试!");
                        }
                    }
                }
            }
        }
    }
}
