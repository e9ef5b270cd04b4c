/*
 * Declares a single-method interface through which an implementation supplies a ScopeDsl instance.
 */
package unnamed

interface ScopeDslProvider {
    fun provideScopeDsl(): ScopeDsl
}
