/*
 * Supplies StoryRepository objects to a Dagger graph by pairing a StoryApi with a StoryDao. create
 * records the two providers, and get pulls one value from each, API first. It passes them to
 * newInstance, which hands them to the constructor in that same order. Every get call produces a
 * new repository.
 */
package cn.soltavia.talk.data.repository.learning;

import cn.soltavia.talk.data.api.StoryApi;
import cn.soltavia.talk.data.local.StoryDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class StoryRepository_Factory implements Factory<StoryRepository> {
  private final Provider<StoryApi> storyApiProvider;

  private final Provider<StoryDao> storyDaoProvider;

  private StoryRepository_Factory(Provider<StoryApi> storyApiProvider,
      Provider<StoryDao> storyDaoProvider) {
    this.storyApiProvider = storyApiProvider;
    this.storyDaoProvider = storyDaoProvider;
  }

  @Override
  public StoryRepository get() {
    // Each call resolves both providers afresh, so any caching of the API or DAO is up to the
    // providers themselves.
    return newInstance(storyApiProvider.get(), storyDaoProvider.get());
  }

  public static StoryRepository_Factory create(Provider<StoryApi> storyApiProvider,
      Provider<StoryDao> storyDaoProvider) {
    return new StoryRepository_Factory(storyApiProvider, storyDaoProvider);
  }

  // Takes values that are already resolved, so code outside the graph can build a repository
  // directly.
  public static StoryRepository newInstance(StoryApi storyApi, StoryDao storyDao) {
    return new StoryRepository(storyApi, storyDao);
  }
}
