package anonymizer

/**
 * The process-wide state of the home_feed_anonymizer plugin: while enabled, anonymizedId (a random id ending in
 * "infoc") stands in for the device's own feed id. The id is written under lock.
 */
object DnsAnonymizer {
    val lock = Any()

    @Volatile
    var enabled: Boolean = false

    @Volatile
    var anonymizedId: String? = null
}
