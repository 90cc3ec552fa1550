/*
 * Opens the membership plans from the Profile tab and checks which products are offered for two
 * install sources. It also checks what two payment attempts leave on the server. orders() lists
 * the server's orders for this user. gone waits until no node contains the text, with substring
 * matching, and confirms that a dialog closed.
 */
package cn.soltavia.talk.jobs

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import cn.soltavia.talk.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SubscriptionJobTest : JobTest() {
    private fun openPlans() {
        node(str(R.string.nav_profile)).performClick()
        node(str(R.string.profile_upgrade_membership)).performScrollTo().performClick()
        node(str(R.string.subscription_unlock_all))
    }

    private fun orders() = synchronized(server) { server.orders.values.filter { it.userId == user.id } }

    private fun gone(text: String) = await { compose.onAllNodesWithText(text, true).fetchSemanticsNodes().isEmpty() }

    /** The custom channel lists the server's plans; a Play install lists the store's products instead (here its error), and retry and restore reach no purchase. */
    @Test fun plansFromTheServerOrFromTheStore() {
        openPlans()
        // With no store install source, plans and prices come from the server and the screen names
        // the source as unknown.
        listOf("Monthly", "¥18.00", "Quarterly", "¥48.00", "Yearly", "¥168.00", str(R.string.subscription_custom_install_source, "unknown")).forEach { node(it) }
        compose.onNodeWithContentDescription(str(R.string.common_close)).performClick()

        // Makes the package appear installed from the Play store, after which the screen lists the
        // store's products. Here billing reports itself unavailable, so its error shows.
        shadowOf(context.packageManager).setInstallSourceInfo(context.packageName, "com.android.vending", "com.android.vending")
        openPlans()
        val storeError = "Billing service unavailable on device."
        node(storeError)
        node(str(R.string.subscription_retry_load)).performClick()
        node(str(R.string.subscription_restore_purchase)).performScrollTo().performClick()
        node(storeError)
        gone("Monthly")
        // Neither retry nor restore sent a Play sync for this user or created an order.
        assertEquals(0, synchronized(server) { server.playSyncs.count { it["userId"]?.asString == user.id } + orders().size })
    }

    /** Alipay and WeChat Pay each create an order on the server; the SDK answers unpaid, its error shows and the order stays pending. */
    @Test fun payWithAlipayOrWechatLeavesPendingOrders() {
        openPlans()
        // No payment method is picked here, and the order this makes is recorded as ALIPAY.
        node("Monthly").performScrollTo().performClick()
        node(str(R.string.subscription_pay_now)).performClick()
        node("支付结果未知", substring = true)
        node(str(R.string.common_confirm)).performClick()
        gone("支付结果未知")

        node("Yearly").performScrollTo().performClick()
        node(str(R.string.subscription_custom_wechat_pay)).performClick()
        node(str(R.string.subscription_pay_now)).performClick()
        node("请先安装微信客户端")
        node(str(R.string.common_confirm)).performClick()
        gone("请先安装微信客户端")

        // Both orders stay PENDING in the order they were made, and the user's status stays free.
        assertEquals(listOf("pro_monthly ALIPAY PENDING", "pro_yearly WECHAT PENDING"), orders().map { "${it.planId} ${it.paymentMethod} ${it.status}" })
        assertEquals("free", server.users[user.id]!!.subscriptionStatus)
        gone(str(R.string.subscription_payment_success_title))
    }
}
