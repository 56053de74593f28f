/*
 * Declares the withdrawal endpoints as a Retrofit interface. Every call is a POST that carries the
 * phone number in the mobile query parameter and is answered with a ResponseDTO. submitUserData
 * and submitWithdraw also send a request body, serialized by the converter of the Retrofit
 * instance that creates this service. Paths are relative, so they resolve against that instance's
 * base URL. Each method only builds a Call; nothing is sent until the caller executes or enqueues
 * it.
 */
package app.cashout.manager;

import com.ss.baselib.base.stat.bean.ResponseDTO;
import com.teldania.sweat.step.base.cashout.netconfig.bean.UserDataParam;
import com.teldania.sweat.step.base.cashout.netconfig.bean.WithdrawParam;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WithdrawService {

    // 1. 登录接口
    @POST("withdrawal/signin")
    Call<ResponseDTO> signIn(@Query("mobile") String mobile);

    // 2. 获取支付详情
    @POST("withdrawal/paydetail")
    Call<ResponseDTO> getPayDetail(@Query("mobile") String mobile);

    // 3. 提交用户数据
    @POST("withdrawal/userData")
    Call<ResponseDTO> submitUserData(
            @Query("mobile") String mobile,
            @Body UserDataParam userDataParam);

    // 4. 获取兑换率
    @POST("withdrawal/exchangeRate")
    Call<ResponseDTO> getExchangeRate(@Query("mobile") String mobile);

    // 5. 计算奖励
    @POST("withdrawal/calRewards")
    Call<ResponseDTO> calculateRewards(@Query("mobile") String mobile);

    // 6. 提交提现
    @POST("withdrawal/pay")
    Call<ResponseDTO> submitWithdraw(
            @Query("mobile") String mobile,
            @Body WithdrawParam withdrawParams);

    // 7. 获取提现档位
    @POST("withdrawal/bracket")
    Call<ResponseDTO> getBracket(@Query("mobile") String mobile);
}
