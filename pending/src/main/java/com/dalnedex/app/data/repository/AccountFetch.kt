/*
 * Holds a name and id and forwards both to AccountRepository.fetch when invoked.
 */
package com.dalnedex.app.data.repository

internal class AccountFetch(private val name: String, private val id: Long) {
    suspend operator fun invoke(): Any? = AccountRepository.fetch(name, id)
}
