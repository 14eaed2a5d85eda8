/*
 * Properties filled once, at construction, from a DeviceContentInfo, with each device value stored
 * under its own device.* key.
 */
package com.meldarex.gamenews.app;

import com.meldarex.gamenews.bean.DeviceContentInfo;

import java.util.Properties;

final class DeviceProperties extends Properties
{
  final JoymeApp app;
  final DeviceContentInfo info;

  DeviceProperties(JoymeApp joymeApp, DeviceContentInfo deviceinfo)
  {
	  app= joymeApp;
	  info = deviceinfo;
    // Properties is a Hashtable, so a null returned by any of these getters makes setProperty
    // throw NullPointerException and construction fails.
    setProperty("device.clientid", this.info.getClientId());
    setProperty("device.clienttoken", this.info.getClientToken());
    setProperty("device.appkey", this.info.getAppKey());
    setProperty("device.platform", this.info.getPlatform());
    setProperty("device.channelid", this.info.getChannelId());
    setProperty("device.version", this.info.getVersion());
    setProperty("device.device", this.info.getDevice());
    setProperty("device.screen", this.info.getScreen());
    setProperty("device.osv", this.info.getOsv());
  }
}
