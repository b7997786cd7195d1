package app.model;

import json.JsonKey;

public class AnnotatedValue {

    /**
     * Written and read under the JSON key "type" instead of the field name.
     */
    @JsonKey("type")
    private String value;

    public AnnotatedValue(String value) {
        this.value = value;
    }

}
