/*
 * Models one agreement to sign, read from JSON and then edited locally. It holds the order number,
 * apply time and sign status, a list of signed image addresses and the agreement pages. Each
 * AgreementFilesBean is one page image with its ComponentsBean controls, which carry placement and
 * limit values, a signName and a transient Bitmap. Every type has setters, so the client can
 * change status or attach images in place.
 */
package com.drareza.xuejidao.model.student;

import android.graphics.Bitmap;

import java.util.List;

/**
 * 协议签约详情
 */
public class AgreementSignDetailsBean {
    private String id;
    private String orderNo;
    private long applyTime;
    private int signStatus; // 1:待签约 2:等待通过 3:签约成功 4:已销毁
    /**
     * A list of image addresses kept apart from agreementFiles, where each entry pairs one page
     * url with its own components.
     */
    private List<String> signedImages;
    private List<AgreementFilesBean> agreementFiles;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public List<String> getSignedImages() {
        return signedImages;
    }

    public void setSignedImages(List<String> signedImages) {
        this.signedImages = signedImages;
    }

    public List<AgreementFilesBean> getAgreementFiles() {
        return agreementFiles;
    }

    public void setAgreementFiles(List<AgreementFilesBean> agreementFiles) {
        this.agreementFiles = agreementFiles;
    }

    /**
     * 协议文件（一页图片）及其上的签署控件
     */
    public static class AgreementFilesBean {
        private String url;
        /**
         * Gson leaves this null when the key is missing, so check for both null and empty before
         * iterating a page's controls.
         */
        private List<ComponentsBean> components;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<ComponentsBean> getComponents() {
            return components;
        }

        public void setComponents(List<ComponentsBean> components) {
            this.components = components;
        }

        /**
         * 签署控件，坐标按 375 宽的设计稿；type 1:签名 2:日期 3:填写项
         */
        public static class ComponentsBean {
            private String id;
            private String name;
            private int type;
            private double x;
            private double y;
            private double width;
            private double height;
            private double size;
            private int max;
            private int line;
            private String signName;
            private transient Bitmap bitmap; // 本地签名图，不参与序列化

            /**
             * Equality uses only id, so components with the same id match even when their
             * positions, text or bitmap differ. This lets indexOf or contains find the parsed copy
             * of an edited control. A component whose id is null matches nothing.
             */
            @Override
            public boolean equals(Object o) {
                return o instanceof ComponentsBean && id != null && id.equals(((ComponentsBean) o).id);
            }

            /**
             * Consistent with equals: equal ids give equal hashes and every null id hashes to 0.
             * Components work as HashMap or HashSet keys only while their id is not changed during
             * storage.
             */
            @Override
            public int hashCode() {
                return id == null ? 0 : id.hashCode();
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public double getX() {
                return x;
            }

            public void setX(double x) {
                this.x = x;
            }

            public double getY() {
                return y;
            }

            public void setY(double y) {
                this.y = y;
            }

            public double getWidth() {
                return width;
            }

            public void setWidth(double width) {
                this.width = width;
            }

            public double getHeight() {
                return height;
            }

            public void setHeight(double height) {
                this.height = height;
            }

            public double getSize() {
                return size;
            }

            public void setSize(double size) {
                this.size = size;
            }

            public int getMax() {
                return max;
            }

            public void setMax(int max) {
                this.max = max;
            }

            public int getLine() {
                return line;
            }

            public void setLine(int line) {
                this.line = line;
            }

            public String getSignName() {
                return signName;
            }

            public void setSignName(String signName) {
                this.signName = signName;
            }

            /**
             * Stays null after parsing and after any Gson round trip, because transient fields are
             * neither read nor written. It holds a value only once setBitmap attaches a locally
             * made image.
             */
            public Bitmap getBitmap() {
                return bitmap;
            }

            public void setBitmap(Bitmap bitmap) {
                this.bitmap = bitmap;
            }
        }
    }
}
