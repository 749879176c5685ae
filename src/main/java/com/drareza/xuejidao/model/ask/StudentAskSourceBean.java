/*
 * Describes the exercise a question was asked about, nested as source, then exercise. An
 * ExerciseBean holds the type, HTML stem and analysis, answers and options, and for a material
 * question a list of child exercises of the same shape but without children of their own. Only the
 * option lists and the option fields have setters, so options are the one part code can rebuild or
 * rewrite after loading.
 */
package com.drareza.xuejidao.model.ask;

import java.util.List;

/** 提问的来源详情（题目） */
public class StudentAskSourceBean {

    /**
     * Null when the response has no source, so both source and exercise need null checks before
     * use.
     */
    private SourceBean source;

    public SourceBean getSource() {
        return source;
    }

    public static class SourceBean {

        private ExerciseBean exercise;

        public ExerciseBean getExercise() {
            return exercise;
        }

        public static class ExerciseBean {

            /** 取值见 enumeration.ExerciseType */
            private String exerciseType;
            /** HTML */
            private String exerciseContent;
            /** HTML */
            private String exerciseAnalysis;
            private List<String> exerciseAnswer;
            private List<ExerciseOptionBean> exerciseOption;
            /** 材料题的子题 */
            private List<ChildExercisesBean> childExercises;

            public String getExerciseType() {
                return exerciseType;
            }

            public String getExerciseContent() {
                return exerciseContent;
            }

            public String getExerciseAnalysis() {
                return exerciseAnalysis;
            }

            public List<String> getExerciseAnswer() {
                return exerciseAnswer;
            }

            public List<ExerciseOptionBean> getExerciseOption() {
                return exerciseOption;
            }

            /**
             * Replaces the whole option list; the list passed in is stored by reference, so later
             * changes to it show through this getter too.
             */
            public void setExerciseOption(List<ExerciseOptionBean> exerciseOption) {
                this.exerciseOption = exerciseOption;
            }

            public List<ChildExercisesBean> getChildExercises() {
                return childExercises;
            }

            public static class ExerciseOptionBean {

                /**
                 * Both fields have setters, so an option can be built or edited in code as well as
                 * read from the response.
                 */
                private String option;
                private String content;

                public String getOption() {
                    return option;
                }

                public void setOption(String option) {
                    this.option = option;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }

            public static class ChildExercisesBean {

                /**
                 * A child exercise repeats the parent's fields but has no childExercises of its
                 * own, so nesting stops at one level.
                 */
                private String exerciseType;
                private String exerciseContent;
                private String exerciseAnalysis;
                private List<String> exerciseAnswer;
                private List<ExerciseOptionBean> exerciseOption;

                public String getExerciseType() {
                    return exerciseType;
                }

                public String getExerciseContent() {
                    return exerciseContent;
                }

                public String getExerciseAnalysis() {
                    return exerciseAnalysis;
                }

                public List<String> getExerciseAnswer() {
                    return exerciseAnswer;
                }

                public List<ExerciseOptionBean> getExerciseOption() {
                    return exerciseOption;
                }

                public void setExerciseOption(List<ExerciseOptionBean> exerciseOption) {
                    this.exerciseOption = exerciseOption;
                }

                /**
                 * Inside ChildExercisesBean this subclass shadows ExerciseBean.ExerciseOptionBean,
                 * so a child's option list has this type; it adds nothing, so its fields and
                 * setters are the parent option's.
                 */
                public static class ExerciseOptionBean extends ExerciseBean.ExerciseOptionBean {
                }
            }
        }
    }
}
