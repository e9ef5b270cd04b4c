/*
 * Returns the l produced by passing a SessionHeader, built from c().g() and c().f(), to b().
 */
package unnamed

import okhttp3.l

fun l.withSessionHeaders(): l {
    return u().b(SessionHeader(c().g(), c().f())).c()
}
