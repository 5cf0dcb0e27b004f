// Stand-in for the IDE: the topic told when the IDE's frame is created.
package com.intellij.ide;

import java.util.List;

public interface AppLifecycleListener {

   void appFrameCreated(List<String> pCommandLineArgs);

}
