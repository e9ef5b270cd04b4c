/*
 * Binds the five views of InfoSectionInProgramPageViewHolder from its item view and nulls them on
 * unbind. The holder's constructor creates this binding itself, so every field below is set before
 * the holder's own setup code runs.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.telrobex.pluzz.R;
import fr.telrobex.yatta.presentation.view.views.program.ExpandableTextView;

public class InfoSectionInProgramPageViewHolder_ViewBinding implements Unbinder {
  private InfoSectionInProgramPageViewHolder target;

  @UiThread
  public InfoSectionInProgramPageViewHolder_ViewBinding(InfoSectionInProgramPageViewHolder target,
      View source) {
    // The binding keeps the holder until unbind so it can clear the same fields later.
    this.target = target;

    // All five lookups are required, so the first missing or mistyped view throws and the fields
    // after it stay unset.
    target.mBroadcastTimeTextView = Utils.findRequiredViewAsType(source, R.id.textview_programinfo_broadcasttime, "field 'mBroadcastTimeTextView'", TextView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.constraint_root, "field 'mRoot'", ViewGroup.class);
    target.mExpandableTextView = Utils.findRequiredViewAsType(source, R.id.program_des_expandable_text_view, "field 'mExpandableTextView'", ExpandableTextView.class);
    target.mFollowImageView = Utils.findRequiredViewAsType(source, R.id.imageview_program_follow, "field 'mFollowImageView'", AppCompatImageView.class);
    target.mChannelImageView = Utils.findRequiredViewAsType(source, R.id.imageview_program_channel, "field 'mChannelImageView'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoSectionInProgramPageViewHolder target = this.target;
    // Calling unbind twice throws here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBroadcastTimeTextView = null;
    target.mRoot = null;
    target.mExpandableTextView = null;
    target.mFollowImageView = null;
    target.mChannelImageView = null;
  }
}
