/*
 * Holds one mutable static integer id that is used without any instance.
 */
package app.layout;

public abstract class DimenIds {

    public static int resourceId = 0x7f07009c;
}
