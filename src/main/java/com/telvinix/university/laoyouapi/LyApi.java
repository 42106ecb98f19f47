/*
 * Declares the app's HTTP endpoints as Retrofit methods. Retrofit generates the implementation
 * from the annotations, and each call returns a Call that the caller either executes or enqueues.
 * Almost every endpoint is a PUT to a path relative to the Retrofit instance's base URL. Each of
 * these carries a RequestBody built by the caller and a fixed JSON content-type header, and the
 * reply is converted into the declared bean by the converter configured on that instance. Two GET
 * methods are the exceptions: one polls the relative path sub with seq and cname as query
 * parameters, and one streams a file from an absolute URL. No state is kept here, and each Call
 * can be executed only once.
 */
package com.telvinix.university.laoyouapi;

import com.telvinix.university.adapter.recycleview.multi.items.NoticeItem;
import com.telvinix.university.bean.BaseResult;
import com.telvinix.university.bean.CollegeDataResult;
import com.telvinix.university.bean.CommentResult;
import com.telvinix.university.bean.CommentSucess;
import com.telvinix.university.bean.CourseDetailResult;
import com.telvinix.university.bean.CourseImg;
import com.telvinix.university.bean.CourseSearchBean;
import com.telvinix.university.bean.CourseTaskContent;
import com.telvinix.university.bean.CourseTaskDetail;
import com.telvinix.university.bean.FollowMsgBean;
import com.telvinix.university.bean.GetAllChannelResult;
import com.telvinix.university.bean.GetClassDetailResult;
import com.telvinix.university.bean.GetCourseQAListResult;
import com.telvinix.university.bean.GetCourseTableResult;
import com.telvinix.university.bean.GetCourseTaskResult;
import com.telvinix.university.bean.GetEmojiListResult;
import com.telvinix.university.bean.GetFriendsListResult;
import com.telvinix.university.bean.GetMsgListResult;
import com.telvinix.university.bean.GetMyReplyList;
import com.telvinix.university.bean.GetMySchoolBagResult;
import com.telvinix.university.bean.GetMyScoreLogResult;
import com.telvinix.university.bean.GetMyTypeCourseList;
import com.telvinix.university.bean.GetPraiseToMeList;
import com.telvinix.university.bean.GetScoreMotionResult;
import com.telvinix.university.bean.GetUserCardInfoResult;
import com.telvinix.university.bean.HasPayInfo;
import com.telvinix.university.bean.ImgCourse;
import com.telvinix.university.bean.LatestVideoResult;
import com.telvinix.university.bean.MobleLoginBean;
import com.telvinix.university.bean.MyConsultBean;
import com.telvinix.university.bean.NewUserInfoBean;
import com.telvinix.university.bean.PayInfoAliBean;
import com.telvinix.university.bean.PayInfoBean;
import com.telvinix.university.bean.PraiseResult;
import com.telvinix.university.bean.ProvinceCityJsonBean;
import com.telvinix.university.bean.ScoreSureBean;
import com.telvinix.university.bean.SendMsgResult;
import com.telvinix.university.bean.TeacherAddTimeResultBean;
import com.telvinix.university.bean.TokenResultBean;
import com.telvinix.university.bean.VersionCheckResult;
import com.telvinix.university.bean.WxLoginResultBean;
import com.telvinix.university.sijiao.bean.AdvisoryRoomBean;
import com.telvinix.university.sijiao.bean.AssistantBean;
import com.telvinix.university.sijiao.bean.AssistantInfo;
import com.telvinix.university.sijiao.bean.ChangeRoomTimeBean;
import com.telvinix.university.sijiao.bean.ChangeTimeSuccess;
import com.telvinix.university.sijiao.bean.CourseDetailBean;
import com.telvinix.university.sijiao.bean.FormBean;
import com.telvinix.university.sijiao.bean.MyTaskList;
import com.telvinix.university.sijiao.bean.MyTimeLineBean;
import com.telvinix.university.sijiao.bean.RoomtimeChangeInfo;
import com.telvinix.university.sijiao.bean.SJChatRoomDetailResult;
import com.telvinix.university.sijiao.bean.SJCourselist;
import com.telvinix.university.sijiao.bean.SJCreateTaskResult;
import com.telvinix.university.sijiao.bean.SJGetSysMsgListResult;
import com.telvinix.university.sijiao.bean.SJGetTaskDetailResult;
import com.telvinix.university.sijiao.bean.SJGetTaskListResult;
import com.telvinix.university.sijiao.bean.SJGetVisitorCardInfo;
import com.telvinix.university.sijiao.bean.SJLetter;
import com.telvinix.university.sijiao.bean.SJRoomSurveyListBean;
import com.telvinix.university.sijiao.bean.SJVisitorListBean;
import com.telvinix.university.sijiao.bean.ServiceInfo;
import com.telvinix.university.sijiao.bean.ServiceListBean;
import com.telvinix.university.sijiao.bean.SjGetVisitorListResult;
import com.telvinix.university.sijiao.bean.TeacherInfo;
import com.telvinix.university.sijiao.bean.TeacherListBean;
import com.telvinix.university.sijiao.bean.Touristbuy;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit builds the implementation with a dynamic proxy, so each method only describes a
 * request. The method annotations give the verb, path and headers, the parameter annotations say
 * where arguments go, and the type argument of Call picks the bean the reply becomes. Several
 * paths appear under more than one method, such as resource/, cardinfo/, getcharge/, teacherinfo/,
 * assistantinfo/, visitorlist/, teachertimeline/, commentreply/ and commentdel/. The request is
 * the same, and the caller picks the method whose result type it needs. The streaming download
 * skips buffering the body in memory, so its caller must read and close the ResponseBody.
 */
public interface LyApi {
    @PUT("course/search/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<CourseSearchBean> CourseSearck(@Body RequestBody route);

    //用户验证码登陆
    @PUT("mobilelogin/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<MobleLoginBean> mobileLogin(@Body RequestBody route);

    //发送短信
    @PUT("sms/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> sendSms(@Body RequestBody route);

    //短信验证码验证
    @PUT("smsverify/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> smsVerify(@Body RequestBody route);

    //    获取七牛token
    @PUT("getuploadtoken/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<TokenResultBean> getQiniuuploadtoken(@Body RequestBody route);

    //    修改用户信息
    @PUT("editcard/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> editCardInfo(@Body RequestBody route);

    //根据行编码请求城市数据
    @PUT("region/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<ProvinceCityJsonBean> queryRegion(@Body RequestBody route);

    /**
     * Uses the same result type, WxLoginResultBean, as bindmobile/ declared just below, so one
     * bean class is parsed from the replies of both endpoints. The Call returned here is created
     * without being run, and nothing goes over the network until execute() or enqueue() is called
     * on it. Calling either of them a second time on the same Call throws IllegalStateException,
     * so a retry after a failure must first call clone() to get a fresh Call for the identical
     * request. The body and header follow the same pattern as every other PUT in this interface.
     */
    @PUT("wxlogin/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<WxLoginResultBean> LoginThroughWechat(@Body RequestBody route);

    //绑定手机
    @PUT("bindmobile/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<WxLoginResultBean> bindMobile(@Body RequestBody route);

    //版本检测
    @PUT("version/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<VersionCheckResult> checkApkVersion(@Body RequestBody route);

    //    获取老友学院首页大banner图
    @PUT("index/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<CollegeDataResult> gainCollegeBannerData(@Body RequestBody route);

    //    获取老友学院首页所有频道
    @PUT("channellist/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<GetAllChannelResult> getAllChannelsData(@Body RequestBody route);

    //  获取最新老友看点数据
    @PUT("latestlist/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<LatestVideoResult> getAllLatestData(@Body RequestBody route);

    //    获取智人秘籍文章详情
    @PUT("resource/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<ImgCourse> getImgCourseDetail(@Body RequestBody route);

    //    获取老友看点文章详情
    @PUT("resource/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<CourseDetailResult> getCourseDetail(@Body RequestBody route);

    //    上报课程学习进度
    @PUT("resourceprocess/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> reportCourseProgress(@Body RequestBody route);

    /**
     * Decodes into TokenResultBean, the type also used by getuploadtoken/, token/ and configure/,
     * so a change to that bean affects how all four replies are parsed. Like every PUT here, the
     * request always carries a body. The argument must not be null: Retrofit checks it when the
     * request is built and throws IllegalArgumentException before anything is sent. A pending Call
     * can be stopped with cancel(). An enqueued call then reports onFailure to its callback, and a
     * blocking execute() throws an IOException.
     */
    @PUT("urltokens/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<TokenResultBean> getQiniuDownloadtoken(@Body RequestBody route);

    //    获取老友看点文章评论集合
    @PUT("commentlist/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<GetCourseQAListResult> getCourseQAList(@Body RequestBody route);

    //    发表课程文章问答
    @PUT("comment/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<CommentResult> comment(@Body RequestBody route);

    //    回复评论
    @PUT("commentreply/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<CommentSucess> commentreply(@Body RequestBody route);

    //获取我的点赞列表
    @PUT("praiselist/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<GetPraiseToMeList> praiseList(@Body RequestBody route);

    //  删除评论
    @PUT("commentdel/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> commentdel(@Body RequestBody route);

    //    给课程文章问答点赞
    @PUT("praise/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<PraiseResult> praiseCourseQa(@Body RequestBody route);

    //    获取具体资源的初始化看课成绩
    @PUT("creditconfirmmsg/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<GetScoreMotionResult> getScoreMotion(@Body RequestBody route);

    //        资源积分确认领取
    @PUT("creditconfirm/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> confirmScore(@Body RequestBody route);

    //   获取所有课程表资源列表
    @PUT("course/list/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<MyConsultBean> getCourseList(@Body RequestBody route);

    //    获取用户名片信息
    @PUT("cardinfo/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<GetUserCardInfoResult> getCardInfo(@Body RequestBody route);
    /**
     * Sends exactly the same request as getCardInfo just above, to cardinfo/, but asks the
     * converter for NewUserInfoBean instead of GetUserCardInfoResult. Retrofit chooses the
     * conversion target only from the declared return type, so the two methods differ only in how
     * one reply is mapped into objects. Nothing links the two declarations, so editing the path or
     * headers of one leaves the other unchanged and sending the old request. Any change meant for
     * both must be made in both places.
     */
    @PUT("cardinfo/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<NewUserInfoBean> getUserInfo(@Body RequestBody route);


    /**
     * Decodes into the shared BaseResult type, which many methods in this interface use as their
     * reply type. Any change to how BaseResult is parsed therefore changes every one of those
     * calls at once. The body follows the same pattern as the other PUTs: the caller assembles the
     * JSON, and the fixed header sets its media type. When the call is enqueued on Android,
     * Retrofit's default callback executor delivers onResponse and onFailure on the main thread.
     * Callers can therefore update views directly in the callback but should not do blocking work
     * there.
     */
    @PUT("bindmobilechange/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> bindMobileChange(@Body RequestBody route);

//    用户反馈
    @PUT("feedback/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> feedback(@Body RequestBody route);

//    设置手势密码
    @PUT("securepwdset/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> setPwd(@Body RequestBody route);


//    #验证手势密码专用接口(解锁手势密码)
    @PUT("securepwdverify/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> verifyPwd(@Body RequestBody route);

//    关闭手势密码
    @PUT("securepwdoff/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> switchLockOff(@Body RequestBody route);

//    上报位置信息
    @PUT("reportpoi/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> registBasicConfig(@Body RequestBody route);

//    退出登录
    @PUT("logout/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> logout(@Body RequestBody route);


//    老友圈页面获取我的上课日程接口
    @PUT("navigatelist/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<GetMyTypeCourseList> getMyCourseList(@Body RequestBody route);


//    请求接口token
    @PUT("token/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<TokenResultBean> getInterfaceToken(@Body RequestBody route);

//    获取我的客服我的信件列表
    @PUT("visitorlist/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<SjGetVisitorListResult> sjGetVisitorList(@Body RequestBody route);

//    获取咨询师信息
    @PUT("teacherinfo/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<TeacherInfo> sJGetTeacherInfo(@Body RequestBody route);

//    获取报名的课程列表  POST /courselist/
    @PUT("courselist/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<SJCourselist> sJCourselist(@Body RequestBody route);

//    获取获取课程数据   POST /course/
    @PUT("course/")
    @Headers("course-type:application/json;charset=UTF-8")
    Call<CourseDetailBean> sJCourseDetail(@Body RequestBody route);


//    获取客服信件详情
    @PUT("letterinfo/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<SJLetter> sjLetterDetail(@Body RequestBody route);


//    提交信件内容
    @PUT("writeletter/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> sjWriteLetter(@Body RequestBody route);


//    添加时间表
    @PUT("addtimeline/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<TeacherAddTimeResultBean> sjAddTimeLine(@Body RequestBody route);

//    请求咨询师首页编辑资料接口
    @PUT("teacherinfo/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> sJGetTeacherCardInfo(@Body RequestBody route);
//请求咨询师客户详情页面基本资料接口
    @PUT("visitorinfo/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<SJGetVisitorCardInfo> sjGetVisitorCardInfo(@Body RequestBody route);

    //    请求系统通知信件列表
    @PUT("systemmsg/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<SJGetSysMsgListResult> sjGetSystemMsg(@Body RequestBody route);

//    PUT /imgadv/
    @PUT("imgadv/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<CourseImg> imgadv(@Body RequestBody route);

    //    查询当前课程对应的支付信息
    @PUT("payinfo/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<HasPayInfo> payinfo(@Body RequestBody route);

    //                获取支付信息
    @PUT("getcharge/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<PayInfoBean> payInfoBack(@Body RequestBody route);

    //                获取支付信息
    @PUT("getcharge/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<PayInfoAliBean> payInfoBackAli(@Body RequestBody route);

    //                    获取咨询列表
    @PUT("consultlist/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<TeacherListBean> sjGetAssistantList(@Body RequestBody route);

//    客户课程表/课程规划
    @PUT("assistantconsultlist/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<AssistantBean> sjGetAssistantRoomList(@Body RequestBody route);

//    请求客服综合信息
    @PUT("assistantinfo/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<AssistantInfo> sjGetAssistantInfo(@Body RequestBody route);

//    请求他人或自己陪护卡信息接口
    @PUT("assistantinfo/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> sJGetAssistantCardInfo(@Body RequestBody route);

//    老师,助理,客服通用聊天消息记录
    @PUT("assistantroomconsult/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<FormBean> sjGetAssistantNoteList(@Body RequestBody route);

//    收藏文章
    @PUT("collect/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> addCourseToCollection(@Body RequestBody route);

    //    取消收藏文章
    @PUT("collectdel/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> unDoCollect(@Body RequestBody route);

//    我的收藏列表
    @PUT("collectlist/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> getCollectList(@Body RequestBody route);

    //    搜索
    @PUT("search/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> search(@Body RequestBody route);

    /**
     * Paired with search/ just above. Both PUT a body built by the caller and decode into the
     * plain BaseResult, so at this level the only difference is the path. Since neither declares a
     * search-specific bean, the converter maps each reply onto BaseResult alone. Reading more
     * detail would need a different return type declared here. A failed network exchange or a
     * conversion error reaches the caller as an IOException from execute() or as a Throwable in
     * onFailure, not as a Response.
     */
    @PUT("searchhot/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> searchHot(@Body RequestBody route);


    /**
     * Decodes the list reply into ServiceListBean. The single-entry form, serviceinfo/, is
     * declared further down with its own ServiceInfo result type. Neither method inspects or
     * builds its body, so any identifier or paging field the server expects must already be inside
     * the RequestBody passed in. Both send the same fixed JSON header as every other PUT here. The
     * header overrides the body's own media type, so a caller cannot switch either request to
     * another encoding just by creating the RequestBody with a different type.
     */
    @PUT("servicelist/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<ServiceListBean> sJGetServiceList(@Body RequestBody route);

    //  游客购买
    @PUT("touristbuy/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<Touristbuy> sjTouristBuy(@Body RequestBody route);


    //    获取我的客服我的信件列表
    @PUT("visitorlist/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<SJVisitorListBean> sjTeacherVisitorList(@Body RequestBody route);


    //    请求系列课课程表信息
    @PUT("teamresource/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<GetCourseTableResult> getClassCourseTable(@Body RequestBody route);

    //    获取系列课程信息
    @PUT("team/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<GetClassDetailResult> getClassDetail(@Body RequestBody route);

    //    获取智人系列课信件详情
    @PUT("teamnotice/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<NoticeItem> getClassNoticeDetail(@Body RequestBody route);

//    通知设置按钮
    @PUT("teamnoticeset/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> setPushNoticeState(@Body RequestBody route);

    //    系列课程获取作业接口
    @PUT("teamtask/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<GetCourseTaskResult> getClassCourseTaskList(@Body RequestBody route);

    //    获取作业详情
    @PUT("teamtaskinfo/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<CourseTaskDetail> getCourseTaskDetail(@Body RequestBody route);

    //    课程资源提交作业
    @PUT("teamtasksubmit/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<ScoreSureBean> submitCourseTask(@Body RequestBody route);

    //    获取自己提交的作业详情
    @PUT("mytaskinfo/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<CourseTaskContent> getMyCourseTaskDetail(@Body RequestBody route);

    //    获取老友聊天列表
    @PUT("friendlist/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<GetFriendsListResult> getFriendList(@Body RequestBody route);

    //    拉取聊天消息
    @PUT("getmsg/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<GetMsgListResult> getChatMsgList(@Body RequestBody route);

    //    按时间拉取聊天消息
    @PUT("newmsg/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<GetMsgListResult> getChatMsgListByTime(@Body RequestBody route);

    //    轮询新消息
    @GET("sub")
    Call<ResponseBody> pollToObserverNewMsg2(@Query("seq") int seq, @Query("cname") String cname);

    //    发送消息
    @PUT("sendmsg/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<SendMsgResult> sendMsg(@Body RequestBody route);

    //    获取积分流水
    @PUT("myscorelog/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<GetMyScoreLogResult> getMyScoreLog(@Body RequestBody route);

    //    获取智人系列课作业list
    @PUT("schoolbag/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<GetMySchoolBagResult> getMySchoolBag(@Body RequestBody route);

    //    获取自己的表情列表
    @PUT("facelist/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<GetEmojiListResult> getEmojiList(@Body RequestBody route);

    //    添加新表情
    @PUT("faceadd/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> addNewEmoji(@Body RequestBody route);

    //    删除表情
    @PUT("facedel/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> deleteEmoji(@Body RequestBody route);

    //关注
    @PUT("attention/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<FollowMsgBean> attention(@Body RequestBody route);

    //取消关注
    @PUT("cancelattention/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<FollowMsgBean> cancelAttention(@Body RequestBody route);

    //    我的评论/获取给他人作业回复的点评
    @PUT("replylist/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<GetMyReplyList> replyList(@Body RequestBody route);

    //  学生回复评论
    @PUT("commentreply/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> replyToComment(@Body RequestBody route);

    //    删除聊天信息
    @PUT("chatremove/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> removeChatSession(@Body RequestBody route);

    //    删除自己的评论
    @PUT("commentdel/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> delelteComment(@Body RequestBody route);


    //    生成配置
    @PUT("configure/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<TokenResultBean> generateConfiguration(@Body RequestBody route);

    //    就是各种举报
    @PUT("report/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> report(@Body RequestBody route);

    //    直播结束
    @PUT("endlive/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> endLive(@Body RequestBody route);

    //    图片文件下载使用
    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlAsync(@Url String fileUrl);

    //    用户进入课程视频页 调用该接口
    @PUT("livereport/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> reportPV(@Body RequestBody route);

   //    用户撤回消息
   @PUT("msgrecall/")
   @Headers("Content-type:application/json;charset=UTF-8")
   Call<BaseResult> recallMsg(@Body RequestBody route);

   //    感谢老婶
   @PUT("thanksister/")
   @Headers("Content-type:application/json;charset=UTF-8")
   Call<BaseResult> thankSisterMessage(@Body RequestBody route);


    //---------------------------------------SIJIAO requests------------------------------------------------------------------------------
    //    获取咨询师列表
    @PUT("teacherlist/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<TeacherListBean> sJGetTeacherList(@Body RequestBody route);

    //     咨询师时间表
    @PUT("teachertimeline/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<TeacherInfo> sJTeacherTimeLine(@Body RequestBody route);

    //    咨询室列表
    @PUT("roomlist/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<AdvisoryRoomBean> sJGetChatRoomList(@Body RequestBody route);

    //    获取咨询师时间表
    @PUT("teachertimeline/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<ChangeRoomTimeBean> sJGetTeacherTimeTable(@Body RequestBody route);

    //    咨询室线上列表
    @PUT("roomonlinenotice/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> sJGetChatRoomNoticeOnline(@Body RequestBody route);

    //    咨询室详情
    @PUT("roominfo/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<SJChatRoomDetailResult> sJGetChatRoomDetailInfo(@Body RequestBody route);

    //    请求修改咨询室时间
    @PUT("changeroomtime/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<ChangeTimeSuccess> sJChangeRoomTime(@Body RequestBody route);

    //    请求课程提纲列表
    @PUT("myroomtasklist/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<SJGetTaskListResult> sJGetRoomTaskList(@Body RequestBody route);

    //    获取课程提纲作业详情
    @PUT("roomtaskinfo/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<SJGetTaskDetailResult> sJGetTaskDetail(@Body RequestBody route);

    //    提交课程提纲作业接口
    @PUT("submitroomtask/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> sJSubmitTask(@Body RequestBody route);

    //    服务详情
    @PUT("serviceinfo/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<ServiceInfo> sJGetServiceInfo(@Body RequestBody route);

    //    搜索课程
    @PUT("coursesearch/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<SJCourselist> sJSearch(@Body RequestBody route);

    //    请求我的课程表
    @PUT("mytimeline/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<MyTimeLineBean> sJGetMyTimeTable(@Body RequestBody route);

    //    老师端  删除时间表
    @PUT("deletetimeline/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> deleteTimeLine(@Body RequestBody route);

    //    老师端  修改咨询室时间
    @PUT("teacherchangeroomtime/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<ChangeTimeSuccess> sjTeacherChangeRoomTime(@Body RequestBody route);

    //    获取修改咨询室时间的请求信息
    @PUT("roomtimechangeinfo/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<RoomtimeChangeInfo> roomtimeChangeInfo(@Body RequestBody route);

    //客户端  同意修改客户端修改咨询师提出的咨询室时间
    @PUT("auditchangeroomtime/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> auditChangeRoomTime(@Body RequestBody route);

    //点击邀请评价
    @PUT("roomsurvey/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> sjInviteEvalute(@Body RequestBody route);

    //客户端查看评价列表页
    @PUT("roomsurveylist/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<SJRoomSurveyListBean> sjRoomSurveyList(@Body RequestBody route);

//    创建新任务
    @PUT("newroomtask/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<SJCreateTaskResult> sjCreateNewTask(@Body RequestBody route);
//    获取我的任务列表
    @PUT("mytasklist/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<MyTaskList> sjGetmytasklist(@Body RequestBody route);

//    老婶,老师端  撤回老师端/客户端消息
    @PUT("roommsgrecall/")
    @Headers("Content-type:application/json;charset=UTF-8")
    Call<BaseResult> sjRecallMsg(@Body RequestBody route);


}
