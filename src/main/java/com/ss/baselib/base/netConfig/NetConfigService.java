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

    /** One call of this service, made with the user's token. */
    interface Request {
        Call<ResponseDTO> of(NetConfigService service, String mobile);
    }

    /**
     * Sends a call and hands its answer on the main thread: the server's envelope when it took
     * the call (a 200 with a successful envelope), else null (refused, or not reached).
     */
    static void send(Request request, Consumer<ResponseDTO> answer) {
        try {
            request.of(NetworkClient.getRetrofit().create(NetConfigService.class), UserInfoProvider.getToken())
                    .enqueue(new Callback<ResponseDTO>() {
                        @Override
                        public void onResponse(Call<ResponseDTO> c, Response<ResponseDTO> response) {
                            ResponseDTO body = response.body();
                            answer.accept(response.code() == 200 && body != null && body.isSuccess() ? body : null);
                        }

                        @Override
                        public void onFailure(Call<ResponseDTO> c, Throwable t) {
                            answer.accept(null);
                        }
                    });
        } catch (Exception e) {
            answer.accept(null);
        }
    }

    /** Sends a text (body {"content": text}) and tells whether the server took it. */
    static void sendText(TextCall call, String text, Consumer<Boolean> sent) {
        send((service, mobile) -> call.of(service, mobile, Collections.singletonMap("content", text)),
                answer -> sent.accept(answer != null));
    }

    /** One of the text calls of a service: email or feedback. */
    interface TextCall {
        Call<ResponseDTO> of(NetConfigService service, String mobile, Map<String, String> content);
    }
}
