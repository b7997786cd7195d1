/*
 * Wraps a LogEvent in an envelope whose keys (specversion, id, type, source, time and data) follow
 * the CloudEvents attribute names, and adds a CkoMetadata block under cko. The constructor checks
 * all seven arguments. equals, hashCode and toString delegate to the nested LogEvent and
 * CkoMetadata for those parts, so two envelopes are equal only when their payloads and metadata
 * are also equal.
 */
package com.garvatro.eventlogger.data.dto;

import com.google.gson.annotations.SerializedName;

import runtime.Checks;

public final class LoggingCloudEvent {

    @SerializedName("specversion")
    public final String specVersion;
    /**
     * The field is named eventId but is serialized as id.
     */
    @SerializedName("id")
    public final String eventId;
    @SerializedName("type")
    public final String type;
    @SerializedName("source")
    public final String source;
    /**
     * time is a plain string, so its format is whatever the caller supplies; nothing here parses
     * or validates it.
     */
    @SerializedName("time")
    public final String time;
    @SerializedName("data")
    public final LogEvent data;
    @SerializedName("cko")
    public final CkoMetadata cko;

    public LoggingCloudEvent(
        String specVersion,
        String eventId,
        String type,
        String source,
        String time,
        LogEvent data,
        CkoMetadata cko)
    {
        Checks.checkNotNullParameter(specVersion, "specVersion");
        // The check reports this argument under the name "id", the JSON key, rather than eventId.
        Checks.checkNotNullParameter(eventId, "id");
        Checks.checkNotNullParameter(type, "type");
        Checks.checkNotNullParameter(source, "source");
        Checks.checkNotNullParameter(time, "time");
        Checks.checkNotNullParameter(data, "data");
        Checks.checkNotNullParameter(cko, "cko");
        this.specVersion = specVersion;
        this.eventId = eventId;
        this.type = type;
        this.source = source;
        this.time = time;
        this.data = data;
        this.cko = cko;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            if (o instanceof LoggingCloudEvent) {
                final LoggingCloudEvent other = (LoggingCloudEvent) o;
                if (Checks.areEqual(this.specVersion, other.specVersion)
                    && Checks.areEqual(this.eventId, other.eventId)
                    && Checks.areEqual(this.type, other.type)
                    && Checks.areEqual(this.source, other.source)
                    && Checks.areEqual(this.time, other.time)
                    && Checks.areEqual(this.data, other.data)
                    && Checks.areEqual(this.cko, other.cko))
                {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        final String specVersion = this.specVersion;
        final String eventId = this.eventId;
        final String type = this.type;
        final String source = this.source;
        final String time = this.time;
        final LogEvent data = this.data;
        final CkoMetadata cko = this.cko;
        // Uses the same fold with 31 as the other DTOs. data and cko contribute their own hashCode
        // values, so any change inside the wrapped event or metadata, including a change to the
        // shared event map, changes this hash.
        return ((((((specVersion != null ? specVersion.hashCode() : 0)
            * 31
            + (eventId != null ? eventId.hashCode() : 0))
            * 31
            + (type != null ? type.hashCode() : 0))
            * 31
            + (source != null ? source.hashCode() : 0))
            * 31
            + (time != null ? time.hashCode() : 0))
            * 31
            + (data != null ? data.hashCode() : 0))
            * 31
            + (cko != null ? cko.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Nested parts print through their own toString, so the output contains LogEventDTO(...)
        // and CkoMetadataDTO(...) inline.
        return new StringBuilder("LoggingCloudEventDTO(specVersion=")
            .append(this.specVersion)
            .append(", id=")
            .append(this.eventId)
            .append(", type=")
            .append(this.type)
            .append(", source=")
            .append(this.source)
            .append(", time=")
            .append(this.time)
            .append(", data=")
            .append(this.data)
            .append(", cko=")
            .append(this.cko)
            .append(")"
        ).toString();
    }
}
