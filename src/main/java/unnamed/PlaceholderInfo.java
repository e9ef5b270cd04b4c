/*
 * ButtonInfo extended with an optional placeholder color, built either from an existing ButtonInfo
 * or by parsing JSON.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.urbanairship.json.JsonException;

/**
 * Button info model with placeholder support.
 */
public class PlaceholderInfo extends ButtonInfo {

    @Nullable
    private final Color2 placeHolderColor;

    /**
     * The button fields come from the given ButtonInfo through the superclass constructor; a null
     * placeholder color stays null.
     */
    public PlaceholderInfo(@NonNull ButtonInfo buttonInfo, @Nullable Color2 placeholderColor) {
        super (buttonInfo);
        this.placeHolderColor = placeholderColor;
    }

    @NonNull
    public static PlaceholderInfo parse(@NonNull com.urbanairship.json.c json) throws JsonException {
        // The color is read from the place_holder_color key before the button fields are parsed; a
        // JsonException from either step reaches the caller.
        Color2 placeholderColor = Color2.fromJson(json, "place_holder_color");
        return new PlaceholderInfo(ButtonInfo.fromJson(json), placeholderColor);
    }

    @Nullable
    public Color2 getPlaceHolderColor() {
        return placeHolderColor;
    }
}
