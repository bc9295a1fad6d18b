package com.prisario.videomaker.view;

/**
 * The type of VideoPreviewView's surface callback field.
 */
interface PlayMarker {
}
