/*
 * Exposes subscription state to the UI and runs three purchase paths: store purchases handed to
 * subscriptionService, and Alipay and WeChat orders that are created through a backend service and
 * then paid through a manager. Store flows are passed on unchanged, while payment progress,
 * errors, cancellations and success sit in private mutable flows owned here. A started custom
 * payment keeps its order in pendingPayment, so a cancellation can be retried through retryPayment
 * or dropped through dismissPaymentCancelled. After a successful pay call the order is queried,
 * and only a successful query refreshes the profile and raises paymentSuccess, which the UI clears
 * with resetPaymentSuccess.
 */
package cn.soltavia.talk.ui.subscription

import android.content.Context
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.soltavia.talk.R
import cn.soltavia.talk.data.api.AlipayOrderData
import cn.soltavia.talk.data.repository.auth.AuthRepository
import cn.soltavia.talk.data.subscription.AlipayService
import cn.soltavia.talk.data.subscription.SubscriptionPlanService
import cn.soltavia.talk.data.subscription.SubscriptionService
import cn.soltavia.talk.data.subscription.WechatPayService
import cn.soltavia.talk.payment.AlipayManager
import cn.soltavia.talk.payment.WechatPayManager
import cn.soltavia.talk.utils.InstallSourceUtils

import com.android.billingclient.api.ProductDetails

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SubscriptionViewModel @Inject constructor(
    private val subscriptionService: SubscriptionService,
    private val alipayService: AlipayService,
    private val alipayManager: AlipayManager,
    private val authRepository: AuthRepository,
    private val subscriptionPlanService: SubscriptionPlanService,
    @ApplicationContext private val appContext: android.content.Context,
    private val wechatPayService: WechatPayService,
    private val wechatPayManager: WechatPayManager
) : ViewModel() {

    val products = subscriptionService.products
    val isReady = subscriptionService.isReady
    val isLoadingProducts = subscriptionService.isLoadingProducts
    val errorMessage = subscriptionService.errorMessage
    val purchasedProducts = subscriptionService.purchasedProducts

    /**
     * Read once when the ViewModel is built; nothing in this class writes these install flows
     * again.
     */
    private val _isGooglePlayInstall = MutableStateFlow(InstallSourceUtils.isInstalledFromGooglePlay(appContext))
    val isGooglePlayInstall: StateFlow<Boolean> = _isGooglePlayInstall.asStateFlow()

    /**
     * A null installer package name becomes the literal "unknown".
     */
    private val _installSource = MutableStateFlow(InstallSourceUtils.getInstallerPackageName(appContext) ?: "unknown")
    val installSource: StateFlow<String> = _installSource.asStateFlow()

    private val _isCreatingOrder = MutableStateFlow(false)
    val isCreatingOrder: StateFlow<Boolean> = _isCreatingOrder.asStateFlow()

    private val _paymentError = MutableStateFlow<String?>(null)
    val paymentError: StateFlow<String?> = _paymentError.asStateFlow()

    private val _paymentSuccess = MutableStateFlow(false)
    val paymentSuccess: StateFlow<Boolean> = _paymentSuccess.asStateFlow()

    private val _paymentCancelled = MutableStateFlow<CancelledPaymentInfo?>(null)
    val paymentCancelled: StateFlow<CancelledPaymentInfo?> = _paymentCancelled.asStateFlow()

    val subscriptionPlans = subscriptionPlanService.plans
    val isLoadingPlans = subscriptionPlanService.isLoading
    val plansError = subscriptionPlanService.error

    // Order kept so an interrupted or cancelled payment can be retried
    private var pendingPayment: PendingPaymentInfo? = null

    init {
        // Forcing a refresh here means each new instance fetches plans instead of reusing cached
        // ones.
        loadSubscriptionPlans(forceRefresh = true)
    }

    fun loadSubscriptionPlans(forceRefresh: Boolean = true) {
        viewModelScope.launch {
            subscriptionPlanService.loadPlans(forceRefresh)
        }
    }

    /**
     * Does nothing, and sets no error, when there is no user id or the context is not an Activity.
     */
    fun purchase(context: Context, product: ProductDetails) {
        val userId = authRepository.getCurrentUserId()
        if (userId != null && context is android.app.Activity) {
            subscriptionService.purchase(context, product, userId)
        }
    }

    fun restorePurchases() {
        subscriptionService.restorePurchases()
    }

    fun retryLoadProducts() {
        subscriptionService.retryLoadProducts()
    }

    /**
     * Creates an Alipay order for the given plan and starts the payment.
     */
    fun startAlipay(context: Context, planId: String) {
        // The Activity check runs before the login check, so a non-Activity context reports the
        // invalid-activity error even when no one is logged in.
        val activity = context as? android.app.Activity
        if (activity == null) {
            _paymentError.value = appContext.getString(R.string.subscription_custom_error_invalid_activity)
            return
        }

        val userId = authRepository.getCurrentUserId()
        if (userId.isNullOrBlank()) {
            _paymentError.value = appContext.getString(R.string.subscription_custom_error_login_required)
            return
        }

        // Taken from the plans loaded at call time, before launching; it is an empty string if the
        // plan is not in that list.
        val planName = subscriptionPlans.value.find { it.id == planId }?.name ?: ""

        viewModelScope.launch {
            // Earlier error and cancellation are cleared first, so the UI only shows the outcome
            // of this attempt.
            _isCreatingOrder.value = true
            _paymentError.value = null
            _paymentCancelled.value = null

            val orderResult = alipayService.createOrder(planId)

            if (orderResult.isFailure) {
                _paymentError.value = orderResult.exceptionOrNull()?.message
                    ?: appContext.getString(R.string.subscription_custom_error_create_order_failed)
                // Must be reset here because the early return skips the reset at the end of the
                // coroutine.
                _isCreatingOrder.value = false
                return@launch
            }

            val alipayOrder = orderResult.getOrThrow()

            // Stored before paying, so a cancelled attempt can be paid again with the same order
            // number and order string instead of creating a new order.
            pendingPayment = PendingPaymentInfo(
                planId = planId,
                orderNo = alipayOrder.orderNo,
                orderString = alipayOrder.alipayOrderString,
                paymentMethod = PaymentMethod.ALIPAY
            )

            val payResult = alipayManager.pay(activity, alipayOrder)

            // Success clears the pending order; syncOrderStatus then uses its default method,
            // ALIPAY.
            payResult.onSuccess {
                pendingPayment = null
                syncOrderStatus(alipayOrder.orderNo)
            }.onFailure { e ->
                val errorMsg = e.message ?: appContext.getString(R.string.subscription_custom_error_start_pay_failed)

                // A cancelled payment is recognised by the error message text
                if (errorMsg.contains("\u53d6\u6d88")) {
                    // Only on this branch does the UI get a retry prompt; pendingPayment is left
                    // set in both branches.
                    _paymentCancelled.value = CancelledPaymentInfo(
                        planId = planId,
                        planName = planName,
                        paymentMethod = PaymentMethod.ALIPAY
                    )
                } else {
                    _paymentError.value = errorMsg
                }
            }

            // Runs once the pay call has returned; syncOrderStatus launches its own coroutine, so
            // this flag can turn false before the order query finishes.
            _isCreatingOrder.value = false
        }
    }

    /**
     * Needs no Activity, unlike startAlipay; a null prepayId is stored as an empty string, and the
     * pay result goes through handlePayResult, which queries with the WeChat service.
     */
    fun startWechatPay(planId: String) {
        if (authRepository.getCurrentUserId().isNullOrBlank()) {
            _paymentError.value = appContext.getString(R.string.subscription_custom_error_login_required)
            return
        }
        viewModelScope.launch {
            _isCreatingOrder.value = true
            _paymentError.value = null
            _paymentCancelled.value = null
            wechatPayService.createOrder(planId).onSuccess { order ->
                val pending = PendingPaymentInfo(planId, order.orderNo, order.prepayId.orEmpty(), PaymentMethod.WECHAT)
                pendingPayment = pending
                handlePayResult(wechatPayManager.pay(order), pending)
            }.onFailure { _paymentError.value = it.message ?: appContext.getString(R.string.subscription_custom_error_create_order_failed) }
            // Reached after both success and failure of order creation, because onSuccess and
            // onFailure do not return early.
            _isCreatingOrder.value = false
        }
    }

    /**
     * Pays the pending order again without creating a new one.
     */
    fun retryPayment(context: Context) {
        val activity = context as? android.app.Activity
        val pending = pendingPayment

        // Without an Activity or a stored order there is nothing to pay, so only the cancel prompt
        // is closed.
        if (activity == null || pending == null) {
            _paymentCancelled.value = null
            return
        }

        viewModelScope.launch {
            _isCreatingOrder.value = true
            _paymentCancelled.value = null

            when (pending.paymentMethod) {
                PaymentMethod.ALIPAY -> {
                    // Rebuilds an order from the stored fields with fixed method and status
                    // strings, so the same order string is paid again.
                    val alipayOrder = AlipayOrderData(
                        orderNo = pending.orderNo,
                        paymentMethod = "ALIPAY",
                        status = "PENDING",
                        alipayOrderString = pending.orderString
                    )
                    
                    val payResult = alipayManager.pay(activity, alipayOrder)
                    handlePayResult(payResult, pending)
                }
                PaymentMethod.WECHAT -> {
                    // WeChat payments are not retried here
                }
            }

            _isCreatingOrder.value = false
        }
    }

    /**
     * Shared result path for WeChat payments and retries. Success clears the pending order and
     * syncs with its stored method. On failure the same substring test as in startAlipay separates
     * cancellation from error, and the plan name is looked up again from the current plans.
     */
    private fun handlePayResult(payResult: Result<Any?>, pending: PendingPaymentInfo) {
        if (payResult.isSuccess) {
            pendingPayment = null
            syncOrderStatus(pending.orderNo, pending.paymentMethod)
            return
        }

        if (payResult.isFailure) {
            val errorMsg = payResult.exceptionOrNull()?.message
                ?: appContext.getString(R.string.subscription_custom_error_start_pay_failed)

            if (errorMsg.contains("\u53d6\u6d88")) {
                val planName = subscriptionPlans.value.find { it.id == pending.planId }?.name ?: ""
                _paymentCancelled.value = CancelledPaymentInfo(
                    planId = pending.planId,
                    planName = planName,
                    paymentMethod = pending.paymentMethod
                )
            } else {
                _paymentError.value = errorMsg
            }
        }
    }

    /**
     * Dropping the pending order makes a later retryPayment return early and only clear the
     * prompt.
     */
    fun dismissPaymentCancelled() {
        pendingPayment = null
        _paymentCancelled.value = null
    }

    /**
     * The ALIPAY default is what the call in startAlipay relies on. A failed query result leaves
     * paymentSuccess unchanged and sets no error, and a thrown exception is only logged.
     */
    private fun syncOrderStatus(orderNo: String, method: PaymentMethod = PaymentMethod.ALIPAY) {
        viewModelScope.launch {
            try {
                val orderResult = if (method == PaymentMethod.WECHAT) wechatPayService.queryOrder(orderNo) else alipayService.queryOrder(orderNo)
                if (orderResult.isSuccess) {
                    authRepository.refreshUserProfile()
                    _paymentSuccess.value = true
                }
            } catch (e: Exception) {
                Log.e("SubscriptionViewModel", "Failed to sync order status", e)
            }
        }
    }

    /**
     * The UI calls this after handling success; otherwise the flow stays true and the next success
     * emits no change.
     */
    fun resetPaymentSuccess() {
        _paymentSuccess.value = false
    }

    fun clearPaymentError() {
        // Only the payment error is cleared; store errors in errorMessage and plan errors in
        // plansError are separate.
        _paymentError.value = null
    }
}
