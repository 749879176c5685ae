/*
 * Shows the signed-agreement images: each string in the data list is loaded with Glide into the
 * row's ImageView.
 */
package com.drareza.xuejidao.ui.user_agreement;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;

import java.util.List;

/**
 * 协议详情
 */
public class UserAgreementDetailsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public UserAgreementDetailsAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_agreement);
        // Glide loads asynchronously and is tied to the adapter's context, so the image appears
        // once the load completes.
        Glide.with(mContext).load(item).into(imageView);
    }
}
