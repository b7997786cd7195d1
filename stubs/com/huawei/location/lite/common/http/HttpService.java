// Stands in for Huawei Location Kit's (location-lite) HTTP service; the code only hands it around.
package com.huawei.location.lite.common.http;

public class HttpService {
}
