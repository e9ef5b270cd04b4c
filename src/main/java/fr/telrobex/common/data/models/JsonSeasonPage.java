/*
 * Gson model of a season page: each field is filled from the JSON key in its annotation, holding a
 * label, a paging cursor, a list of items and one program item, and a key absent from the JSON
 * leaves its field null.
 */
package fr.telrobex.common.data.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class JsonSeasonPage {
    @SerializedName("label")
    private String label;

    @SerializedName("cursor")
    private JsonCursor cursor;

    @SerializedName("items")
    private List<JsonItem> items;

    @SerializedName("item")
    private JsonItem.JsonProgram item;

    public final String getLabel() {
        return this.label;
    }

    public final JsonCursor getCursor() {
        return this.cursor;
    }

    public final List<JsonItem> getItems() {
        return this.items;
    }

    public final JsonItem.JsonProgram getItem() {
        return this.item;
    }
}
