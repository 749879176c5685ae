/*
 * Screen for checking and then redeeming an invite code, with the action button's label marking
 * the step. Typing enables or greys out the button, and after a successful check any edit drops
 * back to the query step. A query click asks the presenter to check the code. The checkInvite
 * callback stores the result, switches the label to redeem, shows the validity window and requests
 * goods details, which goodsInfo renders. A redeem click checks the stored end time before asking
 * the presenter to redeem.
 */
package com.drareza.xuejidao.ui.user_conversion;

import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.school.GoodsInfoBean;
import com.drareza.xuejidao.model.student.CheckInviteBean;
import com.drareza.xuejidao.util.BaseTimeUtils;
import com.drareza.xuejidao.util.BaseUtils;

public class UserConversionActivity extends BaseActivity<UserConversionContract.Presenter> implements UserConversionContract.View, View.OnClickListener {

    protected EditText mEtConversion;
    protected TextView mTvValidity;
    protected YLCircleImageView mIvBackgroundImg;
    protected YLCircleImageView mIvContextImg;
    protected YLCircleImageView mIvTextImg;
    protected TextView mTvGoodsName;
    protected TextView mTvProvinces;
    protected TextView mTvOriginalPrice;
    protected TextView mTvTypeName;
    protected TextView mTvSaleName;
    protected TextView mTvSalePrice;
    protected LinearLayout mLlGoods;
    protected TextView mTvConversion;
    protected LinearLayout mLlInformation;
    /**
     * Set only by checkInvite. The redeem branch of onClick reads it, and the redeem label is set
     * only in checkInvite, right after this field is assigned.
     */
    private CheckInviteBean mCheckInviteBean;

    @Override
    protected UserConversionContract.Presenter initPresenter() {
        return new UserConversionPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_conversion;
    }

    @Override
    protected void bindingLayoutViewId() {
        mEtConversion = findViewById(R.id.et_conversion);
        mTvValidity = findViewById(R.id.tv_validity);
        mIvBackgroundImg = findViewById(R.id.iv_background_img);
        mIvContextImg = findViewById(R.id.iv_context_img);
        mIvTextImg = findViewById(R.id.iv_text_img);
        mTvGoodsName = findViewById(R.id.tv_goods_name);
        mTvProvinces = findViewById(R.id.tv_provinces);
        mTvOriginalPrice = findViewById(R.id.tv_original_price);
        mTvTypeName = findViewById(R.id.tv_type_name);
        mTvSaleName = findViewById(R.id.tv_sale_name);
        mTvSalePrice = findViewById(R.id.tv_sale_price);
        mLlGoods = findViewById(R.id.ll_goods);
        mTvConversion = findViewById(R.id.tv_conversion);
        mLlInformation = findViewById(R.id.ll_information);

        mTvConversion.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The goods panel stays hidden until a code has been checked.
        mLlGoods.setVisibility(View.GONE);
        mEtConversion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field leaves the button greyed and unclickable; onClick still rejects
                // whitespace-only input.
                if (s.length() > 0) {
                    mTvConversion.setBackgroundResource(R.drawable.shape_bg_orange_72dp);
                    mTvConversion.setClickable(true);
                } else {
                    mTvConversion.setBackgroundResource(R.drawable.shape_bg_orange_light2_72dp);
                    mTvConversion.setClickable(false);
                }

                // Editing the code after a check sends the button back to the query step and hides
                // the goods panel, so redeeming needs a fresh check of the edited code.
                if (mTvConversion.getText().toString().equals("立即兑换")) {
                    mTvConversion.setText("立即查询");
                    mLlGoods.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Applies the same rules to the final text, so the button matches the field after
                // every edit.
                if (s.length() > 0) {
                    mTvConversion.setBackgroundResource(R.drawable.shape_bg_orange_72dp);
                    mTvConversion.setClickable(true);
                } else {
                    mTvConversion.setBackgroundResource(R.drawable.shape_bg_orange_light2_72dp);
                    mTvConversion.setClickable(false);
                }

                if (mTvConversion.getText().toString().equals("立即兑换")) {
                    mTvConversion.setText("立即查询");
                    mLlGoods.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void checkInvite(CheckInviteBean checkInviteBean) {
        this.mCheckInviteBean = checkInviteBean;
        mTvConversion.setText("立即兑换");
        mLlGoods.setVisibility(View.VISIBLE);
        // Starts a second request for the goods named by the invite; its result arrives through
        // goodsInfo.
        mPresenter.goodsInfo(checkInviteBean.getGoodsId());
        // Start and end are each formatted by BaseTimeUtils with the given pattern and joined by a
        // separator.
        mTvValidity.setText(BaseTimeUtils.timestampToString(checkInviteBean.getActivityStart(), "yyyy/MM/dd HH:mm:ss") + " 至 " +
                BaseTimeUtils.timestampToString(checkInviteBean.getActivityEnd(), "yyyy/MM/dd HH:mm:ss"));
    }

    @Override
    public void exchange(BaseEmptyBean baseEmptyBean) {
        BaseUtils.showToast("兑换成功");
    }

    @Override
    public void goodsInfo(GoodsInfoBean goodsInfoBean) {

        // Failed loads show a gray color, and both the source and transformed images are cached on
        // disk.
        RequestOptions options = new RequestOptions()
                .error(R.color.gray_ddd)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        mTvGoodsName.setText(goodsInfoBean.getGoodsName());
        String provinces = "";
        // Joins province names with commas and no leading separator: names A and B give "A,B", and
        // an empty list gives an empty string.
        for (int i = 0; i < goodsInfoBean.getProvinces().getOwnProvinces().size(); i++) {
            provinces += (i == 0 ? "" : ",") + goodsInfoBean.getProvinces().getOwnProvinces().get(i).getProvinceName();
        }
        mTvProvinces.setText(provinces);
        mTvTypeName.setText(goodsInfoBean.getTypeName());
        mTvOriginalPrice.getPaint().setFlags(mTvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        // Prices are divided by 100 as doubles, so 1990 shows as ¥19.9 and 2000 as ¥20.0. The sale
        // price string is passed to BaseUtils.changPriceSize for display.
        mTvOriginalPrice.setText("¥" + ((goodsInfoBean.getOriginalPrice() * 1.0) / 100));
        mTvSalePrice.setText(BaseUtils.changPriceSize(((goodsInfoBean.getSalePrice() * 1.0) / 100) + ""));

        // Cover type 1 with at least three images fills the background, content and text views
        // from the first three entries. Any other case, including type 1 with fewer images, loads
        // the custom cover into the background view only.
        if (goodsInfoBean.getCoverType() == 1 && goodsInfoBean.getCourseCover().getImages().size() >= 3) {

            Glide.with(this).load(goodsInfoBean.getCourseCover().getImages().get(0))
                    .apply(options).into(mIvBackgroundImg);

            Glide.with(this).load(goodsInfoBean.getCourseCover().getImages().get(1))
                    .apply(options).into(mIvContextImg);

            Glide.with(this).load(goodsInfoBean.getCourseCover().getImages().get(2))
                    .apply(options).into(mIvTextImg);

        } else {
            Glide.with(this).load(goodsInfoBean.getCustomCover())
                    .apply(options).into(mIvBackgroundImg);
        }
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.tv_conversion) {

            // Whitespace-only input counts as empty, and the field's hint text is reused as the
            // prompt toast.
            if (StringUtils.isEmpty(mEtConversion.getText().toString().trim())) {
                BaseUtils.showToast(mEtConversion.getHint().toString());
                return;
            }

            // The query label sends a code check; any other label is treated as the redeem step.
            if (mTvConversion.getText().toString().equals("立即查询")) {
                mPresenter.checkInvite(mEtConversion.getText().toString().trim());
            } else {
                // Compares the current epoch milliseconds with the stored activity end, so a code
                // past its window is refused here without a request.
                if (TimeUtils.getNowMills() > this.mCheckInviteBean.getActivityEnd()) {
                    BaseUtils.showToast("邀请码已过期");
                } else {
                    mPresenter.exchange(mEtConversion.getText().toString().trim());
                }
            }
        }
    }
}
