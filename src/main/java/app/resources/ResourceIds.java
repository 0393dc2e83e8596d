/*
 * Holds three int constants; as compile-time constants, javac inlines them into callers.
 */
package app.resources;

public abstract class ResourceIds {
    public static final int firstResourceId = 2130968628;
    public static final int secondResourceId = 2130969251;
    public static final int thirdResourceId = 2130969499;
}
