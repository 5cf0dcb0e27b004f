/*
 * Checks the settings page against the live listener: openSettings saves settings, starts the
 * listener through appFrameCreated and loads the page, then each test edits fields found by
 * walking the page's component tree and calls apply. Success is judged both from the settings read
 * back through ConfigManager and from which port accepts a connection. find is also used by
 * GotoSourceTest to reach text areas and option panes.
 */
package com.tortaria.logmx.gotosource.idea;

import static com.tortaria.logmx.gotosource.idea.PluginListenerTest.connect;
import static com.tortaria.logmx.gotosource.idea.PluginListenerTest.freePort;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lightyosft.logmx.gotosource.business.PluginConfig;
import com.tortaria.logmx.gotosource.idea.util.ConfigManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class PluginConfigMgrTest {

   @BeforeAll
   static void useOwnSettings() throws IOException {
      PluginListenerTest.useOwnSettings();
   }

   /**
    * Walks the tree depth first, each node before its children, so the list is in tree order and
    * index 1 is the second match; the root itself counts when it matches, and the same list passed
    * in is filled and returned.
    */
   static <T extends Component> List<T> find(Component pRoot, Class<T> pType, List<T> pFound) {
      if (pType.isInstance(pRoot))
         pFound.add(pType.cast(pRoot));
      if (pRoot instanceof Container)
         for (Component child : ((Container) pRoot).getComponents())
            find(child, pType, pFound);
      return pFound;
   }

   // Starts like the IDE on saved settings and opens the settings page on them.
   static PluginConfigMgr openSettings(int pPort) throws IOException {
      ConfigManager.saveConfig(new PluginConfig("127.0.0.1", pPort, true));
      new PluginListener().appFrameCreated(List.of());
      // Fails with ConnectException if the listener did not open, so each test starts from a
      // listening port.
      connect(pPort);
      PluginConfigMgr page = new PluginConfigMgr();
      // reset loads the saved settings into the page before createComponent is called, the same
      // order the stub's settings dialog uses.
      page.reset();
      return page;
   }

   @Test
   void appliesChangedSettings() throws Exception {
      int oldPort = freePort();
      PluginConfigMgr page = openSettings(oldPort);
      int newPort = freePort();
      Component panel = page.createComponent();
      // The port is taken to be the second text field in tree order.
      JTextField port = find(panel, JTextField.class, new ArrayList<JTextField>()).get(1);
      assertEquals(Integer.toString(oldPort), port.getText());
      // A page just reset holds the saved values, so it is not modified.
      assertFalse(page.isModified());
      port.setText(Integer.toString(newPort));
      assertTrue(page.isModified());
      // apply saves the new port and moves the listener: the new port accepts and the old one
      // refuses.
      page.apply();
      assertEquals(new PluginConfig("127.0.0.1", newPort, true), ConfigManager.readConfig());
      connect(newPort);
      assertThrows(ConnectException.class, () -> connect(oldPort));
      // The first checkbox is taken to be the enabled switch; clearing it and applying saves the
      // setting off and closes the listener.
      find(panel, JCheckBox.class, new ArrayList<JCheckBox>()).get(0).setSelected(false);
      page.apply();
      assertFalse(ConfigManager.readConfig().isEnabled());
      assertThrows(ConnectException.class, () -> connect(newPort));
   }

   @Test
   void badPortChangesNothing() throws Exception {
      int oldPort = freePort();
      PluginConfigMgr page = openSettings(oldPort);
      JTextField port = find(page.createComponent(), JTextField.class, new ArrayList<JTextField>()).get(1);
      port.setText("abc");
      // Loops until interrupted, since the dialog may appear at any moment while apply runs.
      Thread closer = new Thread(() -> {
         // closes the panel's "Invalid port value" dialog in place of the user
         while (!Thread.currentThread().isInterrupted())
            for (Window window : Window.getWindows())
               if (window instanceof JDialog && window.isShowing())
                  window.dispose();
      });
      closer.start();
      try {
         // on the event thread like the IDE, so the dialog's modal loop has begun before it is closed
         SwingUtilities.invokeAndWait(() -> assertDoesNotThrow(page::apply));
      } finally {
         // Stopped in finally so the loop ends even when apply throws or the assertion fails.
         closer.interrupt();
      }
      // The failed apply left the saved settings, and the listener on the old port, as they were.
      assertEquals(new PluginConfig("127.0.0.1", oldPort, true), ConfigManager.readConfig());
      connect(oldPort);
      port.setText(Integer.toString(oldPort));
      // Typing the old port back makes the page unmodified again, so the page still compares
      // against the old settings.
      assertFalse(page.isModified());
   }

}
