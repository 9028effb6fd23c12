/*
 * Records objects whose code threw in a set, but only while flag b is true; b(o) reports whether o
 * has been recorded.
 */
package com.facebook.internal.d0.i;

import com.facebook.internal.d0.b_2;
import com.facebook.internal.d0.c_2;

import e.c.i_2;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class a {

  /**
   * The set has weak keys, so recorded objects can still be garbage-collected. Membership uses
   * equals and hashCode.
   */
  public static final Set<Object> a =
      Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());


  public static boolean b = false;

  // Remembers the crashed object and, when enabled, logs and reports the throwable
  public static void a(Throwable t, Object o) {
    if (!b) {
      return;
    }

    a.add(o);
    if(i_2.a()){
      b_2.a(t);
      new c_2(t,c_2.b_2.CrashShield,null).b();
    }
  }

  public static boolean b(Object o) {
    return a.contains(o);
  }

}
