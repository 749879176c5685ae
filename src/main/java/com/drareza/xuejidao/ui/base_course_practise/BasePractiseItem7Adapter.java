/*
 * Binds the child exercises of one parent practice item as rows of a RecyclerView. It picks a
 * layout by exercise type and switches every row between an answering mode and a reviewing mode,
 * both read from the parent's flags. convert fills a common header, then hands choice and judgment
 * rows to nested option adapters built by setAnswer1, setAnswer2 or setAnswer4 and judged by
 * showAnswer1, fill-in rows to setAnswer5, and question-answer rows to a text box, a teacher score
 * box, star ratings and a picture grid. Each student or teacher action writes into the row's
 * exercise item and sets flags on the shared parent bean, which later binds read to restore
 * selections and decide what to show. Typed question-answer text is also kept in a caller-supplied
 * map keyed by exercise id, so it survives view recycling, and pictures go from a bottom popup to
 * the camera or gallery, are uploaded to OSS, and have their addresses added to the item before
 * the grid is rebuilt.
 */
package com.drareza.xuejidao.ui.base_course_practise;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.enumeration.ExerciseType;
import com.drareza.xuejidao.enumeration.ExerciseTypeInt;
import com.drareza.xuejidao.enumeration.ExerciseTypeString;
import com.drareza.xuejidao.model.course.material.BaseCoursePractiseData;
import com.drareza.xuejidao.util.BaseDialog;
import com.drareza.xuejidao.util.BaseImageUtils;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.util.CameraUtils;
import com.drareza.xuejidao.util.HtmlFromUtils;
import com.drareza.xuejidao.util.OSSUtils;
import com.drareza.xuejidao.widget.xpopup.XPopupBottom;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each row is one child exercise. The constructor registers layouts under ExerciseTypeInt codes,
 * and convert maps holder.getItemViewType() back to a type name through ExerciseTypeString, so the
 * two mappings must agree for a row to reach its branch of the switch.
 */
public class BasePractiseItem7Adapter extends BaseMultiItemQuickAdapter<BaseCoursePractiseData.ChildExerciseBean, BaseViewHolder> {
    /**
     * Parent exercise shared with the caller. Its flags (lookAnswer, previewExercise, showRecord,
     * thisTimeUpdate, thisTimeUpdateStar, submitExercise) steer rendering here and are rewritten
     * by student and teacher edits, so a change made in one row affects how every later bind of
     * any row looks.
     */
    private BaseCoursePractiseData bean;
    /**
     * Caller-owned map from exercise id to the typed text of a question-answer row; because it
     * outlives the recycled views, the text box can be refilled from it whenever the row is bound
     * again.
     */
    private Map<String, String> mapAnswer6;
    /**
     * Integer mode compared against fixed values (2, 7, 11 to 17) to decide which review panels
     * appear and whether the teacher score box and stars accept input.
     */
    private int courseType;
    /**
     * Position of the parent exercise, not a row index; the answer watcher compares it with
     * bean.getExerciseSort() and saves typed text only when they are equal.
     */
    private int bindingAdapterPosition;
    /**
     * Recomputed at the start of every convert. Click listeners read this field when tapped, not
     * when created, so they follow the mode of the most recent bind.
     */
    private boolean isViewAnswer;

    /**
     * Read once from SPStaticUtils when the adapter is built and prefixed to each uploaded object
     * key to form the stored image address; a value saved later is not seen by an existing
     * adapter.
     */
    private String ossHead = SPStaticUtils.getString("ossHead");
    /**
     * Object key prefix for uploads: the stored agency id followed by "/student/answer/", to which
     * a generated image name is appended for each file.
     */
    private String ossHeadCentre = SPStaticUtils.getString("studentAgencyId") + "/student/answer/";

    public BasePractiseItem7Adapter(List<BaseCoursePractiseData.ChildExerciseBean> mDatas,
                                    BaseCoursePractiseData bean, Map<String, String> mapAnswer6,
                                    int courseType, int bindingAdapterPosition) {
        // BaseMultiItemQuickAdapter takes each row's view type from the item itself and looks its
        // layout up among the codes registered below; choice and judgment types share one layout,
        // completion and question-answer each have their own.
        super(mDatas);

        this.bean = bean;
        this.mapAnswer6 = mapAnswer6;
        this.courseType = courseType;
        this.bindingAdapterPosition = bindingAdapterPosition;

        // 单选题
        addItemType(ExerciseTypeInt.setExerciseType("SINGLE_CHOICE").getExerciseType(), R.layout.item_practise_base1);
        // 多选题
        addItemType(ExerciseTypeInt.setExerciseType("MULTI_CHOICE").getExerciseType(), R.layout.item_practise_base1);
        // 不定项题
        addItemType(ExerciseTypeInt.setExerciseType("INDEFINITE_CHOICE").getExerciseType(), R.layout.item_practise_base1);
        // 判断题
        addItemType(ExerciseTypeInt.setExerciseType("JUDGMENT").getExerciseType(), R.layout.item_practise_base1);
        // 填空题
        addItemType(ExerciseTypeInt.setExerciseType("COMPLETION").getExerciseType(), R.layout.item_practise_base5);
        // 问答题
        addItemType(ExerciseTypeInt.setExerciseType("QUESTION_ANSWER").getExerciseType(), R.layout.item_practise_base6);
    }

    /**
     * Binds one row in four steps: fix the mode, fill the shared header (type label, HTML content
     * and analysis), dispatch on the type name, and finally, in review mode, write the parent's
     * total and correct rate.
     */
    @Override
    protected void convert(BaseViewHolder holder, BaseCoursePractiseData.ChildExerciseBean item) {
        // Either the look-answer or the preview flag puts the row into review mode; answering is
        // possible only when both are false.
        if (bean.isLookAnswer() || bean.isPreviewExercise()) {
            isViewAnswer = true;
        } else {
            isViewAnswer = false;
        }

        // The label comes from the item's raw type through ExerciseType, separately from the view
        // type that drives the switch below.
        holder.setVisible(R.id.tv_exercise_type, true)
                // 依据类型设置名字
                .setText(R.id.tv_exercise_type, ExerciseType.setExerciseType(item.getExerciseType()).getExerciseType());

        // 题目
        ExpandableTextView content = holder.getView(R.id.tv_exercise_content);
        // 解析
        ExpandableTextView analysis = holder.getView(R.id.tv_exercise_analysis);
        // 设置题目、解析
        HtmlFromUtils.setTextFromHtml(content, item.getExerciseContent());
        // Content and analysis are both rendered as HTML through HtmlFromUtils, in every mode.
        HtmlFromUtils.setTextFromHtml(analysis, item.getExerciseAnalysis());

        // 选项
        RecyclerView recyclerView = holder.getView(R.id.recycler_view);
        // 问答题填空
        EditText etSubmitAnswer = holder.getView(R.id.et_submit_answer);
        // 问答题添加图片
        RecyclerView recyclerViewPic = holder.getView(R.id.recycler_view_pic);
        // Kept as locals because the listeners and watchers created further down capture them.
        ImageView ivStudentAddPic = holder.getView(R.id.iv_student_add_pic);
        // 问答题得分
        EditText etScore = holder.getView(R.id.et_score);

        // The view type code is turned back into the name used at registration; a name that
        // matches no case skips the switch, leaving only the header and the closing rate block.
        switch (ExerciseTypeString.setExerciseType(holder.getItemViewType()).getExerciseType()) {
            case "SINGLE_CHOICE":
                // 是否查看答案
                holder.getView(R.id.ll_practise_answer1).setVisibility(isViewAnswer ? View.VISIBLE : View.GONE);
                // For the three choice-like types, panels 1 and 4 appear only in review mode.
                holder.getView(R.id.ll_practise_answer4).setVisibility(isViewAnswer ? View.VISIBLE : View.GONE);
                // Single choice uses the one-selection option adapter; showAnswer1 then fills the
                // verdict and the answer strings when reviewing.
                setAnswer1(recyclerView, item);
                showAnswer1(holder, item);
                break;
            case "MULTI_CHOICE":
            case "INDEFINITE_CHOICE":
                // 是否查看答案
                holder.getView(R.id.ll_practise_answer1).setVisibility(isViewAnswer ? View.VISIBLE : View.GONE);
                holder.getView(R.id.ll_practise_answer4).setVisibility(isViewAnswer ? View.VISIBLE : View.GONE);
                // Multi and indefinite choice share the toggle-based adapter and the same verdict
                // logic as single choice.
                setAnswer2(recyclerView, item);
                showAnswer1(holder, item);
                break;
            case "JUDGMENT":
                // 是否查看答案
                holder.getView(R.id.ll_practise_answer1).setVisibility(isViewAnswer ? View.VISIBLE : View.GONE);
                holder.getView(R.id.ll_practise_answer4).setVisibility(isViewAnswer ? View.VISIBLE : View.GONE);
                // Judgment rows build their own two options instead of reading the item's option
                // list.
                setAnswer4(recyclerView, item);
                showAnswer1(holder, item);
                break;
            case "COMPLETION":
                holder.getView(R.id.ll_practise_answer4).setVisibility(isViewAnswer ? View.VISIBLE : View.GONE);
                holder.getView(R.id.ll_practise_answer5).setVisibility(isViewAnswer ? View.VISIBLE : View.GONE);
                // setAnswer5 runs in both modes; the numbered answer text below is built only when
                // reviewing.
                setAnswer5(recyclerView, item);
                if (isViewAnswer) {
                    ExpandableTextView tvExerciseAnswer = holder.getView(R.id.tv_exercise_answer);
                    String answer = "";
                    // Builds a numbered list, e.g. answers ["red","blue"] give "1、red\n2、blue\n",
                    // and trim drops the final newline.
                    for (int i = 0; i < item.getExerciseAnswer().size(); i++) {
                        answer = answer + (i + 1) + "、" + item.getExerciseAnswer().get(i) + "\n";
                    }
                    tvExerciseAnswer.setText(answer.trim());

                    LinearLayout llExerciseDisorder = holder.getView(R.id.ll_exercise_disorder);
                    // The disorder hint is shown only for completion rows whose item sets it;
                    // question-answer rows hide it further down.
                    if (item.isAnswerDisorder()) {
                        llExerciseDisorder.setVisibility(View.VISIBLE);
                    } else {
                        llExerciseDisorder.setVisibility(View.GONE);
                    }
                }
                break;
            case "QUESTION_ANSWER":
                // Watchers from an earlier bind of this recycled view are detached first;
                // otherwise the setText calls below would run them, and they hold the earlier
                // row's item and write into it.
                removeBoundWatcher(etScore, R.id.et_score);
                removeBoundWatcher(etSubmitAnswer, R.id.et_submit_answer);
                // The first submitted answer is stored in the shared map on every bind, so the map
                // entry equals the item's submission whenever one exists.
                if (!item.getSubmitAnswer().isEmpty()) {
                    mapAnswer6.put(item.getExerciseId(), item.getSubmitAnswer().get(0));
                }

                // Course types 7 and 17 show only the marking panel, with remark and score, once
                // the item is marked; the four answer-review panels stay hidden in these types
                // whatever the mode.
                if (courseType == 7 || courseType == 17) {
                    if (item.isIsMark()) {
                        // An empty remark falls back to "暂无评语"; the remark is rendered as HTML.
                        HtmlFromUtils.setTextFromHtml(holder.getView(R.id.tv_mark_remark), StringUtils.isEmpty(item.getMarkRemark()) ? "暂无评语" : item.getMarkRemark());
                        holder.setText(R.id.tv_answer_score, item.getAnswerScore());
                        holder.getView(R.id.ll_practise_answer_exam).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.ll_practise_answer_exam).setVisibility(View.GONE);
                    }

                    holder.getView(R.id.ll_practise_answer2).setVisibility(View.GONE);
                    holder.getView(R.id.ll_practise_answer3).setVisibility(View.GONE);
                    holder.getView(R.id.ll_practise_answer2_ai).setVisibility(View.GONE);
                    holder.getView(R.id.ll_practise_answer3_ai).setVisibility(View.GONE);
                } else {
                    // Other course types split the four review panels on two tests: course type 2
                    // or 12 versus the rest, and whether the item has an AI score. Example in
                    // review mode: type 12 with an AI score shows only the third AI panel; type 5
                    // with an AI score shows both the second panel and the second AI panel, since
                    // the second panel does not test the AI flag.
                    holder.getView(R.id.ll_practise_answer_exam).setVisibility(View.GONE);
                    // 判定是1答案2答案
                    holder.getView(R.id.ll_practise_answer2).setVisibility(isViewAnswer && (courseType != 2 && courseType != 12)
                            ? View.VISIBLE : View.GONE);
                    holder.getView(R.id.ll_practise_answer3).setVisibility(isViewAnswer && !item.isAiScore() && (courseType == 2 || courseType == 12)
                            ? View.VISIBLE : View.GONE);
                    holder.getView(R.id.ll_practise_answer2_ai).setVisibility(isViewAnswer && item.isAiScore() && (courseType != 2 && courseType != 12)
                            ? View.VISIBLE : View.GONE);
                    holder.getView(R.id.ll_practise_answer3_ai).setVisibility(isViewAnswer && item.isAiScore() && (courseType == 2 || courseType == 12)
                            ? View.VISIBLE : View.GONE);
                }

                // Panels 4 and 5 and the student-answer label follow review mode for every course
                // type.
                holder.getView(R.id.ll_practise_answer4).setVisibility(isViewAnswer ? View.VISIBLE : View.GONE);
                holder.getView(R.id.ll_practise_answer5).setVisibility(isViewAnswer ? View.VISIBLE : View.GONE);
                holder.getView(R.id.tv_student_answer).setVisibility(isViewAnswer ? View.VISIBLE : View.GONE);

                // 总分
                holder.setText(R.id.tv_total_score, "本题" + BaseUtils.deleteZero(item.getTotalScore()) + "分");
                // The drag handle is hidden for question-answer rows in every mode.
                holder.getView(R.id.view_drag6).setVisibility(View.GONE);
                // The answer box takes input only when answering. The score box starts enabled
                // only for course type 2, and every review-mode branch below sets it again.
                etSubmitAnswer.setEnabled(!isViewAnswer);
                etSubmitAnswer.setFocusableInTouchMode(!isViewAnswer);
                etScore.setEnabled(courseType == 2);
                etScore.setFocusableInTouchMode(courseType == 2);

                // 问答上传图片
                ivStudentAddPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The mode is checked at tap time, so a row bound in review mode ignores
                        // taps on the add-picture button.
                        if (!isViewAnswer) {
                            showXPopupAdd(recyclerViewPic, item);
                        }
                    }
                });
                // The picture grid is rebuilt from the item's image list on every bind; upload and
                // delete callbacks call setAnswer6 again on the same RecyclerView to refresh it.
                setAnswer6(recyclerViewPic, item);

                // Review mode fills the expected answer, the saved text, the stars and the score
                // box with its watcher; answer mode instead fills the text box and attaches the
                // answer watcher.
                if (isViewAnswer) {
                    // 设置答案
                    ExpandableTextView tvExerciseAnswer = holder.getView(R.id.tv_exercise_answer);
                    // Only the first expected answer is shown, as HTML; with no expected answer
                    // the view keeps whatever text it held before.
                    if (!item.getExerciseAnswer().isEmpty()) {
                        HtmlFromUtils.setTextFromHtml(tvExerciseAnswer, item.getExerciseAnswer().get(0));
                    }
                    // 设置是否是语序题
                    LinearLayout llExerciseDisorder = holder.getView(R.id.ll_exercise_disorder);
                    llExerciseDisorder.setVisibility(View.GONE);
                    // 显示已提交的作答
                    if (!item.getSubmitAnswer().isEmpty()) {
                        // Set while no watcher is attached, and review mode adds no answer
                        // watcher, so this does not change the item.
                        etSubmitAnswer.setText(item.getSubmitAnswer().get(0));
                    }
                    // 设置星
                    if (bean.isShowRecord() || bean.isThisTimeUpdateStar()) {
                        // Stars are painted from stored values only for a loaded record or after a
                        // star or score change in this session; otherwise the star images stay as
                        // the recycled view left them.
                        setStar(holder, item);
                        // AI stars are painted only when the item carries an AI score.
                        if (item.isAiScore()) {
                            setAiStar(holder, item);
                        }
                    }

                    // Decides whether the score box and stars accept input: preview locks both; an
                    // update in this session unlocks them except for course types 11 to 16; any
                    // other case locks them. initStar re-sets the listeners in every branch, so a
                    // recycled row drops its earlier isClick choice.
                    if (bean.isPreviewExercise()) {
                        etScore.setEnabled(false);
                        etScore.setFocusableInTouchMode(false);
                        initStar(holder, item, false);
                    } else if (bean.isThisTimeUpdate()) {
                        if (courseType == 11 || courseType == 12 || courseType == 13 || courseType == 14 || courseType == 16 || courseType == 15) {
                            etScore.setEnabled(false);
                            etScore.setFocusableInTouchMode(false);
                            initStar(holder, item, false);
                        } else {
                            etScore.setEnabled(true);
                            etScore.setFocusableInTouchMode(true);
                            initStar(holder, item, true);
                        }
                    } else {
                        etScore.setEnabled(false);
                        etScore.setFocusableInTouchMode(false);
                        initStar(holder, item, false);
                    }
                    // The saved score is shown through deleteZero before the watcher is added, so
                    // filling the box does not run the validation below.
                    if (!StringUtils.isEmpty(item.getAnswerScore())) {
                        etScore.setText(BaseUtils.deleteZero(Double.parseDouble(item.getAnswerScore())));
                    }
                    // Validates a teacher score as it is typed and writes an accepted value into
                    // the item.
                    TextWatcher scoreWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        /**
                         * @param s      改变后字符
                         * @param start
                         * @param before 被改变字符的长度
                         * @param count  添加字符的长度
                         */
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(final Editable s) {
                            // Text equal to the stored score is ignored, and an emptied box
                            // returns without touching the item or the flags.
                            if (!s.toString().equals(item.getAnswerScore())) {
                                if (StringUtils.isEmpty(s)) {
                                    return;
                                }

                                try {
                                    double d = Double.parseDouble(s.toString().trim());
                                    // Counts the digits after the point in Double.toString of the
                                    // value: "3.456" gives length 5 with the point at 1, so 5 - 1
                                    // - 1 = 3 > 2 and it is rejected; "5" becomes "5.0" and counts
                                    // 1.
                                    if ((d + "").length() - (d + "").indexOf(".") - 1 > 2) {
                                        BaseUtils.showToast("只能输入小数点后两位！");
                                        // Deleting inside afterTextChanged edits the same
                                        // Editable, which runs this watcher again on the shorter
                                        // text before the lines after the delete execute.
                                        s.delete(s.length() - 1, s.length());
                                        // On rejection the stored score becomes empty,
                                        // submitExercise goes back to true and both update flags
                                        // are cleared.
                                        item.setAnswerScore("");
                                        bean.setSubmitExercise(true);
                                        bean.setThisTimeUpdate(false);
                                        bean.setThisTimeUpdateStar(false);
                                    } else if (d > item.getTotalScore() || d < 0) {
                                        BaseUtils.showToast("评分不能大于题目分数或小于0");
                                        s.delete(s.length() - 1, s.length());
                                        item.setAnswerScore("");
                                        bean.setSubmitExercise(true);
                                        bean.setThisTimeUpdate(false);
                                        bean.setThisTimeUpdateStar(false);
                                    } else {
                                        // An accepted score is stored as Double.toString, so "7.5"
                                        // stays "7.5" and "8" is stored as "8.0"; the flags mark
                                        // the parent updated with a star change and clear
                                        // submitExercise.
                                        item.setAnswerScore(d + "");
                                        bean.setSubmitExercise(false);
                                        bean.setThisTimeUpdate(true);
                                        bean.setThisTimeUpdateStar(true);
                                    }
                                } catch (Exception e) {
                                    // Any parse failure, such as "-" alone or "1.2.3", clears the
                                    // whole box; that clearing runs the watcher once more, which
                                    // stops at the empty check.
                                    BaseUtils.showToast("请输入正确的分数");
                                    s.delete(0, s.length());
                                    item.setAnswerScore("");
                                    bean.setSubmitExercise(true);
                                    bean.setThisTimeUpdate(false);
                                    bean.setThisTimeUpdateStar(false);
                                }
                            }
                        }
                    };
                    etScore.addTextChangedListener(scoreWatcher);
                    // The watcher is stored in the view's tag under the box's own id so
                    // removeBoundWatcher can find and detach it on the next bind.
                    etScore.setTag(R.id.et_score, scoreWatcher);
                } else {
                    // 输入框默认显示如下
                    if (!item.getSubmitAnswer().isEmpty()) {
                        // Compares the map entry with the first submission; on a match a loaded
                        // record shows that text with the caret at the end, otherwise the box is
                        // cleared. The showRecord block below may set the text again and then has
                        // the final say.
                        if (mapAnswer6.get(item.getExerciseId()).equals(item.getSubmitAnswer().get(0))) {
                            if (bean.isShowRecord()) {
                                etSubmitAnswer.setText(mapAnswer6.get(item.getExerciseId()));
                                if (!StringUtils.isEmpty(mapAnswer6.get(item.getExerciseId()))) {
                                    etSubmitAnswer.setSelection(mapAnswer6.get(item.getExerciseId()).length());
                                }
                            } else {
                                etSubmitAnswer.setText("");
                            }
                        } else {
                            etSubmitAnswer.setText(mapAnswer6.get(item.getExerciseId()));
                            if (!StringUtils.isEmpty(mapAnswer6.get(item.getExerciseId()))) {
                                etSubmitAnswer.setSelection(mapAnswer6.get(item.getExerciseId()).length());
                            }
                        }
                    }
                    // 当前时间是否更新
                    if (bean.isShowRecord()) {
                        // With a loaded record, text edited in this session comes from the map;
                        // otherwise the stored submission is shown with the caret at its end.
                        if (bean.isThisTimeUpdate()) {
                            etSubmitAnswer.setText(mapAnswer6.get(item.getExerciseId()));
                            if (!StringUtils.isEmpty(mapAnswer6.get(item.getExerciseId()))) {
                                etSubmitAnswer.setSelection(mapAnswer6.get(item.getExerciseId()).length());
                            }
                        } else {
                            if (!item.getSubmitAnswer().isEmpty()) {
                                etSubmitAnswer.setText(item.getSubmitAnswer().get(0));
                                etSubmitAnswer.setSelection(item.getSubmitAnswer().get(0).length());
                            }
                        }
                    } else {
                        // Without a loaded record the map entry is shown; for a row never typed
                        // into, get returns null and the isEmpty check skips moving the caret.
                        etSubmitAnswer.setText(mapAnswer6.get(item.getExerciseId()));
                        if (!StringUtils.isEmpty(mapAnswer6.get(item.getExerciseId()))) {
                            etSubmitAnswer.setSelection(mapAnswer6.get(item.getExerciseId()).length());
                        }
                    }
                    // Saves typed text only while the box has focus, so text set by code into an
                    // unfocused box is not saved, and only when the parent's sort value equals
                    // this adapter's position.
                    TextWatcher answerWatcher = new TextWatcher() {
                        public void afterTextChanged(Editable s) {
                            // 先判断选项是否拥有焦点
                            if (etSubmitAnswer.hasFocus()) {
                                // 判断当前问题是否显示
                                if (bean.getExerciseSort() == bindingAdapterPosition) {
                                    // 保存文字内容
                                    mapAnswer6.put(item.getExerciseId(), etSubmitAnswer.getText().toString());
                                    // Each edit replaces the submission with a one-element list
                                    // holding the whole text; the star and score resets that
                                    // follow drop any earlier rating once the answer changes.
                                    List<String> answerData = new ArrayList<>();
                                    answerData.add(mapAnswer6.get(item.getExerciseId()));
                                    item.setSubmitAnswer(answerData);

                                    // 设施提交
                                    bean.setSubmitExercise(false);
                                    // 设置已更新
                                    bean.setThisTimeUpdate(true);
                                    // 重新星设置为0星
                                    item.setAnswerStar(0);
                                    item.setAnswerScore("0");
                                }
                            }
                        }

                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {
                        }

                        public void onTextChanged(CharSequence s, int start,
                                                  int before, int count) {
                        }
                    };
                    // Attached after the text has been filled, then stored under the box's id in
                    // the same tag scheme as the score watcher.
                    etSubmitAnswer.addTextChangedListener(answerWatcher);
                    etSubmitAnswer.setTag(R.id.et_submit_answer, answerWatcher);
                }
                break;
        }

        // Runs for every type in review mode and shows the parent's exercise total and correct
        // rate.
        if (isViewAnswer) {
            if (bean.getRightNumber() != 0) {
                // rate = right / total * 100, e.g. 3 right out of 4 gives 75.0, formatted by
                // deleteZero; a right count of zero shows "0" without dividing.
                double rate = ((bean.getRightNumber() * 1.00) / bean.getTotal() * 1.00) * 100;
                holder
                        .setText(R.id.tv_total, bean.getTotal() + "")
                        .setText(R.id.tv_correct_rate, BaseUtils.deleteZero(rate));
            } else {
                holder
                        .setText(R.id.tv_total, bean.getTotal() + "")
                        .setText(R.id.tv_correct_rate, "0");
            }
        }
    }

    /**
     * Opens the add-picture bottom sheet; its buttons can only be found once the popup exists, so
     * they are wired in onCreated, and the grid and item of the tapped row are captured for the
     * upload results.
     */
    private void showXPopupAdd(RecyclerView recyclerViewPic, BaseCoursePractiseData.ChildExerciseBean item) {
        new XPopup.Builder(mContext)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupAdd(recyclerViewPic, popupView, item);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(new XPopupBottom(mContext, R.layout.item_popupwindow_practise_pic))
                .show();
    }

    /**
     * Cancel only closes the sheet. Camera and gallery both close it first, then upload each
     * picked file; each success appends the image address and rebuilds the grid, while a failed
     * upload leaves the list as it was.
     */
    private void initXPopupAdd(RecyclerView recyclerViewPic, BasePopupView popupView, BaseCoursePractiseData.ChildExerciseBean item) {
        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);
        TextView tvCamera = popupView.findViewById(R.id.tv_camera);
        TextView tvSelectImg = popupView.findViewById(R.id.tv_select_img);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
            }
        });
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the camera opens; onResult runs later, once the picker
                // returns.
                popupView.smartDismiss();
                // The cast requires the adapter's context to be an Activity; any other context
                // type would throw ClassCastException on tap.
                CameraUtils.openCamera((Activity) mContext, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // When nothing has changed in this session, the first pick clears the
                        // item's existing images so the uploads replace them; after one upload
                        // succeeds thisTimeUpdate is true and later picks append instead.
                        if (!bean.isThisTimeUpdate()) {
                            item.getSubmitImages().clear();
                        }

                        for (LocalMedia localMedia : result) {
                            // Uses the compressed file when the picker produced one, otherwise the
                            // available path.
                            File file = localMedia.getCompressPath() == null ? new File(localMedia.getAvailablePath()) : new File(localMedia.getCompressPath());
                            // Each file gets a fresh name from BaseImageUtils under the agency
                            // answer prefix; the stored address is ossHead plus the object key
                            // from the finished request.
                            OSSUtils.upload(ossHeadCentre + BaseImageUtils.getImageName(), file, new OSSUtils.OnUploadedSuccessfully() {
                                @Override
                                public void uploadedSuccessfully(PutObjectRequest putObjectRequest) {
                                    item.getSubmitImages().add(ossHead + putObjectRequest.getObjectKey());
                                    // Each success clears submitExercise and sets thisTimeUpdate,
                                    // which also switches later picks from replacing to appending.
                                    bean.setSubmitExercise(false);
                                    bean.setThisTimeUpdate(true);
                                    setAnswer6(recyclerViewPic, item);
                                }

                                @Override
                                public void progressCallback(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                                }

                                @Override
                                public void uploadedFailure(PutObjectRequest putObjectRequest) {
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
        tvSelectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
                // The gallery pick follows the same clear-then-append rule and upload path as the
                // camera.
                CameraUtils.selectImage((Activity) mContext, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (!bean.isThisTimeUpdate()) {
                            item.getSubmitImages().clear();
                        }

                        for (LocalMedia localMedia : result) {
                            File file = localMedia.getCompressPath() == null ? new File(localMedia.getAvailablePath()) : new File(localMedia.getCompressPath());
                            OSSUtils.upload(ossHeadCentre + BaseImageUtils.getImageName(), file, new OSSUtils.OnUploadedSuccessfully() {
                                @Override
                                public void uploadedSuccessfully(PutObjectRequest putObjectRequest) {
                                    item.getSubmitImages().add(ossHead + putObjectRequest.getObjectKey());
                                    bean.setSubmitExercise(false);
                                    bean.setThisTimeUpdate(true);
                                    setAnswer6(recyclerViewPic, item);
                                }

                                @Override
                                public void progressCallback(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                                }

                                @Override
                                public void uploadedFailure(PutObjectRequest putObjectRequest) {
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }

    /**
     * Opens the delete/replace bottom sheet for a tapped picture; position is the grid index at
     * tap time and is wired into the buttons in onCreated.
     */
    private void showXPopupDelete(RecyclerView recyclerViewPic, BaseCoursePractiseData.ChildExerciseBean item, int position) {
        new XPopup.Builder(mContext)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupDelete(recyclerViewPic, popupView, item, position);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(new XPopupBottom(mContext, R.layout.item_popupwindow_practise_delete))
                .show();
    }

    /**
     * Delete removes the picture at the captured index and rebuilds the grid; replace picks from
     * the gallery only and overwrites that index after each successful upload.
     */
    private void initXPopupDelete(RecyclerView recyclerViewPic, BasePopupView popupView, BaseCoursePractiseData.ChildExerciseBean item, int position) {
        TextView tvDelete = popupView.findViewById(R.id.tv_delete);
        TextView tvReplace = popupView.findViewById(R.id.tv_replace);
        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
                // remove(int) removes by index and shifts later pictures down one place;
                // rebuilding the grid gives the cells positions that match the new list.
                item.getSubmitImages().remove(position);
                setAnswer6(recyclerViewPic, item);
            }
        });
        tvReplace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
                CameraUtils.selectImage((Activity) mContext, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Unlike the add path, replacing neither clears the list nor checks
                        // thisTimeUpdate.
                        for (LocalMedia localMedia : result) {
                            File file = localMedia.getCompressPath() == null ? new File(localMedia.getAvailablePath()) : new File(localMedia.getCompressPath());
                            OSSUtils.upload(ossHeadCentre + BaseImageUtils.getImageName(), file, new OSSUtils.OnUploadedSuccessfully() {
                                @Override
                                public void uploadedSuccessfully(PutObjectRequest putObjectRequest) {
                                    // The new image replaces the one at the tapped position.
                                    // Several results all write to the same index.
                                    item.getSubmitImages().set(position, ossHead + putObjectRequest.getObjectKey());
                                    bean.setSubmitExercise(false);
                                    bean.setThisTimeUpdate(true);
                                    setAnswer6(recyclerViewPic, item);
                                }

                                @Override
                                public void progressCallback(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                                }

                                @Override
                                public void uploadedFailure(PutObjectRequest putObjectRequest) {
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }

    /**
     * 是否查看答案，判断是否正确
     *
     * @param holder
     * @param childExerciseBean
     */
    private void showAnswer1(BaseViewHolder holder, BaseCoursePractiseData.ChildExerciseBean childExerciseBean) {
        // Runs only in review mode. Duplicates are removed from the submission in place, then it
        // is compared with the expected answers by List.equals, which needs the same elements in
        // the same order: expected ["A","C"] matches submitted ["A","C"] but not ["C","A"] or
        // ["A"].
        if (isViewAnswer) {
            BaseUtils.removeDuplicate(childExerciseBean.getSubmitAnswer());
            // A loaded record is judged; without one, only an answer changed in this session is
            // judged and anything else is shown as wrong.
            if (bean.isShowRecord()) {
                // 是否是正确答案
                if (childExerciseBean.getExerciseAnswer().equals(childExerciseBean.getSubmitAnswer())) {
                    holder
                            .setText(R.id.tv_status, "回答正确")
                            .setImageResource(R.id.iv_status, R.drawable.icon_course_practise_correct)
                            .setBackgroundRes(R.id.view_is_result, R.drawable.shape_bg_green_04dp);
                } else {
                    holder
                            .setText(R.id.tv_status, "回答错误")
                            .setImageResource(R.id.iv_status, R.drawable.icon_course_practise_error)
                            .setBackgroundRes(R.id.view_is_result, R.drawable.shape_bg_pink_04dp);
                }
            } else {
                // 当前时间是否更新
                if (bean.isThisTimeUpdate()) {
                    // 是否是正确答案
                    if (childExerciseBean.getExerciseAnswer().equals(childExerciseBean.getSubmitAnswer())) {
                        holder
                                .setText(R.id.tv_status, "回答正确")
                                .setImageResource(R.id.iv_status, R.drawable.icon_course_practise_correct)
                                .setBackgroundRes(R.id.view_is_result, R.drawable.shape_bg_green_04dp);
                    } else {
                        holder
                                .setText(R.id.tv_status, "回答错误")
                                .setImageResource(R.id.iv_status, R.drawable.icon_course_practise_error)
                                .setBackgroundRes(R.id.view_is_result, R.drawable.shape_bg_pink_04dp);
                    }
                } else {
                    holder
                            .setText(R.id.tv_status, "回答错误")
                            .setImageResource(R.id.iv_status, R.drawable.icon_course_practise_error)
                            .setBackgroundRes(R.id.view_is_result, R.drawable.shape_bg_pink_04dp);
                }
            }

            // Expected answers are joined with no separator, e.g. ["A","C"] gives "AC".
            String tvCorrectStr = "";
            for (int i = 0; i < childExerciseBean.getExerciseAnswer().size(); i++) {
                tvCorrectStr = tvCorrectStr + childExerciseBean.getExerciseAnswer().get(i);
            }

            String tvExerciseStr = "";
            // The submitted string is built only for a loaded record or an answer changed in this
            // session; otherwise it stays empty and the label shows "未作答".
            if (bean.isShowRecord() || bean.isThisTimeUpdate()) {
                for (int i = 0; i < childExerciseBean.getSubmitAnswer().size(); i++) {
                    tvExerciseStr = tvExerciseStr + childExerciseBean.getSubmitAnswer().get(i);
                }
            }
            holder
                    .setText(R.id.tv_correct_exercise_answer, tvCorrectStr)
                    .setText(R.id.tv_submit_answer, StringUtils.isEmpty(tvExerciseStr) ? "未作答" : tvExerciseStr);
        }
    }

    /**
     * 设置支答案
     *
     * @param item
     */
    private void setAnswer1(RecyclerView recyclerView, BaseCoursePractiseData.ChildExerciseBean item) {
        // Single-select option list; the child adapter receives the item's options, the expected
        // answers and the mode.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        BasePractiseItemChild1Adapter basePractiseItem1Adapter = new BasePractiseItemChild1Adapter(
                R.layout.item_practise_base_item1,
                item.getExerciseOption(),
                item.getExerciseAnswer(),
                isViewAnswer);
        recyclerView.setAdapter(basePractiseItem1Adapter);
        basePractiseItem1Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!isViewAnswer) {
                    List<String> answerData = new ArrayList<>();
                    // A tap stores a one-element submission holding the option's letter, not its
                    // content.
                    answerData.add(item.getExerciseOption().get(position).getOption());
                    item.setSubmitAnswer(answerData);
                    // 设施提交
                    bean.setSubmitExercise(false);
                    // 设置已更新
                    bean.setThisTimeUpdate(true);
                    // 选中该选项
                    basePractiseItem1Adapter.setSelected(position);

                    // Each answer tap sends UiMessageUtils message 202202; judgment rows send the
                    // same id.
                    UiMessageUtils.getInstance().send(202202);
                }
            }
        });

        // 是否是作答后返回。更新本地的内容
        if (bean.isShowRecord() || bean.isThisTimeUpdate()) {
            // For a loaded record or an answer changed in this session, each submitted letter is
            // matched to an option letter and that index is selected, e.g. submission ["B"] over
            // options A to D selects index 1.
            for (int i = 0; i < item.getSubmitAnswer().size(); i++) {
                for (int j = 0; j < item.getExerciseOption().size(); j++) {
                    if (item.getSubmitAnswer().get(i).equals(item.getExerciseOption().get(j).getOption())) {
                        basePractiseItem1Adapter.setSelected(j);
                    }
                }
            }
        }
    }

    /**
     * 设置多答案
     *
     * @param item
     */
    private void setAnswer2(RecyclerView recyclerView, BaseCoursePractiseData.ChildExerciseBean item) {
        // mapAnswer2 maps option index to letter and lives only as long as this bind's listener;
        // the restore loop at the end refills it from the submission, so later taps add to or
        // remove from the earlier choice.
        Map<Integer, String> mapAnswer2 = new HashMap<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Unlike the single-choice adapter, this one also receives the preview flag.
        BasePractiseItemChild2Adapter basePractiseItem2Adapter = new BasePractiseItemChild2Adapter(
                R.layout.item_practise_base_item1,
                item.getExerciseOption(),
                item.getExerciseAnswer(),
                isViewAnswer,
                bean.isPreviewExercise());
        recyclerView.setAdapter(basePractiseItem2Adapter);
        basePractiseItem2Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!isViewAnswer) {
                    // 如果是选中状态，恢复状态
                    if (item.getExerciseOption().get(position).isSelect()) {
                        // Each tap flips the select flag stored on the item's own option object
                        // and updates the index map to match.
                        mapAnswer2.remove(position);
                        item.getExerciseOption().get(position).setSelect(false);
                    } else {
                        // 保存点击项
                        mapAnswer2.put(position, item.getExerciseOption().get(position).getOption());
                        item.getExerciseOption().get(position).setSelect(true);
                    }
                    // The submission is rebuilt from the map's values after every tap; only a
                    // non-empty selection is written and marks the parent updated.
                    List<String> answerData = new ArrayList<>(mapAnswer2.values());
                    if (!answerData.isEmpty()) {
                        // 设施提交
                        bean.setSubmitExercise(false);
                        // 设置已更新
                        bean.setThisTimeUpdate(true);
                        item.setSubmitAnswer(answerData);
                        // 去除重复数据
                        BaseUtils.removeDuplicate(item.getSubmitAnswer());
                    }
                    // Redraws the whole option list after every tap in answer mode, whether or not
                    // the submission was written.
                    basePractiseItem2Adapter.notifyDataSetChanged();
                }
            }
        });

        // 是否是作答后返回。更新本地的内容
        if (bean.isShowRecord() || bean.isThisTimeUpdate()) {
            // For a loaded record or an answer changed in this session, each submitted letter that
            // matches an option letter is put back into the map and its option is marked selected.
            for (int i = 0; i < item.getSubmitAnswer().size(); i++) {
                for (int j = 0; j < item.getExerciseOption().size(); j++) {
                    if (item.getSubmitAnswer().get(i).equals(item.getExerciseOption().get(j).getOption())) {
                        mapAnswer2.put(j, item.getSubmitAnswer().get(i));
                        item.getExerciseOption().get(j).setSelect(true);
                    }
                }
            }
        }
    }

    /**
     * 判断题选项
     *
     * @param item
     */
    private void setAnswer4(RecyclerView recyclerView, BaseCoursePractiseData.ChildExerciseBean item) {
        // Two options are built fresh on each bind: A with content "正确" and B with "错误"; the
        // submission stores the letter, so "A" means 正确 was chosen.
        List<BaseCoursePractiseData.ChildExerciseBean.ExerciseOptionBean> exerciseOptionBeans = new ArrayList<>();

        BaseCoursePractiseData.ChildExerciseBean.ExerciseOptionBean optionBeanA = new BaseCoursePractiseData
                .ChildExerciseBean
                .ExerciseOptionBean();

        BaseCoursePractiseData.ChildExerciseBean.ExerciseOptionBean optionBeanB = new BaseCoursePractiseData
                .ChildExerciseBean
                .ExerciseOptionBean();

        optionBeanA.setOption("A");
        optionBeanB.setOption("B");

        optionBeanA.setContent("正确");
        optionBeanB.setContent("错误");

        exerciseOptionBeans.add(optionBeanA);
        exerciseOptionBeans.add(optionBeanB);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        BasePractiseItemChild1Adapter basePractiseItem1Adapter = new BasePractiseItemChild1Adapter(
                R.layout.item_practise_base_item1,
                exerciseOptionBeans,
                item.getExerciseAnswer(),
                isViewAnswer);
        recyclerView.setAdapter(basePractiseItem1Adapter);

        // Same single-select flow as setAnswer1, but indexed into the local two-option list.
        basePractiseItem1Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!isViewAnswer) {
                    List<String> answerData = new ArrayList<>();
                    answerData.add(exerciseOptionBeans.get(position).getOption());
                    item.setSubmitAnswer(answerData);
                    // 设施提交
                    bean.setSubmitExercise(false);
                    // 设置已更新
                    bean.setThisTimeUpdate(true);
                    // 选中该选项
                    basePractiseItem1Adapter.setSelected(position);

                    UiMessageUtils.getInstance().send(202202);
                }
            }
        });

        // 是否是作答后返回。更新本地的内容
        if (bean.isShowRecord() || bean.isThisTimeUpdate()) {
            // Restores the highlight by matching the stored letter to A or B.
            for (int i = 0; i < item.getSubmitAnswer().size(); i++) {
                for (int j = 0; j < exerciseOptionBeans.size(); j++) {
                    if (item.getSubmitAnswer().get(i).equals(exerciseOptionBeans.get(j).getOption())) {
                        basePractiseItem1Adapter.setSelected(j);
                    }
                }
            }
        }
    }

    /**
     * 填空题选项
     *
     * @param item4
     */
    private void setAnswer5(RecyclerView recyclerView, BaseCoursePractiseData.ChildExerciseBean item4) {
        // One option per expected answer, labelled by its one-based number: three answers give
        // options "1", "2" and "3", each with no content set.
        List<BaseCoursePractiseData.ChildExerciseBean.ExerciseOptionBean> options = new ArrayList<>();
        for (int i = 0; i < item4.getExerciseAnswer().size(); i++) {
            BaseCoursePractiseData.ChildExerciseBean.ExerciseOptionBean exerciseOptionBean = new BaseCoursePractiseData
                    .ChildExerciseBean
                    .ExerciseOptionBean();

            exerciseOptionBean.setOption((i + 1) + "");
            options.add(exerciseOptionBean);
        }

        List<String> tvExercise5Str = new ArrayList<>();
        // The expected answers are copied into a new list and passed to the child adapter together
        // with the item, the parent bean and the mode.
        tvExercise5Str.addAll(item4.getExerciseAnswer());
        BasePractiseItemChild5Adapter basePractiseItemChild5Adapter = new BasePractiseItemChild5Adapter(
                R.layout.item_practise_base_item5,
                options,
                item4,
                bean,
                tvExercise5Str,
                isViewAnswer
        );

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(basePractiseItemChild5Adapter);
    }

    /**
     * 创建图片
     *
     * @param item6
     */
    private void setAnswer6(RecyclerView recyclerView, BaseCoursePractiseData.ChildExerciseBean item6) {
        // Three-column grid over the item's image list; a new child adapter is created on every
        // call, which is how upload, replace and delete results become visible.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        BasePractiseItem6Adapter basePractiseItemChild6Adapter = new BasePractiseItem6Adapter(
                R.layout.item_practise_base_item6,
                item6.getSubmitImages()
        );
        recyclerView.setAdapter(basePractiseItemChild6Adapter);
        basePractiseItemChild6Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap opens the delete/replace sheet only in answer mode; the long press below
                // works in any mode.
                if (!isViewAnswer) {
                    showXPopupDelete(recyclerView, item6, position);
                }
            }
        });

        basePractiseItemChild6Adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Previews the picture at the pressed position anchored on that cell's image view,
                // and returns true so the press is consumed.
                BaseDialog.showXPopupImage(view.findViewById(R.id.iv_student_pic), item6.getSubmitImages().get(position));
                return true;
            }
        });
    }

    /**
     * Detaches the watcher stored under key if there is one; on a first bind the tag is empty, the
     * instanceof test fails and only the tag is cleared.
     */
    private void removeBoundWatcher(EditText editText, int key) {
        Object watcher = editText.getTag(key);
        if (watcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) watcher);
        }
        // Clearing the tag means a later bind that adds no watcher, such as review mode for the
        // answer box, finds nothing to remove.
        editText.setTag(key, null);
    }

    /**
     * 初始化填写分数
     *
     * @param holder
     * @param item6s
     */
    private void initStar(BaseViewHolder holder, BaseCoursePractiseData.ChildExerciseBean item6s, boolean isClick) {
        // Listeners are set in every mode and test isClick when tapped, so a locked row ignores
        // taps while still replacing listeners left from an earlier bind. Tapping star n paints
        // stars 1 to n yellow and the rest gray, stores n as the answer star, clears
        // submitExercise and sets both update flags; the current value is painted by setStar, not
        // here.
        ImageView ivStar1 = holder.getView(R.id.iv_star_1);
        ImageView ivStar2 = holder.getView(R.id.iv_star_2);
        ImageView ivStar3 = holder.getView(R.id.iv_star_3);
        ImageView ivStar4 = holder.getView(R.id.iv_star_4);
        ImageView ivStar5 = holder.getView(R.id.iv_star_5);

        // 设置点击星级事件
        ivStar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClick) {
                    ivStar1.setImageResource(R.drawable.icon_course_practise_star_yellow);
                    ivStar2.setImageResource(R.drawable.icon_course_practise_star_gray);
                    ivStar3.setImageResource(R.drawable.icon_course_practise_star_gray);
                    ivStar4.setImageResource(R.drawable.icon_course_practise_star_gray);
                    ivStar5.setImageResource(R.drawable.icon_course_practise_star_gray);
                    item6s.setAnswerStar(1);
                    bean.setSubmitExercise(false);
                    bean.setThisTimeUpdate(true);
                    bean.setThisTimeUpdateStar(true);
                }
            }
        });
        ivStar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClick) {
                    ivStar1.setImageResource(R.drawable.icon_course_practise_star_yellow);
                    ivStar2.setImageResource(R.drawable.icon_course_practise_star_yellow);
                    ivStar3.setImageResource(R.drawable.icon_course_practise_star_gray);
                    ivStar4.setImageResource(R.drawable.icon_course_practise_star_gray);
                    ivStar5.setImageResource(R.drawable.icon_course_practise_star_gray);
                    item6s.setAnswerStar(2);
                    bean.setSubmitExercise(false);
                    bean.setThisTimeUpdate(true);
                    bean.setThisTimeUpdateStar(true);
                }
            }
        });
        ivStar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClick) {
                    ivStar1.setImageResource(R.drawable.icon_course_practise_star_yellow);
                    ivStar2.setImageResource(R.drawable.icon_course_practise_star_yellow);
                    ivStar3.setImageResource(R.drawable.icon_course_practise_star_yellow);
                    ivStar4.setImageResource(R.drawable.icon_course_practise_star_gray);
                    ivStar5.setImageResource(R.drawable.icon_course_practise_star_gray);
                    item6s.setAnswerStar(3);
                    bean.setSubmitExercise(false);
                    bean.setThisTimeUpdate(true);
                    bean.setThisTimeUpdateStar(true);
                }
            }
        });
        ivStar4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClick) {
                    ivStar1.setImageResource(R.drawable.icon_course_practise_star_yellow);
                    ivStar2.setImageResource(R.drawable.icon_course_practise_star_yellow);
                    ivStar3.setImageResource(R.drawable.icon_course_practise_star_yellow);
                    ivStar4.setImageResource(R.drawable.icon_course_practise_star_yellow);
                    ivStar5.setImageResource(R.drawable.icon_course_practise_star_gray);
                    item6s.setAnswerStar(4);
                    bean.setSubmitExercise(false);
                    bean.setThisTimeUpdate(true);
                    bean.setThisTimeUpdateStar(true);
                }
            }
        });
        ivStar5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClick) {
                    ivStar1.setImageResource(R.drawable.icon_course_practise_star_yellow);
                    ivStar2.setImageResource(R.drawable.icon_course_practise_star_yellow);
                    ivStar3.setImageResource(R.drawable.icon_course_practise_star_yellow);
                    ivStar4.setImageResource(R.drawable.icon_course_practise_star_yellow);
                    ivStar5.setImageResource(R.drawable.icon_course_practise_star_yellow);
                    item6s.setAnswerStar(5);
                    bean.setSubmitExercise(false);
                    bean.setThisTimeUpdate(true);
                    bean.setThisTimeUpdateStar(true);
                }
            }
        });
    }

    /**
     * 设置星
     *
     * @param holder
     * @param item6s
     */
    private void setStar(BaseViewHolder holder, BaseCoursePractiseData.ChildExerciseBean item6s) {
        // Paints the five stars from answerStar, e.g. 3 gives stars 1 to 3 yellow and 4 to 5 gray;
        // a value outside 0 to 5 matches no case and leaves the images unchanged.
        switch (item6s.getAnswerStar()) {
            case 0:
                holder.setImageResource(R.id.iv_star_1, R.drawable.icon_course_practise_star_gray);
                holder.setImageResource(R.id.iv_star_2, R.drawable.icon_course_practise_star_gray);
                holder.setImageResource(R.id.iv_star_3, R.drawable.icon_course_practise_star_gray);
                holder.setImageResource(R.id.iv_star_4, R.drawable.icon_course_practise_star_gray);
                holder.setImageResource(R.id.iv_star_5, R.drawable.icon_course_practise_star_gray);
                break;
            case 1:
                holder.setImageResource(R.id.iv_star_1, R.drawable.icon_course_practise_star_yellow);
                holder.setImageResource(R.id.iv_star_2, R.drawable.icon_course_practise_star_gray);
                holder.setImageResource(R.id.iv_star_3, R.drawable.icon_course_practise_star_gray);
                holder.setImageResource(R.id.iv_star_4, R.drawable.icon_course_practise_star_gray);
                holder.setImageResource(R.id.iv_star_5, R.drawable.icon_course_practise_star_gray);
                break;
            case 2:
                holder.setImageResource(R.id.iv_star_1, R.drawable.icon_course_practise_star_yellow);
                holder.setImageResource(R.id.iv_star_2, R.drawable.icon_course_practise_star_yellow);
                holder.setImageResource(R.id.iv_star_3, R.drawable.icon_course_practise_star_gray);
                holder.setImageResource(R.id.iv_star_4, R.drawable.icon_course_practise_star_gray);
                holder.setImageResource(R.id.iv_star_5, R.drawable.icon_course_practise_star_gray);
                break;
            case 3:
                holder.setImageResource(R.id.iv_star_1, R.drawable.icon_course_practise_star_yellow);
                holder.setImageResource(R.id.iv_star_2, R.drawable.icon_course_practise_star_yellow);
                holder.setImageResource(R.id.iv_star_3, R.drawable.icon_course_practise_star_yellow);
                holder.setImageResource(R.id.iv_star_4, R.drawable.icon_course_practise_star_gray);
                holder.setImageResource(R.id.iv_star_5, R.drawable.icon_course_practise_star_gray);
                break;
            case 4:
                holder.setImageResource(R.id.iv_star_1, R.drawable.icon_course_practise_star_yellow);
                holder.setImageResource(R.id.iv_star_2, R.drawable.icon_course_practise_star_yellow);
                holder.setImageResource(R.id.iv_star_3, R.drawable.icon_course_practise_star_yellow);
                holder.setImageResource(R.id.iv_star_4, R.drawable.icon_course_practise_star_yellow);
                holder.setImageResource(R.id.iv_star_5, R.drawable.icon_course_practise_star_gray);
                break;
            case 5:
                holder.setImageResource(R.id.iv_star_1, R.drawable.icon_course_practise_star_yellow);
                holder.setImageResource(R.id.iv_star_2, R.drawable.icon_course_practise_star_yellow);
                holder.setImageResource(R.id.iv_star_3, R.drawable.icon_course_practise_star_yellow);
                holder.setImageResource(R.id.iv_star_4, R.drawable.icon_course_practise_star_yellow);
                holder.setImageResource(R.id.iv_star_5, R.drawable.icon_course_practise_star_yellow);
                break;
        }
    }

    /**
     * 设置AI星
     *
     * @param holder
     * @param item6s
     */
    private void setAiStar(BaseViewHolder holder, BaseCoursePractiseData.ChildExerciseBean item6s) {
        // An empty AI score is filled from the answer score, changing the item, before both scores
        // are shown.
        if (StringUtils.isEmpty(item6s.getAnswerAiScore())) {
            item6s.setAnswerAiScore(item6s.getAnswerScore());
        }
        holder
                .setText(R.id.tv_score_ai, "得分：" + item6s.getAnswerAiScore())
                .setText(R.id.tv_total_score_ai, "总分：" + BaseUtils.deleteZero(item6s.getTotalScore()));

        // Same 0 to 5 painting as setStar, but on the AI star views and driven by answerAiStar;
        // other values leave them unchanged.
        switch (item6s.getAnswerAiStar()) {
            case 0:
                holder.setImageResource(R.id.iv_star_ai_1, R.drawable.icon_course_practise_star_gray);
                holder.setImageResource(R.id.iv_star_ai_2, R.drawable.icon_course_practise_star_gray);
                holder.setImageResource(R.id.iv_star_ai_3, R.drawable.icon_course_practise_star_gray);
                holder.setImageResource(R.id.iv_star_ai_4, R.drawable.icon_course_practise_star_gray);
                holder.setImageResource(R.id.iv_star_ai_5, R.drawable.icon_course_practise_star_gray);
                break;
            case 1:
                holder.setImageResource(R.id.iv_star_ai_1, R.drawable.icon_course_practise_star_yellow);
                holder.setImageResource(R.id.iv_star_ai_2, R.drawable.icon_course_practise_star_gray);
                holder.setImageResource(R.id.iv_star_ai_3, R.drawable.icon_course_practise_star_gray);
                holder.setImageResource(R.id.iv_star_ai_4, R.drawable.icon_course_practise_star_gray);
                holder.setImageResource(R.id.iv_star_ai_5, R.drawable.icon_course_practise_star_gray);
                break;
            case 2:
                holder.setImageResource(R.id.iv_star_ai_1, R.drawable.icon_course_practise_star_yellow);
                holder.setImageResource(R.id.iv_star_ai_2, R.drawable.icon_course_practise_star_yellow);
                holder.setImageResource(R.id.iv_star_ai_3, R.drawable.icon_course_practise_star_gray);
                holder.setImageResource(R.id.iv_star_ai_4, R.drawable.icon_course_practise_star_gray);
                holder.setImageResource(R.id.iv_star_ai_5, R.drawable.icon_course_practise_star_gray);
                break;
            case 3:
                holder.setImageResource(R.id.iv_star_ai_1, R.drawable.icon_course_practise_star_yellow);
                holder.setImageResource(R.id.iv_star_ai_2, R.drawable.icon_course_practise_star_yellow);
                holder.setImageResource(R.id.iv_star_ai_3, R.drawable.icon_course_practise_star_yellow);
                holder.setImageResource(R.id.iv_star_ai_4, R.drawable.icon_course_practise_star_gray);
                holder.setImageResource(R.id.iv_star_ai_5, R.drawable.icon_course_practise_star_gray);
                break;
            case 4:
                holder.setImageResource(R.id.iv_star_ai_1, R.drawable.icon_course_practise_star_yellow);
                holder.setImageResource(R.id.iv_star_ai_2, R.drawable.icon_course_practise_star_yellow);
                holder.setImageResource(R.id.iv_star_ai_3, R.drawable.icon_course_practise_star_yellow);
                holder.setImageResource(R.id.iv_star_ai_4, R.drawable.icon_course_practise_star_yellow);
                holder.setImageResource(R.id.iv_star_ai_5, R.drawable.icon_course_practise_star_gray);
                break;
            case 5:
                holder.setImageResource(R.id.iv_star_ai_1, R.drawable.icon_course_practise_star_yellow);
                holder.setImageResource(R.id.iv_star_ai_2, R.drawable.icon_course_practise_star_yellow);
                holder.setImageResource(R.id.iv_star_ai_3, R.drawable.icon_course_practise_star_yellow);
                holder.setImageResource(R.id.iv_star_ai_4, R.drawable.icon_course_practise_star_yellow);
                holder.setImageResource(R.id.iv_star_ai_5, R.drawable.icon_course_practise_star_yellow);
                break;
        }
    }
}
