package com.nd.weather.widget.UI.weather;

/**
 * Told when the day weather view flips to its other page.
 */
public interface FlipListener {
	void onFlip();
}
