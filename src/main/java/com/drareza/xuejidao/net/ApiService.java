package com.drareza.xuejidao.net;

import com.drareza.xuejidao.model.ask.StudentAskCommentBean;
import com.drareza.xuejidao.model.ask.StudentAskQuestionBean;
import com.drareza.xuejidao.model.ask.StudentAskSourceBean;
import com.drareza.xuejidao.model.ask.StudentCommentInfoBean;
import com.drareza.xuejidao.model.ask.StudentCommentReplyBean;
import com.drareza.xuejidao.model.ask.StudentProbeBean;
import com.drareza.xuejidao.model.ask.StudentSourceAskBean;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.common.CredentialsBean;
import com.drareza.xuejidao.model.common.SliderBean;
import com.drareza.xuejidao.model.course.CourseListBean;
import com.drareza.xuejidao.model.course.CurrentBatchContentBean;
import com.drareza.xuejidao.model.course.EnterStudyBean;
import com.drareza.xuejidao.model.course.GoodsBean;
import com.drareza.xuejidao.model.course.GoodsCourseListBean;
import com.drareza.xuejidao.model.course.GoodsRealNameBean;
import com.drareza.xuejidao.model.course.GoodsSuperviseRuleBean;
import com.drareza.xuejidao.model.course.LastStudyContentBean;
import com.drareza.xuejidao.model.course.PackageBatchBean;
import com.drareza.xuejidao.model.course.PackageInfoBean;
import com.drareza.xuejidao.model.course.StudentCoursePackageBean;
import com.drareza.xuejidao.model.course.StudentGoodsBean;
import com.drareza.xuejidao.model.course.StudentLastStudyBatchProgressBean;
import com.drareza.xuejidao.model.course.barrier.BarrierExerciseBean;
import com.drareza.xuejidao.model.course.barrier.BarrierLeaderboardBean;
import com.drareza.xuejidao.model.course.barrier.StudentBarrierBean;
import com.drareza.xuejidao.model.course.barrier.StudentStudyDayBean;
import com.drareza.xuejidao.model.course.barrier.StudentStudyDayExerciseBean;
import com.drareza.xuejidao.model.course.barrier.SubmitBarrierResultBean;
import com.drareza.xuejidao.model.course.barrier.SubmitStudyDayBean;
import com.drareza.xuejidao.model.course.collect.StudentCollectBean;
import com.drareza.xuejidao.model.course.collect.StudentCollectExerciseBean;
import com.drareza.xuejidao.model.course.collect.StudentCollectHomeBean;
import com.drareza.xuejidao.model.course.collect.StudentCourseCollectBean;
import com.drareza.xuejidao.model.course.collect.StudentErrorExerciseBean;
import com.drareza.xuejidao.model.course.collect.StudentExerciseCollectBean;
import com.drareza.xuejidao.model.course.collect.StudentExerciseCollectCancelBean;
import com.drareza.xuejidao.model.course.collect.StudentWrongCollectHomeBean;
import com.drareza.xuejidao.model.course.collect.StudentWrongCollectListBean;
import com.drareza.xuejidao.model.course.collect.SubmitExerciseCollectBean;
import com.drareza.xuejidao.model.course.collect.SubmitWrongCollectBean;
import com.drareza.xuejidao.model.course.detail.CourseDetailBean;
import com.drareza.xuejidao.model.course.detail.CourseMaterialListBean;
import com.drareza.xuejidao.model.course.detail.InfoListByTeacherBean;
import com.drareza.xuejidao.model.course.download.BatchMediaTokenBean;
import com.drareza.xuejidao.model.course.material.CourseInfromationsBean;
import com.drareza.xuejidao.model.course.material.ExerciseStatisticsBean;
import com.drareza.xuejidao.model.course.material.LiveRecordBean;
import com.drareza.xuejidao.model.course.material.PaperRecordBean;
import com.drareza.xuejidao.model.course.material.PracticeRecordBean;
import com.drareza.xuejidao.model.course.material.QueryTrainBean;
import com.drareza.xuejidao.model.course.material.SettingBean;
import com.drareza.xuejidao.model.course.material.SubmitPractiseExerciseBean;
import com.drareza.xuejidao.model.course.material.SubmitPractisePaperBean;
import com.drareza.xuejidao.model.course.material.VideoRecordBean;
import com.drareza.xuejidao.model.school.AgencyAppInfoBean;
import com.drareza.xuejidao.model.school.AgencyRuleBean;
import com.drareza.xuejidao.model.school.AgencyTypeListBean;
import com.drareza.xuejidao.model.school.ConfigBean;
import com.drareza.xuejidao.model.school.CouponDetailsBean;
import com.drareza.xuejidao.model.school.CouponPageListBean;
import com.drareza.xuejidao.model.school.FooterBean;
import com.drareza.xuejidao.model.school.GoodsInfoBean;
import com.drareza.xuejidao.model.school.GoodsPageListBean;
import com.drareza.xuejidao.model.school.HomeBean;
import com.drareza.xuejidao.model.school.NavigationBean;
import com.drareza.xuejidao.model.school.NewsColumnBean;
import com.drareza.xuejidao.model.school.NewsDetailsBean;
import com.drareza.xuejidao.model.school.NewsPageListBean;
import com.drareza.xuejidao.model.school.ServicerListBean;
import com.drareza.xuejidao.model.school.StudentDisplayProjectBean;
import com.drareza.xuejidao.model.school.SuspendedWindowBean;
import com.drareza.xuejidao.model.school.TeacherInfoBean;
import com.drareza.xuejidao.model.school.TeacherPageListBean;
import com.drareza.xuejidao.model.source_live.LiveAllCategoryBean;
import com.drareza.xuejidao.model.source_live.LiveCourseListBean;
import com.drareza.xuejidao.model.source_live.LiveDetailBean;
import com.drareza.xuejidao.model.source_live.LiveGoodsListBean;
import com.drareza.xuejidao.model.source_live.LiveListBean;
import com.drareza.xuejidao.model.source_live.LiveStudyLocationBean;
import com.drareza.xuejidao.model.source_live.PlayerTokenBean;
import com.drareza.xuejidao.model.source_live.SignAppBean;
import com.drareza.xuejidao.model.source_live.TeacherListBean;
import com.drareza.xuejidao.model.student.AgreementSignDetailsBean;
import com.drareza.xuejidao.model.student.AgreementSignListBean;
import com.drareza.xuejidao.model.student.CheckInviteBean;
import com.drareza.xuejidao.model.student.InvitationToRegisterBean;
import com.drareza.xuejidao.model.student.LoginBean;
import com.drareza.xuejidao.model.student.MyCouponsPageBean;
import com.drareza.xuejidao.model.student.PersonalInfoBean;
import com.drareza.xuejidao.model.student.PushRecordsBean;
import com.drareza.xuejidao.model.student.PushRecordsDetailsBean;
import com.drareza.xuejidao.model.student.RegisterBean;
import com.drareza.xuejidao.model.student.RetrievePasswordBean;
import com.drareza.xuejidao.model.student.SelectAccountByAccountBean;
import com.drareza.xuejidao.model.student.SelectStudentByMobileBean;
import com.drareza.xuejidao.model.student.StudentByOrderNoBean;
import com.drareza.xuejidao.model.student.StudentDetailsBean;
import com.drareza.xuejidao.model.student.StudentExamBean;
import com.drareza.xuejidao.model.student.StudentExamListBean;
import com.drareza.xuejidao.model.student.StudentExamResultBean;
import com.drareza.xuejidao.model.student.StudentExamViewPaperBean;
import com.drareza.xuejidao.model.student.StudentStartBean;
import com.drareza.xuejidao.model.student.StudentVerifyResultBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 接口服务
 */
public interface ApiService {

    /**
     * 获取非对称加密公钥
     */
    @POST("common/openApi/asymmetric/publicKey")
    Observable<BaseBean<String>> asymmetricPublicKey();

    /**
     * 获取滑动验证码
     */
    @POST("common/openApi/captcha/slider")
    Observable<BaseBean<SliderBean>> slider();

    /**
     * 申请人脸识别
     * ------------------------------------------------------------------------------
     */

    /**
     * 获取人脸核验结果
     */
    @GET("common/authentication/face/verifyResult/{verifyToken}")
    Observable<BaseBean<StudentVerifyResultBean>> verifyResult(
            @Path("verifyToken") String verifyToken
    );

    /**
     * 上传人脸照片
     */
    @POST("common/authentication/face/uploadFacePicture/{verifyToken}")
    Observable<BaseBean<String>> uploadFacePicture(@Path("verifyToken") String verifyToken);

    /**
     * 获取上传凭证
     */
    @POST("common/jsSdk/oss/credentials")
    Observable<BaseBean<CredentialsBean>> credentials();

    /**
     * 获取校验token
     */
    @GET("common/authentication/accessToken")
    Observable<BaseBean<String>> accessToken();

    /**
     * 登陆注册
     * ------------------------------------------------------------------------------
     */

    /**
     * 帐号密码登录
     */
    @POST("student/openApi/accountPassLogin")
    Observable<BaseBean<LoginBean>> accountPassLogin(@Body RequestBody requestBody);

    /**
     * 根据手机号密码登录
     */
    @POST("student/openApi/mobilePassLogin")
    Observable<BaseBean<LoginBean>> mobilePassLogin(@Body RequestBody requestBody);

    /**
     * 手机号验证码登录
     */
    @POST("student/openApi/smsLogin")
    Observable<BaseBean<LoginBean>> smsLogin(@Body RequestBody requestBody);

    /**
     * 获取考试人脸核验token
     */
    @GET("exam/exam/face/verifyToken")
    Observable<BaseBean<String>> examVerifyToken(@Query("id") String id);

    /**
     * 发送验证码接口(登录、注册、更换手机)
     */
    @POST("mobilesms/captcha/sendStudentCode")
    Observable<BaseEmptyBean> sendStudentCode(@Body RequestBody requestBody);

    /**
     * 验证手机验证码
     */
    @GET("student/student/checkVerifyCode")
    Observable<BaseEmptyBean> checkVerifyCode(@Query("verifyCode") String verifyCode);

    /**
     * 机构学员注册
     */
    @POST("student/openApi/agencyStudentRegister")
    Observable<BaseBean<RegisterBean>> agencyStudentRegister(@Body RequestBody requestBody);

    /**
     * 修改手机号
     */
    @PUT("student/student/changeBindMobile")
    Observable<BaseEmptyBean> changeBindMobile(@Body RequestBody requestBody);

    /**
     * 找回密码
     * ------------------------------------------------------------------------------
     */

    /**
     * 忘记密码(账号-资料完成找回密码)
     */
    @POST("student/openApi/forgetPassword")
    Observable<BaseBean<RetrievePasswordBean>> forgetPassword(@Body RequestBody requestBody);

    /**
     * 忘记密码(多账号-资料完成找回密码)
     */
    @PUT("student/openApi/multipleAccounts/forgetPassword")
    Observable<BaseEmptyBean> forgetPasswordMultiple(@Body RequestBody requestBody);

    /**
     * 根据手机号查询学员
     */
    @POST("student/openApi/selectStudentByMobile")
    Observable<BaseBean<List<SelectStudentByMobileBean>>> selectStudentByMobile(@Body RequestBody requestBody);

    /**
     * 发送找回密码短信验证
     */
    @POST("student/openApi/sendSms")
    Observable<BaseEmptyBean> sendSms(@Body RequestBody requestBody);

    /**
     * 根据账号查询学员
     */
    @POST("student/openApi/selectAccountByAccount")
    Observable<BaseBean<SelectAccountByAccountBean>> selectAccountByAccount(@Body RequestBody requestBody);


    /**
     * 邀约加入
     * ------------------------------------------------------------------------------
     */

    /**
     * 邀请函
     */
    @GET("student/student/invitationToRegister")
    Observable<BaseBean<InvitationToRegisterBean>> invitationToRegister();

    /**
     * 邀请码校验
     */
    @GET("sale/inviteCode/checkInvite")
    Observable<BaseBean<CheckInviteBean>> checkInvite(@Query("inviteCode") String inviteCode);

    /**
     * 兑换邀请码
     */
    @GET("sale/inviteCode/exchange")
    Observable<BaseEmptyBean> exchange(@Query("inviteCode") String inviteCode);

    // --------------------注销--------------------

    /**
     * 密码注销账号（DELETE 请求需携带请求体）
     */
    @HTTP(hasBody = true, method = "DELETE", path = "student/student/cancellationByPassword")
    Observable<BaseEmptyBean> cancellationByPassword(@Body RequestBody requestBody);

    /**
     * 短信验证码注销账号
     */
    @DELETE("student/student/cancellationBySms")
    Observable<BaseEmptyBean> cancellationBySms();

    /**
     * 绑定手机号
     */
    @POST("student/student/bindMobile")
    Observable<BaseEmptyBean> bindMobile(@Body RequestBody requestBody);

    /**
     * 更改密码（根据手机号）
     */
    @PUT("student/student/checkMobile/modifyPassword")
    Observable<BaseEmptyBean> modifyPassword(@Body RequestBody requestBody);


    // ----------------------人证核验-------------------------

    /**
     * 获取登录人脸核验token
     */
    @GET("student/student/login/faceAuthenticationVerifyToken")
    Observable<BaseBean<String>> faceAuthenticationVerifyToken();

    /**
     * 人脸核身接口_姓名/身份证核验接口（APP）
     */
    @GET("trade/account/balance/nameAuthentication")
    Observable<BaseBean<String>> nameAuthenticationBalance();

    /**
     * 人脸核身接口_人脸识别（APP）
     */
    @GET("trade/account/balance/faceRecognition")
    Observable<BaseBean<String>> faceRecognitionBalance();

    /**
     * 人脸核身后续接口_APP端（标识认证结果）
     */
    @PUT("student/student/app/nameAuthenticationPostProcessing")
    Observable<BaseEmptyBean> nameAuthenticationPostProcessing(@Body RequestBody requestBody);

    /**
     * 人脸核身后续接口_h5端（标识认证结果）
     */
    @PUT("student/student/web/nameAuthenticationPostProcessing")
    Observable<BaseEmptyBean> nameAuthenticationPostProcessingH5(@Body RequestBody requestBody);

    /**
     * 首页
     * ------------------------------------------------------------------------------
     */

    /**
     * 获取机构简单信息
     */
    @GET("school/public/agencyApp/info")
    Observable<BaseBean<AgencyAppInfoBean>> agencyAppInfo(@Query("agencyId") String agencyId);

    /**
     * 获取此机构的配置信息
     */
    @GET("school/public/common/config")
    Observable<BaseBean<ConfigBean>> agencyIdConfig(@Query("agencyId") String agencyId);

    /**
     * 获取页脚详情
     */
    @GET("school/public/footer/{id}")
    Observable<BaseBean<FooterBean>> footer(@Path("id") String id, @Query("agencyId") String agencyId);

    /**
     * 获取页脚默认详情
     */
    @GET("school/public/footer/default")
    Observable<BaseBean<FooterBean>> footerDefault(@Query("agencyId") String agencyId, @Query("type") String type);

    /**
     * 获取悬浮窗详情
     */
    @GET("school/public/suspendedWindow/{id}")
    Observable<BaseBean<SuspendedWindowBean>> suspendedWindow(@Path("id") String id, @Query("agencyId") String agencyId);

    /**
     * 获取此机构的域名信息
     */
    @GET("agency/openApi/agency/domains")
    Observable<BaseBean<List<String>>> domains(@Query("agencyId") String agencyId, @Query("domainType") String type);

    /**
     * 获取此机构的域名信息
     */
    @GET("agency/agency/domains")
    Observable<BaseBean<List<String>>> domains(@Query("domainType") String type);

    /**
     * 获取启动图
     */
    @GET("school/public/page/h5/startupPicture")
    Observable<BaseBean<String>> startupPicture(@Query("agencyId") String agencyId);

    /**
     * 根据id获取页面详情
     */
    @GET("school/public/page/h5/{id}")
    Observable<BaseBean<HomeBean>> miniHome(@Path("id") String id);

    /**
     * 获取首页详情
     */
    @GET("school/public/page/h5/home")
    Observable<BaseBean<HomeBean>> home(@Query("agencyId") String agencyId);

    /**
     * 获取导航详情
     */
    @GET("school/public/navigation/{id}")
    Observable<BaseBean<NavigationBean>> navigation(@Path("id") String id, @Query("agencyId") String agencyId);

    /**
     * 获取导航默认详情
     */
    @GET("school/public/navigation/default")
    Observable<BaseBean<NavigationBean>> navigationDefault(@Query("agencyId") String agencyId, @Query("type") String type);

    /**
     * 获取机构拥有商品分类列表
     */
    @POST("coursegoods/public/type/agencyTypeList")
    Observable<BaseBean<AgencyTypeListBean>> agencyGoodsTypeList(@Body RequestBody requestBody);

    /**
     * 获取机构拥有商品分类列表
     */
    @POST("coursegoods/public/type/agencyTypeList")
    Observable<BaseBean<AgencyTypeListBean>> agencyTypeList(@Body RequestBody requestBody);

    /**
     * 根据ID列表获取资讯分类
     */
    @POST("operatingcontent/public/newsColumn/columnListByIds")
    Observable<BaseBean<NewsColumnBean>> newsCategory(@Body RequestBody requestBody);

    /**
     * 资讯分页列表
     */
    @POST("operatingcontent/public/news/pageList")
    Observable<BaseBean<NewsPageListBean>> newsPageList(@Body RequestBody requestBody);

    /**
     * 获取资讯详情
     */
    @GET("operatingcontent/public/news/detail/{newsId}")
    Observable<BaseBean<NewsDetailsBean>> newsDetail(@Path("newsId") String newsId);

    /**
     * 获取教师分类
     */
    @POST("sourcematerial/public/teacher/category")
    Observable<BaseBean<List<LiveAllCategoryBean>>> teacherCategory(@Body RequestBody requestBody);

    /**
     * 获取教师详情
     */
    @GET("sourcematerial/public/teacher/detail/{agencyId}/{teacherId}")
    Observable<BaseBean<TeacherInfoBean>> teacherInfo(@Path("agencyId") String agencyId, @Path("teacherId") String teacherId);

    /**
     * 获取教师列表
     */
    @POST("sourcematerial/public/teacher/list")
    Observable<BaseBean<List<TeacherListBean>>> teacherList(@Body RequestBody requestBody);

    /**
     * 获取老师分页信息
     */
    @POST("sourcematerial/public/teacher/pageList")
    Observable<BaseBean<TeacherPageListBean>> teacherPageList(@Body RequestBody requestBody);

    /**
     * 根据机构id查询招生规则
     */
    @GET("coursegoods/recommend/agencyRule")
    Observable<BaseBean<AgencyRuleBean>> agencyRule(@Query("agencyId") String agencyId);


    /**
     * 积分中心
     * ------------------------------------------------------------------------------
     */

    /**
     * 获取官方码
     */
    @GET("student/student/officialCode")
    Observable<BaseBean<String>> officialCode();


    /**
     * 咨询/服务
     * ------------------------------------------------------------------------------
     */

    /**
     * 获取客服列表
     */
    @POST("school/servicer/list")
    Observable<BaseBean<ServicerListBean>> servicerList(@Body RequestBody requestBody);

    /**
     * -------------------------------订单--------------------------------------
     */

    /**
     * 添加问题
     */
    @POST("answer/ask/studentAskQuestion")
    Observable<BaseBean<StudentAskQuestionBean>> studentAskQuestion(@Body RequestBody requestBody);

    /**
     * 协议签署
     */
    @PUT("trade/agreementSign")
    Observable<BaseEmptyBean> agreementSign(@Body RequestBody requestBody);

    /**
     * 协议签署列表
     */
    @POST("trade/agreementSign/lists")
    Observable<BaseBean<List<AgreementSignListBean>>> agreementSignList(@Body RequestBody requestBody);

    /**
     * 获取协议详情（根据id）
     */
    @GET("trade/agreementSign/byId")
    Observable<BaseBean<AgreementSignDetailsBean>> agreementSignDetails(@Query("id") String id);

    /**
     * 根据orderNo获取协议详情
     */
    @GET("trade/agreementSign/byOrderNo")
    Observable<BaseBean<AgreementSignDetailsBean>> agreementSignByOrderNo(@Query("orderNo") String orderNo);

    /**
     * 根据订单号获取学员信息
     */
    @GET("trade/order/course/studentByOrderNo")
    Observable<BaseBean<StudentByOrderNoBean>> studentByOrderNo(@Query("orderNo") String orderNo);

    /**
     * 我的优惠券
     * ------------------------------------------------------------------------------
     */

    /**
     * 获取优惠券详情
     */
    @GET("sale/public/coupon/couponDetail")
    Observable<BaseBean<CouponDetailsBean>> couponDetail(@Query("couponId") String couponId);

    /**
     * 获取优惠券分页列表
     */
    @POST("sale/public/coupon/list")
    Observable<BaseBean<CouponPageListBean>> couponPageList(@Body RequestBody requestBody);


    /**
     * 领取优惠券
     */
    @PUT("sale/coupon/receive")
    Observable<BaseEmptyBean> receiveCoupon(@Body RequestBody requestBody);

    /**
     * 获取学员领取的优惠券分页信息
     */
    @POST("sale/coupon/myCouponPage")
    Observable<BaseBean<MyCouponsPageBean>> myCouponPage(@Body RequestBody requestBody);

    /**
     * 问答记录/考试等
     * ------------------------------------------------------------------------------
     */

    /**
     * 添加来源问答
     */
    @POST("answer/ask/addStudentSourceAsk")
    Observable<BaseEmptyBean> addStudentSourceAsk(@Body RequestBody requestBody);

    /**
     * 修改来源问答
     */
    @PATCH("answer/ask/studentSourceAsk")
    Observable<BaseEmptyBean> modifyStudentSourceAsk(@Body RequestBody requestBody);

    /**
     * 考试日历
     */
    @POST("exam/openApi/calendar/studentCalendar")
    Observable<BaseEmptyBean> studentCalendar(@Body RequestBody requestBody);


    /**
     * 是否展示考试信息
     */
    @GET("exam/openApi/calendar/studentDisplayProject")
    Observable<BaseBean<StudentDisplayProjectBean>> studentDisplayProject(@Query("agencyId") String agencyId);


    /**
     * 商品详情
     * ------------------------------------------------------------------------------
     */

    /**
     * 批量查询学员收藏
     */
    @POST("study/study/batchQueryStudentCollect")
    Observable<BaseBean<List<StudentCollectBean>>> batchQueryStudentCollect(@Body RequestBody requestBody);

    /**
     * 课程详情页
     *
     * @param courseId 课程Id
     */
    @GET("coursecontent/course/detail/{courseId}")
    Observable<BaseBean<CourseDetailBean>> courseDetail(@Path("courseId") String courseId);

    /**
     * 学员已购买商品列表
     */
    @GET("study/study/goods")
    Observable<BaseBean<List<GoodsBean>>> goods();

    /**
     * 商品下的课程列表
     *
     * @param goodsId    商品Id
     * @param courseType 课程类型
     */
    @GET("study/study/course/list")
    Observable<BaseBean<List<GoodsCourseListBean>>> goodsCourseList(@Query("goodsId") String goodsId, @Query("courseType") String courseType);

    /**
     * 刷新学习记录缓存
     */
    @PUT("study/study/refreshRecordCache")
    Observable<BaseEmptyBean> refreshRecordCache(@Body RequestBody requestBody);


    /**
     * 收藏
     * ------------------------------------------------------------------------------
     */

    /**
     * 收藏试题标记
     */
    @POST("study/study/collectMark")
    Observable<BaseEmptyBean> collectMark(@Body RequestBody requestBody);

    /**
     * 取消收藏试题标记
     *
     * @param groupId    课程Id
     * @param source     来源
     * @param exerciseId 习题Id
     */
    @DELETE("study/study/collectMark")
    Observable<BaseEmptyBean> collectMark(@Query("courseId") String groupId, @Query("source") String source, @Query("exerciseId") String exerciseId);

    /**
     * 学员习题收藏
     */
    @POST("study/study/studentExerciseCollect")
    Observable<BaseEmptyBean> studentExerciseCollect(@Body RequestBody requestBody);

    /**
     * 查询学员习题收藏
     *
     * @param courseId     课程id
     * @param exerciseType 类型
     */
    @GET("study/study/studentExerciseCollect")
    Observable<BaseBean<List<StudentExerciseCollectBean>>> studentExerciseCollect(@Query("courseId") String courseId, @Query("type") String exerciseType);

    /**
     * 提交习题收藏
     */
    @POST("study/study/submitExerciseCollect")
    Observable<BaseBean<SubmitExerciseCollectBean>> submitExerciseCollect(@Body RequestBody requestBody);

    /**
     * 取消学员习题收藏
     */
    @POST("study/study/cancelStudentExerciseCollect")
    Observable<StudentExerciseCollectCancelBean> cancelStudentExerciseCollect(@Body RequestBody requestBody);

    /**
     * 取消学员习题收藏
     */
    @DELETE("study/study/cancelStudentExerciseCollect")
    Observable<BaseEmptyBean> cancelStudentExerciseCollect(@Query("courseId") String courseId, @Query("exerciseType") String exerciseType, @Query("source") String source);

    /**
     * 查询学员收藏
     *
     * @param courseId    课程id
     * @param collectType 收藏类型
     */
    @GET("study/study/studentCollect")
    Observable<BaseBean<List<StudentCollectBean>>> studentCollect(@Query("courseId") String courseId, @Query("collectType") String collectType);

    /**
     * 学员收藏课程
     */
    @POST("study/study/studentCollect")
    Observable<BaseBean<String>> studentCollect(@Body RequestBody requestBody);

    /**
     * 取消学员收藏课程
     *
     * @param courseId    课程id
     * @param collectType 收藏类型
     */
    @DELETE("study/study/studentCollect")
    Observable<BaseEmptyBean> studentCollectDelete(@Query("courseId") String courseId, @Query("collectType") String collectType);

    /**
     * 取消学员收藏
     *
     * @param courseId    课程id
     * @param collectType 收藏类型
     * @param id          收藏id
     */
    @DELETE("study/study/cancelStudentCollect")
    Observable<BaseEmptyBean> cancelStudentCollect(@Query("courseId") String courseId, @Query("collectType") String collectType, @Query("id") String id);


    /**
     * 查询学员习题收藏
     */
    @GET("study/study/studentCollectExercise")
    Observable<BaseBean<List<StudentCollectExerciseBean>>> studentCollectExercise(@Query("courseId") String courseId,@Query("exerciseType") String exerciseType);

    /**
     * 学员收藏总览
     */
    @GET("study/study/studentCollectHome")
    Observable<BaseBean<StudentCollectHomeBean>> studentCollectHome(@Query("goodsId") String groupId);

    /**
     * 按来源查询学员收藏
     *
     * @param courseId 课程id
     * @param source   来源
     */
    @GET("study/study/studentCollectSource")
    Observable<BaseBean<List<StudentCollectExerciseBean>>> studentCollectSource(@Query("courseId") String courseId,@Query("source") String source);

    /**
     * 查询学员课程收藏
     *
     * @param courseId 课程id
     */
    @GET("study/study/studentCourseCollect")
    Observable<BaseBean<StudentCourseCollectBean>> studentCourseCollect(@Query("courseId") String courseId);

    /**
     * 错题本
     * ------------------------------------------------------------------------------
     */

    /**
     * 查询错题列表
     *
     * @param courseId         课程id
     * @param wrongCollectType 错题类型
     */
    @GET("study/study/wrongCollectList")
    Observable<BaseBean<StudentWrongCollectListBean>> wrongCollectList(@Query("courseId") String courseId,@Query("wrongCollectType") String wrongCollectType);

    /**
     * 取消错题本收藏
     */
    @DELETE("study/study/wrongCollect")
    Observable<BaseEmptyBean> wrongCollect(@Query("courseId") String courseId);

    /**
     * 查询错题习题
     *
     * @param courseId     课程Id
     * @param exerciseType 习题类型
     */
    @GET("study/study/wrongCollectExercise")
    Observable<BaseBean<List<StudentErrorExerciseBean>>> wrongCollectExercise(@Query("courseId") String courseId,@Query("exerciseType") String exerciseType);

    /**
     * 查询学员课程错题本总览
     */
    @GET("study/study/studentWrongCollectHome")
    Observable<BaseBean<StudentWrongCollectHomeBean>> studentWrongCollectHome(@Query("goodsId") String goodsId);

    /**
     * 按来源查询错题
     *
     * @param courseId 课程Id
     * @param source   来源
     */
    @GET("study/study/wrongCollectSource")
    Observable<BaseBean<List<StudentErrorExerciseBean>>> wrongCollectSource(@Query("courseId") String courseId,@Query("source") String source);


    /**
     * 提交错题收藏
     */
    @POST("study/study/submitWrongCollect")
    Observable<BaseBean<SubmitWrongCollectBean>> submitWrongCollect(@Body RequestBody requestBody);

    /**
     * 取消错题标记
     *
     * @param groupId    课程Id
     * @param source     来源
     * @param exerciseId 习题Id
     */
    @DELETE("study/study/wrongCollectMark")
    Observable<BaseEmptyBean> wrongCollectMark(@Query("courseId") String groupId, @Query("source") String source, @Query("exerciseId") String exerciseId);

    /**
     * 错题标记
     */
    @POST("study/study/wrongCollectMark")
    Observable<BaseEmptyBean> wrongCollectMark(@Body RequestBody requestBody);

    /**
     * 答疑
     * ------------------------------------------------------------------------------
     */

    /**
     * 提交答疑评论
     */
    @POST("answer/comment/studentAskComment")
    Observable<BaseEmptyBean> studentAskComment(@Body RequestBody requestBody);

    /**
     * 获取答疑评论列表
     */
    @GET("answer/comment/studentAskComment")
    Observable<BaseBean<List<StudentAskCommentBean>>> studentAskComment(@Query("id") String id, @Query("questionType") String diyGroup);

    /**
     * 删除答疑评论
     */
    @DELETE("answer/comment/studentAskComment")
    Observable<BaseEmptyBean> studentAskCommentDelete(@Query("id") String id, @Query("askType") String diyGroup);

    /**
     * 获取答疑详情
     *
     * @param id      答疑id
     * @param askType 答疑类型
     */
    @GET("answer/ask/studentAskSource")
    Observable<BaseBean<StudentAskSourceBean>> studentAskSource(@Query("id") String id, @Query("askType") String askType);

    /**
     * 获取答疑评论详情
     *
     * @param id      答疑评论id
     * @param askType 答疑类型
     */
    @GET("answer/comment/studentCommentInfo")
    Observable<BaseBean<StudentCommentInfoBean>> studentCommentInfo(@Query("id") String id, @Query("askType") String askType);

    /**
     * 获取答疑评论回复列表
     *
     * @param id      答疑id
     * @param askType 答疑类型
     */
    @GET("answer/comment/studentCommentReply")
    Observable<BaseBean<List<StudentCommentReplyBean>>> studentCommentReply(@Query("id") String id,@Query("askType") String askType);

    /**
     * 获取答疑列表
     */
    @POST("answer/ask/studentSourceAsk")
    Observable<BaseBean<List<StudentSourceAskBean>>> studentSourceAsk(@Body RequestBody requestBody);

    /**
     * 获取用户未读数量
     */
    @GET("answer/ask/unread")
    Observable<BaseBean<String>> getUnread();

    /**
     * 清除未读标识
     */
    @DELETE("answer/ask/unread")
    Observable<BaseEmptyBean> setUnread();

    /**
     * 支付
     * ------------------------------------------------------------------------------
     */

    /**
     * 获取学员订单商品
     */
    @POST("study/course/studentOrder")
    Observable<BaseBean<StudentGoodsBean>> studentOrder(@Body RequestBody requestBody);


    /**
     * 意见反馈
     * ------------------------------------------------------------------------------
     */

    /**
     * 添加意见反馈
     */
    @POST("operatingcontent/feedback/add")
    Observable<BaseEmptyBean> addFeedback(@Body RequestBody requestBody);


    /**
     * 学习记录
     * ------------------------------------------------------------------------------
     */

    /**
     * 视频学习记录
     */
    @POST("study/study/videoRecord")
    Observable<BaseBean<VideoRecordBean>> videoRecord(@Body RequestBody requestBody);

    /**
     * 音频学习记录
     */
    @POST("study/study/audioRecord")
    Observable<BaseBean<VideoRecordBean>> audioRecord(@Body RequestBody requestBody);


    /**
     * 播放视频记录
     */
    @POST("study/study/playVideoRecord")
    Observable<BaseEmptyBean> playVideoRecord(@Body RequestBody requestBody);

    /**
     * 回退播放视频记录
     */
    @POST("study/study/backPlayVideoRecord")
    Observable<BaseEmptyBean> backPlayVideoRecord(@Body RequestBody requestBody);

    /**
     * 播放音频记录
     */
    @POST("study/study/playAudioRecord")
    Observable<BaseEmptyBean> playAudioRecord(@Body RequestBody requestBody);

    /**
     * 回退播放音频记录
     */
    @POST("study/study/backPlayAudioRecord")
    Observable<BaseEmptyBean> backPlayAudioRecord(@Body RequestBody requestBody);

    /**
     * 播放直播记录
     */
    @POST("study/study/playLiveRecord")
    Observable<BaseEmptyBean> playLiveRecord(@Body RequestBody requestBody);

    /**
     * 播放回放直播记录
     */
    @POST("study/study/playPlaybackLiveRecord")
    Observable<BaseEmptyBean> playPlaybackLiveRecord(@Body RequestBody requestBody);


    /**
     * 结束学习记录
     */
    @POST("study/study/endStudyRecord")
    Observable<BaseEmptyBean> endStudyRecord(@Body RequestBody requestBody);

    /**
     * 课表接口返回
     * ------------------------------------------------------------------------------
     */

    /**
     * 进入学习
     */
    @GET("study/course/enterStudy")
    Observable<BaseBean<EnterStudyBean>> enterStudy(@Query("orderNo") String orderNo, @Query("goodsId") String goodsId, @Query("courseId") String courseId);

    /**
     * 课表接口返回
     */
    @GET("study/course/list")
    Observable<BaseBean<CourseListBean>> courseList(@Query("orderNo") String orderNo, @Query("goodsId") String goodsId);

    /**
     * 课程置顶
     */
    @POST("study/course/top")
    Observable<BaseEmptyBean> courseTop(@Body RequestBody requestBody);

    /**
     * 课程置顶取消
     */
    @DELETE("study/course/top")
    Observable<BaseEmptyBean> courseTopCancel(@Query("orderNo") String orderNo, @Query("goodsId") String goodsId);

    /**
     * 一体化根据课程id获取批次进度
     */
    @GET("study/course/batchContent")
    Observable<BaseBean<CurrentBatchContentBean>> batchContent(@QueryMap Map<String, String> map);

    /**
     * 一体化查询所有批次
     */
    @GET("study/course/packageBatch")
    Observable<BaseBean<List<PackageBatchBean>>> packageBatch(@Query("packageId") String orderNo);

    /**
     * 一体化查询课程相关章节内容，题库
     */
    @GET("study/course/packageInfo")
    Observable<BaseBean<PackageInfoBean>> packageInfo(@QueryMap Map<String, String> map);


    /**
     * 根据订单获取课程信息
     */
    @GET("study/study/courseInfromations")
    Observable<BaseBean<List<CourseInfromationsBean>>> courseInfromations(@Query("orderNo") String orderNo, @Query("courseId") String courseId);


    /**
     * 商品实名认证配置
     */
    @GET("study/course/goodsRealName")
    Observable<BaseBean<GoodsRealNameBean>> goodsRealName(@Query("goodsId") String goodsId);


    /**
     * 获取直播回放播放凭证
     */
    @GET("sourcelive/live/playback/playerToken")
    Observable<BaseBean<PlayerTokenBean>> playerToken(@Query("roomId") String roomId, @Query("agencyId") String agencyId);

    /**
     * 查询实训
     */
    @POST("study/study/queryTrain")
    Observable<BaseBean<QueryTrainBean>> queryTrain(@Body RequestBody requestBody);

    /**
     * 实训学习记录
     */
    @POST("study/study/studyTrainRecord")
    Observable<BaseEmptyBean> studyTrainRecord(@Body RequestBody requestBody);

    /**
     * 提交实训记录
     */
    @POST("study/study/submitTrainRecord")
    Observable<BaseEmptyBean> submitTrainRecord(@Body RequestBody requestBody);

    /**
     * 更新刷题题目网络请求
     */
    @POST("study/study/practiceRecord")
    Observable<BaseBean<PracticeRecordBean>> practiceRecord(@Body RequestBody requestBody);

    /**
     * 更新试卷网络请求
     */
    @POST("study/study/paperRecord")
    Observable<BaseBean<PaperRecordBean>> paperRecord(@Body RequestBody requestBody);

    /**
     * 保存一体化刷题题目网络请求
     */
    @POST("study/study/submitPractiseExercise")
    Observable<BaseBean<SubmitPractiseExerciseBean>> submitPractiseExercise(@Body RequestBody requestBody);


    /**
     * 保存一体化试卷网络请求
     */
    @POST("study/study/submitPractisePaper")
    Observable<BaseBean<SubmitPractisePaperBean>> submitPractisePaper(@Body RequestBody requestBody);

    /**
     * 查询习题统计
     */
    @GET("study/study/exerciseStatistics")
    Observable<BaseBean<ExerciseStatisticsBean>> exerciseStatistics(@Query("paperId") String paperId, @Query("practiceId") String practiceId, @Query("exerciseId") String exerciseId);

    /**
     * 刷题题目标记
     */
    @POST("study/study/practiceMark")
    Observable<BaseEmptyBean> practiceMark(@Body RequestBody requestBody);

    /**
     * 取消刷题题目标记
     */
    @DELETE("study/study/practiceMark")
    Observable<BaseEmptyBean> practiceMark(@Query("testId") String testId, @Query("exerciseId") String exerciseId);

    /**
     * 试卷题目标记
     */
    @POST("study/study/paperMark")
    Observable<BaseEmptyBean> paperMark(@Body RequestBody requestBody);

    /**
     * 取消试卷题目标记
     */
    @DELETE("study/study/paperMark")
    Observable<BaseEmptyBean> paperMark(@Query("testId") String testId, @Query("moduleId") String moduleId, @Query("exerciseId") String exerciseId);


    /**
     * 查询试卷/刷题入口
     */
    @GET("study/study/setting")
    Observable<BaseBean<SettingBean>> setting();

    /**
     * 保存试卷/刷题入口
     */
    @POST("study/study/setting")
    Observable<BaseEmptyBean> setting(@Body RequestBody requestBody);


    /**
     * 直播相关
     * ------------------------------------------------------------------------------
     */

    /**
     * 直播学习记录
     */
    @POST("study/study/liveRecord")
    Observable<BaseBean<LiveRecordBean>> liveRecord(@Body RequestBody requestBody);

    /**
     * 直播回放学习记录
     */
    @POST("study/study/playbackLiveRecord")
    Observable<BaseBean<LiveRecordBean>> playbackLiveRecord(@Body RequestBody requestBody);

    /**
     * 查询学员直播学习位置
     */
    @GET("study/study/liveStudyLocation")
    Observable<BaseBean<LiveStudyLocationBean>> liveStudyLocation(@Query("liveId") String liveId);

    /**
     * 直播表单收集数量
     */
    @GET("operatingpromotion/form/liveCollectionNumber")
    Observable<BaseBean<String>> liveCollectionNumber(@Query("liveId") String liveId, @Query("formId") String formId);

    /**
     * 上传音频文件后存储记录
     */
    @POST("study/study/commitFileRecord")
    Observable<BaseBean<String>> commitFileRecord(@Body RequestBody requestBody);

    /**
     * 口语评测打分
     */
    @POST("study/study/autoScoring")
    Observable<BaseBean<String>> autoScoring(@Body RequestBody requestBody);


    /**
     * 直播应用签名
     */
    @POST("sourcelive/live/signApp")
    Observable<BaseBean<SignAppBean>> signApp(@Body RequestBody requestBody);

    /**
     * 获取直播集合
     */
    @GET("sourcelive/live/courseListLive")
    Observable<BaseBean<List<LiveCourseListBean>>> courseListLive();

    /**
     * 预约直播
     */
    @POST("sourcelive/live/subscribe")
    Observable<BaseEmptyBean> liveSubscribe(@Body RequestBody requestBody);

    /**
     * 取消预约直播
     */
    @DELETE("sourcelive/live/unsubscribe")
    Observable<BaseEmptyBean> liveUnSubscribe(@Query("liveId") String liveId);

    /**
     * 学员直播列表
     */
    @POST("sourcelive/live/studentList")
    Observable<BaseBean<LiveListBean>> liveList(@Body RequestBody requestBody);

    /**
     * 课程直播列表
     */
    @POST("sourcelive/live/courseList")
    Observable<BaseBean<LiveListBean>> liveListCourse(@Body RequestBody requestBody);

    /**
     * 常规直播列表
     */
    @POST("sourcelive/live/normalList")
    Observable<BaseBean<LiveListBean>> liveListNormal(@Body RequestBody requestBody);

    /**
     * 直播详情
     */
    @GET("sourcelive/live/detail/{liveId}")
    Observable<BaseBean<LiveDetailBean>> liveDetail(@Path("liveId") String liveId);


    /**
     * 商品
     * ------------------------------------------------------------------------------
     */

    /**
     * 获取品类列表
     */
    @POST("coursegoods/public/category/allCategory")
    Observable<BaseBean<List<LiveAllCategoryBean>>> allCategory(@Body RequestBody requestBody);

    /**
     * 获取该机构商品品类集合
     */
    @POST("coursegoods/public/category/termCategoryList")
    Observable<BaseBean<List<LiveAllCategoryBean>>> goodsCategory(@Body RequestBody requestBody);

    /**
     * 获取商品列表
     */
    @POST("coursegoods/public/goods/getGoodsList")
    Observable<BaseBean<List<LiveGoodsListBean>>> getGoodsList(@Body RequestBody requestBody);

    /**
     * 分页获取机构商品列表
     */
    @POST("coursegoods/public/goods/agencyPageList")
    Observable<BaseBean<GoodsPageListBean>> goodsPageList(@Body RequestBody requestBody);

    /**
     * 获取商品详情
     */
    @GET("coursegoods/public/goods/goodsInfo/{goodsId}")
    Observable<BaseBean<GoodsInfoBean>> goodsInfo(@Path("goodsId") String goodsId);

    /**
     * 个人信息
     * ------------------------------------------------------------------------------
     */

    /**
     * 消息推送未读
     */
    @GET("push/push/recordMessageUnReadCount")
    Observable<BaseBean<String>> recordMessageUnReadCount();

    /**
     * 消息推送已读
     */
    @PUT("push/push/recordMessageRead")
    Observable<BaseEmptyBean> recordMessageRead(@Query("messageLogId") String messageLogId);

    /**
     * 消息推送记录详情接口
     */
    @GET("push/push/pushRecordsDetails")
    Observable<BaseBean<PushRecordsDetailsBean>> pushRecordsDetails(@Query("messageLogId") String messageLogId);

    /**
     * 消息推送记录
     */
    @POST("push/push/pushRecords")
    Observable<BaseBean<PushRecordsBean>> pushRecords(@Body RequestBody requestBody);

    /**
     * 带老师的一体化课程
     */
    @POST("coursecontent/package/infoListByTeacher")
    Observable<BaseBean<List<InfoListByTeacherBean>>> infoListByTeacher(@Body RequestBody requestBody);

    /**
     * 获取追问列表
     * @param id 答疑id
     * @param diyGroup  答疑类型
     */
    @GET("answer/ask/studentProbe")
    Observable<BaseBean<List<StudentProbeBean>>> studentProbe(@Query("id") String id, @Query("askType") String diyGroup);

    /**
     * 获取学员信息
     */
    @GET("student/student/studentInfo/{studentId}")
    Observable<BaseBean<StudentDetailsBean>> studentDetail(@Path("studentId") String studentId);

    /**
     * 获取详细信息
     */
    @GET("student/student/personalInfo")
    Observable<BaseBean<PersonalInfoBean>> personalInfo();

    /**
     * 更新学员信息
     */
    @PUT("student/student/updateStudentInfo")
    Observable<BaseEmptyBean> updateStudentInfo(@Body RequestBody requestBody);

    /**
     * 更新用户密码
     */
    @PUT("student/student/updatePassword")
    Observable<BaseEmptyBean> updatePassword(@Body RequestBody requestBody);

    /**
     * 获取隐私政策
     */
    @GET("school/public/common/privacyPolicy")
    Observable<BaseBean<String>> privacyPolicy(@Query("agencyId") String agencyId);

    /**
     * 获取用户协议
     */
    @GET("school/public/common/userAgreement")
    Observable<BaseBean<String>> userAgreement(@Query("agencyId") String agencyId);


    /**
     * 注销
     * -------------------------------------------------------------
     */

    /**
     * 判断注销弹窗
     */
    @GET("student/student/toCancel")
    Observable<BaseBean<String>> toCancel();


    // --------------------课程详解--------------------

    /**
     * 课程详细：获取学员订单号
     */
    @GET("study/course/studentOrderNo")
    Observable<BaseBean<String>> studentOrderNo(@Query("courseId") String goodsId, @Query("packageId") String stageGoodsId);

    /**
     * 课程详情：学员课程包
     */
    @GET("study/course/studentCoursePackage")
    Observable<BaseBean<List<StudentCoursePackageBean>>> studentCoursePackage(@Query("orderNo") String orderNo, @Query("goodsId") String goodsId, @Query("courseId") String courseId);

    /**
     * 批量获取媒体播放凭证
     */
    @POST("study/study/batchMediaToken")
    Observable<BaseBean<List<BatchMediaTokenBean>>> batchMediaToken(@Body RequestBody requestBody);

    /**
     * 课程详细：根据商品id获取有效课程包
     */
    @GET("study/course/studentGoodsCourseEffectivePackage")
    Observable<BaseBean<List<StudentCoursePackageBean>>> studentGoodsCourseEffectivePackage(@Query("goodsId") String goodsId, @Query("courseId") String courseId);

    /**
     * 学员首页最后一次学习批次进度
     */
    @POST("study/course/studentLastStudyBatchProgress")
    Observable<BaseBean<List<StudentLastStudyBatchProgressBean>>> studentLastStudyBatchProgress(@Body RequestBody requestBody);

    /**
     * 首页进入最后一次学习
     */
    @GET("study/course/lastStudyContent")
    Observable<BaseBean<LastStudyContentBean>> lastStudyContent();

    /**
     * 课程详细：学员课程资料列表
     */
    @POST("sourcematerial/public/material/courseMaterialList")
    Observable<BaseBean<List<CourseMaterialListBean>>> courseMaterialList(@Body RequestBody requestBody);

    // --------------------闯关--------------------

    /**
     * 学员闯关信息
     */
    @GET("study/study/studentBarrier")
    Observable<BaseBean<StudentBarrierBean>> studentBarrier(@Query("courseId") String courseId);

    /**
     * 获取闯关习题
     */
    @GET("study/study/barrierExercise")
    Observable<BaseBean<List<BarrierExerciseBean>>> barrierExercise(@Query("courseId") String courseId, @Query("barrierId") String barrierId, @Query("passIndex") String passIndex);

    /**
     * 闯关排行榜
     */
    @GET("study/study/barrierLeaderboard")
    Observable<BaseBean<BarrierLeaderboardBean>> barrierLeaderboard(@Query("barrierId") String barrierId);

    /**
     * 学员当前闯关排名
     */
    @GET("study/study/studentCurrentBarrierLeaderboard")
    Observable<BaseBean<String>> studentCurrentBarrierLeaderboard(@Query("barrierId") String barrierId);

    /**
     * 提交闯关结果
     */
    @POST("study/study/submitBarrierResult")
    Observable<BaseBean<SubmitBarrierResultBean>> submitBarrierResult(@Body RequestBody requestBody);

    /**
     * 闯关题目标记
     */
    @POST("study/study/barrierMark")
    Observable<BaseEmptyBean> barrierMark(@Body RequestBody requestBody);

    /**
     * 取消闯关题目标记
     */
    @DELETE("study/study/barrierMark")
    Observable<BaseEmptyBean> barrierMark(@Query("barrierId") String barrierId, @Query("passIndex") String passIndex, @Query("exerciseId") String exerciseId);

    // --------------------每日练习--------------------

    /**
     * 查询学员每日练习
     */
    @GET("study/study/studentStudyDayExercise")
    Observable<BaseBean<StudentStudyDayExerciseBean>> studentStudyDayExercise(@Query("courseId") String courseId);

    /**
     * 查询学员指定日期的每日练习
     */
    @GET("study/study/studentStudyDayDateExercise")
    Observable<BaseBean<StudentStudyDayExerciseBean>> studentStudyDayExercise(@Query("courseId") String courseId, @Query("dayDate") String dayDate);

    /**
     * 获取学员每日学习信息
     */
    @GET("study/study/studentStudyDay")
    Observable<BaseBean<StudentStudyDayBean>> studentStudyDay(@Query("courseId") String courseId);

    /**
     * 商品学习监督
     */
    @POST("study/study/goodsSupervise")
    Observable<BaseBean<Boolean>> goodsSupervise(@Body RequestBody requestBody);

    /**
     * 商品学习监督规则
     */
    @GET("study/study/goodsSuperviseRule")
    Observable<BaseBean<GoodsSuperviseRuleBean>> goodsSuperviseRule(@Query("goodsId") String goodsId);

    /**
     * 学习监督
     */
    @POST("study/study/studySupervise")
    Observable<BaseBean<Boolean>> studySupervise(@Body RequestBody requestBody);

    /**
     * 获取学习人脸核验token
     */
    @GET("study/study/face/verifyToken")
    Observable<BaseBean<String>> studyVerifyToken(@Query("goodsId") String goodsId, @Query("studyId") String studyId, @Query("studyType") String studyType);

    /**
     * 提交每日练习
     */
    @POST("study/study/submitStudyDay")
    Observable<BaseBean<SubmitStudyDayBean>> submitStudyDay(@Body RequestBody requestBody);

    /**
     * 每日练习题目标记
     */
    @POST("study/study/dayExerciseMark")
    Observable<BaseEmptyBean> dayExerciseMark(@Body RequestBody requestBody);

    /**
     * 取消每日练习题目标记
     */
    @DELETE("study/study/dayExerciseMark")
    Observable<BaseEmptyBean> dayExerciseMark(@Query("dayId") String dayId, @Query("exerciseId") String exerciseId);

    // --------------------考试--------------------

    /**
     * 考试列表
     */
    @POST("exam/exam/studentExamList")
    Observable<BaseBean<StudentExamListBean>> studentExamList(@Body RequestBody requestBody);

    /**
     * 开始考试
     */
    @GET("exam/exam/studentStart")
    Observable<BaseBean<StudentStartBean>> studentStart(@Query("id") String id);

    /**
     * 查看试卷
     */
    @GET("exam/exam/studentExamViewPaper")
    Observable<BaseBean<StudentExamViewPaperBean>> studentExamViewPaper(@Query("id") String id);

    /**
     * 获取学员考试详情
     */
    @GET("exam/exam/studentExam")
    Observable<BaseBean<StudentExamBean>> studentExam(@Query("id") String id);

    /**
     * 考试校验
     */
    @GET("exam/exam/studentExamVerify")
    Observable<BaseEmptyBean> studentExamVerify(@Query("id") String id);

    /**
     * 考试校验
     */
    @POST("exam/exam/studentExamVerify")
    Observable<BaseBean<Boolean>> studentExamVerify(@Body RequestBody requestBody);

    /**
     * 开启人脸识别
     */
    @GET("exam/exam/openFace")
    Observable<BaseEmptyBean> openFace(@Query("id") String id);

    /**
     * 考试答题
     */
    @POST("exam/exam/doExamPaper")
    Observable<BaseEmptyBean> doExamPaper(@Body RequestBody requestBody);

    /**
     * 提交考卷
     */
    @POST("exam/exam/studentSubmit")
    Observable<BaseEmptyBean> studentSubmit(@Body RequestBody requestBody);

    /**
     * 获取考试结果
     */
    @GET("exam/exam/studentExamResult")
    Observable<BaseBean<StudentExamResultBean>> studentExamResult(@Query("id") String id);

    /**
     * 保存刷题题目网络请求
     */
    @POST("study/study/doPractiseExercise")
    Observable<BaseEmptyBean> doPractiseExercise(@Body RequestBody requestBody);

    /**
     * 保存试卷网络请求
     */
    @POST("study/study/doPractisePaper")
    Observable<BaseEmptyBean> doPractisePaper(@Body RequestBody requestBody);
}
