package cn.soltavia.talk.ui.subscription

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import cn.soltavia.talk.R
import cn.soltavia.talk.ui.subscription.SubscriptionScreenSingletons as S
import cn.soltavia.talk.ui.subscription.components.CustomSubscriptionSection
import cn.soltavia.talk.ui.subscription.components.GooglePlaySubscriptionSection
import cn.soltavia.talk.ui.subscription.components.RestorePurchaseButton
import cn.soltavia.talk.ui.subscription.components.SubscriptionHeader

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubscriptionScreen(onBack: () -> Unit, viewModel: SubscriptionViewModel = hiltViewModel()) {
    val context = LocalContext.current
    val isGooglePlayInstall by viewModel.isGooglePlayInstall.collectAsState()
    val paymentSuccess by viewModel.paymentSuccess.collectAsState()
    val paymentCancelled by viewModel.paymentCancelled.collectAsState()
    val paymentError by viewModel.paymentError.collectAsState()

    Scaffold(topBar = {
        TopAppBar(
            title = { Text(stringResource(R.string.subscription_title)) },
            navigationIcon = { IconButton(onClick = onBack, content = S.closeIcon) }
        )
    }) { padding ->
        Column(
            Modifier.padding(padding).fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            SubscriptionHeader()
            if (isGooglePlayInstall) {
                GooglePlaySubscriptionSection(
                    products = viewModel.products.collectAsState().value,
                    isLoading = viewModel.isLoadingProducts.collectAsState().value,
                    errorMessage = viewModel.errorMessage.collectAsState().value,
                    purchasedProducts = viewModel.purchasedProducts.collectAsState().value,
                    onRetry = viewModel::retryLoadProducts,
                    onPurchase = { viewModel.purchase(context, it) }
                )
                RestorePurchaseButton(onClick = viewModel::restorePurchases)
            } else {
                CustomSubscriptionSection(
                    plans = viewModel.subscriptionPlans.collectAsState().value,
                    isLoading = viewModel.isLoadingPlans.collectAsState().value,
                    error = viewModel.plansError.collectAsState().value,
                    installSource = viewModel.installSource.collectAsState().value,
                    isCreatingOrder = viewModel.isCreatingOrder.collectAsState().value,
                    onRetry = { viewModel.loadSubscriptionPlans() },
                    onPay = { planId, method ->
                        if (method == PaymentMethod.WECHAT) viewModel.startWechatPay(planId) else viewModel.startAlipay(context, planId)
                    }
                )
            }
        }
    }

    if (paymentSuccess) {
        AlertDialog(
            onDismissRequest = viewModel::resetPaymentSuccess,
            confirmButton = { TextButton(onClick = viewModel::resetPaymentSuccess, content = S.confirmButtonText) },
            title = S.successTitle,
            text = S.successMessage
        )
    }
    if (paymentCancelled != null) {
        AlertDialog(
            onDismissRequest = viewModel::dismissPaymentCancelled,
            confirmButton = { TextButton(onClick = { viewModel.retryPayment(context) }, content = S.continueButtonText) },
            dismissButton = { TextButton(onClick = viewModel::dismissPaymentCancelled, content = S.giveUpButtonText) },
            title = S.cancelledTitle,
            text = S.cancelledMessage
        )
    }
    paymentError?.let { error ->
        AlertDialog(
            onDismissRequest = viewModel::clearPaymentError,
            confirmButton = { TextButton(onClick = viewModel::clearPaymentError, content = S.confirmButtonText) },
            text = { Text(error) }
        )
    }
}
