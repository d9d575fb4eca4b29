/*
 * Dagger factory whose create() always returns one shared stateless instance, while each get()
 * builds a new BatteryStateReceiver.
 */
package com.braririx.app.receivers;

import dagger.internal.Factory;

public final class BatteryStateReceiver_Factory implements Factory<BatteryStateReceiver> {
  private static final BatteryStateReceiver_Factory INSTANCE = new BatteryStateReceiver_Factory();

  @Override
  public BatteryStateReceiver get() {
    return new BatteryStateReceiver();
  }

  public static Factory<BatteryStateReceiver> create() {
    return INSTANCE;
  }
}
