// Stand-in for the IDE: a plug-in's id, as written in its plugin.xml.
package com.intellij.openapi.extensions;

public class PluginId {

   private final String idString;

   private PluginId(String pIdString) {
      idString = pIdString;
   }

   public static PluginId getId(String pIdString) {
      return new PluginId(pIdString);
   }

   public String getIdString() {
      return idString;
   }

}
