/*
 * Binds practice questions to list rows and picks a layout by question type: the four choice and
 * judgment types share one layout, while fill-in, question-answer and material questions each have
 * their own. convert derives a view-only flag from the item and renders the question and analysis
 * HTML. It then dispatches on the row type to helpers that build a nested option, blank or picture
 * list and, in view mode, show the correct and submitted answers, stars, score and correct rate.
 * Taps, typing, star clicks, score edits and picture uploads are written straight back into the
 * BaseCoursePractiseData items, together with their submitExercise and thisTimeUpdate flags. Typed
 * question-answer text is also cached per exercise id in a map that the nested material adapter
 * receives too, and pictures pass through a bottom popup, the camera or gallery helper and an OSS
 * upload whose success callback stores the URL and rebuilds the picture grid.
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
 * 题库列表适配器
 */
public class BasePractiseAdapter extends BaseMultiItemQuickAdapter<BaseCoursePractiseData, BaseViewHolder> {

    //只能浏览答案，不能作答
    private boolean isViewAnswer;

    //记录问答题的答案--------防止输入后，出现刷新问题
    private Map<String, String> mapAnswer6 = new HashMap<>();

    //OSS地址前缀
    private String ossHead = SPStaticUtils.getString("ossHead");

    //OSS中间节点
    private String ossHeadCentre = SPStaticUtils.getString("studentAgencyId") + "/student/answer/";

    //当前作业类型
    private int courseType;

    /**
     * The int for each type comes from ExerciseTypeInt, while convert turns the row's view type
     * back into a name through ExerciseTypeString, so both mappings have to agree for every type
     * registered here. courseType is stored once and drives panel visibility and score editing for
     * every row.
     */
    public BasePractiseAdapter(List<BaseCoursePractiseData> data, int courseType) {
        super(data);
        this.courseType = courseType;

        // The single, multi, indefinite and judgment types all inflate item_practise_base1, so
        // convert must switch that layout's panels per type rather than rely on separate layouts.
        addItemType(ExerciseTypeInt.setExerciseType("SINGLE_CHOICE").getExerciseType(), R.layout.item_practise_base1);
        addItemType(ExerciseTypeInt.setExerciseType("MULTI_CHOICE").getExerciseType(), R.layout.item_practise_base1);
        addItemType(ExerciseTypeInt.setExerciseType("INDEFINITE_CHOICE").getExerciseType(), R.layout.item_practise_base1);
        addItemType(ExerciseTypeInt.setExerciseType("JUDGMENT").getExerciseType(), R.layout.item_practise_base1);
        addItemType(ExerciseTypeInt.setExerciseType("COMPLETION").getExerciseType(), R.layout.item_practise_base5);
        addItemType(ExerciseTypeInt.setExerciseType("QUESTION_ANSWER").getExerciseType(), R.layout.item_practise_base6);
        addItemType(ExerciseTypeInt.setExerciseType("MATERIAL").getExerciseType(), R.layout.item_practise_base7);
    }

    /**
     * Runs on each bind, including rebinds of recycled holders, so visibility, enabled states and
     * listeners are set again here rather than left over from an earlier item. The view-only flag
     * goes into the field first because setAnswer1, setAnswer2, setAnswer4, setAnswer5 and
     * showAnswer1 read that field during this call. After the type switch, every type but MATERIAL
     * also gets the total and correct-rate texts in view mode.
     */
    @Override
    protected void convert(BaseViewHolder helper, BaseCoursePractiseData item) {
        //判断是不是只能浏览状态的条件
        isViewAnswer = item.isLookAnswer() || item.isPreviewExercise();
        // isViewAnswer is a field and was just overwritten for this item. The click listeners set
        // up below do not read it when tapped, as another row may have been bound since: they read
        // their own item's state, or the add-picture listener keeps this item's value.
        ExpandableTextView tvExerciseContent = helper.getView(R.id.tv_exercise_content);
        ExpandableTextView tvExerciseAnalysis = helper.getView(R.id.tv_exercise_analysis);
        //设置题目内容-支持HTML
        HtmlFromUtils.setTextFromHtml(tvExerciseContent, item.getExerciseContent());
        //设置解析内容-支持HTML
        HtmlFromUtils.setTextFromHtml(tvExerciseAnalysis, item.getExerciseAnalysis());

        // These lookups run for every row type, but etSubmitAnswer, recyclerViewPic, ivAddPic and
        // etScore are used only in the QUESTION_ANSWER branch, and recyclerViewOption only in the
        // choice, judgment and fill-in branches.
        RecyclerView recyclerViewOption = helper.getView(R.id.recycler_view);
        EditText etSubmitAnswer = helper.getView(R.id.et_submit_answer);
        RecyclerView recyclerViewPic = helper.getView(R.id.recycler_view_pic);
        ImageView ivAddPic = helper.getView(R.id.iv_student_add_pic);
        EditText etScore = helper.getView(R.id.et_score);

        // The view type is mapped back to the same names that were passed to ExerciseTypeInt in
        // the constructor; the MATERIAL test after the switch repeats this mapping.
        switch (ExerciseTypeString.setExerciseType(helper.getItemViewType()).getExerciseType()) {
            //单选
            case "SINGLE_CHOICE":
                // The answer1 and answer4 panels appear only in view mode; while answering, only
                // the options list is active.
                helper.getView(R.id.ll_practise_answer1).setVisibility(isViewAnswer ? View.VISIBLE : View.GONE);
                helper.getView(R.id.ll_practise_answer4).setVisibility(isViewAnswer ? View.VISIBLE : View.GONE);
                // setAnswer1 and setAnswer4 both use BasePractiseItem1Adapter and store a
                // one-element answer list; they differ in where the options come from.
                setAnswer1(recyclerViewOption, item);
                showAnswer1(helper, item);
                break;
            //多选、不定项选择
            case "MULTI_CHOICE":
            // Both types share setAnswer2, which keeps a position-to-option map so that several
            // options can be picked; showAnswer1 then compares the whole list with the correct
            // answer.
            case "INDEFINITE_CHOICE":
                helper.getView(R.id.ll_practise_answer1).setVisibility(isViewAnswer ? View.VISIBLE : View.GONE);
                helper.getView(R.id.ll_practise_answer4).setVisibility(isViewAnswer ? View.VISIBLE : View.GONE);
                setAnswer2(recyclerViewOption, item);
                showAnswer1(helper, item);
                break;
            //判断
            case "JUDGMENT":
                helper.getView(R.id.ll_practise_answer1).setVisibility(isViewAnswer ? View.VISIBLE : View.GONE);
                helper.getView(R.id.ll_practise_answer4).setVisibility(isViewAnswer ? View.VISIBLE : View.GONE);
                // Judgment options are not taken from the item; setAnswer4 builds a fixed A/B
                // pair.
                setAnswer4(recyclerViewOption, item);
                showAnswer1(helper, item);
                break;
            //填空
            case "COMPLETION":
                // Fill-in uses the answer4 and answer5 panels instead of answer1, and its correct
                // answers are written below as a numbered list.
                helper.getView(R.id.ll_practise_answer4).setVisibility(isViewAnswer ? View.VISIBLE : View.GONE);
                helper.getView(R.id.ll_practise_answer5).setVisibility(isViewAnswer ? View.VISIBLE : View.GONE);
                // One blank per correct answer; the nested adapter receives the item and writes
                // the typed blanks itself.
                setAnswer5(recyclerViewOption, item);
                if (isViewAnswer) {
                    ExpandableTextView tvExerciseAnswer = helper.getView(R.id.tv_exercise_answer);
                    //正确答案，两项以上的回答，拼串中间加上换行标志
                    String sbAnswer = "";
                    // Numbers each correct answer and ends each with a newline, and trim then
                    // drops the last one. Example: answers x and y build "1、x\n2、y\n", which is
                    // shown as "1、x\n2、y".
                    for (int i = 0; i < item.getExerciseAnswer().size(); i++) {
                        sbAnswer = sbAnswer + (i + 1) + "、" + item.getExerciseAnswer().get(i) + "\n";
                    }
                    tvExerciseAnswer.setText(sbAnswer.trim());
                    LinearLayout llExerciseDisorder = helper.getView(R.id.ll_exercise_disorder);
                    //是否需要排序，排序标志
                    if (item.isAnswerDisorder()) {
                        llExerciseDisorder.setVisibility(View.VISIBLE);
                    } else {
                        llExerciseDisorder.setVisibility(View.GONE);
                    }
                }
                break;
            //问答
            case "QUESTION_ANSWER":
                //记录每一道题目的答案，防止返回刷新后，又被清空
                if (!item.getSubmitAnswer().isEmpty()) {
                    // Seeds the cache on every bind with the first submitted answer, so the map
                    // holds the item's stored text before the field is filled below; the typing
                    // watcher later keeps map and submitAnswer equal.
                    mapAnswer6.put(item.getExerciseId(), item.getSubmitAnswer().get(0));
                }

                // For course types 7 and 17, the exam panel (remark and score) takes the place of
                // the self-rating and AI panels, which are hidden here.
                if (courseType == 7 || courseType == 17) {
                    if (item.isIsMark()) {
                        // An empty remark shows the placeholder "暂无评语" instead of a blank area;
                        // HTML in the remark is rendered.
                        HtmlFromUtils.setTextFromHtml(helper.getView(R.id.tv_mark_remark), StringUtils.isEmpty(item.getMarkRemark()) ? "暂无评语" : item.getMarkRemark());
                        // The score string is shown as stored, without the deleteZero formatting
                        // used for the total.
                        helper.setText(R.id.tv_answer_score, item.getAnswerScore());
                        helper.getView(R.id.ll_practise_answer_exam).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.ll_practise_answer_exam).setVisibility(View.GONE);
                    }
                    //其他问答
                    helper.getView(R.id.ll_practise_answer2).setVisibility(View.GONE);
                    helper.getView(R.id.ll_practise_answer3).setVisibility(View.GONE);
                    helper.getView(R.id.ll_practise_answer2_ai).setVisibility(View.GONE);
                    helper.getView(R.id.ll_practise_answer3_ai).setVisibility(View.GONE);
                } else {
                    //其他问答
                    helper.getView(R.id.ll_practise_answer_exam).setVisibility(View.GONE);
                    // Course types 2 and 12 use the answer3 panels, and all other types use the
                    // answer2 panels; the _ai variants need isAiScore. The plain answer2 panel
                    // holds the self-rating stars and does not check isAiScore, so with AI scoring
                    // on it is shown beside the AI stars of answer2_ai.
                    helper.getView(R.id.ll_practise_answer2).setVisibility(isViewAnswer && courseType != 2 && courseType != 12 ? View.VISIBLE : View.GONE);
                    // For course types 2 and 12, the plain and AI answer3 panels exclude each
                    // other, because one needs isAiScore false and the other needs it true.
                    // Example: course type 12 in view mode with isAiScore true shows only
                    // answer3_ai; with isAiScore false it shows only answer3.
                    helper.getView(R.id.ll_practise_answer3).setVisibility(isViewAnswer && !item.isAiScore() && (courseType == 2 || courseType == 12) ? View.VISIBLE : View.GONE);
                    helper.getView(R.id.ll_practise_answer2_ai).setVisibility(isViewAnswer && item.isAiScore() && courseType != 2 && courseType != 12 ? View.VISIBLE : View.GONE);
                    helper.getView(R.id.ll_practise_answer3_ai).setVisibility(isViewAnswer && item.isAiScore() && (courseType == 2 || courseType == 12) ? View.VISIBLE : View.GONE);
                }

                // This runs after the courseType branch above, so the exam panel also needs view
                // mode on top of the marked-only rule.
                helper.getView(R.id.ll_practise_answer_exam).setVisibility(isViewAnswer && (courseType == 7 || courseType == 17) && item.isIsMark() ? View.VISIBLE : View.GONE);
                // The answer, analysis and student-answer areas follow view mode, while
                // view_center does the opposite and appears only while answering.
                helper.getView(R.id.ll_practise_answer4).setVisibility(isViewAnswer ? View.VISIBLE : View.GONE);
                helper.getView(R.id.ll_practise_answer5).setVisibility(isViewAnswer ? View.VISIBLE : View.GONE);
                helper.getView(R.id.tv_student_answer).setVisibility(isViewAnswer ? View.VISIBLE : View.GONE);
                helper.getView(R.id.view_center).setVisibility(isViewAnswer ? View.GONE : View.VISIBLE);
                // Shows the question's total, formatted by BaseUtils.deleteZero, in both answering
                // and view mode.
                helper.setText(R.id.tv_total_score, "本题" + BaseUtils.deleteZero(item.getTotalScore()) + "分");
                // The student's text can be edited only while answering; in view mode the field
                // just displays the submitted answer.
                etSubmitAnswer.setEnabled(!isViewAnswer);
                etSubmitAnswer.setFocusableInTouchMode(!isViewAnswer);
                // A recycled row may still carry the score watcher of the item it showed before.
                // The watcher is read from the view tag and removed so that edits, or the setText
                // below, cannot write into that earlier item. Using R.id.et_score as the tag key
                // keeps it apart from the plain tag.
                Object oldScoreWatcher = etScore.getTag(R.id.et_score);
                if (oldScoreWatcher instanceof TextWatcher) {
                    etScore.removeTextChangedListener((TextWatcher) oldScoreWatcher);
                    etScore.setTag(R.id.et_score, null);
                }
                // Default editability of the score field: enabled for course type 2 only. In view
                // mode, the block below replaces this with rules based on preview and
                // thisTimeUpdate.
                etScore.setEnabled(courseType == 2);
                etScore.setFocusableInTouchMode(courseType == 2);

                final boolean viewOnly = isViewAnswer;
                // setOnClickListener keeps a single listener, so each bind replaces the previous
                // row's; the listener carries this item and its picture grid into the add popup.
                ivAddPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //添加图片-----只能看，就不能点击
                        if (!viewOnly) {
                            // Only the add popup opens here; the picture grid is refreshed from
                            // the upload callbacks.
                            showXPopupAdd(recyclerViewPic, item);
                        }
                    }
                });

                //图片列表
                setAnswer6(recyclerViewPic, item);

                // View mode fills in the correct answer, the student text, the stars and the score
                // field, and attaches a fresh score watcher. Otherwise the branch below restores
                // the typed text and attaches the typing watcher.
                if (isViewAnswer) {
                    ExpandableTextView tvExerciseAnswer = helper.getView(R.id.tv_exercise_answer);
                    //设置正确题目-支持HTML
                    if (!item.getExerciseAnswer().isEmpty()) {
                        // Only the first correct answer is shown, rendered as HTML; with an empty
                        // list, the text view keeps whatever it showed before.
                        HtmlFromUtils.setTextFromHtml(tvExerciseAnswer, item.getExerciseAnswer().get(0));
                    }
                    //是否需要排序，排序标志
                    LinearLayout llExerciseDisorder = helper.getView(R.id.ll_exercise_disorder);
                    // Question-answer items never show the disorder hint, whatever the item flag
                    // says.
                    llExerciseDisorder.setVisibility(View.GONE);
                    //学生回答
                    if (!item.getSubmitAnswer().isEmpty()) {
                        // An empty submitAnswer leaves the disabled field's text as it was.
                        etSubmitAnswer.setText(item.getSubmitAnswer().get(0));
                    }

                    //题目评星
                    if (item.isShowRecord() || item.isThisTimeUpdateStar()) {
                        // Stars are drawn only for items that have a record or a rating made this
                        // session; otherwise the star icons keep their last images.
                        setStar(helper, item);
                        // AI stars and AI score are filled only when isAiScore is set, which
                        // matches the visibility of the _ai panels above.
                        if (item.isAiScore()) {
                            setAiStar(helper, item);
                        }
                    }

                    //我的评分
                    if (item.isPreviewExercise()) {
                        // Preview never allows scoring: the field is locked and the star taps are
                        // made inert.
                        etScore.setEnabled(false);
                        etScore.setFocusableInTouchMode(false);
                        initStar(helper, item, false);
                    } else {
                        // Items changed this session may be scored, except for course types 11 to
                        // 16, where the field and stars stay locked. Example: course type 3 with
                        // thisTimeUpdate true gets an editable field here, although the default
                        // above enabled it only for type 2.
                        if (item.isThisTimeUpdate()) {
                            if (courseType == 11 || courseType == 12 || courseType == 13 || courseType == 14 || courseType == 16 || courseType == 15) {
                                etScore.setEnabled(false);
                                etScore.setFocusableInTouchMode(false);
                                initStar(helper, item, false);
                            } else {
                                // Editable scoring: the field is enabled and the star taps become
                                // active through initStar(true).
                                etScore.setEnabled(true);
                                etScore.setFocusableInTouchMode(true);
                                initStar(helper, item, true);
                            }
                        } else {
                            // Items not changed this session show their score read-only.
                            etScore.setEnabled(false);
                            etScore.setFocusableInTouchMode(false);
                            initStar(helper, item, false);
                        }
                    }

                    //设置分数
                    if (!StringUtils.isEmpty(item.getAnswerScore())) {
                        // Runs after the old watcher was removed and before the new one is
                        // attached, so filling the field triggers no validation. A non-empty
                        // answerScore must parse as a double here.
                        etScore.setText(BaseUtils.deleteZero(Double.parseDouble(item.getAnswerScore())));
                    }
                    // Validates each edit and writes an accepted score into this item; every
                    // rejection path clears the item's score, sets submitExercise true and clears
                    // both update flags.
                    TextWatcher scoreWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            //校验输入的分数
                            if (!editable.toString().equals(item.getAnswerScore()) && !StringUtils.isEmpty(editable)) {
                                try {
                                    double answerScore = Double.parseDouble(editable.toString().trim());

                                    // Counts the digits after the point in Double.toString of the
                                    // value. Example: 8.125 gives "8.125", and 5 − 1 − 1 = 3 > 2,
                                    // so it is rejected; 8 gives "8.0" with one digit and 8.12
                                    // gives two, and both pass.
                                    if (("" + answerScore).length() - ("" + answerScore).indexOf(".") - 1 > 2) {
                                        BaseUtils.showToast("只能输入小数点后两位！");
                                        // Deleting the last character changes the Editable, and
                                        // Android calls afterTextChanged again on the shorter text
                                        // before the lines below run. Example: 8.125 becomes 8.12.
                                        editable.delete(editable.length() - 1, editable.length());
                                        // These lines run after that nested pass and overwrite
                                        // what it stored: the score is empty, submitExercise is
                                        // true and both update flags are false.
                                        item.setAnswerScore("");
                                        item.setSubmitExercise(true);
                                        item.setThisTimeUpdate(false);
                                        item.setThisTimeUpdateStar(false);
                                        return;
                                    }

                                    // The allowed range is 0 up to the question's total,
                                    // inclusive. Example: with a total of 10, typing "12" is
                                    // rejected and trimmed back to "1".
                                    if (answerScore > item.getTotalScore() || answerScore < 0) {
                                        BaseUtils.showToast("评分不能大于题目分数或小于0");
                                        editable.delete(editable.length() - 1, editable.length());
                                        item.setAnswerScore("");
                                        item.setSubmitExercise(true);
                                        item.setThisTimeUpdate(false);
                                        item.setThisTimeUpdateStar(false);
                                        return;
                                    }

                                    // The score is stored as Double.toString of the parsed value,
                                    // so "8" is saved as "8.0".
                                    item.setAnswerScore(answerScore + "");
                                    // submitExercise false together with thisTimeUpdate true is
                                    // the pair that every accepted edit in this adapter sets.
                                    item.setSubmitExercise(false);
                                    item.setThisTimeUpdate(true);
                                    item.setThisTimeUpdateStar(true);
                                } catch (Exception e) {
                                    // Text that is not a number, such as "." or "-", is wiped
                                    // completely; the nested call for the empty text is skipped by
                                    // the guard above.
                                    BaseUtils.showToast("请输入正确的分数");
                                    editable.delete(0, editable.length());
                                    item.setAnswerScore("");
                                    item.setSubmitExercise(true);
                                    item.setThisTimeUpdate(false);
                                    item.setThisTimeUpdateStar(false);
                                }
                            }
                        }
                    };
                    // The watcher is kept in the tag so that the next bind of this view can find
                    // it and remove it.
                    etScore.addTextChangedListener(scoreWatcher);
                    etScore.setTag(R.id.et_score, scoreWatcher);
                } else {
                    //已有提交答案时回填输入框
                    if (!item.getSubmitAnswer().isEmpty()) {
                        //记录的答案与提交答案一致时，只在显示记录时回填
                        if (mapAnswer6.get(item.getExerciseId()).equals(item.getSubmitAnswer().get(0))) {
                            // Cached text that equals the submitted answer is put back only when a
                            // record is shown; otherwise the field is emptied while the map and
                            // the item keep the answer.
                            if (item.isShowRecord()) {
                                // setSelection after setText puts the cursor after the restored
                                // text, for example at 5 for a five-character answer.
                                etSubmitAnswer.setText(mapAnswer6.get(item.getExerciseId()));
                                //光标移到末尾
                                if (!StringUtils.isEmpty(mapAnswer6.get(item.getExerciseId())))
                                    etSubmitAnswer.setSelection(mapAnswer6.get(item.getExerciseId()).length());
                            } else {
                                etSubmitAnswer.setText("");
                            }
                        } else {
                            etSubmitAnswer.setText(mapAnswer6.get(item.getExerciseId()));
                            //光标移到末尾
                            if (!StringUtils.isEmpty(mapAnswer6.get(item.getExerciseId())))
                                etSubmitAnswer.setSelection(mapAnswer6.get(item.getExerciseId()).length());
                        }
                    }

                    // The watcher uses the item and helper captured from this bind; the guard in
                    // afterTextChanged decides whether an edit belongs to this item.
                    etSubmitAnswer.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        // Writes only while the field has focus and the item's exerciseSort equals
                        // the holder's current adapter position. setText calls during binding, and
                        // watchers left by items bound earlier to this row, therefore write
                        // nothing. exerciseSort has to match the row's position in this adapter.
                        @Override
                        public void afterTextChanged(Editable editable) {
                            //只记录当前获得焦点且位置匹配的输入
                            if (etSubmitAnswer.hasFocus() && item.getExerciseSort() == helper.getBindingAdapterPosition()) {
                                // The map and a one-element submitAnswer list both receive the
                                // full text, which keeps them equal for the next bind.
                                mapAnswer6.put(item.getExerciseId(), etSubmitAnswer.getText().toString());
                                List<String> list = new ArrayList<>();
                                list.add(mapAnswer6.get(item.getExerciseId()));
                                item.setSubmitAnswer(list);

                                // The same changed-item flags as every other accepted edit in this
                                // adapter.
                                item.setSubmitExercise(false);
                                item.setThisTimeUpdate(true);

                                // Any typing resets the rating: stars go to 0 and the score to
                                // "0", so a rating given to earlier text does not carry over.
                                item.setAnswerStar(0);
                                item.setAnswerScore("0");
                            }
                        }
                    });
                }

                helper.getView(R.id.view_drag6);

                break;
            //资料分析
            case "MATERIAL":
                // Material questions only toggle view_center here; their panels are handled by the
                // nested adapter.
                helper.getView(R.id.view_center).setVisibility(isViewAnswer ? View.GONE : View.VISIBLE);

                // The child exercise is wrapped in a one-element list for the nested adapter,
                // which also receives the parent item, the shared answer cache, courseType and
                // this row's position.
                List<BaseCoursePractiseData.ChildExerciseBean> beanList = new ArrayList<>();
                beanList.add(item.getChildExercise());
                RecyclerView recyclerView = helper.getView(R.id.recycler_view);
                // A new layout manager and a new adapter are set on each bind, so the nested list
                // follows the current item.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(new BasePractiseItem7Adapter(beanList, item, mapAnswer6, courseType, helper.getBindingAdapterPosition()));

                helper.getView(R.id.view_drag7);

                break;
        }

        //资料分析题不显示正确率
        if (!ExerciseTypeString.setExerciseType(helper.getItemViewType()).getExerciseType().equals("MATERIAL") && isViewAnswer) {
            //正确率
            if (item.getRightNumber() != 0) {
                // The 1.00 factor makes the division floating point; with integer counts, 3 / 4
                // would give 0. Example: 3 right out of 4 gives 0.75 × 100 = 75.0 before
                // deleteZero.
                double correctRate = 1.00 * item.getRightNumber() / item.getTotal() * 1.00 * 100;
                helper.setText(R.id.tv_total, item.getTotal() + "")
                        .setText(R.id.tv_correct_rate, BaseUtils.deleteZero(correctRate));
            } else {
                // Zero right answers show "0" without dividing, so when rightNumber is 0 a total
                // of 0 never reaches the division.
                helper.setText(R.id.tv_total, item.getTotal() + "")
                        .setText(R.id.tv_correct_rate, "0");
            }
        }
    }

    /**
     * Shows a bottom popup with camera, gallery and cancel choices; its buttons are wired in
     * onCreated, once the popup's views exist.
     */
    private void showXPopupAdd(RecyclerView recyclerViewPic, BaseCoursePractiseData item) {
        BasePopupView popupView = new XPopup.Builder(mContext)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        // super.onCreated runs first, and the buttons are then looked up inside
                        // the created popup view.
                        initXPopupAdd(recyclerViewPic, popupView, item);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }
                }).asCustom(new XPopupBottom(mContext, R.layout.item_popupwindow_practise_pic));
        // The popup is shown at once; item and recyclerViewPic reach initXPopupAdd through the
        // callback.
        popupView.show();
    }

    /**
     * Each choice dismisses the popup first and then opens its picker; the camera and gallery
     * results go through the same upload path.
     */
    private void initXPopupAdd(RecyclerView recyclerViewPic, BasePopupView popupView, BaseCoursePractiseData item) {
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
                popupView.smartDismiss();

                // mContext is cast to Activity, so the adapter needs an Activity context for
                // adding pictures.
                CameraUtils.openCamera((Activity) mContext, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        //每次重复编辑，都清空之前的答案
                        if (!item.isThisTimeUpdate()) {
                            // The first pick of a session replaces the item's stored pictures: the
                            // list is cleared while thisTimeUpdate is false, and an upload success
                            // sets it true, so later picks append. Example: two stored pictures
                            // plus one new photo leave one picture. The grid is redrawn only when
                            // an upload succeeds.
                            item.getSubmitImages().clear();
                        }

                        for (LocalMedia mine : result) {
                            //优先使用压缩路径
                            File file;
                            // The compressed file is preferred; the available path is used only
                            // when no compressed path was produced.
                            if (mine.getCompressPath() == null) {
                                file = new File(mine.getAvailablePath());
                            } else {
                                file = new File(mine.getCompressPath());
                            }
                            // The object key joins the agency prefix, read from SPStaticUtils when
                            // the adapter was created, with a new image name for each file; the
                            // stored URL is ossHead followed by that key.
                            OSSUtils.upload(ossHeadCentre + BaseImageUtils.getImageName(), file, new OSSUtils.OnUploadedSuccessfully() {
                                @Override
                                public void uploadedSuccessfully(PutObjectRequest request) {
                                    // Each successful upload appends one URL and marks the item as
                                    // changed.
                                    item.getSubmitImages().add(ossHead + request.getObjectKey());
                                    item.setSubmitExercise(false);
                                    item.setThisTimeUpdate(true);
                                    // setAnswer6 builds a new adapter on the same grid, so the
                                    // added picture appears.
                                    setAnswer6(recyclerViewPic, item);
                                }

                                @Override
                                public void uploadedFailure(PutObjectRequest request) {

                                }

                                @Override
                                public void progressCallback(PutObjectRequest request, long currentSize, long totalSize) {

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

                // The gallery path repeats the camera path, with the same clearing rule, the same
                // upload and the same grid rebuild.
                CameraUtils.selectImage((Activity) mContext, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        //每次重复编辑，都清空之前的答案
                        if (!item.isThisTimeUpdate()) {
                            item.getSubmitImages().clear();
                        }

                        for (LocalMedia mine : result) {
                            //优先使用压缩路径
                            File file;
                            if (mine.getCompressPath() == null) {
                                file = new File(mine.getAvailablePath());
                            } else {
                                file = new File(mine.getCompressPath());
                            }
                            OSSUtils.upload(ossHeadCentre + BaseImageUtils.getImageName(), file, new OSSUtils.OnUploadedSuccessfully() {
                                @Override
                                public void uploadedSuccessfully(PutObjectRequest request) {
                                    item.getSubmitImages().add(ossHead + request.getObjectKey());
                                    item.setSubmitExercise(false);
                                    item.setThisTimeUpdate(true);
                                    setAnswer6(recyclerViewPic, item);
                                }

                                @Override
                                public void uploadedFailure(PutObjectRequest request) {

                                }

                                @Override
                                public void progressCallback(PutObjectRequest request, long currentSize, long totalSize) {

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
     * Offers delete, replace and cancel for the picture at position in the item's submitImages
     * list.
     */
    private void showXPopupDelete(RecyclerView recyclerViewPic, BaseCoursePractiseData item, int position) {
        BasePopupView popupView = new XPopup.Builder(mContext)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        // Same pattern as the add popup; position is the tapped picture's index in
                        // submitImages.
                        initXPopupDelete(recyclerViewPic, popupView, item, position);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }
                }).asCustom(new XPopupBottom(mContext, R.layout.item_popupwindow_practise_delete));
        popupView.show();
    }

    private void initXPopupDelete(RecyclerView recyclerViewPic, BasePopupView popupView, BaseCoursePractiseData item, int position) {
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
                // The popup closes and the picture is removed at once, with no further
                // confirmation.
                popupView.smartDismiss();
                // position is an int, so List.remove(int) removes by index, not by value; after
                // the rebuild, the pictures after it move up one place.
                item.getSubmitImages().remove(position);
                setAnswer6(recyclerViewPic, item);
            }
        });

        tvReplace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();

                // Replacement uses the gallery only and does not clear the list; each uploaded URL
                // is written at the same index.
                CameraUtils.selectImage((Activity) mContext, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        for (LocalMedia mine : result) {
                            //优先使用压缩路径
                            File file;
                            if (mine.getCompressPath() == null) {
                                file = new File(mine.getAvailablePath());
                            } else {
                                file = new File(mine.getCompressPath());
                            }
                            OSSUtils.upload(ossHeadCentre + BaseImageUtils.getImageName(), file, new OSSUtils.OnUploadedSuccessfully() {
                                @Override
                                public void uploadedSuccessfully(PutObjectRequest request) {
                                    // set keeps the picture in its place; thisTimeUpdate true
                                    // means a later add appends instead of clearing.
                                    item.getSubmitImages().set(position, ossHead + request.getObjectKey());
                                    item.setSubmitExercise(false);
                                    item.setThisTimeUpdate(true);
                                    setAnswer6(recyclerViewPic, item);
                                }

                                @Override
                                public void uploadedFailure(PutObjectRequest request) {

                                }

                                @Override
                                public void progressCallback(PutObjectRequest request, long currentSize, long totalSize) {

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
     * 选择、判断--显示答案
     */
    private void showAnswer1(BaseViewHolder helper, BaseCoursePractiseData item) {
        // Runs only in view mode. BaseUtils.removeDuplicate is called for its effect on
        // submitAnswer itself, since its return value is not used, so repeated taps leave no
        // repeated options in the comparison below.
        if (isViewAnswer) {
            //去除重复的数据，保证点击多次结果的正确性
            BaseUtils.removeDuplicate(item.getSubmitAnswer());

            //结果显示
            if (item.isShowRecord()) {
                // List.equals compares elements in order. Example: correct [A, C] matches
                // submitted [A, C], but not [C, A] or [A].
                if (item.getExerciseAnswer().equals(item.getSubmitAnswer())) {
                    helper.setText(R.id.tv_status, "回答正确").setImageResource(R.id.iv_status, R.drawable.icon_course_practise_correct).setBackgroundRes(R.id.view_is_result, R.drawable.shape_bg_green_04dp);
                } else {
                    helper.setText(R.id.tv_status, "回答错误").setImageResource(R.id.iv_status, R.drawable.icon_course_practise_error).setBackgroundRes(R.id.view_is_result, R.drawable.shape_bg_pink_04dp);
                }
            } else if (item.isThisTimeUpdate()) {
                // The same check, for answers given this session without a saved record.
                if (item.getExerciseAnswer().equals(item.getSubmitAnswer())) {
                    helper.setText(R.id.tv_status, "回答正确").setImageResource(R.id.iv_status, R.drawable.icon_course_practise_correct).setBackgroundRes(R.id.view_is_result, R.drawable.shape_bg_green_04dp);
                } else {
                    helper.setText(R.id.tv_status, "回答错误").setImageResource(R.id.iv_status, R.drawable.icon_course_practise_error).setBackgroundRes(R.id.view_is_result, R.drawable.shape_bg_pink_04dp);
                }
            } else {
                // An item with neither a record nor a change this session is shown as wrong.
                helper.setText(R.id.tv_status, "回答错误").setImageResource(R.id.iv_status, R.drawable.icon_course_practise_error).setBackgroundRes(R.id.view_is_result, R.drawable.shape_bg_pink_04dp);
            }

            //正确答案
            String correctAnswer = "";
            // Options are joined without separators, so [A, C] shows "AC".
            for (int i = 0; i < item.getExerciseAnswer().size(); i++) {
                correctAnswer = correctAnswer + item.getExerciseAnswer().get(i);
            }
            //学生答案
            String studentAnswer = "";
            // The student answer text is built only for recorded or changed items; empty text
            // shows "未作答".
            if (item.isShowRecord() || item.isThisTimeUpdate()) {
                for (int i = 0; i < item.getSubmitAnswer().size(); i++) {
                    studentAnswer = studentAnswer + item.getSubmitAnswer().get(i);
                }
            }
            helper.setText(R.id.tv_correct_exercise_answer, correctAnswer).setText(R.id.tv_submit_answer, StringUtils.isEmpty(studentAnswer) ? "未作答" : studentAnswer);
        }
    }


    /**
     * 设置单选答案
     */
    private void setAnswer1(RecyclerView recyclerView, BaseCoursePractiseData item) {
        // A new adapter is created on each bind and receives the options, the correct answers and
        // the current view-only flag.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        BasePractiseItem1Adapter adapter = new BasePractiseItem1Adapter(R.layout.item_practise_base_item1, item.getExerciseOption(), item.getExerciseAnswer(), isViewAnswer);
        recyclerView.setAdapter(adapter);

        // The click handler checks the item's own flags rather than the field, because by the time
        // of the tap the field may hold another row's value.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                //单选
                if (!item.isLookAnswer() && !item.isPreviewExercise()) {
                    List<String> list = new ArrayList<>();
                    // The picked option replaces the submitted answer as a one-element list;
                    // tapping the option whose getOption() is B stores [B].
                    list.add(item.getExerciseOption().get(position).getOption());
                    item.setSubmitAnswer(list);

                    item.setSubmitExercise(false);
                    item.setThisTimeUpdate(true);

                    // setSelected on the nested adapter moves the highlight to the tapped row.
                    adapter.setSelected(position);

                    // Message 202202 is sent through UiMessageUtils after each accepted pick; the
                    // multi-choice handler sends none.
                    UiMessageUtils.getInstance().send(202202);
                }
            }
        });

        //设置报考后的模板数据---提交进度数据
        if (item.isShowRecord() || item.isThisTimeUpdate()) {
            // Restores the highlight by matching the submitted strings against the option letters.
            for (int i = 0; i < item.getSubmitAnswer().size(); i++) {
                for (int y = 0; y < item.getExerciseOption().size(); y++) {
                    if (item.getSubmitAnswer().get(i).equals(item.getExerciseOption().get(y).getOption())) {
                        adapter.setSelected(y);
                    }
                }
            }
        }
    }

    /**
     * 设置多选、不定向选择答案
     */
    private void setAnswer2(RecyclerView recyclerView, BaseCoursePractiseData item) {
        // The map lives for one bind and is captured by the click handler; it is filled from
        // submitAnswer below, before any tap can run.
        Map<Integer, String> map = new HashMap<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Besides view mode, the multi-choice adapter also receives the preview flag, which
        // BasePractiseItem1Adapter does not.
        BasePractiseItem2Adapter adapter = new BasePractiseItem2Adapter(R.layout.item_practise_base_item1, item.getExerciseOption(), item.getExerciseAnswer(), isViewAnswer, item.isPreviewExercise());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                //多选、不定项
                if (!item.isLookAnswer() && !item.isPreviewExercise()) {
                    //如果已经被点击
                    if (item.getExerciseOption().get(position).isSelect()) {
                        map.remove(position);
                        item.getExerciseOption().get(position).setSelect(false);
                    } else {
                        //没点击
                        map.put(position, item.getExerciseOption().get(position).getOption());
                        item.getExerciseOption().get(position).setSelect(true);
                    }

                    // The submitted list is built from the map's values, so its order follows the
                    // HashMap and not the tap order.
                    List<String> list = new ArrayList<>(map.values());
                    if (!list.isEmpty()) {
                        item.setSubmitExercise(false);
                        item.setThisTimeUpdate(true);
                        item.setSubmitAnswer(list);
                        // Duplicates are removed after the list is set, so each option appears
                        // once.
                        BaseUtils.removeDuplicate(item.getSubmitAnswer());
                    }

                    // The whole options list is redrawn after each toggle.
                    adapter.notifyDataSetChanged();
                }
            }
        });

        //设置报考后的模板数据---提交进度数据
        if (item.isShowRecord() || item.isThisTimeUpdate()) {
            // Restoring fills both the map and isSelect, so the next tap toggles from the saved
            // choice. Example: submitted [A, C] marks options A and C, and the map holds their
            // positions.
            for (int i = 0; i < item.getSubmitAnswer().size(); i++) {
                for (int y = 0; y < item.getExerciseOption().size(); y++) {
                    if (item.getSubmitAnswer().get(i).equals(item.getExerciseOption().get(y).getOption())) {
                        map.put(y, item.getSubmitAnswer().get(i));
                        item.getExerciseOption().get(y).setSelect(true);
                    }
                }
            }
        }
    }

    /**
     * 设置判断答案
     */
    private void setAnswer4(RecyclerView recyclerView, BaseCoursePractiseData item) {
        // The two options are built here, A for "正确" and B for "错误", so a judgment item's correct
        // answer has to be stored as A or B to match.
        List<BaseCoursePractiseData.ExerciseOptionBean> beanList = new ArrayList<>();
        BaseCoursePractiseData.ExerciseOptionBean bean1 = new BaseCoursePractiseData.ExerciseOptionBean();
        BaseCoursePractiseData.ExerciseOptionBean bean2 = new BaseCoursePractiseData.ExerciseOptionBean();
        bean1.setOption("A");
        bean2.setOption("B");
        bean1.setContent("正确");
        bean2.setContent("错误");
        beanList.add(bean1);
        beanList.add(bean2);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The fixed pair takes the place of item.getExerciseOption(); the correct answers still
        // come from the item.
        BasePractiseItem1Adapter adapter = new BasePractiseItem1Adapter(R.layout.item_practise_base_item1, beanList, item.getExerciseAnswer(), isViewAnswer);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                //判断
                if (!item.isLookAnswer() && !item.isPreviewExercise()) {
                    List<String> list = new ArrayList<>();
                    // Stores A or B as a one-element answer, then sends 202202 as single choice
                    // does.
                    list.add(beanList.get(position).getOption());
                    item.setSubmitAnswer(list);

                    item.setSubmitExercise(false);
                    item.setThisTimeUpdate(true);

                    adapter.setSelected(position);

                    UiMessageUtils.getInstance().send(202202);
                }
            }
        });

        //设置报考后的模板数据---提交进度数据
        if (item.isShowRecord() || item.isThisTimeUpdate()) {
            // Restores the highlight by matching the submitted letter to A or B.
            for (int i = 0; i < item.getSubmitAnswer().size(); i++) {
                for (int y = 0; y < beanList.size(); y++) {
                    if (item.getSubmitAnswer().get(i).equals(beanList.get(y).getOption())) {
                        adapter.setSelected(y);
                    }
                }
            }
        }
    }

    /**
     * 填空
     */
    private void setAnswer5(RecyclerView recyclerView, BaseCoursePractiseData item) {
        //拥有答案的数字，决定填空题的多少
        List<BaseCoursePractiseData.ExerciseOptionBean> list = new ArrayList<>();
        // One blank per correct answer, labelled from 1. Example: three answers give blanks "1",
        // "2" and "3".
        for (int i = 0; i < item.getExerciseAnswer().size(); i++) {
            BaseCoursePractiseData.ExerciseOptionBean baseBean = new BaseCoursePractiseData.ExerciseOptionBean();
            baseBean.setOption((i + 1) + "");
            list.add(baseBean);
        }

        //正确答案的副本，交给填空适配器
        List<String> stringList = new ArrayList<>();
        // Changes the nested adapter makes to this list do not reach item.getExerciseAnswer().
        stringList.addAll(item.getExerciseAnswer());

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The item itself is passed as well, together with the view-only flag, so the nested
        // adapter handles both display and storage of the blanks.
        BasePractiseItem5Adapter basePractiseItem5Adapter = new BasePractiseItem5Adapter(R.layout.item_practise_base_item5, list, item, stringList, isViewAnswer);
        recyclerView.setAdapter(basePractiseItem5Adapter);
    }


    /**
     * 问答上传图片
     */
    private void setAnswer6(RecyclerView recyclerView, BaseCoursePractiseData item) {
        // A grid of three columns. The adapter is given item.getSubmitImages(), and after each
        // add, remove or set on that list the callers run this method again to rebuild the grid.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        BasePractiseItem6Adapter adapter = new BasePractiseItem6Adapter(R.layout.item_practise_base_item6, item.getSubmitImages());
        recyclerView.setAdapter(adapter);

        // A tap opens the delete/replace popup only when the item is neither look-answer nor
        // preview.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                //只能看，就不会展示图片修改页面
                if (!item.isLookAnswer() && !item.isPreviewExercise()) {
                    //删除图片
                    showXPopupDelete(recyclerView, item, position);
                }
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter1, View view, int position) {
                // A long press previews the picture in any mode; returning true consumes the
                // event.
                BaseDialog.showXPopupImage((ImageView) view.findViewById(R.id.iv_student_pic), item.getSubmitImages().get(position));
                return true;
            }
        });
    }

    /**
     * 评星功能
     */
    private void initStar(BaseViewHolder helper, BaseCoursePractiseData item, boolean isClick) {
        // Listeners are set on each call, so a read-only bind replaces the active listeners that
        // an earlier editable bind left on this row. isClick, captured per call, decides whether
        // taps do anything.
        ImageView ivStar1 = helper.getView(R.id.iv_star_1);
        ImageView ivStar2 = helper.getView(R.id.iv_star_2);
        ImageView ivStar3 = helper.getView(R.id.iv_star_3);
        ImageView ivStar4 = helper.getView(R.id.iv_star_4);
        ImageView ivStar5 = helper.getView(R.id.iv_star_5);

        ivStar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping star n paints stars 1 to n yellow and the rest gray, stores n and marks
                // the item as changed. Example: tapping star 3 leaves stars 4 and 5 gray and
                // stores 3. Star taps do not change the score field.
                if (isClick) {
                    ivStar1.setImageResource(R.drawable.icon_course_practise_star_yellow);
                    ivStar2.setImageResource(R.drawable.icon_course_practise_star_gray);
                    ivStar3.setImageResource(R.drawable.icon_course_practise_star_gray);
                    ivStar4.setImageResource(R.drawable.icon_course_practise_star_gray);
                    ivStar5.setImageResource(R.drawable.icon_course_practise_star_gray);

                    // answerStar is the value that setStar draws on later binds.
                    item.setAnswerStar(1);

                    item.setSubmitExercise(false);
                    item.setThisTimeUpdate(true);
                    item.setThisTimeUpdateStar(true);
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

                    item.setAnswerStar(2);

                    item.setSubmitExercise(false);
                    item.setThisTimeUpdate(true);
                    item.setThisTimeUpdateStar(true);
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

                    item.setAnswerStar(3);

                    item.setSubmitExercise(false);
                    item.setThisTimeUpdate(true);
                    item.setThisTimeUpdateStar(true);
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

                    item.setAnswerStar(4);

                    item.setSubmitExercise(false);
                    item.setThisTimeUpdate(true);
                    item.setThisTimeUpdateStar(true);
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

                    item.setAnswerStar(5);

                    item.setSubmitExercise(false);
                    item.setThisTimeUpdate(true);
                    item.setThisTimeUpdateStar(true);
                }
            }
        });
    }

    /**
     * 正常评星功能
     */
    private void setStar(BaseViewHolder helper, BaseCoursePractiseData item) {
        // Draws answerStar as yellow stars from the left. A value outside 0 to 5 matches no case
        // and leaves whatever icons the recycled row showed.
        switch (item.getAnswerStar()) {
            case 0:
                helper.setImageResource(R.id.iv_star_1, R.drawable.icon_course_practise_star_gray);
                helper.setImageResource(R.id.iv_star_2, R.drawable.icon_course_practise_star_gray);
                helper.setImageResource(R.id.iv_star_3, R.drawable.icon_course_practise_star_gray);
                helper.setImageResource(R.id.iv_star_4, R.drawable.icon_course_practise_star_gray);
                helper.setImageResource(R.id.iv_star_5, R.drawable.icon_course_practise_star_gray);
                break;
            case 1:
                helper.setImageResource(R.id.iv_star_1, R.drawable.icon_course_practise_star_yellow);
                helper.setImageResource(R.id.iv_star_2, R.drawable.icon_course_practise_star_gray);
                helper.setImageResource(R.id.iv_star_3, R.drawable.icon_course_practise_star_gray);
                helper.setImageResource(R.id.iv_star_4, R.drawable.icon_course_practise_star_gray);
                helper.setImageResource(R.id.iv_star_5, R.drawable.icon_course_practise_star_gray);
                break;
            case 2:
                helper.setImageResource(R.id.iv_star_1, R.drawable.icon_course_practise_star_yellow);
                helper.setImageResource(R.id.iv_star_2, R.drawable.icon_course_practise_star_yellow);
                helper.setImageResource(R.id.iv_star_3, R.drawable.icon_course_practise_star_gray);
                helper.setImageResource(R.id.iv_star_4, R.drawable.icon_course_practise_star_gray);
                helper.setImageResource(R.id.iv_star_5, R.drawable.icon_course_practise_star_gray);
                break;
            case 3:
                helper.setImageResource(R.id.iv_star_1, R.drawable.icon_course_practise_star_yellow);
                helper.setImageResource(R.id.iv_star_2, R.drawable.icon_course_practise_star_yellow);
                helper.setImageResource(R.id.iv_star_3, R.drawable.icon_course_practise_star_yellow);
                helper.setImageResource(R.id.iv_star_4, R.drawable.icon_course_practise_star_gray);
                helper.setImageResource(R.id.iv_star_5, R.drawable.icon_course_practise_star_gray);
                break;
            case 4:
                helper.setImageResource(R.id.iv_star_1, R.drawable.icon_course_practise_star_yellow);
                helper.setImageResource(R.id.iv_star_2, R.drawable.icon_course_practise_star_yellow);
                helper.setImageResource(R.id.iv_star_3, R.drawable.icon_course_practise_star_yellow);
                helper.setImageResource(R.id.iv_star_4, R.drawable.icon_course_practise_star_yellow);
                helper.setImageResource(R.id.iv_star_5, R.drawable.icon_course_practise_star_gray);
                break;
            case 5:
                helper.setImageResource(R.id.iv_star_1, R.drawable.icon_course_practise_star_yellow);
                helper.setImageResource(R.id.iv_star_2, R.drawable.icon_course_practise_star_yellow);
                helper.setImageResource(R.id.iv_star_3, R.drawable.icon_course_practise_star_yellow);
                helper.setImageResource(R.id.iv_star_4, R.drawable.icon_course_practise_star_yellow);
                helper.setImageResource(R.id.iv_star_5, R.drawable.icon_course_practise_star_yellow);
                break;
        }
    }

    /**
     * Ai的评分功能
     */
    private void setAiStar(BaseViewHolder helper, BaseCoursePractiseData item) {
        // An empty AI score is filled from answerScore, which changes the item itself, so later
        // binds show the same value.
        if (StringUtils.isEmpty(item.getAnswerAiScore())) {
            item.setAnswerAiScore(item.getAnswerScore());
        }
        // The AI score is shown as stored, and the total through deleteZero.
        helper.setText(R.id.tv_score_ai, "得分：" + item.getAnswerAiScore());
        helper.setText(R.id.tv_total_score_ai, "总分：" + BaseUtils.deleteZero(item.getTotalScore()));
        // The same 0 to 5 mapping as setStar, applied to the AI star views.
        switch (item.getAnswerAiStar()) {
            case 0:
                helper.setImageResource(R.id.iv_star_ai_1, R.drawable.icon_course_practise_star_gray);
                helper.setImageResource(R.id.iv_star_ai_2, R.drawable.icon_course_practise_star_gray);
                helper.setImageResource(R.id.iv_star_ai_3, R.drawable.icon_course_practise_star_gray);
                helper.setImageResource(R.id.iv_star_ai_4, R.drawable.icon_course_practise_star_gray);
                helper.setImageResource(R.id.iv_star_ai_5, R.drawable.icon_course_practise_star_gray);
                break;
            case 1:
                helper.setImageResource(R.id.iv_star_ai_1, R.drawable.icon_course_practise_star_yellow);
                helper.setImageResource(R.id.iv_star_ai_2, R.drawable.icon_course_practise_star_gray);
                helper.setImageResource(R.id.iv_star_ai_3, R.drawable.icon_course_practise_star_gray);
                helper.setImageResource(R.id.iv_star_ai_4, R.drawable.icon_course_practise_star_gray);
                helper.setImageResource(R.id.iv_star_ai_5, R.drawable.icon_course_practise_star_gray);
                break;
            case 2:
                helper.setImageResource(R.id.iv_star_ai_1, R.drawable.icon_course_practise_star_yellow);
                helper.setImageResource(R.id.iv_star_ai_2, R.drawable.icon_course_practise_star_yellow);
                helper.setImageResource(R.id.iv_star_ai_3, R.drawable.icon_course_practise_star_gray);
                helper.setImageResource(R.id.iv_star_ai_4, R.drawable.icon_course_practise_star_gray);
                helper.setImageResource(R.id.iv_star_ai_5, R.drawable.icon_course_practise_star_gray);
                break;
            case 3:
                helper.setImageResource(R.id.iv_star_ai_1, R.drawable.icon_course_practise_star_yellow);
                helper.setImageResource(R.id.iv_star_ai_2, R.drawable.icon_course_practise_star_yellow);
                helper.setImageResource(R.id.iv_star_ai_3, R.drawable.icon_course_practise_star_yellow);
                helper.setImageResource(R.id.iv_star_ai_4, R.drawable.icon_course_practise_star_gray);
                helper.setImageResource(R.id.iv_star_ai_5, R.drawable.icon_course_practise_star_gray);
                break;
            case 4:
                helper.setImageResource(R.id.iv_star_ai_1, R.drawable.icon_course_practise_star_yellow);
                helper.setImageResource(R.id.iv_star_ai_2, R.drawable.icon_course_practise_star_yellow);
                helper.setImageResource(R.id.iv_star_ai_3, R.drawable.icon_course_practise_star_yellow);
                helper.setImageResource(R.id.iv_star_ai_4, R.drawable.icon_course_practise_star_yellow);
                helper.setImageResource(R.id.iv_star_ai_5, R.drawable.icon_course_practise_star_gray);
                break;
            case 5:
                helper.setImageResource(R.id.iv_star_ai_1, R.drawable.icon_course_practise_star_yellow);
                helper.setImageResource(R.id.iv_star_ai_2, R.drawable.icon_course_practise_star_yellow);
                helper.setImageResource(R.id.iv_star_ai_3, R.drawable.icon_course_practise_star_yellow);
                helper.setImageResource(R.id.iv_star_ai_4, R.drawable.icon_course_practise_star_yellow);
                helper.setImageResource(R.id.iv_star_ai_5, R.drawable.icon_course_practise_star_yellow);
                break;
        }
    }
}
