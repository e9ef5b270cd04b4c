/*
 * Lists three constraint origins; a static field is built once from values().
 */
package unnamed;

public enum ConstraintOrigin {
    FOR_SUBTYPING,
    FOR_INCORPORATION,
    FROM_EXPRESSION;

    private static final d64 valueMap = f64.a(values());
}
