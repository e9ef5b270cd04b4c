/*
 * Builds one registry object by collecting the a members of a fixed set of objects into a mutable
 * list of jj8. It then passes that list, together with qo2.a, to the ck8 constructor. The list
 * keeps insertion order: the 63 entries given to mutableListOf come first, then the 20 appended
 * one by one. Nothing is cached, so every call produces a new list and a new ck8.
 */
package fr.telrobex.yatta.design.tv

import unnamed.ak0
import unnamed.aw3
import unnamed.b41
import unnamed.bd2
import unnamed.bl9
import unnamed.bx0
import unnamed.cd2
import unnamed.ck8
import unnamed.cm5
import unnamed.dm5
import unnamed.dw3
import unnamed.ej0
import unnamed.ek2
import unnamed.ew0
import unnamed.f19
import unnamed.f89
import unnamed.fi0
import unnamed.fj0
import unnamed.fk2
import unnamed.fn8
import unnamed.fs0
import unnamed.fw0
import unnamed.g15
import unnamed.g17
import unnamed.gc6
import unnamed.gt3
import unnamed.gx0
import unnamed.h17
import unnamed.hj0
import unnamed.hw3
import unnamed.i17
import unnamed.i62
import unnamed.i64
import unnamed.i76
import unnamed.ik0
import unnamed.ix0
import unnamed.iz0
import unnamed.j17
import unnamed.jj8
import unnamed.jt0
import unnamed.k17
import unnamed.kl5
import unnamed.l15
import unnamed.l17
import unnamed.ll5
import unnamed.lw0
import unnamed.m11
import unnamed.m17
import unnamed.m24
import unnamed.ma9
import unnamed.ml5
import unnamed.mw0
import unnamed.n17
import unnamed.nk0
import unnamed.nm6
import unnamed.nw0
import unnamed.o17
import unnamed.ok0
import unnamed.os7
import unnamed.ot0
import unnamed.p52
import unnamed.qj0
import unnamed.qo2
import unnamed.rt0
import unnamed.sy0
import unnamed.tc6
import unnamed.tk5
import unnamed.tt2
import unnamed.u17
import unnamed.u81
import unnamed.um5
import unnamed.v58
import unnamed.vp9
import unnamed.vv0
import unnamed.w01
import unnamed.wj0
import unnamed.wo4
import unnamed.wt0
import unnamed.x05
import unnamed.xj0
import unnamed.y37
import unnamed.yv3
import unnamed.ze9
import unnamed.zj0
import unnamed.zp5
import unnamed.zv3

public class ShowkaseModuleCodegen {
  /**
   * Takes no parameters and reads only the a members of the listed objects, so its result depends
   * on nothing passed in.
   */
  public fun createModuleRegistry(): ck8 {
    // The list must be mutable because the += lines below add to it in place. With a read-only
    // List held in a val, += would not compile.
    val generatedPrivateModules = mutableListOf<jj8>(zp5.a, fn8.a, bl9.a, qj0.a, wj0.a,
        xj0.a, zj0.a, nk0.a, ok0.a, wt0.a, x05.a, nm6.a, g17.a, h17.a, i17.a,
        j17.a, k17.a, l17.a, m17.a, n17.a, o17.a, vv0.a, nw0.a, gx0.a, ix0.a, ew0.a,
        fw0.a, lw0.a, mw0.a, u81.a, tt2.a, m24.a, y37.a, vp9.a, ze9.a, bx0.a, yv3.a,
        zv3.a, aw3.a, dw3.a, hw3.a, u17.a, bd2.a, cd2.a, ek2.a, fk2.a, i64.a, wo4.a,
        tk5.a, kl5.a, ll5.a, cm5.a, dm5.a, i76.a, v58.a, um5.a, ak0.a, b41.a, gc6.a,
        tc6.a, f19.a, f89.a, ma9.a)
    // Appended entries follow the initial ones, so moving a line between the two groups changes
    // the order of the list handed to ck8.
    generatedPrivateModules += fi0.a
    generatedPrivateModules += ej0.a
    generatedPrivateModules += fj0.a
    generatedPrivateModules += hj0.a
    generatedPrivateModules += ik0.a
    generatedPrivateModules += fs0.a
    generatedPrivateModules += jt0.a
    generatedPrivateModules += ot0.a
    generatedPrivateModules += rt0.a
    generatedPrivateModules += sy0.a
    generatedPrivateModules += w01.a
    generatedPrivateModules += ml5.a
    generatedPrivateModules += p52.a
    generatedPrivateModules += g15.a
    generatedPrivateModules += iz0.a
    generatedPrivateModules += m11.a
    generatedPrivateModules += i62.a
    generatedPrivateModules += gt3.a
    generatedPrivateModules += l15.a
    generatedPrivateModules += os7.a
    // The same value is passed as both the second and the third constructor argument of ck8.
    val publicModuleClass = qo2.a
    return ck8(generatedPrivateModules, publicModuleClass, publicModuleClass)
  }
}
