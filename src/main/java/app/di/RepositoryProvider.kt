package app.di

import com.dalnedex.app.data.repository.HomeFeedRepository

/**
 * Hands the view models their repositories.
 */
object RepositoryProvider {
    val feedRepository: HomeFeedRepository = HomeFeedRepository
}
