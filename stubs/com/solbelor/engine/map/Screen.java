/*
 * Stand-in for the maker's tile map engine (com.solbelor.engine): the screen size in pixels, which
 * is the 2D library's (ScreenInfo.width and height, set by ScreenInfo.setSize).
 */
package com.solbelor.engine.map;

public class Screen extends com.solbelor.age.framework.screen.ScreenInfo {
}
