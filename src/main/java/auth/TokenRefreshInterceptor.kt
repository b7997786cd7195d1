/*
 * Retries requests the server challenged by refreshing the access token under a lock, then
 * replaying the request with a Token header. One caller refreshes through AuthorizationAPI and
 * stores the new access token beside the existing refresh token. A refresh response without a body
 * ends in HttpException; if the refresh itself was rejected with 401, the user is logged out
 * first.
 */
package auth

import app.api.SessionStore
import com.garritra.service.AuthorizationAPI
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import app.session.UserManager
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock

internal class TokenRefreshInterceptor(
    private val sessionProvider: SessionStore,
    private val authorizationAPI: AuthorizationAPI,
    private val userManager: UserManager = UserManager.getInstance()
) : Authenticator {
    private val lock = ReentrantLock()
    private val refreshing = AtomicBoolean(false)

    @Throws(IOException::class)
    override fun authenticate(route: Route?, response: Response): Request {
        // The caller that raised the flag refreshes; callers that waited on the lock reuse the stored token
        refreshing.compareAndSet(false, true)
        try {
            lock.lock()
            return if(refreshing.get()) {
                refreshAndProceed(response)
            } else {
                // Throws NullPointerException if no access token is stored.
                val token = sessionProvider.accessToken!!
                buildRequest(response.request, token)
            }
        } finally {
            // The flag is cleared before unlocking, so callers already queued on the lock take the
            // stored-token branch instead of refreshing again.
            refreshing.set(false)
            lock.unlock()
        }
    }

    @Throws(IOException::class)
    internal fun refreshAndProceed(failedResponse: Response): Request {
        val refreshToken = sessionProvider.tokenStorage.refreshToken ?: ""
        // The refresh call runs synchronously on the calling thread while the lock is held.
        val response = authorizationAPI.refreshToken(refreshToken).execute()
        if (!response.isSuccessful) {
            if(response.raw().code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                userManager.logout()
            }
        }
        // Retrofit gives no body for unsuccessful responses, so a failed refresh reaches the
        // throw.
        val body = response.body()
        if (null != body) {
            sessionProvider.setTokens(body.authenticationToken, sessionProvider.tokenStorage.refreshToken!!)
            return buildRequest(failedResponse.request, body.authenticationToken)
        } else {
            throw HttpException(response)
        }
    }

    private fun buildRequest(request: Request, token: String): Request {
        return request.newBuilder()
            .header("Token", token)
            .build()
    }

    /**
     * Its message reads like HTTP 401 Unauthorized, taken from the raw refresh response.
     */
    open class HttpException(response: retrofit2.Response<*>) : RuntimeException("HTTP ${response.raw().code} ${response.raw().message}"),
        AuthException, RefreshException, RefreshFailedException, RefreshTokenException, SessionExpiredException, UnauthorizedException,
        errors.ApiError.AuthException

    /**
     * The names the error handlers test a failed refresh by. Only HttpException is thrown, and it
     * is each of them.
     */
    interface AuthException
    interface RefreshException
    interface RefreshFailedException
    interface RefreshTokenException
    interface SessionExpiredException
    interface UnauthorizedException
}
