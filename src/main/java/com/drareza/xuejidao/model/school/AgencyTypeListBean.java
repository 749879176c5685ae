/*
 * Groups goods types into two lists, one for the agency and one for the platform. Both lists use
 * the same nested id-and-name type, so entries from either side can be handled alike.
 */
package com.drareza.xuejidao.model.school;

import java.util.List;

/** 商品类型：机构自定义类型 + 平台类型 */
public class AgencyTypeListBean {

    /** 与平台类型结构相同 */
    private List<PlatformGoodsTypesBean> agencyGoodsTypes;
    private List<PlatformGoodsTypesBean> platformGoodsTypes;

    public List<PlatformGoodsTypesBean> getAgencyGoodsTypes() {
        return agencyGoodsTypes;
    }

    public List<PlatformGoodsTypesBean> getPlatformGoodsTypes() {
        return platformGoodsTypes;
    }

    /**
     * Element type shared by both lists. Unlike the outer class it has setters, so callers can
     * build or change entries directly.
     */
    public static class PlatformGoodsTypesBean {

        private String id;
        private String typeName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
