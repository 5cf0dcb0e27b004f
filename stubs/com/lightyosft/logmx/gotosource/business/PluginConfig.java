// Replacement for the log viewer's socket library: the address, port and on/off of the listener.
package com.lightyosft.logmx.gotosource.business;

import java.util.Objects;

public class PluginConfig {

   private final String hostName;
   private final int port;
   private final boolean enabled;

   public PluginConfig(String pHostName, int pPort, boolean pEnabled) {
      hostName = pHostName;
      port = pPort;
      enabled = pEnabled;
   }

   public String getHostName() {
      return hostName;
   }

   public int getPort() {
      return port;
   }

   public boolean isEnabled() {
      return enabled;
   }

   @Override
   public boolean equals(Object pOther) {
      if (!(pOther instanceof PluginConfig))
         return false;
      PluginConfig other = (PluginConfig) pOther;
      return Objects.equals(hostName, other.hostName) && port == other.port && enabled == other.enabled;
   }

   @Override
   public int hashCode() {
      return Objects.hash(hostName, port, enabled);
   }

}
