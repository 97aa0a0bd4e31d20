/*
 * Only the names are defined here; GifView gives them their meaning.
 */
package com.dalritor.game.popstarlib.ext.view;

/**
 * When GifView starts drawing and animating while a GIF decodes; see GifView.onDecodeResult.
 */
public enum GifDecodeType {
	WAIT_FINISH, SYNC_DECODER, COVER
}
