/*
 * Keeps shared settings as static fields. It holds terms, FAQ and about page addresses, each with
 * an Arabic variant. The page addresses are var, so any caller can reassign them. It also holds
 * one default map position, given as both Google and Huawei LatLng types.
 */
package app.listeners

import com.google.android.gms.maps.model.LatLng

class AppConstants {

    companion object {

        @JvmField
        var termsUrl = "https://mobile.foodapp.example/static_pages/terms"
        @JvmField
        var termsUrlAr = "https://mobile.foodapp.example/static_pages/terms?lang=ar"
        @JvmField
        var faqUrl = "https://mobile.foodapp.example/static_pages/faq"
        @JvmField
        var faqUrlAr = "https://mobile.foodapp.example/static_pages/faq?lang=ar"
        @JvmField
        var aboutUrl = "https://mobile.foodapp.example/static_pages/about_us"
        @JvmField
        var aboutUrlAr = "https://mobile.foodapp.example/static_pages/about_us?lang=ar"

        @JvmField
        val defaultLocation = LatLng(24.713475, 46.674489)

        @JvmField
        val huaweiDefaultLocation = com.huawei.hms.maps.model.LatLng(24.713475, 46.674489)
    }
}
