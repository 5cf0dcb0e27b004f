// Stand-in for the IDE: the IDE's log, printed to stderr.
package com.intellij.openapi.diagnostic;

public class Logger {

   private final String name;

   private Logger(String pName) {
      name = pName;
   }

   public static Logger getInstance(Class<?> pClass) {
      return new Logger(pClass.getName());
   }

   public void info(String pMessage) {
      System.err.println("INFO " + name + " - " + pMessage);
   }

   public void warn(String pMessage) {
      System.err.println("WARN " + name + " - " + pMessage);
   }

   public void error(String pMessage) {
      System.err.println("ERROR " + name + " - " + pMessage);
   }

   public void error(String pMessage, Throwable pThrowable) {
      error(pMessage);
      pThrowable.printStackTrace();
   }

}
