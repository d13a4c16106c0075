package cn.com.nd.locker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.nd.locker.feedback.ResourceSelector;

/**
 * A touch-and-slide layout containing a handle, a label and a loader. Meant to be subclassed.
 */
public class SlideBaseLayout extends FrameLayout {
	Context context;
	ImageButton button;
	TextView textView;
	ImageView loaderView;
	StateListener listener;
	/**
	 * Refilled on every animateLoader call.
	 */
	Bitmap[] frames = new Bitmap[3];
	private Matrix rotateMatrix = new Matrix();
	int margin = 0;
	int innerMargin = 0;
	int minSize = 0;
	int maxSize = 0;
	int iconPadding = 0;
	
	int touchRawX = 0;
	int leftBound = 0;
	int topBound = 0;
	int rightBound = 0;
	int bottomBound = 0;
	int[] touchOffsets = new int[2];
	
	Boolean unlocked = false;
	protected ResourceSelector themeResources;

	/**
	 * Constructs a new instance of the layout
	 * 
	 * @param context The context the layout runs in
	 */
	public SlideBaseLayout(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * Rebuilds the loader animation from rotated frames and starts or stops it.
	 * 
	 * @param mode The rotation index: 0, 1, 2 or 3 for 0, 90, 180 or 270 degrees
	 * @param start Whether to start the animation or to stop it
	 */
	public void animateLoader(int mode,Boolean start) {
		// rotate loader frames
		int angle=0;
		// A mode outside 0..3 leaves the angle at 0.
		switch (mode) {
		case 0:
			angle=0;
			break;
	    case 1:
	    	angle=90;
	    	break;
	    case 2:
	    	angle=180;
	    	break;
	    case 3:
	    	angle=270;
	    	break;
	    }
	
		// Frames are reloaded from the theme on each call. This makes the rotation start from the
		// source bitmaps rather than compounding on the previous call's rotated output.
		frames[0] = ((BitmapDrawable)getThemeResources().getDrawable("loader_frame_1")).getBitmap();
		frames[1] = ((BitmapDrawable)getThemeResources().getDrawable("loader_frame_2")).getBitmap();
		frames[2] = ((BitmapDrawable)getThemeResources().getDrawable("loader_frame_3")).getBitmap();
		rotateMatrix.setRotate(angle);
		for (int i=0;i<3;i++) {
		// This returns a new rotated bitmap, with filtering on. At 90 or 270 degrees the width and
		// height swap.
		frames[i] = Bitmap.createBitmap(frames[i], 0, 0, frames[i].getWidth(), frames[i].getHeight(), rotateMatrix, true);
		}
		Drawable frame0=new BitmapDrawable(frames[0]);
		Drawable frame1=new BitmapDrawable(frames[1]);
		Drawable frame2=new BitmapDrawable(frames[2]);
		AnimationDrawable anim=new AnimationDrawable();
		// Three frames at 250 ms each make a 750 ms cycle, which loops because one-shot is off.
		anim.addFrame(frame0,250);
		anim.addFrame(frame1,250);
		anim.addFrame(frame2,250);
		anim.setOneShot(false);
		// Each call installs a fresh AnimationDrawable as the loader background, replacing
		// whatever ran before.
		loaderView.setBackgroundDrawable(anim);
		if (start) {
			anim.start();
		} else {
			anim.stop();
		}
	
	}
	
	/**
	 * Sets the image for the handle.
	 * 
	 * @param d The drawable to show on the handle
	 */
	public void setButtonImage(Drawable d) {
		button.setImageDrawable(d);
	}
	
	/**
	 * Sets the state listener for the layout. When the handle is released, this listener will
	 * be notified.
	 * 
	 * @param listener The state listener to register
	 */
	public void setListener(StateListener listener) {
		this.listener = listener;
	}
	
	
	  /**
     * Returns the ResourceSelector for this layout's context, fetching it on first use.
     */
	public ResourceSelector getThemeResources() {
		if(themeResources == null){
			themeResources = ResourceSelector.getInstance(context);
		}
		return themeResources;
	}
	
	
	
	public void setButtonBackground(Drawable d) {
		button.setBackgroundDrawable(d);
	}
	
	/**
	 * The null checks keep repeated calls from adding duplicate children, while the margins are
	 * re-read each time.
	 */
	public void initViews(){
		margin = getResources().getDimensionPixelSize(2131427469);
		innerMargin = getResources().getDimensionPixelSize(2131427470);
		
		int buttonSize = getResources().getDimensionPixelOffset(2131427464);

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams params2 = new LayoutParams(buttonSize, buttonSize);
			int handlePadding = getContext().getResources().getDimensionPixelSize(2131427465);
			if(loaderView == null){
			loaderView = new ImageView(getContext());
			loaderView.setVisibility(View.GONE);
			addView(loaderView, params);
			}
			if(textView == null){
			textView = new TextView(getContext());
			textView.setVisibility(View.GONE);
			textView.setTextSize(30);
			textView.getPaint().setFakeBoldText(true);
			addView(textView, params);
			}
			// The button is added last so it draws above the loader and label in the FrameLayout.
			if(button == null){
			button = new ImageButton(getContext());
			button.setPadding(handlePadding, handlePadding, handlePadding, handlePadding);
			button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			addView(button, params2);
			}
			
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Bounds are in this layout's own coordinates: left and top are 0, right and bottom are
		// the current size. Subclasses read them after calling super.
		leftBound = 0;
		rightBound = this.getWidth();
		topBound = 0;
		bottomBound = this.getHeight();
	}
}
