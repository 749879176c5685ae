/*
 * Bottom row of the three-level expandable list: wraps one BatchContentData and reports level and
 * item type 3; its child type parameter is Level3Item itself, and nothing here adds children.
 */
package com.drareza.xuejidao.ui.course.three_recycler_view;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.drareza.xuejidao.model.course.download.BatchContentData;

import java.io.Serializable;

public class Level3Item extends AbstractExpandableItem<Level3Item> implements MultiItemEntity, Serializable {
    public BatchContentData mBatchContentData;

    public Level3Item(BatchContentData mBatchContentData) {
        this.mBatchContentData = mBatchContentData;
    }

    @Override
    public int getLevel() {
        return 3;
    }

    @Override
    public int getItemType() {
        return 3;
    }

}
