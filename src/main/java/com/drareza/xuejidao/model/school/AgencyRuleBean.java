/*
 * Carries one agency's recommendation rule, exposed through getters only. With no setters, nothing
 * in this class assigns the private fields, so any value that was never supplied reads as null, or
 * 0 for isSuggest.
 */
package com.drareza.xuejidao.model.school;

import java.util.List;

/** 机构推荐规则：没有课程时推荐的商品 */
public class AgencyRuleBean {

    private String agencyId;
    /** 1：开启推荐 */
    private int isSuggest;
    /** CUSTOM_GOODS 指定商品 | CUSTOM_CEATGORY 指定分类 */
    private String suggestType;
    /**
     * Both id lists are kept whatever suggestType says, and either may be null; nothing in this
     * class ties them to the type.
     */
    private List<String> goodsIds;
    private List<String> categoryIds;

    public String getAgencyId() {
        return agencyId;
    }

    public int getIsSuggest() {
        return isSuggest;
    }

    public String getSuggestType() {
        return suggestType;
    }

    public List<String> getGoodsIds() {
        return goodsIds;
    }

    public List<String> getCategoryIds() {
        return categoryIds;
    }
}
