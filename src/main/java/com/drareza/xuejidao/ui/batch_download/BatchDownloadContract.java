/*
 * Pairs the batch download view and presenter: the presenter takes a JSON request string, and the
 * view receives the resulting list of BatchMediaTokenBean.
 */
package com.drareza.xuejidao.ui.batch_download;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.course.download.BatchMediaTokenBean;

import java.util.List;

public interface BatchDownloadContract {
    interface View extends BaseContract.IView {
        void batchMediaToken(List<BatchMediaTokenBean> batchMediaTokenBean);
    }
    interface Presenter extends BaseContract.IPresenter<View> {
        void batchMediaToken(String json);
    }
}
