/*
 * Binds each student found by mobile number into a list row, loading the avatar into a circular
 * image view and showing the account.
 */
package com.drareza.xuejidao.ui.user_login;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.student.SelectStudentByMobileBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserLoginListAdapter extends BaseQuickAdapter<SelectStudentByMobileBean, BaseViewHolder> {

    public UserLoginListAdapter(int layoutResId, List<SelectStudentByMobileBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectStudentByMobileBean bean) {

        CircleImageView mIvStudentImage = helper.getView(R.id.iv_student_image);

        // When a load fails, Glide shows the default user icon instead. DiskCacheStrategy.ALL
        // caches both the source and the transformed image, so repeated rows can reuse them.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.icon_user_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(mContext).load(bean.getStudentImage()).apply(options).into(mIvStudentImage);

        helper.setText(R.id.tv_student_account, bean.getStudentAccount());
    }
}
