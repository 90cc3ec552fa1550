/*
 * Supplies the class-name key for BindsModule's map entry and a field of the view model's type.
 */
package cn.soltavia.talk.ui.profile.vocabulary;

public final class VocabularyBookViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "cn.soltavia.talk.ui.profile.vocabulary.VocabularyBookViewModel";

  static VocabularyBookViewModel keepFieldType;
}
