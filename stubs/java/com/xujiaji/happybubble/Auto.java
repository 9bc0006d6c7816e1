// Stand-in for HappyBubble (com.xujiaji.happybubble): automatic placement of a bubble dialog.
package com.xujiaji.happybubble;

public enum Auto {
    /** Below the clicked view when it fits there, else above it. */
    UP_AND_DOWN
}
