/*
 * Drives the whole path from socket to editor: start() writes a source file with an outer and a
 * nested class into a temporary project folder, saves enabled settings on a free port and fires
 * appFrameCreated. Each test then sends one GOTO or PREVIEW line and reads the reply until the
 * listener closes the connection. GOTO results are checked through the editor tab the request
 * selects, PREVIEW results through the reply text. The port and project are static and shared by
 * every test.
 */
package com.tortaria.logmx.gotosource.idea;

import static com.tortaria.logmx.gotosource.idea.PluginConfigMgrTest.find;
import static com.tortaria.logmx.gotosource.idea.PluginListenerTest.freePort;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.lightyosft.logmx.gotosource.business.PluginConfig;
import com.tortaria.logmx.gotosource.idea.util.ConfigManager;

import java.awt.Window;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class GotoSourceTest {

   /**
    * Index i holds file line i + 1, so a frame's line n is LINES[n - 1]: the constructor is at
    * index 2, return 2; at 5 and Inner.run at 8.
    */
   private static final String[] LINES = {"package a.b;", "public class Outer {", "   public Outer() {", "   }",
      "   int twice() {", "      return 2;", "   }", "   static class Inner {", "      public void run() {", "      }", "   }", "}"};

   private static int port;
   private static Project project;

   // Starts like the stand-in IDE: saved settings, one project on a source folder, the frame created.
   @BeforeAll
   static void start() throws Exception {
      // Points the settings at a temporary file before anything is saved, so the tests never write
      // the user's own settings file.
      PluginListenerTest.useOwnSettings();
      Path root = Files.createTempDirectory("src");
      Files.createDirectories(root.resolve("a/b"));
      Files.write(root.resolve("a/b/Outer.java"), List.of(LINES));
      port = freePort();
      // Enabled settings are saved before appFrameCreated, which is what makes the listener open
      // on this port.
      ConfigManager.saveConfig(new PluginConfig("127.0.0.1", port, true));
      project = ProjectManager.getInstance().openProject(root.toFile());
      new PluginListener().appFrameCreated(List.of());
   }

   /**
    * Sends one request line and returns everything the listener writes until it closes the
    * connection; the five-second read timeout turns a listener that never closes into a failed
    * test instead of a hang.
    */
   static String send(String pLine) throws Exception {
      try (Socket socket = new Socket("127.0.0.1", port)) {
         socket.setSoTimeout(5000);
         OutputStream out = socket.getOutputStream();
         out.write((pLine + "\n").getBytes(StandardCharsets.UTF_8));
         out.flush();
         return new String(socket.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
      }
   }

   static String goTo(String pFrame) throws Exception {
      assertEquals("OK\n", send("GOTO " + pFrame));
      // The empty task runs only after the events already queued on the event thread, so the test
      // relies on any editor work queued before the reply having run when the tab is read.
      SwingUtilities.invokeAndWait(() -> {});
      // The selected text of the first text area in the selected tab, which is the line the
      // request chose.
      return find(project.tabs.getSelectedComponent(), JTextArea.class, new ArrayList<JTextArea>()).get(0).getSelectedText();
   }

   // The answer's text line at the index the answer names.
   static String previewedLine(String pFrame) throws Exception {
      String[] answer = send("PREVIEW " + pFrame).split("\n");
      assertTrue(answer[0].startsWith("OK "), answer[0]);
      // The header is "OK n", with n the zero-based place of the asked line among the lines that
      // follow; substring(3) drops "OK " and 1 + n skips the header, so "OK 5" gives answer[6].
      return answer[1 + Integer.parseInt(answer[0].substring(3))];
   }

   @Test
   void goToSelectsTheLine() throws Exception {
      assertEquals(LINES[5], goTo("a.b.Outer$Inner.run(Outer.java:6)"));
   }

   @Test
   void previewAnswersTheLinesAround() throws Exception {
      assertEquals("OK 5\n" + String.join("\n", List.of(LINES).subList(3, 12)) + "\n", send("PREVIEW a.b.Outer.twice(Outer.java:9)"));
   }

   @Test
   void methodModeFindsConstructorAndNestedClass() throws Exception {
      // Without a line number the place comes from the method: <init> finds the constructor at
      // LINES[2], and Inner.run with Native Method finds the nested class's method at LINES[8].
      assertEquals(LINES[2], goTo("a.b.Outer.<init>(Unknown Source)"));
      assertEquals(LINES[8], previewedLine("a.b.Outer$Inner.run(Native Method)"));
   }

   @Test
   void notFoundWarnsOrAnswersError() throws Exception {
      // PREVIEW of a class not in the project answers ERROR and one message line naming the frame.
      assertEquals("ERROR\nUnable to find \"x.Y.z(Unknown Source)\".\n", send("PREVIEW x.Y.z(Unknown Source)"));
      int tabs = project.tabs.getTabCount();
      // GOTO answers OK even when nothing is found; the failure shows up later as a message dialog
      // instead.
      assertEquals("OK\n", send("GOTO x.Y.z(Y.java:3)"));
      String message = null;
      // Polls up to 100 times, 50 ms apart, so about five seconds, for any showing window holding
      // a JOptionPane, and disposes it so the dialog does not stay open for the other tests.
      for (int tries = 0; message == null && tries < 100; tries++) {
         Thread.sleep(50);
         for (Window window : Window.getWindows())
            if (window.isShowing())
               for (JOptionPane pane : find(window, JOptionPane.class, new ArrayList<JOptionPane>())) {
                  message = pane.getMessage().toString();
                  window.dispose();
               }
      }
      assertEquals("Unable to find location for element:\nx.Y.z(Y.java:3)", message);
      // An unchanged tab count shows no editor was opened for the failed request.
      assertEquals(tabs, project.tabs.getTabCount());
   }

}
