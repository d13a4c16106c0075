package com.nd.weather.widget;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;

import java.lang.reflect.Method;

/**
 * 
 * @ClassName: WidgetBaseService
 * @Description: 抽取了一些通用方法，避免过多重复代码
 *
 */
public abstract class WidgetBaseService extends Service{

  private Method setForegroundMethod;
  private Object[] setForegroundArgs = new Object[1];

  private static final Class[] foregroundArgTypes = new Class[] { boolean.class };

  @SuppressWarnings({ "unchecked", "rawtypes" })
  protected void startAsForeground() {
    try{
      // getMethod finds only a public setForeground(boolean) on this class or its supers; when
      // none exists, startForeground is used.
      setForegroundMethod = getClass().getMethod("setForeground", foregroundArgTypes);
    }catch (NoSuchMethodException e){
      setForegroundMethod = null;
    }
    
    int icon = R.drawable.city_position;
    Notification notification = new Notification();  
    // Any failure in startForegroundCompat is swallowed below, so the service may simply stay in
    // the background.
    notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
    notification.icon = icon;   
  //执行startforeground方法  
    try{  
      startForegroundCompat(1, notification);  
    }catch(Exception e){  
    }  
  }

  /**
   * Uses the old setForeground method if it is available, otherwise
   * startForeground.
   */
  void startForegroundCompat(int id, Notification notification) {
    // Old setForeground API available
    if (setForegroundMethod != null) {
      // The single argument array is reused, so its value is set right before each invoke.
      setForegroundArgs[0] = Boolean.TRUE;
      try { 
        setForegroundMethod.invoke(this, setForegroundArgs);
      } catch (Exception e) {
    	  
      }
      return;
    }

    // Otherwise use startForeground.
    startForeground(1, notification);
  }

  /**
   * Uses the old setForeground method if it is available, otherwise
   * stopForeground.
   */
  protected void stopForegroundCompat(int id) {
    // Old setForeground API available
    if (setForegroundMethod != null) {
      setForegroundArgs[0] = Boolean.FALSE;
      try {
        setForegroundMethod.invoke(this, setForegroundArgs);
      } catch (Exception e) {
    	  
      }
      return;
    }

    // Otherwise use stopForeground.
    stopForeground(true);                         
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // START_STICKY asks the system to restart the service after it is killed; on such a restart
    // onStartCommand gets a null intent.
    return Service.START_STICKY;
  }
}
