/*
 * Wires a BaseSectionViewHolder's root, title, list and "see more" views from a section layout,
 * then nulls them all on unbind. Root and title must exist in every layout used. The list and "see
 * more" views may be absent, so code using those two fields must allow null.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.telrobex.pluzz.R;

public class BaseSectionViewHolder_ViewBinding implements Unbinder {
  private BaseSectionViewHolder target;

  @UiThread
  public BaseSectionViewHolder_ViewBinding(BaseSectionViewHolder target, View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredViewAsType(source, R.id.section_root, "field 'mRoot'", ViewGroup.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.section_textview, "field 'titleView'", TextView.class);
    // Optional lookups return null rather than throwing when the id is missing, but they still
    // fail if the view found has another type.
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recyclerview_section, "field 'recyclerView'", RecyclerView.class);
    target.mTextViewSeeMore = Utils.findOptionalViewAsType(source, R.id.section_see_more, "field 'mTextViewSeeMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.titleView = null;
    target.recyclerView = null;
    target.mTextViewSeeMore = null;
  }
}
