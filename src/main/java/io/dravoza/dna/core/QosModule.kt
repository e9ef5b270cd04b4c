package io.dravoza.dna.core

/**
 * The player's quality-of-service reporting handed to the client.
 */
interface QosModule
