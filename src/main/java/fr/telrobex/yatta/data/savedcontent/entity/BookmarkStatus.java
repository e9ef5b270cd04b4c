package fr.telrobex.yatta.data.savedcontent.entity;

/**
 * Reordering these constants changes ordinal() and values() order for any caller relying on them.
 */
public enum BookmarkStatus {
    ADD, DELETE, ERROR
}
