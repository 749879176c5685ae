/*
 * Turns a layer number into the string form that the category data uses.
 */
package com.drareza.xuejidao.enumeration;

/**
 * 分类层级：1..3 → 服务端的 categoryLayer 值
 */
public enum CategoryLayer {
    FIRST(1),
    SECOND(2),
    THIRD(3);

    private final int index;

    CategoryLayer(int index) {
        this.index = index;
    }

    /** 未知序号时取第一个 */
    public static CategoryLayer setCategoryLayer(int index) {
        // Example: 2 gives SECOND, while 0, 4 or any other number gives FIRST.
        for (CategoryLayer value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return values()[0];
    }

    /** 与分类数据里 categoryLayer 字段相同的值 */
    public String getCategoryLayer() {
        // Returns the constant's name, such as "THIRD", not its number.
        return name();
    }
}
