package fr.evdevio.streamingtagkotlin

/**
 * Name and version of this tag, sent with every hit and in the User-Agent.
 */
object Tag {
    const val name = "StreamingTagKotlin"
    const val version = "1.0.0"
}
