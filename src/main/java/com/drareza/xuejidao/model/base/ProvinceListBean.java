/*
 * Has the same code and name fields as ProvinceBean, yet the two types are unrelated, so one
 * cannot stand in for the other without copying the values.
 */
package com.drareza.xuejidao.model.base;

/**
 * assets/province.json 中的一个省份
 */
public class ProvinceListBean {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
