// Stands in for Huawei GRS's base info: the service country routes are looked up for.
package com.huawei.hms.framework.network.grs;

public class GrsBaseInfo {
    private String serCountry;

    public String getSerCountry() {
        return serCountry;
    }

    public void setSerCountry(String country) {
        serCountry = country;
    }
}
