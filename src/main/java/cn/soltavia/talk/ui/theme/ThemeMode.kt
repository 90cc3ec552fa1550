/*
 * The three theme choices. Their names are the strings ThemeManager stores in preferences.
 */
package cn.soltavia.talk.ui.theme

enum class ThemeMode {
    LIGHT,
    DARK,
    SYSTEM
}
