/*
 * Creates Retrofit service implementations for a base URL, with RxJava 2 call adapters, Gson from
 * ParserUtil, and EasyInterceptor on the client.
 */
package br.com.mitario.shared.data.network.retrofit

import br.com.mitario.core.data.ParserUtil
import br.com.mitario.shared.data.network.okhttp.EasyInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ServiceFactory {

	companion object {
		fun <T> create(clazz: Class<T>, endPoint: String): T {
			// Each call builds a new OkHttpClient, so services made here share no connection pool
			// or cache.
			val builder = OkHttpClient.Builder()
			builder.addInterceptor(EasyInterceptor())

			return Retrofit.Builder().baseUrl(endPoint)
					.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
					.addConverterFactory(GsonConverterFactory.create(ParserUtil.getGson()))
					.client(builder.build())
					.build().create(clazz)

		}
	}
}
