// Stand-in for the IDE: the topic told when a plug-in is loaded or unloaded.
package com.intellij.ide.plugins;

public interface DynamicPluginListener {

   void pluginLoaded(IdeaPluginDescriptor pDescriptor);

   void beforePluginUnload(IdeaPluginDescriptor pDescriptor, boolean pIsUpdate);

   void pluginUnloaded(IdeaPluginDescriptor pDescriptor, boolean pIsUpdate);

   void checkUnloadPlugin(IdeaPluginDescriptor pDescriptor) throws CannotUnloadPluginException;

}
