package cn.com.nd.s.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Badge view holding a single TextView pinned top-left. All three constructors run init, so label
 * exists however the view is created.
 */
public class MissMessage extends FrameLayout {
  public TextView label;
  FrameLayout.LayoutParams labelParams;
  
  public MissMessage(Context context) {
    super(context);
    init();
  }
  
  public MissMessage(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }
  
  public MissMessage(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }
  
  private void init(){
    label = new TextView(getContext());
    labelParams = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT, 
        FrameLayout.LayoutParams.WRAP_CONTENT);
    labelParams.gravity = Gravity.TOP | Gravity.LEFT;
    label.setBackgroundResource(2130837980);
    label.setGravity(Gravity.CENTER_HORIZONTAL);
    label.setTextColor(Color.WHITE);
    label.getPaint().setFakeBoldText(true);
    label.setText("0");
    // Size 10 is in scaled pixels. The label starts at "0" and is public so callers replace the
    // text.
    label.setTextSize(10);
    addView(label, labelParams);
  }
  

}
