/*
 * Builds and caches one Retrofit client for the SOAP service whose address is in
 * Variables.wcfInfo, rebuilding it whenever that address changes. Bodies are written and replies
 * read as XML by Simple XML through a Persister with an AnnotationStrategy, and every reply
 * callback is posted to the main looper, so callers such as activities can update views straight
 * from onResponse. Each interface method posts a ReqEnv to the base address itself and expects a
 * ResEnv back; the operation that runs is named by the envelope's body, not by the method.
 */
package com.selvabex.app.net;

import android.os.Handler;
import android.os.Looper;

import com.selvabex.base.Variables;

import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Builds the SOAP client for the service address in Variables.wcfInfo; replies reach the callbacks
 * on the main thread.
 */
public class RetrofitGenerator {
    /**
     * The address the cached api was built for; compared with Variables.wcfInfo on every call to
     * notice a change.
     */
    private static String baseUrl;
    /**
     * Cached client; null until the first call builds it.
     */
    private static WeatherInterfaceApi api;

    /**
     * synchronized so two threads cannot build clients at the same time or see baseUrl and api
     * updated out of step.
     */
    public static synchronized WeatherInterfaceApi getWeatherInterfaceApi() {
        // Rebuilds when there is no client yet or the configured address differs from the cached
        // one, so a change of server address takes effect on the next call; equals is called on
        // wcfInfo, so it must not be null, and Retrofit rejects a base address whose path does not
        // end in a slash.
        if (api == null || !Variables.wcfInfo.equals(baseUrl)) {
            baseUrl = Variables.wcfInfo;
            // Bound to the main looper, so callbacks run on the UI thread whichever thread asked
            // for the client.
            final Handler handler = new Handler(Looper.getMainLooper());
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(SimpleXmlConverterFactory.create(new Persister(new AnnotationStrategy())))
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Each onResponse or onFailure runnable is queued on the main thread
                            // and runs after any work already waiting there.
                            handler.post(command);
                        }
                    })
                    .build()
                    .create(WeatherInterfaceApi.class);
        }
        return api;
    }

    /**
     * One method a service operation; the method name need not be the operation's (read_notice
     * sends readnotice): the envelope's body names it.
     */
    public interface WeatherInterfaceApi {

        /**
         * POST to "." targets the base address itself, so every operation shares one endpoint; the
         * XML content type is declared per method.
         */
        @Headers("Content-Type: text/xml;charset=UTF-8")
        @POST(".")
        Call<ResEnv> read_notice(@Body ReqEnv env);

        @Headers("Content-Type: text/xml;charset=UTF-8")
        @POST(".")
        Call<ResEnv> notice_get_tea(@Body ReqEnv env);

        @Headers("Content-Type: text/xml;charset=UTF-8")
        @POST(".")
        Call<ResEnv> notice_get_stu(@Body ReqEnv env);

        @Headers("Content-Type: text/xml;charset=UTF-8")
        @POST(".")
        Call<ResEnv> agreement_get_txt(@Body ReqEnv env);

        @Headers("Content-Type: text/xml;charset=UTF-8")
        @POST(".")
        Call<ResEnv> agreement_get_procedure(@Body ReqEnv env);

        @Headers("Content-Type: text/xml;charset=UTF-8")
        @POST(".")
        Call<ResEnv> patrol_set_state(@Body ReqEnv env);

        @Headers("Content-Type: text/xml;charset=UTF-8")
        @POST(".")
        Call<ResEnv> patrol_detail(@Body ReqEnv env);

        @Headers("Content-Type: text/xml;charset=UTF-8")
        @POST(".")
        Call<ResEnv> patrol_del_image(@Body ReqEnv env);

        @Headers("Content-Type: text/xml;charset=UTF-8")
        @POST(".")
        Call<ResEnv> patrol_get_time(@Body ReqEnv env);

        @Headers("Content-Type: text/xml;charset=UTF-8")
        @POST(".")
        Call<ResEnv> patrol_get_room(@Body ReqEnv env);

        @Headers("Content-Type: text/xml;charset=UTF-8")
        @POST(".")
        Call<ResEnv> get_class_list(@Body ReqEnv env);

        @Headers("Content-Type: text/xml;charset=UTF-8")
        @POST(".")
        Call<ResEnv> patrol_detail_list(@Body ReqEnv env);

        @Headers("Content-Type: text/xml;charset=UTF-8")
        @POST(".")
        Call<ResEnv> call_phone(@Body ReqEnv env);

        @Headers("Content-Type: text/xml;charset=UTF-8")
        @POST(".")
        Call<ResEnv> get_user_right(@Body ReqEnv env);

        @Headers("Content-Type: text/xml;charset=UTF-8")
        @POST(".")
        Call<ResEnv> get_current_term(@Body ReqEnv env);

        @Headers("Content-Type: text/xml;charset=UTF-8")
        @POST(".")
        Call<ResEnv> time_able(@Body ReqEnv env);

        @Headers("Content-Type: text/xml;charset=UTF-8")
        @POST(".")
        Call<ResEnv> get_term_list(@Body ReqEnv env);

        @Headers("Content-Type: text/xml;charset=UTF-8")
        @POST(".")
        Call<ResEnv> login(@Body ReqEnv env);

        @Headers("Content-Type: text/xml;charset=UTF-8")
        @POST(".")
        Call<ResEnv> my_funcRoom(@Body ReqEnv env);

        @Headers("Content-Type: text/xml;charset=UTF-8")
        @POST(".")
        Call<ResEnv> review_funcRoom_count(@Body ReqEnv env);

        @Headers("Content-Type: text/xml;charset=UTF-8")
        @POST(".")
        Call<ResEnv> get_funcRoom_name(@Body ReqEnv env);

        @Headers("Content-Type: text/xml;charset=UTF-8")
        @POST(".")
        Call<ResEnv> query_funcRoom(@Body ReqEnv env);

        @Headers("Content-Type: text/xml;charset=UTF-8")
        @POST(".")
        Call<ResEnv> get_funcRoom_detail(@Body ReqEnv env);

        /**
         * get_pxjjmoral_table and get_pxjjmoral_class both return ResEnv, so a caller sharing one
         * callback must tell them apart by which body field is filled.
         */
        @Headers("Content-Type: text/xml;charset=UTF-8")
        @POST(".")
        Call<ResEnv> get_pxjjmoral_table(@Body ReqEnv env);

        @Headers("Content-Type: text/xml;charset=UTF-8")
        @POST(".")
        Call<ResEnv> get_pxjjmoral_class(@Body ReqEnv env);

        @Headers("Content-Type: text/xml;charset=UTF-8")
        @POST(".")
        Call<ResEnv> get_phone_code(@Body ReqEnv env);

        @Headers("Content-Type: text/xml;charset=UTF-8")
        @POST(".")
        Call<ResEnv> reset_password_vcode(@Body ReqEnv env);

        @Headers("Content-Type: text/xml;charset=UTF-8")
        @POST(".")
        Call<ResEnv> atten_user_list(@Body ReqEnv env);

        @Headers("Content-Type: text/xml;charset=UTF-8")
        @POST(".")
        Call<ResEnv> atten_admin_list(@Body ReqEnv env);

        @Headers("Content-Type: text/xml;charset=UTF-8")
        @POST(".")
        Call<ResEnv> count_atten(@Body ReqEnv env);

        @Headers("Content-Type: text/xml;charset=UTF-8")
        @POST(".")
        Call<ResEnv> type_atten(@Body ReqEnv env);

        @Headers("Content-Type: text/xml;charset=UTF-8")
        @POST(".")
        Call<ResEnv> atten_auditors(@Body ReqEnv env);

        @Headers("Content-Type: text/xml;charset=UTF-8")
        @POST(".")
        Call<ResEnv> main_user_list(@Body ReqEnv env);

        @Headers("Content-Type: text/xml;charset=UTF-8")
        @POST(".")
        Call<ResEnv> main_admin_list(@Body ReqEnv env);

        @Headers("Content-Type: text/xml;charset=UTF-8")
        @POST(".")
        Call<ResEnv> count_maintain(@Body ReqEnv env);
    }
}
