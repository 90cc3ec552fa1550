/*
 * Describes one subscription plan, keeping paired default and English texts plus ready-formatted
 * price strings for display.
 */
package cn.soltavia.talk.data.model

// Subscription plan data class
data class SubscriptionPlan(
    val id: String,
    val name: String,
    val nameEn: String,
    val description: String,
    val descriptionEn: String,
    val priceCny: Int,
    val originalPriceCny: Int?,
    val durationDays: Int,
    val isPopular: Boolean,
    val formattedPrice: String,
    val formattedOriginalPrice: String?,
    val discount: String?
) {
    /**
     * Falls back to the non-English name when no flag is passed.
     */
    fun getLocalizedName(isEnglish: Boolean = false): String = if (isEnglish) nameEn else name
    /**
     * Same switch, applied to descriptions.
     */
    fun getLocalizedDescription(isEnglish: Boolean = false): String = if (isEnglish) descriptionEn else description
}
