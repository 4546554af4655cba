/*
 * Declares an empty public class with no fields or methods.
 */
package com.elnorel.prtvneo;

public class DataBindingTriggerClass {
}
