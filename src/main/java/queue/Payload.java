package queue;

import json.ObjectNode;

/**
 * A queued payload as it is stored: its JSON form.
 */
public interface Payload {
    ObjectNode toJson();
}
