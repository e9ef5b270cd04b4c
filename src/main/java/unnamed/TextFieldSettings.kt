/*
 * Declares TextFieldSettings as a ProgramLocalStore for Page.ProgramPage, adding no members.
 */
package unnamed

class TextFieldSettings : ProgramLocalStore<Page.ProgramPage>() {
}
