/*
 * Declares the server's HTTP endpoints as a Retrofit interface and hands out one shared client for
 * them. getApi builds the ApiService on its first call from BASE_URL and an empty interceptor
 * list, then keeps it in a static field, so every later caller gets the same instance. Each method
 * returns an RxJava Observable of BaseRes. Nothing is sent until a caller subscribes, which the
 * activities do through HttpUtils.execute.
 */
package com.gt.doumaster;

import com.blankj.utilcode.util.ActivityUtils;
import com.gt.core.http.BaseRes;
import com.gt.utils.http.RetrofitHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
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

public class ApiUrl {
    /**
     * Holds the cached client, which is null until the first getApi call and is not reset anywhere
     * in this class.
     */
    private static ApiUrl.ApiService api;

    /**
     * Read once when the class loads, from the dds.base.url system property, with the built-in
     * address as the fallback. BaseActivity compares this value with the core module's BASE_URL to
     * decide whether to show its hint.
     */
    public static final String BASE_URL = System.getProperty("dds.base.url", "http://203.0.113.1:8080/");
    /**
     * This path prefix is joined into every endpoint annotation below, which works only because it
     * is a compile-time constant.
     */
    public static final String projectName = "/dds";

    public static ApiService getApi() {
        // The client is created on the first call only. The activity on top at that moment is
        // passed as the context, and later calls reuse that client whichever activity is on top
        // then.
        if (api == null) {
            // The list stays empty, so RetrofitHelper gets no extra interceptors from here.
            List<Interceptor> interceptors = new ArrayList<>();
            api = RetrofitHelper.create(ActivityUtils.getTopActivity(), BASE_URL, interceptors, ApiService.class);
        }
        return api;
    }

    public interface ApiService {

        @GET(projectName + "/user/loadAppImg")
        Observable<BaseRes> loadAppImg();

        @GET(projectName + "/user/loadNotice")
        Observable<BaseRes> loadNotice();

        @GET(projectName + "/user/loadSets")
        Observable<BaseRes> loadSets();

        @GET(projectName + "/user/loadTodayRegisterUsers")
        Observable<BaseRes> loadTodayRegisterUsers();

        @GET(projectName + "/user/loadUserTeamDetails")
        Observable<BaseRes> loadUserTeamDetails(@QueryMap Map<String, Object> map);

        @GET(projectName + "/pay/cashWithdrawalUnderLine")
        Observable<BaseRes> cashWithdrawalUnderLine(@QueryMap Map<String, Object> map);

        @POST(projectName + "/pay/addOrder")
        Observable<BaseRes> addOrder(@Body Map<String, Object> map);

        @GET(projectName + "/pay/loadAlipayPaymentParam")
        Observable<BaseRes> loadAlipayPaymentParam(@QueryMap Map<String, Object> map);

        /**
         * Sends the id in the query string, so userId 42 becomes ?userId=42 on the request.
         */
        @GET(projectName + "/pay/loadCashWithdrawalMessage")
        Observable<BaseRes> loadCashWithdrawalMessage(@Query("userId") int userId);

        @GET(projectName + "/pay/loadWechatPaymentParam")
        Observable<BaseRes> loadWechatPaymentParam(@QueryMap Map<String, Object> map);

        @GET(projectName + "/task/loadMyTask")
        Observable<BaseRes> loadMyTask(@QueryMap Map<String, Object> map);

        @GET(projectName + "/task/loadMyTaskProcess")
        Observable<BaseRes> loadMyTaskProcess(@QueryMap Map<String, Object> map);

        @GET(projectName + "/task/loadTikTokTasks")
        Observable<BaseRes> loadTikTokTasks(@QueryMap Map<String, Object> map);

        @GET(projectName + "/task/loadUserAccessibleTaskPrice")
        Observable<BaseRes> loadUserAccessibleTaskPrice(@Query("userId") int userId);

        @GET(projectName + "/task/loadUserPublishedTask")
        Observable<BaseRes> loadUserPublishedTask(@QueryMap Map<String, Object> map);

        @GET(projectName + "/userfinance/loadMyIncomeDetail")
        Observable<BaseRes> loadMyIncomeDetail(@QueryMap Map<String, Object> map);

        @GET(projectName + "/userfinance/loadMyIncomeHead")
        Observable<BaseRes> loadMyIncomeHead(@QueryMap Map<String, Object> map);

        @GET(projectName + "/userfinance/loadMyWallet")
        Observable<BaseRes> loadMyWallet(@Query("userId") int userId);

        @GET(projectName + "/userfinance/loadMyWalletDetail")
        Observable<BaseRes> loadMyWalletDetail(@QueryMap Map<String, Object> map);

        @POST(projectName + "/base/addErrorMessage")
        Observable<BaseRes> addErrorMessage(@Body Map<String, Object> params);

        /**
         * For these form posts, each map entry becomes one url-encoded field, with its value
         * converted to a string.
         */
        @FormUrlEncoded
        @POST(projectName + "/pay/balancePayment")
        Observable<BaseRes> balancePayment(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST(projectName + "/pay/transfer")
        Observable<BaseRes> transfer(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST(projectName + "/user/forgetLoginPassword")
        Observable<BaseRes> forgetLoginPassword(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST(projectName + "/user/forgetTransactionPassword")
        Observable<BaseRes> forgetTransactionPassword(@FieldMap Map<String, Object> params);

        /**
         * The Java name differs from the endpoint path: callers use getVerifyCode to reach
         * loadTextMessage.
         */
        @FormUrlEncoded
        @POST(projectName + "/user/loadTextMessage")
        Observable<BaseRes> getVerifyCode(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST(projectName + "/user/login")
        Observable<BaseRes> userLogin(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST(projectName + "/user/resetLoginPassword")
        Observable<BaseRes> resetLoginPassword(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST(projectName + "/user/resetTransactionPassword")
        Observable<BaseRes> resetTransactionPassword(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST(projectName + "/user/updateUserNickname")
        Observable<BaseRes> updateUserNickname(@FieldMap Map<String, Object> params);

        /**
         * This is a multipart upload. The image goes as one part, while the whole map is attached
         * as the single query parameter financeStr, converted to a string rather than expanded
         * into separate fields.
         */
        @Multipart
        @POST(projectName + "/user/bindAccount")
        Observable<BaseRes> bindAccount(@Query("financeStr") Map<String, Object> financeStr, @Part MultipartBody.Part img);

        @Multipart
        @POST(projectName + "/user/uploadUserHead")
        Observable<BaseRes> uploadUserHead(@Query("userId") int userId, @Part MultipartBody.Part head);

        /**
         * Both ids travel in the query string, and only the task image is in the multipart body.
         */
        @Multipart
        @POST(projectName + "/task/submitUserTaskAudit")
        Observable<BaseRes> submitUserTaskAudit(@Query("userId") int userId,
                                                @Query("taskId") int taskId,
                                                @Part MultipartBody.Part userTaskImg);


        /**
         * The remaining POSTs send their map whole as the request body, without form encoding.
         */
        @POST(projectName + "/task/insertUserTask")
        Observable<BaseRes> insertUserTask(@Body Map<String, Object> map);
        @POST(projectName + "/task/insertTikTokTask")
        Observable<BaseRes> insertTikTokTask(@Body Map<String, Object> map);
        @POST(projectName + "/user/register")
        Observable<BaseRes> userRegister(@Body Map<String, Object> map);
        @POST(projectName + "/user/logout")
        Observable<BaseRes> userLogout();
    }


}
