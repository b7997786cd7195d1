/*
 * Plain holder for the card name, number, split expiry and security code strings.
 */
package com.garritra.models

data class CreditCardParams(
    val name: String,
    val number: String,
    val expiryMonth: String,
    val expiryYear: String,
    val securityCode: String
)
