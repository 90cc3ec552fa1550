/*
 * Builds SpiritRepository objects for a Dagger object graph from three providers: a SpiritApi, a
 * SpiritAgentDao and a ChatMessageDao. The graph gets a factory through create, which only stores
 * the providers. It then calls get, which pulls one value from each provider and passes them to
 * newInstance. Every get call builds a new repository, and the providers passed in decide whether
 * the three dependencies are shared between calls.
 */
package cn.soltavia.talk.data.repository.chat;

import cn.soltavia.talk.data.api.SpiritApi;
import cn.soltavia.talk.data.local.ChatMessageDao;
import cn.soltavia.talk.data.local.SpiritAgentDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SpiritRepository_Factory implements Factory<SpiritRepository> {
  private final Provider<SpiritApi> spiritApiProvider;

  private final Provider<SpiritAgentDao> spiritAgentDaoProvider;

  private final Provider<ChatMessageDao> chatMessageDaoProvider;

  private SpiritRepository_Factory(Provider<SpiritApi> spiritApiProvider,
      Provider<SpiritAgentDao> spiritAgentDaoProvider,
      Provider<ChatMessageDao> chatMessageDaoProvider) {
    this.spiritApiProvider = spiritApiProvider;
    this.spiritAgentDaoProvider = spiritAgentDaoProvider;
    this.chatMessageDaoProvider = chatMessageDaoProvider;
  }

  @Override
  public SpiritRepository get() {
    // Java evaluates these arguments left to right, so the API provider is asked first, and an
    // exception from any provider stops construction before later providers are asked.
    return newInstance(spiritApiProvider.get(), spiritAgentDaoProvider.get(), chatMessageDaoProvider.get());
  }

  public static SpiritRepository_Factory create(Provider<SpiritApi> spiritApiProvider,
      Provider<SpiritAgentDao> spiritAgentDaoProvider,
      Provider<ChatMessageDao> chatMessageDaoProvider) {
    return new SpiritRepository_Factory(spiritApiProvider, spiritAgentDaoProvider, chatMessageDaoProvider);
  }

  // Static and without state, so it can be called with values already in hand, without a factory
  // or any providers.
  public static SpiritRepository newInstance(SpiritApi spiritApi, SpiritAgentDao spiritAgentDao,
      ChatMessageDao chatMessageDao) {
    return new SpiritRepository(spiritApi, spiritAgentDao, chatMessageDao);
  }
}
