/*
 * Builds comment clients and sessions on a MelmeTixKotlin instance, each wired to its shared SDK
 * configuration, current profile and network client. createCommentSession composes both internal
 * factories, so every session gets its own fresh comment and comment-board clients.
 */
package com.melmetix.comment

import com.melmetix.comment.models.Comment
import com.melmetix.common.MelmeTixKotlin
import com.melmetix.common.profile
import unnamed.DispatcherDefaults

/**
 * Each call creates a new board client through commentBoard() rather than reusing an existing one.
 */
internal fun MelmeTixKotlin.comment(commentBoardId: String): MelmeTixCommentClient {
    return InternalMelmeTixCommentClientImpl(
        sdkConfigurationOnce,
        profile().currentProfileOnce,
        sdkScope,
        uiScope,
        networkClient,
        this.commentBoard(),
        commentBoardId
    )
}

internal fun MelmeTixKotlin.commentBoard(): MelmeTixCommentBoardClient {
    return InternalMelmeTixCommentBoardClientImpl(
        sdkConfigurationOnce,
        profile().currentProfileOnce,
        sdkScope,
        uiScope,
        networkClient
    )
}

fun MelmeTixKotlin.createCommentSession(
    commentBoardId: String,
    profaneComment: ProfaneComment = ProfaneComment.FILTERED,
    filteredTextForComment: ((comment: Comment) -> String)? = null,
    delegate: CommentLocalCacheDelegate? = null
): MelmeTixCommentSession {
    // The session is given the io and main dispatchers, not the instance's sdkScope and uiScope.
    return CommentSession(
        sdkConfigurationOnce,
        profile().currentProfileOnce,
        comment(commentBoardId),
        DispatcherDefaults.io(),
        DispatcherDefaults.main(),
        errorDelegate,
        commentBoard(),
        commentBoardId,
        profile(),
        delegate,
        profaneComment,
        filteredTextForComment
    )
}
