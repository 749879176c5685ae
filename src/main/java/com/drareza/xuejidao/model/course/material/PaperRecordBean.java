/*
 * Holds a paper attempt: record id, round id, the last exercise id and questions grouped into
 * modules, each with an id, a name and its exercises. Unlike the flat list in PracticeRecordBean,
 * exercises sit one level down, so a walk over all questions loops over modules first.
 */
package com.drareza.xuejidao.model.course.material;

import java.io.Serializable;
import java.util.List;

/**
 * 试卷记录：按模块分组的题目
 */
public class PaperRecordBean implements Serializable {
    private String id;
    private String roundId;
    /**
     * An exercise id only; finding that exercise means searching each module's list.
     */
    private String lastExercise;
    private List<ModulesBean> modules;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoundId() {
        return roundId;
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }

    public String getLastExercise() {
        return lastExercise;
    }

    public void setLastExercise(String lastExercise) {
        this.lastExercise = lastExercise;
    }

    public List<ModulesBean> getModules() {
        return modules;
    }

    public void setModules(List<ModulesBean> modules) {
        this.modules = modules;
    }

    public static class ModulesBean implements Serializable {
        private String moduleId;
        private String moduleName;
        private List<ExercisesBean> exercises;

        public String getModuleId() {
            return moduleId;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public List<ExercisesBean> getExercises() {
            return exercises;
        }

        public void setExercises(List<ExercisesBean> exercises) {
            this.exercises = exercises;
        }

        /**
         * Adds nothing to PracticeRecordBean.ExercisesBean; one element can go where the parent
         * type is expected, but a List of these is not a List of the parent, since Java generics
         * are invariant.
         */
        public static class ExercisesBean extends PracticeRecordBean.ExercisesBean {
        }
    }
}
