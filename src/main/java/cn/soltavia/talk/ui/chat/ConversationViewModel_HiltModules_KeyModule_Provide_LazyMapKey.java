/*
 * Holds the class name string used as the KeyModule entry's lazy key.
 */
package cn.soltavia.talk.ui.chat;

public final class ConversationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ConversationViewModel keepFieldType;

  public static String lazyClassKeyName = "cn.soltavia.talk.ui.chat.ConversationViewModel";
}
