/*
 * Declares an empty abstract base with only a public no-argument constructor.
 */
package org.apache.commons.io;

public abstract class o0_2 {

    public o0_2() {
    }
}
