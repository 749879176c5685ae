/*
 * Top row of a three-level expandable list: wraps one BatchContentData and holds Level2Item
 * children through AbstractExpandableItem; getLevel and getItemType both return 1, so the adapter
 * treats it as depth 1 and picks its layout by type 1.
 */
package com.drareza.xuejidao.ui.course.three_recycler_view;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.drareza.xuejidao.model.course.download.BatchContentData;

import java.io.Serializable;

public class Level1Item extends AbstractExpandableItem<Level2Item> implements MultiItemEntity, Serializable {

    public BatchContentData mBatchContentData;

    public Level1Item(BatchContentData mBatchContentData ) {
        this.mBatchContentData = mBatchContentData;
    }

    @Override
    public int getLevel() {
        return 1;
    }

    @Override
    public int getItemType() {
        return 1;
    }

}
