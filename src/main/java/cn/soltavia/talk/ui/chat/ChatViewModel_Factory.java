/*
 * Builds ChatViewModel instances from a SpiritRepository provider and a SavedStateHandle provider.
 * get resolves both and hands them to newInstance, which builds a new view model on each call.
 */
package cn.soltavia.talk.ui.chat;

import androidx.lifecycle.SavedStateHandle;

import cn.soltavia.talk.data.repository.chat.SpiritRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  private final Provider<SpiritRepository> spiritRepositoryProvider;

  /**
   * This provider is queried on every get, so each view model receives whatever handle the
   * provider returns at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private ChatViewModel_Factory(Provider<SpiritRepository> spiritRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.spiritRepositoryProvider = spiritRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ChatViewModel get() {
    return newInstance(spiritRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static ChatViewModel_Factory create(
      Provider<SpiritRepository> spiritRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ChatViewModel_Factory(spiritRepositoryProvider, savedStateHandleProvider);
  }

  /**
   * Arguments follow the constructor order, with the repository first and the saved state second.
   */
  public static ChatViewModel newInstance(SpiritRepository spiritRepository,
      SavedStateHandle savedStateHandle) {
    return new ChatViewModel(spiritRepository, savedStateHandle);
  }
}
