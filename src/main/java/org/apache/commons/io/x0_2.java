/*
 * Declares an empty abstract class with nothing but a public constructor.
 */
package org.apache.commons.io;

public abstract class x0_2 {

    public x0_2() {
    }
}
