/*
 * Lists three consent answers, each with its stored string; fromValue maps a string back and
 * returns NOT_ANSWERED for null or unknown text.
 */
package consent;

public enum ConsentState {
    NOT_ANSWERED("not_answered"),
    GRANTED("granted"),
    DECLINED("declined");

    public final String value;

    ConsentState(String value) {
        this.value = value;
    }

    public static ConsentState fromValue(String value) {
        for (ConsentState state : ConsentState.values()) {
            if (state.value.equals(value)) {
                return state;
            }
        }
        return NOT_ANSWERED;
    }
}
