// Stand-in for the IDE: a settings page.
package com.intellij.openapi.options;

import javax.swing.JComponent;

public interface Configurable {

   String getDisplayName();

   JComponent createComponent();

   boolean isModified();

   void apply() throws ConfigurationException;

   void reset();

   String getHelpTopic();

   void disposeUIResources();

}
