/*
 * Checks when PluginListener keeps its socket open, and holds helpers the other test classes
 * share: a private settings file, a free port and a connect probe. The socket is judged only from
 * outside: connect succeeds while it listens and throws ConnectException once it is closed.
 */
package com.tortaria.logmx.gotosource.idea;

import static org.junit.jupiter.api.Assertions.assertThrows;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;
import com.lightyosft.logmx.gotosource.business.PluginConfig;
import com.tortaria.logmx.gotosource.idea.util.ConfigManager;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class PluginListenerTest {

   @BeforeAll
   static void useOwnSettings() throws IOException {
      // createTempFile makes an empty file, which the settings component loads as no saved values;
      // the system property makes every later settings read and write use it.
      File settings = File.createTempFile("settings", ".properties");
      settings.deleteOnExit();
      System.setProperty("standin.settings", settings.getPath());
   }

   // A free port below the ephemeral range, so that no outgoing socket takes it between the steps.
   static int freePort() {
      // Starts at a random port from 20000 to 29999 and counts up past taken ones; the probe
      // socket is closed again on return, so the port is free but not held.
      for (int port = 20000 + new Random().nextInt(10000); ; port++) {
         try (ServerSocket socket = new ServerSocket(port)) {
            return port;
         } catch (IOException e) {
            // taken: try the next one
         }
      }
   }

   static void connect(int pPort) throws IOException {
      // Opens and at once closes a connection; throws ConnectException when nothing listens on the
      // port.
      new Socket("127.0.0.1", pPort).close();
   }

   @Test
   void listensWhileLoadedAndEnabled() throws Exception {
      int port = freePort();
      ConfigManager.saveConfig(new PluginConfig("127.0.0.1", port, true));
      PluginListener listener = new PluginListener();
      // One descriptor carries this plug-in's id and one another id, so the test can show that
      // events for other plug-ins leave the socket open.
      IdeaPluginDescriptor descriptor = () -> PluginId.getId("com.tortaria.logmx.gotosource.idea");
      IdeaPluginDescriptor other = () -> PluginId.getId("other");
      listener.appFrameCreated(List.of());
      listener.checkUnloadPlugin(other);
      listener.beforePluginUnload(other, false);
      listener.pluginUnloaded(other, false);
      // another listener may still veto this plug-in's unload once this one is asked
      listener.checkUnloadPlugin(descriptor);
      connect(port);
      // The before-unload and unloaded events for this plug-in's own id close the socket, so
      // connect then fails.
      listener.beforePluginUnload(descriptor, false);
      listener.pluginUnloaded(descriptor, false);
      assertThrows(ConnectException.class, () -> connect(port));
   }

   @Test
   void staysClosedWhenSavedOff() throws IOException {
      int port = freePort();
      // Saved with enabled set to false, so appFrameCreated must not open the port.
      ConfigManager.saveConfig(new PluginConfig("127.0.0.1", port, false));
      new PluginListener().appFrameCreated(List.of());
      assertThrows(ConnectException.class, () -> connect(port));
   }

}
