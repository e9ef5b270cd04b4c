/*
 * Wraps one detail string, which Gson maps under the key "detail".
 */
package com.melmetix.comment.models

data class DismissAllReports(
    val detail :String
)
