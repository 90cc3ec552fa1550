/*
 * Result of a plan list request; defaults mean unsuccessful with no plans.
 */
package cn.soltavia.talk.data.model

data class SubscriptionPlansResponse(
    val success: Boolean = false,
    val data: List<SubscriptionPlan>? = null,
    val error: String? = null
)
