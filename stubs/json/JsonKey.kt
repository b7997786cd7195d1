// Stands in for Gson's @SerializedName under a renamed name (json.JsonKey): the same annotation as com.google.gson.annotations.SerializedName.
package json

typealias JsonKey = com.google.gson.annotations.SerializedName
