/*
 * Pairs a profile statistic's display label with its value as text.
 */
package app.account.ui

data class ProfileMetric(val label: String, val value: String)
