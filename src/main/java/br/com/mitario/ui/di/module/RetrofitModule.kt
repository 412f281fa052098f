/*
 * Builds the networking stack as Dagger bindings: header interceptors, three OkHttp clients and
 * three Retrofit instances, with qualifier annotations keeping same-typed bindings apart. The
 * unqualified pair talks to the API host with default and area headers. The SESSION pair uses the
 * same host and adds session headers. The UPLOADER pair targets the uploader host with default,
 * app-id and session headers. Every client is assembled by buildOkHttpClient and every Retrofit by
 * providesRetrofit, all fed by the same converter and call adapter bindings.
 */
package br.com.mitario.ui.di.module

import android.content.Context
import android.location.Location

import br.com.mitario.core.data.ParserUtil
import br.com.mitario.data.net.retrofit.headers.AppIdHeadersInterceptor
import br.com.mitario.data.net.retrofit.headers.AreaHeadersInterceptor
import br.com.mitario.data.net.retrofit.headers.DefaultHeadersInterceptor
import br.com.mitario.data.net.retrofit.headers.SessionHeadersInterceptor
import br.com.mitario.domain.Area
import br.com.mitario.ui.di.annotation.ApiHost
import br.com.mitario.ui.di.annotation.Condition
import br.com.mitario.ui.di.annotation.ServiceCondition
import br.com.mitario.ui.di.annotation.UploaderHost
import br.com.mitario.utils.BuildUtils

import dagger.Module
import dagger.Provides
import dagger.Reusable

import javax.inject.Named

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class RetrofitModule {

    /**
     * Request and response bodies are mapped with the Gson instance from ParserUtil.getGson().
     */
    @Provides
    @Reusable
    fun providesConverterFactory(): Converter.Factory = GsonConverterFactory.create(ParserUtil.getGson())

    /**
     * Lets service interfaces return RxJava2 types.
     */
    @Provides
    @Reusable
    fun providesRxCallAdapterFactory(): CallAdapter.Factory = RxJava2CallAdapterFactory.create()


    /**
     * Both hosts are plain Strings, so without the UploaderHost and ApiHost qualifiers Dagger
     * would reject the duplicate String bindings.
     */
    @UploaderHost
    @Provides
    @Reusable
    fun providesUploaderHost(context: Context): String = BuildUtils.getUploaderUrl(context)

    @ApiHost
    @Provides
    @Reusable
    fun providesApiHost(context: Context): String = BuildUtils.getApiUrl(context)

    /**
     * The Location comes from the binding named "latest_location", which must exist in the graph.
     */
    @Provides
    @Reusable
    fun providesDefaultHeaders(@Named("latest_location") latestLocation: Location): DefaultHeadersInterceptor = DefaultHeadersInterceptor(latestLocation)

    /**
     * Area is nullable here, so this binding must accept a missing area.
     */
    @Provides
    @Reusable
    fun providesAreaHeaders(area: Area?): AreaHeadersInterceptor = AreaHeadersInterceptor(area)

    @Provides
    @Reusable
    fun providesAppIdHeaders(): AppIdHeadersInterceptor = AppIdHeadersInterceptor()

    @Provides
    @Reusable
    fun providesSessionHeaders(): SessionHeadersInterceptor = SessionHeadersInterceptor()

    /**
     * Unqualified client used by providesDefaultRetrofit; it carries no session or app-id headers.
     */
    @Provides
    @Reusable
    fun providesOkHttpClient(
            defaultHeadersInterceptor: DefaultHeadersInterceptor,
            areaHeadersInterceptor: AreaHeadersInterceptor,
            loggingInterceptor: HttpLoggingInterceptor?
    ): OkHttpClient = buildOkHttpClient(
            loggingInterceptor,
            defaultHeadersInterceptor,
            areaHeadersInterceptor
    )

    //OKHttpClient's for each feature

    @ServiceCondition(condition = Condition.SESSION)
    @Provides
    @Reusable
    fun providesSessionOkHttpClient(
            defaultHeadersInterceptor: DefaultHeadersInterceptor,
            areaHeadersInterceptor: AreaHeadersInterceptor,
            sessionHeadersInterceptor: SessionHeadersInterceptor,
            loggingInterceptor: HttpLoggingInterceptor?): OkHttpClient = buildOkHttpClient(
            loggingInterceptor,
            defaultHeadersInterceptor,
            areaHeadersInterceptor,
            sessionHeadersInterceptor)

    /**
     * Unlike the other two clients, this one uses app-id headers instead of area headers.
     */
    @ServiceCondition(condition = Condition.UPLOADER)
    @Provides
    @Reusable
    fun providesUploaderOkHttpClient(
            defaultHeadersInterceptor: DefaultHeadersInterceptor,
            appIdHeadersInterceptor: AppIdHeadersInterceptor,
            sessionHeadersInterceptor: SessionHeadersInterceptor,
            loggingInterceptor: HttpLoggingInterceptor?
    ): OkHttpClient = buildOkHttpClient(
            loggingInterceptor,
            defaultHeadersInterceptor,
            appIdHeadersInterceptor,
            sessionHeadersInterceptor)

    /**
     * OkHttp runs application interceptors in the order they are added. Placing logging after the
     * header interceptors means it sees the request with those headers already set. For example,
     * the session client runs default, then area, then session, then logging.
     */
    private fun buildOkHttpClient(loggingInterceptor: HttpLoggingInterceptor?,
                                  vararg interceptors: Interceptor): OkHttpClient {
        val builder = OkHttpClient.Builder()
        interceptors.forEach {
            builder.addInterceptor(it)
        }

        // A null logging interceptor is skipped, giving a client with only header interceptors.
        loggingInterceptor?.also {
            builder.addInterceptor(it)
        }

        return builder.build()
    }

    //Retrofit for each feature

    @Provides
    @Reusable
    fun providesDefaultRetrofit(@ApiHost endpoint: String,
                                rxCallAdapterFactory: CallAdapter.Factory,
                                converterFactory: Converter.Factory,
                                okHttpClient: OkHttpClient
    ): Retrofit = providesRetrofit(
            endpoint,
            rxCallAdapterFactory,
            converterFactory,
            okHttpClient
    )

    /**
     * The qualifier on the okHttpClient parameter selects the SESSION client; without it Dagger
     * would inject the unqualified client and session headers would be missing.
     */
    @ServiceCondition(condition = Condition.SESSION)
    @Provides
    @Reusable
    fun providesSessionRetrofit(@ApiHost endpoint: String,
                                rxCallAdapterFactory: CallAdapter.Factory,
                                converterFactory: Converter.Factory,
                                @ServiceCondition(condition = Condition.SESSION) okHttpClient: OkHttpClient
    ): Retrofit = providesRetrofit(
            endpoint,
            rxCallAdapterFactory,
            converterFactory,
            okHttpClient
    )

    /**
     * Pairs the uploader host with the UPLOADER client, so upload calls get app-id and session
     * headers.
     */
    @ServiceCondition(condition = Condition.UPLOADER)
    @Provides
    @Reusable
    fun providesUploaderRetrofit(@UploaderHost endpoint: String,
                                  rxCallAdapterFactory: CallAdapter.Factory,
                                  converterFactory: Converter.Factory,
                                  @ServiceCondition(condition = Condition.UPLOADER) okHttpClient: OkHttpClient
    ): Retrofit = providesRetrofit(
            endpoint,
            rxCallAdapterFactory,
            converterFactory,
            okHttpClient
    )

    /**
     * Retrofit.Builder.baseUrl throws IllegalArgumentException when a URL with path segments does
     * not end in "/", so the host strings must follow that form.
     */
    private fun providesRetrofit(endpoint: String,
                                 rxCallAdapterFactory: CallAdapter.Factory = RxJava2CallAdapterFactory.create(),
                                 converterFactory: Converter.Factory = GsonConverterFactory.create(ParserUtil.getGson()),
                                 okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
            .baseUrl(endpoint)
            .addCallAdapterFactory(rxCallAdapterFactory)
            .addConverterFactory(converterFactory)
            .client(okHttpClient)
            .build()

    /**
     * Always null as written here, so buildOkHttpClient adds no logging to any client; the
     * nullable type keeps that legal for Dagger.
     */
    @Provides
    @Reusable
    fun providesLoggingInterceptor(): HttpLoggingInterceptor? = null

}
