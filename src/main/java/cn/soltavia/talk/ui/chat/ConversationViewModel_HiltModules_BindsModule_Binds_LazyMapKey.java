/*
 * Holds the class name string used as the BindsModule entry's lazy key.
 */
package cn.soltavia.talk.ui.chat;

public final class ConversationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ConversationViewModel keepFieldType;

  public static String lazyClassKeyName = "cn.soltavia.talk.ui.chat.ConversationViewModel";
}
