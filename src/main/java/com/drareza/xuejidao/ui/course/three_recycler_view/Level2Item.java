/*
 * Middle row of the three-level expandable list: wraps one BatchContentData, holds Level3Item
 * children through AbstractExpandableItem, and reports level and item type 2, which an adapter
 * keyed on MultiItemEntity types uses to choose this row's layout.
 */
package com.drareza.xuejidao.ui.course.three_recycler_view;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.drareza.xuejidao.model.course.download.BatchContentData;

import java.io.Serializable;

public class Level2Item extends AbstractExpandableItem<Level3Item> implements MultiItemEntity, Serializable {
    public BatchContentData mBatchContentData;

    public Level2Item(BatchContentData mBatchContentData) {
        this.mBatchContentData = mBatchContentData;
    }

    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    public int getItemType() {
        return 2;
    }

}
