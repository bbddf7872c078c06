package app.wall;

/**
 * How one wall item is shown, made by its adapter for the item.
 */
public abstract class WallContentDisplayHelper {
}
