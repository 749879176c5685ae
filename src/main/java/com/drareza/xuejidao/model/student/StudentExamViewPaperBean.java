package com.drareza.xuejidao.model.student;

import com.drareza.xuejidao.model.course.material.PaperRecordBean;

/**
 * 考试交卷后的试卷查看（同 PaperRecordBean）
 */
public class StudentExamViewPaperBean extends PaperRecordBean {
}
