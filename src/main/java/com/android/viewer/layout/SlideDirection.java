/*
 * Four slide directions, each named by its start and end edge.
 */
package com.android.viewer.layout;

public enum SlideDirection {
    UP_to_DOWN,
    DOWN_to_UP,
    LEFT_to_RIGHT,
    RIGHT_to_LEFT
};
