package grouping

/** A named group of configuration values; merging copies another group's values over this one's. */
class GroupItemFragment {
    val values = LinkedHashMap<String, Any?>()

    fun merge(other: GroupItemFragment?) {
        if (other != null) values.putAll(other.values)
    }
}
