/*
 * Caches the subscription plan list fetched through SubscriptionPlanApi and publishes it, a
 * loading flag and the latest error message as read-only state flows. loadPlans is the only method
 * that fills the cache, and getPlanById reads only what it has stored. Error text comes from the
 * response body, the HTTP code or the exception, falling back to string resources.
 */
package cn.soltavia.talk.data.subscription

import android.content.Context
import cn.soltavia.talk.R
import cn.soltavia.talk.data.api.SubscriptionPlanApi
import cn.soltavia.talk.data.model.SubscriptionPlan
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * As a singleton, every injection point shares one plan cache and one set of loading and error
 * flows.
 */
@Singleton
class SubscriptionPlanService @Inject constructor(
    private val subscriptionPlanApi: SubscriptionPlanApi,
    @ApplicationContext private val context: Context
) {
    private val _plans = MutableStateFlow<List<SubscriptionPlan>>(emptyList())
    val plans: StateFlow<List<SubscriptionPlan>> = _plans.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    suspend fun loadPlans(forceRefresh: Boolean = false): Result<List<SubscriptionPlan>> {
        // Serve cached plans unless a refresh is requested
        if (_plans.value.isNotEmpty() && !forceRefresh) {
            return Result.success(_plans.value)
        }

        _isLoading.value = true
        // Clearing the error first stops an earlier failure from showing during a new attempt.
        _error.value = null

        return try {
            val response = subscriptionPlanApi.getPlans()

            // A successful status with no body still takes the HTTP-code branch, so it yields the
            // code-based message.
            if (response.isSuccessful && response.body() != null) {
                val data = response.body()!!
                if (data.success && data.data != null) {
                    // The cache is replaced only here, so a failed refresh leaves the earlier
                    // plans in place.
                    _plans.value = data.data
                    Result.success(data.data)
                } else {
                    val errorMessage = data.error ?: context.getString(R.string.subscription_plans_load_failed)
                    _error.value = errorMessage
                    Result.failure(Exception(errorMessage))
                }
            } else {
                val errorMessage = context.getString(R.string.subscription_plans_load_failed_with_code, response.code())
                _error.value = errorMessage
                Result.failure(Exception(errorMessage))
            }
        } catch (e: Exception) {
            val errorMessage = e.message ?: context.getString(R.string.subscription_plans_load_failed)
            _error.value = errorMessage
            // Unlike the other failure branches, this returns the caught exception itself rather
            // than a new one wrapping the message.
            Result.failure(e)
        } finally {
            // Runs on every path, including a thrown exception, so the loading flag is always
            // reset.
            _isLoading.value = false
        }
    }

    fun getPlanById(planId: String): SubscriptionPlan? {
        // Returns null when no load has succeeded yet or when no cached plan has this id.
        return _plans.value.find { it.id == planId }
    }

    fun clearError() {
        _error.value = null
    }
}
