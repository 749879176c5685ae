/*
 * Binds collected course content into cards whose labels depend on the adapter-wide collectType.
 * Video and audio show duration and progress, papers show answered count and score, and practice
 * shows answered count and accuracy. Files show size or a knowledge-point count, and live items
 * show only a type label. Each branch also picks a numeric code, which convert passes to
 * ContentType for the type label, and the last card gets an extra bottom margin.
 */
package com.drareza.xuejidao.ui.course_collect;

import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.enumeration.ContentType;
import com.drareza.xuejidao.model.course.collect.StudentCollectBean;
import com.drareza.xuejidao.util.BaseUtils;

import java.util.List;

public class CourseCollectListAdapter extends BaseQuickAdapter<StudentCollectBean, BaseViewHolder> {
    /**
     * Fixed at construction, this value selects the switch branch for every item, so one adapter
     * instance shows one kind of content.
     */
    private String collectType;

    public CourseCollectListAdapter(int layoutResId, List<StudentCollectBean> data, String collectType) {
        super(layoutResId, data);
        this.collectType = collectType;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentCollectBean item) {
        LinearLayout llPlaceholder = helper.getView(R.id.ll_placeholder);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llPlaceholder.getLayoutParams();
        int position = helper.getBindingAdapterPosition();
        // Only the last position gets a 14dp bottom margin, so the list ends with spacing. Other
        // cards get a 0 bottom margin, which has to be set explicitly because holders are reused.
        if (position == getData().size() - 1) {
            params.setMargins(SizeUtils.dp2px(14), SizeUtils.dp2px(10), SizeUtils.dp2px(14), SizeUtils.dp2px(14));
        } else {
            params.setMargins(SizeUtils.dp2px(14), SizeUtils.dp2px(10), SizeUtils.dp2px(14), 0);
        }
        helper.setText(R.id.tv_content_name, item.getContentName())
                .setText(R.id.tv_source, "来源：" + item.getPackageName() + "-" + item.getBatchName());
        // Stays 0 when collectType matches no case.
        int contentType = 0;
        switch (collectType) {
            case "VIDEO": {//视频
                contentType = 1;
                // totalDuration is treated as seconds. Under 60, the integer division gives 0 and
                // the text falls back to 1 minute. Otherwise minutes are rounded up: for example,
                // 150 gives ceil(2.5) = 3.
                helper.setText(R.id.tv_num, ((item.getProgress().getVideo().getTotalDuration() / 60) != 0 ? "时长：" + (int) Math.ceil(item.getProgress().getVideo().getTotalDuration() * 1.0 / 60) + "分钟" : "时长：1分钟"))
                        .setText(R.id.tv_rate, !item.getProgress().getVideo().isCompleted() ?
                                "已学习：" + item.getProgress().getVideo().getProgressMax() + "%"
                                : "已学完");
                break;
            }
            case "AUDIO": {//音频
                contentType = 2;
                helper.setText(R.id.tv_num, ((item.getProgress().getAudio().getTotalDuration() / 60) != 0 ? "时长：" + (int) Math.ceil(item.getProgress().getAudio().getTotalDuration() * 1.0 / 60) + "分钟" : "时长：1分钟"))
                        .setText(R.id.tv_rate, !item.getProgress().getAudio().isCompleted() ?
                                "已学习：" + item.getProgress().getAudio().getProgressMax() + "%"
                                : "已学完");
                break;
            }
            case "PAPER": {//试卷
                contentType = 3;
                // Until at least one exercise is answered, the score shows as a dash over the
                // total, so an untouched paper does not display a zero score.
                helper.setText(R.id.tv_num, "已做：" + item.getProgress().getPaper().getExerciseAnswer() + "/" + item.getProgress().getPaper().getExerciseTotal())
                        .setText(R.id.tv_rate, "得分：" + (item.getProgress().getPaper().getExerciseAnswer() == 0 ? "-/" : BaseUtils.deleteZero(item.getProgress().getPaper().getTestScore()) + "分/") + BaseUtils.deleteZero(item.getProgress().getPaper().getTotalScore()) + "分");
                break;
            }
            case "PRACTICE": {//练习
                contentType = 4;
                // Accuracy shows -- while nothing has been answered; otherwise it shows rightRatio
                // followed by %.
                helper.setText(R.id.tv_num, "已做：" + item.getProgress().getPractice().getExerciseAnswer() + "/" + item.getProgress().getPractice().getExerciseTotal())
                        .setText(R.id.tv_rate, "正确率：" + (item.getProgress().getPractice().getExerciseAnswer() == 0 ? "--" : item.getProgress().getPractice().getRightRatio() + "%"));
                break;
            }
            case "FILE": {//文档
                // Within the FILE list, the item's own collectType separates documents (code 5)
                // from training items (code 6, which show a knowledge-point count and completion).
                if (item.getCollectType().equals("FILE")) {
                    contentType = 5;
                    // fileSize is a numeric string treated as bytes: up to 99999 it is shown in
                    // KB, and above that in M. For example, 51200 / 1024 = 50.0 before
                    // BaseUtils.deleteZero. A non-numeric string makes parseLong throw
                    // NumberFormatException.
                    String num = (Long.parseLong(item.getProgress().getFile().getFileSize()) <= 99999) ? "大小：" + BaseUtils.deleteZero(Double.parseDouble(item.getProgress().getFile().getFileSize()) / 1024) + "KB" : "大小：" + BaseUtils.deleteZero(Double.parseDouble(item.getProgress().getFile().getFileSize()) / 1024 / 1024) + "M";
                    helper.setText(R.id.tv_num, num)
                            .setText(R.id.tv_rate, !item.getProgress().getFile().isDownload() ? "已学习：0%" : "已学完");
                } else {
                    contentType = 6;
                    helper.setText(R.id.tv_num, "知识点：" + item.getProgress().getTrain().getTotalSection() + "个")
                            .setText(R.id.tv_rate, !item.getProgress().getTrain().isCompleted()
                                    ? "已学习：" + item.getProgress().getTrain().getCompletedRatio() + "%"
                                    : "已学完");
                }
                break;
            }
            // Live items set only the type label; tv_num and tv_rate are not written in this
            // branch.
            case "LIVE": {//直播
                contentType = 7;
                break;
            }
            default:
        }
        helper.setText(R.id.tv_content_type, ContentType.setContentType(contentType).getContentType());
    }
}
