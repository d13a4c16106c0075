package cn.com.nd.locker.widget;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.nd.locker.feedback.ResourceSelector;
import cn.com.nd.s.single.lock776363.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Row of six toggle icons. The network receiver is registered in each constructor and unregistered
 * in onDetachedFromWindow, so both constructors must register the same actions.
 */
public class AdvancedSetupLayout extends LinearLayout implements View.OnClickListener {
    Activity activity;
    /** 容器内容视图 */
    private View contentView;
    private Context context = null;
    /** 监听网络的变化 */
    private NetworkStateReceiver networkReceiver = new NetworkStateReceiver(this);
    SurfaceHolder surfaceHolder;

    private HashMap itemTags = new HashMap();

    ImageView[] itemViews;


    private ItemClickListener listener = null;

    public AdvancedSetupLayout(Context paramContext) {
        super(paramContext);
        this.context = paramContext;
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("android.intent.action.AIRPLANE_MODE");
        localIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        paramContext.registerReceiver(networkReceiver, localIntentFilter);
    }

    public AdvancedSetupLayout(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.context = paramContext;
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("android.intent.action.AIRPLANE_MODE");
        localIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        paramContext.registerReceiver(networkReceiver, localIntentFilter);
    }

    /**
     * 将item视图填充到layout里面
     */
    private void inflateItems() {
        // Runs from attach, after activity is set, because activity is the inflate context and the
        // ResourceSelector context.
        contentView = inflate(activity, 2130903044, null);

        // Array position becomes the ToggleItem index, so the order of these lookups fixes which
        // toggle each index means.
        itemViews = new ImageView[6];
        itemViews[0] = (ImageView) contentView.findViewById(R.id.toggleMute);
        itemViews[1] = (ImageView) contentView.findViewById(R.id.toggleMedia);
        itemViews[2] = (ImageView) contentView.findViewById(R.id.toggleAirplane);
        itemViews[3] = (ImageView) contentView.findViewById(R.id.toggleOrientation);
        itemViews[4] = (ImageView) contentView.findViewById(R.id.toggleWiFi);
        itemViews[5] = (ImageView) contentView.findViewById(R.id.toggleTransmit);

        ToggleItem tag;
        for (int i = 0; i < itemViews.length; i++) {
            tag = new ToggleItem(this, i);
            // State is refreshed before iconName is read, so the first icon already matches the
            // current state.
            tag.refreshState();
            itemTags.put(itemViews[i], tag);
            itemViews[i].setImageDrawable(ResourceSelector.getInstance(activity).getDefaultDrawable(tag.iconName));
            itemViews[i].setTag(tag);
            itemViews[i].setOnClickListener(this);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.addView(contentView, params);

    }


    public void refreshAll() {
        Set set = itemTags.keySet();
        Iterator i = set.iterator();
        while (i.hasNext()) {
            ImageView view = (ImageView) i.next();
            refreshItem(view);
        }

    }

    public void attach(SurfaceHolder sh, Activity activity) {
        this.surfaceHolder = sh;
        this.activity = activity;
        inflateItems();
    }


    /**
     * view must be one of the six from inflateItems. Any other view has no entry in itemTags, so
     * tag is null.
     */
    public void refreshItem(ImageView view) {
        ToggleItem tag = null;
        tag = (ToggleItem) itemTags.get(view);
        view.setImageDrawable(ResourceSelector.getInstance(activity).getDefaultDrawable(tag.iconName));
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Untagged views and a missing listener are ignored. Any exception from the listener is
        // printed, not passed on.
        try {
            ToggleItem tag = null;
            if (v.getTag() != null) {
                tag = (ToggleItem) v.getTag();
                if (listener != null) {
                    listener.onItemClick(this, tag);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // unregisterReceiver throws when the receiver is not registered, for example on a second
        // detach.
        try {
            context.unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
