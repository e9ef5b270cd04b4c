/*
 * Exposes three values, Main, IO and Default, each read once from qc2 when an instance is built.
 */
package fr.telrobex.player.injection

import unnamed.fh1
import unnamed.oc5
import unnamed.qc2

class FtvDispatcher {
    val Main: oc5 = qc2.c()

    val IO: fh1 = qc2.b()

    val Default: fh1 = qc2.a()
}
