/*
 * Injection hook that SingletonC implements and hiltInternalInject calls.
 */
package com.elnorel.prtvneo;

public interface PRTVNeoApplication_GeneratedInjector {
  void injectPRTVNeoApplication(PRTVNeoApplication application);
}
