/*
 * Pairs a hostname with a fixed IP address and a description.
 */
package app.network.dns

data class HardcodedDnsFallback( val hostname: String, val ipAddress: String, val description: String, )
