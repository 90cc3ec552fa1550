/*
 * Checks how ApiErrorParser turns error bodies into a QuotaExceededException or a message, and
 * that it returns null, not an exception, for any body it does not recognise.
 */
package cn.soltavia.talk.data.repository.common

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApiErrorParserTest {
    /**
     * FREE_QUOTA_EXCEEDED maps to a DAILY limit built from used, limit and remaining.
     * FREE_TOTAL_LIMIT_EXCEEDED maps to TOTAL, using total as the used count.
     */
    @Test fun quotaErrorsAreParsedOnlyFrom403() {
        val daily = ApiErrorParser.parseQuotaExceeded(403, """{"code":"FREE_QUOTA_EXCEEDED","error":"no more","data":{"used":3,"limit":3,"remaining":0}}""")
        assertEquals(QuotaExceededException("no more", 3, 3, 0, QuotaLimitType.DAILY), daily)
        val total = ApiErrorParser.parseQuotaExceeded(403, """{"code":"FREE_TOTAL_LIMIT_EXCEEDED","data":{"total":50,"limit":50,"remaining":null}}""")
        // With no error field the parser supplies its own fixed message, and a JSON null for
        // remaining stays null.
        assertEquals(QuotaExceededException("总数已达上限", 50, 50, null, QuotaLimitType.TOTAL), total)
        // A matching code with status 429 is still not a quota error.
        assertNull(ApiErrorParser.parseQuotaExceeded(429, """{"code":"FREE_QUOTA_EXCEEDED"}"""))
        assertNull(ApiErrorParser.parseQuotaExceeded(403, """{"code":"FORBIDDEN"}"""))
        // A body that is not JSON yields null rather than throwing.
        assertNull(ApiErrorParser.parseQuotaExceeded(403, "not json"))
    }

    @Test fun apiMessagePrefersError() {
        // When both fields are present, error wins over message.
        assertEquals("e", ApiErrorParser.parseApiMessage("""{"error":"e","message":"m"}"""))
        assertEquals("m", ApiErrorParser.parseApiMessage("""{"message":"m"}"""))
        // An empty body has no message, so the result is null.
        assertNull(ApiErrorParser.parseApiMessage(""))
    }
}
