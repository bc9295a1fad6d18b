/*
 * Empty marker interface with no methods; VideoEditManager holds one in its editorCallback field.
 */
package com.prisario.videomaker.util;

public abstract interface EditorCallback
{
}
