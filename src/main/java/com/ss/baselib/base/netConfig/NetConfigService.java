package com.ss.baselib.base.netConfig;

import com.ss.baselib.base.stat.bean.ResponseDTO;

import java.util.Collections;
import java.util.Map;
import java.util.function.Consumer;

import app.consent.userinfo.UserInfoProvider;
import network.NetworkClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app server's own calls, POSTs with the user token as WithdrawService's: the remote config,
 * and the game's email and feedback texts (body {"content": text}).
 */
public interface NetConfigService {

    @POST("app/config")
    Call<ResponseDTO> getConfig(@Query("mobile") String mobile);

    @POST("app/email")
    Call<ResponseDTO> email(@Query("mobile") String mobile, @Body Map<String, String> content);

    @POST("app/feedback")
    Call<ResponseDTO> feedback(@Query("mobile") String mobile, @Body Map<String, String> content);

    /** One of the text calls of a service: email or feedback. */
    interface TextCall {
        Call<ResponseDTO> of(NetConfigService service, String mobile, Map<String, String> content);
    }

    /**
     * Sends a text through one of the text calls (email, feedback) with the user's token, and
     * tells on the main thread whether the server took it: a 200 with a successful envelope.
     */
    static void sendText(TextCall call, String text, Consumer<Boolean> sent) {
        try {
            call.of(NetworkClient.getRetrofit().create(NetConfigService.class),
                            UserInfoProvider.getToken(), Collections.singletonMap("content", text))
                    .enqueue(new Callback<ResponseDTO>() {
                        @Override
                        public void onResponse(Call<ResponseDTO> c, Response<ResponseDTO> response) {
                            sent.accept(response.code() == 200 && response.body() != null
                                    && response.body().isSuccess());
                        }

                        @Override
                        public void onFailure(Call<ResponseDTO> c, Throwable t) {
                            sent.accept(false);
                        }
                    });
        } catch (Exception e) {
            sent.accept(false);
        }
    }
}
