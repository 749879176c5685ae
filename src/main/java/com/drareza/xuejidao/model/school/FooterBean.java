/*
 * Describes a bottom navigation template: an id plus a list of entries, each with a title, a pair
 * of icon images and a link. All fields are read through getters only, and any list or nested
 * object may be null when it was never supplied.
 */
package com.drareza.xuejidao.model.school;

import java.util.List;

/** 底部导航模板 */
public class FooterBean {

    private String id;
    private List<ParamBean> param;

    public String getId() {
        return id;
    }

    public List<ParamBean> getParam() {
        return param;
    }

    public static class ParamBean {

        private String title;
        private IconInfoBean iconInfo;
        private LinkBean link;

        public String getTitle() {
            return title;
        }

        public IconInfoBean getIconInfo() {
            return iconInfo;
        }

        public LinkBean getLink() {
            return link;
        }
    }

    public static class IconInfoBean {

        private String image;
        private String imageSelect;

        public String getImage() {
            return image;
        }

        public String getImageSelect() {
            return imageSelect;
        }
    }

    /**
     * Link target of a footer entry. Its fields are a subset of HomeBean's DataListBean.LinkBean,
     * but the two are separate classes and cannot be used in place of each other.
     */
    public static class LinkBean {

        private String id;
        private String title;
        private List<String> selectedKeys;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getSelectedKeys() {
            return selectedKeys;
        }
    }
}
