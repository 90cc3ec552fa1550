/*
 * Tells whether a quota error hit the daily allowance or the overall total cap.
 */
package cn.soltavia.talk.data.repository.common

enum class QuotaLimitType {
    DAILY,
    TOTAL
}
