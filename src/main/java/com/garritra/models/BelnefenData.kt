/*
 * Carries an optional phone number and CicNumber with a required amount string.
 */
package com.garritra.models

data class BelnefenData(
        val phoneNumber : String?,
        val CicNumber   : String?,
        val amount      : String
)
