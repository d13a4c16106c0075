/*
 * Hosts four slide items (phone, camera, unlock and info) and routes each one's slide result to a
 * listener that refers back to this layout. setup and onTextChanged push images, themed
 * backgrounds and labels into the items, and onLayout gives them overlapping regions. Children
 * added later draw on top, in the order phone, camera, unlock, info, until an item calls
 * bringToFront.
 */
package cn.com.nd.locker.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import cn.com.nd.locker.core.customview.BaseLockerLayout;

public class ShortcutLayout extends BaseLockerLayout {
	PhoneItem phoneItem;
	UnlockLayout lockItem;
	CameraItem cameraItem;
	InfoLayout smsItem;
	FrameLayout.LayoutParams itemParams;
	int itemMargin = 0;
	int itemSize = 0;

	public ShortcutLayout(Context context) {
		super(context);
		initItems();
	}

	private void initItems() {
		phoneItem = new PhoneItem(getContext());
		lockItem = new UnlockLayout(getContext());
		cameraItem = new CameraItem(getContext());
		smsItem = new InfoLayout(getContext());
		// itemMargin insets every item from the edges of this layout.
		itemMargin = getResources().getDimensionPixelSize(2131427469);
		itemSize = getResources().getDimensionPixelSize(2131427470);
		setBackgroundDrawable(getThemeManager()
				.getDrawable("bg_wp"));

		itemParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(phoneItem, itemParams);
		addView(cameraItem, itemParams);
		addView(lockItem, itemParams);
		addView(smsItem, itemParams);

		phoneItem.setListener(new PhoneSlideListener(this));
		cameraItem.setListener(new CameraSlideListener(this));
		lockItem.setListener(new LockSlideListener(this));
		smsItem.setListener(new SmsSlideListener(this));
	}

	@Override
	public void setup(Drawable smsPressedDrawable,
			Drawable phonePressedDrawable, Drawable cameraPressedDrawable,
			Drawable icon, Drawable icon2, Drawable icon3, Drawable icon4,
			Drawable icon5, Drawable batteryDrawable, Drawable smsDrawable,
			Drawable cameraDrawable, Drawable phoneDrawable,
			Drawable unlockDrawable, int mode) {
		phoneItem.setButtonImage(phoneDrawable);
		cameraItem.setButtonImage(cameraDrawable);
		smsItem.setButtonImage(smsDrawable);
		lockItem.setButtonImage(unlockDrawable);
		
		// Backgrounds come from the theme manager by name, separately from the images passed in.
		phoneItem.setButtonBackground(getThemeManager().getDrawable("mycall"));
		cameraItem.setButtonBackground(getThemeManager().getDrawable("mycamera"));
		smsItem.setButtonBackground(getThemeManager().getDrawable("mysms"));
		lockItem.setButtonBackground(getThemeManager().getDrawable("mylock"));
	}

	@Override
	public void onTextChanged(CharSequence smsText, CharSequence phoneText,
			CharSequence cameraText) {
		// The label of lockItem is not changed here.
		smsItem.textView.setText(smsText);
		phoneItem.textView.setText(phoneText);
		cameraItem.textView.setText(cameraText);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Example with l = t = 0, r 720, b 1280 and margin 10: phone gets (10, 10, 350, 1270),
		// camera (370, 10, 710, 1270), unlock (10, 650, 710, 1270) and info (10, 10, 710, 630).
		phoneItem
				.layout(l + itemMargin, t + itemMargin, r / 2 - itemMargin, b
						- itemMargin);
		lockItem.layout(l + itemMargin, b / 2 + itemMargin, r - itemMargin, b
				- itemMargin);
		cameraItem.layout(r / 2 + itemMargin, t + itemMargin, r - itemMargin, b
				- itemMargin);
		smsItem.layout(l + itemMargin, t + itemMargin, r - itemMargin, b / 2
				- itemMargin);
	}
}
