package cn.soltavia.talk.data.subscription

import android.app.Activity
import android.content.Context
import cn.soltavia.talk.R
import cn.soltavia.talk.data.api.SubscriptionApi
import cn.soltavia.talk.data.api.SubscriptionSyncRequest
import cn.soltavia.talk.data.model.User
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@Singleton
class SubscriptionService @Inject constructor(
    @ApplicationContext private val context: Context,
    private val subscriptionApi: SubscriptionApi
) : PurchasesUpdatedListener {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val _products = MutableStateFlow<List<ProductDetails>>(emptyList())
    val products: StateFlow<List<ProductDetails>> = _products.asStateFlow()

    private val _isReady = MutableStateFlow(false)
    val isReady: StateFlow<Boolean> = _isReady.asStateFlow()

    private val _isLoadingProducts = MutableStateFlow(false)
    val isLoadingProducts: StateFlow<Boolean> = _isLoadingProducts.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    /** Product ids of purchases the server has confirmed. */
    private val _purchasedProducts = MutableStateFlow<List<String>>(emptyList())
    val purchasedProducts: StateFlow<List<String>> = _purchasedProducts.asStateFlow()

    private val billingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    init {
        connect()
    }

    private fun connect() {
        _isLoadingProducts.value = true
        _errorMessage.value = null
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                _isReady.value = result.responseCode == BillingResponseCode.OK
                if (_isReady.value) loadProducts() else fail(result)
            }

            override fun onBillingServiceDisconnected() {
                _isReady.value = false
            }
        })
    }

    private fun fail(result: BillingResult) {
        _isLoadingProducts.value = false
        _errorMessage.value = result.debugMessage.ifBlank { context.getString(R.string.subscription_network_retry) }
    }

    private fun loadProducts() {
        val productList = PRODUCT_IDS.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(BillingClient.ProductType.SUBS).build()
        }
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(productList).build()) { result, details ->
            if (result.responseCode == BillingResponseCode.OK) {
                _products.value = details.productDetailsList
                _isLoadingProducts.value = false
            } else {
                fail(result)
            }
        }
    }

    fun purchase(activity: Activity, productDetails: ProductDetails, userId: String) {
        val offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: return
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).setOfferToken(offerToken).build()
            ))
            .setObfuscatedAccountId(userId)
            .build()
        val result = billingClient.launchBillingFlow(activity, params)
        if (result.responseCode != BillingResponseCode.OK) fail(result)
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        when (result.responseCode) {
            BillingResponseCode.OK -> purchases.orEmpty().forEach { scope.launch { syncPurchase(it) } }
            BillingResponseCode.USER_CANCELED -> Unit
            else -> fail(result)
        }
    }

    fun restorePurchases() {
        if (!_isReady.value) {
            connect()
            return
        }
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        billingClient.queryPurchasesAsync(params) { result, purchases ->
            if (result.responseCode == BillingResponseCode.OK) purchases.forEach { scope.launch { syncPurchase(it) } } else fail(result)
        }
    }

    fun retryLoadProducts() {
        if (_isReady.value) {
            _isLoadingProducts.value = true
            loadProducts()
        } else {
            connect()
        }
    }

    /** Sends a completed purchase to the server; only a confirmed sync counts it as purchased. */
    suspend fun syncPurchase(purchase: Purchase): Result<User?> {
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return Result.failure(IllegalStateException("Purchase not completed"))
        val result = runCatching {
            val response = subscriptionApi.syncSubscription(SubscriptionSyncRequest(purchaseToken = purchase.purchaseToken, packageName = purchase.packageName))
            val body = response.body()
            if (!response.isSuccessful || body?.success != true) throw Exception(body?.error ?: body?.message ?: "Sync failed: ${response.code()}")
            body.data
        }
        result.onSuccess { _purchasedProducts.value = (_purchasedProducts.value + purchase.products).distinct() }
            .onFailure { _errorMessage.value = it.message }
        return result
    }

    companion object {
        private val PRODUCT_IDS = listOf("pro_monthly", "pro_yearly", "ultra_yearly")
    }
}
