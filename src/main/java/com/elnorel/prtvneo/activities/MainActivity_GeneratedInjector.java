/*
 * ActivityC implements this, so the activity component can inject MainActivity.
 */
package com.elnorel.prtvneo.activities;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity activity);
}
