/*
 * Contract for joining a list of log lines into one string.
 */
package unnamed

interface LogFormatter {
  fun format(logs: List<String>): String
}
