package fr.telrobex.cmp

public interface DidomiProvider {

    /**
     * Typed Any and nullable: null while no ready instance is held.
     */
    public fun getReadyDidomi(): Any?

    public suspend fun provideReadyDidomi(): Any?
}
