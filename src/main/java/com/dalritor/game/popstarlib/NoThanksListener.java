/*
 * Click handler that does nothing, so the "No thanks!" button only dismisses the download dialog.
 */
package com.dalritor.game.popstarlib;

import android.content.DialogInterface;

class NoThanksListener implements DialogInterface.OnClickListener {
	final  BaseGameContext context;
	 NoThanksListener(BaseGameContext context) {
		 this.context = context;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
