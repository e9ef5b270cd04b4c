/*
 * Lists the three content kinds a slider can show: videos, articles, podcasts.
 */
package fr.telrobex.yatta.design.molecule.models

enum class SliderType { VIDEOS, ARTICLES, PODCASTS }
