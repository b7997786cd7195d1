// Stands in for Gson's @SerializedName under a renamed name (json.JsonField): the same annotation as com.google.gson.annotations.SerializedName.
package json

typealias JsonField = com.google.gson.annotations.SerializedName
