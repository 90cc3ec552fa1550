/*
 * Request body naming a plan ID, with action defaulting to "create".
 */
package cn.soltavia.talk.data.api

data class CreatePaymentOrderRequest(
    val action: String = "create",
    val planId: String
)
