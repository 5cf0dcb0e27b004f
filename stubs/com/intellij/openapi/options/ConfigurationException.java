// Stand-in for the IDE: a settings page's refusal of its values.
package com.intellij.openapi.options;

public class ConfigurationException extends Exception {

   public ConfigurationException(String pMessage) {
      super(pMessage);
   }

}
