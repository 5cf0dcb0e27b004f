// Stand-in for the IDE: the application settings, kept in the properties file named by -Dstandin.settings.
package com.intellij.ide.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class PropertiesComponent {

   private final File file;
   private final Properties properties = new Properties();

   private PropertiesComponent(File pFile) {
      file = pFile;
      if (file.isFile()) {
         try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
         } catch (IOException e) {
            throw new UncheckedIOException(e);
         }
      }
   }

   public static PropertiesComponent getInstance() {
      // A new instance reading the file on each call, where the IDE gives one shared instance.
      return new PropertiesComponent(new File(System.getProperty("standin.settings",
         System.getProperty("user.home") + File.separator + ".standin-ide.properties")));
   }

   public String getValue(String pKey, String pDefault) {
      return properties.getProperty(pKey, pDefault);
   }

   public int getInt(String pKey, int pDefault) {
      // A value that is not a number throws here; the IDE gives the default instead.
      return Integer.parseInt(getValue(pKey, Integer.toString(pDefault)));
   }

   public boolean getBoolean(String pKey, boolean pDefault) {
      return Boolean.parseBoolean(getValue(pKey, Boolean.toString(pDefault)));
   }

   public void setValue(String pKey, String pValue, String pDefault) {
      if (pValue == null || pValue.equals(pDefault))
         properties.remove(pKey);
      else
         properties.setProperty(pKey, pValue);
      try (OutputStream out = new FileOutputStream(file)) {
         properties.store(out, null);
      } catch (IOException e) {
         throw new UncheckedIOException(e);
      }
   }

   public void setValue(String pKey, int pValue, int pDefault) {
      setValue(pKey, Integer.toString(pValue), Integer.toString(pDefault));
   }

   public void setValue(String pKey, boolean pValue, boolean pDefault) {
      setValue(pKey, Boolean.toString(pValue), Boolean.toString(pDefault));
   }

}
