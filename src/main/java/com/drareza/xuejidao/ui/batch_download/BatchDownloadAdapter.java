/*
 * Binds a three-level expandable list in which the user ticks items for batch download. Each row
 * wraps a BatchContentData, and its content type picks the look: type 0 draws a foldable header
 * with a tick box, and any other type draws a leaf with a label, duration, size and tick icon.
 * Clicks flip the shared download status between 0 and 1 on the wrapped object, post a Gson-made
 * copy of it through UiMessageUtils, and then redraw the whole list so every icon re-reads the
 * status. Header clicks expand or collapse the children through the base adapter.
 */
package com.drareza.xuejidao.ui.batch_download;

import android.text.format.Formatter;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.enumeration.ContentType;
import com.drareza.xuejidao.model.course.download.BatchContentData;
import com.drareza.xuejidao.ui.course.three_recycler_view.Level1Item;
import com.drareza.xuejidao.ui.course.three_recycler_view.Level2Item;
import com.drareza.xuejidao.ui.course.three_recycler_view.Level3Item;

import java.util.List;

/**
 * Each item must be the Level1Item, Level2Item or Level3Item that matches the view type it
 * reports, because convert casts the item by that type; any other pairing throws
 * ClassCastException.
 */
public class BatchDownloadAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    /**
     * Registers one layout per view type; the constants are used here before their declaration
     * line, which works because they are compile-time constants.
     */
    public BatchDownloadAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_1, R.layout.item_batch_download1);
        addItemType(TYPE_LEVEL_2, R.layout.item_batch_download2);
        addItemType(TYPE_LEVEL_3, R.layout.item_batch_download3);

    }

    /**
     * View-type keys that items return and addItemType maps to layouts; levels 1 and 2 may hold
     * headers or leaves, while level 3 is always drawn as a leaf.
     */
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;
    public static final int TYPE_LEVEL_3 = 3;

    /**
     * Prefix shown before the minute count in every leaf row's duration text.
     */
    String totalDuration = "时长：";
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Each branch sets its texts, icons and listeners again on every bind, since the holder's
        // views may be recycled from another row.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_1:
                Level1Item level1Item = (Level1Item) item;
                // Type 0 marks a header: the level-1 layout holds both a header block and a leaf
                // block, and this choice hides one of them.
                if (level1Item.mBatchContentData.getContentType() == 0) {
                    helper.getView(R.id.ll_level1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_level3).setVisibility(View.GONE);
                    // The arrow points up while the row is expanded and down while collapsed, read
                    // from the item at bind time.
                    helper.setText(R.id.tv_content_name1, level1Item.mBatchContentData.getContentName())
                            .setImageResource(R.id.iv_icon1, level1Item.isExpanded() ? R.drawable.icon_base_arrows_top_gray : R.drawable.icon_base_arrows_bottom_gray);

                    // Each bind replaces the row's click listener, so a recycled view does not
                    // keep the handler of the row it showed before.
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time rather than captured at bind
                            // time, because expanding or collapsing rows above shifts positions
                            // after this row was bound.
                            int pos = helper.getBindingAdapterPosition();
                            if (level1Item.isExpanded()) {
                                collapse(pos, true);
                            } else {
                                expand(pos, true);
                            }
                        }
                    });

                    // The header tick box maps status 0 to unchecked and status 1 to checked.
                    switch (level1Item.mBatchContentData.getDownLoadStatus()) {
                        case 0:
                            helper.setImageResource(R.id.iv_selector1, R.drawable.icon_base_protocol_unchecked);
                            break;
                        case 1:
                            helper.setImageResource(R.id.iv_selector1, R.drawable.icon_base_protocol_checked);
                            break;
                    }

                    // Tapping the tick box changes the selection, while tapping the rest of the
                    // row folds the header; statuses other than 0 and 1 are left unchanged.
                    helper.getView(R.id.iv_selector1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (level1Item.mBatchContentData.getDownLoadStatus()) {
                                case 0:
                                    level1Item.mBatchContentData.setDownLoadStatus(1);
                                    break;
                                case 1:
                                    level1Item.mBatchContentData.setDownLoadStatus(0);
                                    break;
                            }

                            // The copy is made after the toggle, so message 202403 carries the new
                            // status; the Gson round trip yields a separate object, so later
                            // toggles on this item do not change what receivers got.
                            BatchContentData mBatchContentData = GsonUtils.fromJson(GsonUtils.toJson(level1Item.mBatchContentData), BatchContentData.class);
                            UiMessageUtils.getInstance().send(202403, mBatchContentData);
                            // A full redraw, so every bound row re-reads its status after the
                            // change.
                            notifyDataSetChanged();
                        }
                    });


                } else {
                    // A non-zero content type turns this header-level row into a leaf that uses
                    // the level-3 view ids.
                    helper.getView(R.id.ll_level1).setVisibility(View.GONE);
                    helper.getView(R.id.ll_level3).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_content_name3, level1Item.mBatchContentData.getContentName())
                            .setText(R.id.tv_content_type3, ContentType.setContentType(level1Item.mBatchContentData.getContentType()).getContentType());
                    // Type 1 reads the video progress and type 2 the audio progress. Minutes round
                    // up, and anything under 60 shows as one minute: 125 gives 125/60 = 2, which
                    // is not 0, so ceil(2.08) = 3 and "时长：3分钟"; 45 gives 45/60 = 0 and falls to
                    // "时长：1分钟".
                    switch (level1Item.mBatchContentData.getContentType()) {
                        case 1:
                            helper.setTextColor(R.id.tv_content_type3, mContext.getResources().getColor(R.color.batch_content1))
                                    .setBackgroundRes(R.id.tv_content_type3, R.drawable.shape_bg_batch_content1)
                                    .setText(R.id.tv_num3, level1Item.mBatchContentData.getProgress().getVideo().getTotalDuration() / 60 != 0 ? totalDuration + (int)Math.ceil(level1Item.mBatchContentData.getProgress().getVideo().getTotalDuration() * 1.00 / 60) + "分钟" : totalDuration+1+"分钟")
                                    .setText(R.id.tv_rate3, Formatter.formatFileSize(mContext, level1Item.mBatchContentData.getProgress().getVideo().getVideoSize()));
                            break;
                        case 2:
                            // For audio, the size comes from the audio progress object's
                            // getVideoSize, and Formatter.formatFileSize turns it into readable
                            // units such as KB or MB.
                            helper.setTextColor(R.id.tv_content_type3, mContext.getResources().getColor(R.color.batch_content2))
                                    .setBackgroundRes(R.id.tv_content_type3, R.drawable.shape_bg_batch_content2)
                                    .setText(R.id.tv_num3, level1Item.mBatchContentData.getProgress().getAudio().getTotalDuration() / 60 != 0 ? totalDuration + (int)Math.ceil(level1Item.mBatchContentData.getProgress().getAudio().getTotalDuration() * 1.00 / 60) + "分钟" : totalDuration+1+"分钟")
                                    .setText(R.id.tv_rate3, Formatter.formatFileSize(mContext, level1Item.mBatchContentData.getProgress().getAudio().getVideoSize()));
                            break;
                    }

                    // Leaf icons have a third state, 2, which is drawn with its own checked icon.
                    switch (level1Item.mBatchContentData.getDownLoadStatus()) {
                        case 0:
                            helper.setImageResource(R.id.iv_selector3, R.drawable.icon_base_protocol_unchecked);
                            break;
                        case 1:
                            helper.setImageResource(R.id.iv_selector3, R.drawable.icon_base_protocol_checked);
                            break;
                        case 2:
                            helper.setImageResource(R.id.iv_selector3, R.drawable.icon_base_protocol_checked2);
                            break;
                    }

                    if (level1Item.mBatchContentData.getDownLoadStatus() == 2) {
                        helper.setVisible(R.id.tv_last_study3, true);
                    } else {
                        helper.setVisible(R.id.tv_last_study3, false);
                    }

                    // A leaf row click takes the copy before the toggle, so message 202402 carries
                    // the status the row had when it was tapped; status 2 is sent but never
                    // changed here.
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BatchContentData mBatchContentData = GsonUtils.fromJson(GsonUtils.toJson(level1Item.mBatchContentData), BatchContentData.class);
                            UiMessageUtils.getInstance().send(202402, mBatchContentData);
                            switch (level1Item.mBatchContentData.getDownLoadStatus()) {
                                case 0:
                                    level1Item.mBatchContentData.setDownLoadStatus(1);
                                    break;
                                case 1:
                                    level1Item.mBatchContentData.setDownLoadStatus(0);
                                    break;
                            }
                            notifyDataSetChanged();
                        }
                    });
                }

                break;
            case TYPE_LEVEL_2:
                // Level 2 repeats the level-1 logic with the ll_level2 header block and its own
                // view ids, so a change to one branch usually has to be mirrored in the other.
                Level2Item level2Item = (Level2Item) item;
                if (level2Item.mBatchContentData.getContentType() == 0) {
                    helper.getView(R.id.ll_level2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_level3).setVisibility(View.GONE);
                    // The arrow direction follows isExpanded, as in the level-1 header.
                    helper.setText(R.id.tv_content_name2, level2Item.mBatchContentData.getContentName())
                            .setImageResource(R.id.iv_icon2, level2Item.isExpanded() ? R.drawable.icon_base_arrows_top_gray : R.drawable.icon_base_arrows_bottom_gray);
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the same click-time position lookup as level 1, so nested
                            // folding keeps working after rows above change.
                            int pos = helper.getBindingAdapterPosition();
                            if (level2Item.isExpanded()) {
                                collapse(pos, true);
                            } else {
                                expand(pos, true);
                            }
                        }
                    });
                    // The level-2 header tick box uses only statuses 0 and 1, as at level 1.
                    switch (level2Item.mBatchContentData.getDownLoadStatus()) {
                        case 0:
                            helper.setImageResource(R.id.iv_selector2, R.drawable.icon_base_protocol_unchecked);
                            break;
                        case 1:
                            helper.setImageResource(R.id.iv_selector2, R.drawable.icon_base_protocol_checked);
                            break;
                    }

                    // As at level 1, the toggle happens first, so the 202403 copy carries the new
                    // status.
                    helper.getView(R.id.iv_selector2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (level2Item.mBatchContentData.getDownLoadStatus()) {
                                case 0:
                                    level2Item.mBatchContentData.setDownLoadStatus(1);
                                    break;
                                case 1:
                                    level2Item.mBatchContentData.setDownLoadStatus(0);
                                    break;
                            }
                            BatchContentData mBatchContentData = GsonUtils.fromJson(GsonUtils.toJson(level2Item.mBatchContentData), BatchContentData.class);
                            UiMessageUtils.getInstance().send(202403, mBatchContentData);
                            notifyDataSetChanged();
                        }
                    });

                } else {
                    // A non-zero type hides the level-2 header block and shows the leaf block in
                    // the same view.
                    helper.getView(R.id.ll_level2).setVisibility(View.GONE);
                    helper.getView(R.id.ll_level3).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_content_name3, level2Item.mBatchContentData.getContentName())
                            .setText(R.id.tv_content_type3, ContentType.setContentType(level2Item.mBatchContentData.getContentType()).getContentType());
                    // Same duration rule as level 1: under one full minute shows 1, and otherwise
                    // the seconds are divided by 60 and rounded up.
                    switch (level2Item.mBatchContentData.getContentType()) {
                        case 1:
                            helper.setTextColor(R.id.tv_content_type3, mContext.getResources().getColor(R.color.batch_content1))
                                    .setBackgroundRes(R.id.tv_content_type3, R.drawable.shape_bg_batch_content1)
                                    .setText(R.id.tv_num3, level2Item.mBatchContentData.getProgress().getVideo().getTotalDuration() / 60 != 0 ? totalDuration + (int)Math.ceil(level2Item.mBatchContentData.getProgress().getVideo().getTotalDuration() * 1.00 / 60) + "分钟" : totalDuration+1+"分钟")
                                    .setText(R.id.tv_rate3, Formatter.formatFileSize(mContext, level2Item.mBatchContentData.getProgress().getVideo().getVideoSize()));
                            break;
                        case 2:
                            helper.setTextColor(R.id.tv_content_type3, mContext.getResources().getColor(R.color.batch_content2))
                                    .setBackgroundRes(R.id.tv_content_type3, R.drawable.shape_bg_batch_content2)
                                    .setText(R.id.tv_num3, level2Item.mBatchContentData.getProgress().getAudio().getTotalDuration() / 60 != 0 ? totalDuration + (int)Math.ceil(level2Item.mBatchContentData.getProgress().getAudio().getTotalDuration() * 1.00 / 60) + "分钟" : totalDuration+1+"分钟")
                                    .setText(R.id.tv_rate3, Formatter.formatFileSize(mContext, level2Item.mBatchContentData.getProgress().getAudio().getVideoSize()));
                            break;
                    }

                    // Same three-state leaf icon mapping as level 1.
                    switch (level2Item.mBatchContentData.getDownLoadStatus()) {
                        case 0:
                            helper.setImageResource(R.id.iv_selector3, R.drawable.icon_base_protocol_unchecked);
                            break;
                        case 1:
                            helper.setImageResource(R.id.iv_selector3, R.drawable.icon_base_protocol_checked);
                            break;
                        case 2:
                            helper.setImageResource(R.id.iv_selector3, R.drawable.icon_base_protocol_checked2);
                            break;
                    }

                    if (level2Item.mBatchContentData.getDownLoadStatus() == 2) {
                        helper.setVisible(R.id.tv_last_study3, true);
                    } else {
                        helper.setVisible(R.id.tv_last_study3, false);
                    }
                    // As at level 1, the copy is taken before the toggle, so 202402 gets the
                    // status from before the click.
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BatchContentData mBatchContentData = GsonUtils.fromJson(GsonUtils.toJson(level2Item.mBatchContentData), BatchContentData.class);
                            UiMessageUtils.getInstance().send(202402, mBatchContentData);
                            switch (level2Item.mBatchContentData.getDownLoadStatus()) {
                                case 0:
                                    level2Item.mBatchContentData.setDownLoadStatus(1);
                                    break;
                                case 1:
                                    level2Item.mBatchContentData.setDownLoadStatus(0);
                                    break;
                            }
                            notifyDataSetChanged();
                        }
                    });
                }

                break;

            case TYPE_LEVEL_3:
                // Level-3 items make no content-type-0 check, so only the leaf views are filled.
                Level3Item level3Item = (Level3Item) item;
                helper.setText(R.id.tv_content_name3, level3Item.mBatchContentData.getContentName())
                        .setText(R.id.tv_content_type3, ContentType.setContentType(level3Item.mBatchContentData.getContentType()).getContentType());
                // Types other than 1 and 2 reset the colour and clear the duration, size and
                // background left in the recycled view.
                switch (level3Item.mBatchContentData.getContentType()) {
                    // Exactly 60 seconds gives 60/60 = 1 and ceil(1.0) = 1, the same text as the
                    // under-a-minute case; 61 gives ceil(1.02) = 2.
                    case 1:
                        helper.setTextColor(R.id.tv_content_type3, mContext.getResources().getColor(R.color.batch_content1))
                                .setBackgroundRes(R.id.tv_content_type3, R.drawable.shape_bg_batch_content1)
                                .setText(R.id.tv_num3, level3Item.mBatchContentData.getProgress().getVideo().getTotalDuration() / 60 != 0 ? totalDuration + (int)Math.ceil(level3Item.mBatchContentData.getProgress().getVideo().getTotalDuration() * 1.00 / 60) + "分钟" : totalDuration+1+"分钟")
                                .setText(R.id.tv_rate3, Formatter.formatFileSize(mContext, level3Item.mBatchContentData.getProgress().getVideo().getVideoSize()));
                        break;
                    case 2:
                        helper.setTextColor(R.id.tv_content_type3, mContext.getResources().getColor(R.color.batch_content2))
                                .setBackgroundRes(R.id.tv_content_type3, R.drawable.shape_bg_batch_content2)
                                .setText(R.id.tv_num3, level3Item.mBatchContentData.getProgress().getAudio().getTotalDuration() / 60 != 0 ? totalDuration + (int) Math.ceil(level3Item.mBatchContentData.getProgress().getAudio().getTotalDuration() * 1.00 / 60) + "分钟" : totalDuration+1+"分钟")
                                .setText(R.id.tv_rate3, Formatter.formatFileSize(mContext, level3Item.mBatchContentData.getProgress().getAudio().getVideoSize()));
                        break;
                    default:
                        helper.setTextColor(R.id.tv_content_type3, mContext.getResources().getColor(R.color.black))
                                .setBackgroundRes(R.id.tv_content_type3, 0)
                                .setText(R.id.tv_num3, "")
                                .setText(R.id.tv_rate3, "");
                        break;
                }

                // Status 2 rows get the third icon; the click handler below does not toggle them.
                switch (level3Item.mBatchContentData.getDownLoadStatus()) {
                    case 0:
                        helper.setImageResource(R.id.iv_selector3, R.drawable.icon_base_protocol_unchecked);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_selector3, R.drawable.icon_base_protocol_checked);
                        break;
                    case 2:
                        helper.setImageResource(R.id.iv_selector3, R.drawable.icon_base_protocol_checked2);
                        break;
                }

                if (level3Item.mBatchContentData.getDownLoadStatus() == 2) {
                    helper.setVisible(R.id.tv_last_study3, true);
                } else {
                    helper.setVisible(R.id.tv_last_study3, false);
                }
                // For leaves the whole row is the tap target; this level has no separate tick-box
                // listener.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The snapshot is taken before the toggle, so receivers of 202402 see the
                        // status from before the tap; the toggle then changes only the live
                        // object.
                        BatchContentData mBatchContentData1=GsonUtils.fromJson(GsonUtils.toJson(level3Item.mBatchContentData), BatchContentData.class);
                        UiMessageUtils.getInstance().send(202402, mBatchContentData1);

                        switch (level3Item.mBatchContentData.getDownLoadStatus()) {
                            case 0:
                                level3Item.mBatchContentData.setDownLoadStatus(1);
                                break;
                            case 1:
                                level3Item.mBatchContentData.setDownLoadStatus(0);
                                break;
                        }


                        // Redraws every row, headers included, so parent rows re-read their own
                        // status too.
                        notifyDataSetChanged();

                    }
                });
                break;
        }
    }
}
