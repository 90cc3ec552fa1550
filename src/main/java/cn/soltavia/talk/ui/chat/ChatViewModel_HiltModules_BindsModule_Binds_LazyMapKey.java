/*
 * Holds the class name string for the BindsModule entry's lazy key.
 */
package cn.soltavia.talk.ui.chat;

public final class ChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ChatViewModel keepFieldType;

  public static String lazyClassKeyName = "cn.soltavia.talk.ui.chat.ChatViewModel";
}
