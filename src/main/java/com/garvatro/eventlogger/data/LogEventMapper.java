package com.garvatro.eventlogger.data;

/**
 * The mapper EventLogRepository is built with; the repository only holds it, so it has no members
 * of its own yet.
 */
public final class LogEventMapper {
}
