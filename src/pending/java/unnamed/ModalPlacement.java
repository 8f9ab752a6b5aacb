package unnamed;

import com.urbanairship.json.JsonException;

/**
 * Placement information for a modal.
 */
public class ModalPlacement implements PlacementSettings {

    public final ModalSize size;

    public final Margin margin;

    public final Placement placement;

    public final boolean enabled;

    public final Border border;

    public final Color backgroundColor;

    public ModalPlacement(
            ModalSize size,
            Margin margin,
            Placement placement,
            boolean enabled,
            Border border,
            Color backgroundColor
    ) {
        this.size = size;
        this.margin = margin;
        this.placement = placement;
        this.enabled = enabled;
        this.border = border;
        this.backgroundColor = backgroundColor;
    }

    /**
     * Parses a JSON object and returns the corresponding {@link ModalPlacement} instance.
     *
     * @param value A JSON object.
     * @return A {@link ModalPlacement} instance corresponding to the provided JSON object.
     * @throws JsonException If the field 'size' is missing or empty.
     */
    public static ModalPlacement parse(JsonMap value) throws JsonException {
        JsonMap size = value.opt("size").optMap();
        // An empty size map is rejected before any other field is read.
        if (size.isEmpty()) {
            throw new JsonException("Failed to parse Modal Placement!" + " Field 'size' is required.");
        }

        String position = value.opt("position").optString();

        JsonMap margin = value.opt("margin").optMap();
        JsonMap border  = value.opt("border").optMap();
        JsonMap backgroundColor = value.opt("background_color").optMap();

        ModalSize parsedSize = ModalSize.fromJson(size);
        // Empty margin, border and background color maps become null rather than parsed defaults,
        // which is why their getters may return null.
        Margin parsedMargin = margin.isEmpty() ? null : Margin.fromJson(margin);
        VerticalPosition parsedPosition = VerticalPosition.from(position);

        // The horizontal position is always centered. Only the vertical part comes from the JSON
        // position string.
        Placement parsedPlacement = new Placement(HorizontalPosition.CENTER, parsedPosition);
        // enabled is read from the whole object by the shared PlacementSettings helper, not from a
        // field parsed here.
        boolean parsedEnabled = PlacementSettings.parseEnabled(value);
        Border parsedBorder = border.isEmpty() ? null : Border.fromJson(border);
        Color parsedBackgroundColor = !backgroundColor.isEmpty() ? Color.fromJson(backgroundColor) : null;


        return new ModalPlacement(parsedSize, parsedMargin, parsedPlacement, parsedEnabled, parsedBorder, parsedBackgroundColor);
    }

    /**
     * @return The size of the modal.
     */
    public ModalSize getSize() {
        return size;
    }

    /**
     * @return The margin of the modal, or {@code null} if none was given.
     */
    public Margin getMargin() {
        return margin;
    }

    /**
     * @return The placement of the modal.
     */
    public Placement getPlacement() {
        return placement;
    }

    /**
     * Value parsed by PlacementSettings.parseEnabled.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * @return The border of the modal, or {@code null} if none was given.
     */
    public Border getBorder() {
        return border;
    }

    /**
     * @return The background color of the modal, or {@code null} if none was given.
     */
    public Color getBackgroundColor() {
        return backgroundColor;
    }
}
