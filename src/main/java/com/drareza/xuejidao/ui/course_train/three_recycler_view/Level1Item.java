/*
 * Top-level row of a three-level expandable list: it wraps one CourseSecretTrainBean and holds
 * Level2Item children, and its item type and level are both fixed at 1 so an adapter can choose
 * its layout and depth.
 */
package com.drareza.xuejidao.ui.course_train.three_recycler_view;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.drareza.xuejidao.model.course.material.CourseSecretTrainBean;

import java.io.Serializable;

public class Level1Item extends AbstractExpandableItem<Level2Item> implements MultiItemEntity, Serializable {
    public CourseSecretTrainBean mCourseSecretTrainBean;

    public Level1Item(CourseSecretTrainBean courseSecretTrainBean) {
        mCourseSecretTrainBean = courseSecretTrainBean;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
