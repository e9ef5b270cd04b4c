package com.npaw.balancer.utils.extensions

/**
 * The balancer's HTTP responses are OkHttp's.
 */
typealias Response = okhttp3.Response
