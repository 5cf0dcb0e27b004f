// Stand-in for the IDE: a real file or folder.
package com.intellij.openapi.vfs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class VirtualFile {

   public final File file;

   public VirtualFile(File pFile) {
      file = pFile;
   }

   public VirtualFile findChild(String pName) {
      File child = new File(file, pName);
      // This checks the disk on each call, unlike the IDE's cached file tree.
      return child.exists() ? new VirtualFile(child) : null;
   }

   public InputStream getInputStream() throws IOException {
      return new FileInputStream(file);
   }

}
