/*
 * Four sizing modes, which allValues also returns in declaration order.
 */
package app.layout;

public enum SizeMode {

    Wrap, Fixed, Expand, MatchParent;

    public static final SizeMode[] allValues() {
        return new SizeMode[]{Wrap,Fixed,Expand,MatchParent};
    }
}
