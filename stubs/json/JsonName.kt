// Stands in for Gson's @SerializedName under a renamed name (json.JsonName): the same annotation as com.google.gson.annotations.SerializedName.
package json

typealias JsonName = com.google.gson.annotations.SerializedName
