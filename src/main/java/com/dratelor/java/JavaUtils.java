/*
 * Empty class with no members, fields or behaviour.
 */
package com.dratelor.java;

public class JavaUtils {
}
