/*
 * Carries out widget work on the handler's thread, chosen by the message code. Code 1 refreshes
 * the widget with arg1 as the refresh action, 5 saves arg1 as the refresh action preference, 7
 * sets a child's state from arg1 and arg2, 8 asks the WeatherDataManager singleton to refresh, and
 * 9 applies a rendered background. Any other code is ignored. The content observer posts code 1
 * here and the callback posts code 9.
 */
package com.nd.weather.widget.PandaHome;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.nd.calendar.logic.WeatherDataManager;
import com.nd.weather.widget.PrefsUtils;
import com.nd.weather.widget.R;

class PandaMessageHandler extends Handler {
    final PandaWidgetView widget;

    PandaMessageHandler(PandaWidgetView widget) {
        this.widget = widget;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                widget.refreshWidget(widget.context, msg.arg1);
                break;
            case 5:
                PrefsUtils.setRefreshAction(widget.context, msg.arg1);
                break;
            case 7:
                widget.setChildState(msg.arg1, msg.arg2);
                break;
            case 8:
                WeatherDataManager.getInstance(widget.context).refresh();
                break;
            case 9://更新背景
                Object value = msg.obj;
                // A null bitmap means rendering failed, so a failure message is shown and the
                // loading background is put back; otherwise the bitmap is shown and the message is
                // cleared.
                if (value != null) {
                    widget.setChildBitmap(R.id.IdImageViewBk, (Bitmap) value);
                    widget.setChildText(R.id.TextViewMessage, "");
                } else {
                    widget.setChildText(R.id.TextViewMessage, "皮肤载入失败");
                    widget.setChildResource(R.id.IdImageViewBk, widget.getLoadingBackground());
                }
                break;
            default:
                break;
        }
    }
}
