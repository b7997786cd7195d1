/*
 * Robolectric tests of the session through ShopRepository against the test server. A guest is
 * refused the cart, and a logged-in user gets the menu with names in the default locale's
 * language. An expired access token is refreshed once and the call repeated, while a refused
 * refresh logs the user out. Each test starts from a logged-out user, and the default locale is
 * put back afterwards.
 */
package app.api

import android.os.Looper
import app.config.AppGlobals
import app.session.GsonProvider
import app.session.UserManager
import com.garritra.models.Menu
import com.garritra.models.Profile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.garritra.AppTestBase.Companion.server
import tk.k_2
import java.util.Locale

/** ShopRepository and the session against the backend stand-in, through ApiClient as the app builds it. */
@RunWith(RobolectricTestRunner::class)
class ApiSessionTest {
    private val phone = "+966501234567"
    private val user get() = UserManager.instance
    private lateinit var locale: Locale

    @Before
    fun setUp() {
        // Saved so tearDown can restore it, since the menu test changes the process-wide default
        // locale.
        locale = Locale.getDefault()
        AppGlobals.app = RuntimeEnvironment.getApplication()
        AppGlobals.gson = GsonProvider.gson
        server.requests()
        // UserManager is a shared instance, so logging out keeps a session left by another test
        // out of these calls.
        user.logout()
    }

    @After
    fun tearDown() = Locale.setDefault(locale)

    /** Runs the request as the screens do (result on the main thread) and waits for its outcome. */
    private fun <T> k_2<T>.await(): Result<T> {
        var outcome: Result<T>? = null
        // f takes a success and a failure callback, and whichever one runs sets outcome.
        f({ outcome = Result.success(it) }, { outcome = Result.failure(it) })
        val deadline = System.currentTimeMillis() + 10_000
        // Idling the main looper runs the callbacks posted to it; the wait gives up after 10
        // seconds.
        while (outcome == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // If neither callback ran in time, the !! throws NullPointerException and the test fails.
        return outcome!!
    }

    private fun logIn() {
        val api = ShopRepository.getInstance().createApi()
        api.login(phone).await().getOrThrow()
        // The code is taken from the server's record for this phone, so the login needs no outside
        // step.
        val result = api.verifyCode(phone, server.lastCodeFor(phone)).await().getOrThrow()
        // Storing both tokens is what lets later calls run as this user.
        user.tokenStorage.saveTokens(result.authenticationToken, result.refreshToken)
    }

    @Test
    fun menuComesBackParsedWithTheSessionAndLanguageHeaders() {
        // Without a token a marked call beyond a guest (the cart; the menu is open to guests) is refused: the Token header lets it through.
        assertTrue(ShopRepository.getInstance().createApi().getCart(1).await().isFailure)

        logIn()
        Locale.setDefault(Locale("ar"))
        val menu: Menu = ShopRepository.getInstance().getMenu2(1).await().getOrThrow()

        // With Arabic as the default locale, a category's name must equal its Arabic name, while
        // the English item name is still filled.
        val category = menu.categories.first()
        assertEquals(category.nameAr, category.name)
        assertTrue(category.items.first().nameEn.isNotEmpty())
    }

    @Test
    fun expiredTokenIsRefreshedAndTheCallRetried_refusedRefreshLogsOut() {
        logIn()
        val before = user.tokenStorage.accessToken
        // Every access token issued so far now fails, while the refresh token still works.
        server.expireAccessTokens()

        val profile: Profile = ShopRepository.getInstance().getProfile2().await().getOrThrow()

        assertEquals(phone, profile.phone)
        assertNotEquals(before, user.tokenStorage.accessToken)
        // The last three requests show the refused profile call, one refresh, then the same call
        // repeated.
        assertEquals(listOf("GET profile", "POST authentications/refresh", "GET profile"), server.requests().takeLast(3))

        server.expireAccessTokens()
        // Keeping the access token but replacing the refresh token makes the next refresh fail,
        // which must end the session.
        user.tokenStorage.saveTokens(user.tokenStorage.accessToken, "no-such-refresh-token")

        assertTrue(ShopRepository.getInstance().getProfile2().await().isFailure)
        assertFalse(user.isLoggedIn())
    }
}
