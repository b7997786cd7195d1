/*
 * Runs the screens' call chains against the test server held by AppTestBase. One test logs in,
 * takes the first store for a location, fills the cart, applies a 10% coupon and pays from the
 * e-wallet, checking prices and balance along the way. The other checks the 422 error body for an
 * unknown coupon. await blocks on waitFor until the request reports success or failure.
 */
package app.api

import app.session.UserManager
import com.garritra.AppTestBase
import com.garritra.models.CartItemShort
import com.garritra.models.errors.ErrorResponse
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tk.k_2

/** Chains of calls through ShopRepository as the screens make them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ServerChainTest : AppTestBase() {
    private val phone = "+966500000001" // the seeded customer, with an e-wallet balance
    private val repository get() = ShopRepository.getInstance()

    private fun <T> k_2<T>.await(): Result<T> {
        var outcome: Result<T>? = null
        f({ outcome = Result.success(it) }, { outcome = Result.failure(it) })
        waitFor { outcome != null }
        return outcome!!
    }

    @Test
    fun logInFindAStoreFillTheCartApplyACouponAndPayFromTheEwallet() {
        val api = repository.createApi()
        api.login(phone).await().getOrThrow()
        val tokens = api.verifyCode(phone, server.lastCodeFor(phone)).await().getOrThrow()
        UserManager.instance.tokenStorage.saveTokens(tokens.authenticationToken, tokens.refreshToken)

        // The store list for these coordinates must start with store 1.
        val store = repository.getStores2("24.6951", "46.6856").await().getOrThrow().first()
        assertEquals(1, store.id)
        repository.addCartItem2(store.id, CartItemShort(itemId = 302, quantity = 4)).await().getOrThrow()
        val full = repository.getCart2(store.id).await().getOrThrow().price!!
        val discounted = repository.addDiscountCoupon2("SAVE10").await().getOrThrow()
        // SAVE10 takes 10% off, so a full price of 100 must become 90, within 0.01.
        assertEquals(full * 0.9, discounted.price!!, 0.01)

        val before = server.ewalletBalance(phone)
        val order = api.createEwalletPayment(store.id, "takeaway", null).await().getOrThrow()
        // The balance must fall by the discounted price, which shows the coupon reached the
        // payment.
        assertEquals(before - discounted.price!!, server.ewalletBalance(phone), 0.01)
        // The new order must be the one the last-order call returns.
        assertEquals(order.id, repository.getLastOrder2().await().getOrThrow().id)
    }

    @Test
    fun anUnknownCouponCodeGivesThe422BodyTheAppParses() {
        logIn(phone)
        val error = repository.createApi().addCoupon("NO-SUCH-CODE").await().exceptionOrNull() as http.HttpException
        assertEquals(422, error.code)
        // The body is read once and parsed with plain Gson into ErrorResponse, and its errors.code
        // must be filled.
        val body = Gson().fromJson(error.response.errorBody!!.string(), ErrorResponse::class.java)
        assertTrue(body.errors!!.code!!.isNotEmpty())
    }
}
