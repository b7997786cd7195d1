// Stands in for Huawei Location Kit's (location-lite) HTTP callback interface (obfuscated); the code
// calls none of its methods.
package com.huawei.location.lite.common.http.a_2;

public interface a_3 {
}
