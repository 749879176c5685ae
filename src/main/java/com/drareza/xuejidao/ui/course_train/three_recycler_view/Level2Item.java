/*
 * Middle row of the expandable list: it wraps one child entry of CourseSecretTrainBean and holds
 * Level3Item children, and its item type and level are both 2, which places it between Level1Item
 * and Level3Item.
 */
package com.drareza.xuejidao.ui.course_train.three_recycler_view;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.drareza.xuejidao.model.course.material.CourseSecretTrainBean;

import java.io.Serializable;

public class Level2Item extends AbstractExpandableItem<Level3Item> implements MultiItemEntity, Serializable {
    public CourseSecretTrainBean.ChildListBean mCourseSecretTrainBean;

    public Level2Item(CourseSecretTrainBean.ChildListBean courseSecretTrainBean) {
        mCourseSecretTrainBean = courseSecretTrainBean;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public int getLevel() {
        return 2;
    }
}
