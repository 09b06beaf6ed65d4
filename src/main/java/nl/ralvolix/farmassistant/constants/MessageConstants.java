/*
 * Fixed chat text with ampersand colour codes; the plant and harvest templates contain the literal
 * <AMOUNT> and <CROP> markers that the two placeholder constants name.
 */
package nl.ralvolix.farmassistant.constants;

public class MessageConstants {

    public static final String PREFIX               = "&2&l[&a&lF&2&larm&a&lA&2&lssistant]&r ";
    public static final String PLACEHOLDER_CROP     = "<CROP>";
    public static final String PLACEHOLDER_AMOUNT  = "<AMOUNT>";
    public static final String MESSAGE_PLANT        = "Planted &b&l<AMOUNT> &r<CROP>.";
    public static final String MESSAGE_HARVEST      = "Harvested &b&l<AMOUNT> &r<CROP>.";
    public static final String MESSAGE_AUTHOR       = "made by &aSam";

}
