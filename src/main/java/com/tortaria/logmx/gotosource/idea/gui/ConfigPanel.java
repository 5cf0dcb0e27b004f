/*
 * Builds a Swing settings panel with a bold title and icon, an enable checkbox, host and port
 * fields, a read-only explanation and a clickable link that opens in the default browser. The
 * three input controls are the only state: setConfig copies a PluginConfig into them and getConfig
 * builds a new one from their current contents. getConfig returns null after showing a dialog when
 * the port text is not an integer, so callers must handle a null result.
 */
package com.tortaria.logmx.gotosource.idea.gui;

import com.lightyosft.logmx.gotosource.business.PluginConfig;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * IntelliJ IDEA plugin configuration panel
 * 
 */
@SuppressWarnings("serial")
public class ConfigPanel extends JPanel {

   //
   // Members
   //
   
   private JTextField txtHost = new JTextField(10);
   private JTextField txtPort = new JTextField(10);
   private JCheckBox  chkEnable = new JCheckBox("");
   private static final String PLUGIN_INFO_URL = "https://plugins.example/ide-plugins#intellij-idea";

   //
   // Constructor
   //
   
   public ConfigPanel() {
      super(new BorderLayout());
   
      // Label 
      JLabel lblTitle = new JLabel("LogMX GotoSource");
      Font stdFont = lblTitle.getFont();
      // The title uses the label's default font made bold and two points larger, e.g. 12 becomes
      // 14.
      lblTitle.setFont(stdFont.deriveFont(Font.BOLD).deriveFont(stdFont.getSize()+2F));
      // The icon is loaded from the classpath root, so the image must be packaged with the plugin.
      lblTitle.setIcon(new ImageIcon(this.getClass().getResource("/images/logmx_logo_32x32.png")));
      lblTitle.setBorder(new EmptyBorder(0, 0, 20, 0));
      JLabel lblHost = new JLabel("Listen on address:");
      JLabel lblPort = new JLabel("Listen on port:");
      JLabel lblEnable = new JLabel("Enable plugin:");
      lblHost.setHorizontalAlignment(SwingConstants.RIGHT);
      lblPort.setHorizontalAlignment(SwingConstants.RIGHT);
      lblEnable.setHorizontalAlignment(SwingConstants.RIGHT);
      
      // A non-editable, transparent, word-wrapping text area acts as a multi-line label in the
      // same font as the field labels.
      JTextArea txtInfo = new JTextArea();
      txtInfo.setText("This plugin \"LogMX GotoSource\" allows LogMX (log analyzer tool) to communicate with IntelliJ "
      		+ "IDEA in order to open Java source files directly from LogMX: when LogMX detects a Java stack trace in "
      		+ "a log entry, it creates a link for each stack trace line so that when this link is clicked, running "
      		+ "instance of IntelliJ IDEA opens the corresponding stack trace Java element at the right line. Also, "
      		+ "simply hovering this link with the mouse will show the source directly from LogMX. "
      		+ "To get more information on how to install/configure/use this plug-in, please read:");
      txtInfo.setEditable(false);
      txtInfo.setOpaque(false);
      txtInfo.setLineWrap(true);
      txtInfo.setWrapStyleWord(true);
      txtInfo.setFont(lblHost.getFont());
      txtInfo.setBorder(new EmptyBorder(20, 0, 0, 0));
      
      final JLabel lblLink = new JLabel(PLUGIN_INFO_URL);
      lblLink.setForeground(new Color(40, 123, 222));
      lblLink.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      // Set underlined font
      stdFont = lblLink.getFont();
      // The font's attributes are copied into a new map so that underline can be added while
      // keeping every other attribute of the current font.
      Map<TextAttribute, Object> attributes = new HashMap<TextAttribute, Object>(stdFont.getAttributes());
      attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
      lblLink.setFont(stdFont.deriveFont(attributes));
      // Open link in default browser when clicked
      lblLink.addMouseListener(new MouseAdapter() {
         @Override
         public void mouseClicked(MouseEvent e) {
            try {
               // Any failure here, including a platform without desktop browsing support, falls
               // into the catch below and is reported in a dialog instead of being thrown out of
               // the event handler.
               Desktop.getDesktop().browse(new URL(PLUGIN_INFO_URL).toURI());
            } catch (Exception ex) {
               // A null or empty exception message is replaced by a placeholder text so the dialog
               // never ends with a blank.
               String errMsg = ex.getMessage();
               JOptionPane.showMessageDialog(null,
                  "Unable to open URL ["+PLUGIN_INFO_URL+"]:\n"
                     +"["+ex.getClass().getSimpleName()+"] - "
                     +(errMsg!=null && errMsg.length()>0 ? errMsg : "(no error message supplied)"),
                  "Error",
                  JOptionPane.ERROR_MESSAGE);
            }
         }
      });
      
      JPanel cfgPanel = new JPanel(new GridBagLayout());
      GridBagConstraints gbc = new GridBagConstraints();
      // Row 0 holds the title across both columns; rows 1 to 3 put right-aligned labels in column
      // 0 and left-aligned controls in column 1; rows 4 and 5 span both columns for the text and
      // link.
      gbc.gridx = 0; gbc.gridy = 0;
      gbc.insets = new Insets(4, 4, 4, 4);
      gbc.gridwidth = 2;
      gbc.weightx = 50;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      cfgPanel.add(lblTitle,gbc);
      
      // A zero horizontal weight for the label column makes any extra width go to the controls
      // column.
      gbc.gridwidth = 1; gbc.weightx = 0;
      gbc.fill = GridBagConstraints.NONE;
      gbc.anchor = GridBagConstraints.EAST;
      gbc.gridy = 1;
      cfgPanel.add(lblEnable,gbc);
      gbc.gridy = 2;
      cfgPanel.add(lblHost,gbc);
      gbc.gridy = 3;
      cfgPanel.add(lblPort,gbc);
      
      gbc.anchor = GridBagConstraints.WEST;
      gbc.weightx = 50;
      gbc.gridx = 1; gbc.gridy = 1;
      cfgPanel.add(chkEnable,gbc);
      gbc.gridy = 2;
      cfgPanel.add(txtHost,gbc);
      gbc.gridy = 3;
      cfgPanel.add(txtPort,gbc);
      
      gbc.gridx = 0; gbc.gridwidth = 2; gbc.weightx = 50;
      // Removing the gap between the text and the link keeps the link visually attached to the
      // sentence that introduces it.
      gbc.insets = new Insets(4, 4, 0, 4);
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.gridy = 4;
      cfgPanel.add(txtInfo,gbc);
      gbc.insets = new Insets(0, 4, 0, 4);
      gbc.gridy = 5;
      cfgPanel.add(lblLink,gbc);
      
      // Placing the grid at NORTH keeps it at its preferred height at the top instead of
      // stretching it vertically.
      add(cfgPanel,BorderLayout.NORTH);
      
   }
   
   //
   // Public methods
   //
   
   public PluginConfig getConfig() {
      int port = 0;
      try {
         // For example "7789" gives 7789, while "abc", "" or text with spaces throws and is caught
         // below.
         port = Integer.parseInt(txtPort.getText());
      } catch (Exception e) {
         JOptionPane.showMessageDialog(null, "Invalid port value \""+txtPort.getText()+"\": should be an integer.");
         return null;
      }
      // Host text is passed through unchecked; only the port is validated.
      return new PluginConfig(txtHost.getText(), port, chkEnable.isSelected());
   }
   
   public void setConfig(PluginConfig pConfig) {
      // pConfig is used without a null check, so it must not be null.
      chkEnable.setSelected(pConfig.isEnabled());
      txtHost.setText(pConfig.getHostName());
      txtPort.setText(Integer.toString(pConfig.getPort()));
   }

}
