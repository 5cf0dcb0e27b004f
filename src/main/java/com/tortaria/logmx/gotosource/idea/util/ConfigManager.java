/*
 * Stores the plugin settings in IntelliJ IDEA's application-level PropertiesComponent under three
 * fixed keys, with defaults for host, port and enabled state. saveConfig and readConfig mirror
 * each other, so any key never saved reads back as its default.
 */
package com.tortaria.logmx.gotosource.idea.util;

import com.intellij.ide.util.PropertiesComponent;
import com.lightyosft.logmx.gotosource.business.PluginConfig;

/**
 * Plugin configuration manager
 */
public abstract class ConfigManager {
   //
   // Constants
   //
   
   public static final String DEFAULT_HOST  = "127.0.0.1";
   public static final int DEFAULT_PORT     = 7789;
   public static final boolean DEFAULT_STATE = true;
   public static final String CONF_KEY_HOST  = "logmx.listen.host";
   public static final String CONF_KEY_PORT  = "logmx.listen.port";
   public static final String CONF_KEY_STATE = "logmx.listen.state";
   
   //
   // Static methods
   //
   
   public static void saveConfig(PluginConfig pConfig) {
      PropertiesComponent props = PropertiesComponent.getInstance();
      // Passing the default to setValue lets the properties store drop the key when the value
      // equals the default; readConfig then gets the same value back through its own default.
      props.setValue(CONF_KEY_HOST,pConfig.getHostName(),DEFAULT_HOST);
      props.setValue(CONF_KEY_PORT,pConfig.getPort(),DEFAULT_PORT);
      props.setValue(CONF_KEY_STATE,pConfig.isEnabled(),DEFAULT_STATE);
   }
   
   public static PluginConfig readConfig() {
      PropertiesComponent props = PropertiesComponent.getInstance();
      return new PluginConfig(
         props.getValue(CONF_KEY_HOST,DEFAULT_HOST),
         props.getInt(CONF_KEY_PORT,DEFAULT_PORT),
         props.getBoolean(CONF_KEY_STATE,DEFAULT_STATE));
   }
   
   
}
