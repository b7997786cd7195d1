/*
 * Holds the payload of one logged event: eight descriptive strings about the product, environment,
 * app package, install, device and platform, plus a free-form event map. Gson writes each field
 * under its SerializedName key. The class supplies value equality, hashing and a readable form
 * over all nine fields. The enclosing cloud event delegates to these in its own equals, hashCode
 * and toString.
 */
package com.garvatro.eventlogger.data.dto;

import java.util.Map;

import com.google.gson.annotations.SerializedName;

import runtime.Checks;

public final class LogEvent {

    public static final Companion Companion = new Companion();

    @SerializedName("productVersion")
    public final String productVersion;
    @SerializedName("environment")
    public final String environment;
    @SerializedName("appPackageName")
    public final String appPackageName;
    @SerializedName("appPackageVersion")
    public final String appPackageVersion;
    /**
     * The JSON key is appInstallID, with a capital ID, so it differs from the field name.
     */
    @SerializedName("appInstallID")
    public final String appInstallId;
    @SerializedName("deviceName")
    public final String deviceName;
    @SerializedName("platform")
    public final String platform;
    @SerializedName("osVersion")
    public final String osVersion;
    @SerializedName("event")
    public final Map<String, Object> event;

    public LogEvent(
        String productVersion,
        String environment,
        String appPackageName,
        String appPackageVersion,
        String appInstallId,
        String deviceName,
        String platform,
        String osVersion,
        Map<String, ?> event)
    {
        // Only the event map goes through the null check, so any of the eight strings may be null.
        Checks.checkNotNullParameter(event, "event");
        this.productVersion = productVersion;
        this.environment = environment;
        this.appPackageName = appPackageName;
        this.appPackageVersion = appPackageVersion;
        this.appInstallId = appInstallId;
        this.deviceName = deviceName;
        this.platform = platform;
        this.osVersion = osVersion;
        // The cast does not copy the map: the field refers to the caller's map, so later changes
        // the caller makes to it show up in this object's JSON, equals and hashCode.
        this.event = (Map<String, Object>) event;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            if (o instanceof LogEvent) {
                final LogEvent other = (LogEvent) o;
                // Compares the fields in declaration order and compares the event map through its
                // own equals. Two events therefore match only when every metadata string matches
                // and both maps hold the same entries.
                if (Checks.areEqual(this.productVersion, other.productVersion)
                    && Checks.areEqual(this.environment, other.environment)
                    && Checks.areEqual(this.appPackageName, other.appPackageName)
                    && Checks.areEqual(this.appPackageVersion, other.appPackageVersion)
                    && Checks.areEqual(this.appInstallId, other.appInstallId)
                    && Checks.areEqual(this.deviceName, other.deviceName)
                    && Checks.areEqual(this.platform, other.platform)
                    && Checks.areEqual(this.osVersion, other.osVersion)
                    && Checks.areEqual(this.event, other.event))
                {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        final String productVersion = this.productVersion;
        final String environment = this.environment;
        final String appPackageName = this.appPackageName;
        final String appPackageVersion = this.appPackageVersion;
        final String appInstallId = this.appInstallId;
        final String deviceName = this.deviceName;
        final String platform = this.platform;
        final String osVersion = this.osVersion;
        final Map<String, Object> event = this.event;
        // Each step multiplies the running total by 31 and adds the next field's hash, counting
        // null as 0, so the order of the fields affects the result. For example, with all eight
        // strings null and an empty event map the result is 0, because an empty map hashes to 0.
        return ((((((((productVersion != null ? productVersion.hashCode() : 0)
            * 31
            + (environment != null ? environment.hashCode() : 0))
            * 31
            + (appPackageName != null ? appPackageName.hashCode() : 0))
            * 31
            + (appPackageVersion != null ? appPackageVersion.hashCode() : 0))
            * 31
            + (appInstallId != null ? appInstallId.hashCode() : 0))
            * 31
            + (deviceName != null ? deviceName.hashCode() : 0))
            * 31
            + (platform != null ? platform.hashCode() : 0))
            * 31
            + (osVersion != null ? osVersion.hashCode() : 0))
            * 31
            + (event != null ? event.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The text starts with LogEventDTO and labels the install id as appInstallID, matching the
        // JSON key; the map is printed through its own toString.
        return new StringBuilder("LogEventDTO(productVersion=")
            .append(this.productVersion)
            .append(", environment=")
            .append(this.environment)
            .append(", appPackageName=")
            .append(this.appPackageName)
            .append(", appPackageVersion=")
            .append(this.appPackageVersion)
            .append(", appInstallID=")
            .append(this.appInstallId)
            .append(", deviceName=")
            .append(this.deviceName)
            .append(", platform=")
            .append(this.platform)
            .append(", osVersion=")
            .append(this.osVersion)
            .append(", event=")
            .append(this.event)
            .append(")"
        ).toString();
    }

    public static final class Companion {
    }
}
