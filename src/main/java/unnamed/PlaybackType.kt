/*
 * Lists three playback kinds: program, video and live.
 */
package unnamed

enum class PlaybackType {

  PROGRAM,

  VIDEO,

  LIVE;
}
