package com.melmetix.engagementsdk.chat.data.remote

/**
 * Which page of a list to load: the first, or the one after or before the last loaded.
 */
enum class MelmeTixPagination { FIRST, NEXT, PREVIOUS }
