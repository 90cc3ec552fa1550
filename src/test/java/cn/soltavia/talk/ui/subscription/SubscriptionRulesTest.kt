/*
 * Checks that the Alipay, WeChat Pay and Google Play paths report no success without a payment the
 * server accepts, and how a cancelled Alipay payment is retried. CancellingAlipay shadows
 * AlipayManager.pay so each payment ends as cancelled. It records each order string in a companion
 * list shared by all tests, which the retry test clears before use. The session stores a local
 * user with the server user's id before the services are built. userOrders reads the server's
 * orders for that user under the server lock.
 */
package cn.soltavia.talk.ui.subscription

import android.app.Activity
import android.app.Application
import cn.soltavia.talk.data.api.AlipayApi
import cn.soltavia.talk.data.api.AlipayOrderData
import cn.soltavia.talk.data.api.AuthApi
import cn.soltavia.talk.data.api.SubscriptionApi
import cn.soltavia.talk.data.api.SubscriptionPlanApi
import cn.soltavia.talk.data.api.WechatPayApi
import cn.soltavia.talk.data.local.TokenManager
import cn.soltavia.talk.data.model.User
import cn.soltavia.talk.data.repository.auth.AuthRepository
import cn.soltavia.talk.data.subscription.AlipayService
import cn.soltavia.talk.data.subscription.SubscriptionPlanService
import cn.soltavia.talk.data.subscription.SubscriptionService
import cn.soltavia.talk.data.subscription.WechatPayService
import cn.soltavia.talk.payment.AlipayManager
import cn.soltavia.talk.payment.WechatPayManager
import cn.soltavia.talk.ui.TestSession
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [SubscriptionRulesTest.CancellingAlipay::class])
class SubscriptionRulesTest {
    /** AlipayManager answering as for the cashier's cancel (6001); each order string paid is recorded. Robolectric cannot instrument PayTask itself. */
    @Implements(AlipayManager::class)
    class CancellingAlipay {
        @Implementation
        suspend fun pay(activity: Activity, orderData: AlipayOrderData): Result<Unit> {
            // Records before returning the failure so tests can compare what each attempt paid.
            paid += orderData.alipayOrderString
            return Result.failure<Unit>(Exception("用户取消支付"))
        }

        companion object { val paid = mutableListOf<String>() }
    }

    private val s = TestSession().also { TokenManager(it.context).saveUser(User(id = it.user.id)) }
    private val alipay = AlipayService(s.retrofit.create(AlipayApi::class.java), s.context)
    private val wechat = WechatPayService(s.retrofit.create(WechatPayApi::class.java), s.context)
    private val play = SubscriptionService(s.context, s.retrofit.create(SubscriptionApi::class.java))
    private fun userOrders() = synchronized(s.server) { s.server.orders.values.filter { it.userId == s.user.id } }

    @Test fun unpaidOrdersAndUnverifiedPurchasesAreNoSuccess() = runBlocking {
        // A new order stays PENDING, and querying an unpaid order must fail rather than report it
        // paid.
        val order = alipay.createOrder("pro_monthly").getOrThrow()
        assertEquals("PENDING", order.status)
        assertTrue(alipay.queryOrder(order.orderNo).isFailure)
        val wx = wechat.createOrder("pro_yearly").getOrThrow()
        assertTrue(wechat.queryOrder(wx.orderNo).isFailure)
        // The WeChat payment call must also end in failure here.
        assertTrue(WechatPayManager(s.context).pay(wx).isFailure)
        assertTrue(alipay.queryOrder("no-such-order").isFailure)

        // Waits for the billing service to report an error, after which it must not be ready.
        s.await { play.errorMessage.value != null }
        assertFalse(play.isReady.value)
        // Counting syncs before the call lets the check below show that one request reached the
        // server even though it failed.
        val syncs = s.server.playSyncs.size
        val purchase = Purchase("""{"purchaseToken":"t1","purchaseState":0,"productId":"pro_monthly","packageName":"cn.soltavia.talk"}""", "")
        assertTrue(play.syncPurchase(purchase).isFailure)
        assertEquals(syncs + 1, s.server.playSyncs.size)
        // A purchase the server does not confirm must not be listed as purchased.
        assertTrue(play.purchasedProducts.value.isEmpty())
    }

    @Test fun cancelledPaymentKeepsTheOrderForRetryUntilGivenUp() {
        val authRepository = AuthRepository(s.retrofit.create(AuthApi::class.java), TokenManager(s.context), s.db, s.context)
        val plans = SubscriptionPlanService(s.retrofit.create(SubscriptionPlanApi::class.java), s.context)
        val vm = SubscriptionViewModel(play, alipay, AlipayManager(s.context), authRepository, plans, s.context, wechat, WechatPayManager(s.context))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Cleared because the list lives in the companion object and outlives each test.
        CancellingAlipay.paid.clear()

        vm.startAlipay(activity, "pro_monthly")
        s.await { vm.paymentCancelled.value != null && !vm.isCreatingOrder.value }
        assertEquals("pro_monthly", vm.paymentCancelled.value!!.planId)
        val order = userOrders().single()
        // The order string passed to pay contains the server's order number.
        assertTrue(CancellingAlipay.paid.single().contains(order.orderNo))

        vm.retryPayment(activity)
        s.await { CancellingAlipay.paid.size == 2 && vm.paymentCancelled.value != null && !vm.isCreatingOrder.value }
        // Retrying re-pays the same order string, and the server still holds only that one order.
        assertEquals(CancellingAlipay.paid[0], CancellingAlipay.paid[1])
        assertEquals(listOf(order.orderNo), userOrders().map { it.orderNo })

        vm.dismissPaymentCancelled()
        // Once the cancelled state is dismissed, retry has nothing to retry: no new payment and no
        // success.
        vm.retryPayment(activity)
        s.await { !vm.isCreatingOrder.value }
        assertEquals(2, CancellingAlipay.paid.size)
        assertFalse(vm.paymentSuccess.value)

        vm.startWechatPay("pro_yearly")
        s.await { vm.paymentError.value != null && !vm.isCreatingOrder.value }
        // The WeChat order is created after the Alipay one, and its payment still ends in an error
        // rather than success.
        assertEquals(listOf("ALIPAY", "WECHAT"), userOrders().map { it.paymentMethod })
        assertFalse(vm.paymentSuccess.value)
        assertNotNull(vm.paymentError.value)
    }
}
