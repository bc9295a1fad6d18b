/*
 * Empty marker interface; VideoEditManager keeps one in its stateListener field.
 */
package com.prisario.videomaker.util;

public abstract interface StateListener
{
}
