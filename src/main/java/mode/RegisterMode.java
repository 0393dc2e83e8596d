/*
 * Single-constant enum whose only value is INITIAL.
 */
package mode;

/**
 * The register screen's starting state.
 */
public enum RegisterMode {
    INITIAL
}
