// Stand-in for the IDE, and the start: loads the plug-in from META-INF/plugin.xml and opens each folder given as a project.
package com.intellij;

import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.plugins.CannotUnloadPluginException;
import com.intellij.ide.plugins.DynamicPluginListener;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class StandInIde {

   //
   // Members
   //

   private static IdeaPluginDescriptor descriptor = null;
   private static final Map<String, Object> instances = new HashMap<String, Object>();
   private static final Map<String, List<Object>> listeners = new HashMap<String, List<Object>>();
   private static Configurable configurable = null;

   //
   // The start
   //

   public static void main(String[] pArgs) throws Exception {
      loadPlugin();
      SwingUtilities.invokeAndWait(() -> {
         for (String arg : pArgs)
            openWindow(new File(arg));
      });
      for (AppLifecycleListener listener : listeners(AppLifecycleListener.class))
         listener.appFrameCreated(Arrays.asList(pArgs));
   }

   private static void loadPlugin() throws Exception {
      Document xml;
      try (InputStream in = ClassLoader.getSystemResourceAsStream("META-INF/plugin.xml")) {
         xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
      }
      PluginId id = PluginId.getId(xml.getElementsByTagName("id").item(0).getTextContent());
      descriptor = () -> id;
      NodeList configurables = xml.getElementsByTagName("applicationConfigurable");
      if (configurables.getLength() > 0)
         configurable = (Configurable) instance(((Element) configurables.item(0)).getAttribute("instance"));
      NodeList elements = xml.getElementsByTagName("listener");
      for (int i = 0; i < elements.getLength(); i++) {
         Element element = (Element) elements.item(i);
         listeners.computeIfAbsent(element.getAttribute("topic"), k -> new ArrayList<Object>()).add(instance(element.getAttribute("class")));
      }
   }

   private static Object instance(String pClassName) throws Exception {
      Object instance = instances.get(pClassName);
      if (instance == null) {
         instance = Class.forName(pClassName).getDeclaredConstructor().newInstance();
         instances.put(pClassName, instance);
      }
      return instance;
   }

   private static <T> List<T> listeners(Class<T> pTopic) {
      return listeners.getOrDefault(pTopic.getName(), List.of()).stream().map(pTopic::cast).collect(Collectors.toList());
   }

   //
   // Windows and menu
   //

   private static void openWindow(File pFolder) {
      Project project = ProjectManager.getInstance().openProject(pFolder);
      JFrame frame = project.frame;
      JMenu menu = new JMenu("Plug-in");
      menu.add(item("Settings…", e -> showSettings(frame)));
      menu.add(item("Unload plug-in", e -> unload(frame)));
      menu.add(item("Load plug-in", e -> listeners(DynamicPluginListener.class).forEach(l -> l.pluginLoaded(descriptor))));
      frame.setJMenuBar(new JMenuBar());
      frame.getJMenuBar().add(menu);
      frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      frame.addWindowListener(new WindowAdapter() {
         @Override
         public void windowClosed(WindowEvent pEvent) {
            ProjectManager.getInstance().closeProject(project);
            if (ProjectManager.getInstance().getOpenProjects().length == 0)
               System.exit(0);
         }
      });
      frame.setVisible(true);
   }

   private static JMenuItem item(String pText, ActionListener pAction) {
      JMenuItem item = new JMenuItem(pText);
      item.addActionListener(pAction);
      return item;
   }

   private static void showSettings(JFrame pOwner) {
      JDialog dialog = new JDialog(pOwner, configurable.getDisplayName(), true);
      // reset runs before createComponent here, while the IDE creates the component first and then
      // calls reset on it.
      configurable.reset();
      dialog.add(configurable.createComponent(), BorderLayout.CENTER);
      JPanel buttons = new JPanel();
      JButton ok = new JButton("OK");
      ok.addActionListener(e -> {
         if (apply(dialog))
            dialog.dispose();
      });
      JButton apply = new JButton("Apply");
      apply.addActionListener(e -> apply(dialog));
      JButton cancel = new JButton("Cancel");
      cancel.addActionListener(e -> dialog.dispose());
      buttons.add(ok);
      buttons.add(apply);
      buttons.add(cancel);
      dialog.add(buttons, BorderLayout.SOUTH);
      dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      dialog.addWindowListener(new WindowAdapter() {
         @Override
         public void windowClosed(WindowEvent pEvent) {
            configurable.disposeUIResources();
         }
      });
      dialog.pack();
      dialog.pack();
      dialog.setLocationRelativeTo(pOwner);
      dialog.setVisible(true);
   }

   private static boolean apply(JDialog pDialog) {
      try {
         if (configurable.isModified())
            configurable.apply();
         return true;
      } catch (ConfigurationException e) {
         JOptionPane.showMessageDialog(pDialog, e.getMessage(), configurable.getDisplayName(), JOptionPane.ERROR_MESSAGE);
         return false;
      }
   }

   private static void unload(JFrame pOwner) {
      List<DynamicPluginListener> topic = listeners(DynamicPluginListener.class);
      try {
         for (DynamicPluginListener listener : topic)
            listener.checkUnloadPlugin(descriptor);
      } catch (CannotUnloadPluginException e) {
         JOptionPane.showMessageDialog(pOwner, e.getMessage());
         return;
      }
      // The update flag is always false here, where the IDE passes true when the unload is part of
      // an update.
      topic.forEach(l -> l.beforePluginUnload(descriptor, false));
      topic.forEach(l -> l.pluginUnloaded(descriptor, false));
   }

}
