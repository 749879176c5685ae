/*
 * Describes one bottom navigation item whose values are all set through the constructor, with only
 * getters after that. It carries both network icon URLs and local icon ids, plus text colors, for
 * the selected and unselected states.
 */
package com.drareza.xuejidao.model.base;

/**
 * 首页底部导航的一项：名称、跳转类型、选中/未选中的网络图标、文字颜色和本地图标。
 */
public class TabBean {

    private String name;
    private String type;
    private String selectUrl;
    private String unSelectUrl;
    private int selectTextColor;
    private int unSelectTextColor;
    private int selectIcon;
    private int unSelectIcon;

    /**
     * The last four arguments are all plain ints with no checks, so passing a color where an icon
     * id is expected, or swapping a selected and unselected pair, still compiles and only shows up
     * on screen; keep the argument order.
     */
    public TabBean(String name, String type, String selectUrl, String unSelectUrl,
                   int selectTextColor, int unSelectTextColor, int selectIcon, int unSelectIcon) {
        this.name = name;
        this.type = type;
        this.selectUrl = selectUrl;
        this.unSelectUrl = unSelectUrl;
        this.selectTextColor = selectTextColor;
        this.unSelectTextColor = unSelectTextColor;
        this.selectIcon = selectIcon;
        this.unSelectIcon = unSelectIcon;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getSelectUrl() {
        return selectUrl;
    }

    public String getUnSelectUrl() {
        return unSelectUrl;
    }

    public int getSelectTextColor() {
        return selectTextColor;
    }

    public int getUnSelectTextColor() {
        return unSelectTextColor;
    }

    public int getSelectIcon() {
        return selectIcon;
    }

    public int getUnSelectIcon() {
        return unSelectIcon;
    }
}
