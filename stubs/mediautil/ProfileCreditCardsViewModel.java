// Stand-in for ExoPlayer 2's ListenerSet.IterationFinishedEvent (called with a listener and the
// flags of the events sent in one iteration) under the renamed name the code uses.
package mediautil;

public interface ProfileCreditCardsViewModel {
    void onData(Object listener, FlagSet flags);
}
