/*
 * Checks that a source view holds a TextView with the header title id for a HeaderViewHolder, and
 * the view it finds is not stored anywhere.
 */
package fr.telrobex.yatta.presentation.view.viewholders.content;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.telrobex.pluzz.R;

public class HeaderViewHolder_ViewBinding implements Unbinder {

	@UiThread
	public HeaderViewHolder_ViewBinding(HeaderViewHolder target, View source) {
		// The lookup throws, naming mTitleTextView, if the id is missing or the view is not a
		// TextView.
		TextView view = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mTitleTextView'", TextView.class);
		// The holder has no field to receive the bound view
		throw null;
	}

	@Override
	@CallSuper
	public void unbind() {
		throw new IllegalStateException("Bindings already cleared.");
	}
}
