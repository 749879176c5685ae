/*
 * Binds collected exercise groups into cards showing a name and a question count, with extra
 * bottom margin on the last card.
 */
package com.drareza.xuejidao.ui.course_collect;

import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.enumeration.ExerciseType;
import com.drareza.xuejidao.enumeration.SourceType;
import com.drareza.xuejidao.model.course.collect.StudentExerciseCollectBean;

import java.util.List;

public class CourseCollectListExerciseAdapter extends BaseQuickAdapter<StudentExerciseCollectBean, BaseViewHolder> {
    public CourseCollectListExerciseAdapter(int layoutResId, List<StudentExerciseCollectBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentExerciseCollectBean item) {
        LinearLayout llPlaceholder = helper.getView(R.id.ll_placeholder);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llPlaceholder.getLayoutParams();
        int position = helper.getBindingAdapterPosition();
        // Only the final card gets a 14dp bottom margin. All others reset it to 0, since holders
        // are recycled.
        if (position == getData().size() - 1) {
            params.setMargins(SizeUtils.dp2px(14), SizeUtils.dp2px(10), SizeUtils.dp2px(14), SizeUtils.dp2px(14));
        } else {
            params.setMargins(SizeUtils.dp2px(14), SizeUtils.dp2px(10), SizeUtils.dp2px(14), 0);
        }
        // An empty or null source falls back to naming the card by exercise type; otherwise the
        // source type names it. The question count from getTotal is shown either way.
        if (StringUtils.isEmpty(item.getSource())) {
            helper.setText(R.id.tv_source_name, ExerciseType.setExerciseType(item.getExerciseType()).getExerciseType())
                    .setText(R.id.tv_error_num, "题目：" + item.getTotal());
        } else {
            helper.setText(R.id.tv_source_name, SourceType.setSourceType(item.getSource()).getSourceType())
                    .setText(R.id.tv_error_num, "题目：" + item.getTotal());
        }
    }
}
