/*
 * Defines the closed set of states a profile update can report, from loading to specific field
 * errors.
 */
package fr.telrobex.login.app.view

sealed class MyAccountModify{
    data object Success: MyAccountModify()
    data object ErrorOnZipCode: MyAccountModify()
    data object ErrorOnUserName: MyAccountModify()
    data object Error: MyAccountModify()
    data object Loading: MyAccountModify()
}
