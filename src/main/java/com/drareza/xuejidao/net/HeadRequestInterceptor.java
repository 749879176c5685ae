/*
 * Wraps every OkHttp call: it adds the stored student token and fixed client headers, sends the
 * request, then reads the body to react to the status code. It shows a toast, logs, logs the
 * student out, or posts a numeric UiMessageUtils id. For status 500 the body's code field, parsed
 * as BaseEmptyBean, picks the reaction. Every status path ends by returning the same response, so
 * callers still get the status and decide for themselves.
 */
package com.drareza.xuejidao.net;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.util.BaseUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeadRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        // The token is read from the "studentToken" key on every request, so a new login applies
        // to the next call. addHeader appends rather than replaces, so a request that already has
        // one of these headers ends up carrying two values.
        Request headersRequest = request
                .newBuilder()
                .addHeader("X-Access-Token", SPStaticUtils.getString("studentToken"))
                .addHeader("X-Client-Agent", "partner")
                .addHeader("X-Web-Agent", "APP")
                .addHeader("X-Client", "ANDROID")
                .build();
        // If proceed throws, the exception reaches the caller and none of the status handling
        // below runs.
        Response response = chain.proceed(headersRequest);

        // The body text is read once here and shared by every branch through emptyBean and
        // emptyMsg.
        String json = BaseUtils.getResponseBody(response);

        BaseEmptyBean emptyBean = null;
        // Gson parse errors are RuntimeExceptions. Catching them means a body that is not this
        // JSON shape, such as an HTML error page, only leaves emptyBean null instead of failing
        // the call.
        try {
            emptyBean = GsonUtils.fromJson(json, BaseEmptyBean.class);
        } catch (RuntimeException e) {
            LogUtils.e(e);
        }
        // When parsing failed, emptyMsg is null, and that null is what the message-showing
        // branches pass on.
        String emptyMsg = emptyBean == null ? null : emptyBean.getMsg();

        // Statuses with no case, such as 206 or 502, fall to default and pass through with no
        // toast or log.
        switch (response.code()) {
            case StatusCode.HTTP_200: // 200
                break;
            // The success text is fixed and does not depend on the body or the endpoint.
            case StatusCode.HTTP_201: // 201
                BaseUtils.showToast("新增成功");
                break;
            // 400, 403, 405, 415 and 429 all do the same thing: show and log the server's msg.
            case StatusCode.HTTP_415: // 415
            case StatusCode.HTTP_429: // 429
                BaseUtils.showToast(emptyMsg);
                LogUtils.e(emptyMsg);
                break;
            case StatusCode.HTTP_400: // 400 参数错误
                BaseUtils.showToast(emptyMsg);
                LogUtils.e(emptyMsg);
                break;
            // Unlike the other 4xx cases, this does not log but ends the student session.
            case StatusCode.HTTP_401: // 401 退出登录，统一处理授权错误
                BaseUtils.showToast(emptyMsg);
                BaseUtils.studentLogout();
                break;
            case StatusCode.HTTP_403: // 403
            case StatusCode.HTTP_405: // 405
                BaseUtils.showToast(emptyMsg);
                LogUtils.e(emptyMsg);
                break;
            // The body is ignored and a fixed long toast is shown instead.
            case StatusCode.HTTP_404:
                BaseUtils.showToastLong("该接口不存在，请确认您的操作是否正确。如果问题持续存在，请联系我们的客服寻求帮助。");
                break;
            case StatusCode.HTTP_500: // 500
                // This break leaves the outer switch, so the inner code switch is never reached
                // without a non-empty code.
                if (emptyBean == null || StringUtils.isEmpty(emptyBean.getCode())) {
                    BaseUtils.showToast(emptyMsg);
                    LogUtils.e(emptyMsg);
                    break;
                }
                // A String switch compares with equals, so the body's code must match a constant
                // exactly, including case. Most matches only post a UiMessageUtils id and show
                // nothing here, so any visible reaction depends on whoever listens for that id.
                switch (emptyBean.getCode()) {
                    case StatusCode.NOT_REAL_NAME_AUTHENTICATION: // 未实名认证
                        UiMessageUtils.getInstance().send(203000);
                        break;
                    case StatusCode.API_STUDY_SUPERVISE_WAY_CLICK: // 听课方式为定时点击
                        UiMessageUtils.getInstance().send(203003);
                        break;
                    case StatusCode.API_STUDY_SUPERVISE_WAY_QUESTION: // 听课方式为答题
                        UiMessageUtils.getInstance().send(203004);
                        break;
                    case StatusCode.API_STUDY_SUPERVISE_WAY_FACE: // 听课方式为人脸
                        UiMessageUtils.getInstance().send(203005);
                        break;
                    case StatusCode.API_STUDY_SUPERVISE_WAY_LIVENESS: // 听课方式为活体
                        UiMessageUtils.getInstance().send(203006);
                        break;
                    case StatusCode.ROUND_RECORD_LOSS: // 本轮听课记录不存在
                        UiMessageUtils.getInstance().send(202603);
                        break;
                    case StatusCode.PAPER_CHANGE: // 试卷策略改变
                        UiMessageUtils.getInstance().send(202602);
                        break;
                    case StatusCode.PRACTISE_CHANGE: // 练习次数策略改变
                        UiMessageUtils.getInstance().send(202601);
                        break;
                    // This gives the same toast-then-logout handling as a 401, triggered by a body
                    // code under status 500.
                    case StatusCode.SQUEEZED_OFFLINE: // 被挤号下线，统一退出登录
                        BaseUtils.showToast(emptyMsg);
                        BaseUtils.studentLogout();
                        break;
                    case StatusCode.API_EXAM_REAL_NAME:
                        UiMessageUtils.getInstance().send(203009);
                        break;
                    // Unrecognised codes fall back to the same show-and-log handling as the plain
                    // 4xx cases.
                    default:
                        BaseUtils.showToast(emptyMsg);
                        LogUtils.e(emptyMsg);
                }
                break;
            // The 204 and 205 cases show fixed texts and ignore the body.
            case StatusCode.HTTP_204: // 204 删除成功
                BaseUtils.showToast("删除成功");
                break;
            case StatusCode.HTTP_205: // 205 修改成功
                BaseUtils.showToast("修改成功");
                break;
            case StatusCode.HTTP_503:
                BaseUtils.showToastLong("服务器暂时出现问题，请稍后再试。如果问题仍然存在，请联系我们的客服人员。");
                break;
            default:
                break;
        }
        // The response is never turned into an exception, so an error status reaches the caller
        // alongside any toast or logout already triggered.
        return response;
    }

}
