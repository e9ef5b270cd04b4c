/*
 * Callback interface that reports the onboarding page number whenever the page changes.
 */
package fr.telrobex.yatta.presentation.view.views.home;

public interface OnBoardingListener {
    void onOnBoardingPageChange(final int pageNumber);
}
