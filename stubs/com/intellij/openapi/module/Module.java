// Stand-in for the IDE: the one module of a project.
package com.intellij.openapi.module;

public class Module {
}
