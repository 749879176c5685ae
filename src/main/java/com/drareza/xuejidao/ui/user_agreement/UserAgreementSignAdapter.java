/*
 * Renders one agreement page per list row. The page image is loaded from its URL, and the page's
 * components are laid over it as positioned children of the rl_label container. Each component
 * becomes either a text label holding the entered sign name or an image holding a captured bitmap.
 * Its size and offset come from coordinates rescaled to the current screen width. The overlays are
 * cleared and rebuilt every time a row is bound, so a recycled row never keeps another page's
 * fields.
 */
package com.drareza.xuejidao.ui.user_agreement;

import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.student.AgreementSignDetailsBean;

import java.util.List;

public class UserAgreementSignAdapter extends BaseQuickAdapter<AgreementSignDetailsBean.AgreementFilesBean, BaseViewHolder> {

    public UserAgreementSignAdapter(int layoutResId, List<AgreementSignDetailsBean.AgreementFilesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgreementSignDetailsBean.AgreementFilesBean item) {
        RelativeLayout relativeLayout = helper.getView(R.id.rl_agreement);
        RelativeLayout rlLabel = helper.getView(R.id.rl_label);

        ImageView imageView = helper.getView(R.id.iv_agreement);
        // Glide loads the page asynchronously into the recycled ImageView and replaces any earlier
        // request made for that view.
        Glide.with(mContext).load(item.getUrl()).into(imageView);

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // getComponents() must not be null. Overlays of the page this view showed before are
        // cleared, and rebuilt only when the list has entries.
        rlLabel.removeAllViews();
        if(!(item.getComponents().isEmpty())) {
            for (int i = 0; i < item.getComponents().size(); i++) {
                // Component coordinates are given for a 375dp-wide design; scale them to this screen
                double bi = 1.0D * SizeUtils.dp2px(375) / ScreenUtils.getScreenWidth();
                // Example: on a 1080px-wide screen at density 3, dp2px(375) is 1125, so bi is
                // about 1.0417 and a width of 100 becomes 96; the dp2px call below then turns 96
                // into 288px.
                int bitmapWidth = (int) Math.round(item.getComponents().get(i).getWidth() / bi);
                int bitmapHeight = (int) Math.round(item.getComponents().get(i).getHeight() / bi);
                int bitmapY = (int) Math.round(item.getComponents().get(i).getY() / bi);
                int bitmapX = (int) Math.round(item.getComponents().get(i).getX() / bi);
                int bitmapSize = (int) Math.round(item.getComponents().get(i).getSize() / bi);

                // Each component gets its own inflated view, and only the child chosen below is
                // sized and placed, using left and top margins inside that view.
                View view = layoutInflater.inflate(R.layout.item_user_agreement_sign_list, null);
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(SizeUtils.dp2px(bitmapWidth), SizeUtils.dp2px(bitmapHeight));
                layoutParams1.setMargins(SizeUtils.dp2px(bitmapX), SizeUtils.dp2px(bitmapY), 0, 0);

                TextView textView = view.findViewById(R.id.tv_name);
                ImageView imageView1 = view.findViewById(R.id.iv_sign);
                // A null bitmap means the component is shown as text; otherwise the text view is
                // hidden and the bitmap is shown in its place.
                if(item.getComponents().get(i).getBitmap() == null) {
                    textView.setVisibility(View.VISIBLE);
                    imageView1.setVisibility(View.GONE);

                    textView.setLayoutParams(layoutParams1);
                    // The component name acts as a placeholder hint until a sign name exists; the
                    // rescaled size is applied as the text size in sp.
                    textView.setHint(item.getComponents().get(i).getName());
                    textView.setText(item.getComponents().get(i).getSignName());
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, bitmapSize);

                    // Character and line limits come from the component's max and line values, the
                    // same ones the input adapter applies while the user types.
                    InputFilter titleFilter = new InputFilter.LengthFilter(item.getComponents().get(i).getMax());
                    textView.setFilters(new InputFilter[]{titleFilter});
                    textView.setLines(item.getComponents().get(i).getLine());

                    // Once a sign name is present, the field's background is removed and the text
                    // is aligned to the start.
                    if(!StringUtils.isEmpty(item.getComponents().get(i).getSignName())) {
                        textView.setBackground(null);
                        textView.setGravity(Gravity.START);
                    }
                } else {
                    textView.setVisibility(View.GONE);
                    imageView1.setVisibility(View.VISIBLE);

                    imageView1.setLayoutParams(layoutParams1);
                    imageView1.setImageBitmap(item.getComponents().get(i).getBitmap());
                }
                rlLabel.addView(view);
            }
        }
    }
}
