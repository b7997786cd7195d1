package com.garritra.service

import java.net.InetAddress
import java.net.Socket
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory

// Socket factory for the API and image clients: trusts what the platform trusts and makes sure
// TLS 1.2 is switched on for every socket (older Android versions leave it off by default).
class TlsSocketFactory : SSLSocketFactory() {

    // The platform's default trust managers; the first one is the X509TrustManager OkHttp needs.
    val trustManagers: Array<TrustManager> = TrustManagerFactory
        .getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as KeyStore?) }
        .trustManagers

    private val delegate: SSLSocketFactory = SSLContext.getInstance("TLS")
        .apply { init(null, trustManagers, null) }
        .socketFactory

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket =
        enableTls12(delegate.createSocket(s, host, port, autoClose))

    override fun createSocket(host: String, port: Int): Socket =
        enableTls12(delegate.createSocket(host, port))

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket =
        enableTls12(delegate.createSocket(host, port, localHost, localPort))

    override fun createSocket(host: InetAddress, port: Int): Socket =
        enableTls12(delegate.createSocket(host, port))

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket =
        enableTls12(delegate.createSocket(address, port, localAddress, localPort))

    private fun enableTls12(socket: Socket): Socket {
        if (socket is SSLSocket && TLS_12 in socket.supportedProtocols && TLS_12 !in socket.enabledProtocols) {
            socket.enabledProtocols = socket.enabledProtocols + TLS_12
        }
        return socket
    }

    private companion object {
        const val TLS_12 = "TLSv1.2"
    }
}
