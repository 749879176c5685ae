/*
 * Binds each error-book group row, showing a label and the text "错题：" followed by the error total.
 * The label comes from the source code when the item has one, and from the exercise type
 * otherwise. The last row gets extra bottom margin so the list does not end flush against the
 * screen edge.
 */
package com.drareza.xuejidao.ui.course_error_book;

import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.enumeration.ExerciseType;
import com.drareza.xuejidao.enumeration.SourceType;
import com.drareza.xuejidao.model.course.collect.StudentErrorListData;

import java.util.List;

public class CourseErrorBookListAdapter extends BaseQuickAdapter<StudentErrorListData, BaseViewHolder> {
    public CourseErrorBookListAdapter(int layoutResId, List<StudentErrorListData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentErrorListData item) {

        // The casts require ll_placeholder to be a LinearLayout whose parent is also a
        // LinearLayout. The params object is changed in place rather than replaced.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)((LinearLayout)helper.getView(R.id.ll_placeholder)).getLayoutParams();
        // The last position gets a 14 dp bottom margin and every other row gets 0. Both branches
        // set all four margins, so a recycled row never keeps the margin of its previous position.
        if (helper.getBindingAdapterPosition() == getData().size() - 1) {
            layoutParams.setMargins(SizeUtils.dp2px(14), SizeUtils.dp2px(10), SizeUtils.dp2px(14), SizeUtils.dp2px(14));
        }else{
            layoutParams.setMargins(SizeUtils.dp2px(14), SizeUtils.dp2px(10), SizeUtils.dp2px(14), 0);
        }

        // StringUtils.isEmpty is true for both null and "". For example, an item with source ""
        // and some exercise type shows the text of the ExerciseType looked up from that type code.
        if (StringUtils.isEmpty(item.getSource())) {
            helper.setText(R.id.tv_source_name, ExerciseType.setExerciseType(item.getExerciseType()).getExerciseType())
                    .setText(R.id.tv_error_num,"错题：" + item.getTotal());
        }else{
            helper.setText(R.id.tv_source_name, SourceType.setSourceType(item.getSource()).getSourceType())
                    .setText(R.id.tv_error_num,"错题：" + item.getTotal());
        }
    }
}
