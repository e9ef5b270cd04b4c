/*
 * Declares the default style, adding nothing to what BaseStyle provides.
 */
package unnamed

public class DefaultStyle: BaseStyle()
