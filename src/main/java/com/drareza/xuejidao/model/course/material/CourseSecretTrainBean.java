/*
 * Models a two-level content tree: a top node with index, title and HTML content, and a list of
 * child nodes with the same three fields but no children of their own. Both levels implement
 * Serializable, so the whole tree can be written at once when the held list is serializable too.
 */
package com.drareza.xuejidao.model.course.material;

import java.io.Serializable;
import java.util.List;

/**
 * 密训内容（jsonUrl 返回的目录树）
 */
public class CourseSecretTrainBean implements Serializable {
    /**
     * A String, so sorting by it gives text order, where "10" comes before "2".
     */
    private String index;
    private String title;
    private String content; // HTML
    private List<ChildListBean> childList;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ChildListBean> getChildList() {
        return childList;
    }

    public void setChildList(List<ChildListBean> childList) {
        this.childList = childList;
    }

    /**
     * Has no childList, so nesting stops at two levels.
     */
    public static class ChildListBean implements Serializable {
        private String index;
        private String title;
        private String content; // HTML

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
