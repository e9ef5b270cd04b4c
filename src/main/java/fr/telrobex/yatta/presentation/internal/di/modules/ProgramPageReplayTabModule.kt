/*
 * Supplies a program page's replay tab with its program id, code, optional deep link, API service
 * and view model. All of these are tied to the values and fragment passed in at construction.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import fr.telrobex.common.data.repositories.ProgramReplayRepositoryImpl
import fr.telrobex.yatta.presentation.presenter.program.ProgramPageReplayTabViewModel
import retrofit2.Retrofit

class ProgramPageReplayTabModule(private val programId: Int,
                                 private val programCode: String,
                                 private val deepLinkUrl: String?,
                                 private val fragment: Fragment) {

    fun provideProgramId(): Int = programId

    fun provideProgramCode(): String = programCode

    fun provideDeepLinkUrl(): String? = deepLinkUrl

    fun provideProgramReplayApiService(retrofit: Retrofit): ProgramReplayRepositoryImpl.ProgramReplayApiService =
            retrofit.create(ProgramReplayRepositoryImpl.ProgramReplayApiService::class.java)

    /**
     * ViewModelProvider returns the view model already stored for this fragment if there is one,
     * so the factory only builds a new model when none exists. A reused model keeps the program
     * values it was first created with.
     */
    fun provideViewModel(factory: ProgramPageReplayTabViewModelFactory): ProgramPageReplayTabViewModel {
        return ViewModelProvider(fragment, factory).get(ProgramPageReplayTabViewModel::class.java)
    }
}
