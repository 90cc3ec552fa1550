/*
 * Holds the class name string for the KeyModule entry's lazy key.
 */
package cn.soltavia.talk.ui.chat;

public final class ChatViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ChatViewModel keepFieldType;

  public static String lazyClassKeyName = "cn.soltavia.talk.ui.chat.ChatViewModel";
}
