// Stands in for OkHttp's Interceptor.Chain as net.brimeza's interceptors name it (okhttp.Interceptor.Chain).
package net.brimeza;

public interface Chain extends okhttp.Interceptor.Chain {
}
