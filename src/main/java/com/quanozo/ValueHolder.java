/*
 * One static int shared across classes, starting at zero.
 */
package com.quanozo;

public abstract class ValueHolder {
    public static int value = 0;
}
