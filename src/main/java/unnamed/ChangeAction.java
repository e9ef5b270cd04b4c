/*
 * Three outcomes of a change: an addition, a deletion or an error.
 */
package unnamed;

public enum ChangeAction {
    ADD,
    DELETE,
    ERROR,
}
