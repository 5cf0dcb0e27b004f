// Replacement for the log viewer's socket library: what a plug-in does for the socket's requests.
package com.lightyosft.logmx.gotosource;

import com.lightyosft.logmx.gotosource.business.SourceLocation;
import com.lightyosft.logmx.gotosource.business.SourcePreview;

public interface GotoSourceManager {

   void goToSourceLocation(SourceLocation pLocation);

   SourcePreview previewSourceLocation(SourceLocation pLocation);

}
