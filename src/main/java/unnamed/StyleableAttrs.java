/*
 * Holds one shared array of twelve int constants, in a fixed order.
 */
package unnamed;

public abstract class StyleableAttrs {
    public static final int[] ATTRS = {16842948, 16842987, 16842993, 2130968991, 2130968992, 2130968993, 2130968994,
            2130968995, 2130969123, 2130969379, 2130969427, 2130969443};
}
