/*
 * Turns a source location received through GotoSourceManager into files of the open projects, then
 * either opens them in editors or returns a text preview. findIDEASourceFiles searches each open
 * project in one of two ways. It uses class and method through the Java PSI when no file name or
 * usable line is given, and package directories plus file name otherwise. goToSourceLocation runs
 * that search after indexing, opens every match and selects its line. previewSourceLocation runs
 * it on the Swing event thread, blocks its caller until a preview of the first match is ready, and
 * returns it.
 */
package com.tortaria.logmx.gotosource.idea.ctrl;

import com.intellij.execution.Location;
import com.intellij.execution.PsiLocation;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileEditor.OpenFileDescriptor;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.roots.PackageIndex;
import com.intellij.openapi.roots.ProjectFileIndex;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.search.GlobalSearchScope;
import com.lightyosft.logmx.gotosource.GotoSourceManager;
import com.lightyosft.logmx.gotosource.GotoSourceUtils;
import com.lightyosft.logmx.gotosource.business.SourceLocation;
import com.lightyosft.logmx.gotosource.business.SourcePreview;
import com.tortaria.logmx.gotosource.idea.business.IDEASourceLocation;
import com.tortaria.logmx.gotosource.idea.util.IDEAPluginLogger;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class IDEAGotoSourceManager implements GotoSourceManager {

  private static final IDEAPluginLogger PLUGIN_LOGGER = new IDEAPluginLogger(IDEAGotoSourceManager.class);

  /**
   * Created on the first getInstance call; the private constructor keeps callers from making
   * others.
   */
  private static IDEAGotoSourceManager instance = null;


  private IDEAGotoSourceManager() {
  super();
  }


  public static IDEAGotoSourceManager getInstance() {
  if (instance == null) instance = new IDEAGotoSourceManager();
  return instance;
  }


  /**
   * Find the physical file corresponding to given information.
   *
   * @param pLocation
   * @param pFindAll  if true, all matching files are returned,
   *                  else the search stops at the first match (per project when searching by file name).
   * @return the IDEA elements representing the source files, empty if not found
   */
  private static List<IDEASourceLocation> findIDEASourceFiles(SourceLocation pLocation, boolean pFindAll) {
  ProjectManager projectManager = ProjectManager.getInstance();
  Project[] projects = projectManager.getOpenProjects();
  List<IDEASourceLocation> matches = new ArrayList<IDEASourceLocation>();

  // Method mode is chosen when the file name is null or the line is negative. The rewrites below
  // change the caller's SourceLocation itself, e.g. class a.b.Outer$Inner becomes a.b.Outer.Inner,
  // the dotted form findClass expects.
  boolean searchByMethodName = (pLocation.getFileName() == null || pLocation.getLineNumber() < 0);
  if (searchByMethodName) {
    // constructors: "<init>" is searched under the class name
    if (pLocation.getMethod().equals("<init>"))
      pLocation.setMethod(pLocation.getClazz());

    // nested classes: replace '$' separators with '.'
    pLocation.setFullyQualifiedClass(pLocation.getFullyQualifiedClass().replaceAll("\\$", "."));
  }

  for (Project project : projects) {
    if (searchByMethodName) {
    // allScope covers libraries as well as project sources, so a class from a dependency can also
    // match.
    PsiClass clazz = JavaPsiFacade.getInstance(project).findClass(pLocation.getFullyQualifiedClass(), GlobalSearchScope.allScope(project));
    if (clazz != null) {
      PsiMethod[] methods= clazz.findMethodsByName(pLocation.getMethod(), false);
      if (methods != null && methods.length != 0) {
      // Only the first method returned by name is used, so with overloads the line points at
      // whichever one findMethodsByName lists first.
      PsiMethod method = methods[0];
      Document document = PsiDocumentManager.getInstance(project).getDocument(method.getContainingFile());

      // Document line numbers are zero-based, the same base the file-name branch reaches by
      // subtracting one.
      int lineNb = document.getLineNumber(method.getTextOffset());
      Location<PsiMethod> psiLoc = PsiLocation.fromPsiElement(method);

      IDEASourceLocation file = new IDEASourceLocation(project, psiLoc.getModule(), psiLoc.getVirtualFile(), lineNb);
      matches.add(file);

      // In method mode a search with pFindAll false ends at the first project holding the class
      // and method.
      if (!pFindAll) return matches;
      }
    }
    } else {
      ProjectRootManager prm = ProjectRootManager.getInstance(project);
      PackageIndex packageIndex = PackageIndex.getInstance(project);
      ProjectFileIndex fileIndex = prm.getFileIndex();

      VirtualFile[] dirs = packageIndex.getDirectoriesByPackageName(pLocation.getPackageName(), true);
      for (VirtualFile vf : dirs) {
      VirtualFile child = vf.findChild(pLocation.getFileName());
      if (child != null) {
        IDEASourceLocation file = new IDEASourceLocation(project, fileIndex.getModuleForFile(child), child, pLocation.getLineNumber() - 1);
        matches.add(file);

        if (!pFindAll)
          break;
      }
    }
    }
  }

  return matches;
  }


  @Override
  public void goToSourceLocation(final SourceLocation pSrcLoc) {
  // smartInvokeLater defers the search until indexing is finished, because the PSI and package
  // index lookups need indexes; this method returns at once without waiting.
  DumbService.getInstance(ProjectManager.getInstance().getDefaultProject()).smartInvokeLater(new Runnable() {
    public void run() {
         List<IDEASourceLocation> foundLocations = null;
    try {
      foundLocations = findIDEASourceFiles(pSrcLoc, true);
     } catch (Exception e) {
      PLUGIN_LOGGER.error("Unable to find location for element:\n" + pSrcLoc.toUserString(), e);
     }

    if (foundLocations == null || foundLocations.size() == 0) {
      JOptionPane.showMessageDialog(null, "Unable to find location for element:\n" + pSrcLoc.toUserString(), "Error", JOptionPane.WARNING_MESSAGE);
      return;
    }

    // Every match is opened, so a class found in two open projects opens an editor in each.
    for (IDEASourceLocation loc : foundLocations) {
      FileEditorManager fem = FileEditorManager.getInstance(loc.getProject());
      OpenFileDescriptor ofd = new OpenFileDescriptor(loc.getProject(), loc.getVirtualFile(), loc.getLineNumber(), 1);
      IDEAGotoSourceManager.this.goToSource(fem, ofd, loc.getLineNumber());
    }
    }
  });
  }


  @Override
  public SourcePreview previewSourceLocation(final SourceLocation pSrcLoc) {
  // The one-element array lets the anonymous Runnable store a result the enclosing method can
  // read, since captured locals must be final.
  final SourcePreview[] preview = new SourcePreview[]{null};

  final Object SYNCHRO = new Object();

  // Unlike goToSourceLocation this does not wait for indexing; the work runs on the Swing event
  // thread and the result is handed back through SYNCHRO.
  SwingUtilities.invokeLater(new Runnable() {
    public void run() {
    List<IDEASourceLocation> foundLocations = null;
    try {
      foundLocations = findIDEASourceFiles(pSrcLoc, false);
    } catch (Exception e) {
    PLUGIN_LOGGER.error("Unable to find location for element:\n" + pSrcLoc.toUserString(), e);
    }

    if (foundLocations == null || foundLocations.size() == 0)
    preview[0] = new SourcePreview(false, "Unable to find \"" + pSrcLoc.toUserString() + "\".", -1);
    else {
    IDEASourceLocation loc = foundLocations.get(0);
    preview[0] = IDEAGotoSourceManager.this.getSourcePreview(loc);
    }

    // notify main thread that preview is ready
    synchronized (SYNCHRO) {
      SYNCHRO.notifyAll();
    }
    }
  });

  // wait until we got something !
  synchronized (SYNCHRO) {
  try {
    // Blocks the calling thread until the Runnable notifies, so this method must not be called on
    // the Swing event thread that the Runnable needs; the loop also covers a Runnable that notified
    // before this wait began. If interrupted, preview[0] is returned as it stands, possibly null.
    while (preview[0] == null) SYNCHRO.wait();
  } catch (InterruptedException e) {
    e.printStackTrace();
    Thread.currentThread().interrupt();
  }
  }

  return preview[0];
  }


  /**
   * Opens and highlights the given line in given file.
   *
   * @param pFileEditorMgr
   * @param pOfd
   * @param pLineNumber    (starts from 0)
   */
  private void goToSource(FileEditorManager pFileEditorMgr, OpenFileDescriptor pOfd, int pLineNumber) {
  Editor editor = pFileEditorMgr.openTextEditor(pOfd, true);
  if (editor == null || pLineNumber < 0) return;
  Document doc = editor.getDocument();
  int maxLineNumber = doc.getLineCount() - 1;
  if (pLineNumber > maxLineNumber) {
    JOptionPane.showMessageDialog(null, "No such line " + (pLineNumber + 1) + " in this file, going to end of file.", "Error", JOptionPane.WARNING_MESSAGE);
    pLineNumber = maxLineNumber;
  }
  // Selecting from the line's start to its end offset highlights the whole target line rather than
  // only placing the caret.
  int startOffset = doc.getLineStartOffset(pLineNumber);
  int endOffset = doc.getLineEndOffset(pLineNumber);
  editor.getSelectionModel().setSelection(startOffset, endOffset);


  // Brings the project's frame to the front so the opened editor shows above other windows.
  forceWindowFocus(WindowManager.getInstance().getFrame(pOfd.getProject()));
  }


  private SourcePreview getSourcePreview(final IDEASourceLocation pLoc) {
  try {
    InputStream fileStream = pLoc.getVirtualFile().getInputStream();
    // Adds one back to the stored zero-based line before passing it to previewFile; any exception
    // while reading becomes a failed SourcePreview carrying the message instead of reaching the
    // caller.
    return GotoSourceUtils.previewFile(fileStream, pLoc.getLineNumber() + 1);
  } catch (Exception e) {
    e.printStackTrace();
    return new SourcePreview(false, "Error while reading source file: " + e, -1);
  }
  }


  private static final void forceWindowFocus(JFrame pWindow) {
  // first, be always on top of other windows
  pWindow.setAlwaysOnTop(true);
  pWindow.toFront();
  pWindow.requestFocus();
  pWindow.requestFocusInWindow();

  // then put us in the background (but still above others)
  pWindow.setAlwaysOnTop(false);
  pWindow.toFront();
  pWindow.requestFocus();
  pWindow.requestFocusInWindow();
  }
}
