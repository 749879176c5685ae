/*
 * Holds a list of customer-service contacts, each with a name and several contact channels. Only
 * the nested record implements Serializable. A single record can therefore be passed where
 * Serializable is required, but the outer wrapper cannot.
 */
package com.drareza.xuejidao.model.school;

import java.io.Serializable;
import java.util.List;

/** 客服列表 */
public class ServicerListBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * No serialVersionUID is declared, so the runtime derives one from the class structure, and
     * changing the fields changes it.
     */
    public static class RecordsBean implements Serializable {

        private String id;
        private String servicerName;
        private String telephoneNumber;
        /**
         * Each contact channel is a separate string that may be null; a record can fill any subset
         * of them.
         */
        private String qqNumber;
        private String wechatNumber;
        private String wechatCode;
        private String thirdSystem;

        public String getId() {
            return id;
        }

        public String getServicerName() {
            return servicerName;
        }

        public String getTelephoneNumber() {
            return telephoneNumber;
        }

        public String getQqNumber() {
            return qqNumber;
        }

        public String getWechatNumber() {
            return wechatNumber;
        }

        public String getWechatCode() {
            return wechatCode;
        }

        public String getThirdSystem() {
            return thirdSystem;
        }
    }
}
