/*
 * Describes a floating window template: one ParamBean with the display mode, opacity, two strings
 * for the states before and after expansion, and a list of entries. Each entry has a title, an
 * image address and a link typed as HomeBean's shared LinkBean, so page-component links and
 * floating-window links have one shape.
 */
package com.drareza.xuejidao.model.school;

import java.util.List;

/** 悬浮窗模板 */
public class SuspendedWindowBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        /** 1/3 展开动画，2 悬浮列表 */
        private int windowMode;
        /** 0..100 */
        private int opacity;
        /**
         * Plain strings; this class enforces no format on them.
         */
        private String beforeDeployment;
        private String afterDeployment;
        private List<DragStartListBean> dragStartList;

        /**
         * Returns 0 when the value was never set, which is none of the listed modes.
         */
        public int getWindowMode() {
            return windowMode;
        }

        /**
         * Returned as stored; values outside 0..100 are not clamped here.
         */
        public int getOpacity() {
            return opacity;
        }

        public String getBeforeDeployment() {
            return beforeDeployment;
        }

        public String getAfterDeployment() {
            return afterDeployment;
        }

        public List<DragStartListBean> getDragStartList() {
            return dragStartList;
        }

        public static class DragStartListBean {

            private String title;
            private String imageUrl;
            private HomeBean.ComponentsBean.ComponentParamBean.DataListBean.LinkBean link;

            public String getTitle() {
                return title;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public HomeBean.ComponentsBean.ComponentParamBean.DataListBean.LinkBean getLink() {
                return link;
            }
        }
    }
}
