/*
 * Keeps the older user-client name compiling by aliasing it to the profile client.
 */
package com.melmetix.common.clients

@Deprecated("Use MelmeTixProfileClient")
typealias MelmeTixUserClient = MelmeTixProfileClient
