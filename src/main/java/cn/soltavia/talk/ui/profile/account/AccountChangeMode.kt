/*
 * Lists the three account details a user can change: email, phone or password.
 */
package cn.soltavia.talk.ui.profile.account

enum class AccountChangeMode { EMAIL, PHONE, PASSWORD }
