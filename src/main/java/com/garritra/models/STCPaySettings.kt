/*
 * Carries a single enabled flag, made Parcelable by @Parcelize.
 */
package com.garritra.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class STCPaySettings(val enabled: Boolean) : Parcelable
