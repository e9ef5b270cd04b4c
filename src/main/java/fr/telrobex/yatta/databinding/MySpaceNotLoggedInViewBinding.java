/*
 * View binding for the not-logged-in My Space screen. inflate builds the ConstraintLayout tree and
 * attaches it if asked; bind then collects the two buttons, the pager and the indicator by id into
 * final fields. Callers use these fields instead of looking the views up.
 */
package fr.telrobex.yatta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import fr.telrobex.yatta.R;
import fr.telrobex.yatta.design.atom.Button;

/**
 * Views of R.layout.my_space_not_logged_in_view that the code reads.
 */
public final class MySpaceNotLoggedInViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button mySpaceNotLoggedInSignUpButton;

    @NonNull
    public final Button mySpaceNotLoggedInSignInButton;

    @NonNull
    public final ViewPager2 mySpaceNotLoggedInViewPager;

    @NonNull
    public final View mySpaceNotLoggedInIndicator;

    private MySpaceNotLoggedInViewBinding(@NonNull ConstraintLayout rootView, @NonNull Button mySpaceNotLoggedInSignUpButton, @NonNull Button mySpaceNotLoggedInSignInButton, @NonNull ViewPager2 mySpaceNotLoggedInViewPager, @NonNull View mySpaceNotLoggedInIndicator) {
        this.rootView = rootView;
        this.mySpaceNotLoggedInSignUpButton = mySpaceNotLoggedInSignUpButton;
        this.mySpaceNotLoggedInSignInButton = mySpaceNotLoggedInSignInButton;
        this.mySpaceNotLoggedInViewPager = mySpaceNotLoggedInViewPager;
        this.mySpaceNotLoggedInIndicator = mySpaceNotLoggedInIndicator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MySpaceNotLoggedInViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout params declared on the XML root are not applied
        // until a caller adds the view to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MySpaceNotLoggedInViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach set to false resolves the XML layout params against
        // parent. Attaching by hand below lets the method return the inflated root rather than
        // parent.
        View root = inflater.inflate(R.layout.my_space_not_logged_in_view, parent, false);
        // Passing attachToParent as true requires a non-null parent, because addView is called on
        // it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MySpaceNotLoggedInViewBinding bind(@NonNull View rootView) {
        // The root must be the layout's ConstraintLayout, or the cast fails.
        return new MySpaceNotLoggedInViewBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.mySpaceNotLoggedInSignUpButton), rootView.findViewById(R.id.mySpaceNotLoggedInSignInButton), rootView.findViewById(R.id.mySpaceNotLoggedInViewPager), rootView.findViewById(R.id.mySpaceNotLoggedInIndicator));
    }
}
