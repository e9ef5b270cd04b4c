/*
 * Names sport events, each paired with a fixed lowercase string key returned by getValue.
 */
package fr.telrobex.yatta.data.sport.entity;

public enum SportEventType {
    ROLAND_GARROS("roland_garros"), OLYMPIC_GAMES("olympic_games"), GENERIC("generic");

    private final String value;

    SportEventType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
