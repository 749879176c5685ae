/*
 * Lists the exam projects to show a student, each carried only by its id, together with a list of
 * province ids. Both lists are read-only and may be null.
 */
package com.drareza.xuejidao.model.school;

import java.util.List;

/** 学员展示的考试项目（首页考试日历） */
public class StudentDisplayProjectBean {

    private List<ItemBean> item;
    private List<String> provinceIds;

    public List<ItemBean> getItem() {
        return item;
    }

    public List<String> getProvinceIds() {
        return provinceIds;
    }

    public static class ItemBean {

        private String id;

        public String getId() {
            return id;
        }
    }
}
