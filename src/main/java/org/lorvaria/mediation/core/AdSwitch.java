/*
 * Computes whether ads may be requested for a scene. The state is ON only when a group config
 * value equals 1, the juhe SDK flag is set and the mediation configuration's ad switch is on. A
 * missing configuration is logged as an event and counted as switched on. While the inspector
 * property allows it, each decision is also logged with its inputs.
 */
package org.lorvaria.mediation.core;

import android.util.Log;

import quasano.AdEventLogger;
import quasano.AppContext;
import quasano.StatsFacade;

import org.lorvaria.mediation.openapi.HulkConfiguration;
import org.lorvaria.mediation.openapi.HulkMediationSdk;

/**
 * 广告开关(本地开关)
 */

public final class AdSwitch {

  private static boolean isInspectorEnabled() {
    // Defaults to true, so state events are logged unless the property holds something other than
    // true.
    String value = AppContext.getStringValueInGroup("HulkAdSwitchInspector.prop", "enable", Boolean.TRUE.toString());
    return Boolean.parseBoolean(value);
  }

  /**
   * 获取广告能否请求的状态
   *
   * @return 可否请求广告的标识
   */
  public static State getState(String scene) {
    // With the default of -1, a missing value makes the state OFF.
    int mainSwitch = StatsFacade.getIntValueInGroup("juhe_total_controll_switch_config.prop", "juhe_total_controll_switch", -1);
    boolean mainAppSwitch = mainSwitch == 1;
    boolean juheSDK = AppContext.isJuheSdkEnabled();
    boolean hulkAdSwitch = true;

    HulkConfiguration configuration = HulkMediationSdk.getHulkConfiguration();
    if (configuration == null) {
      Log.w("HulkAdSwitch", "getState: HulkMediationSDK.getHulkConfiguration() is null!");
      new AdEventLogger()
              .setCategory("HulkAdSwitch")
              .setAction("HulkConfigurationIsNull")
              .setScene(scene)
              .build()
              .send();
    } else {
      hulkAdSwitch = configuration.isAdSwitchOn();
    }

    State state = mainAppSwitch && juheSDK && hulkAdSwitch ?
            State.ON : State.OFF;

    if (isInspectorEnabled()) {
      new AdEventLogger()
              .setCategory("HulkAdSwitch")
              .setAction("State")
              .setResult(state.name())
              .setValue(Integer.valueOf(mainSwitch))
              .setDetail(Boolean.toString(juheSDK))
              .setExtra(Boolean.toString(hulkAdSwitch))
              .setScene(scene)
              .build()
              .send();
    }

    return state;
  }

  public enum State {
    ON,
    OFF
  }

}
