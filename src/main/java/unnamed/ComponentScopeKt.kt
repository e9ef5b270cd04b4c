/*
 * Chooses the returned scope by the receiver's type: cl and st6 via c2(), mt6 via getKoin(),
 * anything else via eb5.get().
 */
package unnamed

import android.content.ComponentCallbacks

fun ComponentCallbacks.getComponentScope(): kab {
    return when (this) {
        is cl -> {
            this.c2()
        }

        is st6 -> {
            this.c2()
        }

        is mt6 -> {
            this.getKoin().d().b()
        }

        else -> {
            eb5.get().d().b()
        }
    }
}
