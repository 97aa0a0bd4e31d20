/*
 * Callback for decode progress: a success flag and a decode state.
 */
package com.dalritor.game.popstarlib.ext.view;

public interface  DecodeListener {

	/**
	 * 解码结果回调 
	 */
	void onDecodeResult(boolean success, int decodeState);

}
