/*
 * Declares an empty abstract class whose sole member is a public constructor.
 */
package org.apache.commons.io;

public abstract class q0_2 {

    public q0_2() {
    }
}
