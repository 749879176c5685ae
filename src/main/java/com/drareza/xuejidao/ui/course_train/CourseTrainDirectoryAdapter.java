/*
 * Two-level expandable directory for the training popup. Section rows toggle expansion when
 * tapped, and child rows show the selected child in orange. Tapping a child row marks it as
 * selected and sends UiMessageUtils message 202401 with the child's index, which
 * CourseTrainActivity uses to dismiss the popup and move its pager. The activity also calls
 * setSelected on show so the highlight matches the current page.
 */
package com.drareza.xuejidao.ui.course_train;

import android.view.View;

import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.ui.course_train.three_recycler_view.Level1Item;
import com.drareza.xuejidao.ui.course_train.three_recycler_view.Level2Item;

import java.util.List;

public class CourseTrainDirectoryAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;
    public static final int TYPE_LEVEL_3 = 3;

    /**
     * Maps each view type to a layout; convert switches on the same type to choose which item
     * class to cast to.
     */
    public CourseTrainDirectoryAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_1, R.layout.item_course_train_directory1);
        addItemType(TYPE_LEVEL_2, R.layout.item_course_train_directory2);
        addItemType(TYPE_LEVEL_3, R.layout.item_course_train_directory1);
    }


    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_1:
                final Level1Item level1Item = (Level1Item) item;
                // The arrow icon shows the expansion state and is refreshed on every bind,
                // including after collapse or expand.
                helper.setImageResource(R.id.iv_icon, level1Item.isExpanded() ? R.drawable.icon_base_arrows_top_gray : R.drawable.icon_base_arrows_bottom_gray);
                if (level1Item != null) {
                    helper.setText(R.id.tv_title, level1Item.mCourseSecretTrainBean.getTitle());
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time, since expanding or collapsing a
                            // section above shifts the rows below it.
                            int pos = helper.getBindingAdapterPosition();
                            if (level1Item.isExpanded()) {
                                // The second argument true animates the change.
                                collapse(pos, true);
                            } else {
                                expand(pos, true);
                            }
                        }
                    });
                }
                break;
            case TYPE_LEVEL_2:
                final Level2Item level2Item = (Level2Item) item;
                if (level2Item != null) {
                    helper.setText(R.id.tv_title, level2Item.mCourseSecretTrainBean.getTitle());
                    // selectedItem is null until setSelected is called, so every child is drawn in
                    // black until then.
                    if (level2Item.mCourseSecretTrainBean.getIndex().equals(selectedItem)) {
                        helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.orange));
                    } else {
                        helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.black));
                    }
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row is highlighted first; the message then makes the activity
                            // dismiss the popup and change page.
                            setSelected(level2Item.mCourseSecretTrainBean.getIndex());

                            UiMessageUtils.getInstance().send(202401,level2Item.mCourseSecretTrainBean.getIndex());
                        }
                    });
                }
                break;
        }
    }


    /**
     * Index string of the highlighted child, set by the activity when the directory is shown and
     * by tapping a child row.
     */
    private String selectedItem;

    public void setSelected(String str) {
        selectedItem = str;
        // Refreshes every row, because the positions of the previous and the new highlighted rows
        // are not tracked.
        notifyDataSetChanged();
    }
}
