/*
 * Supplies a StoryApi to a Dagger graph by passing a Retrofit instance from its provider to
 * NetworkModule.INSTANCE.provideStoryApi. create stores the Retrofit provider. Each get call
 * resolves Retrofit and goes through provideStoryApi, which refuses a null result.
 */
package cn.soltavia.talk.di;

import cn.soltavia.talk.data.api.StoryApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NetworkModule_ProvideStoryApiFactory implements Factory<StoryApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideStoryApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StoryApi get() {
    // Retrofit is fetched from its provider on every call, and nothing is cached in this factory.
    return provideStoryApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideStoryApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideStoryApiFactory(retrofitProvider);
  }

  public static StoryApi provideStoryApi(Retrofit retrofit) {
    // A null return from the module method raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideStoryApi(retrofit));
  }
}
