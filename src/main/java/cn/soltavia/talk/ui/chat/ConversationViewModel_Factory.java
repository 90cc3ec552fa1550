/*
 * Builds ConversationViewModel instances that need only an application Context. get reads the
 * Context from the stored provider and passes it to newInstance, which builds a new view model on
 * each call.
 */
package cn.soltavia.talk.ui.chat;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConversationViewModel_Factory implements Factory<ConversationViewModel> {
  private final Provider<Context> appContextProvider;

  private ConversationViewModel_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public ConversationViewModel get() {
    return newInstance(appContextProvider.get());
  }

  /**
   * create stores the provider, and nothing is resolved until get runs.
   */
  public static ConversationViewModel_Factory create(Provider<Context> appContextProvider) {
    return new ConversationViewModel_Factory(appContextProvider);
  }

  public static ConversationViewModel newInstance(Context appContext) {
    return new ConversationViewModel(appContext);
  }
}
