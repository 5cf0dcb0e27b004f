// Stand-in for the IDE: a listener's veto of an unload.
package com.intellij.ide.plugins;

public class CannotUnloadPluginException extends Exception {

   public CannotUnloadPluginException(String pMessage) {
      super(pMessage);
   }

}
