package com.melmetix.engagementsdk.publicapis

/**
 * The result of a call whose response has no content.
 */
class MelmeTixEmptyResponse
