/*
 * Checks two rules that need no IDE: how SourceLocation splits one stack-trace frame into class,
 * package, method, file and line, and how GotoSourceUtils.previewFile cuts a window of lines
 * around an asked line of a stream. Each test builds its input in memory, so no files, settings or
 * sockets are involved.
 */
package com.lightyosft.logmx.gotosource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.lightyosft.logmx.gotosource.business.SourceLocation;
import com.lightyosft.logmx.gotosource.business.SourcePreview;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

public class GotoSourceRulesTest {

   @Test
   void parsesStackFrames() {
      // A nested class keeps its $ part in the fully qualified name, while getClazz gives only the
      // part after the $; the file name comes from the parentheses, not from the class name.
      SourceLocation nested = new SourceLocation("a.b.Outer$Inner.run(Outer.java:42)");
      assertEquals("a.b.Outer$Inner", nested.getFullyQualifiedClass());
      assertEquals("Inner", nested.getClazz());
      assertEquals("a.b", nested.getPackageName());
      assertEquals("run", nested.getMethod());
      assertEquals("Outer.java", nested.getFileName());
      assertEquals(42, nested.getLineNumber());
      // With "Unknown Source" there is no file name and the line is -1, but the method name, here
      // the constructor's <init>, is still read.
      SourceLocation constructor = new SourceLocation("a.B.<init>(Unknown Source)");
      assertEquals("<init>", constructor.getMethod());
      assertNull(constructor.getFileName());
      assertEquals(-1, constructor.getLineNumber());
      // A file name with no colon and number after it also gives line -1.
      assertEquals(-1, new SourceLocation("a.B.m(B.java)").getLineNumber());
   }

   @Test
   void previewsTheLinesAroundTheAskedOne() throws IOException {
      String file = IntStream.rangeClosed(1, 20).mapToObj(i -> "line " + i).collect(Collectors.joining("\n"));
      SourcePreview middle = GotoSourceUtils.previewFile(new ByteArrayInputStream(file.getBytes(StandardCharsets.UTF_8)), 10);
      assertEquals(5, middle.getLine());
      assertEquals(IntStream.rangeClosed(5, 15).mapToObj(i -> "line " + i).collect(Collectors.joining("\n")), middle.getText());
      SourcePreview first = GotoSourceUtils.previewFile(new ByteArrayInputStream(file.getBytes(StandardCharsets.UTF_8)), 1);
      assertEquals(0, first.getLine());
      SourcePreview outside = GotoSourceUtils.previewFile(new ByteArrayInputStream(file.getBytes(StandardCharsets.UTF_8)), 21);
      assertFalse(outside.isSuccess());
      assertEquals(-1, outside.getLine());
   }

}
