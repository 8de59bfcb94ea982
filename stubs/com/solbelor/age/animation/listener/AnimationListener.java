/* Stand-in for the maker's 2D engine library (com.solbelor.age): told when a play-once animation
 * has shown its last frame. */
package com.solbelor.age.animation.listener;

public interface AnimationListener
{
	void onComplete();
}
