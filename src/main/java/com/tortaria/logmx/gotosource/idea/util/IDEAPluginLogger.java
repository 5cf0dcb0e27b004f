/*
 * Adapts the plugin's logging interface to IntelliJ IDEA's Logger by forwarding each call to one
 * IDEA logger created for the given class. The interface's warning level maps onto the IDEA
 * logger's warn method.
 */
package com.tortaria.logmx.gotosource.idea.util;

import com.intellij.openapi.diagnostic.Logger;
import com.lightyosft.logmx.gotosource.util.PluginLogger;

/**
 * IntelliJ IDEA plugin logger wrapper (implementing com.lightyosft.logmx.gotosource.util.PluginLogger)  
 * 
 */

public class IDEAPluginLogger implements PluginLogger {

   //
   // Members
   //
   
   private final Logger LOGGER;

   //
   // Constructor
   //

   public IDEAPluginLogger(Class<?> pClass) {
      LOGGER = Logger.getInstance(pClass);
   }
   
   //
   // Public methods
   //
   
   public static IDEAPluginLogger getLogger(Class<?> pClass) {
      // Each call builds a new wrapper; nothing is cached, though the IDEA logger underneath is
      // looked up by class.
      return new IDEAPluginLogger(pClass);
   }
   
   @Override
   public void info(String pString) {
      LOGGER.info(pString);
   }

   @Override
   public void warning(String pString) {
      LOGGER.warn(pString);
   }

   @Override
   public void error(String pString) {
      LOGGER.error(pString);
   }

   @Override
   public void error(String pString, Throwable pThrowable) {
      LOGGER.error(pString, pThrowable);
   }

}
