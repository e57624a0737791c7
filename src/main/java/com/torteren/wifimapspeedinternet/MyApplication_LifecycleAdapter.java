/*
 * Routes lifecycle events to MyApplication: only an ON_START event that is not an ON_ANY dispatch
 * reaches onMoveToForeground. A supplied MethodCallsLogger must first approve the call.
 */
package com.torteren.wifimapspeedinternet;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MyApplication_LifecycleAdapter implements GeneratedAdapter {
  final MyApplication app;

  MyApplication_LifecycleAdapter(MyApplication app) {
    this.app = app;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
      boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event.equals(Lifecycle.Event.ON_START)) {
      // With no logger the call goes straight through; otherwise approveCall decides, keyed by the
      // method name and call type 1.
      if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
        app.onMoveToForeground();
      }
    }
  }
}
