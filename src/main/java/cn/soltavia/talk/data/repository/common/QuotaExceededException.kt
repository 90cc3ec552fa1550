/*
 * Carries quota details parsed from a 403 body; messageText also becomes the exception message.
 */
package cn.soltavia.talk.data.repository.common

data class QuotaExceededException(
    val messageText: String = "今日额度已用完",
    val used: Int? = null,
    val limit: Int? = null,
    val remaining: Int? = null,
    val limitType: QuotaLimitType = QuotaLimitType.DAILY
) : Exception(messageText)
