/*
 * Rechecks autoPlay and view.decoder on every loop, so clearing either ends the thread after its
 * current sleep; while paused, it looks again every 10 ms without advancing. The frame is stored
 * in view.currentFrame on this thread and drawn later, after frameHandler posts the redraw.
 */
package com.dalritor.game.popstarlib.ext.view;

/**
 * Plays a GifView: shows the next frame, then sleeps for its delay. Runs while autoPlay is set
 * and ends once the view has no decoder.
 */
class GifFrameThread extends Thread {

	private final GifView view;

	GifFrameThread(GifView view) {
		this.view = view;
	}

	@Override
	public void run() {
		GifDecoder decoder;
		while (view.autoPlay && (decoder = view.decoder) != null) {
			int delay = 10;
			if (!view.paused) {
				delay = decoder.nextFrame();
				view.currentFrame = decoder.getCurrentImage();
				view.frameHandler.sendEmptyMessage(0);
			}
			try {
				Thread.sleep(delay);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

}
