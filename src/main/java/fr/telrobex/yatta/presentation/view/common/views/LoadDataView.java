package fr.telrobex.yatta.presentation.view.common.views;

/**
 * Interface representing a View that loads data.
 */
public interface LoadDataView {

    /**
     * Show a loading view.
     */
    void showLoading();

    /**
     * Hide a loading view.
     */
    void hideLoading();

    /**
     * Show a retry view.
     */
    void showRetry();

    /**
     * Hide a retry view.
     */
    void hideRetry();

    /**
     * Show an error message
     *
     * @param message A string representing an error.
     */
    void showError(String message);
}
