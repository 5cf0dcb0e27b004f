// Replacement for the log viewer's socket library: reads the lines around a source line.
package com.lightyosft.logmx.gotosource;

import com.lightyosft.logmx.gotosource.business.SourcePreview;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

public class GotoSourceUtils {

   public static final int CONTEXT_LINES = 5;

   public static SourcePreview previewFile(InputStream pStream, int pLine) throws IOException {
      List<String> lines;
      try (BufferedReader reader = new BufferedReader(new InputStreamReader(pStream, StandardCharsets.UTF_8))) {
         lines = reader.lines().collect(Collectors.toList());
      }
      if (pLine < 1 || pLine > lines.size())
         return new SourcePreview(false, "No such line " + pLine + ": the file has " + lines.size() + " lines.", -1);
      int first = Math.max(1, pLine - CONTEXT_LINES);
      int last = Math.min(lines.size(), pLine + CONTEXT_LINES);
      return new SourcePreview(true, String.join("\n", lines.subList(first - 1, last)), pLine - first);
   }

}
