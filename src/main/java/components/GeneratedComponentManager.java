/*
 * Single-method contract for an object that hands out its scope's component, typed as Object for
 * the caller to cast.
 */
package components;

/**
 * Something that holds the generated component of its scope: the Application for the app's
 * singletons, an activity for its injector.
 */
public interface GeneratedComponentManager {

    Object generatedComponent();
}
