/*
 * Deepest row of the expandable list: it wraps a whole CourseSecretTrainBean, and its item type
 * and level both return 3, the values an adapter reads to give this row its own layout and depth.
 */
package com.drareza.xuejidao.ui.course_train.three_recycler_view;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.drareza.xuejidao.model.course.material.CourseSecretTrainBean;

import java.io.Serializable;

public class Level3Item extends AbstractExpandableItem<Level3Item> implements MultiItemEntity, Serializable {
    public CourseSecretTrainBean mCourseSecretTrainBean;

    public Level3Item(CourseSecretTrainBean courseSecretTrainBean) {
        mCourseSecretTrainBean = courseSecretTrainBean;
    }

    @Override
    public int getItemType() {
        return 3;
    }

    @Override
    public int getLevel() {
        return 3;
    }
}
