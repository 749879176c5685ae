/*
 * Describes a navigation bar template: one ParamBean holding the title text, logo, search and menu
 * flags and a style name. Only getters exist; a missing param makes getParam() return null, and
 * missing flags read false.
 */
package com.drareza.xuejidao.model.school;

/** 导航栏模板 */
public class NavigationBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        private String titleText;
        private String logo;
        private boolean needSearch;
        private boolean needMenu;
        /** text-center | text-left | logo-center | logo-left */
        private String navStyleType;

        public String getTitleText() {
            return titleText;
        }

        public String getLogo() {
            return logo;
        }

        public boolean isNeedSearch() {
            return needSearch;
        }

        public boolean isNeedMenu() {
            return needMenu;
        }

        /**
         * Returned as the raw string; values outside the four listed ones are not rejected here.
         */
        public String getNavStyleType() {
            return navStyleType;
        }
    }
}
