/*
 * Binds a three-level course outline to RecyclerView rows through the BRVAH multi-item adapter,
 * and the view type picks one of three layouts. Level-1 and level-2 items with content type 0
 * become expandable headers, and clicking one expands or collapses its children. Every other item,
 * including every level-3 item, is drawn as a content row with progress text for its type. Two ids
 * shared by all binds, the selected content and the last-learned content, drive an orange
 * highlight and a last-studied tag. Clicking a content row posts a copy of its data through
 * UiMessageUtils and then selects that row, which rebinds the whole list.
 */
package com.drareza.xuejidao.ui.course;

import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.enumeration.ContentType;
import com.drareza.xuejidao.enumeration.LiveStatus;
import com.drareza.xuejidao.model.course.download.BatchContentData;
import com.drareza.xuejidao.ui.course.three_recycler_view.Level1Item;
import com.drareza.xuejidao.ui.course.three_recycler_view.Level2Item;
import com.drareza.xuejidao.ui.course.three_recycler_view.Level3Item;
import com.drareza.xuejidao.util.BaseUtils;

import java.util.List;

/**
 * Each item must be the Level1Item, Level2Item or Level3Item class that matches the view type it
 * reports, because convert casts by view type alone and a mismatch throws ClassCastException.
 */
public class CourseAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * View-type keys that the constructor maps to layouts. convert switches on the same values, so
     * a new level needs both an addItemType call and a new case.
     */
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;
    public static final int TYPE_LEVEL_3 = 3;
    /**
     * Content id of the highlighted row. It is compared with equals against each row's content id
     * on every bind and is replaced through setSelectedId, which row clicks also call.
     */
    private String mSelectedId = "";
    /**
     * Content id of the row that shows the tv_last_study3 tag. It is set only through
     * setLastContentId.
     */
    private String mLastLearnedId = "";

    /**
     * The list goes to the base adapter as its data, and the expand and collapse calls in convert
     * later act on that same list.
     */
    public CourseAdapter(List<MultiItemEntity> data) {
        super(data);
        // Each layout must contain every view id its branch of convert touches. The level-1 and
        // level-2 layouts also carry the ll_level3 content block, because their items can be drawn
        // as content rows.
        addItemType(TYPE_LEVEL_1, R.layout.item_course_content1);
        addItemType(TYPE_LEVEL_2, R.layout.item_course_content2);
        addItemType(TYPE_LEVEL_3, R.layout.item_course_content3);
    }

    /**
     * Runs on every bind, including rebinds of recycled holders, so each branch sets the
     * visibility, text and colour of the views it uses instead of relying on what an earlier bind
     * left. The content-row logic is written out three times, once per level, so a change in one
     * copy has to be made in the other two as well.
     */
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Dispatch uses the holder's view type, not the item's class, so the type registered in
        // the constructor decides both the layout and the case taken here.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_1:
                Level1Item lv1 = (Level1Item) item;
                // Content type 0 marks a header row with children. Any other value is drawn as a
                // content item directly in this level-1 slot.
                if (lv1.mBatchContentData.getContentType() == 0) {
                    // Both blocks live in item_course_content1, and each bind shows one and hides
                    // the other. Without that, a recycled holder could keep showing the block from
                    // its previous item.
                    helper.getView(R.id.ll_level1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_level3).setVisibility(View.GONE);

                    // The arrow icon comes from isExpanded at bind time: the top arrow while open,
                    // the bottom arrow while closed.
                    helper.setText(R.id.tv_content_name1, lv1.mBatchContentData.getContentName())
                            .setImageResource(R.id.iv_icon1, lv1.isExpanded() ? R.drawable.icon_base_arrows_top_gray : R.drawable.icon_base_arrows_bottom_gray);

                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time rather than captured at bind
                            // time, because expanding or collapsing rows above can shift this row
                            // after it was bound.
                            int position = helper.getBindingAdapterPosition();
                            // The toggle follows the item's current flag. The true argument asks
                            // the library to animate the children being inserted or removed.
                            if (lv1.isExpanded()){
                                collapse(position, true);
                            }else {
                                expand(position, true);
                            }

                        }
                    });
                } else {
                    // Content-row branch: the header block is hidden and the shared content block
                    // is shown. Its views are the ids ending in 3 that are used below.
                    helper.getView(R.id.ll_level1).setVisibility(View.GONE);
                    helper.getView(R.id.ll_level3).setVisibility(View.VISIBLE);

                    // The type label text comes from ContentType, keyed by the numeric type. The
                    // switch below then colours that label and fills tv_num3 and tv_rate3.
                    helper.setText(R.id.tv_content_name3, lv1.mBatchContentData.getContentName())
                            .setText(R.id.tv_content_type3, ContentType.setContentType(lv1.mBatchContentData.getContentType()).getContentType());
                    // The live detail block and the status badge are visible only for type 7. The
                    // live-status switch below may hide ll_live3 again for statuses that have no
                    // playback details.
                    helper.getView(R.id.ll_live3).setVisibility(lv1.mBatchContentData.getContentType()==7?View.VISIBLE:View.GONE);
                    helper.getView(R.id.tv_live_status3).setVisibility(lv1.mBatchContentData.getContentType()==7?View.VISIBLE:View.GONE);
                    switch (lv1.mBatchContentData.getContentType()) {
                        // Video: tv_num3 shows the seconds-to-minutes duration rounded up, and any
                        // duration from 0 to 59 falls back to the fixed 1-minute text, while 61
                        // becomes ceil(1.0167) = 2 minutes. tv_rate3 shows getProgressMax as a
                        // percent until isCompleted is true, then the finished text.
                        case 1:
                            helper.setTextColor(R.id.tv_content_type3, mContext.getResources().getColor(R.color.batch_content1))
                                    .setBackgroundRes(R.id.tv_content_type3, R.drawable.shape_bg_batch_content1)
                                    .setText(R.id.tv_num3, lv1.mBatchContentData.getProgress().getVideo().getTotalDuration() / 60 != 0 ? ("时长：" + (int) Math.ceil(lv1.mBatchContentData.getProgress().getVideo().getTotalDuration() * 1.0 / 60) + "分钟") : "时长：1分钟")
                                    .setText(R.id.tv_rate3, !lv1.mBatchContentData.getProgress().getVideo().isCompleted() ? "已学习：" + lv1.mBatchContentData.getProgress().getVideo().getProgressMax() + "%" : "已学完");
                            break;
                        // Audio follows the same duration and progress rules as video, but reads
                        // the audio progress object.
                        case 2:
                            helper.setTextColor(R.id.tv_content_type3, mContext.getResources().getColor(R.color.batch_content2))
                                    .setBackgroundRes(R.id.tv_content_type3, R.drawable.shape_bg_batch_content2)
                                    .setText(R.id.tv_num3, lv1.mBatchContentData.getProgress().getAudio().getTotalDuration() / 60 != 0 ? ("时长：" + (int) Math.ceil(lv1.mBatchContentData.getProgress().getAudio().getTotalDuration() * 1.0 / 60) + "分钟") : "时长：1分钟")
                                    .setText(R.id.tv_rate3, !lv1.mBatchContentData.getProgress().getAudio().isCompleted() ? "已学习：" + lv1.mBatchContentData.getProgress().getAudio().getProgressMax() + "%" : "已学完");
                            break;
                        // Paper: tv_num3 shows answered over total exercises. With 0 answered, the
                        // score reads as a dash over the total score. Otherwise it reads test
                        // score over total score, each passed through BaseUtils.deleteZero.
                        case 3:
                            helper.setTextColor(R.id.tv_content_type3, mContext.getResources().getColor(R.color.batch_content3))
                                    .setBackgroundRes(R.id.tv_content_type3, R.drawable.shape_bg_batch_content3)
                                    .setText(R.id.tv_num3, "已做：" + lv1.mBatchContentData.getProgress().getPaper().getExerciseAnswer() + "/" + lv1.mBatchContentData.getProgress().getPaper().getExerciseTotal())
                                    .setText(R.id.tv_rate3, lv1.mBatchContentData.getProgress().getPaper().getExerciseAnswer() == 0 ? "得分：-/" + BaseUtils.deleteZero(lv1.mBatchContentData.getProgress().getPaper().getTotalScore()) + "分" : "得分：" + BaseUtils.deleteZero(lv1.mBatchContentData.getProgress().getPaper().getTestScore()) + "分/" + BaseUtils.deleteZero(lv1.mBatchContentData.getProgress().getPaper().getTotalScore()) + "分");
                            break;
                        // Practice: same answered/total count. With 0 answered, the correct rate
                        // shows dashes. Otherwise it shows getRightRatio followed by a percent
                        // sign.
                        case 4:
                            helper.setTextColor(R.id.tv_content_type3, mContext.getResources().getColor(R.color.batch_content4))
                                    .setBackgroundRes(R.id.tv_content_type3, R.drawable.shape_bg_batch_content4)
                                    .setText(R.id.tv_num3, "已做：" + lv1.mBatchContentData.getProgress().getPractice().getExerciseAnswer() + "/" + lv1.mBatchContentData.getProgress().getPractice().getExerciseTotal())
                                    .setText(R.id.tv_rate3, lv1.mBatchContentData.getProgress().getPractice().getExerciseAnswer() == 0 ? "正确率：--" : "正确率：" + lv1.mBatchContentData.getProgress().getPractice().getRightRatio() + "%");
                            break;
                        // File: the size string is parsed twice, once with parseLong to choose the
                        // unit and once with parseDouble to scale it, so it must be a plain
                        // integer string or parseLong throws NumberFormatException. Sizes up to
                        // 99999 show in KB (size/1024) and larger ones in M (size/1024/1024):
                        // 51200 gives 50 and 2097152 gives 2, before deleteZero. Progress reads 0%
                        // until isDownload is true, then the finished text.
                        case 5:
                            helper.setTextColor(R.id.tv_content_type3, mContext.getResources().getColor(R.color.batch_content5))
                                    .setBackgroundRes(R.id.tv_content_type3, R.drawable.shape_bg_batch_content5)
                                    .setText(R.id.tv_num3, Long.parseLong(lv1.mBatchContentData.getProgress().getFile().getFileSize()) <= 99999 ? ("大小：" + BaseUtils.deleteZero(Double.parseDouble(lv1.mBatchContentData.getProgress().getFile().getFileSize()) / 1024) + "KB") : ("大小：" + BaseUtils.deleteZero(Double.parseDouble(lv1.mBatchContentData.getProgress().getFile().getFileSize()) / 1024 / 1024) + "M"))
                                    .setText(R.id.tv_rate3, !lv1.mBatchContentData.getProgress().getFile().isDownload() ? "已学习：0%" : "已学完");
                            break;
                        // Training: shows the section count as a number of knowledge points, and
                        // getCompletedRatio as a percent until isCompleted is true. The type label
                        // reuses the type-5 colour and background.
                        case 6:
                            helper.setTextColor(R.id.tv_content_type3, mContext.getResources().getColor(R.color.batch_content5))
                                    .setBackgroundRes(R.id.tv_content_type3, R.drawable.shape_bg_batch_content5)
                                    .setText(R.id.tv_num3, "知识点：" + lv1.mBatchContentData.getProgress().getTrain().getTotalSection() + "个")
                                    .setText(R.id.tv_rate3, !lv1.mBatchContentData.getProgress().getTrain().isCompleted() ? "已学习：" + lv1.mBatchContentData.getProgress().getTrain().getCompletedRatio() + "%" : "已学完");
                            break;
                        // poor is the signed gap in seconds from now to the scheduled start, and
                        // it turns negative once the start has passed. Only the IN_PROGRESS case
                        // below reads it.
                        case 7:
                            long poor = (lv1.mBatchContentData.getProgress().getLive().getLiveStart() - TimeUtils.getNowMills()) / 1000;//秒

                            // The teacher name goes in tv_num3, and the start time, formatted by
                            // TimeUtils with its default pattern, goes in tv_rate3. The badge
                            // first gets the text that LiveStatus maps the status string to, and
                            // some cases below overwrite it.
                            helper.setTextColor(R.id.tv_content_type3, mContext.getResources().getColor(R.color.batch_content7))
                                    .setBackgroundRes(R.id.tv_content_type3, R.drawable.shape_bg_batch_content7)
                                    .setText(R.id.tv_num3, lv1.mBatchContentData.getProgress().getLive().getTeacherName())
                                    .setText(R.id.tv_rate3, TimeUtils.millis2String(lv1.mBatchContentData.getProgress().getLive().getLiveStart()))
                                    .setText(R.id.tv_live_status3, LiveStatus.setLiveStatus(lv1.mBatchContentData.getProgress().getLive().getLiveStatus()).getLiveStatus());

                            // A switch on a String needs getLiveStatus to be non-null, or it
                            // throws NullPointerException. A status not listed here gets no
                            // further badge or detail changes in this switch.
                            switch (lv1.mBatchContentData.getProgress().getLive().getLiveStatus()) {
                                // Not started or expired: the detail block is hidden and the badge
                                // stays grey with its mapped text.
                                case "NOT_START":
                                case "LOSE_EFFICACY":
                                    helper.getView(R.id.ll_live3).setVisibility(View.GONE);
                                    helper.setBackgroundRes(R.id.tv_live_status3, R.drawable.shape_bg_gray_01dp);
                                    break;
                                // In progress also hides the detail block, but the badge text and
                                // colour depend on poor, not on the status alone.
                                case "IN_PROGRESS":
                                    helper.getView(R.id.ll_live3).setVisibility(View.GONE);

                                    // More than 600 seconds before the start, the row reads as not
                                    // started in grey. Within 600 seconds, or after the start, it
                                    // reads as live in orange. A start 15 minutes away gives poor
                                    // = 900 and the grey badge, and one 5 minutes away gives 300
                                    // and the orange badge.
                                    if (poor > 600) {
                                        helper.setText(R.id.tv_live_status3,"未开始")
                                                .setBackgroundRes(R.id.tv_live_status3, R.drawable.shape_bg_gray_01dp);
                                    } else {
                                        helper.setText(R.id.tv_live_status3,"直播中")
                                                .setBackgroundRes(R.id.tv_live_status3, R.drawable.shape_bg_orange_01dp);
                                    }
                                    break;
                                // Finished or settled: the detail block is shown, and its time and
                                // progress fields are reset to dashes first. A recycled holder
                                // therefore does not keep another row's values when this row has
                                // no playback.
                                case "FINISH":
                                case "SETTL":
                                    helper.getView(R.id.ll_live3).setVisibility(View.VISIBLE);
                                    helper.setBackgroundRes(R.id.tv_live_status3, R.drawable.shape_bg_pink_01dp)
                                            .setText(R.id.tv_time3, "时长：--")
                                            .setText(R.id.tv_progress3, "学习进度：--");

                                    // With playback, the badge turns green with the playback
                                    // label. The dashes are replaced by the live time in minutes,
                                    // with the same rounding as video, and by the progress percent
                                    // or the finished text.
                                    if (lv1.mBatchContentData.getProgress().getLive().isPlayBack()) {
                                        helper.setText(R.id.tv_live_status3,"回放")
                                                .setBackgroundRes(R.id.tv_live_status3, R.drawable.shape_bg_green_01dp)
                                                .setText(R.id.tv_time3, "时长：" + (lv1.mBatchContentData.getProgress().getLive().getLiveTime() / 60 != 0 ? ((int) Math.ceil(lv1.mBatchContentData.getProgress().getLive().getLiveTime() * 1.0 / 60) + "分钟") : "1分钟"))
                                                .setText(R.id.tv_progress3, !lv1.mBatchContentData.getProgress().getLive().isCompleted() ? "学习进度：" + lv1.mBatchContentData.getProgress().getLive().getProgress() + "%" : "已学完");
                                    }
                                    break;
                            }
                            break;
                    }

                    // Selected row: every text in the content block turns orange, the type label
                    // switches to the shared selected background, and the view3 and view_live3
                    // fills turn orange. getContentId must be non-null, because equals is called
                    // on it.
                    if (lv1.mBatchContentData.getContentId().equals(mSelectedId)) {
                        helper.setTextColor(R.id.tv_content_name3, mContext.getResources().getColor(R.color.orange))
                                .setTextColor(R.id.tv_num3, mContext.getResources().getColor(R.color.orange))
                                .setTextColor(R.id.tv_rate3, mContext.getResources().getColor(R.color.orange))
                                .setTextColor(R.id.tv_content_type3, mContext.getResources().getColor(R.color.orange))
                                .setBackgroundRes(R.id.tv_content_type3, R.drawable.shape_bg_batch_content)
                                .setTextColor(R.id.tv_time3,mContext.getResources().getColor(R.color.orange))
                                .setTextColor(R.id.tv_progress3, mContext.getResources().getColor(R.color.orange))
                                .setBackgroundRes(R.id.view_live3,R.color.orange)
                                .setBackgroundRes(R.id.view3,R.color.orange);
                    } else {
                        // Unselected row: this restores default colours on each field the selected
                        // branch changed, except the type label. The type switch above already set
                        // that label's colour and background on this bind for types 1 to 7.
                        helper.setTextColor(R.id.tv_content_name3, mContext.getResources().getColor(R.color.black))
                                .setTextColor(R.id.tv_num3, mContext.getResources().getColor(R.color.gray_999))
                                .setTextColor(R.id.tv_rate3, mContext.getResources().getColor(R.color.gray_999))
                                .setTextColor(R.id.tv_time3,mContext.getResources().getColor(R.color.gray_999))
                                .setTextColor(R.id.tv_progress3, mContext.getResources().getColor(R.color.gray_999))
                                .setBackgroundRes(R.id.view_live3,R.color.gray_999)
                                .setBackgroundRes(R.id.view3,R.color.gray_999);
                    }

                    // Only the row whose id equals mLastLearnedId shows the last-studied tag. The
                    // else branch hides it again on recycled holders.
                    if (lv1.mBatchContentData.getContentId().equals(mLastLearnedId)) {
                        helper.setVisible(R.id.tv_last_study3, true);
                    } else {
                        helper.setVisible(R.id.tv_last_study3, false);
                    }

                    // Setting this listener replaces whatever the recycled itemView had before, so
                    // a holder that was last a header now selects content instead of toggling.
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The Gson round trip builds a separate BatchContentData, so whoever
                            // receives the message does not hold the same instance this adapter
                            // renders.
                            BatchContentData data = GsonUtils.fromJson(GsonUtils.toJson(lv1.mBatchContentData), BatchContentData.class);
                            // Posts the copy under message id 202201 to the UiMessageUtils
                            // listeners registered for that id. This happens before the selection
                            // changes.
                            UiMessageUtils.getInstance().send(202201, data);
                            // Selecting calls notifyDataSetChanged, which rebinds every row and
                            // moves the orange highlight from the old row to this one.
                            setSelectedId(lv1.mBatchContentData.getContentId());
                        }
                    });
                }
                break;
            // Level 2 mirrors level 1, using its own header views (ll_level2, tv_content_name2,
            // iv_icon2) from item_course_content2. Its content rows use the same ids ending in 3
            // and the same rules.
            case TYPE_LEVEL_2:
                Level2Item lv2 = (Level2Item) item;
                // Type 0 is again the expandable header, and any other type is drawn as a content
                // row.
                if (lv2.mBatchContentData.getContentType() == 0) {
                    // The header and content blocks are swapped on each bind for the same
                    // recycling reason as at level 1.
                    helper.getView(R.id.ll_level2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_level3).setVisibility(View.GONE);

                    helper.setText(R.id.tv_content_name2, lv2.mBatchContentData.getContentName())
                            .setImageResource(R.id.iv_icon2, lv2.isExpanded() ? R.drawable.icon_base_arrows_top_gray : R.drawable.icon_base_arrows_bottom_gray);

                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // As at level 1, the position is read at click time, because earlier
                            // expands and collapses can move this row.
                            int position = helper.getBindingAdapterPosition();
                            if (lv2.isExpanded()){
                                collapse(position, true);
                            }else {
                                expand(position, true);
                            }
                        }
                    });
                } else {
                    // From here down to the click listener, the code repeats the level-1
                    // content-row logic line for line.
                    helper.getView(R.id.ll_level2).setVisibility(View.GONE);
                    helper.getView(R.id.ll_level3).setVisibility(View.VISIBLE);

                    helper.setText(R.id.tv_content_name3, lv2.mBatchContentData.getContentName())
                            .setText(R.id.tv_content_type3, ContentType.setContentType(lv2.mBatchContentData.getContentType()).getContentType());
                    // Live-only views are toggled before the type switch, so every non-live type
                    // leaves them hidden.
                    helper.getView(R.id.ll_live3).setVisibility(lv2.mBatchContentData.getContentType()==7?View.VISIBLE:View.GONE);
                    helper.getView(R.id.tv_live_status3).setVisibility(lv2.mBatchContentData.getContentType()==7?View.VISIBLE:View.GONE);
                    // Types outside 1 to 7 match no case, so they set no colour, count or progress
                    // text here.
                    switch (lv2.mBatchContentData.getContentType()) {
                        // Example: a video of 150 seconds gives ceil(2.5) = 3 minutes, and one of
                        // 45 seconds gives the 1-minute fallback.
                        case 1:
                            helper.setTextColor(R.id.tv_content_type3, mContext.getResources().getColor(R.color.batch_content1))
                                    .setBackgroundRes(R.id.tv_content_type3, R.drawable.shape_bg_batch_content1)
                                    .setText(R.id.tv_num3, lv2.mBatchContentData.getProgress().getVideo().getTotalDuration() / 60 != 0 ? ("时长：" + (int) Math.ceil(lv2.mBatchContentData.getProgress().getVideo().getTotalDuration() * 1.0 / 60) + "分钟") : "时长：1分钟")
                                    .setText(R.id.tv_rate3, !lv2.mBatchContentData.getProgress().getVideo().isCompleted() ? "已学习：" + lv2.mBatchContentData.getProgress().getVideo().getProgressMax() + "%" : "已学完");
                            break;
                        case 2:
                            helper.setTextColor(R.id.tv_content_type3, mContext.getResources().getColor(R.color.batch_content2))
                                    .setBackgroundRes(R.id.tv_content_type3, R.drawable.shape_bg_batch_content2)
                                    .setText(R.id.tv_num3, lv2.mBatchContentData.getProgress().getAudio().getTotalDuration() / 60 != 0 ? ("时长：" + (int) Math.ceil(lv2.mBatchContentData.getProgress().getAudio().getTotalDuration() * 1.0 / 60) + "分钟") : "时长：1分钟")
                                    .setText(R.id.tv_rate3, !lv2.mBatchContentData.getProgress().getAudio().isCompleted() ? "已学习：" + lv2.mBatchContentData.getProgress().getAudio().getProgressMax() + "%" : "已学完");
                            break;
                        // Example: 3 of 10 answered, with test score 12 and total score 100, gives
                        // 3/10 and a score of 12 over 100, each number passed through deleteZero.
                        case 3:
                            helper.setTextColor(R.id.tv_content_type3, mContext.getResources().getColor(R.color.batch_content3))
                                    .setBackgroundRes(R.id.tv_content_type3, R.drawable.shape_bg_batch_content3)
                                    .setText(R.id.tv_num3, "已做：" + lv2.mBatchContentData.getProgress().getPaper().getExerciseAnswer() + "/" + lv2.mBatchContentData.getProgress().getPaper().getExerciseTotal())
                                    .setText(R.id.tv_rate3, lv2.mBatchContentData.getProgress().getPaper().getExerciseAnswer() == 0 ? "得分：-/" + BaseUtils.deleteZero(lv2.mBatchContentData.getProgress().getPaper().getTotalScore()) + "分" : "得分：" + BaseUtils.deleteZero(lv2.mBatchContentData.getProgress().getPaper().getTestScore()) + "分/" + BaseUtils.deleteZero(lv2.mBatchContentData.getProgress().getPaper().getTotalScore()) + "分");
                            break;
                        // The count of answered exercises alone decides between the dash text and
                        // the ratio; getRightRatio is not checked.
                        case 4:
                            helper.setTextColor(R.id.tv_content_type3, mContext.getResources().getColor(R.color.batch_content4))
                                    .setBackgroundRes(R.id.tv_content_type3, R.drawable.shape_bg_batch_content4)
                                    .setText(R.id.tv_num3, "已做：" + lv2.mBatchContentData.getProgress().getPractice().getExerciseAnswer() + "/" + lv2.mBatchContentData.getProgress().getPractice().getExerciseTotal())
                                    .setText(R.id.tv_rate3, lv2.mBatchContentData.getProgress().getPractice().getExerciseAnswer() == 0 ? "正确率：--" : "正确率：" + lv2.mBatchContentData.getProgress().getPractice().getRightRatio() + "%");
                            break;
                        // Example: the size string "99999" stays in KB at about 97.66, while
                        // "100000" switches to M at about 0.095, both before deleteZero.
                        case 5:
                            helper.setTextColor(R.id.tv_content_type3, mContext.getResources().getColor(R.color.batch_content5))
                                    .setBackgroundRes(R.id.tv_content_type3, R.drawable.shape_bg_batch_content5)
                                    .setText(R.id.tv_num3, Long.parseLong(lv2.mBatchContentData.getProgress().getFile().getFileSize()) <= 99999 ? ("大小：" + BaseUtils.deleteZero(Double.parseDouble(lv2.mBatchContentData.getProgress().getFile().getFileSize()) / 1024) + "KB") : ("大小：" + BaseUtils.deleteZero(Double.parseDouble(lv2.mBatchContentData.getProgress().getFile().getFileSize()) / 1024 / 1024) + "M"))
                                    .setText(R.id.tv_rate3, !lv2.mBatchContentData.getProgress().getFile().isDownload() ? "已学习：0%" : "已学完");
                            break;
                        case 6:
                            helper.setTextColor(R.id.tv_content_type3, mContext.getResources().getColor(R.color.batch_content5))
                                    .setBackgroundRes(R.id.tv_content_type3, R.drawable.shape_bg_batch_content5)
                                    .setText(R.id.tv_num3, "知识点：" + lv2.mBatchContentData.getProgress().getTrain().getTotalSection() + "个")
                                    .setText(R.id.tv_rate3, !lv2.mBatchContentData.getProgress().getTrain().isCompleted() ? "已学习：" + lv2.mBatchContentData.getProgress().getTrain().getCompletedRatio() + "%" : "已学完");
                            break;
                        case 7:
                            // A start one minute ago gives about -60, which is not above 600, so
                            // an IN_PROGRESS live shows the orange live badge.
                            long poor = (lv2.mBatchContentData.getProgress().getLive().getLiveStart() - TimeUtils.getNowMills()) / 1000;//秒

                            helper.setTextColor(R.id.tv_content_type3, mContext.getResources().getColor(R.color.batch_content7))
                                    .setBackgroundRes(R.id.tv_content_type3, R.drawable.shape_bg_batch_content7)
                                    .setText(R.id.tv_num3, lv2.mBatchContentData.getProgress().getLive().getTeacherName())
                                    .setText(R.id.tv_rate3, TimeUtils.millis2String(lv2.mBatchContentData.getProgress().getLive().getLiveStart()))
                                    .setText(R.id.tv_live_status3, LiveStatus.setLiveStatus(lv2.mBatchContentData.getProgress().getLive().getLiveStatus()).getLiveStatus());

                            // The mapped badge text set just above stays for every status except
                            // IN_PROGRESS and for playback, which overwrite it.
                            switch (lv2.mBatchContentData.getProgress().getLive().getLiveStatus()) {
                                case "NOT_START":
                                case "LOSE_EFFICACY":
                                    helper.getView(R.id.ll_live3).setVisibility(View.GONE);
                                    helper.setBackgroundRes(R.id.tv_live_status3, R.drawable.shape_bg_gray_01dp);
                                    break;
                                case "IN_PROGRESS":
                                    helper.getView(R.id.ll_live3).setVisibility(View.GONE);

                                    // The same 600-second threshold as at level 1 decides between
                                    // the grey not-started badge and the orange live badge.
                                    if (poor > 600) {
                                        helper.setText(R.id.tv_live_status3,"未开始")
                                                .setBackgroundRes(R.id.tv_live_status3, R.drawable.shape_bg_gray_01dp);
                                    } else {
                                        helper.setText(R.id.tv_live_status3,"直播中")
                                                .setBackgroundRes(R.id.tv_live_status3, R.drawable.shape_bg_orange_01dp);
                                    }
                                    break;
                                // The dash placeholders are written before the playback check, so
                                // they remain only when isPlayBack is false.
                                case "FINISH":
                                case "SETTL":
                                    helper.getView(R.id.ll_live3).setVisibility(View.VISIBLE);
                                    helper.setBackgroundRes(R.id.tv_live_status3, R.drawable.shape_bg_pink_01dp)
                                            .setText(R.id.tv_time3, "时长：--")
                                            .setText(R.id.tv_progress3, "学习进度：--");

                                    // Playback example: a live time of 3600 gives 60 minutes, and
                                    // a live time of 30 gives the 1-minute fallback.
                                    if (lv2.mBatchContentData.getProgress().getLive().isPlayBack()) {
                                        helper.setText(R.id.tv_live_status3,"回放")
                                                .setBackgroundRes(R.id.tv_live_status3, R.drawable.shape_bg_green_01dp)
                                                .setText(R.id.tv_time3, "时长：" + (lv2.mBatchContentData.getProgress().getLive().getLiveTime() / 60 != 0 ? ((int) Math.ceil(lv2.mBatchContentData.getProgress().getLive().getLiveTime() * 1.0 / 60) + "分钟") : "1分钟"))
                                                .setText(R.id.tv_progress3, !lv2.mBatchContentData.getProgress().getLive().isCompleted() ? "学习进度：" + lv2.mBatchContentData.getProgress().getLive().getProgress() + "%" : "已学完");
                                    }
                                    break;
                            }
                            break;
                    }

                    // The highlight depends only on mSelectedId matching this content id. Its
                    // parent's expanded state plays no part.
                    if (lv2.mBatchContentData.getContentId().equals(mSelectedId)) {
                        helper.setTextColor(R.id.tv_content_name3, mContext.getResources().getColor(R.color.orange))
                                .setTextColor(R.id.tv_num3, mContext.getResources().getColor(R.color.orange))
                                .setTextColor(R.id.tv_rate3, mContext.getResources().getColor(R.color.orange))
                                .setTextColor(R.id.tv_content_type3, mContext.getResources().getColor(R.color.orange))
                                .setBackgroundRes(R.id.tv_content_type3, R.drawable.shape_bg_batch_content)
                                .setTextColor(R.id.tv_time3,mContext.getResources().getColor(R.color.orange))
                                .setTextColor(R.id.tv_progress3, mContext.getResources().getColor(R.color.orange))
                                .setBackgroundRes(R.id.view_live3,R.color.orange)
                                .setBackgroundRes(R.id.view3,R.color.orange);
                    } else {
                        // The default colours here match the level-1 unselected branch: black
                        // name, grey 999 for the secondary text and divider fills.
                        helper.setTextColor(R.id.tv_content_name3, mContext.getResources().getColor(R.color.black))
                                .setTextColor(R.id.tv_num3, mContext.getResources().getColor(R.color.gray_999))
                                .setTextColor(R.id.tv_rate3, mContext.getResources().getColor(R.color.gray_999))
                                .setTextColor(R.id.tv_time3,mContext.getResources().getColor(R.color.gray_999))
                                .setTextColor(R.id.tv_progress3, mContext.getResources().getColor(R.color.gray_999))
                                .setBackgroundRes(R.id.view_live3,R.color.gray_999)
                                .setBackgroundRes(R.id.view3,R.color.gray_999);
                    }

                    // The tag is set explicitly both ways, because the holder may have shown it
                    // for another row.
                    if (lv2.mBatchContentData.getContentId().equals(mLastLearnedId)) {
                        helper.setVisible(R.id.tv_last_study3, true);
                    } else {
                        helper.setVisible(R.id.tv_last_study3, false);
                    }

                    // The listener captures lv2 from this bind, and rebinding the holder replaces
                    // the listener along with the captured item.
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This is the same serialize-and-parse copy as at level 1, so later
                            // changes to the copy do not reach the adapter's data.
                            BatchContentData data = GsonUtils.fromJson(GsonUtils.toJson(lv2.mBatchContentData), BatchContentData.class);
                            UiMessageUtils.getInstance().send(202201, data);
                            // The id is taken from the adapter's own item, not from the copy, and
                            // the two carry the same value after the round trip.
                            setSelectedId(lv2.mBatchContentData.getContentId());
                        }
                    });
                }
                break;
            // Level-3 items are always content rows. There is no type-0 header check and no expand
            // click at this level.
            case TYPE_LEVEL_3:
                Level3Item lv3 = (Level3Item) item;

                // The name and type label are set first, and the switch below colours the label
                // according to its type.
                helper.setText(R.id.tv_content_name3, lv3.mBatchContentData.getContentName())
                        .setText(R.id.tv_content_type3, ContentType.setContentType(lv3.mBatchContentData.getContentType()).getContentType());
                // As at the other levels, the live block and badge start hidden unless the type is
                // 7.
                helper.getView(R.id.ll_live3).setVisibility(lv3.mBatchContentData.getContentType()==7?View.VISIBLE:View.GONE);
                helper.getView(R.id.tv_live_status3).setVisibility(lv3.mBatchContentData.getContentType()==7?View.VISIBLE:View.GONE);
                // Content type selects which progress object is read. Each case reads only its own
                // object, such as getVideo or getPaper.
                switch (lv3.mBatchContentData.getContentType()) {
                    case 1:
                        helper.setTextColor(R.id.tv_content_type3, mContext.getResources().getColor(R.color.batch_content1))
                                .setBackgroundRes(R.id.tv_content_type3, R.drawable.shape_bg_batch_content1)
                                .setText(R.id.tv_num3, lv3.mBatchContentData.getProgress().getVideo().getTotalDuration() / 60 != 0 ? ("时长：" + (int) Math.ceil(lv3.mBatchContentData.getProgress().getVideo().getTotalDuration() * 1.0 / 60) + "分钟") : "时长：1分钟")
                                .setText(R.id.tv_rate3, !lv3.mBatchContentData.getProgress().getVideo().isCompleted() ? "已学习：" + lv3.mBatchContentData.getProgress().getVideo().getProgressMax() + "%" : "已学完");
                        break;
                    case 2:
                        helper.setTextColor(R.id.tv_content_type3, mContext.getResources().getColor(R.color.batch_content2))
                                .setBackgroundRes(R.id.tv_content_type3, R.drawable.shape_bg_batch_content2)
                                .setText(R.id.tv_num3, lv3.mBatchContentData.getProgress().getAudio().getTotalDuration() / 60 != 0 ? ("时长：" + (int) Math.ceil(lv3.mBatchContentData.getProgress().getAudio().getTotalDuration() * 1.0 / 60) + "分钟") : "时长：1分钟")
                                .setText(R.id.tv_rate3, !lv3.mBatchContentData.getProgress().getAudio().isCompleted() ? "已学习：" + lv3.mBatchContentData.getProgress().getAudio().getProgressMax() + "%" : "已学完");
                        break;
                    // With 0 answered, only the total score is shown, so an unanswered paper never
                    // displays getTestScore.
                    case 3:
                        helper.setTextColor(R.id.tv_content_type3, mContext.getResources().getColor(R.color.batch_content3))
                                .setBackgroundRes(R.id.tv_content_type3, R.drawable.shape_bg_batch_content3)
                                .setText(R.id.tv_num3, "已做：" + lv3.mBatchContentData.getProgress().getPaper().getExerciseAnswer() + "/" + lv3.mBatchContentData.getProgress().getPaper().getExerciseTotal())
                                .setText(R.id.tv_rate3, lv3.mBatchContentData.getProgress().getPaper().getExerciseAnswer() == 0 ? "得分：-/" + BaseUtils.deleteZero(lv3.mBatchContentData.getProgress().getPaper().getTotalScore()) + "分" : "得分：" + BaseUtils.deleteZero(lv3.mBatchContentData.getProgress().getPaper().getTestScore()) + "分/" + BaseUtils.deleteZero(lv3.mBatchContentData.getProgress().getPaper().getTotalScore()) + "分");
                        break;
                    case 4:
                        helper.setTextColor(R.id.tv_content_type3, mContext.getResources().getColor(R.color.batch_content4))
                                .setBackgroundRes(R.id.tv_content_type3, R.drawable.shape_bg_batch_content4)
                                .setText(R.id.tv_num3, "已做：" + lv3.mBatchContentData.getProgress().getPractice().getExerciseAnswer() + "/" + lv3.mBatchContentData.getProgress().getPractice().getExerciseTotal())
                                .setText(R.id.tv_rate3, lv3.mBatchContentData.getProgress().getPractice().getExerciseAnswer() == 0 ? "正确率：--" : "正确率：" + lv3.mBatchContentData.getProgress().getPractice().getRightRatio() + "%");
                        break;
                    // Both parses read the same string, so a value that fits a double but not a
                    // long, such as "1.5", fails at parseLong.
                    case 5:
                        helper.setTextColor(R.id.tv_content_type3, mContext.getResources().getColor(R.color.batch_content5))
                                .setBackgroundRes(R.id.tv_content_type3, R.drawable.shape_bg_batch_content5)
                                .setText(R.id.tv_num3, Long.parseLong(lv3.mBatchContentData.getProgress().getFile().getFileSize()) <= 99999 ? ("大小：" + BaseUtils.deleteZero(Double.parseDouble(lv3.mBatchContentData.getProgress().getFile().getFileSize()) / 1024) + "KB") : ("大小：" + BaseUtils.deleteZero(Double.parseDouble(lv3.mBatchContentData.getProgress().getFile().getFileSize()) / 1024 / 1024) + "M"))
                                .setText(R.id.tv_rate3, !lv3.mBatchContentData.getProgress().getFile().isDownload() ? "已学习：0%" : "已学完");
                        break;
                    case 6:
                        helper.setTextColor(R.id.tv_content_type3, mContext.getResources().getColor(R.color.batch_content5))
                                .setBackgroundRes(R.id.tv_content_type3, R.drawable.shape_bg_batch_content5)
                                .setText(R.id.tv_num3, "知识点：" + lv3.mBatchContentData.getProgress().getTrain().getTotalSection() + "个")
                                .setText(R.id.tv_rate3, !lv3.mBatchContentData.getProgress().getTrain().isCompleted() ? "已学习：" + lv3.mBatchContentData.getProgress().getTrain().getCompletedRatio() + "%" : "已学完");
                        break;
                    // poor is computed once per bind, so a row's badge changes only when the row
                    // is rebound, for example by a selection or last-learned update.
                    case 7:
                        long poor = (lv3.mBatchContentData.getProgress().getLive().getLiveStart() - TimeUtils.getNowMills()) / 1000;//秒

                        helper.setTextColor(R.id.tv_content_type3, mContext.getResources().getColor(R.color.batch_content7))
                                .setBackgroundRes(R.id.tv_content_type3, R.drawable.shape_bg_batch_content7)
                                .setText(R.id.tv_num3, lv3.mBatchContentData.getProgress().getLive().getTeacherName())
                                .setText(R.id.tv_rate3, TimeUtils.millis2String(lv3.mBatchContentData.getProgress().getLive().getLiveStart()))
                                .setText(R.id.tv_live_status3, LiveStatus.setLiveStatus(lv3.mBatchContentData.getProgress().getLive().getLiveStatus()).getLiveStatus());

                        // Status strings are matched exactly and case-sensitively, as string
                        // switch labels are.
                        switch (lv3.mBatchContentData.getProgress().getLive().getLiveStatus()) {
                            case "NOT_START":
                            case "LOSE_EFFICACY":
                                helper.getView(R.id.ll_live3).setVisibility(View.GONE);
                                helper.setBackgroundRes(R.id.tv_live_status3, R.drawable.shape_bg_gray_01dp);
                                break;
                            case "IN_PROGRESS":
                                helper.getView(R.id.ll_live3).setVisibility(View.GONE);

                                // A start 601 seconds away still shows not started, while one
                                // exactly 600 seconds away shows live, because the test is
                                // strictly greater than 600.
                                if (poor > 600) {
                                    helper.setText(R.id.tv_live_status3,"未开始")
                                            .setBackgroundRes(R.id.tv_live_status3, R.drawable.shape_bg_gray_01dp);
                                } else {
                                    helper.setText(R.id.tv_live_status3,"直播中")
                                            .setBackgroundRes(R.id.tv_live_status3, R.drawable.shape_bg_orange_01dp);
                                }
                                break;
                            // Settled and finished share one path, differing only in the mapped
                            // badge text set above.
                            case "FINISH":
                            case "SETTL":
                                helper.getView(R.id.ll_live3).setVisibility(View.VISIBLE);
                                helper.setBackgroundRes(R.id.tv_live_status3, R.drawable.shape_bg_pink_01dp)
                                        .setText(R.id.tv_time3, "时长：--")
                                        .setText(R.id.tv_progress3, "学习进度：--");

                                // Without playback, the pink badge and the dash details remain as
                                // set just above.
                                if (lv3.mBatchContentData.getProgress().getLive().isPlayBack()) {
                                    helper.setText(R.id.tv_live_status3,"回放")
                                            .setBackgroundRes(R.id.tv_live_status3, R.drawable.shape_bg_green_01dp)
                                            .setText(R.id.tv_time3, "时长：" + (lv3.mBatchContentData.getProgress().getLive().getLiveTime() / 60 != 0 ? ((int) Math.ceil(lv3.mBatchContentData.getProgress().getLive().getLiveTime() * 1.0 / 60) + "分钟") : "1分钟"))
                                            .setText(R.id.tv_progress3, !lv3.mBatchContentData.getProgress().getLive().isCompleted() ? "学习进度：" + lv3.mBatchContentData.getProgress().getLive().getProgress() + "%" : "已学完");
                                }
                                break;
                        }
                        break;
                }

                // The selected test runs after the type switch so that it can override the label
                // colour and background the switch chose.
                if (lv3.mBatchContentData.getContentId().equals(mSelectedId)) {
                    helper.setTextColor(R.id.tv_content_name3, mContext.getResources().getColor(R.color.orange))
                            .setTextColor(R.id.tv_num3, mContext.getResources().getColor(R.color.orange))
                            .setTextColor(R.id.tv_rate3, mContext.getResources().getColor(R.color.orange))
                            .setTextColor(R.id.tv_content_type3, mContext.getResources().getColor(R.color.orange))
                            .setBackgroundRes(R.id.tv_content_type3, R.drawable.shape_bg_batch_content)
                            .setTextColor(R.id.tv_time3,mContext.getResources().getColor(R.color.orange))
                            .setTextColor(R.id.tv_progress3, mContext.getResources().getColor(R.color.orange))
                            .setBackgroundRes(R.id.view_live3,R.color.orange)
                            .setBackgroundRes(R.id.view3,R.color.orange);
                } else {
                    // The unselected branch does not touch tv_content_type3, leaving the type
                    // switch's colours in place.
                    helper.setTextColor(R.id.tv_content_name3, mContext.getResources().getColor(R.color.black))
                            .setTextColor(R.id.tv_num3, mContext.getResources().getColor(R.color.gray_999))
                            .setTextColor(R.id.tv_rate3, mContext.getResources().getColor(R.color.gray_999))
                            .setTextColor(R.id.tv_time3,mContext.getResources().getColor(R.color.gray_999))
                            .setTextColor(R.id.tv_progress3, mContext.getResources().getColor(R.color.gray_999))
                            .setBackgroundRes(R.id.view_live3,R.color.gray_999)
                            .setBackgroundRes(R.id.view3,R.color.gray_999);
                }

                // The marker depends only on an id match, so more than one row shows it if several
                // share the id.
                if (lv3.mBatchContentData.getContentId().equals(mLastLearnedId)) {
                    helper.setVisible(R.id.tv_last_study3, true);
                } else {
                    helper.setVisible(R.id.tv_last_study3, false);
                }

                // Tapping a level-3 row sends its data and selects it, the same as content rows at
                // the other levels.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The copy is made at click time, so it reflects the item's data as it is
                        // when the tap happens, not as it was at bind.
                        BatchContentData data = GsonUtils.fromJson(GsonUtils.toJson(lv3.mBatchContentData), BatchContentData.class);
                        // The send is made on each tap, even when this row is already the selected
                        // one.
                        UiMessageUtils.getInstance().send(202201, data);
                        // The redraw triggered here also rebinds the row just tapped, turning it
                        // orange.
                        setSelectedId(lv3.mBatchContentData.getContentId());
                    }
                });
                break;
        }
    }

    /**
     * Stores the id and redraws every row, because the adapter does not track the old selection's
     * position and both the old and the new row need rebinding. Row clicks call it, and because it
     * is public, other code can set the selection too.
     */
    public void setSelectedId(String itemId) {
        this.mSelectedId = itemId;
        notifyDataSetChanged();
    }

    /**
     * The last-learned tag gets the same full rebind. An id that matches no row hides the tag
     * everywhere.
     */
    public void setLastContentId(String itemId) {
        this.mLastLearnedId = itemId;
        notifyDataSetChanged();
    }
}
