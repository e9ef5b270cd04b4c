/*
 * Runs a one-time EPG synchronization worker when the activity is created and shows its progress.
 * onCreate binds the two text views, then calls initWorker. initWorker enqueues the request and
 * observes its WorkInfo by id. Any state other than success writes the state name into the
 * subtitle. Success opens NewMainActivity and closes this screen.
 */
package fr.telrobex.androidtv.amazon

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.amazon.data.service.AmazonTvSyncEpgWorker
import fr.telrobex.androidtv.main.NewMainActivity

/**
 * Amazon TV: exécute le worker de synchronisation de l'EPG et suit son état
 */
class SetUpActivity : FragmentActivity() {

    lateinit var titleView: TextView
    lateinit var subtitleView: TextView

    companion object {
        const val initialState = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.amazon_activity_setup)
        titleView = findViewById(R.id.title)
        subtitleView = findViewById(R.id.subtitle)
        initWorker()
    }

    private fun initWorker() {
        // Each call, and so each new creation of the activity, builds and enqueues a fresh request
        // with its own id.
        val workerRequest = OneTimeWorkRequestBuilder<AmazonTvSyncEpgWorker>().build()
        WorkManager.getInstance(this).enqueue(workerRequest)
        val workerId = workerRequest.id

        // WorkManager.getInstance returns the process-wide instance, so this lookup sees the
        // request enqueued above.
        val workManager = WorkManager.getInstance(applicationContext)
        val workInfoEntityLiveData = workManager.getWorkInfoByIdLiveData(workerId)

        workInfoEntityLiveData.observe(this) { workInfo ->
            val returnState = workInfo?.state ?: return@observe
            when (returnState) {
                WorkInfo.State.ENQUEUED -> subtitleView.text = returnState.toString()
                WorkInfo.State.RUNNING -> subtitleView.text = returnState.toString()
                WorkInfo.State.CANCELLED -> subtitleView.text = returnState.toString()
                WorkInfo.State.BLOCKED -> subtitleView.text = returnState.toString()
                WorkInfo.State.FAILED -> subtitleView.text = returnState.toString()
                // Only success leaves this screen; FAILED or CANCELLED keep it open with the state
                // name shown.
                WorkInfo.State.SUCCEEDED -> {
                    val intent = Intent()
                    intent.setClass(applicationContext, NewMainActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            }
        }
    }
}
