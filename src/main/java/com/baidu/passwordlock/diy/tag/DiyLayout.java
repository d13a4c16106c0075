/*
 * Frame layout whose children must all be DiyTagView tags, with at most one tag being edited at a
 * time. Touches go to the edited tag, plus a pending tag when a press starts outside the edited
 * one. Selection changes when the gesture ends. Deletion, a second tap on the selected tag, and
 * deselection are reported through Callback. In non-edit mode, no touch is handled and all focus
 * is cleared.
 */
package com.baidu.passwordlock.diy.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.hilauncherdev.common.util.DisplayUtils;

public class DiyLayout extends FrameLayout {

	public void setCallback(Callback cb) {
		mCallback = cb;
	}

	public interface Callback {
		public void onItemDelete(DiyTagView item, DiyTagType type);

		public void onItemDoubleClick(DiyTagView item, DiyTagType type);

		public void onItemDisSelect(DiyTagView item, DiyTagType type);
	}

	Callback mCallback;

	/**
	 * Largest movement, 5 dp converted to pixels, that still counts as a tap on the selected tag.
	 */
	private float mMinClickDistance;
	private View.OnTouchListener mTagTouchListener;
	private DiyTextTagView.OnEditClickListener mTextDiyEditCallback;
	private DiyTimerTagView.OnEditClickListener mTimerTagCallback;
	private boolean mIsEditStatus = true;
	
	public DiyLayout(Context context) {
		this(context, null);
	}

	public DiyLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DiyLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mMinClickDistance = DisplayUtils.dipToPx(context, 5.0F);
	}
	
	/**
	 * Views that are not direct children are ignored; otherwise the current and pending tags lose
	 * focus and the given tag becomes the edited one.
	 */
	public void setCurrentEditView(DiyTagView view) {
		if (view != null) {
			if (view.getParent() == this) {
				if (mEditView != null) {
					mEditView.setFocusStatus(false);
				}
				if (mNextEditView != null) {
					mNextEditView.setFocusStatus(false);
				}
				mEditView = view;
				mEditView.setFocusStatus(true);
			}
		}
	}
	
	/**
	 * Anything but a DiyTagView makes this throw. Each tag gets a control callback bound to this
	 * layout and the current edit mode.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		if (!DiyTagView.class.isInstance(child)) {
			throw new RuntimeException("add到DiyLayout的View必须是DiyTagView");
		}
		DiyTagView tagView = DiyTagView.class.cast(child);
		tagView.setControlCallback(new ItemControlCallback(this));
		tagView.setIsOnEditStatus(mIsEditStatus);
		// Exact class names are compared, so subclasses of the text or timer tag get no edit
		// listener here.
		if (child.getClass().getName().equals(DiyTextTagView.class.getName())
				&& mTextDiyEditCallback != null) {
			DiyTextTagView.class.cast(child).setOnEditClickListener(
					mTextDiyEditCallback);
		}
		if (child.getClass().getName().equals(DiyTimerTagView.class.getName())) {
			DiyTimerTagView.class.cast(child).setOnEditClickListener(
					mTimerTagCallback);
		}
	}

	DiyTagView mEditView;
	private DiyTagView mNextEditView;

	private boolean mIsDoubleClick;
	private float mDownX, mDownY;
	
	/**
	 * Returns false and forwards nothing when editing is off. Otherwise a press is routed to the
	 * edited tag, or to the topmost tag under it when none is edited, and the rest of the gesture
	 * follows the same tags.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean needCallback = false;
		if(!mIsEditStatus) {
			return needCallback;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			mDownY = event.getY();
			if (mEditView != null) {
				mEditView.dispatchTouchEvent(event);
				if (!mEditView.isDownInFrameRect(event.getX(), event.getY())) {
					// Children are searched from the last one down, so the tag drawn on top wins
					// when frames overlap; the hit becomes pending until the gesture ends.
					for (int i = getChildCount() - 1; i >= 0; i--) {
						DiyTagView view = (DiyTagView) getChildAt(i);
						if (view.isDownInFrameRect(event.getX(), event.getY())) {
							mNextEditView = view;
							break;
						}
					}
					if (mNextEditView != null) {
						mNextEditView.dispatchTouchEvent(event);
					}
					needCallback = true;
				} else {
					// 非快捷按钮的事件
					if (!mEditView
							.isDownInButtonRect(event.getX(), event.getY())) {
						// A press inside the selected tag's frame but outside its buttons starts a
						// possible second tap, which ends at release.
						mIsDoubleClick = true;
					}
					needCallback = true;
				}
			} else {
				for (int i = getChildCount() - 1; i >= 0; i--) {
					DiyTagView view = (DiyTagView) getChildAt(i);
					if (view.isDownInFrameRect(event.getX(), event.getY())) {
						mEditView = view;
						break;
					}
				}
				if (mEditView != null) {
					mEditView.dispatchTouchEvent(event);
					needCallback = true;
				}
			}
			break;
		default:
			if (mEditView != null) {
				mEditView.dispatchTouchEvent(event);
			}
			if (mNextEditView != null) {
				mNextEditView.dispatchTouchEvent(event);
			}
			// Movement beyond mMinClickDistance cancels the tap. For example, with 10 px, a move
			// of dx 6 and dy 8 is exactly 10, not greater, so the tap still counts.
			if (event.getAction() == MotionEvent.ACTION_MOVE && mIsDoubleClick) {
				// 双击事件
				if (Math.sqrt((event.getX() - mDownX)
						* (event.getX() - mDownX)
						+ (event.getY() - mDownY)
						* (event.getY() - mDownY)) > mMinClickDistance) {
					mIsDoubleClick = false;
				}
			}
			// At release or cancel, a tag that lost its own focus during the gesture is reported
			// as deselected and cleared. Then a surviving tap is reported as a double click, and
			// only after that does the pending tag take over.
			if (event.getAction() == MotionEvent.ACTION_CANCEL
					|| event.getAction() == MotionEvent.ACTION_UP) {
				if (mEditView != null) {
					if (!mEditView.isOnFocusStatus()) {
						if (mCallback != null) {
							mCallback.onItemDisSelect(mEditView,
									DiyTagType.obtain(mEditView
											.getClass()));
						}
						mEditView = null;
					}
				}
				if (mEditView != null) {
					if (mIsDoubleClick) {
						if (mCallback != null) {
							mCallback.onItemDoubleClick(mEditView,
									DiyTagType.obtain(mEditView
											.getClass()));
						}
					}
				}
				if (mNextEditView != null) {
					mEditView = mNextEditView;
					mNextEditView = null;
				}
				mIsDoubleClick = false;
			}
			// Every non-down event is reported as handled, even when no tag is edited.
			needCallback = true;
			break;
		}
		if(needCallback && mTagTouchListener != null){
			mTagTouchListener.onTouch(this, event);
		}
		return needCallback;
	}
	
	public void setEditable(boolean editable){
		mIsEditStatus = editable;
		updateEditStatus();
	}
	
	/**
	 * Turning editing off clears both selections and unfocuses every tag; turning it on only
	 * restores each tag's edit flag and leaves no tag focused.
	 */
	private void updateEditStatus(){
		if(!mIsEditStatus){
			mEditView = null;
			mNextEditView = null;
			int childCount = getChildCount();
			for(int i = 0; i < childCount; i++){
				DiyTagView tagView = (DiyTagView) getChildAt(i);
				tagView.setFocusStatus(mIsEditStatus);
				tagView.setIsOnEditStatus(mIsEditStatus);
			}
		}else{
			int childCount = getChildCount();
			for(int i = 0; i < childCount; i++){
				DiyTagView tagView = (DiyTagView) getChildAt(i);
				tagView.setIsOnEditStatus(mIsEditStatus);
			}
		}
	}
	
	public void setOnTagLayoutTouchListener(View.OnTouchListener listener){
		mTagTouchListener = listener;
	}

	static class ItemControlCallback implements
			DiyTagView.OnControlCallback {

		private final DiyLayout layout;
		
		ItemControlCallback(DiyLayout layout) {
			this.layout = layout;
		}

		/**
		 * Only a delete request from the tag currently being edited is acted on; requests from
		 * other tags are ignored.
		 */
		@Override
		public void onDelete(DiyTagView view) {
			if (view != null && view == layout.mEditView) {
				layout.mEditView = null;
				layout.removeView(view);
				if (layout.mCallback != null) {
					layout.mCallback.onItemDelete(view, DiyTagType.obtain(view
							.getClass()));
				}
			}
		}
	}

	/**
	 * A null listener is ignored. The listener is kept for tags added later and also set on the
	 * matching children already present.
	 */
	public void setTextDiyEditCallback(DiyTextTagView.OnEditClickListener listener) {
		if (listener != null) {
			mTextDiyEditCallback = listener;
			int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				View view = getChildAt(i);
				if (view.getClass().getName().equals(DiyTextTagView.class
						.getName())) {
					DiyTextTagView.class.cast(view).setOnEditClickListener(
							mTextDiyEditCallback);
				}
			}
		}
	}

	public void setTimerTagCallback(DiyTimerTagView.OnEditClickListener listener) {
		if (listener != null) {
			mTimerTagCallback = listener;
			int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				View view = getChildAt(i);
				if (view.getClass().getName().equals(DiyTimerTagView.class.getName())) {
					DiyTimerTagView.class.cast(view).setOnEditClickListener(
						mTimerTagCallback);
				}
			}
		}
	}
	
	/**
	 * Forwards the screen state to every child; addView ensures each child is a DiyTagView.
	 */
	public void onScreenOff(){
		int childCount = getChildCount();
		for(int i = 0; i < childCount; i++){
			DiyTagView view = DiyTagView.class.cast(getChildAt(i));
			view.onScreenOff();
		}
	}
	
	public void onScreenOn(){
		int childCount = getChildCount();
		for(int i = 0; i < childCount; i++){
			DiyTagView view = DiyTagView.class.cast(getChildAt(i));
			view.onScreenOn();
		}
	}
}
