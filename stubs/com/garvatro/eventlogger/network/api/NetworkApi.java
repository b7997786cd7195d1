// Stands in for the payment event logger's Retrofit API (renamed library); the app only holds it.
package com.garvatro.eventlogger.network.api;

public interface NetworkApi {
}
