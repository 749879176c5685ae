/*
 * Pairs the message screens' presenter requests with view callbacks. pushRecords takes a JSON
 * body, while pushRecordsDetails and recordMessageRead take a message log id. Each success comes
 * back through the View method of the same name.
 */
package com.drareza.xuejidao.ui.user_message;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.student.PushRecordsBean;
import com.drareza.xuejidao.model.student.PushRecordsDetailsBean;

public interface UserMessageContract {

    interface View extends BaseContract.IView {
        void pushRecords(PushRecordsBean bean);

        void pushRecordsDetails(PushRecordsDetailsBean bean);

        void recordMessageRead(BaseEmptyBean bean);
    }


    interface Presenter extends BaseContract.IPresenter<UserMessageContract.View> {

        void pushRecords(String jsonParams);

        void recordMessageRead(String messageLogId);

        void pushRecordsDetails(String messageLogId);

    }
}
