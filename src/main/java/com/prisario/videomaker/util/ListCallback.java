/*
 * Callback that hands a loaded list to its caller.
 */
package com.prisario.videomaker.util;

import java.util.List;

public interface ListCallback {

    void onLoaded(List list);
}
