/*
 * Backs the IDE settings page for the GotoSource socket listener. It builds one ConfigPanel lazily
 * and loads the saved settings into it on reset. It reports a change when the panel differs from
 * the held config. On apply it saves the panel's values and restarts the SocketListener with them.
 */
package com.tortaria.logmx.gotosource.idea;

import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurationException;
import com.lightyosft.logmx.gotosource.business.PluginConfig;
import com.lightyosft.logmx.gotosource.network.SocketListener;
import com.tortaria.logmx.gotosource.idea.ctrl.IDEAGotoSourceManager;
import com.tortaria.logmx.gotosource.idea.gui.ConfigPanel;
import com.tortaria.logmx.gotosource.idea.util.ConfigManager;
import com.tortaria.logmx.gotosource.idea.util.IDEAPluginLogger;

import javax.swing.JComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.Nullable;

public class PluginConfigMgr implements Configurable {

  private static final IDEAPluginLogger PLUGIN_LOGGER = new IDEAPluginLogger(PluginConfigMgr.class);

  private ConfigPanel configPanel = null;

  /**
   * Defaults to the local address, port 7789 and enabled, until reset replaces it with the saved
   * configuration; isModified compares the panel against this value.
   */
  private PluginConfig config = new PluginConfig(ConfigManager.DEFAULT_HOST, ConfigManager.DEFAULT_PORT, ConfigManager.DEFAULT_STATE);

  public PluginConfigMgr() {
    super();
  }

  @Override
  @Nls
  public String getDisplayName() {
  return "LogMX GotoSource";
  }

  @Override
  @Nullable
  public JComponent createComponent() {
  PLUGIN_LOGGER.warning("createComponent()");
  return getConfigPanel();
  }

  @Override
  public void apply() throws ConfigurationException {
  // getConfig returns null after telling the user that a value is wrong: nothing is changed then.
  PluginConfig newConfig = getConfigPanel().getConfig();
  if (newConfig == null)
    return;
  config = newConfig;
  ConfigManager.saveConfig(config);
   // The listener is stopped, handed the new config, and started again only when that config is
   // enabled, so unchecking enabled and applying leaves it stopped.
   SocketListener listener = SocketListener.getInstance(IDEAGotoSourceManager.getInstance(), PLUGIN_LOGGER);
   listener.stop();
   listener.setConfig(config);
  if (config.isEnabled())
    listener.start();
 }

  @Override
  public boolean isModified() {
  // Reports a change whenever the panel's config differs from the value last applied or loaded by
  // reset.
  return !config.equals(getConfigPanel().getConfig());
  }

  @Override
  @Nullable
  public String getHelpTopic() {
  return null;
  }

  @Override
  public void disposeUIResources() {
  }

  @Override
  public void reset() {
  config = ConfigManager.readConfig();
  getConfigPanel().setConfig(config);
  }

  /**
   * Creates the panel on first use, so createComponent, reset, apply and isModified all work on
   * the same instance.
   */
  private ConfigPanel getConfigPanel() {
  if(configPanel==null)
    configPanel = new ConfigPanel();
  return configPanel;
  }

}
