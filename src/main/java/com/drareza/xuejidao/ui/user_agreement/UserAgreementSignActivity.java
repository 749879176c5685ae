/*
 * Runs the agreement-signing screen: it loads an agreement's pages, lays out each page's fillable
 * components over its image, and submits screenshots of the filled-in pages. initView asks the
 * presenter for details; when those carry an order number, the order is fetched and the goods card
 * filled before initData builds the pages, so the stored details bean must already be set when
 * studentByOrderNo arrives. The bottom popup gathers form values (type 3 components) and then a
 * hand-drawn signature; echoForm and echoSign copy these into the shared details bean and
 * initSignData redraws the pages from it. On submit, each page view (plus the goods card when
 * shown) is rendered to a JPEG, uploaded, and its URL collected in signedImages until submitSign
 * sees the expected count and sends the request.
 */
package com.drareza.xuejidao.ui.user_agreement;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.common.Contacts;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.student.AgreementSignDetailsBean;
import com.drareza.xuejidao.model.student.AgreementSignListBean;
import com.drareza.xuejidao.model.student.StudentByOrderNoBean;
import com.drareza.xuejidao.ui.javascript.WebViewActivity;
import com.drareza.xuejidao.util.BaseImageUtils;
import com.drareza.xuejidao.util.BaseTimeUtils;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.util.OSSUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.drareza.xuejidao.widget.xpopup.XPopupBottom;
import com.drareza.xuejidao.widget.xpopup.XPopupCenter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen that the presenter calls back through the UserAgreementContract.View methods; the same
 * instance also handles the back button, goods card and confirm button clicks.
 */
public class UserAgreementSignActivity extends BaseActivity<UserAgreementContract.Presenter>  implements UserAgreementContract.View, View.OnClickListener {


    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvOrderNo;
    protected TextView mTvPayStatus;
    protected YLCircleImageView mIvBackgroundImg;
    protected YLCircleImageView mIvContextImg;
    protected YLCircleImageView mIvTextImg;
    protected TextView mTvGoodsName;
    protected TextView mTvTypeName;
    protected TextView mTvValidDay;
    protected TextView mTvPayMoney;
    protected LinearLayout mLlGoods;
    protected LinearLayout mLlSign;
    protected NestedScrollView mScrollView;
    protected TextView mTvConfirm;
    /**
     * Created on the first confirm click and reused afterwards, so form values typed into it
     * persist between openings.
     */
    private XPopupBottom mXPopupBottomAgreementSign;
    /**
     * Signature pad inside the bottom popup; it stays null until the popup is first created, and
     * echoSign reads it.
     */
    private SignaturePad mSignaturePad;
    /**
     * Details returned by the presenter; it is the single model that echoForm and echoSign write
     * into and initSignData draws from.
     */
    private AgreementSignDetailsBean mAgreementSignDetailsBean;
    /**
     * Order id from studentByOrderNo, passed to the order-details web page when the goods card is
     * tapped.
     */
    private String sourceId;

    /**
     * Type 3 components with repeats removed by the bean's equals; the popup's input list edits
     * these objects and echoForm copies them back by id.
     */
    private List<AgreementSignDetailsBean.AgreementFilesBean.ComponentsBean> componentsList = new ArrayList<>();
    /**
     * Every type 3 component found in every page, in page order, including repeats.
     */
    private List<AgreementSignDetailsBean.AgreementFilesBean.ComponentsBean> componentsListOld = new ArrayList<>();

    /**
     * Uploaded image URLs gathered during one submission; submitSign compares its size to the page
     * count to decide when to send.
     */
    private List<String> signedImages = new ArrayList<>();
    /**
     * True when any page has a type 3 component, which makes the popup start with the input list
     * before the signature pad.
     */
    private boolean isComponents = false;
    /**
     * URL prefix prepended to each uploaded object key to form the URL sent in signedImages.
     */
    private String ossHead = SPStaticUtils.getString("ossHead");
    /**
     * Object-key folder for uploads, built from the stored agency id; read once when the activity
     * is constructed.
     */
    private String ossHeadCentre = SPStaticUtils.getString("studentAgencyId")+"/student/signedAgreements/";

    @Override
    protected UserAgreementContract.Presenter initPresenter() {
        return new UserAgreementPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_agreement_sign;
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
        mTvOrderNo = findViewById(R.id.tv_order_no);
        mTvPayStatus = findViewById(R.id.tv_pay_status);
        mIvBackgroundImg = findViewById(R.id.iv_background_img);
        mIvContextImg = findViewById(R.id.iv_context_img);
        mIvTextImg = findViewById(R.id.iv_text_img);
        mTvGoodsName = findViewById(R.id.tv_goods_name);
        mTvTypeName = findViewById(R.id.tv_type_name);
        mTvValidDay = findViewById(R.id.tv_valid_day);
        mTvPayMoney = findViewById(R.id.tv_pay_money);
        mLlGoods = findViewById(R.id.ll_goods);
        mLlSign = findViewById(R.id.ll_sign);
        mScrollView = findViewById(R.id.scroll_view);
        mTvConfirm = findViewById(R.id.tv_confirm);
        mIvBack.setOnClickListener(this);
        mLlGoods.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("协议签订");
        // An agreement id in the intent loads that agreement directly; otherwise the agreement is
        // looked up by the intent's order number.
        if (StringUtils.isEmpty(getIntent().getStringExtra("agreementId"))){
            mPresenter.agreementSignByOrderNo(getIntent().getStringExtra("orderNo"));
        }else {
            mPresenter.agreementSignDetails(getIntent().getStringExtra("agreementId"));
        }
    }

    /**
     * Scans all pages for type 3 components, records them in both lists and sets isComponents,
     * then draws the pages. It appends without clearing, so it is meant to run once per loaded
     * agreement.
     */
    private void initData(AgreementSignDetailsBean data){
        for (int i = 0; i < data.getAgreementFiles().size(); i++) {
            for (int j = 0; j < data.getAgreementFiles().get(i).getComponents().size(); j++) {
                if (data.getAgreementFiles().get(i).getComponents().get(j).getType() == 3){
                    isComponents = true;
                    componentsListOld.add(data.getAgreementFiles().get(i).getComponents().get(j));
                }
            }
        }
        // Keeps the first of any components that compare equal, so each input is shown only once
        // in the popup list.
        for (AgreementSignDetailsBean.AgreementFilesBean.ComponentsBean componentsBean : componentsListOld) {
            if (!componentsList.contains(componentsBean)){
                componentsList.add(componentsBean);
            }

        }
        initSignData(data);
    }


    /**
     * Rebuilds the whole page area from the details bean: one inflated item per agreement file
     * with its image, plus one overlay per component positioned from the component's stored
     * coordinates. Child i of mLlSign corresponds to file i, which initSubmit relies on when
     * capturing pages.
     */
    private void initSignData(AgreementSignDetailsBean data){
        // Clearing first lets this run again after every popup dismissal without stacking
        // duplicate pages.
        mLlSign.removeAllViews();
        LayoutInflater mInflaterAgreement = LayoutInflater.from(this);
        for (int i = 0; i < data.getAgreementFiles().size(); i++) {
            View agreementView = mInflaterAgreement.inflate(R.layout.item_user_agreement_sign, null);
            RelativeLayout mRlAgreement = (RelativeLayout) agreementView.findViewById(R.id.rl_agreement);
            RelativeLayout mRlLabel = (RelativeLayout) agreementView.findViewById(R.id.rl_label);
            ImageView mIvAgreement = agreementView.findViewById(R.id.iv_agreement);
            Glide.with(this)
                    .load(data.getAgreementFiles().get(i).getUrl())
                    .into(mIvAgreement);
            for (int j = 0; j < data.getAgreementFiles().get(i).getComponents().size(); j++) {
                // Component values are in a 375-dp-wide layout; dividing by this ratio rescales
                // them to this screen. Example with density 3 on a 1080 px wide screen: 1125 /
                // 1080 gives about 1.0417, so a width of 100 becomes round(96.0) = 96, later
                // converted to 288 px by dp2px.
                double a = 1.0 * SizeUtils.dp2px(375) / ScreenUtils.getScreenWidth();//转换的比率
                LayoutInflater mInflaterSign = LayoutInflater.from(this);//获取布局
                int componentsWidth = (int) Math.round(data.getAgreementFiles().get(i).getComponents().get(j).getWidth() / a);//宽度
                int componentsHeight = (int) Math.round(data.getAgreementFiles().get(i).getComponents().get(j).getHeight() / a);//高度
                int componentsY = (int) Math.round(data.getAgreementFiles().get(i).getComponents().get(j).getY() * 1.0 / a);//y坐标
                int componentsX = (int) Math.round(data.getAgreementFiles().get(i).getComponents().get(j).getX() / a);//x坐标
                int componentsTextSize = (int) Math.round(data.getAgreementFiles().get(i).getComponents().get(j).getSize() / a);//文字大小
                View mViewSign = mInflaterSign.inflate(R.layout.item_user_agreement_sign_list, null);
                // The scaled values are treated as dp here, and the x and y values become top and
                // left margins inside the overlay.
                LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams(SizeUtils.dp2px(componentsWidth),SizeUtils.dp2px(componentsHeight));
                params.setMargins(SizeUtils.dp2px(componentsX),SizeUtils.dp2px(componentsY),0,0);
                TextView mTvName = mViewSign.findViewById(R.id.tv_name);
                ImageView mIvSign = mViewSign.findViewById(R.id.iv_sign);
                // A component without a bitmap is shown as text; one that already holds a bitmap
                // (set by echoSign for type 1 or echoForm from the input list) is shown as an
                // image.
                if (data.getAgreementFiles().get(i).getComponents().get(j).getBitmap() == null){
                    mTvName.setVisibility(View.VISIBLE);
                    mIvSign.setVisibility(View.GONE);
                    mTvName.setLayoutParams(params);
                    // The component name appears as a hint until a value is filled in; max and
                    // line count come from the component.
                    mTvName.setHint(data.getAgreementFiles().get(i).getComponents().get(j).getName());
                    mTvName.setText(data.getAgreementFiles().get(i).getComponents().get(j).getSignName());
                    mTvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, componentsTextSize);
                    mTvName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(data.getAgreementFiles().get(i).getComponents().get(j).getMax())});
                    mTvName.setLines(data.getAgreementFiles().get(i).getComponents().get(j).getLine());
                    // A filled value drops the field background and aligns to the start, so the
                    // captured page shows plain text rather than an empty-field box.
                    if (!StringUtils.isEmpty(data.getAgreementFiles().get(i).getComponents().get(j).getSignName())){
                        mTvName.setBackground(null);
                        mTvName.setGravity(Gravity.START);
                    }
                }else {
                    mTvName.setVisibility(View.GONE);
                    mIvSign.setVisibility(View.VISIBLE);
                    mIvSign.setLayoutParams(params);
                    mIvSign.setImageBitmap(data.getAgreementFiles().get(i).getComponents().get(j).getBitmap());
                }
                // Overlays go into the label layer of the page item, drawn over the page image.
                mRlLabel.addView(mViewSign);
            }
            mLlSign.addView(agreementView);
        }
    }

    /**
     * Success dialog; dismissing it in any way ends the activity, since onDismiss calls finish.
     */
    private void showXPopupFinish() {
        new XPopup.Builder(mActivity).maxWidth(ScreenUtils.getScreenWidth()).maxHeight(ScreenUtils.getScreenHeight()).setPopupCallback(new SimpleCallback() {
            @Override
            public void onCreated(BasePopupView popupView) {
                super.onCreated(popupView);
                initXPopupFinish(popupView);
            }

            @Override
            public void onShow(BasePopupView popupView) {
            }

            @Override
            public void onDismiss(BasePopupView popupView) {
                finish();
            }
        }).asCustom(new XPopupCenter(mActivity, R.layout.item_popupwindow_dialog_agreement)).show();
    }

    /**
     * The dialog's confirm button also closes the screen directly.
     */
    private void initXPopupFinish(BasePopupView popupView) {
        TextView mTvConfirm = popupView.findViewById(R.id.tv_confirm);
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Opens the two-step signing popup; nothing happens until the details have loaded.
     */
    private void showXPopupAgreementSign() {
        if (mAgreementSignDetailsBean == null){
            return;
        }
        // Built once and then reshown, so its views and signature pad keep their state between
        // openings.
        if (mXPopupBottomAgreementSign == null){
            // Outside touches and back presses do not close it, so it closes only through its own
            // back arrow or a successful submit; its height is capped at the screen height divided
            // by 1.8.
            mXPopupBottomAgreementSign = (XPopupBottom) new XPopup.Builder(mActivity).dismissOnTouchOutside(false).dismissOnBackPressed(false).maxHeight((int) (ScreenUtils.getScreenHeight() / 1.8)).setPopupCallback(new SimpleCallback() {
                @Override
                public void onCreated(BasePopupView popupView) {
                    super.onCreated(popupView);
                    initXPopupAgreementSign(popupView);
                }

                @Override
                public void onShow(BasePopupView popupView) {
                }

                // On every close, including the back arrow, values entered so far are copied into
                // the bean and the pages redrawn so the screen shows them.
                @Override
                public void onDismiss(BasePopupView popupView) {
                    echoForm();
                    echoSign();
                    initSignData(mAgreementSignDetailsBean);
                }
            }).asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_agreement_sign));
        }
        mXPopupBottomAgreementSign.show();
    }

    /**
     * Sets up the popup's two modes. With type 3 components it starts on the input list labelled
     * "下一步" and moves to the signature pad; otherwise it opens straight on the pad labelled
     * "确认提交". The confirm button's text is what records which step is active.
     */
    private void initXPopupAgreementSign(BasePopupView popupView) {
        TextView mTvTitle = popupView.findViewById(R.id.tv_title);
        ImageView mIvBack = popupView.findViewById(R.id.iv_back);
        ImageView mIvSign = popupView.findViewById(R.id.iv_sign);
        RecyclerView mRecyclerView = popupView.findViewById(R.id.recycler_view);
        LinearLayout mLlSignaturePad = popupView.findViewById(R.id.ll_signature_pad);
        LinearLayout mLlBack = popupView.findViewById(R.id.ll_back);
        LinearLayout mLlClear = popupView.findViewById(R.id.ll_clear);
        TextView mTvConfirm = popupView.findViewById(R.id.tv_confirm);
        mSignaturePad = popupView.findViewById(R.id.signature_pad);
        if (isComponents){
            mTvTitle.setText("确认");
            mIvSign.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mLlSignaturePad.setVisibility(View.GONE);
            mLlBack.setVisibility(View.GONE);
            mLlClear.setVisibility(View.GONE);
            mTvConfirm.setText("下一步");
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            // The adapter receives componentsList itself, so edits made in the list land on the
            // same objects that echoForm reads.
            mRecyclerView.setAdapter(new UserAgreementSignImportAdapter(R.layout.item_user_agreement_sign_import, componentsList));
        }else {
            mTvTitle.setText("签名确认");
            mIvSign.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            mLlBack.setVisibility(View.GONE);
            mLlSignaturePad.setVisibility(View.VISIBLE);
            mLlClear.setVisibility(View.VISIBLE);
            mTvConfirm.setText("确认提交");
        }
        // Closes without submitting; onDismiss still saves the current values.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
            }
        });
        // Returns from the signature pad to the input list, restoring the first-step icon and the
        // "下一步" label that the confirm handler checks.
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mLlSignaturePad.setVisibility(View.GONE);
                mLlBack.setVisibility(View.GONE);
                mLlClear.setVisibility(View.GONE);
                mIvSign.setImageResource(R.drawable.icon_user_agreement_sign1);
                mTvConfirm.setText("下一步");
            }
        });
        // Only the drawn signature is erased; form values stay.
        mLlClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSignaturePad.clear();
            }
        });
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button text decides the step: "下一步" validates the inputs, anything else
                // submits.
                if (mTvConfirm.getText().toString().equals("下一步")){
                    boolean hasEmptyField = false;
                    // Every entry must have a non-empty value before moving on; one empty field
                    // blocks the step.
                    for (int i = 0; i < componentsList.size(); i++) {
                        if (StringUtils.isEmpty(componentsList.get(i).getSignName())){
                            hasEmptyField = true;
                        }
                    }
                    if (hasEmptyField){
                        BaseUtils.showToast("请填写完整");
                    }else {
                        mRecyclerView.setVisibility(View.GONE);
                        mLlSignaturePad.setVisibility(View.VISIBLE);
                        mLlBack.setVisibility(View.VISIBLE);
                        mLlClear.setVisibility(View.VISIBLE);
                        mIvSign.setImageResource(R.drawable.icon_user_agreement_sign2);
                        mTvConfirm.setText("确认提交");
                    }
                }else {
                    // Submission needs a drawn signature; an empty pad only shows a toast.
                    if (mSignaturePad.isEmpty()){
                        BaseUtils.showToast("请填写签名");
                    }else {
                        // The bean is filled and the pages redrawn right here, so the views
                        // captured later include the signature and date; onDismiss repeats the
                        // same steps when the dismissal completes.
                        popupView.dismiss();
                        // Cleared so a retry after a failed submission starts counting from zero.
                        signedImages.clear();
                        echoForm();
                        echoSign();
                        initSignData(mAgreementSignDetailsBean);
                        showLoading("协议提交中");
                        // When the order card is shown, its snapshot is uploaded first and
                        // initSubmit starts only after that upload succeeds. If that upload fails,
                        // nothing further is sent and the loading indicator is hidden.
                        if (mLlGoods.getVisibility() == View.VISIBLE){
                            // The goods card is rendered to a bitmap and written as a full-quality
                            // JPEG before uploading.
                            Bitmap bitmap= BaseImageUtils.createViewBitmap(mLlGoods);
                            String fileName = BaseImageUtils.getImageName();
                            File file = new File(Contacts.DOWNLOAD_IMG, fileName);
                            FileUtils.createOrExistsDir(Contacts.DOWNLOAD_IMG);
                            try {
                                FileOutputStream out = new FileOutputStream(file);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                out.flush();
                                out.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                                onSubmitFailed();
                                return;
                            }
                            OSSUtils.upload(ossHeadCentre + fileName, file, new OSSUtils.OnUploadedSuccessfully() {
                                @Override
                                public void uploadedSuccessfully(PutObjectRequest request) {
                                    // The goods snapshot URL is added first, which is why
                                    // submitSign expects one extra entry while the card is shown.
                                    signedImages.add(ossHead+request.getObjectKey());
                                    initSubmit();
                                }

                                @Override
                                public void progressCallback(PutObjectRequest request, long currentSize, long totalSize) {
                                }

                                @Override
                                public void uploadedFailure(PutObjectRequest request) {
                                    onSubmitFailed();
                                }
                            });
                        }else {
                            initSubmit();
                        }
                    }
                }
            }
        });
    }

    /**
     * Copies each input's value and bitmap into every component of the bean with the same id, so a
     * field repeated on several pages is filled on all of them from one entry.
     */
    private void echoForm(){
        for (int i = 0; i < componentsList.size(); i++) {
            for (int j = 0; j < mAgreementSignDetailsBean.getAgreementFiles().size(); j++) {
                for (int k = 0; k < mAgreementSignDetailsBean.getAgreementFiles().get(j).getComponents().size(); k++) {
                    // Matching is by id, not by object, because componentsList holds only the
                    // first copy of each repeated component.
                    if (componentsList.get(i).getId().equals(mAgreementSignDetailsBean.getAgreementFiles().get(j).getComponents().get(k).getId())){
                        mAgreementSignDetailsBean.getAgreementFiles().get(j).getComponents().get(k).setSignName(componentsList.get(i).getSignName());
                        mAgreementSignDetailsBean.getAgreementFiles().get(j).getComponents().get(k).setBitmap(componentsList.get(i).getBitmap());
                    }
                }
            }
        }
    }

    /**
     * Writes the drawn signature into every type 1 component and today's date, formatted
     * yyyy-MM-dd, into every type 2 component. With an empty pad nothing changes, so earlier
     * values remain.
     */
    private void echoSign(){
        for (int i = 0; i < mAgreementSignDetailsBean.getAgreementFiles().size(); i++) {
            for (int j = 0; j < mAgreementSignDetailsBean.getAgreementFiles().get(i).getComponents().size(); j++) {
                if (mAgreementSignDetailsBean.getAgreementFiles().get(i).getComponents().get(j).getType() == 1 && !mSignaturePad.isEmpty()){
                    try {
                        // The pad's white background is removed from the bitmap before storing it,
                        // then any failure is rethrown unchecked.
                        mAgreementSignDetailsBean.getAgreementFiles().get(i).getComponents().get(j).setBitmap(BaseImageUtils.removeSignatureWhiteBg(mSignaturePad.getSignatureBitmap()));
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
                if (mAgreementSignDetailsBean.getAgreementFiles().get(i).getComponents().get(j).getType() == 2 && !mSignaturePad.isEmpty()){
                    mAgreementSignDetailsBean.getAgreementFiles().get(i).getComponents().get(j).setSignName(BaseTimeUtils.timestampToString(TimeUtils.getNowMills(),"yyyy-MM-dd"));
                }
            }
        }
    }

    /**
     * Captures and uploads every page, adding one URL per page to signedImages and calling
     * submitSign after each addition so the last one to arrive triggers the request.
     */
    private void initSubmit(){
        // Runs on the UI thread one second later, after initSignData has rebuilt mLlSign, so the
        // capture uses the newly built page views rather than running at once.
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mAgreementSignDetailsBean.getAgreementFiles().size(); i++) {
                    // A page without components needs no capture, so its original image URL is
                    // used as is.
                    if (mAgreementSignDetailsBean.getAgreementFiles().get(i).getComponents().isEmpty()){
                        signedImages.add(mAgreementSignDetailsBean.getAgreementFiles().get(i).getUrl());
                        submitSign();
                    }else {
                        // Relies on mLlSign holding exactly one child per agreement file in the
                        // same order, as initSignData builds it.
                        View view = mLlSign.getChildAt(i);
                        String fileName = BaseImageUtils.getImageName();
                        File file = new File(Contacts.DOWNLOAD_IMG, fileName);
                        FileUtils.createOrExistsDir(Contacts.DOWNLOAD_IMG);
                        try {
                            FileOutputStream out = new FileOutputStream(file);
                            Bitmap bitmap=BaseImageUtils.createViewBitmap(view);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.flush();
                            out.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            onSubmitFailed();
                            // A failed file write stops the loop, so later pages are not captured
                            // and no request is sent.
                            return;
                        }
                        OSSUtils.upload(ossHeadCentre + fileName, file, new OSSUtils.OnUploadedSuccessfully() {
                            @Override
                            public void uploadedSuccessfully(PutObjectRequest request) {
                                // URLs are appended as each upload callback fires, so their order
                                // follows callback order, not necessarily page order.
                                signedImages.add(ossHead+request.getObjectKey());
                                submitSign();
                            }

                            @Override
                            public void progressCallback(PutObjectRequest request, long currentSize, long totalSize) {
                            }

                            @Override
                            public void uploadedFailure(PutObjectRequest request) {
                                onSubmitFailed();
                            }
                        });
                    }
                }
            }
        }, 1000);
    }

    /**
     * Sends the signing request once signedImages holds one entry per page, plus the goods
     * snapshot when the goods card is visible; earlier calls do nothing. Example: two pages with
     * the card shown need three entries, so the check is 3 - 1 == 2.
     */
    private void submitSign(){
        if (mLlGoods.getVisibility() == View.VISIBLE){
            // Loading is hidden before the request, and the success dialog then comes from the
            // agreementSign callback.
            if (signedImages.size()-1 == mAgreementSignDetailsBean.getAgreementFiles().size()){
                hideLoading();
                Map<String, Object> params = new HashMap<>();
                params.put("id", mAgreementSignDetailsBean.getId());
                params.put("signedImages",signedImages);
                String json = GsonUtils.toJson(params);
                mPresenter.agreementSign(json);
            }
        }else {
            // Without the goods card the count must equal the page count exactly.
            if (signedImages.size() == mAgreementSignDetailsBean.getAgreementFiles().size()){
                hideLoading();
                Map<String, Object> params = new HashMap<>();
                params.put("id", mAgreementSignDetailsBean.getId());
                params.put("signedImages",signedImages);
                String json = GsonUtils.toJson(params);
                mPresenter.agreementSign(json);
            }
        }
    }

    /**
     * Posted to the UI thread so it can be called from upload callbacks whatever thread they
     * arrive on; it also hides the loading shown at submit.
     */
    private void onSubmitFailed(){
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                BaseUtils.showToast("协议提交失败，请重试");
            }
        });
    }

    /**
     * This screen shows a single agreement, so the list callback is left empty.
     */
    @Override
    public void agreementSignList(List<AgreementSignListBean> data) {

    }

    /**
     * Stores the details first, because studentByOrderNo later draws the pages from this stored
     * bean rather than from its own argument.
     */
    @Override
    public void agreementSignDetails(AgreementSignDetailsBean data) {
        mAgreementSignDetailsBean = data;
        // An agreement tied to an order shows the goods card first; initData then runs from
        // studentByOrderNo, otherwise directly.
        if (!StringUtils.isEmpty(data.getOrderNo())){
            mPresenter.studentByOrderNo(data.getOrderNo());
        }else {
            initData(data);
        }
    }

    /**
     * A successful signing request shows the dialog that closes the screen.
     */
    @Override
    public void agreementSign(BaseEmptyBean data) {
        showXPopupFinish();
    }

    /**
     * Fills and shows the goods card, which also makes submission upload its snapshot, then draws
     * the agreement pages.
     */
    @Override
    public void studentByOrderNo(StudentByOrderNoBean data) {
        mLlGoods.setVisibility(View.VISIBLE);
        sourceId = data.getId();
        mTvOrderNo.setText("单号："+data.getOrderNo());
        // PAID, NO_NEED_PAY and REFUND show as completed, CLOSED as cancelled, and any other
        // status as awaiting payment.
        if (data.getPayStatus().equals("NO_NEED_PAY") || data.getPayStatus().equals("PAID") || data.getPayStatus().equals("REFUND")){
            mTvPayStatus.setText("已完成");
        }else if (data.getPayStatus().equals("CLOSED")){
            mTvPayStatus.setText("已取消");
        }else {
            mTvPayStatus.setText("等待付款");
        }
        RequestOptions mOptions = new RequestOptions().error(R.drawable.icon_goods_empy).diskCacheStrategy(DiskCacheStrategy.ALL);
        // Cover type 1 with at least three images fills the three stacked image views in order;
        // anything else loads the custom cover into the background view only.
        if (data.getGoodsSnapshot().getCoverType() == 1 && data.getGoodsSnapshot().getCourseCover().getImages().size() >= 3){
            Glide.with(this)
                    .load(data.getGoodsSnapshot().getCourseCover().getImages().get(0))
                    .apply(mOptions)
                    .into(mIvBackgroundImg);
            Glide.with(this)
                    .load(data.getGoodsSnapshot().getCourseCover().getImages().get(1))
                    .apply(mOptions)
                    .into(mIvContextImg);
            Glide.with(this)
                    .load(data.getGoodsSnapshot().getCourseCover().getImages().get(2))
                    .apply(mOptions)
                    .into(mIvTextImg);
        }else {
            Glide.with(this)
                    .load(data.getGoodsSnapshot().getCustomCover())
                    .apply(mOptions)
                    .into(mIvBackgroundImg);
        }
        mTvGoodsName.setText(data.getGoodsName());
        mTvTypeName.setText(data.getTypeName());
        mTvValidDay.setText("有效期："+data.getGoodsSnapshot().getValidDay()+"天");
        if(data.getOrderType().equals("BY_AGENCY")){
            // Amounts are divided by 100 for display, e.g. 12345 shows as 123.45; agency orders
            // show the sale price, student orders the paid amount, and other order types leave the
            // text unchanged.
            mTvPayMoney.setText(""+(data.getSalePrice() * 1.0 / 100));
        }
        if(data.getOrderType().equals("BY_STUDENT")){
            mTvPayMoney.setText(""+(data.getPayMoney() * 1.0 / 100));
        }
        // Uses the stored bean set in agreementSignDetails, which arrived before this order lookup
        // was started.
        initData(mAgreementSignDetailsBean);
    }

    /**
     * Back closes the screen, confirm opens the signing popup, and the goods card opens the
     * order-details web page for the stored sourceId.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.iv_back){
            finish();
        }else  if(id == R.id.tv_confirm){
            showXPopupAgreementSign();
        }else  if(id == R.id.ll_goods){
            Intent intent = new Intent(mActivity, WebViewActivity.class);
            intent.putExtra("status","订单详情");
            intent.putExtra("sourceId1",sourceId);
            startActivity(intent);
        }
    }
}
