/*
 * Models a home or micro page: page-level style values (colour, top and horizontal spacing) and a
 * list of components. Each component names its kind through componentKey and componentTemplateId
 * and carries one wide parameter bag, ComponentParamBean. That bag holds the union of fields any
 * component kind may use, so for a given component most fields stay null, 0 or false. All links
 * reuse one nested type, DataListBean.LinkBean, which SuspendedWindowBean also points to. Every
 * field is read through getters only.
 */
package com.drareza.xuejidao.model.school;

import java.util.List;

/** 首页 / 微页面：页面样式 + 组件列表 */
public class HomeBean {

    private String id;
    private String pageColor;
    /**
     * Spacing values are plain ints with no unit carried; an absent value reads as 0.
     */
    private int topSpacing;
    private int horizontalSpacing;
    /**
     * The list keeps the order in which the components were supplied; nothing here sorts or
     * filters it.
     */
    private List<ComponentsBean> components;

    public String getId() {
        return id;
    }

    public String getPageColor() {
        return pageColor;
    }

    public int getTopSpacing() {
        return topSpacing;
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public List<ComponentsBean> getComponents() {
        return components;
    }

    public static class ComponentsBean {

        /**
         * componentParam holds no kind marker of its own, so this key and the template id are the
         * only fields in the model that tell component kinds apart.
         */
        private String componentKey;
        private String componentTemplateId;
        private ComponentParamBean componentParam;

        public String getComponentKey() {
            return componentKey;
        }

        public String getComponentTemplateId() {
            return componentTemplateId;
        }

        public ComponentParamBean getComponentParam() {
            return componentParam;
        }

        public static class ComponentParamBean {

            /**
             * From here on, every component kind shares these fields. An absent boolean reads as
             * false and an absent int as 0, so a real 0 cannot be told apart from a missing
             * setting.
             */
            private String title;
            private boolean showTitle;
            private String navBg;
            private String navColor;
            private boolean navEnjoy;
            /**
             * opacity and whiteBlock are plain ints; this class enforces no range.
             */
            private int opacity;
            private int whiteBlock;
            private String bgColor;
            private String textColor;
            private String tipsText;
            private String titleText;
            private String src;
            private int height;
            private int width;
            /**
             * left and top, together with width and height, are plain ints with no bounds checking
             * here.
             */
            private int left;
            private int top;
            /**
             * The style and type codes from textStyle through imgFitType are ints whose meanings
             * this class does not define; an absent code reads as 0.
             */
            private int textStyle;
            private int borderStyle;
            private int marginStyle;
            private int showType;
            private int classType;
            private int colorType;
            private int dataType;
            private int fromType;
            private int moreEnterType;
            private int priceType;
            /**
             * showNum is a count; 0 may mean either none or not provided.
             */
            private int showNum;
            private int newSpace;
            private int picSpace;
            private int imgFitType;
            /**
             * May be null when the component supplied no classification ids.
             */
            private List<String> classifyIds;
            /**
             * The three lists hold different item shapes: plain items with text and picture,
             * images with their own size, and grid cells placed by row and column. Each item
             * carries its own link.
             */
            private List<DataListBean> dataList;
            private List<ImgListBean> imgList;
            private List<MagicListBean> magicList;
            /**
             * Single link for the component itself, separate from the per-item links in the lists
             * above. It is typed as DataListBean.LinkBean so all links share one shape.
             */
            private DataListBean.LinkBean link;

            public String getTitle() {
                return title;
            }

            /**
             * Uses the is- form of getter for a boolean; an absent value reads as false.
             */
            public boolean isShowTitle() {
                return showTitle;
            }

            public String getNavBg() {
                return navBg;
            }

            public String getNavColor() {
                return navColor;
            }

            public boolean isNavEnjoy() {
                return navEnjoy;
            }

            public int getOpacity() {
                return opacity;
            }

            public int getWhiteBlock() {
                return whiteBlock;
            }

            public String getBgColor() {
                return bgColor;
            }

            public String getTextColor() {
                return textColor;
            }

            public String getTipsText() {
                return tipsText;
            }

            public String getTitleText() {
                return titleText;
            }

            public String getSrc() {
                return src;
            }

            public int getHeight() {
                return height;
            }

            public int getWidth() {
                return width;
            }

            public int getLeft() {
                return left;
            }

            public int getTop() {
                return top;
            }

            public int getTextStyle() {
                return textStyle;
            }

            public int getBorderStyle() {
                return borderStyle;
            }

            public int getMarginStyle() {
                return marginStyle;
            }

            public int getShowType() {
                return showType;
            }

            public int getClassType() {
                return classType;
            }

            public int getColorType() {
                return colorType;
            }

            public int getDataType() {
                return dataType;
            }

            public int getFromType() {
                return fromType;
            }

            public int getMoreEnterType() {
                return moreEnterType;
            }

            public int getPriceType() {
                return priceType;
            }

            public int getShowNum() {
                return showNum;
            }

            public int getNewSpace() {
                return newSpace;
            }

            public int getPicSpace() {
                return picSpace;
            }

            public int getImgFitType() {
                return imgFitType;
            }

            public List<String> getClassifyIds() {
                return classifyIds;
            }

            public List<DataListBean> getDataList() {
                return dataList;
            }

            public List<ImgListBean> getImgList() {
                return imgList;
            }

            public List<MagicListBean> getMagicList() {
                return magicList;
            }

            public DataListBean.LinkBean getLink() {
                return link;
            }

            /**
             * Generic list item. Its nested LinkBean is the link type reused by ImgListBean,
             * MagicListBean, the component's own link field and SuspendedWindowBean.
             */
            public static class DataListBean {

                private String id;
                private String text;
                private String src;
                private LinkBean link;

                public String getId() {
                    return id;
                }

                public String getText() {
                    return text;
                }

                public String getSrc() {
                    return src;
                }

                public LinkBean getLink() {
                    return link;
                }

                /**
                 * Link target. tabKey, id, title, selectedKeysLabel and main are single strings
                 * kept as received, while selectedKeys and dataIds are string lists that may be
                 * null or empty.
                 */
                public static class LinkBean {

                    private String tabKey;
                    private String id;
                    private String title;
                    private List<String> selectedKeys;
                    private String selectedKeysLabel;
                    private List<String> dataIds;
                    private String main;

                    public String getTabKey() {
                        return tabKey;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public List<String> getSelectedKeys() {
                        return selectedKeys;
                    }

                    public String getSelectedKeysLabel() {
                        return selectedKeysLabel;
                    }

                    public List<String> getDataIds() {
                        return dataIds;
                    }

                    public String getMain() {
                        return main;
                    }
                }
            }

            /**
             * Image item with its own width and height ints, separate from the component-level
             * width and height.
             */
            public static class ImgListBean {

                private String src;
                private int imageWidth;
                private int imageHeight;
                private DataListBean.LinkBean link;

                public String getSrc() {
                    return src;
                }

                public int getImageWidth() {
                    return imageWidth;
                }

                public int getImageHeight() {
                    return imageHeight;
                }

                public DataListBean.LinkBean getLink() {
                    return link;
                }
            }

            /**
             * Grid cell positioned by startRow and startCol, with rowNum and colNum as further row
             * and column counts. All four are ints that read as 0 when absent.
             */
            public static class MagicListBean {

                private String src;
                private int rowNum;
                private int colNum;
                private int startRow;
                private int startCol;
                private DataListBean.LinkBean link;

                public String getSrc() {
                    return src;
                }

                public int getRowNum() {
                    return rowNum;
                }

                public int getColNum() {
                    return colNum;
                }

                public int getStartRow() {
                    return startRow;
                }

                public int getStartCol() {
                    return startCol;
                }

                public DataListBean.LinkBean getLink() {
                    return link;
                }
            }
        }
    }
}
