/*
 * Pairs an optional comment with a list of comments, empty by default.
 */
package com.melmetix.comment

import com.melmetix.comment.models.Comment

internal data class CommentReplyStack(val comment: Comment?, val list: List<Comment> = listOf())
