/*
 * Runs a real-name or liveness check. The user's name and ID number are validated, a face capture
 * is run through the Baidu face SDK against them, and the captured image is uploaded to OSS before
 * the result is passed on. initView picks the upload folder and title, asks the presenter for
 * profile data and, once camera permission is held, initData fetches an access token and starts
 * the SDK. The presenter callbacks fill accessToken and studentIdentity, which onClick needs
 * before it calls startFaceRecognize. handleResult then branches on the stored
 * "certificationType": two types post an encrypted record and route by isPass, while the other two
 * broadcast a FaceInfoData and close.
 */
package com.drareza.xuejidao.ui.user_certification;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.baidu.idl.face.api.manager.LogicInitCallback;
import com.baidu.idl.face.api.manager.LogicServiceCallbck;
import com.baidu.idl.face.api.manager.LogicServiceManager;
import com.baidu.idl.facelive.api.FaceLiveManager;
import com.baidu.idl.facelive.api.entity.FaceLiveConfig;
import com.baidu.idl.facelive.api.entity.FaceLivenessType;
import com.baidu.idl.facelive.api.entity.LivenessValueModel;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.common.ConsoleConfig;
import com.drareza.xuejidao.common.ConsoleConfigManager;
import com.drareza.xuejidao.common.Contacts;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.student.FaceInfoData;
import com.drareza.xuejidao.model.student.PersonalInfoBean;
import com.drareza.xuejidao.util.BaseDialog;
import com.drareza.xuejidao.util.BaseImageUtils;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.util.OSSUtils;
import com.drareza.xuejidao.util.RSAUtils;
import com.drareza.xuejidao.util.baidu.FaceException;
import com.drareza.xuejidao.util.baidu.LivenessVsIdcardResult;
import com.drareza.xuejidao.util.baidu.PoliceCheckResultParser;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实名认证页面
 */
public class UserCertificationInformationActivity extends BaseActivity<UserCertificationContract.Presenter> implements UserCertificationContract.View, View.OnClickListener {
    protected StatusBarHeightView mStatusBar;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected ImageView mIvBack;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvTitle;
    protected EditText mEtIdCardName;
    protected EditText mEtIdCardNo;
    protected TextView mTvNextStep;
    /**
     * Loaded fresh in setFaceQualityConfig at each start. It holds the plan id, the quality
     * thresholds and the risk score, and stays null until the first recognition starts.
     */
    private ConsoleConfig mConsoleConfig;
    /**
     * Picks the pass test in handleResult. With the value "FaceRecognize", the match score is
     * compared to the configured risk score instead of the 0.8 liveness cut-off.
     */
    private String identifyType = "FaceRecognize";
    Intent mIntent;
    /**
     * Sent unchanged as "verify_type" in every recognition request.
     */
    private int cardType = 0;
    /**
     * Decrypted token from the presenter. It is null until accessToken arrives or if decryption
     * fails, and onClick refuses to start while it is empty.
     */
    private String accessToken;
    /**
     * Read once when the activity object is constructed, then prefixed to each uploaded object key
     * to build the image address sent onwards.
     */
    private String ossHead = SPStaticUtils.getString("ossHead");
    /**
     * Folder part of the OSS object key, set in initView from an agency id; for example, "A1"
     * gives "A1/student/face/".
     */
    private String ossHeadCentre;
    /**
     * Plain ID number, either decrypted from the profile or copied from the input field in onClick
     * when the profile had none.
     */
    private String studentIdentity;
    /**
     * Set in handleResult before the upload, then read later in nameAuthenticationPostProcessing
     * to choose the success or failure page.
     */
    boolean isPass;
    /**
     * Kept as a field because the upload callback and nameAuthenticationPostProcessing still read
     * its score, image and levels after handleResult returns.
     */
    private LivenessVsIdcardResult livenessVsIdcardResult;


    @Override
    protected UserCertificationContract.Presenter initPresenter() {
        return new UserCertificationPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_certification_information;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mEtIdCardName = (EditText) findViewById(R.id.et_id_card_name);
        mEtIdCardNo = (EditText) findViewById(R.id.et_id_card_no);
        mTvNextStep = (TextView) findViewById(R.id.tv_next_step);
        // These two views take clicks; onClick switches on their ids.
        mIvBack.setOnClickListener(this);
        mTvNextStep.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // A logged-in student uploads under the student's agency, otherwise the general agency id
        // is used; both paths end in "/student/face/".
        if (SPStaticUtils.getBoolean("isLogin_Status")) {
            ossHeadCentre = SPStaticUtils.getString("studentAgencyId") + "/student/face/";
        } else {
            ossHeadCentre = SPStaticUtils.getString("agencyId") + "/student/face/";
        }

        // The login and goods types show the real-name verification title, and the exam and
        // regulatory types show the liveness detection title. Any other value keeps the layout's
        // text.
        switch (SPStaticUtils.getString("certificationType")) {
            case "loginRealName":
            case "goodsRealName":
                mTvTitle.setText("实名认证");
                break;
            case "examRealName":
            case "regulatoryRealName":
                mTvTitle.setText("活体检测");
                break;
            default:
                break;
        }
        // Requested before the permission check, so the form fills in even if camera access is
        // refused.
        mPresenter.personalInfo();


        // Without the camera grant, initData is never reached. If the user denies, no token is
        // fetched and onClick stops with its network error toast.
        if (PermissionUtils.isGranted("android.permission.CAMERA"))
            initData();
        else {
            BaseDialog.showDialog("为了您能够正常使用实名认证功能，需要同意" + "\n" + "“相机权限”", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    PermissionUtils.permission("android.permission.CAMERA").
                            callback(new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(List<String> permissionsGranted) {
                                    initData();
                                }

                                @Override
                                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {

                                }
                            }).request();
                }
            });
        }
    }

    /**
     * The token fetch and SDK init are started together. The token lands in accessToken
     * asynchronously, and the init result is only logged, not checked.
     */
    private void initData() {
        // 从服务器获取access token
        mPresenter.accessToken();

        // 人脸识别
        LogicServiceManager.getInstance().init(mActivity, Contacts.licenseID_XueJi, Contacts.licenseFileName_XueJi, new LogicInitCallback() {
            @Override
            public void onCallback(int i, String s) {
                LogUtils.e("人脸识别系统初始化：" + s);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Frees the face SDK set up in initData before the activity itself is torn down.
        LogicServiceManager.release();
        super.onDestroy();
    }

    /**
     * Must run after accessToken is set, which onClick checks before calling. setFaceQualityConfig
     * goes first because the request parameters below read mConsoleConfig, which it loads.
     */
    private void startFaceRecognize(String name, String idCard) {
        setFaceQualityConfig();
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", accessToken);
        params.put("plan_id", mConsoleConfig.getPlanId());
        params.put("verify_type", cardType);
        params.put("name", name);
        params.put("id_card_number", idCard);
        params.put("quality_control", mConsoleConfig.getOnlineImageQuality());
        params.put("liveness_control", mConsoleConfig.getOnlineLivenessQuality());

        LogicServiceManager.getInstance().startFaceRecognize(UserCertificationInformationActivity.this,
                params, new LogicServiceCallbck() {
                    @Override
                    public void onCallback(int code, Map<String, Object> map) {
                        // handleResult touches views and starts activities, so the SDK result is
                        // posted to the UI thread rather than handled in the callback directly.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handleResult(code, map);
                            }
                        });
                    }
                });
    }


    private void setFaceQualityConfig() {
        // Reread at each start, so config changes take effect on the next attempt.
        mConsoleConfig = ConsoleConfigManager.getInstance(this).getConfig();
        try {
            FaceLiveConfig faceLiveConfig = new FaceLiveConfig();

            // 设置人脸结果是否展示界面
            faceLiveConfig.setShowResultView(false);

            // 设置图像效果处理
            faceLiveConfig.setBlurnessValue(mConsoleConfig.getBlur());
            faceLiveConfig.setBrightnessValue(mConsoleConfig.getIllumination());
            faceLiveConfig.setBrightnessMaxValue(mConsoleConfig.getMaxIllumination());
            faceLiveConfig.setOcclusionLeftEyeValue(mConsoleConfig.getLeftEyeOcclu());
            faceLiveConfig.setOcclusionRightEyeValue(mConsoleConfig.getRightEyeOcclu());
            faceLiveConfig.setOcclusionNoseValue(mConsoleConfig.getNoseOcclu());
            faceLiveConfig.setOcclusionMouthValue(mConsoleConfig.getMouthOcclu());
            faceLiveConfig.setOcclusionLeftContourValue(mConsoleConfig.getLeftCheekOcclu());
            faceLiveConfig.setOcclusionRightContourValue(mConsoleConfig.getRightCheekOcclu());
            faceLiveConfig.setOcclusionChinValue(mConsoleConfig.getChinOcclu());
            // 设置角度效果处理
            faceLiveConfig.setHeadPitchValue(mConsoleConfig.getPitch());
            faceLiveConfig.setHeadYawValue(mConsoleConfig.getYaw());
            faceLiveConfig.setHeadRollValue(mConsoleConfig.getRoll());
            // The liveness mode is added to the same config object, and setFaceLivenessConfig
            // hands it to FaceLiveManager. An exception here is only logged, and
            // startFaceRecognize still goes on to start recognition.
            setFaceLivenessConfig(faceLiveConfig);
        } catch (Exception e) {
            LogUtils.e("实名认证：" + e);
        }
    }

    private void setFaceLivenessConfig(FaceLiveConfig faceLiveConfig) {
        try {
            // 配置活体检测模式
            FaceLivenessType faceLivenessType = null;
            LivenessValueModel livenessValueModel = null;
            // Modes 0 and 1 both append the configured actions to the model's list. Only mode 1
            // also sets how many actions are drawn at random, and mode 2 sets just the liveness
            // score.
            if (mConsoleConfig.getFaceLiveType() == 0) {
                faceLivenessType = FaceLivenessType.COLORLIVENESS;
                livenessValueModel = faceLiveConfig.getLivenessValueModel(faceLivenessType);
                livenessValueModel.actionList.addAll(mConsoleConfig.getActions());
                livenessValueModel.livenessScore = mConsoleConfig.getLiveScore();
            } else if (mConsoleConfig.getFaceLiveType() == 1) {
                faceLivenessType = FaceLivenessType.ACTIONLIVENESS;
                livenessValueModel = faceLiveConfig.getLivenessValueModel(faceLivenessType);
                livenessValueModel.actionList.addAll(mConsoleConfig.getActions());
                livenessValueModel.actionRandomNumber = mConsoleConfig.getFaceActionNum();
                livenessValueModel.livenessScore = mConsoleConfig.getLiveScore();
            } else if (mConsoleConfig.getFaceLiveType() == 2) {
                faceLivenessType = FaceLivenessType.SILENTLIVENESS;
                livenessValueModel = faceLiveConfig.getLivenessValueModel(faceLivenessType);
                livenessValueModel.livenessScore = mConsoleConfig.getLiveScore();
            }

            // For a mode other than 0, 1 or 2, both values are still null here and are passed on
            // as such.
            faceLiveConfig.setFaceLivenessType(faceLivenessType, livenessValueModel);
            FaceLiveManager.getInstance().setFaceConfig(faceLiveConfig);
        } catch (Exception e) {
            LogUtils.e("实名认证：" + e);
        }
    }

    /**
     * 人脸识别完成后回到本页面处理结果。
     *
     * @param code 成功为0，失败为具体错误码
     * @param data 结果数据，"resultJson" 为识别结果，"resultMsg" 为错误信息
     */
    private void handleResult(int code, Map<String, Object> data) {
        // On code 0, "resultJson" is parsed. Any other code only shows a toast with the code and
        // "resultMsg".
        if (code == 0) {
            String resultJson = (String) data.get("resultJson");
            LogUtils.e("dataJson: " + resultJson);

            PoliceCheckResultParser parser = new PoliceCheckResultParser();
            try {
                // parse may throw FaceException, which lands in the catch below and opens the
                // failure page with its error code. A null result does nothing at all.
                livenessVsIdcardResult = parser.parse(resultJson);
                if (livenessVsIdcardResult != null) {
                    // A risk level of 1 or 2 ends the flow at once: the failure page gets the
                    // level, and no upload or server call follows.
                    if (livenessVsIdcardResult.getRiskLevel() == 1 || livenessVsIdcardResult.getRiskLevel() == 2) {
                        mIntent = new Intent(mActivity, UserCertificationFailureActivity.class);
                        mIntent.putExtra("risk_level", livenessVsIdcardResult.getRiskLevel());
                        startActivity(mIntent);
                        return;
                    }
                    // For example, a match score of 85 against a configured risk score of 80
                    // passes, while in the liveness branch a value of 0.79 fails against 0.8. The
                    // result is only stored here and is acted on after the upload succeeds.
                    if ("FaceLiveness".equals(identifyType)) {
                        // 活体检测
                        isPass = livenessVsIdcardResult.getFaceliveness() >= 0.8 ? true : false;
                    } else {
                        // 人脸识别
                        isPass = livenessVsIdcardResult.getScore() >= mConsoleConfig.getRiskScore();
                    }
                    try {
                        // The decoded face image is written to a file, then uploaded under
                        // ossHeadCentre plus a generated name. saveImage can throw IOException,
                        // which is caught below and shown in a toast.
                        OSSUtils.upload(ossHeadCentre + BaseImageUtils.getImageName(), BaseImageUtils.saveImage(this, livenessVsIdcardResult.getDecImage()), new OSSUtils.OnUploadedSuccessfully() {
                            @Override
                            public void uploadedSuccessfully(PutObjectRequest request) {
                                // Read again here rather than cached, so the branch follows the
                                // type stored at upload time; a type not listed does nothing.
                                String certificationType = SPStaticUtils.getString("certificationType");
                                switch (certificationType) {
                                    case "loginRealName":
                                    case "goodsRealName":
                                        try {
                                            Map<String, String> map = new HashMap<>();
                                            // The record holds the typed name, the plain ID
                                            // number, the match score, the raw decoded image and
                                            // the uploaded image's address.
                                            map.put("idCardName", mEtIdCardName.getText().toString().trim());
                                            map.put("idCardNo", studentIdentity);
                                            map.put("faceScore", livenessVsIdcardResult.getScore() + "");
                                            map.put("faceImage", livenessVsIdcardResult.getDecImage());
                                            map.put("snapImage", ossHead + request.getObjectKey());
                                            String json = GsonUtils.toJson(map);

                                            Map<String, String> map1 = new HashMap<>();
                                            // The whole JSON is RSA-encrypted and sent as a single
                                            // "ciphertext" field, and the reply reaches
                                            // nameAuthenticationPostProcessing.
                                            map1.put("ciphertext", RSAUtils.encryptByPublicKey(json));
                                            mPresenter.nameAuthenticationPostProcessing(GsonUtils.toJson(map1));
                                        } catch (Exception e) {
                                            // Checked exceptions from the encryption are rethrown
                                            // unchecked.
                                            throw new RuntimeException(e);
                                        }
                                        break;
                                    case "examRealName":
                                        try {
                                            // Exam checks make no server call here. The name, ID
                                            // number, score and image address are posted under
                                            // message id 203010, and the page closes.
                                            FaceInfoData data = new FaceInfoData();
                                            data.setFaceImage(ossHead + request.getObjectKey());
                                            data.setFaceScore(livenessVsIdcardResult.getScore() + "");
                                            data.setRealName(mEtIdCardName.getText().toString().trim());
                                            data.setStudentIdentity(studentIdentity);
                                            UiMessageUtils.getInstance().send(203010, data);
                                            finish();
                                        } catch (Exception e) {
                                            throw new RuntimeException(e);
                                        }
                                        break;
                                    case "regulatoryRealName":
                                        // The regulatory case posts only the image address and
                                        // score, under message id 203007.
                                        FaceInfoData data = new FaceInfoData();
                                        data.setFaceImage(ossHead + request.getObjectKey());
                                        data.setFaceScore(livenessVsIdcardResult.getScore() + "");
                                        UiMessageUtils.getInstance().send(203007, data);
                                        finish();
                                        break;
                                }
                            }

                            @Override
                            public void uploadedFailure(PutObjectRequest request) {
                                // Shows the upload error on the UI thread. The user stays on this
                                // page and can press next step again.
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        BaseUtils.showToast("图片上传失败，请稍后重试！");
                                    }
                                });
                            }

                            @Override
                            public void progressCallback(PutObjectRequest request, long currentSize, long totalSize) {

                            }
                        });

                    } catch (IOException e) {
                        BaseUtils.showToast("转换失败：" + e.getMessage());
                    }
                }
            } catch (FaceException e) {
                LogUtils.e("错误：" + e.getErrorCode());
                // Parse errors open the failure page with the exception's code and no risk level.
                mIntent = new Intent(mActivity, UserCertificationFailureActivity.class);
                mIntent.putExtra("err_code", e.getErrorCode());
                startActivity(mIntent);
                e.printStackTrace();
            }
        } else {
            LogUtils.e("错误：" + code + data.get("resultMsg"));
            // Non-zero SDK codes only show the code and message, and the page stays open for
            // another attempt.
            BaseUtils.showToast(code + ":" + data.get("resultMsg"));
        }
    }

    @Override
    public void accessToken(BaseBean<String> accessToken) {
        try {
            // The server sends the token RSA-encrypted. If decryption fails, the field keeps its
            // previous value, so a failure on first load leaves it null and blocks onClick.
            this.accessToken = RSAUtils.decryptByPublicKey(accessToken.getData());
        } catch (Exception e) {
            LogUtils.e("RSA解密失败：" + e);
        }
    }

    @Override
    public void nameAuthenticationBalance(String s) {

    }

    @Override
    public void personalInfo(PersonalInfoBean personalInfoBean) {
        try {
            // If decryption fails, studentIdentity keeps its previous value, which is null on
            // first load. It then counts as empty below and unlocks the ID field for manual entry.
            this.studentIdentity = RSAUtils.decryptPublicKey(personalInfoBean.getStudentIdentity());
        } catch (Exception e) {
            LogUtils.e("RSA解密失败：" + e);
        }
        mEtIdCardName.setText(personalInfoBean.getRealName());
        // The field only shows a masked form. The plain number stays in studentIdentity, and that
        // is what onClick validates when one is known.
        mEtIdCardNo.setText(BaseUtils.studentIdentityDesensitization(studentIdentity));
        // Values already on file are locked against editing, and empty ones stay editable.
        if (!StringUtils.isEmpty(personalInfoBean.getRealName())) {
            mEtIdCardName.setEnabled(false);
            mEtIdCardName.setFocusableInTouchMode(false);
        } else {
            mEtIdCardName.setEnabled(true);
            mEtIdCardName.setFocusableInTouchMode(true);
        }
        if (!StringUtils.isEmpty(studentIdentity)) {
            mEtIdCardNo.setEnabled(false);
            mEtIdCardNo.setFocusableInTouchMode(false);
        } else {
            mEtIdCardNo.setEnabled(true);
            mEtIdCardNo.setFocusableInTouchMode(true);
        }
        // One drawable marks the button when both values are present, and the other when either is
        // missing. The watchers below keep this in step with typing.
        if (StringUtils.isEmpty(personalInfoBean.getRealName()) || StringUtils.isEmpty(studentIdentity)) {
            mTvNextStep.setBackgroundResource(R.drawable.shape_gradient_user_login_49dp);
        } else {
            mTvNextStep.setBackgroundResource(R.drawable.shape_gradient_user_login_48dp);
        }
        // Added after the setText calls above, so filling the fields from the profile does not
        // fire them.
        mEtIdCardName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Looks at the other field's text, so the masked ID counts as filled.
                if (s.length() > 0 && !StringUtils.isEmpty(mEtIdCardNo.getText().toString())) {
                    mTvNextStep.setBackgroundResource(R.drawable.shape_gradient_user_login_48dp);
                } else {
                    mTvNextStep.setBackgroundResource(R.drawable.shape_gradient_user_login_49dp);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtIdCardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0 && !StringUtils.isEmpty(mEtIdCardName.getText().toString())) {
                    mTvNextStep.setBackgroundResource(R.drawable.shape_gradient_user_login_48dp);
                } else {
                    mTvNextStep.setBackgroundResource(R.drawable.shape_gradient_user_login_49dp);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void nameAuthenticationPostProcessing(BaseEmptyBean baseEmptyBean) {
        // Reached after the encrypted record was accepted. The server reply does not decide pass
        // or fail; isPass from handleResult does.
        if (isPass) {
            mIntent = new Intent(mActivity, UserCertificationSuccessActivity.class);
            startActivity(mIntent);
            // Only success closes this page; on failure it stays underneath the failure page.
            finish();
        } else {
            mIntent = new Intent(mActivity, UserCertificationFailureActivity.class);
            // err_code -1 is sent here, together with the verify status and risk level of the
            // stored result.
            mIntent.putExtra("err_code", -1);
            mIntent.putExtra("verify_status", livenessVsIdcardResult.getVerifyStatus());
            mIntent.putExtra("risk_level", livenessVsIdcardResult.getRiskLevel());
            startActivity(mIntent);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next_step:
                KeyboardUtils.hideSoftInput(view);
                // If either the name or the known ID number is missing, the typed fields are
                // validated and the typed ID becomes studentIdentity. Otherwise the name and the
                // stored plain number are checked.
                if (StringUtils.isEmpty(mEtIdCardName.getText().toString()) || StringUtils.isEmpty(studentIdentity)) {
                    // Checks run in a fixed order and stop at the first failure: empty name, empty
                    // ID field, a name that is not all Chinese, an ID that is not a valid 18-digit
                    // number, then a missing token.
                    if (StringUtils.isEmpty(mEtIdCardName.getText().toString())) {
                        BaseUtils.showToast("请输入姓名");
                        return;
                    } else if (StringUtils.isEmpty(mEtIdCardNo.getText().toString())) {
                        BaseUtils.showToast("请输入身份证号码");
                        return;
                    } else if (!RegexUtils.isZh(mEtIdCardName.getText().toString())) {
                        BaseUtils.showToast("请输入正确的姓名");
                        return;
                    } else if (!RegexUtils.isIDCard18Exact(mEtIdCardNo.getText().toString())) {
                        BaseUtils.showToast("请输入正确的身份证号码");
                        return;
                    } else if (StringUtils.isEmpty(accessToken)) {
                        BaseUtils.showToast("网络错误，请稍后重试！");
                        return;
                    }
                    // Reached only after every check passed, so studentIdentity here always holds
                    // a number accepted by isIDCard18Exact.
                    studentIdentity = mEtIdCardNo.getText().toString();
                } else {
                    if (!RegexUtils.isZh(mEtIdCardName.getText().toString())) {
                        BaseUtils.showToast("请输入正确的姓名");
                        return;
                    } else if (!RegexUtils.isIDCard18Exact(studentIdentity)) {
                        BaseUtils.showToast("请输入正确的身份证号码");
                        return;
                    } else if (StringUtils.isEmpty(accessToken)) {
                        BaseUtils.showToast("网络错误，请稍后重试！");
                        return;
                    }
                }
                // The name is trimmed here, and the upload callback reads and trims the same field
                // text again.
                startFaceRecognize(mEtIdCardName.getText().toString().trim(), studentIdentity);
                break;
            default:
                break;
        }
    }
}
