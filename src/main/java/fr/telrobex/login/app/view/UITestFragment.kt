package fr.telrobex.login.app.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import fr.telrobex.login.app.design.molecule.form.ParagraphLayout

/**
 * The paragraph molecule on its own, as LoginMainFragment.newParagraphFragment opens it.
 */
class UITestFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ParagraphLayout(inflater.context)
}
