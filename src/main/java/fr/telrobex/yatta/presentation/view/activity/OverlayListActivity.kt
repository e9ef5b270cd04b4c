/*
 * Fills an OverlayList with a fixed list of 32 season labels. Closing the list finishes the
 * activity, and tapping an entry shows a short toast naming the item and the position reported by
 * the list.
 */
package fr.telrobex.yatta.presentation.view.activity

import android.os.Bundle
import android.widget.Toast
import fr.telrobex.yatta.design.molecule.OverlayList
import androidx.appcompat.app.AppCompatActivity
import fr.telrobex.yatta.R

class OverlayListActivity : AppCompatActivity() {

    companion object {

        /**
         * This is a companion property, so the labels are built once per process and shared by all
         * instances of the activity.
         */
        private val seasons: List<String> = listOf(
            "Saison 1",
            "Saison 2",
            "Saison 3",
            "Saison 4",
            "Saison 5",
            "Saison 6",
            "Saison 7",
            "Saison 8",
            "Saison 9",
            "Saison 10",
            "Saison 11",
            "Saison 12",
            "Saison 13",
            "Saison 14",
            "Saison 15",
            "Saison 16",
            "Saison 17",
            "Saison 18",
            "Saison 19",
            "Saison 20",
            "Saison 21",
            "Saison 22",
            "Saison 23",
            "Saison 24",
            "Saison 25",
            "Saison 26",
            "Saison 27",
            "Saison 28",
            "Saison 29",
            "Saison 30",
            "Saison 31",
            "Saison 32",
        )

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_overlay_list)

        val list = findViewById<OverlayList>(R.id.overlay_list)

        list.setOnClose {
            finish()
        }

        // For example, tapping "Saison 3" gives a toast reading "item=Saison 3, position ="
        // followed by whatever position the list passes.
        list.setOnItemClick { item, position ->

            Toast.makeText(
                this,
                "item=" + item + ", position =" + position,
                Toast.LENGTH_SHORT
            ).show()
        }

        // Both listeners are registered before the items are supplied.
        list.setItems(seasons)
    }
}
