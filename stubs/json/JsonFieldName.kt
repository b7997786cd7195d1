// Stands in for Gson's @SerializedName under a renamed name (json.JsonFieldName): the same annotation as com.google.gson.annotations.SerializedName.
package json

typealias JsonFieldName = com.google.gson.annotations.SerializedName
