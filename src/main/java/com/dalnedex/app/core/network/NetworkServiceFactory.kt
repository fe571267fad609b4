package com.dalnedex.app.core.network

/**
 * Creates the network services; app.network.RetrofitServiceFactory builds them with Retrofit.
 */
interface NetworkServiceFactory
