package com.melmetix.utils

/**
 * One page of a list the server returns: the items and the URLs of the pages around it.
 */
data class PaginationResponse<T>(
    val count: Int = 0,
    val next: String? = null,
    val previous: String? = null,
    val results: List<T> = emptyList()
)
