/*
 * Declares an empty abstract base holding only a public no-argument constructor.
 */
package org.apache.commons.io;

public abstract class y0_2 {

    public y0_2() {
    }
}
