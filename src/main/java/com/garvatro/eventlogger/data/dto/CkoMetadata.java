/*
 * Carries the "cko" block of a logged cloud event, made of a correlation id and a log level, which
 * Gson writes under the keys correlationId and loglevel. Equality, hashing and the text form are
 * all derived from those two fields.
 */
package com.garvatro.eventlogger.data.dto;

import com.google.gson.annotations.SerializedName;

import runtime.Checks;

public final class CkoMetadata {

    @SerializedName("correlationId")
    public final String correlationId;
    @SerializedName("loglevel")
    public final String logLevel;
    
    public CkoMetadata(String correlationId, String logLevel) {
        // Only logLevel goes through the null check, so correlationId may be null.
        Checks.checkNotNullParameter(logLevel, "logLevel");
        this.correlationId = correlationId;
        this.logLevel = logLevel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
             return true;
        } else {
            if (o instanceof CkoMetadata) {
                final CkoMetadata other = (CkoMetadata) o;
                if (Checks.areEqual(this.correlationId, other.correlationId) && Checks.areEqual(this.logLevel, other.logLevel)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        final String correlationId = this.correlationId;
        final String logLevel = this.logLevel;
        // Example: with correlationId null and logLevel "a", the result is 0 * 31 + 97 = 97.
        return (correlationId != null ? correlationId.hashCode() : 0)
            * 31
            + (logLevel != null ? logLevel.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The text starts with CkoMetadataDTO, not with the class name.
        return new StringBuilder("CkoMetadataDTO(correlationId=")
            .append(this.correlationId)
            .append(", logLevel=")
            .append(this.logLevel)
            .append(")"
        ).toString();
    }
}
