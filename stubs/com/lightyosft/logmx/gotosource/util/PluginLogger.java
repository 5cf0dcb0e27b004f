// Replacement for the log viewer's socket library: the logging interface a plug-in hands to it.
package com.lightyosft.logmx.gotosource.util;

public interface PluginLogger {

   void info(String pString);

   void warning(String pString);

   void error(String pString);

   void error(String pString, Throwable pThrowable);

}
