package cn.soltavia.talk.di

import cn.soltavia.talk.BuildConfig
import cn.soltavia.talk.data.api.AlipayApi
import cn.soltavia.talk.data.api.AuthApi
import cn.soltavia.talk.data.api.QuotaApi
import cn.soltavia.talk.data.api.ScanApi
import cn.soltavia.talk.data.api.SpiritApi
import cn.soltavia.talk.data.api.StoryApi
import cn.soltavia.talk.data.api.SubscriptionApi
import cn.soltavia.talk.data.api.SubscriptionPlanApi
import cn.soltavia.talk.data.api.WechatPayApi
import cn.soltavia.talk.data.local.TokenManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {
    /**
     * Calls that pass no Authorization header of their own get the stored access token.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(tokenManager: TokenManager): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val request = chain.request()
            val token = tokenManager.getAccessToken()
            chain.proceed(
                if (token.isNullOrEmpty() || request.header("Authorization") != null) request
                else request.newBuilder().header("Authorization", "Bearer $token").build()
            )
        }
        .build()

    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(BuildConfig.API_BASE_URL)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    @Provides @Singleton fun provideAuthApi(retrofit: Retrofit): AuthApi = retrofit.create(AuthApi::class.java)
    @Provides @Singleton fun provideSpiritApi(retrofit: Retrofit): SpiritApi = retrofit.create(SpiritApi::class.java)
    @Provides @Singleton fun provideStoryApi(retrofit: Retrofit): StoryApi = retrofit.create(StoryApi::class.java)
    @Provides @Singleton fun provideScanApi(retrofit: Retrofit): ScanApi = retrofit.create(ScanApi::class.java)
    @Provides @Singleton fun provideQuotaApi(retrofit: Retrofit): QuotaApi = retrofit.create(QuotaApi::class.java)
    @Provides @Singleton fun provideSubscriptionApi(retrofit: Retrofit): SubscriptionApi = retrofit.create(SubscriptionApi::class.java)
    @Provides @Singleton fun provideSubscriptionPlanApi(retrofit: Retrofit): SubscriptionPlanApi = retrofit.create(SubscriptionPlanApi::class.java)
    @Provides @Singleton fun provideAlipayApi(retrofit: Retrofit): AlipayApi = retrofit.create(AlipayApi::class.java)
    @Provides @Singleton fun provideWechatPayApi(retrofit: Retrofit): WechatPayApi = retrofit.create(WechatPayApi::class.java)
}
