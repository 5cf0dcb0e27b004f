// Stand-in for the IDE: the description of a loaded plug-in.
package com.intellij.ide.plugins;

public interface IdeaPluginDescriptor {
}
