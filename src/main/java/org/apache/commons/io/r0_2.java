/*
 * Declares an empty abstract base carrying only a public no-argument constructor.
 */
package org.apache.commons.io;

public abstract class r0_2 {

    public r0_2() {
    }
}
