/*
 * Holds the class name string for the KeyModule entry's lazy key.
 */
package cn.soltavia.talk.ui.chat;

public final class SpiritViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SpiritViewModel keepFieldType;

  public static String lazyClassKeyName = "cn.soltavia.talk.ui.chat.SpiritViewModel";
}
