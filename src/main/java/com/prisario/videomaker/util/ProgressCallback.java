/*
 * Receives export progress values, as passed on by ProgressForwarder.
 */
package com.prisario.videomaker.util;

public abstract interface ProgressCallback
{
  public abstract void updateProgress(int progress);
}
