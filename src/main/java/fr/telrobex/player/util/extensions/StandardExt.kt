package fr.telrobex.player.util.extensions

// 1, 2, 3, 4, 5, 6 | 1 -> 2, 3, 4, 5, 6, 1
fun <T> Array<T>.rotateLeft(n: Int) = drop(n) + take(n)
