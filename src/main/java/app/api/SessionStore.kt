/*
 * Wraps a TokenStorage for reading the access token and saving tokens, while the companion lazily
 * builds one shared instance over a DefaultTokenStorage.
 */
package app.api

import app.config.AppGlobals
import session.DefaultTokenStorage
import session.TokenStorage
import session.TokenStorageProvider
import storage.StorageFactory

class SessionStore
constructor(val tokenStorage: TokenStorage) {

    // Read from storage on every access; nothing is cached here.
    val accessToken: String? get() {
        return tokenStorage.getAccessToken()
    }

    @Synchronized
    fun setTokens(accessToken: String, _uuid: String?) {
        tokenStorage.saveTokens(accessToken, _uuid)
    }

    companion object {

        val instance = lazy {
            // The storage is constructed while holding the TokenStorageProvider monitor.
            val tokenStorage = synchronized(TokenStorageProvider) {
                DefaultTokenStorage(
                    StorageFactory.create(
                        AppGlobals.instance.applicationContext,
                    ),
                )
            }
            SessionStore(tokenStorage)
        }
    }
}
