// Stands in for Gson's @SerializedName (R8-renamed) (jb.b_2): the same annotation as com.google.gson.annotations.SerializedName.
package jb

typealias b_2 = com.google.gson.annotations.SerializedName
