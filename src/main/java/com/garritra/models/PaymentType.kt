package com.garritra.models

import json.JsonField

enum class PaymentType {
    @JsonField(value = "credit_card")
    CREDIT_CARD,

    @JsonField(value = "apple_pay")
    APPLE_PAY,

    @JsonField(value = "mix_payment")
    MIX_PAYMENT,

    /**
     * This is separate from MIX_PAYMENT, because "mix" and "mix_payment" are different JSON
     * values.
     */
    @JsonField(value = "mix")
    mix,
    @JsonField(value = "free")
    FREE,

    @JsonField(value = "ewallet")
    EWALLET,

    @JsonField(value = "thomcoins")
    Thomcoins,

    @JsonField(value = "belnefen")
    Belnefen,

    @JsonField(value = "stc_pay")
    STC_PAY,
}
