/*
 * Custom view that holds the forecast, colors, size and a shared label buffer, which
 * TempCurveRenderer reads directly through package fields. setForecast pushes data into the
 * renderer, onSizeChanged caches the size and redraws, and onDraw hands a nonempty canvas to the
 * renderer.
 */
package com.nd.weather.widget.UI.weather;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.view.View;

import com.weather.model.ForecastInfo;

public class TempCurveView extends View {
	private int unusedSize = 0;
	Resources resources;
	ForecastInfo forecastData = null;
	int weekColor, lineColor;
	StringBuilder labelBuilder = new StringBuilder();
	TempCurveRenderer renderer;
	Context context;
	int viewWidth = 0, viewHeight = 0;
	
	public TempCurveView(Context context) {
		super(context);
		this.context = context;
		resources = getResources();
		
		createRenderer();
	}
	
	private void createRenderer(){
		renderer = new TempCurveRenderer(this, context);
		// Needed for onDraw to be called on this View.
		this.setWillNotDraw(false);
	}

	public void invalidateIfSized() {
		if (viewWidth > 0 && viewHeight > 0) {
			invalidate();
		}
	}


	public void setForecast(ForecastInfo fd){
		if(fd == null) return;
		this.forecastData = fd;
		renderer.updateData(fd);
		
	}
	
	@Override
    protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(canvas.getHeight()==0 || canvas.getWidth()==0 
				|| renderer == null ){
    		return; 
    	}
		
		renderer.drawAll(canvas);

	}


	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Both stay 0 until the first layout, which keeps invalidateIfSized from redrawing.
		viewWidth = getWidth();
		viewHeight = getHeight();
		invalidateIfSized();
	}
	
}
