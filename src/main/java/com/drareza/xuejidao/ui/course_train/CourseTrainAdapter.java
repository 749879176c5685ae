/*
 * Renders each flattened training child as one pager page whose WebView shows the child's HTML
 * content.
 */
package com.drareza.xuejidao.ui.course_train;

import android.view.View;
import android.webkit.WebView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.course.material.CourseSecretTrainBean;
import com.drareza.xuejidao.util.WebViewUtils;

import java.util.List;

public class CourseTrainAdapter extends BaseQuickAdapter<CourseSecretTrainBean.ChildListBean, BaseViewHolder> {

    public CourseTrainAdapter(int layoutResId, List<CourseSecretTrainBean.ChildListBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CourseSecretTrainBean.ChildListBean item) {
        // Views are recycled between pages, so each bind makes the WebView visible, re-initializes
        // it and reloads it with this item's HTML.
        WebView webViewSecretTrain = helper.getView(R.id.web_view);
        webViewSecretTrain.setVisibility(View.VISIBLE);
        WebViewUtils.initWebView(webViewSecretTrain);
        // A null base URL leaves relative links in the content with no site to resolve against.
        webViewSecretTrain.loadDataWithBaseURL(null, item.getContent(), "text/html", "UTF-8", null);
    }
}
