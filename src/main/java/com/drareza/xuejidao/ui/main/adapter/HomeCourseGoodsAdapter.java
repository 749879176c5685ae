/*
 * Binds course goods records into cards whose look depends on the classType, borderStyle,
 * priceType and newSpace values passed at construction. For each card, convert sets the spacing
 * margins, the corner radii, a comma-joined province list, the name and type, the price text, and
 * cover images loaded with Glide. A cover is either three stacked images from courseCover or the
 * single customCover. When classType is 3, convert also builds a five-column nested grid of
 * teachers through HomeCourseGoodsTeacherAdapter, and tapping a teacher opens
 * TeacherDetailsActivity with that teacher's id.
 */
package com.drareza.xuejidao.ui.main.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.school.GoodsPageListBean;
import com.drareza.xuejidao.ui.teacher_details.TeacherDetailsActivity;
import com.drareza.xuejidao.util.BaseUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeCourseGoodsAdapter extends BaseQuickAdapter<GoodsPageListBean.RecordsBean, BaseViewHolder> {

    /**
     * These settings are fixed per adapter instance, so every card in one list shares them;
     * newSpace is in dp and becomes each card's bottom margin.
     */
    private int newSpace; //间隙
    private int borderStyle; //边框样式
    private int priceType; //价格类型
    private int classType; //分类


    public HomeCourseGoodsAdapter(int layoutResId, List<GoodsPageListBean.RecordsBean> data,int newSpace, int borderStyle, int priceType, int classType) {
        super(layoutResId, data);
        this.newSpace = newSpace;
        this.borderStyle = borderStyle;
        this.priceType = priceType;
        this.classType = classType;
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsPageListBean.RecordsBean item) {
        YLCircleImageView iv_background_img = holder.getView(R.id.iv_background_img);
        YLCircleImageView iv_context_img = holder.getView(R.id.iv_context_img);
        YLCircleImageView iv_text_img = holder.getView(R.id.iv_text_img);
        LinearLayout placeholder = holder.getView(R.id.ll_placeholder);
        LinearLayout.LayoutParams placeholderParams = (LinearLayout.LayoutParams) placeholder.getLayoutParams();
        // With classType 1, even and odd positions are the left and right cells of a two-column
        // layout. Position 0 gets a 4dp right margin and position 1 a 4dp left margin, which
        // leaves an 8dp gap between them. Other class types get only the bottom gap.
        if(holder.getBindingAdapterPosition() % 2 == 0){
            if(classType==1){
                placeholderParams.setMargins(0, 0, SizeUtils.dp2px(4),  SizeUtils.dp2px(newSpace));
            }else{
                placeholderParams.setMargins(0, 0, 0,  SizeUtils.dp2px(newSpace));
            }
        }else{
            if(classType==1){
                placeholderParams.setMargins(SizeUtils.dp2px(4), 0, 0,  SizeUtils.dp2px(newSpace));
            }else{
                placeholderParams.setMargins(0, 0, 0,  SizeUtils.dp2px(newSpace));
            }
        }

        //样式：纵列框（边框，圆角）
        if(classType==1){
            // With classType 1, only the top corners are rounded: by 5dp when borderStyle is 1,
            // and square otherwise. Other class types round every corner by 5dp whatever the
            // borderStyle.
            iv_background_img.setTopLeftRadius((borderStyle == 1 ? SizeUtils.dp2px(5) : 0));
            iv_background_img.setTopRightRadius((borderStyle == 1 ? SizeUtils.dp2px(5) : 0));
            iv_context_img.setTopLeftRadius((borderStyle == 1 ? SizeUtils.dp2px(5) : 0));
            iv_context_img.setTopRightRadius((borderStyle == 1 ? SizeUtils.dp2px(5) : 0));
            iv_text_img.setTopLeftRadius((borderStyle == 1 ? SizeUtils.dp2px(5) : 0));
            iv_text_img.setTopRightRadius((borderStyle == 1 ? SizeUtils.dp2px(5) : 0));
        }else{
            iv_background_img.setRadius(SizeUtils.dp2px(5));
            iv_context_img.setRadius(SizeUtils.dp2px(5));
            iv_text_img.setRadius(SizeUtils.dp2px(5));
        }

        // Province names are joined with a trailing comma, so [A, B] builds "A,B,", and the last
        // character is trimmed when the text is set below, giving "A,B". An empty list hides the
        // province view.
        String provinces = "";
        for(int p=0;p<item.getProvinces().getOwnProvinces().size();p++){
            provinces += item.getProvinces().getOwnProvinces().get(p).getProvinceName() + ",";
        }
        holder.getView(R.id.tv_provinces).setVisibility(StringUtils.isEmpty(provinces) ? View.GONE : View.VISIBLE);
        // The margins were changed on the existing params object, and assigning them back here
        // makes the view lay out again with them.
        placeholder.setLayoutParams(placeholderParams);
        holder.setText(R.id.tv_goods_name, item.getGoodsName())
                .setText(R.id.tv_provinces, provinces.isEmpty() ? "" : provinces.substring(0,provinces.length()-1))
                .setText(R.id.tv_type_name,item.getTypeName());

        TextView sale_name = holder.getView(R.id.tv_sale_name);
        TextView sale_price = holder.getView(R.id.tv_sale_price);
        TextView original_price = holder.getView(R.id.tv_original_price);
        // Prices are in hundredths, so a salePrice of 1990 shows as 19.9. A zero price shows 免费
        // and hides the sale name and original price; a paid card shows both again.
        if(item.getSalePrice() == 0){
            sale_name.setVisibility(View.GONE);
            original_price.setVisibility(View.GONE);
            sale_price.setText("免费");
        }else {
            sale_name.setVisibility(View.VISIBLE);
            original_price.setVisibility(View.VISIBLE);
            // changPriceSize receives the yuan amount as a string, for example "19.9" for 1990.
            sale_price.setText(BaseUtils.changPriceSize(item.getSalePrice()*1.0/100+""));
            // OR-ing in the strike-through flag keeps the paint's other flags.
            original_price.getPaint().setFlags(original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中间画线
            // The original price is printed as a double, so 3000 shows as ¥30.0.
            original_price.setText("¥" + item.getOriginalPrice()*1.0/100);
        }
        //显示价格类型
        if(priceType == 1){
            // priceType is applied after the price branch, so it overrides it: 1 hides the
            // original price even on a paid card, and 3 hides the whole price row.
            original_price.setVisibility(View.GONE);
        }

        if(priceType == 3){
            holder.getView(R.id.ll_price).setVisibility(View.GONE);
        }


        //课件图片
        RequestOptions options = new RequestOptions()
                .error(R.drawable.icon_goods_empy)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The three-layer cover needs coverType 1, at least three images and a classType other
        // than 3, and only the first three images are used. Otherwise the custom cover fills the
        // background, the other two layers are hidden, and the error drawable shows if loading
        // fails.
        if(item.getCoverType() == 1  && item.getCourseCover().getImages().size() >= 3 && classType!=3){
            Glide.with(mContext).load(item.getCourseCover().getImages().get(0)).apply(options).into(iv_background_img);
            Glide.with(mContext).load(item.getCourseCover().getImages().get(1)).apply(options).into(iv_context_img);
            Glide.with(mContext).load(item.getCourseCover().getImages().get(2)).apply(options).into(iv_text_img);
            iv_context_img.setVisibility(View.VISIBLE);
            iv_text_img.setVisibility(View.VISIBLE);
        }else{
            Glide.with(mContext).load(item.getCustomCover()).apply(options).into(iv_background_img);
            iv_context_img.setVisibility(View.GONE);
            iv_text_img.setVisibility(View.GONE);
        }

        if(classType == 3){
            // Teachers are collected in the order of teacherIds, each id matched against
            // teacherList by equals. A null teacherIds gives an empty grid, and an id with no
            // match adds nothing.
            List<GoodsPageListBean.RecordsBean.TeacherListBean> teacherList = new ArrayList<>();
            if(item.getTeacherIds() != null){
                for(int t=0;t<item.getTeacherIds().size();t++){
                    for(int m=0;m<item.getTeacherList().size();m++){
                        if(item.getTeacherList().get(m).getId().equals(item.getTeacherIds().get(t))){
                            teacherList.add(item.getTeacherList().get(m));
                        }
                    }
                }
            }
            RecyclerView recyclerView = holder.getView(R.id.recycler_view);
            // A new layout manager and adapter are set on every bind, so a recycled row does not
            // keep another item's teachers.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
            HomeCourseGoodsTeacherAdapter teacherAdapter = new HomeCourseGoodsTeacherAdapter(R.layout.item_home_module_course_goods_teacher,teacherList);
            recyclerView.setAdapter(teacherAdapter);

            teacherAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, TeacherDetailsActivity.class);
                    // The listener reads the teacherList captured for this bind, so position
                    // indexes that same list.
                    intent.putExtra("teacherId",teacherList.get(position).getId());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
