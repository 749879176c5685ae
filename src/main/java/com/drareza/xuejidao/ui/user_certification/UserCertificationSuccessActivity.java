/*
 * Shows the certification success screen and drives the follow-up steps chosen by the stored
 * "certificationType". initView reads "verifyToken" from SPStaticUtils storage, sets
 * "studentRealed" to true, and picks the title and button text. For types containing "H5", it
 * starts a chain: verifyResult, then uploadFacePicture when a score is present, then one of four
 * follow-up requests keyed by type. The back key, back icon and confirm button all go through
 * confirm(), which picks the next destination or message by the same type.
 */
package com.drareza.xuejidao.ui.user_certification;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.student.StudentVerifyResultBean;
import com.drareza.xuejidao.ui.main.MainActivity;
import com.drareza.xuejidao.widget.StatusBarHeightView;

import java.util.HashMap;
import java.util.Map;

public class UserCertificationSuccessActivity extends BaseActivity<UserCertificationSuccessContract.Presenter> implements UserCertificationSuccessContract.View, View.OnClickListener {

    //控件
    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvTitle;
    protected TextView mTvConfirm;

    /**
     * This is read once in initView and reused later by the verifyResult and uploadFacePicture
     * steps of the H5 chain.
     */
    private String verifyToken;

    @Override
    protected UserCertificationSuccessContract.Presenter initPresenter() {
        return new UserCertificationSuccessPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_certification_success;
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
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);

        mIvBack.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("实名认证");
        verifyToken = SPStaticUtils.getString("verifyToken");
        //赋值实名关联情况
        SPStaticUtils.put("studentRealed", true);
        String certificationType = SPStaticUtils.getString("certificationType");
        // Types not listed here keep whatever texts the layout defines.
        switch (certificationType) {
            case "loginRealName"://根据验证服务类型判断页面展示
            case "goodsRealName":
            case "loginRealNameH5":
            case "goodsRealNameH5":
                mTvTitle.setText("实名认证成功");
                mTvConfirm.setText("进入学习");
                break;
            case "regulatoryRealNameH5":
            case "regulatoryRealNameBeforeH5":
            case "examRealNameH5":
                mTvTitle.setText("活体检测成功");
                mTvConfirm.setText("继续学习");
                break;
            default:
                break;
        }
        // Matches any type containing "H5". For example, "examRealNameH5" starts verification,
        // while "loginRealName" or "goodsRealName" skip the chain entirely.
        if (SPStaticUtils.getString("certificationType").contains("H5")) {
            mPresenter.verifyResult(verifyToken);
        }
    }

    /**
     * The back key routes through confirm(), the same as the on-screen buttons. super.onKeyDown is
     * never called, and false is returned for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回键,控制是否回到上一页面
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                confirm();
                break;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_confirm:
                confirm();
                break;
        }
    }

    /**
     * The routing works like this: both login types open MainActivity, "goodsRealName" sends
     * message 203001, and "goodsRealNameH5" plus both regulatory types send 203008. Each of these
     * then finishes, and "examRealNameH5" only finishes. A type matching no case leaves the screen
     * open.
     */
    private void confirm(){
        String certificationType = SPStaticUtils.getString("certificationType");
        switch (certificationType) {
            case "loginRealName"://根据验证服务类型决定跳转
            case "loginRealNameH5":
                //登录校验，直接进入首页
                ActivityUtils.startActivity(MainActivity.class);
                finish();
                break;
            case "goodsRealName":
                //商品实名认证，通知并关闭页面
                UiMessageUtils.getInstance().send(203001);
                finish();
                break;
            case "goodsRealNameH5":
                //商品实名认证（H5），通知并关闭页面
                UiMessageUtils.getInstance().send(203008);
                finish();
                break;
            case "examRealNameH5":
                finish();
                break;
            case "regulatoryRealNameH5":
            case "regulatoryRealNameBeforeH5":
                UiMessageUtils.getInstance().send(203008);
                finish();
                break;

        }
    }

    @Override
    public void verifyResult(StudentVerifyResultBean data) {
        // An empty or missing score stops the chain, so no face picture is uploaded and no
        // follow-up request is sent.
        if (!StringUtils.isEmpty(data.getScore())) {//保存人脸图片
            mPresenter.uploadFacePicture(verifyToken);
        }
    }

    @Override
    public void uploadFacePicture(String data) {
        // The map is only filled and serialized for the two login and goods H5 types.
        Map<String, Object> requestParams = new HashMap<>();
        String certificationType = SPStaticUtils.getString("certificationType");
        switch (certificationType) {
            case "loginRealNameH5":
            case "goodsRealNameH5":
                // The JSON carries two keys: the token saved in initView under "verifyToken", and
                // the upload result under "snapImage".
                requestParams.put("verifyToken", verifyToken);
                requestParams.put("snapImage", data);
                String requestJson = GsonUtils.toJson(requestParams);
                mPresenter.nameAuthenticationPostProcessingH5(requestJson);
                break;
            case "regulatoryRealNameH5":
                // The three supervision branches pass the stored "verifyData" string unchanged and
                // do not use the upload result.
                mPresenter.studySupervise(SPStaticUtils.getString("verifyData"));
                break;
            case "regulatoryRealNameBeforeH5":
                mPresenter.goodsSupervise(SPStaticUtils.getString("verifyData"));
                break;
            case "examRealNameH5":
                mPresenter.studentExamVerify(SPStaticUtils.getString("verifyData"));
                break;

        }
    }

    /**
     * Required by the contract but unused here; the H5 path reports through
     * nameAuthenticationPostProcessingH5, which is also empty.
     */
    @Override
    public void nameAuthenticationPostProcessing(BaseEmptyBean data) {

    }

    @Override
    public void nameAuthenticationPostProcessingH5(BaseEmptyBean data) {

    }

    @Override
    public void studentExamVerify(Boolean data) {
        // The three supervision callbacks only log success; the Boolean they receive is not
        // checked.
        LogUtils.e("在线考试监管成功");
    }

    @Override
    public void goodsSupervise(Boolean data) {
        LogUtils.e("学习前监管成功");
    }

    @Override
    public void studySupervise(Boolean data) {
        LogUtils.e("学习中监管成功");
    }
}
