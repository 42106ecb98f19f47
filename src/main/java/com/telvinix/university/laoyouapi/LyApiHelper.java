/*
 * Wraps the app's server API in one eagerly created singleton. Each public method fills a HashMap
 * with request fields, serializes it to a JSON request body, passes it to the matching method of
 * the LyApi interface from LyApiFactory, and enqueues the resulting Retrofit call with the
 * caller's callback. Most methods start from createGeneralResultParamMap, which adds the saved uid
 * and token, fixed os fields, device brand, model, channel, network state and an AES-encrypted
 * device id, and then add their own keys. The device strings and the AES helper are static fields
 * that the private constructor fills once when the class loads. The token, WeChat login and
 * chat-list requests build their maps by hand, and one overload runs synchronously and returns the
 * Response.
 */
package com.telvinix.university.laoyouapi;

import android.text.TextUtils;

import com.telvinix.university.adapter.recycleview.multi.items.NoticeItem;
import com.telvinix.university.bean.BaseResult;
import com.telvinix.university.bean.ChatMsgBean;
import com.telvinix.university.bean.ChatMsgListRequest;
import com.telvinix.university.bean.CollegeDataResult;
import com.telvinix.university.bean.CommentResult;
import com.telvinix.university.bean.CommentSucess;
import com.telvinix.university.bean.CourseDetailResult;
import com.telvinix.university.bean.CourseImg;
import com.telvinix.university.bean.CourseSearchBean;
import com.telvinix.university.bean.CourseTaskContent;
import com.telvinix.university.bean.CourseTaskDetail;
import com.telvinix.university.bean.EditUserInfoRequest;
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
import com.telvinix.university.sijiao.bean.SJCourseTaskContent;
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
import com.telvinix.university.utils.AesUtils;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.utils.SystemUtils;
import com.danikula.videocache.file.Md5FileNameGenerator;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All request methods return at once except the synchronous getChatMsgListByTime overload; results
 * arrive later through the Retrofit Callback the caller passes in.
 */
public class LyApiHelper {

    /**
     * Built during class initialization, so the constructor runs the first time LyApiHelper is
     * touched, before getInstance can return; SpManager, SystemUtils and LyApiFactory must already
     * work at that moment.
     */
    private static LyApiHelper instance = new LyApiHelper();  //  饿汉式单例模式

    /**
     * Retrofit service whose methods map one-to-one to the endpoints called below; it is fetched
     * from LyApiFactory once and reused by every request.
     */
    private LyApi lyApi;

    /**
     * Shared encrypter used by getInterfaceToken and getQiniuuploadtoken; if its construction
     * throws in the constructor it stays null, and the encrypt calls in those methods then fail
     * inside their try blocks.
     */
    private static AesUtils aesEncrypter;
    /**
     * Device descriptors computed once and copied into request maps as c_brand, c_model and
     * c_channel; the network state is the only device field read again for each request.
     */
    private static String sDeviceBrand;
    private static String sOsVersion;
    private static String sChannel;


    // 私有构造方法，对外屏蔽
    private LyApiHelper() {
        // Gets the Retrofit interface first, so lyApi is already set even if the AES setup at the
        // end of the constructor fails.
        lyApi = LyApiFactory.getInstance().getApi();

        // These static strings are assigned in an instance constructor; because only the eager
        // instance at the top is ever constructed, each is written exactly once.
        sDeviceBrand = SystemUtils.getDeviceBrand();
        // Joins model and OS version with '#'; for example, a model string M and version 9 give
        // "M#9", which is sent as c_model.
        sOsVersion = SystemUtils.getSystemModel() + "#" + SystemUtils.getSystemVersion();
        // Falls back to DEFAULT_CHANNEL when no channel was saved, then appends '#' and the fixed
        // app version text, so c_channel always holds a '#' between the channel and the version.
        sChannel = SpManager.getString("channel", "DEFAULT_CHANNEL").concat("#")
                .concat("3.1.3");

        // AesUtils construction is declared to throw; a failure is only printed, and aesEncrypter
        // then stays null for the rest of the process because this constructor never runs again.
        try {
            aesEncrypter = new AesUtils();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    // 公有方法，供外部获取本类的单例实例，保证了本类只有这一个实例的存在
    public static LyApiHelper getInstance() {
        // Returns the instance built at class load; no lazy creation or locking is needed because
        // JVM class initialization already serializes that construction.
        return instance;
    }

    /**
     * 用于填充所有Post Form Body的通用参数
     *
     * @return
     */
    public HashMap<String, Object> createGeneralResultParamMap() {
        // A new map on every call, so callers can add keys without affecting other requests; a
        // caller that puts a key already set here replaces its value.
        HashMap<String, Object> paramsMap = new HashMap<>();
        // uid and token are read from saved state each time a map is built, so a login or logout
        // affects the next request built after it.
        paramsMap.put("uid", SpManager.getSavedUid());
        paramsMap.put("token", SpManager.getSavedToken());
        // os and osv are fixed literals sent unchanged in every general map.
        paramsMap.put("os", "1");
        paramsMap.put("osv", "4.3");
        paramsMap.put("c_brand", sDeviceBrand);
        paramsMap.put("c_model", sOsVersion);
        paramsMap.put("c_channel", sChannel);
        // The network state is read on each call, so it reflects the connection at the time the
        // request is built rather than at class load.
        paramsMap.put("c_network", SpManager.getNetState());
        // Uses a new AesUtils instead of the shared aesEncrypter; if construction or encryption
        // throws, the stack trace is printed and the map is returned without a device_id key,
        // while every other field is still present.
        try {
            paramsMap.put("device_id", new AesUtils().encrypt(SpManager.getDeviceId()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return paramsMap;
    }

    /**
     *
     * @param functionName
     * @param paramMap
     * @return RequestBody转换 map 数据为RequestBody
     */
    private RequestBody convertMapToRequestBody(String functionName, HashMap<String, Object> paramMap) {
        // Gson serializes the map as a flat JSON object using each value's runtime type, so
        // Integer, String, Double and List values become numbers, strings and arrays, e.g.
        // {"id":5,"img":["a","b"]}; keys with null values are left out, and key order follows
        // HashMap iteration, not insertion.
        Gson gson = new Gson();
        String strEntity = gson.toJson(paramMap);
        // Logs only the label and the key set; the values themselves are not written to the log
        // here.
        MyLog.e("bbyl", functionName + " API param keys---->" + paramMap.keySet());
        // The media type declares JSON in UTF-8, and RequestBody.create encodes the string with
        // that charset.
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity);
    }

    private RequestBody convertMapToRequestBody(HashMap<String, Object> paramMap) {
        // Variant without a label, so its log line begins directly with the API param text.
        return convertMapToRequestBody("", paramMap);
    }


    /**
     * 获取 laoyouApi 接口调用的 token
     * @param callback
     */
    public void getInterfaceToken(Callback<TokenResultBean> callback) {
        // Built from scratch rather than from the general map, so the body carries no uid or
        // token; only os and osv are set before the try block.
        HashMap<String, Object> tokenMap = new HashMap<>();

        tokenMap.put("os", "1");
        tokenMap.put("osv", "4.3");

        String tokenKey;
        try {

            // Chooses the identity to encrypt: a logged-in user with a saved phone number is sent
            // as "1|" plus the uid, anyone else as "2|" plus the device id; for example, uid 42
            // after phone login gives the plain text "1|42" before encryption.
            if (SpManager.getHasLogin() && !TextUtils.isEmpty(SpManager.getRegisterPhone())) {
                tokenKey = aesEncrypter.encrypt("1|" + SpManager.getSavedUid());
            } else {
                tokenKey = aesEncrypter.encrypt("2|" + SpManager.getDeviceId());
            }

            // Every key from here on is inside the try, so if the encrypt call above throws, data,
            // device_id and all four device descriptors are missing; the request is still enqueued
            // with only os and osv.
            tokenMap.put("data", tokenKey);
            tokenMap.put("device_id", aesEncrypter.encrypt(SpManager.getDeviceId()));

            tokenMap.put("c_brand", sDeviceBrand);
            tokenMap.put("c_model", sOsVersion);
            tokenMap.put("c_channel", sChannel);
            tokenMap.put("c_network", SpManager.getNetState());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The returned token reaches the callback asynchronously; nothing in this method stores
        // it.
        Call<TokenResultBean> forToken = lyApi.getInterfaceToken(convertMapToRequestBody("getInterfaceToken", tokenMap));
        forToken.enqueue(callback);
    }

    /**
     * 自定义配置
     * @param callback
     */
    public void generateConfiguration(Callback<TokenResultBean> callback) {
        // Sends only the general parameters, with no keys specific to this endpoint.
        Call<TokenResultBean> forToken = lyApi.generateConfiguration(convertMapToRequestBody("generateConfiguration()", createGeneralResultParamMap()));
        forToken.enqueue(callback);
    }

    /**
     * 检查app更新
     * @param callback
     */
    public void checkApkVersion(Callback<VersionCheckResult> callback) {
        // The version check adds no version field of its own; the app version is sent inside
        // c_channel, after the '#'.
        Call<VersionCheckResult> forToken = lyApi.checkApkVersion(convertMapToRequestBody("checkApkVersion()", createGeneralResultParamMap()));
        forToken.enqueue(callback);
    }

    /**
     * 获取七牛上传token
     * @param buctketType
     * @param callback
     */
    public void getQiniuuploadtoken(String buctketType, Callback<TokenResultBean> callback) {

        try {
            // The bucket type is AES-encrypted with the shared encrypter and sent as data;
            // building the map, encrypting and enqueuing all sit in one try, so if any of them
            // throws, no call is made and the callback is never invoked.
            HashMap<String, Object> paramsMap = createGeneralResultParamMap();
            paramsMap.put("data", aesEncrypter.encrypt(buctketType));

            Call<TokenResultBean> forToken = lyApi.getQiniuuploadtoken(convertMapToRequestBody("getQiniuuploadtoken()", paramsMap));
            forToken.enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取七牛图片下载token
     * url为需要下载的URL数组
     *
     * @param callback
     */
    public void getQiniuDownloadtoken(List<String> urlArray, Callback<TokenResultBean> callback) {
        Gson gson = new Gson();

        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // The URL list is stored as a List, so Gson writes it as a JSON array of strings under
        // url; an empty list becomes [] and a null list drops the key.
        paramsMap.put("url", urlArray);

        // Serializes and builds the body inline instead of through convertMapToRequestBody; the
        // resulting body has the same JSON media type.
        String strEntity = gson.toJson(paramsMap);
        MyLog.e("bbyl", "API---getQiniuuploadtoken() keys---->" + paramsMap.keySet());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity);
        Call<TokenResultBean> forToken = lyApi.getQiniuDownloadtoken(body);
        forToken.enqueue(callback);
    }

    /**
     * 发送短信验证码
     * @param callback
     */
    public void sendSms(String number, int type, Callback<BaseResult> callback) {
        Gson gson = new Gson();

        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // The number is sent exactly as given, with no formatting; type is an integer code passed
        // straight through from the caller, alongside all the general fields.
        paramsMap.put("mobile", number);
        paramsMap.put("type", type);

        String strEntity = gson.toJson(paramsMap);
        MyLog.e("zhx", "keys---->" + paramsMap.keySet());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity);
        Call<BaseResult> forToken = lyApi.sendSms(body);
        forToken.enqueue(callback);
    }

    /**
     * 微信登录
     * @param code
     * @param callback
     */
    public void weChatLogin(String code, Callback<WxLoginResultBean> callback) {
        Gson gson = new Gson();
        // A String-only map built by hand: the device id is sent unencrypted, the token is read
        // directly from the saved_token preference with an empty default, and no uid is included.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("code", code);
        paramsMap.put("token", SpManager.getString("saved_token", ""));
        paramsMap.put("device_id", SpManager.getDeviceId());
        paramsMap.put("os", "1");
        paramsMap.put("osv", "4.3");
        paramsMap.put("c_brand", sDeviceBrand);
        paramsMap.put("c_model", sOsVersion);
        paramsMap.put("c_channel", sChannel);
        paramsMap.put("c_network", SpManager.getNetState());

        String strEntity = gson.toJson(paramsMap);
        MyLog.e("zhx", "keys---->" + paramsMap.keySet());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity);

        // The body goes to the interface method LoginThroughWechat, and its result is parsed as
        // WxLoginResultBean.
        Call<WxLoginResultBean> forToken = lyApi.LoginThroughWechat(body);
        forToken.enqueue(callback);
    }

    /**
     * 退出登录
     * @param callback
     */
    public void logout(Callback<BaseResult> callback) {
        // Sends only the general map; this method changes no stored state, so any local clearing
        // of uid or token has to happen in the callback or elsewhere.
        Call<BaseResult> forToken = lyApi.logout(convertMapToRequestBody("logout()", createGeneralResultParamMap()));
        forToken.enqueue(callback);
    }

    /**
     * 获取个人用户名片信息
     * @param callback
     */
    public void getPersonalCardinfo(int targetId, Callback<GetUserCardInfoResult> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // The user being looked up goes under target, while the requester is identified by the
        // general uid and token.
        paramsMap.put("target", targetId);

        Call<GetUserCardInfoResult> forToken = lyApi.getCardInfo(convertMapToRequestBody("getPersonalCardinfo()", paramsMap));
        forToken.enqueue(callback);
    }

    /**
     * 根据用户UID 获取用户详细信息
     * @param targetId
     * @param callback
     */
    public void getUserinfo(int targetId, Callback<NewUserInfoBean> callback) {
        // Same payload shape as getPersonalCardinfo, but sent to the user-info endpoint and parsed
        // as NewUserInfoBean.
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        paramsMap.put("target", targetId);

        Call<NewUserInfoBean> forToken = lyApi.getUserInfo(convertMapToRequestBody("getUserinfo()", paramsMap));
        forToken.enqueue(callback);
    }

    /**
     * 完善用户信息
     * @param userInfo
     * @param callback
     */
    public void editUserCardinfo(EditUserInfoRequest userInfo, Callback<BaseResult> callback) {

        // The whole body comes from EditUserInfoRequest.createMapParams;
        // createGeneralResultParamMap is not called here, so only the keys that method produces
        // are sent.
        Call<BaseResult> forToken = lyApi.editCardInfo(
                convertMapToRequestBody("editUserCardinfo()", userInfo.createMapParams()));
        forToken.enqueue(callback);
    }

    /**
     * 修改手机号码
     * @param mobile
     * @param code
     * @param callback
     */
    public void bindPhoneChnage(String mobile, String code, Callback<BaseResult> callback) {
        // Sends the new mobile with its verification code; the keys match bindWeChatAndMobile, but
        // the endpoint and result type differ.
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        paramsMap.put("mobile", mobile);
        paramsMap.put("code", code);

        Call<BaseResult> forToken = lyApi.bindMobileChange(
                convertMapToRequestBody("bindWeChatAndMobile()", paramsMap));
        forToken.enqueue(callback);
    }

    /**
     * 绑定手机号码
     * @param mobile
     * @param code
     * @param callback
     */
    public void bindWeChatAndMobile(String mobile, String code, Callback<WxLoginResultBean> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        paramsMap.put("mobile", mobile);
        paramsMap.put("code", code);

        // The result is a WxLoginResultBean, the same type weChatLogin returns.
        Call<WxLoginResultBean> forToken = lyApi.bindMobile(convertMapToRequestBody("bindWeChatAndMobile()", paramsMap));
        forToken.enqueue(callback);
    }

    /**
     * 手机登录
     * @param mobile
     * @param code
     * @param callback
     */
    public void mobileLogin(String mobile, String code, Callback<MobleLoginBean> callback) {
        // Starts from the general map and then puts device_id and the device fields again; put
        // replaces the earlier values, so device_id in this body is the raw SpManager device id,
        // not the encrypted one.
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        paramsMap.put("mobile", mobile);
        paramsMap.put("code", code);

        Gson gson = new Gson();

        paramsMap.put("device_id", SpManager.getDeviceId());
        paramsMap.put("os", "1");
        paramsMap.put("osv", "4.3");
        paramsMap.put("c_brand", sDeviceBrand);
        paramsMap.put("c_model", sOsVersion);
        paramsMap.put("c_channel", sChannel);
        paramsMap.put("c_network", SpManager.getNetState());

        String strEntity = gson.toJson(paramsMap);
        // Logs only the key set, through MyLog.print rather than MyLog.e.
        MyLog.print(paramsMap.keySet().toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity);


        Call<MobleLoginBean> forToken = lyApi.mobileLogin(body);
        forToken.enqueue(callback);
    }

    /**
     * 激光推送报备当前设备
     * @param callback
     */
    public void reportPosi(Callback<BaseResult> callback) {
        Gson gson = new Gson();

        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // Reads the stored push registration id, using an empty string when none is stored, and
        // sends it as jpush_id along with the general fields.
        paramsMap.put("jpush_id", SpManager.getString("ipush_id", ""));

        String strEntity = gson.toJson(paramsMap);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity);
        Call<BaseResult> forToken = lyApi.registBasicConfig(
                convertMapToRequestBody("reportPosi()", paramsMap));
        forToken.enqueue(callback);
    }


    /**
     * 获取大学首页顶部的banner数据
     * @param callback
     */
    public void getCollegePageData(Callback<CollegeDataResult> callback) {
        // The banner request for the college home page needs only the general fields.
        Call<CollegeDataResult> forToken = lyApi.gainCollegeBannerData(
                convertMapToRequestBody("getCollegePageData()", createGeneralResultParamMap()));
        forToken.enqueue(callback);
    }

    /**
     *  获取我的大学课程列表
     * @param id // 2==直播课程 ， 3==所有课程
     * @param limit
     * @param skip
     * @param callback
     */
    public void getMyCourseList(int id, int limit, int skip, Callback<GetMyTypeCourseList> callback) {
        HashMap<String, Object> paramMap = createGeneralResultParamMap();
        // id selects the kind of list, as documented; limit and skip are passed unchanged, and no
        // paging arithmetic happens here.
        paramMap.put("id", id);
        paramMap.put("limit", limit);
        paramMap.put("skip", skip);

        Call<GetMyTypeCourseList> forToken = lyApi.getMyCourseList(convertMapToRequestBody(paramMap));
        forToken.enqueue(callback);
    }

    /**
     * 获取最新视频类型课程
     * @param pageIndex
     * @param callback
     */
    public void getAllLatestCourseData(int pageIndex, Callback<LatestVideoResult> callback) {
        HashMap<String, Object> map = createGeneralResultParamMap();
        // The page size is fixed at 20 and pageIndex goes into skip unchanged, so a caller passing
        // 1 sends skip 1, not 20.
        map.put("limit", 20);
        map.put("skip", pageIndex);

        Call<LatestVideoResult> forToken = lyApi.getAllLatestData(convertMapToRequestBody("getLatestCourseData()", map));
        forToken.enqueue(callback);
    }

    /**
     * 获取本周直播课程
     * @param pageIndex
     * @param callback
     */
    public void getAllChannelData(int pageIndex, Callback<GetAllChannelResult> callback) {
        HashMap<String, Object> map = createGeneralResultParamMap();
        // Same paging shape as getAllLatestCourseData: limit 20, and skip taken as-is from
        // pageIndex.
        map.put("limit", 20);
        map.put("skip", pageIndex);

        Call<GetAllChannelResult> forToken = lyApi.getAllChannelsData(convertMapToRequestBody("getAllChannelData()", map));
        forToken.enqueue(callback);
    }

    /**
     * 根据id 获取 课程详情
     * @param courseId
     * @param callback
     */
    public void getCourseDetail(int courseId, Callback<CourseDetailResult> callback) {
        HashMap<String, Object> map = createGeneralResultParamMap();
        // The course id goes under id, the key most single-item lookups in this class use.
        map.put("id", courseId);

        Call<CourseDetailResult> forToken = lyApi.getCourseDetail(convertMapToRequestBody("getCourseDetail()", map));
        forToken.enqueue(callback);
    }

    /**
     * 上传学习进度
     * @param second
     * @param resource_id
     * @param callback
     */
    public void reportCourseDetail(int second, int resource_id, Callback<BaseResult> callback) {
        HashMap<String, Object> map = createGeneralResultParamMap();
        // Progress is sent as two integers; for example, 125 seconds into resource 7 sends second
        // 125 and resource_id 7.
        map.put("second", second);
        map.put("resource_id", resource_id);

        Call<BaseResult> forToken = lyApi.reportCourseProgress(convertMapToRequestBody("reportCourseDetail()", map));
        forToken.enqueue(callback);
    }

    /**
     * 获取制作课程详情
     * @param courseId
     * @param callback
     */
    public void getImgCourseDetail(int courseId, Callback<ImgCourse> callback) {
        HashMap<String, Object> map = createGeneralResultParamMap();
        // Same id key as getCourseDetail, but the result is parsed into ImgCourse rather than
        // CourseDetailResult.
        map.put("id", courseId);

        Call<ImgCourse> forToken = lyApi.getImgCourseDetail(convertMapToRequestBody("getImgCourseDetail()", map));
        forToken.enqueue(callback);
    }

    /**
     * 收藏课程
     * @param courseId
     * @param callback
     */
    public void addCourseToCollection(int courseId, Callback<BaseResult> callback) {
        HashMap<String, Object> map = createGeneralResultParamMap();
        // Sends only the course id; the body has no flag for adding or removing.
        map.put("id", courseId);

        Call<BaseResult> forToken = lyApi.addCourseToCollection(convertMapToRequestBody("addCourseToCollection()", map));
        forToken.enqueue(callback);
    }

    /**
     * 获取课程QA列表
     * @param courseId
     * @param callback
     */
    public void getCourseQAList(int courseId, Callback<GetCourseQAListResult> callback) {
        HashMap<String, Object> map = createGeneralResultParamMap();
        // Uses the converter without a label, so the log line for this request has an empty label.
        map.put("id", courseId);

        Call<GetCourseQAListResult> forToken = lyApi.getCourseQAList(convertMapToRequestBody(map));
        forToken.enqueue(callback);
    }

    /**
     * 获取回复我的消息列表
     * @param callback
     */
    public void getReplyMsgList(Callback<GetMyReplyList> callback) {
        // The reply list needs only the caller's identity from the general map.
        HashMap<String, Object> map = createGeneralResultParamMap();

        Call<GetMyReplyList> forToken = lyApi.replyList(convertMapToRequestBody(map));
        forToken.enqueue(callback);
    }

    /**
     * 举报
     * @param commentId
     * @param type  user表示举报用户   comment表示举报评论
     * @param callback
     */
    public void report(int commentId, String type, Callback<BaseResult> callback) {
        HashMap<String, Object> map = createGeneralResultParamMap();
        // id is the reported item's id and type is the documented string; both go into the body
        // unchanged.
        map.put("id", commentId);
        map.put("type", type);

        Call<BaseResult> forToken = lyApi.report(convertMapToRequestBody(map));
        forToken.enqueue(callback);
    }

    /**
     * 评论课程
     * @param commentStr
     * @param courseId
     * @param callback
     */
    public void commentToCourse(String commentStr, int courseId, Callback<CommentResult> callback) {
        HashMap<String, Object> map = createGeneralResultParamMap();
        // The comment text is sent as-is; Gson escapes quotes and control characters, and its
        // default HTML escaping writes <, > and & as unicode escapes, which JSON parsers decode
        // back.
        map.put("id", courseId);
        map.put("content", commentStr);

        Call<CommentResult> forToken = lyApi.comment(convertMapToRequestBody(map));
        forToken.enqueue(callback);
    }

    /**
     * 回复评论
     * @param commentStr
     * @param commentId
     * @param callback
     */
    public void replyToComment(String commentStr, int commentId, Callback<BaseResult> callback) {
        HashMap<String, Object> map = createGeneralResultParamMap();
        // Same keys as commentToCourse, but id here is the comment being answered, and the result
        // is a plain BaseResult.
        map.put("id", commentId);
        map.put("content", commentStr);

        Call<BaseResult> forToken = lyApi.replyToComment(convertMapToRequestBody(map));
        forToken.enqueue(callback);
    }

    /**
     * 课程QA点赞
     * @param commentId
     * @param type   0表示取消赞   1表示赞
     * @param callback
     */
    public void praiseQA(int commentId, int type, Callback<PraiseResult> callback) {
        HashMap<String, Object> map = createGeneralResultParamMap();
        // type switches the praise on or off as documented; the response is parsed as
        // PraiseResult.
        map.put("id", commentId);
        map.put("type", type);

        Call<PraiseResult> forToken = lyApi.praiseCourseQa(convertMapToRequestBody(map));
        forToken.enqueue(callback);
    }

    /**
     * 获取点赞我的消息列表
     * @param callback
     */
    public void getMyPraiseMsgList(Callback<GetPraiseToMeList> callback) {
        HashMap<String, Object> map = createGeneralResultParamMap();

        Call<GetPraiseToMeList> forToken = lyApi.praiseList(convertMapToRequestBody(map));
        forToken.enqueue(callback);
    }

    /**
     * 添加关注列表
     * @param targetId
     * @param callback
     */
    public void attentionToUser(int targetId, Callback<FollowMsgBean> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // Follow and unfollow send the same single target key and both return FollowMsgBean; only
        // the endpoint differs.
        paramsMap.put("target", targetId);

        Call<FollowMsgBean> forToken = lyApi.attention(convertMapToRequestBody("attentionToUser()", paramsMap));
        forToken.enqueue(callback);
    }

    /**
     * 取消关注用户
     * @param targetId
     * @param callback
     */
    public void cancelAttentionToUser(int targetId, Callback<FollowMsgBean> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        paramsMap.put("target", targetId);
        Call<FollowMsgBean> forToken = lyApi.cancelAttention(convertMapToRequestBody(paramsMap));
        forToken.enqueue(callback);
    }

    /**
     * 关注好友列表
     * @param type
     * @param callback
     */
    public void getFriendList(int type, Callback<GetFriendsListResult> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // type selects which relation list comes back and is passed straight through as an
        // integer.
        paramsMap.put("type", type);

        Call<GetFriendsListResult> forToken = lyApi.getFriendList(convertMapToRequestBody(paramsMap));
        forToken.enqueue(callback);

    }

    /**
     * 结束直播
     * @param liveId
     * @param callback
     */
    public void endLive(int liveId, Callback<BaseResult> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // liveId goes under id; endLive and reportPV send identical bodies to different endpoints.
        paramsMap.put("id", liveId);
        Call<BaseResult> forToken = lyApi.endLive(convertMapToRequestBody(paramsMap));
        forToken.enqueue(callback);
    }

    /**
     * 上报pv
     * @param liveId
     * @param callback
     */
    public void reportPV(int liveId, Callback<BaseResult> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        paramsMap.put("id", liveId);
        Call<BaseResult> forToken = lyApi.reportPV(convertMapToRequestBody(paramsMap));
        forToken.enqueue(callback);
    }

    /**
     *  撤回消息
     * @param msgId
     * @param callback
     */
    public void recallMsg(String msgId, Callback<BaseResult> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // Message ids are Strings here, unlike the int ids elsewhere, so Gson writes them as JSON
        // strings.
        paramsMap.put("id", msgId);

        Call<BaseResult> forToken = lyApi.recallMsg(convertMapToRequestBody(paramsMap));
        forToken.enqueue(callback);
    }

    /**
     * 发送消息
     * @param msgBean
     * @param callback
     */
    public void sendMsgToUser(ChatMsgBean msgBean, Callback<SendMsgResult> callback) {
        Gson gson = new Gson();

        // The general map already holds an encrypted device_id; the put further down encrypts
        // again with a new AesUtils and replaces it.
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // ruid and gid are both sent for every message, whatever the type.
        paramsMap.put("ruid", msgBean.getrUid());
        paramsMap.put("data", msgBean.getData());
        paramsMap.put("data_type", msgBean.getDataType());
        // 这两种消息类型需要附带时长
        if (3 == msgBean.getDataType() ||
                5 == msgBean.getDataType()) {
            // For any other data type the length key is absent, not set to zero.
            paramsMap.put("length", msgBean.getLength());
        }
        paramsMap.put("type", msgBean.getType());   // 1表示单聊   2表示群聊
        paramsMap.put("gid", msgBean.getGroupId());

        try {
            // If encryption throws here, the encrypted value from the general map stays in place,
            // because the exception is raised before put is reached.
            paramsMap.put("device_id", new AesUtils().encrypt(SpManager.getDeviceId()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String strEntity = gson.toJson(paramsMap);
        MyLog.e("zhx", "sendMsgToUser() keys---->" + paramsMap.keySet());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity);

        // Goes to the same sendMsg endpoint as sjSendChatMsg, which sends room_id instead of ruid
        // and gid.
        Call<SendMsgResult> forToken = lyApi.sendMsg(body);
        forToken.enqueue(callback);
    }

    /**
     * @param request
     * 更新传参对象格式
     * @param callback
     */
    @Deprecated
    public void getChatMsgList(ChatMsgListRequest request, Callback<GetMsgListResult> callback) {
        Gson gson = new Gson();

        // A hand-built map: besides identity and os fields it has no brand, model, channel or
        // network keys, unlike getChatMsgListByTime.
        HashMap<String, Object> paramsMap = new HashMap<>();

        // The message id is sent as id here, while the time-based variants send the same getter's
        // value as addtime.
        paramsMap.put("id", request.getMsgId());

        paramsMap.put("type", request.getType());   // 1表示单聊   2表示群聊  3 表示最新列表

        paramsMap.put("uid", SpManager.getSavedUid());
        paramsMap.put("token", SpManager.getSavedToken());
        // Zero means absent: gid, room_id and target are each included only when non-zero, so a
        // request scoped to one room leaves out the other two keys.
        if (request.getGid() != 0) {
            paramsMap.put("gid", request.getGid());
        }
        if (request.getRoom_id() != 0) {
            paramsMap.put("room_id", request.getRoom_id());
        }
        if (request.getTarget() != 0) {
            paramsMap.put("target", request.getTarget());
        }
        paramsMap.put("os", "1");
        paramsMap.put("osv", "4.3");

        try {
            // device_id is encrypted fresh; if that fails the key is simply missing, because this
            // map did not come from createGeneralResultParamMap.
            paramsMap.put("device_id", new AesUtils().encrypt(SpManager.getDeviceId()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String strEntity = gson.toJson(paramsMap);
        MyLog.e("zhx", "getChatMsgList() keys---->" + paramsMap.keySet());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity);

        Call<GetMsgListResult> forToken = lyApi.getChatMsgList(body);
        forToken.enqueue(callback);
    }

    /**
     * 获取纯聊天信息 - get
     * @param request
     * @param callback
     */
    public void getChatMsgListByTime(ChatMsgListRequest request, Callback<GetMsgListResult> callback) {
        Gson gson = new Gson();

        HashMap<String, Object> paramsMap = new HashMap<>();

        // Whatever value the caller put in the request's msg id field is sent under addtime.
        paramsMap.put("addtime", request.getMsgId());

        paramsMap.put("type", request.getType());   // 1表示单聊   2表示群聊

        paramsMap.put("uid", SpManager.getSavedUid());
        paramsMap.put("token", SpManager.getSavedToken());
        // Same rule as getChatMsgList: zero means omitted for gid, room_id and target; the four
        // device descriptors are added below.
        if (request.getGid() != 0) {
            paramsMap.put("gid", request.getGid());
        }
        if (request.getRoom_id() != 0) {
            paramsMap.put("room_id", request.getRoom_id());
        }
        if (request.getTarget() != 0) {
            paramsMap.put("target", request.getTarget());
        }
        paramsMap.put("os", "1");
        paramsMap.put("osv", "4.3");

        paramsMap.put("c_brand", sDeviceBrand);
        paramsMap.put("c_model", sOsVersion);
        paramsMap.put("c_channel", sChannel);
        paramsMap.put("c_network", SpManager.getNetState());

        try {
            paramsMap.put("device_id", new AesUtils().encrypt(SpManager.getDeviceId()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String strEntity = gson.toJson(paramsMap);
        MyLog.e("zhx", "getChatMsgListByTime() keys---->" + paramsMap.keySet());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity);

        Call<GetMsgListResult> forToken = lyApi.getChatMsgListByTime(body);
        forToken.enqueue(callback);
    }

    /**
     * 获取纯聊天信息 - get  同步
     * @param request
     *
     */
    public Response<GetMsgListResult> getChatMsgListByTime(ChatMsgListRequest request) throws IOException {
        Gson gson = new Gson();

        // Builds exactly the same body as the asynchronous overload; only the final step differs.
        HashMap<String, Object> paramsMap = new HashMap<>();

        paramsMap.put("addtime", request.getMsgId());

        paramsMap.put("type", request.getType());   // 1表示单聊   2表示群聊

        paramsMap.put("uid", SpManager.getSavedUid());
        paramsMap.put("token", SpManager.getSavedToken());
        if (request.getGid() != 0) {
            paramsMap.put("gid", request.getGid());
        }
        if (request.getRoom_id() != 0) {
            paramsMap.put("room_id", request.getRoom_id());
        }
        if (request.getTarget() != 0) {
            paramsMap.put("target", request.getTarget());
        }
        paramsMap.put("os", "1");
        paramsMap.put("osv", "4.3");
        paramsMap.put("c_brand", sDeviceBrand);
        paramsMap.put("c_model", sOsVersion);
        paramsMap.put("c_channel", sChannel);
        paramsMap.put("c_network", SpManager.getNetState());

        try {
            paramsMap.put("device_id", new AesUtils().encrypt(SpManager.getDeviceId()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String strEntity = gson.toJson(paramsMap);
        MyLog.e("zhx", "getChatMsgListByTime() keys---->" + paramsMap.keySet());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity);

        Call<GetMsgListResult> forToken = lyApi.getChatMsgListByTime(body);
        // execute blocks the calling thread until a response arrives or an IOException is thrown,
        // so on Android it must run off the main thread; HTTP error codes still return a Response,
        // whose body() is then null.
        return forToken.execute();
    }

    /**
     * 删除聊天信息
     * @param targetID
     * @param callback
     */
    public void removeChatSession(int targetID, Callback<BaseResult> callback) {
        HashMap<String, Object> map = createGeneralResultParamMap();
        // The session to remove is identified by the target user id.
        map.put("target", targetID);

        Call<BaseResult> removeChatSession = lyApi.removeChatSession(convertMapToRequestBody(map));
        removeChatSession.enqueue(callback);
    }

    /**
     * 从网络下载文件
     * @param url
     * @param callback
     */
    public void downloadFileFromServer(String url, Callback<ResponseBody> callback) {
        // The URL is passed to a dynamic-URL interface method, with no general parameters and no
        // body; the callback receives the raw ResponseBody and must read and close it.
        Call<ResponseBody> forToken = lyApi.downloadFileWithDynamicUrlAsync(url);
        forToken.enqueue(callback);
    }

    /**
     * 获取班级课表详情
     * @param teamId
     * @param callback
     */
    public void getClassDetail(int teamId, Callback<GetClassDetailResult> callback) {

        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // The team id goes under id for class detail, course table and task list, while
        // getMyScoreLog sends it as team_id and the course list and search methods as teamId.
        paramsMap.put("id", teamId);

        Call<GetClassDetailResult> call = lyApi.getClassDetail(convertMapToRequestBody("getClassDetail", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 获取我的取得学分明细
     * @param teamID
     * @param callback
     */
    public void getMyScoreLog(int teamID, Callback<GetMyScoreLogResult> callback) {

        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        paramsMap.put("team_id", teamID);

        Call<GetMyScoreLogResult> call = lyApi.getMyScoreLog(convertMapToRequestBody(paramsMap));
        call.enqueue(callback);
    }

    /**
     * 待确认的动态积分
     * @param callback
     */
    public void getScoreMotion(Callback<GetScoreMotionResult> callback) {

        // Only the general fields are sent.
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();

        Call<GetScoreMotionResult> call = lyApi.getScoreMotion(convertMapToRequestBody(paramsMap));
        call.enqueue(callback);
    }

    /**
     * 确认学分
     * @param scoreId
     * @param callback
     */
    public void confirmScore(int scoreId, Callback<BaseResult> callback) {

        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // The score id is sent under confirm_id rather than id.
        paramsMap.put("confirm_id", scoreId);

        Call<BaseResult> call = lyApi.confirmScore(convertMapToRequestBody(paramsMap));
        call.enqueue(callback);
    }

    /**
     * 获取 班级通知详情
     * @param noticeid
     * @param callback
     */
    public void getClassNoticeDetail(int noticeid, Callback<NoticeItem> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // The response is parsed straight into the recycler adapter's NoticeItem type, so its JSON
        // shape must match that class.
        paramsMap.put("id", noticeid);

        Call<NoticeItem> call = lyApi.getClassNoticeDetail(convertMapToRequestBody(paramsMap));
        call.enqueue(callback);

    }

    /**
     * 获取我的班级课程表
     * @param teamId
     * @param callback
     */
    public void getClassCourseTable(int teamId, Callback<GetCourseTableResult> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        paramsMap.put("id", teamId);

        Call<GetCourseTableResult> call = lyApi.getClassCourseTable(convertMapToRequestBody("getClassCourseTable", paramsMap));
        call.enqueue(callback);

    }

    /**
     * 获取课程作业列表
     * @param teamId
     * @param callback
     */
    public void getClassCourseTaskList(int teamId, Callback<GetCourseTaskResult> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        paramsMap.put("id", teamId);

        Call<GetCourseTaskResult> call = lyApi.getClassCourseTaskList(convertMapToRequestBody("getClassCourseTaskList", paramsMap));
        call.enqueue(callback);

    }

    /**
     * 获取课程作业详情
     * @param id
     * @param callback
     */
    public void getCourseTaskDetail(int id, Callback<CourseTaskDetail> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        paramsMap.put("id", id);

        Call<CourseTaskDetail> call = lyApi.getCourseTaskDetail(convertMapToRequestBody("getCourseTaskDetail", paramsMap));
        call.enqueue(callback);

    }

    /**
     * 提交课程作业
     * @param taskContent
     * @param callback
     */
    public void submitCourseTask(CourseTaskContent taskContent, Callback<ScoreSureBean> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // The task answer is split into content for text, img for the image list and audio for the
        // audio list; a null list is dropped from the JSON and an empty one becomes [].
        paramsMap.put("id", taskContent.getId());
        paramsMap.put("content", taskContent.getContent());
        paramsMap.put("img", taskContent.getImageList());
        paramsMap.put("audio", taskContent.getAudioList());

        Call<ScoreSureBean> call = lyApi.submitCourseTask(convertMapToRequestBody("submitCourseTask", paramsMap));
        call.enqueue(callback);

    }

    /**
     * 查看我的课程作业内容
     * @param courseId
     * @param callback
     */
    public void getMyCourseTaskDetail(int courseId, Callback<CourseTaskContent> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // The result is parsed as CourseTaskContent, the same type submitCourseTask reads its
        // fields from.
        paramsMap.put("id", courseId);

        Call<CourseTaskContent> call = lyApi.getMyCourseTaskDetail(convertMapToRequestBody("getMyCourseTaskDetail", paramsMap));
        call.enqueue(callback);

    }

    /**
     * 谢谢师姐 课程问答
     * @param courseId
     * @param callback
     */
    public void thankSisterMessage(int courseId, Callback<BaseResult> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        paramsMap.put("id", courseId);

        Call<BaseResult> call = lyApi.thankSisterMessage(convertMapToRequestBody("thanksister", paramsMap));
        call.enqueue(callback);
    }


    /**
     * 老友云校我的班级信息
     * @param callback
     */
    public void getMySchoolBag(Callback<GetMySchoolBagResult> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();

        Call<GetMySchoolBagResult> call = lyApi.getMySchoolBag(convertMapToRequestBody("getMySchoolBag()", paramsMap));
        call.enqueue(callback);

    }

    /**
     * 设置班级通知状态
     * @param noticeState
     * @param callback
     */
    public void setPushNoticeState(int noticeState, Callback<BaseResult> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // The class id is not a parameter: it is read from the saved gid, so a gid must be saved
        // before this call, otherwise SpManager's stored default is sent.
        paramsMap.put("id", SpManager.getSaveGid());
        paramsMap.put("notice", noticeState);

        Call<BaseResult> call = lyApi.setPushNoticeState(convertMapToRequestBody("setPushNoticeState()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 反馈
     * @param content
     * @param callback
     */
    public void feedBack(String content, Callback<BaseResult> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // Text-only feedback; the overload below also sends images under imgs.
        paramsMap.put("content", content);

        Call<BaseResult> call = lyApi.feedback(convertMapToRequestBody("feedBack()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 反馈
     * @param content
     * @param callback
     */
    public void feedBack(CourseTaskContent content, Callback<BaseResult> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // Uses the imgs key, where task submissions use img; both overloads call the same feedback
        // endpoint.
        paramsMap.put("content", content.getContent());
        paramsMap.put("imgs", content.getImageList());

        Call<BaseResult> call = lyApi.feedback(convertMapToRequestBody("feedBack()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 微信支付
     *
     * @param id
     * @param channel（如果需要，即传入支付渠道，支付宝或者微信。否则由服务端返回）
     * @param amount（如果需要，即传入该支付金额。否则由服务端返回）返回json数据,前端调用wx sdk 或者 alipay
     * @param callback
     */
    public void payInfoWx(int id, String channel, double amount, Callback<PayInfoBean> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // amount is a double, which Gson writes as a JSON number, e.g. 10.0 is written as 10.0; a
        // null channel is left out of the body.
        paramsMap.put("id", id);
        paramsMap.put("channel", channel);
        paramsMap.put("amount", amount);

        Call<PayInfoBean> call = lyApi.payInfoBack(convertMapToRequestBody("payInfoWx()", paramsMap));
        call.enqueue(callback);
    }

    /**
     *
     * @param level 0城市 1区县
     * @param callback
     */

    public void queryRegion(int level, Callback<ProvinceCityJsonBean> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // level is sent under the key pid.
        paramsMap.put("pid", level);

        Call<ProvinceCityJsonBean> call = lyApi.queryRegion(convertMapToRequestBody("queryRegion()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 支付宝支付
     *
     * @param id
     * @param channel（如果需要，即传入支付渠道，支付宝或者微信。否则由服务端返回）
     * @param amount（如果需要，即传入该支付金额。否则由服务端返回）返回json数据,前端调用wx sdk 或者 alipay
     * @param callback
     */
    public void payInfoAli(int id, String channel, double amount, Callback<PayInfoAliBean> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // Same three keys as payInfoWx; only the endpoint and the PayInfoAliBean result type
        // differ.
        paramsMap.put("id", id);
        paramsMap.put("channel", channel);
        paramsMap.put("amount", amount);

        Call<PayInfoAliBean> call = lyApi.payInfoBackAli(convertMapToRequestBody("payInfoAli()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 是否拥有支付权限
     * @param id
     * @param callback
     */
    public void payInfo(int id, Callback<HasPayInfo> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // Asks about one item id, with the payer identified by the general uid.
        paramsMap.put("id", id);

        Call<HasPayInfo> call = lyApi.payinfo(convertMapToRequestBody("payInfo()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 回答课程qa
     * @param id
     * @param content
     * @param callback
     */
    public void commentreply(int id, String content, Callback<CommentSucess> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // Answers go to the commentreply endpoint and come back as CommentSucess, separate from
        // replyToComment, which returns BaseResult.
        paramsMap.put("id", id);
        paramsMap.put("content", content);

        Call<CommentSucess> call = lyApi.commentreply(convertMapToRequestBody("commentreply()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 删除课程评论
     * @param id
     * @param callback
     */
    public void commentdel(int id, Callback<BaseResult> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        paramsMap.put("id", id);

        Call<BaseResult> call = lyApi.commentdel(convertMapToRequestBody("commentdel()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 获取 图片课程
     * @param callback
     */
    public void imgadv(Callback<CourseImg> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();

        // Only general fields; the log label is the only difference in body construction from the
        // other parameterless calls.
        Call<CourseImg> call = lyApi.imgadv(convertMapToRequestBody("/imgadv()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 获取老师时间轴
     *
     * @param id
     * @param callback
     */
    public void siGetTeacherTimeTable(int id, Callback<ChangeRoomTimeBean> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // The teacher's user id is sent as target.
        paramsMap.put("target", id);

        Call<ChangeRoomTimeBean> call = lyApi.sJGetTeacherTimeTable(convertMapToRequestBody("siGetTeacherTimeTable()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 获取我的时间轴 id == -1获取全部 否则 获取 id相关的房间
     * @param id
     * @param callback
     */
    public void sJGetMyTimeTable(int id, Callback<MyTimeLineBean> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // -1 is a sentinel: room_id is left out entirely rather than sent as -1, while any other
        // value, including 0, is sent.
        if (id != -1) {
            paramsMap.put("room_id", id);
        }

        Call<MyTimeLineBean> call = lyApi.sJGetMyTimeTable(convertMapToRequestBody("sJGetMyTimeTable()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 获取 老师名片
     *
     * @param callback
     */
    public void sJGetTeacherCardInfo(Callback<BaseResult> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();

        Call<BaseResult> call = lyApi.sJGetTeacherCardInfo(convertMapToRequestBody("sJGetTeacherCardInfo()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 领取学伴名片
     *
     * @param callback
     */
    public void sJGetAssistantCardInfo(Callback<BaseResult> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();

        // Like the teacher card call, this sends only the general map and parses the reply as
        // BaseResult.
        Call<BaseResult> call = lyApi.sJGetAssistantCardInfo(convertMapToRequestBody("sJGetAssistantCardInfo()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 获取私教房间详细信息 & 用户与此房间沟通的聊天信息
     *
     * @param id
     * @param callback
     */
    public void sJGetChatRoomDetailInfo(int id, Callback<SJChatRoomDetailResult> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        paramsMap.put("id", id);

        Call<SJChatRoomDetailResult> call = lyApi.sJGetChatRoomDetailInfo(convertMapToRequestBody("sJGetChatRoomDetailInfo()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 私教房间的上下线通知，开始录音，结束录音
     *
     * @param roomId
     * @param actionType
     * @param callback
     */
    public void sJGetChatRoomNoticeOnline(int roomId, int actionType, Callback<BaseResult> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // roomId and actionType go under room_id and type; the action codes are passed through
        // unchanged.
        paramsMap.put("room_id", roomId);
        paramsMap.put("type", actionType);

        Call<BaseResult> call = lyApi.sJGetChatRoomNoticeOnline(convertMapToRequestBody("sJGetChatRoomNoticeOnline()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 同步我的列表
     * @param id
     * @param callback
     */
    public void sJGetRoomTaskList(int id, Callback<SJGetTaskListResult> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // The task list is filtered by room, keyed as room_id.
        paramsMap.put("room_id", id);

        Call<SJGetTaskListResult> call = lyApi.sJGetRoomTaskList(convertMapToRequestBody("sJGetRoomTaskList()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 同步课程详情
     * @param id
     * @param callback
     */
    public void sJGetTaskDetail(int id, Callback<SJGetTaskDetailResult> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        paramsMap.put("id", id);

        Call<SJGetTaskDetailResult> call = lyApi.sJGetTaskDetail(convertMapToRequestBody("sJGetTaskDetail()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 获取我的私教聊天房间列表
     *
     * @param callback
     */
    public void sJGetChatRoomList(Callback<AdvisoryRoomBean> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();

        Call<AdvisoryRoomBean> call = lyApi.sJGetChatRoomList(convertMapToRequestBody("sJGetChatRoomList()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 私教主页老师列表
     *
     * @param callback
     */
    public void sJGetTeacherRoomList(Callback<TeacherListBean> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();

        Call<TeacherListBean> call = lyApi.sJGetTeacherList(convertMapToRequestBody("sJGetTeacherRoomList()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 获取服务列表
     *
     * @param callback
     */
    public void sJGetServiceList(Callback<ServiceListBean> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();

        Call<ServiceListBean> call = lyApi.sJGetServiceList(convertMapToRequestBody("sJGetServiceList()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 获取服务详情
     *
     * @param id
     * @param callback
     */
    public void sJGetServiceInfo(int id, Callback<ServiceInfo> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        paramsMap.put("id", id);

        Call<ServiceInfo> call = lyApi.sJGetServiceInfo(convertMapToRequestBody("sJGetServiceInfo()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 老师的名片信息
     *
     * @param id
     * @param callback
     */
    public void sJGetTeacherInfo(int id, Callback<TeacherInfo> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        paramsMap.put("target", id);

        Call<TeacherInfo> call = lyApi.sJGetTeacherInfo(convertMapToRequestBody("sJGetTeacherInfo()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 获取私教课程列表
     * @param callback
     */
    public void sJGetCourseList(Callback<SJCourselist> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();

        Call<SJCourselist> call = lyApi.sJCourselist(convertMapToRequestBody("sJGetCourseList()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 同步作业提交
     * @param taskContent
     * @param callback
     */
    public void sJSubmitTask(CourseTaskContent taskContent, Callback<BaseResult> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // Reads the same CourseTaskContent as submitCourseTask, but sends its id as task_id and
        // leaves out the audio list.
        paramsMap.put("task_id", taskContent.getId());
        paramsMap.put("content", taskContent.getContent());
        paramsMap.put("img", taskContent.getImageList());

        Call<BaseResult> call = lyApi.sJSubmitTask(convertMapToRequestBody("sJSubmitTask()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 私教课程搜索
     * @param keyword
     * @param callback
     */
    public void sJSearch(String keyword, Callback<SJCourselist> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // The keyword is sent unchanged: an empty string is still sent as "", while null drops the
        // key.
        paramsMap.put("keyword", keyword);

        Call<SJCourselist> call = lyApi.sJSearch(convertMapToRequestBody("sJSearch()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 私教课程详情
     * @param id
     * @param callback
     */
    public void sJCourseDetail(int id, Callback<CourseDetailBean> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        paramsMap.put("id", id);

        Call<CourseDetailBean> call = lyApi.sJCourseDetail(convertMapToRequestBody("sJCourseDetail()", paramsMap));
        call.enqueue(callback);
    }

    // 私教房间消息：groupId 作为 room_id 上传
    public void sjSendChatMsg(ChatMsgBean msgBean, Callback<SendMsgResult> callback) {
        Gson gson = new Gson();

        // Starts from the general map with no extra device_id put, unlike sendMsgToUser; ruid and
        // gid are never added here.
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        paramsMap.put("type", msgBean.getType());
        paramsMap.put("data_type", msgBean.getDataType());
        paramsMap.put("data", msgBean.getData());
        paramsMap.put("room_id", msgBean.getGroupId());
        // 这两种消息类型需要附带时长
        if (3 == msgBean.getDataType() ||
                5 == msgBean.getDataType()) {
            // Messages of other data types carry no length key.
            paramsMap.put("length", msgBean.getLength());
        }
        Call<SendMsgResult> forToken = lyApi.sendMsg(convertMapToRequestBody("sjSendChatMsg()", paramsMap));
        forToken.enqueue(callback);
    }

    /**
     * 同步系统消息列表
     * @param callback
     */
    public void sjGetSystemMsg(Callback<SJGetSysMsgListResult> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();

        Call<SJGetSysMsgListResult> call = lyApi.sjGetSystemMsg(convertMapToRequestBody("sJSubmitTask()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 同步获取任务列表
     * @param callback
     */
    public void sjGetmytasklist(Callback<MyTaskList> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();

        Call<MyTaskList> call = lyApi.sjGetmytasklist(convertMapToRequestBody("sjGetmytasklist()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 老师访客列表
     * @param callback
     */
    public void sjTeacherVisitorList(Callback<SJVisitorListBean> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();

        Call<SJVisitorListBean> call = lyApi.sjTeacherVisitorList(convertMapToRequestBody("sjTeacherVisitorList()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 添加任务
     * @param courseTaskContent
     * @param callback
     */
    public void sjCreateNewTask(SJCourseTaskContent courseTaskContent, Callback<SJCreateTaskResult> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // course_ids carries the selected course list and img the image list, and each becomes a
        // JSON array; room_id comes from the task content, not from saved state.
        paramsMap.put("title", courseTaskContent.getTitle());
        paramsMap.put("room_id", courseTaskContent.getRoomId());
        paramsMap.put("course_ids", courseTaskContent.getCourseList());
        paramsMap.put("content", courseTaskContent.getContent());
        paramsMap.put("img", courseTaskContent.getImageList());

        Call<SJCreateTaskResult> call = lyApi.sjCreateNewTask(convertMapToRequestBody("sjCreateNewTask()", paramsMap));
        call.enqueue(callback);
    }


    /**
     * 访客名片
     * @param callback
     */
    public void sjGetVisitorCardInfo(int targetId, Callback<SJGetVisitorCardInfo> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        paramsMap.put("target", targetId);

        Call<SJGetVisitorCardInfo> call = lyApi.sjGetVisitorCardInfo(convertMapToRequestBody("sjGetVisitorCardInfo()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 学生获取访客列表
     * @param callback
     */
    public void sjGetVisitorList(Callback<SjGetVisitorListResult> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();

        Call<SjGetVisitorListResult> call = lyApi.sjGetVisitorList(convertMapToRequestBody("sjTeacherVisitorList()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 同意修改时间安排
     *
     * @param room_time_id
     * @param teacher_time_id
     * @param callback
     */
    public void sjChangeRoomTime(int room_time_id, int teacher_time_id, Callback<ChangeTimeSuccess> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // Both ids go in unchanged; the teacher variant below uses a different endpoint and adds a
        // note under text.
        paramsMap.put("room_time_id", room_time_id);
        paramsMap.put("teacher_time_id", teacher_time_id);

        Call<ChangeTimeSuccess> call = lyApi.sJChangeRoomTime(convertMapToRequestBody("sjChangeRoomTime()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 老师更改学员的时间安排
     *
     * @param room_time_id
     * @param teacher_time_id
     * @param callback
     */
    public void sjTeacherChangeRoomTime(int room_time_id, int teacher_time_id, String text, Callback<ChangeTimeSuccess> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        paramsMap.put("room_time_id", room_time_id);
        paramsMap.put("teacher_time_id", teacher_time_id);
        paramsMap.put("text", text);

        Call<ChangeTimeSuccess> call = lyApi.sjTeacherChangeRoomTime(convertMapToRequestBody("teacherchangeroomtime()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 老师获取学伴列表
     *
     * @param roomId
     * @param callback
     */
    public void sjGetAssistantList(int roomId, Callback<TeacherListBean> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // Only positive room ids are sent; 0 or any negative value leaves room_id out.
        if (roomId > 0) {
            paramsMap.put("room_id", roomId);
        }

        Call<TeacherListBean> call = lyApi.sjGetAssistantList(convertMapToRequestBody("sjGetAssistantList()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 老师获取学伴对应的房间
     *
     * @param assistantID
     * @param callback
     */
    public void sjGetAssistantRoomList(int assistantID, Callback<AssistantBean> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // assistant_uid is the key for the assistant's user id, both here and in the note-list
        // request.
        paramsMap.put("assistant_uid", assistantID);

        Call<AssistantBean> call = lyApi.sjGetAssistantRoomList(convertMapToRequestBody("sjGetAssistantRoomList()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 老师获取学伴的评论列表
     *
     * @param roomId
     * @param assistantId
     * @param callback
     */
    public void sjGetAssistantNoteList(int roomId, int assistantId, Callback<FormBean> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        paramsMap.put("room_id", roomId);
        paramsMap.put("assistant_uid", assistantId);

        Call<FormBean> call = lyApi.sjGetAssistantNoteList(convertMapToRequestBody("sjGetAssistantNoteList()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 老师获取名片
     *
     * @param id
     * @param callback
     */
    public void sjGetAssistantInfo(int id, Callback<AssistantInfo> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        paramsMap.put("target", id);

        Call<AssistantInfo> call = lyApi.sjGetAssistantInfo(convertMapToRequestBody("sjGetAssistantInfo()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 邀请评价
     *
     * @param roomId
     * @param type
     * @param callback
     */
    public void sjInviteEvalute(int roomId, int type, Callback<BaseResult> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        paramsMap.put("room_id", roomId);
        paramsMap.put("type", type);

        Call<BaseResult> call = lyApi.sjInviteEvalute(convertMapToRequestBody("sjGetAssistantInfo()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 获取 问卷调查 信息
     *
     * @param roomId
     * @param callback
     */
    public void sjRoomSurveyList(int roomId, Callback<SJRoomSurveyListBean> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        paramsMap.put("room_id", roomId);

        Call<SJRoomSurveyListBean> call = lyApi.sjRoomSurveyList(convertMapToRequestBody("sjRoomSurveyList()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 撤回消息
     * @param msgId
     * @param callback
     */
    public void sjRecallMsg(String msgId, Callback<BaseResult> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // The id is a String as in recallMsg, but it is sent to the private-room recall endpoint.
        paramsMap.put("id", msgId);

        Call<BaseResult> call = lyApi.sjRecallMsg(convertMapToRequestBody("sjRoomSurveyList()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 游客任务购买
     * @param callback
     */
    public void sjTouristBuy(Callback<Touristbuy> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();

        Call<Touristbuy> call = lyApi.sjTouristBuy(convertMapToRequestBody("sjTouristBuy()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 老师写信
     * @param letter
     * @param callback
     */
    public void sjwriteLetter(SJLetter letter, Callback<BaseResult> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // Copies the four letter fields into room_id, fromstr, tostr and content; SJLetter is also
        // the result type of sjLetterDetail.
        paramsMap.put("room_id", letter.getRoomID());
        paramsMap.put("fromstr", letter.getFromStr());
        paramsMap.put("tostr", letter.getToStr());
        paramsMap.put("content", letter.getContent());

        Call<BaseResult> call = lyApi.sjWriteLetter(convertMapToRequestBody("sjwriteLetter()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 信件详情
     * @param letterId
     * @param callback
     */
    public void sjLetterDetail(int letterId, Callback<SJLetter> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        paramsMap.put("id", letterId);

        Call<SJLetter> call = lyApi.sjLetterDetail(convertMapToRequestBody("sjLetterDetail()", paramsMap));
        call.enqueue(callback);
    }

    /**
     *
     * @param times //["16:42","15:42"]
     * @param callback
     */
    public void sjAddTimeLine(List<String> times, Callback<TeacherAddTimeResultBean> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // The times go as a JSON array of strings, in the form shown in the Javadoc.
        paramsMap.put("times", times);

        Call<TeacherAddTimeResultBean> call = lyApi.sjAddTimeLine(convertMapToRequestBody("sjAddTimeLine()", paramsMap));
        call.enqueue(callback);
    }

    /**
     *
     * @param times // [1 ,2]
     * @param callback
     */
    public void deleteTimeLine(List<Integer> times, Callback<BaseResult> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // The ids of existing entries go as a JSON array of integers under ids.
        paramsMap.put("ids", times);

        Call<BaseResult> call = lyApi.deleteTimeLine(convertMapToRequestBody("deleteTimeLine()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 审核 房间时间调整
     *
     * @param id
     * @param callback
     */
    public void auditChangeRoomTime(int id, int status, Callback<BaseResult> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // status and id are passed straight through; the key order in the body follows HashMap
        // iteration, not the order of these puts.
        paramsMap.put("status", status);
        paramsMap.put("id", id);

        Call<BaseResult> call = lyApi.auditChangeRoomTime(convertMapToRequestBody("deleteTimeLine()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 时间信息
     *
     * @param id
     * @param callback
     */
    public void sjRoomtimeChangeInfo(int id, Callback<RoomtimeChangeInfo> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        paramsMap.put("id", id);

        // The id is sent as the only specific key, and the result is parsed as RoomtimeChangeInfo.
        Call<RoomtimeChangeInfo> call = lyApi.roomtimeChangeInfo(convertMapToRequestBody("deleteTimeLine()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 获取表情本
     *
     * @param callback
     */
    public void getEmojiList(Callback<GetEmojiListResult> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();

        Call<GetEmojiListResult> call = lyApi.getEmojiList(convertMapToRequestBody("getEmojiList()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 添加新的表情到表情本
     *
     * @param url
     * @param callback
     */
    public void addNewEmoji(String url, Callback<BaseResult> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // url is sent as a plain string.
        paramsMap.put("url", url);

        Call<BaseResult> call = lyApi.addNewEmoji(convertMapToRequestBody("addNewEmoji()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 从表情本中 删除 表情
     *
     * @param idArray
     * @param callback
     */
    public void deleteEmoji(List<Integer> idArray, Callback<BaseResult> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // Same ids array form as deleteTimeLine, but sent to the emoji endpoint.
        paramsMap.put("ids", idArray);

        Call<BaseResult> call = lyApi.deleteEmoji(convertMapToRequestBody("deleteEmoji()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 更改lock状态
     *
     * @param callback
     */
    public void switchLockOff(Callback<BaseResult> callback) {
        HashMap<String, Object> paramsMap = createGeneralResultParamMap();

        // Sends only the general fields; no lock value is passed in the body.
        Call<BaseResult> call = lyApi.switchLockOff(convertMapToRequestBody("switchLockOff()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 验证手势密码
     *
     * @param pwdStr
     * @param callback
     */
    public void verifyPwd(String pwdStr, Callback<BaseResult> callback) {
        // The pattern is put through the video-cache library's MD5 file-name generator, so the
        // body carries its output, not the raw string; setPwd uses the same generator, so the same
        // pattern gives the same pwd value in both requests.
        Md5FileNameGenerator md5FileName = new Md5FileNameGenerator();

        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        paramsMap.put("pwd", md5FileName.generate(pwdStr));

        Call<BaseResult> call = lyApi.verifyPwd(convertMapToRequestBody("verifyPwd()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 设置手势密码
     *
     * @param pwdStr
     * @param callback
     */
    public void setPwd(String pwdStr, Callback<BaseResult> callback) {
        Md5FileNameGenerator md5FileName = new Md5FileNameGenerator();

        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // Same generator and key as verifyPwd, so a pattern set here matches what verifyPwd sends
        // for it.
        paramsMap.put("pwd", md5FileName.generate(pwdStr));

        Call<BaseResult> call = lyApi.setPwd(convertMapToRequestBody("setPwd()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 校验短信验证码
     *
     * @param callback
     */
    public void smsVerify(String mobile, String smsCode, Callback<BaseResult> callback) {

        HashMap<String, Object> paramsMap = createGeneralResultParamMap();
        // Same mobile and code keys as mobileLogin and bindPhoneChnage, but sent to the
        // verification endpoint.
        paramsMap.put("mobile", mobile);
        paramsMap.put("code", smsCode);

        Call<BaseResult> call = lyApi.smsVerify(convertMapToRequestBody("smsVerify()", paramsMap));
        call.enqueue(callback);
    }

    /**
     * 课程列表
     *
     * @param teamId
     */
    public void getCourseList(int teamId,  Callback<MyConsultBean> callback) {
        HashMap<String, Object> map = createGeneralResultParamMap();
        // The key is teamId in camel case, unlike team_id in getMyScoreLog; the server receives
        // exactly this spelling.
        map.put("teamId", teamId);

        Call<MyConsultBean> forToken = lyApi.getCourseList(convertMapToRequestBody("getCourseList()", map));
        forToken.enqueue(callback);
    }

    /**
     * 课程搜索
     *  @param teamId
     * @param keyword
     */
    public void CourseSearch(int teamId, String keyword, Callback<CourseSearchBean> callback) {
        HashMap<String, Object> map = createGeneralResultParamMap();
        // Same teamId key plus the search keyword; the body is sent to the interface method
        // CourseSearck.
        map.put("teamId", teamId);
        map.put("keyword", keyword);

        Call<CourseSearchBean> forToken = lyApi.CourseSearck(convertMapToRequestBody("CourseSearch()", map));
        forToken.enqueue(callback);
    }
}
