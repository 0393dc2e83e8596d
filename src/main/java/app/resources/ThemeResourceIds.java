/*
 * Holds two int constants, which javac inlines into callers as compile-time constants.
 */
package app.resources;

public abstract class ThemeResourceIds {
    public static final int firstId = 2131165285;
    public static final int secondId = 2131165286;
}
