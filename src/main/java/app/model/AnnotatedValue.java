/*
 * Wraps one string that Gson serializes under the JSON key "type".
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class AnnotatedValue {

    @SerializedName("type")
    private String value;

    public AnnotatedValue(String value) {
        this.value = value;
    }

}
