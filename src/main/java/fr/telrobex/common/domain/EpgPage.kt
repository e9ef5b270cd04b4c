/*
 * Holds the items of one EPG page; the data class compares by value.
 */
package fr.telrobex.common.domain

data class EpgPage(val items: List<Item>)
