/*
 * Declares every server endpoint the app calls as one Retrofit interface, and lazily builds a
 * single shared implementation of it through RetrofitHelper. Each path is projectName plus a
 * route, so all calls sit under /dds on the host from BASE_URL. Each method returns an RxJava
 * Observable of BaseRes, and HttpUtils.execute passes it on to RetrofitHelper.execute. Arguments
 * go out as form fields (@FieldMap, which needs @FormUrlEncoded), a request body (@Body), query
 * parameters (@Query, @QueryMap) or a multipart file part. Callers reach the endpoints only
 * through getApi().
 */
package com.gt.core.http;

import com.blankj.utilcode.util.ActivityUtils;
import com.gt.utils.http.RetrofitHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Static holder for the server address and the cached service instance.
 */
public class ApiUrl {

    /**
     * Read once, when the class loads, from the system property "dds.base.url", with the literal
     * as the fallback. Retrofit resolves a path that starts with "/" against the host root, so
     * "/dds/user/login" becomes host:port/dds/user/login. Reassigning this field after the first
     * getApi() call has no effect, because the built service is kept.
     */
    public static String BASE_URL = System.getProperty("dds.base.url", "http://203.0.113.1:8080/");

    public static final String  projectName = "/dds";

    /**
     * Null until the first getApi() call, then holds the one implementation that every later
     * caller shares.
     */
    private static ApiService api;

    /**
     * Retrofit generates the implementation from the annotations. The HTTP verb, path and
     * parameter style of each method must match what the server expects. The multipart uploads
     * (uploadUserHead, bindAccount, submitUserTaskAudit) send ids or data as URL query parameters
     * next to the single image part. Every response is parsed into the same BaseRes type.
     */
    public interface ApiService {

        /**
         * 发送验证码
         * @param params 请求参数
         * @return
         */
        @FormUrlEncoded
        @POST(projectName + "/user/loadTextMessage")
        Observable<BaseRes> getVerifyCode(@FieldMap Map<String, Object> params);

        /**
         * 新增错误信息
         * @param params 请求参数
         * @return
         */
        @POST(projectName + "/base/addErrorMessage")
        Observable<BaseRes> addErrorMessage(@Body Map<String, Object> params);

        /**
         * 用户注册
         * @return
         */
        @POST(projectName + "/user/register")
        Observable<BaseRes> userRegister(@Body Map<String, Object> params);

        /**
         * 用户登录
         * @return
         */
        @FormUrlEncoded
        @POST(projectName + "/user/login")
        Observable<BaseRes> userLogin(@FieldMap Map<String, Object> params);

        /**
         * 用户登出
         * @return
         */
        @POST(projectName + "/user/logout")
        Observable<BaseRes> userLogout();

        /**
         * 更新用户昵称
         * @return
         */
        @FormUrlEncoded
        @POST(projectName + "/user/updateUserNickname")
        Observable<BaseRes> updateUserNickname(@FieldMap Map<String, Object> params);

        /**
         * 更新用户头像
         * @return
         */
        @Multipart
        @POST(projectName + "/user/uploadUserHead")
        Observable<BaseRes> uploadUserHead(@Query("userId") int userId, @Part MultipartBody.Part imgFile);

        /**
         * 重置登录密码
         * @return
         */
        @FormUrlEncoded
        @POST(projectName + "/user/resetLoginPassword")
        Observable<BaseRes> resetLoginPassword(@FieldMap Map<String, Object> params);

        /**
         * 重置交易密码
         * @return
         */
        @FormUrlEncoded
        @POST(projectName + "/user/resetTransactionPassword")
        Observable<BaseRes> resetTransactionPassword(@FieldMap Map<String, Object> params);

        /**
         * 忘记登录密码
         * @return
         */
        @FormUrlEncoded
        @POST(projectName + "/user/forgetLoginPassword")
        Observable<BaseRes> forgetLoginPassword(@FieldMap Map<String, Object> params);

        /**
         * 忘记交易密码
         * @return
         */
        @FormUrlEncoded
        @POST(projectName + "/user/forgetTransactionPassword")
        Observable<BaseRes> forgetTransactionPassword(@FieldMap Map<String, Object> params);

        /**
         * 绑定账户
         * @return
         */
        @Multipart
        @POST(projectName + "/user/bindAccount")
        Observable<BaseRes> bindAccount(@Query("financeStr") Map<String, Object> params, @Part MultipartBody.Part imgFile);

        /**
         * 查看用户团队详情
         * @return
         */
        @GET(projectName + "/user/loadUserTeamDetails")
        Observable<BaseRes> loadUserTeamDetails(@QueryMap Map<String, Object> params);

        /**
         * 加载我的钱包
         * @return
         */
        @GET(projectName + "/userfinance/loadMyWallet")
        Observable<BaseRes> loadMyWallet(@Query("userId") int userId);

        /**
         * 加载钱包详情
         * @return
         */
        @GET(projectName + "/userfinance/loadMyWalletDetail")
        Observable<BaseRes> loadMyWalletDetail(@QueryMap Map<String, Object> params);

        /**
         * 提现下线打款
         * @return
         */
        @GET(projectName + "/pay/cashWithdrawalUnderLine")
        Observable<BaseRes> cashWithdrawalUnderLine(@QueryMap Map<String, Object> params);

        /**
         * 加载提现信息
         * @return
         */
        @GET(projectName + "/pay/loadCashWithdrawalMessage")
        Observable<BaseRes> loadCashWithdrawalMessage(@Query("userId") int userId);

        /**
         * 加载通知消息
         * @return
         */
        @GET(projectName + "/user/loadNotice")
        Observable<BaseRes> loadNotice();

        /**
         * 加载防封群广告
         * @return
         */
        @GET(projectName + "/user/loadAppImg")
        Observable<BaseRes> loadAppImg();

        /**
         * 加载版本信息
         * @return
         */
        @GET(projectName + "/user/loadSets")
        Observable<BaseRes> loadSets();

        /**
         * 获取今日注册人数和今日推广收益
         * @return
         */
        @GET(projectName + "/user/loadTodayRegisterUsers")
        Observable<BaseRes> loadTodayRegisterUsers();

        /**
         * 加载任务抖音作品
         * @return
         */
        @GET(projectName + "/task/loadTikTokTasks")
        Observable<BaseRes> loadTikTokTasks(@QueryMap Map<String, Object> params);

        /**
         * 领取任务
         * @return
         */
        @POST(projectName + "/task/insertUserTask")
        Observable<BaseRes> insertUserTask(@Body Map<String, Object> params);

        /**
         * 加载我的任务进度
         * @return
         */
        @GET(projectName + "/task/loadMyTaskProcess")
        Observable<BaseRes> loadMyTaskProcess(@QueryMap Map<String, Object> params);

        /**
         * 加载我的任务
         * @return
         */
        @GET(projectName + "/task/loadMyTask")
        Observable<BaseRes> loadMyTask(@QueryMap Map<String, Object> params);

        /**
         * 加载用户可接收任务单价
         * @return
         */
        @GET(projectName + "/task/loadUserAccessibleTaskPrice")
        Observable<BaseRes> loadUserAccessibleTaskPrice(@Query("userId") int userId);

        /**
         * 提交用户任务审核
         * @return
         */
        @Multipart
        @POST(projectName + "/task/submitUserTaskAudit")
        Observable<BaseRes> submitUserTaskAudit(@Query("userId") int userId, @Query("taskId") int taskId, @Part MultipartBody.Part imgFile);

        /**
         * 查看我的收益头部信息
         * @return
         */
        @GET(projectName + "/userfinance/loadMyIncomeHead")
        Observable<BaseRes> loadMyIncomeHead(@QueryMap Map<String, Object> params);
        /**
         * 查看我的收益
         * @return
         */
        @GET(projectName + "/userfinance/loadMyIncomeDetail")
        Observable<BaseRes> loadMyIncomeDetail(@QueryMap Map<String, Object> params);

        /**
         * 用户发布任务
         * @return
         */
        @GET(projectName + "/task/loadUserPublishedTask")
        Observable<BaseRes> loadUserPublishedTask(@QueryMap Map<String, Object> params);

        /**
         * 插入抖音任务
         * @return
         */
        @POST(projectName + "/task/insertTikTokTask")
        Observable<BaseRes> insertTikTokTask(@Body Map<String, Object> postData);

        /**
         * 新增订单
         * @return
         */
        @POST(projectName + "/pay/addOrder")
        Observable<BaseRes> addOrder(@Body Map<String, Object> postData);

        /**
         * 加载微信支付参数
         * @return
         */
        @GET(projectName + "/pay/loadWechatPaymentParam")
        Observable<BaseRes> loadWechatPaymentParam(@QueryMap Map<String, Object> params);


        /**
         * 加载支付宝支付参数
         * @return
         */
        @GET(projectName + "/pay/loadAlipayPaymentParam")
        Observable<BaseRes> loadAlipayPaymentParam(@QueryMap Map<String, Object> params);

        /**
         * 用户转账
         * @return
         */
        @FormUrlEncoded
        @POST(projectName + "/pay/transfer")
        Observable<BaseRes> transfer(@FieldMap Map<String, Object> params);

        /**
         * 余额支付
         * @return
         */
        @FormUrlEncoded
        @POST(projectName + "/pay/balancePayment")
        Observable<BaseRes> balancePayment(@FieldMap Map<String, Object> params);
    }

    /**
     * 获取API接口
     * @return
     */
    public static ApiService getApi() {
        // Builds the service only when none exists yet. The Activity and URL captured here are
        // reused for the life of the process.
        if (api == null) {
            // An empty list is handed to the helper as its list argument.
            ArrayList list = new ArrayList<>();
            // ActivityUtils.getTopActivity() supplies the current foreground activity as the
            // context at the moment of the first call.
            api = RetrofitHelper.create(ActivityUtils.getTopActivity(), BASE_URL, list, ApiService.class);
        }
        // Returns the same instance on every call after the first.
        return api;
    }
}
