/*
 * Places a JavaScript-enabled WebView over the game view and steers it through numeric commands.
 * The constructor builds the view, hooks page, error and back-key callbacks, then installs a
 * static Handler on the constructing thread. ccWebviewNotify can be called from any thread and
 * posts commands to that Handler, which adds, loads, hides, removes or destroys the view. The
 * remaining methods report the view's move and slide state and forward key and touch input to it.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

public class Cocos2dxEntrance{
	
	public MyWebView m_webView;
	LinearLayout m_webLayout;
	private static final int HANDLER_WEBVIEW = 4;
	
	/**
	 * Reset to false by each construction and set true by every onPageFinished, whatever the page.
	 */
	public static boolean loadSuccessWeb = false;
	public static boolean isOldCutLock = false;
	static boolean hasDown = false;
	
	public static Activity actInstance;
	
	
	public Cocos2dxEntrance(Cocos2dxGLSurfaceView view, LinearLayout webLayout)
	{
		loadSuccessWeb    = false;
		// Registers this object with the surface view before the web view exists.
		view.entranceFrame = this;
		m_webLayout=webLayout;
		if(m_webView==null) {
            Log.e("Cocos2dxEntrance", "m_webView == null......");
		try{
			m_webView = new MyWebView(view.scontext);
		    m_webView.m_webLayout=m_webLayout;
			m_webView.setBackgroundColor(0xffffffff);
			m_webView.getSettings().setJavaScriptEnabled(true);
			m_webView.getSettings().setLightTouchEnabled(true);
			m_webView.getSettings().setDomStorageEnabled(true);
			
			m_webView.setWebViewClient(new WebViewClient(){
				
				@Override
				public void onPageFinished(WebView view, String url) {
					Log.i("MyWebView", "onPageFinished......"+"m_webView.firstLoad:"+m_webView.firstLoad+" pageFrontreq:"+m_webView.pageFrontreq);
					 Cocos2dxEntrance.loadSuccessWeb  = true;
					 // Reports "loadsuccess" only for a first load that was requested from the
					 // front; an earlier onReceivedError clears firstLoad and so blocks the
					 // report.
					 if(m_webView.firstLoad&&m_webView.pageFrontreq){	
						 Cocos2dxGLSurfaceView.lockInfo.editerInfo("tbview","loadsuccess");
						
					 }
					 // Cleared after every finish, so redirects and later pages never report
					 // again.
					 m_webView.pageFrontreq = false;
					 super.onPageFinished(view, url);
				}
				
				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					Log.i("MyWebView", "load error......");
					// Sets the margin origin to the negative screen width before calling
					// translateToRight.
					m_webView.m_orignMargin =-Cocos2dxHelper.screenWidth;
					m_webView.translateToRight();
					m_webView.firstLoad = false;
					Toast.makeText(m_webView.getContext(), "亲，网络不通畅噢，请连接网络!", Toast.LENGTH_LONG).show();
				}
				
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// 重定向监听
					view.loadUrl(url);
					return true;
				}
				
			});
			
			// 后退处理
			m_webView.setOnKeyListener(new View.OnKeyListener() {
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					Log.e("m_webView.setOnKeyListener", " m_webView.setOnKeyListener........");
					// Only key-down is handled, so the matching key-up returns false and is passed
					// on.
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						Log.e("m_webView.setOnKeyListener", " m_webView.setOnKeyListener........KeyEvent.ACTION_DOWN");
						if ((keyCode == KeyEvent.KEYCODE_BACK)
								&& m_webView.canGoBack()) {
							m_webView.goBack();
							return true;
						}
						if((keyCode == KeyEvent.KEYCODE_BACK) && !m_webView.canGoBack())
						{
							m_webView.m_orignMargin =-Cocos2dxHelper.screenWidth;
							m_webView.translateToRight();
							return true;
							
						}
					}
					return false;
				}
			});
		} catch (Exception ea) {
			Log.e("Cocos2dxEntrance", "webview create............");
		}
		}
		
		// Static and replaced by each construction, so commands reach only the newest instance;
		// before the first construction ccWebviewNotify drops them.
		handler = new Handler(){
			
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				
					case HANDLER_WEBVIEW:
						DialogMessage message =  (DialogMessage)msg.obj;
						String info = message.message;
						
						// Integer.parseInt runs outside any try, so the code must be a decimal
						// integer string; codes other than 1, 2, 4, 5 and 6 do nothing.
						int infoValue=Integer.parseInt(info);
						
						Log.i("Cocos2dxEntrance", "Cocos2dxEntrance:"+msg.what+" infoValue:"+infoValue);
						
						if(infoValue==1){
							try{
								if (m_webView != null) {	
									LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(
											Cocos2dxHelper.screenWidth, Cocos2dxHelper.screenHeight - Cocos2dxHelper.topHeight);
									// Starts just past the right edge; with a 720x1280 screen and
									// topHeight 100, the view is 720x1180 at left 720, top 100.
									pl.leftMargin =Cocos2dxHelper.screenWidth;
									pl.topMargin =Cocos2dxHelper.topHeight;
									pl.width =Cocos2dxHelper.screenWidth;
									pl.height =Cocos2dxHelper.screenHeight - Cocos2dxHelper.topHeight;
									m_webLayout.addView(m_webView);
									m_webView.setLayoutParams(pl);
								}
							}catch(Exception ea){
								Log.e("Cocos2dxEntrance", "webview add............");
							}
						}else if(infoValue==2){
							try{
								if (m_webView != null) {
									m_webView.loadUrl("http://links.example/MfaeM3");
									
								}
							}catch(Exception ea){
								Log.e("Cocos2dxEntrance", "loadUrl............");
							}
						}else if(infoValue==4){
							try{
								// Only runs when the state is 2, described below as slid into the
								// screen.
								if (m_webView != null&&m_webView.m_webViewState==2) {
									Log.i("WebViewTrace", "screen off translateToRight CCC");
									m_webView.screenOffHide();
								}
							}catch(Exception ea){
								Log.e("Cocos2dxEntrance", "screenOffHide............");
							}
						}else if(infoValue==5){
							try{
								Log.i("WebViewTrace", "clearWebViewCache CCC");
								if (m_webView != null) {
									m_webView.clearHistory();
									m_webView.destroy();
									m_webLayout.removeView(m_webView);
									// After this, no command rebuilds the view; the getters fall
									// back to 0 and 1, and code 1 adds nothing.
									m_webView=null;
								}
							}catch(Exception ea){
								Log.e("Cocos2dxEntrance", "clearWebViewCache CCC............");
							}
						}else if(infoValue==6){
							try{
							Log.i("WebViewTrace", "removeView(m_webView)");
							if (m_webView != null) {
								// Unlike code 5, the object survives, so a later code 1 can add it
								// again.
								m_webLayout.removeView(m_webView);
							}
							}catch(Exception ea){
								Log.e("Cocos2dxEntrance", "removeView............");
							}
						}
						break;
				}
			}	
		};
		
	}
	
	private static Handler handler=null;
	//调用ccWebviewNotify
	public static void ccWebviewNotify( final String info, final String message) {
		Log.i("Cocos2dxEntrance", "ccWebviewNotify");
		if(handler!=null){
			// The handler parses the DialogMessage's message field as the command code.
			Message newMessage = new Message();
			newMessage.what = HANDLER_WEBVIEW;
			newMessage.obj = new DialogMessage(info, message);
			handler.sendMessage(newMessage);
		}
	}
	
	//返回webview的移动信息
	public int getMoveWebViewInfo(){
		if(m_webView!=null){
			return m_webView.m_moveWebView;
		}else{
			return 0;
		}
		
	}
	
	//返回webview状态，1-后台,2-滑至屏幕内
	public int getWebViewState(){
		if(m_webView!=null){
			return m_webView.m_webViewState;
		}else{
			return 1;
		}
	}
	
	//back按键
	public boolean onKeyDownTouch(int keyCode, KeyEvent event) {
		Log.i("m_webView.onKeyDownTouch", " m_webView.onKeyDownTouch........");
		if (m_webView != null && event.getAction() == KeyEvent.ACTION_DOWN) {
			Log.i("m_webView.onKeyDownTouch", " m_webView.onKeyDownTouch...ACTION_DOWN.....");
			if ((keyCode == KeyEvent.KEYCODE_BACK)
					&& m_webView.canGoBack()) {
				m_webView.goBack();
				return true;
			}
			// This check ignores keyCode, so any key-down with no history calls translateToRight
			// and is consumed.
			if(!m_webView.canGoBack())
			{
				m_webView.m_orignMargin =-Cocos2dxHelper.screenWidth;
				m_webView.translateToRight();
				return true;		
			}
		}
		return false;
	}
	
	public boolean onTouchEvent(MotionEvent event){
		boolean result = true;
		// Input reaches the web view only in state 1 with isOldCutLock false; every other case
		// reports the event as consumed.
		if(m_webView!=null&&!isOldCutLock){
			if(m_webView.m_webViewState==1){
				int m_moveWebView= m_webView.m_moveWebView;
				result = m_webView.onTouchEvent(event);
				int m_moveWebView2= m_webView.m_moveWebView;
			}
		}
		return result;
	}
	
}
