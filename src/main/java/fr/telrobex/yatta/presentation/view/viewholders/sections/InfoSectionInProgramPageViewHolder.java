/*
 * Shows a program's broadcast time, description, follow button and channel logo in a section row.
 * The constructor binds the views, wires the optional follow-click callback and starts in the
 * immersive theme. onBindViewHolder then fills the views from a Program, choosing description or
 * synopsis and hiding the follow image for seasons, before running the base bind.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import fr.telrobex.pluzz.R;
import fr.telrobex.yatta.domain.channel.utils.ChannelUtils;
import fr.telrobex.yatta.domain.program.Program;
import fr.telrobex.yatta.presentation.view.common.RxYattaUtils;
import fr.telrobex.yatta.presentation.view.common.ViewUtils;
import fr.telrobex.yatta.presentation.view.views.program.ExpandableTextView;

public class InfoSectionInProgramPageViewHolder extends BaseViewHolder {

    @BindView(R.id.constraint_root) ViewGroup mRoot;
    @BindView(R.id.textview_programinfo_broadcasttime) TextView mBroadcastTimeTextView;
    @BindView(R.id.program_des_expandable_text_view) ExpandableTextView mExpandableTextView;
    @BindView(R.id.imageview_program_follow) AppCompatImageView mFollowImageView;
    @BindView(R.id.imageview_program_channel) AppCompatImageView mChannelImageView;

    public InfoSectionInProgramPageViewHolder(View view, @Nullable OnButtonClickListener listener) {
        super(view);
        // Binding must run first, because the click subscription and applyTheme below read the
        // bound image and text views, which are null until then.
        new InfoSectionInProgramPageViewHolder_ViewBinding(this, view);

        // With no listener the follow image gets no click handling.
        if (listener != null) {
            RxYattaUtils.createClickableViewObservable(mFollowImageView).subscribe(ignored -> listener.onButtonClick());
        }

        applyTheme(true);
    }

    public void onBindViewHolder(@Nullable Program program) {
        // A null program leaves every view as it was, but the base bind still runs.
        if (program != null) {

            ViewUtils.setTextAndVisibility(
                    mBroadcastTimeTextView,
                    program.broadcastDescription == null ? "" : program.broadcastDescription
            );

            mExpandableTextView.setText(getDescription(program));
            setupFollowButton(program);
            initChannelLogo(program.getChannelCode());
        }

        super.onBindViewHolder();
    }

    @Override
    public void applyTheme(boolean isPageImmersive) {
        super.applyTheme(isPageImmersive);
        setupTheme(isPageImmersive);
    }

    private void setupTheme(boolean isPageImmersive) {
        // Immersive pages get white broadcast-time text and others get black, and only that one
        // view is recolored here.
        int textColor = isPageImmersive
                    ? ContextCompat.getColor(context, R.color.true_white)
                    : ContextCompat.getColor(context, R.color.true_black);
        mBroadcastTimeTextView.setTextColor(textColor);
    }


    private void initChannelLogo(String channelCode ) {
        Drawable drawable = ChannelUtils.getChannelIconDrawable(context, channelCode);
        // When no icon is found for the code, the image view keeps whatever drawable it showed
        // before, such as one from a previously bound program.
        if (drawable != null) {
            mChannelImageView.setImageDrawable(drawable);
        }
    }

    private String getDescription(Program program) {
        return program.isSeason
                ? program.description
                : program.synopsis;
    }

    private void setupFollowButton(Program program) {
        // Seasons hide the follow image entirely (GONE, taking no space), and any other program
        // shows it.
        if (program.isSeason)
            mFollowImageView.setVisibility(View.GONE);
        else
            mFollowImageView.setVisibility(View.VISIBLE);
    }

}
