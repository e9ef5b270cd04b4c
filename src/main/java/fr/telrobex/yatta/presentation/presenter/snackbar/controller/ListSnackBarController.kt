/*
 * Observes bookmark state and shows a confirmation snackbar whenever a program, event or video is
 * added to or removed from the list. initListSnackBar registers one LiveData observer bound to the
 * view lifecycle. Each emission picks its wording by content type through the two private lookups,
 * then passes icon, button text, message and action to DisplaySnackBarController. Content of any
 * other type gets null wording, and no snackbar is shown.
 */
package fr.telrobex.yatta.presentation.presenter.snackbar.controller

import android.content.res.Resources
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import fr.telrobex.yatta.design.utils.capitalized
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarComponent
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.event.Event
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.presenter.bookmarks.BookmarkState

class ListSnackBarController constructor(private val displaySnackBarController: DisplaySnackBarController) {

    /**
     * The observer stays active for as long as viewLifecycleOwner allows. goToMySpaceTabFragment
     * is called only from the button on the "added" snackbar.
     */
    fun initListSnackBar(
        liveData: LiveData<BookmarkState>, mainFragmentSnackBarRegular: SnackBarComponent,
        mainFragmentSnackBarCard: SnackBarComponent, viewLifecycleOwner: LifecycleOwner,
        goToMySpaceTabFragment: (index: Int) -> Unit,
    ) {
        // Resources come from the card snackbar view and are reused for every emission and both
        // lookups.
        val res = mainFragmentSnackBarCard.resources

        liveData.observe(viewLifecycleOwner) {
            when (it) {
                is BookmarkState.BookmarkAdded -> {
                    // A null result means this content type has no wording, so the added branch
                    // shows nothing.
                    val typeMessage: String? = getTypeMessage(res, it.content)

                    if (typeMessage != null) {
                        val actionText = res.getString(R.string.offline_video_snakbar_succeed_button)
                        // The type phrase fills the placeholder of the shared "added" template,
                        // then the whole sentence is capitalized.
                        val snackbarContent =
                            res.getString(R.string.add_to_list_optout_snackbar_content, typeMessage).capitalized()

                        // The parameters are passed positionally, so their order must match
                        // showSnackBar's signature.
                        displaySnackBarController.showSnackBar(mainFragmentSnackBarRegular, mainFragmentSnackBarCard,
                            R.drawable.ftv_login_green_validation_outline,
                            null,
                            actionText,
                            snackbarContent,
                            null,
                            {
                                // Tab index 1 of the My Space screen
                                goToMySpaceTabFragment(1)
                            },
                            true
                        )
                    }
                }

                is BookmarkState.BookmarkDeleted -> {
                    // Removal uses a complete message per type instead of a template with a type
                    // phrase.
                    val messageContent: String? = getMessageContent(res, it.content)

                    if (messageContent != null) {
                        val actionText = res.getString(R.string.snackbar_closing_button)
                        val snackbarContent = messageContent.capitalized()

                        // The action lambda is empty, so the closing button triggers no navigation
                        // of its own.
                        displaySnackBarController.showSnackBar(mainFragmentSnackBarRegular, mainFragmentSnackBarCard,
                            R.drawable.ftv_login_green_validation_outline, null, actionText,
                            snackbarContent,
                            null,
                            {},
                            true
                        )
                    }
                }
                // any other BookmarkState is ignored
                else -> Unit
            }
        }
    }

    /**
     * Program and Event share one phrase. Any other Content subtype returns null.
     */
    private fun getTypeMessage(res: Resources, content: Content): String? {
        return when (content) {
            is Program, is Event -> res.getString(R.string.this_is_program)
            is Video -> res.getString(R.string.this_is_video)
            else -> null
        }
    }

    /**
     * Uses the same type split as getTypeMessage, but returns whole removal sentences.
     */
    private fun getMessageContent(res: Resources, content: Content): String? {
        return when (content) {
            is Program, is Event -> res.getString(R.string.remove_from_list_optout_snackbar_program)
            is Video -> res.getString(R.string.remove_from_list_optout_snackbar_video)
            else -> null
        }
    }
}
