// Stands in for an SDK's session event (renamed session.SessionEvent): a player listener's payload that
// the app only passes along, never reads.
package session;

public final class SessionEvent {
}
