/*
 * Declares the calls between a view and its presenter: each Presenter request method has a View
 * callback of the same name that receives the data loaded for it. Presenter is tied to this View
 * type through BaseContract.IPresenter, so an implementation reports results through these
 * callbacks.
 */
package com.drareza.xuejidao.ui.course_chapter_practise;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.course.CurrentBatchContentBean;
import com.drareza.xuejidao.model.course.PackageBatchBean;
import com.drareza.xuejidao.model.course.PackageInfoBean;
import com.drareza.xuejidao.model.source_live.LiveDetailBean;
import com.drareza.xuejidao.model.source_live.PlayerTokenBean;
import com.drareza.xuejidao.model.source_live.SignAppBean;

import java.util.List;
import java.util.Map;

public interface CourseChapterPractiseContract {
    interface View extends BaseContract.IView {
        void batchContent(CurrentBatchContentBean bean);

        void packageInfo(PackageInfoBean bean);

        void liveDetail(LiveDetailBean bean);

        void packageBatch(List<PackageBatchBean> bean);

        void playerToken(PlayerTokenBean bean);

        void signApp(SignAppBean bean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        /**
         * Takes the whole request as a string map, unlike the single-string methods below.
         */
        void batchContent(Map<String, String> params);

        void packageInfo(Map<String, String> params);

        void liveDetail(String id);

        void packageBatch(String id);

        void playerToken(String id);

        /**
         * The presenter in this package treats this string as a complete JSON document and sends
         * it as the request body, not as an id.
         */
        void signApp(String id);
    }
}
