package fr.telrobex.cmp

public interface DidomiProvider {

    /**
     * Typed Any and nullable here, while provideReadyDidomi always returns non-null.
     */
    public val readyDidomi: Any?

    public suspend fun provideReadyDidomi(): Any
}
