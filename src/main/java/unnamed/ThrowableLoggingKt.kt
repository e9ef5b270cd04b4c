/*
 * Passes the receiver throwable to the e method of sq4.a(dq4.a).
 */
package unnamed

fun Throwable.logThrowable() {
    sq4.a(dq4.a).e(this)
}
