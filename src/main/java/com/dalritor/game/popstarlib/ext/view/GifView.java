/*
 * View that draws decoded GIF frames. Setting an image frees any old decoder and starts a new
 * GifDecoder, which reports progress through onDecodeResult. Depending on the decode type, that
 * callback stores the current frame and posts a redraw message to GifHandler, or starts a
 * GifFrameThread. onDraw draws the current frame at the padding corner, scaled into the show rect
 * when one is set. onMeasure sizes the view to the decoder's image plus padding.
 */
package com.dalritor.game.popstarlib.ext.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.io.InputStream;

public class GifView extends View implements DecodeListener {

	GifDecoder decoder = null;
	Bitmap currentFrame = null;

	boolean autoPlay = true;
	boolean paused = false;
	private int showWidth = -1;
	private int showHeight = -1;
	private Rect showRect = null;
	private GifFrameThread frameThread = null;

	/**
	 * Can change only before the first image is set; see setGifImageType.
	 */
	private GifDecodeType decodeType = GifDecodeType.SYNC_DECODER;

	Handler frameHandler = new GifHandler(this);

	Activity activity;

	public GifView(Activity context) {
		super(context);
		activity =context;
	}

	private void loadStream(InputStream stream) {
		if(decoder != null){
			decoder.free();
			decoder = null;
		}

		decoder = new GifDecoder(stream,this);
		decoder.start();
	}

	private void loadBytes(byte[] dataBytes) {
		if(decoder != null){
			decoder.free();
			decoder = null;
		}

		decoder = new GifDecoder(dataBytes,this);
		decoder.start();
	}

	private void postFrame() {
		if(frameHandler != null){
			 // Decoding runs in its own thread, so the redraw request goes through frameHandler
			 // instead of touching the view directly.
			 Message msg = frameHandler.obtainMessage();
			 frameHandler.sendMessage(msg);
		}
	}

	public void release(){
		try {
			if(decoder != null){
				decoder.free();
				decoder = null;
			}
		} catch (Exception e) {
		}finally{
			System.gc();
		}
	}

	@Override
	public void onDecodeResult(boolean success, int decodeState) {

		// Failed results are ignored.
		if( success){//解码成功才有下面的处理
			if(decoder == null){
				Log.e("gif","parse error");//解析错误
				return;
			}

			switch (decodeType) {
				// WAIT_FINISH shows nothing until decoding ends, then starts a frame thread for
				// more than one frame, or posts a single draw.
				case WAIT_FINISH:

					if(decodeState == -1){ //所有文件解码完成
						if(decoder.getFrameCount() > 1){ //确定为gif图片
							GifFrameThread gt = new GifFrameThread(this);//开线程
							gt.start();
						}else{                    //单张图片
							postFrame();
						}
					}
					break;

				case SYNC_DECODER://同步		
					// SYNC_DECODER draws the first frame (1) at once. A later frame starts one
					// frame thread, and only while frameThread is null.
					if(decodeState == 1){//文件解码完成，有文件帧被解码
						currentFrame = decoder.getCurrentImage();//当前帧的bitmap
						postFrame();
					}else if(decodeState == -1){//所有文件解码完成
						postFrame();
					}else{//文件解码未完成
						if(frameThread == null){
							frameThread = new GifFrameThread(this);
							frameThread.start();
						}
					}
					break;

				// COVER shows the first frame once it is decoded, and starts the guarded frame
				// thread only after the whole file is decoded with more than one frame.
				case COVER://覆盖	
					if(decodeState == 1){//文件解码完成，有文件帧被解码
						currentFrame = decoder.getCurrentImage();//当前帧的bitmap
						postFrame();    
					}else if(decodeState == -1){//所有文件解码完成
						if(decoder.getFrameCount() > 1){ //确定为gif图片
							if(frameThread == null){
								frameThread = new GifFrameThread(this);
								frameThread.start();
							}
						}else{                    //单张图片
							postFrame();
						}
					}
					break;

				default:
					break;

			}
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (decoder != null) {
			// Falls back to the decoder's current image when no frame was stored, as in
			// WAIT_FINISH mode.
			if(currentFrame == null){
				currentFrame = decoder.getCurrentImage();
			}

			if( currentFrame != null){
				int sc = canvas.getSaveCount();   
				canvas.save();   
				canvas.translate(getPaddingLeft(), getPaddingTop());  
				// showWidth stays -1 until setShowDimension gets positive values; until then the
				// frame draws at its natural size.
				if(showWidth == -1){
					canvas.drawBitmap(currentFrame,0, 0,null);  
				}else{

					canvas.drawBitmap(currentFrame,null,showRect,null);  

				}
				// Restoring to the saved count undoes the padding translate.
				canvas.restoreToCount(sc);   
			}
		}
	}

	@Override  
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 

		int pleft = getPaddingLeft();    
		int pright = getPaddingRight();   
		int ptop = getPaddingTop();    
		int pbottom = getPaddingBottom();

		int widthSize;   
		int heightSize;    
		int w;     
		int h;

		if(decoder == null){
			// Without a decoder the content is 1 by 1 before padding. With width 100 and padding 8
			// on each side, w becomes 116, is raised to the suggested minimum if needed, then is
			// fitted to the spec by resolveSize.
			w = 1;    
			h = 1; 
		}else{
			w = decoder.width;    
			h = decoder.height;
		}

		w += pleft + pright;    
		h += ptop + pbottom;


		w = Math.max(w, getSuggestedMinimumWidth());    
		h = Math.max(h, getSuggestedMinimumHeight());

		widthSize = resolveSize(w, widthMeasureSpec);    
		heightSize = resolveSize(h, heightMeasureSpec);       

		setMeasuredDimension(widthSize, heightSize);  
	}


	public void setGifImage(int id){ //解码放到线程中执行
		InputStream stream =getResources().openRawResource(id);
		loadStream(stream);  

	}

	public void setGifImage(InputStream stream){ //解码放到线程中执行
		loadStream(stream);  
	}

	public void setGifImage(byte[]bytes){
		loadBytes(bytes);
	}

	public void setGifImageType(GifDecodeType type){

		// Ignored once an image is set, because the running decoder is already reporting in the
		// old mode.
		if(decoder == null){
			decodeType = type;
		}

	}

	public void setShowDimension(int width, int height){

		// Sizes that are not positive are ignored and the previous setting stays. For (200, 150),
		// each frame is scaled into the rect from 0,0 to 200,150.
		if(width > 0 && height > 0){
			showWidth = width;
			showHeight = height;
			showRect = new Rect();
			showRect.left = 0;
			showRect.top = 0;
			showRect.right = width;
			showRect.bottom = height;
		}
	} 

}
