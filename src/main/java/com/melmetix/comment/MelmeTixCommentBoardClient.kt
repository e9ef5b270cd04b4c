package com.melmetix.comment

import com.melmetix.comment.models.CommentBoard
import com.melmetix.comment.models.CommentBoardBanDetails
import com.melmetix.comment.models.CreateCommentBanRequestOptions
import com.melmetix.comment.models.CreateCommentBoardRequestOptions
import com.melmetix.comment.models.DeleteCommentBanRequestOption
import com.melmetix.comment.models.DeleteCommentBoardRequestOptions
import com.melmetix.comment.models.GetBanDetailsRequestOptions
import com.melmetix.comment.models.GetCommentBoardDetailRequestOptions
import com.melmetix.comment.models.ListCommentBoardBanRequestOptions
import com.melmetix.comment.models.UpdateCommentBoardRequestOptions
import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse

/**
 * Api Client to perform various operation on Comment Board, it include creating new comment board, getting comment board and its detail, also options to ban user
 * from comment board, and to delete comment board as well.
 */
interface MelmeTixCommentBoardClient {

    /**
     * Creating a new comment board
     * @param createCommentBoardRequestOptions Required parameter for creating new comment board [CreateCommentBoardRequestOptions]
     * @param melmeTixCallback returns [CommentBoard] object and error if any
     */
    fun createCommentBoard(
        createCommentBoardRequestOptions: CreateCommentBoardRequestOptions,
        melmeTixCallback: (commentBoard: CommentBoard?, errorMessage: String?) -> Unit
    )

    /**
     * Creating a new comment ban for user profile on given comment board
     * @param banCommentBoardRequestOptions Required parameter for creating new comment ban [CreateCommentBanRequestOptions]
     * @param melmeTixCallback returns [CommentBoardBanDetails] object and error if any
     */
    fun createCommentBoardBan(
        banCommentBoardRequestOptions: CreateCommentBanRequestOptions,
        melmeTixCallback: (commentBoardBanDetails: CommentBoardBanDetails?, errorMessage: String?) -> Unit
    )

    /**
     * Delete comment ban with Ban id or profile id and comment board id
     * @param deleteCommentBanRequestOptions Required parameter for deleting comment ban [DeleteCommentBanRequestOption]
     * @param melmeTixCallback returns [MelmeTixEmptyResponse] to check if operation was successful and error if any
     */
    fun deleteCommentBoardBan(
        deleteCommentBanRequestOptions: DeleteCommentBanRequestOption,
        melmeTixCallback: (emptyResponse: MelmeTixEmptyResponse?, errorMessage: String?) -> Unit
    )

    /**
     * Delete comment board
     * @param deleteCommentBoardRequestOptions param [DeleteCommentBoardRequestOptions] Required
     * @param melmeTixCallback returns [MelmeTixEmptyResponse] to check if operation was successful and error if any
     */
    fun deleteCommentBoards(
        deleteCommentBoardRequestOptions: DeleteCommentBoardRequestOptions,
        melmeTixCallback: (emptyResponse: MelmeTixEmptyResponse?, errorMessage: String?) -> Unit
    )

    /**
     * Get ban details for ban
     * @param getBanDetailsRequestOptions param [GetBanDetailsRequestOptions] Required
     * @param melmeTixCallback returns [CommentBoardBanDetails] object and error if any
     */
    fun getCommentBoardBan(
        getBanDetailsRequestOptions: GetBanDetailsRequestOptions,
        melmeTixCallback: (commentBoardBanDetails: CommentBoardBanDetails?, errorMessage: String?) -> Unit
    )

    /**
     * Get all available comment ban for current client.
     * @param listCommentBoardBanRequestOptions param [ListCommentBoardBanRequestOptions] Required
     * @param melmeTixPagination It can be null if using default values or passed if want to use paging
     * @param melmeTixCallback Returns list of comment board ban in callback
     */
    fun getCommentBoardBans(
        listCommentBoardBanRequestOptions: ListCommentBoardBanRequestOptions?,
        melmeTixPagination: MelmeTixPagination,
        melmeTixCallback: (commentBoardBanDetails: List<CommentBoardBanDetails>?, errorMessage: String?) -> Unit
    )

    /**
     * Get comment board detail
     * @param getCommentBoardDetailRequestOptions param [GetCommentBoardDetailRequestOptions] Required
     * @param melmeTixCallback returns [CommentBoard] object and error if any
     */
    fun getCommentBoardDetails(
        getCommentBoardDetailRequestOptions: GetCommentBoardDetailRequestOptions,
        melmeTixCallback: (commentBoard: CommentBoard?, errorMessage: String?) -> Unit
    )

    /**
     * Get all available comment boards
     * @param melmeTixPagination It can be null if using default values or passed if want to use paging
     * @param melmeTixCallback Returns list of comment boards in callback
     */
    fun getCommentBoards(
        melmeTixPagination: MelmeTixPagination,
        melmeTixCallback: (commentBoardDetails: List<CommentBoard>?, errorMessage: String?) -> Unit
    )

    /**
     * Update comment board details
     * @param updateCommentBoardRequestOptions param [UpdateCommentBoardRequestOptions] required
     * @param melmeTixCallback returns [CommentBoard] object and error if any
     */
    fun updateCommentBoard(
        updateCommentBoardRequestOptions: UpdateCommentBoardRequestOptions,
        melmeTixCallback: (commentBoard: CommentBoard?, errorMessage: String?) -> Unit
    )
}
