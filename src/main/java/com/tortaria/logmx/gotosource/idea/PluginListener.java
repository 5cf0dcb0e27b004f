/*
 * Ties the GotoSource socket listener to the IDE's lifecycle. When the application frame is
 * created or this plugin is loaded, it reads the saved config and starts the listener. Each of the
 * two unload callbacks stops it. The listener is reached through the same
 * SocketListener.getInstance call the settings page uses, with the IDEAGotoSourceManager singleton
 * as its target.
 */
package com.tortaria.logmx.gotosource.idea;

import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.plugins.CannotUnloadPluginException;
import com.intellij.ide.plugins.DynamicPluginListener;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.lightyosft.logmx.gotosource.business.PluginConfig;
import com.lightyosft.logmx.gotosource.network.SocketListener;
import com.tortaria.logmx.gotosource.idea.ctrl.IDEAGotoSourceManager;
import com.tortaria.logmx.gotosource.idea.util.ConfigManager;
import com.tortaria.logmx.gotosource.idea.util.IDEAPluginLogger;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PluginListener implements AppLifecycleListener, DynamicPluginListener {

  private static final IDEAPluginLogger LOGGER = new IDEAPluginLogger(PluginListener.class);
  private static final String PLUGIN_ID = "com.tortaria.logmx.gotosource.idea";

  // The IDE tells each plugin's load and unload to every listener: only this plugin's own count.
  private static boolean isThisPlugin(IdeaPluginDescriptor pDescriptor) {
  return PLUGIN_ID.equals(pDescriptor.getPluginId().getIdString());
  }

  private void startListener() {
  LOGGER.info("Starting listener...");
  // Like apply on the settings page, the listener is started only when the saved config is enabled.
  PluginConfig config = ConfigManager.readConfig();
  SocketListener socketListener = SocketListener.getInstance(IDEAGotoSourceManager.getInstance(), new IDEAPluginLogger(SocketListener.class));
  socketListener.setConfig(config);
  if (config.isEnabled())
    socketListener.start();
  }

  private void stopListener() {
  LOGGER.info("Stopping listener...");
  // Stopping needs no config, only the instance returned by getInstance with the same manager
  // singleton.
  SocketListener socketListener = SocketListener.getInstance(IDEAGotoSourceManager.getInstance(), new IDEAPluginLogger(SocketListener.class));
  socketListener.stop();
  }

  @Override
  public void appFrameCreated(@NotNull List<String> commandLineArgs) {
  startListener();
  }

  @Override
  public void pluginLoaded(@NotNull IdeaPluginDescriptor pluginDescriptor) {
  if (isThisPlugin(pluginDescriptor))
    startListener();
  }

  @Override
  public void pluginUnloaded(@NotNull IdeaPluginDescriptor pluginDescriptor, boolean isUpdate) {
  if (isThisPlugin(pluginDescriptor))
    stopListener();
  }

  @Override
  public void beforePluginUnload(@NotNull IdeaPluginDescriptor pluginDescriptor, boolean isUpdate) {
  if (isThisPlugin(pluginDescriptor))
    stopListener();
  }

  @Override
  public void checkUnloadPlugin(@NotNull IdeaPluginDescriptor pluginDescriptor) throws CannotUnloadPluginException {
  // This never throws CannotUnloadPluginException, so the unload is never vetoed; the listener is
  // stopped by beforePluginUnload and pluginUnloaded, once no listener has vetoed the unload.
  }
}
