/*
 * A TextView that draws a one-pixel gray border (182, 182, 182) over its normal content on every
 * draw.
 */
package com.evbevo.struct.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/** 
 * 一个画边框的text封装。 
 */  
public class MyTextView extends TextView {  

	public MyTextView(Context context, AttributeSet attrs) {  
		super(context, attrs);  
	}  
	@Override  
	protected void onDraw(Canvas canvas) {  
		super.onDraw(canvas);  
		 
		Paint p = new Paint();  
		p.setColor(Color.rgb(182, 182, 182));  
		
		// 画矩形边框
		canvas.drawLine(0, 0, getWidth() - 1, 0,  p);  
		canvas.drawLine(0, 0, 0, getHeight() - 1,  p);  
		canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1,p);  
		canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1,p); 
		 
	}  
}
