/*
 * Keeps one shared registry that maps animation keys to int triples of a display-name string, an
 * in animation and an out animation. It shows a radio-list dialog for picking a key and plays the
 * in or out animation for a key on a view. lists() builds the dialog rows: a row keyed by
 * defaultSummary comes first, then one row per registered key, and the row whose key equals the
 * current one is checked. DataAdapter draws those rows, hands the clicked key to the listener and
 * closes the dialog. The two start methods do nothing for names that are empty or not registered.
 */
package com.baidu.passwordlock.anim;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.screenlock.core.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PwdViewAnimation {

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    public static PwdViewAnimation pwdUnlockAnimation;

    public static final String defaultSummary = "无";

    private PwdViewAnimation() {
    }

    /**
     * Each value is an int[3]: index 0 is the display-name string id, 1 the in animation id and 2
     * the out animation id. It is a HashMap, so keys are iterated in no defined order.
     */
    public final Map mAnimations = new HashMap();

    static public PwdViewAnimation getInstance() {
        if (pwdUnlockAnimation == null) {
            pwdUnlockAnimation = new PwdViewAnimation();
        }
        return pwdUnlockAnimation;
    }

    /**
     * 注册进入退出动画
     * name、inAnimationId、outAnimationId
     */
    {
        // This instance initializer runs on each construction, before the constructor body. A new
        // animation needs another put here with the same three-slot layout.
        mAnimations.put("聚合",
                new int[] {
                        R.string.bd_l_anim_style_1,
                        R.anim.bd_l_anim_style_1_in,
                        R.anim.bd_l_anim_style_1_out});
    }

    private boolean isEmpty(String s) {
        if (s == null || "".equals(s)) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前动画是否存在
     *
     * @param name
     * @return
     */
    public boolean contains(String name) {
        // Null or "" returns false before the lookup, so the start methods skip such names.
        if (isEmpty(name)) {
            return false;
        }
        return mAnimations.containsKey(name);
    }

    /**
     * One dialog row: key is what the listener receives, displayName is the text shown, and
     * isCheck picks the checked or unchecked radio image.
     */
    class KeyValue {
        public String displayName;
        public String key;
        public boolean isCheck; // 是否选择中
    }

    public static interface OnAnimItemClickListener {
        void onClick(String key);
    }

    /**
     * Binds the KeyValue list to radio rows; a click on a row reports its key and then dismisses
     * the dialog it was given.
     */
    class DataAdapter extends BaseAdapter {

        private final Dialog dialog;
        private final OnAnimItemClickListener listener;

        public DataAdapter(Dialog dialog, Context context, List animDatas,
                           OnAnimItemClickListener listener) {
            super();
            this.dialog = dialog;
            this.listener = listener;
            this.inflater = LayoutInflater.from(context);
            list = animDatas;
        }

        private List list;
        private LayoutInflater inflater;

        @Override
        public int getCount() {
            // A null list shows an empty dialog instead of throwing.
            return list == null ? 0 : list.size();
        }

        /**
         * getView reads the list directly, so these placeholder results are not used when rows are
         * drawn.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holder pattern: a row is inflated and its views looked up only once, and recycled
            // rows reuse them through the tag.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.bd_l_dialog_comm_radio_item, null);
                viewHolder.textView = (TextView)
                        convertView.findViewById(R.id.dialog_select_item_desc);
                viewHolder.imageView = (ImageView)
                        convertView.findViewById(R.id.dialog_select_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final KeyValue kv = (KeyValue) list.get(position);
            viewHolder.textView.setText(kv.displayName);
            if (kv.isCheck) {
                viewHolder.imageView.setImageResource(R.drawable.zns_round_radio_checked);
            } else {
                viewHolder.imageView.setImageResource(R.drawable.zns_round_radio_unchecked);
            }

            // The click handler is set again on every bind because a recycled row may now show
            // another position; it captures this row's kv.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(kv.key);
                    }

                    // The dialog closes even when no listener was given.
                    dialog.dismiss();
                }
            });

            return convertView;
        }

        class ViewHolder {
            public TextView textView;
            public ImageView imageView;
        }

    }

    /**
     * 选择高光动画
     *
     * @param context
     * @param currentAnimationId 保存高光动画id
     */
    public void createDialog(final Context context, String currentAnimationId,
                             OnAnimItemClickListener onAnimClickListener) {
        new Dialog(context, R.style.MDialog) {
            // onCreate runs when show() is called; the adapter gets this dialog so that a row
            // click can dismiss it. currentAnimationId must not be null, because lists calls
            // equals on it.
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.bd_l_dialog_comm_radio);
                ((TextView) findViewById(R.id.dialog_title))
                        .setText(context.getResources()
                                .getString(R.string.bd_l_anim_dialog_title));
                ((ListView) findViewById(R.id.dialog_data))
                        .setAdapter(new DataAdapter(this, context,
                                lists(context, currentAnimationId), onAnimClickListener));
            }
        }.show();
    }

    /**
     * Row 0 is always the defaultSummary row, so row 1 is the first registered key in map order.
     * With the one key registered here it returns "聚合"; with an empty map the size is 1 and
     * defaultSummary is returned.
     */
    public String getFirst(Context context) {
        List lst = lists(context, "无");
        if (lst.size() >= 2) {
            KeyValue kv = (KeyValue) lst.get(1);
            return kv.key;
        }
        return defaultSummary;
    }

    /**
     * currentKey must be non-null. Each row's isCheck is true exactly when currentKey equals its
     * key, so an unknown key leaves every row unchecked.
     */
    final List lists(Context context, String currentKey) {
        List<KeyValue> lst = new ArrayList<KeyValue>();

        KeyValue noneKv = new KeyValue();
        noneKv.key = defaultSummary;
        noneKv.displayName = context.getResources().getString(R.string.bd_l_anim_style_default);
        if (currentKey.equals(defaultSummary)) {
            noneKv.isCheck = true;
        } else {
            noneKv.isCheck = false;
        }
        lst.add(noneKv);

        Iterator iter = mAnimations.keySet().iterator();
        while (iter.hasNext()) {
            KeyValue kv = new KeyValue();
            String entry = (String) iter.next();
            // Slot 0 is the string id that is turned into the row text.
            int nameId = ((int[]) mAnimations.get(entry))[0];
            kv.key = entry;
            kv.displayName = context.getResources().getString(nameId);
            if (currentKey.equals(entry)) {
                kv.isCheck = true;
            } else {
                kv.isCheck = false;
            }
            lst.add(kv);
        }
        return lst;
    }

    /**
     * 开始进入动画
     *
     * @param view
     * @param name （注意，未注册的动画将不起作用或者将出现异常）
     */
    public void startInAnimation(View view, String name) {

        if (contains(name)) {
            // Slot 1 of the triple is the in animation.
            int id = ((int[]) mAnimations.get(name))[1];
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), id));
        }

    }

    /**
     * 开始结束动画
     *
     * @param view
     * @param name                （注意，未注册的动画将不起作用或者将出现异常）
     * @param animationEndListener 可空
     */
    public void startOutAnimation(View view, String name,
                                  Animation.AnimationListener animationEndListener) {
        if (contains(name)) {
            // Slot 2 of the triple is the out animation.
            int id = ((int[]) mAnimations.get(name))[2];
            Animation a = AnimationUtils.loadAnimation(view.getContext(), id);
            // With no listener the animation still plays, but nothing is told when it ends.
            if (animationEndListener != null) {
                a.setAnimationListener(animationEndListener);
            }
            view.startAnimation(a);
        }
    }

}
