/*
 * Forwards an incoming deep link to StartActivity, copying its data URI and action, then finishes
 * itself so it stays off the back stack.
 */
package fr.telrobex.yatta.presentation.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class DeeplinkActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Intent(this, StartActivity::class.java).apply {
            data = intent?.data
            action = intent?.action
            startActivity(this)
        }
        finish()
    }
}
