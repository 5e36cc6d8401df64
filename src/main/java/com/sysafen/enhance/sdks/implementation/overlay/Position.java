/*
 * The vertical edge of the screen where a banner overlay is placed.
 */
package com.sysafen.enhance.sdks.implementation.overlay;

public
enum Position {
    TOP,
    BOTTOM
}
