package com.elnorel.prtvneo;

/**
 * Recursos de binding gerados pelo DataBinding.
 */
public class BR {
  /**
   * Zero is the id DataBinding uses for every bindable property.
   */
  public static final int _all = 0;
}
